/*
 * Pays an unpaid order with the WeChat app option and checks what is sent and what stays
 * unchanged. Before the test, the user is logged in and a package named com.tencent.mm with a
 * signature is installed in Robolectric's package manager, so the app finds WeChat present and
 * hands the request to the WeChat SDK. The SDK then logs a failed sendReq. The test checks the
 * pay/order parameters, that no screen opened, and that the order still shows as awaiting payment.
 */
package com.veltetra.h5.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeixinPaymentTest {

    @Before
    public void loggedInWithWechat() {
        AppHost.loggedIn();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(AppHost.context().getPackageManager()).installPackage(wechat);
    }

    /** An unpaid order paid by the WeChat app: the WeChat package reaches the SDK, which pays nothing; the order waits. */
    @Test
    public void weixinAppPaymentReachesTheSdkAndLeavesTheOrderUnpaid() {
        MyOrderActivity orders = AppHost.launch(MyOrderActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() > 0));
        View first = list.getChildAt(0);
        first.findViewById(R.id.btn_order_fukuang).performClick();
        View popup = shadowOf(orders.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rl_weixin).performClick();
        popup.findViewById(R.id.rl_jiarugouwuche_btn).performClick();

        // A sendReq failed line under the SDK's log tag is the test's only sign that the app's pay
        // request reached the SDK.
        assertTrue(AppHost.idleUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed"))));
        Map<String, String> sent = AppHost.backend().parameters("/api/web/pay/order");
        // The pay request names the APP flow, payType 1 for the WeChat option picked above, and
        // order 101, the first order's id.
        assertEquals("APP", sent.get("openType"));
        assertEquals("1", sent.get("payType"));
        assertEquals("101", sent.get("orderId"));
        assertFalse(orders.isFinishing());
        assertNull(shadowOf(orders).getNextStartedActivity());
        assertEquals("等待买家付款", ((TextView) first.findViewById(R.id.text_pay_state)).getText().toString());
    }
}
