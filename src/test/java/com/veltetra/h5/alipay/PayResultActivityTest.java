/*
 * Opens the payment result screen for order 101 with paySuccPage set to order. It checks the
 * screen's texts, then that its finish button opens the order list with payType pay and finishes
 * the result screen. The user is logged in before the test, and a wait that times out fails it.
 */
package com.veltetra.h5.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PayResultActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void afterAnOrdersPaymentTheFinishButtonOpensTheOrders() {
        PayResultActivity screen = AppHost.launch(PayResultActivity.class, new Intent().putExtra("orderId", "101").putExtra("paySuccPage", "order"));
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).containsAll(
                List.of("支付结果", "支付结果确认中，完成支付后请点击下方按钮", "已完成支付"))));
        View finish = screen.findViewById(R.id.btn_finish);
        assertTrue(AppHost.seen(finish));
        finish.performClick();
        // getNextStartedActivity returns the intent the click started. Its component and its
        // payType extra show which screen opened and in which mode.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pay", next.getStringExtra("payType"));
        assertTrue(screen.isFinishing());
    }
}
