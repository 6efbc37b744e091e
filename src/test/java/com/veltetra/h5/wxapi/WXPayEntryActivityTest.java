/*
 * Builds WeChat's answer to a payment with the opensdk's MMessageActV2, exactly as the WeChat app
 * would send it. It captures the intent that send starts on the application and launches
 * WXPayEntryActivity with that intent. A cancelled answer should show the failure toast, open the
 * orders screen and finish the entry. A paid answer is preceded by the amount and type the order
 * screens store in PreferenceStore, and both should arrive as extras on PaySuccessActivity.
 */
package com.veltetra.h5.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veltetra.h5.AppHost;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.order.PaySuccessActivity;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Before
    public void loggedIn() {
        // loggedIn also clears recorded toasts, so the toast read below can only come from this
        // test.
        AppHost.loggedIn();
    }

    /** WeChat's answer to a payment, sent to the app's pay entry as the WeChat app sends it. */
    private static Intent payAnswer(int errCode) {
        // errCode follows WeChat's codes: -2 means the user cancelled and 0 means success.
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppHost.context().getPackageName();
        // Aiming at the app's own entry class makes the started intent name WXPayEntryActivity.
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        // The response's fields go into the bundle, so the entry can rebuild the PayResp from the
        // intent.
        answer.toBundle(args.bundle);
        MMessageActV2.send(AppHost.context(), args);
        // Under Robolectric, send records the activity it starts instead of running it, so the
        // intent is read back from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void aCancelledPaymentOpensTheOrdersAndAPaidOneThePaySuccess() {
        WXPayEntryActivity cancelled = AppHost.launch(WXPayEntryActivity.class, payAnswer(-2));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The orders screen is the next intent the entry started, not one it left to the caller.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cancelled.isFinishing());

        // as the order screens leave it before WeChat pays
        PreferenceStore.setUserMoneyValue(AppHost.context(), "36.10");
        // The pay-success type is stored before the launch because the entry reads it from
        // PreferenceStore while handling the answer.
        PreferenceStore.setPaySucc(AppHost.context(), "order");
        WXPayEntryActivity paid = AppHost.launch(WXPayEntryActivity.class, payAnswer(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The stored user money value "36.10" comes back unchanged as the totalPrice extra.
        assertEquals("36.10", next.getStringExtra("totalPrice"));
        assertEquals("order", next.getStringExtra("type"));
        assertTrue(paid.isFinishing());
    }
}
