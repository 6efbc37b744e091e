/*
 * Robolectric test of HebingPayOrderActivity, which merges unpaid orders into one payment. The ids
 * in the userCoupon extra are sent as orderIds in a single order-detail GET. The orders from both
 * shops are listed, and their total adds up to ￥64.10. Once a money value is stored in
 * PreferenceStore, pay is clicked and ShoppingCarOrderActivityTest.payChoicesSeen checks the pay
 * choices.
 */
package com.veltetra.h5.gouwuche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class HebingPayOrderActivityTest {

    private final BackendServer backend = AppHost.backend();

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theUnpaidOrdersAddUpAndPayOffersThePayChoices() {
        HebingPayOrderActivity screen = AppHost.launch(HebingPayOrderActivity.class, new Intent().putExtra("userCoupon", "101,102"));
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).containsAll(
                List.of("合并支付", "纸胶带研究社", "文具控阿梨", "樱花季和纸胶带", "合计：", "去支付"))));
        // The exact request line fixes the method, path and query, with both order ids joined by a
        // comma in the order they were passed.
        assertTrue(backend.requests().contains("GET /api/web/v3/order/detail access-token=tok&orderIds=101,102"));
        TextView total = screen.findViewById(R.id.tv_total_price);
        assertEquals("￥64.10", total.getText().toString());
        assertTrue(AppHost.seen(total));

        View pay = screen.findViewById(R.id.btn_order);
        assertTrue(AppHost.seen(pay));
        // Pay is clicked only after PreferenceStore holds a non-empty money value for the user.
        assertTrue(AppHost.idleUntil(() -> PreferenceStore.getUserMoneyValue(screen) != null && !PreferenceStore.getUserMoneyValue(screen).isEmpty()));
        pay.performClick();
        // Called only to let the pay popup's pending work run; the condition is already true.
        AppHost.idleUntil(() -> true);
        ShoppingCarOrderActivityTest.payChoicesSeen();
    }
}
