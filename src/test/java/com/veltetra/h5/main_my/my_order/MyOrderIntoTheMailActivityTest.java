/*
 * Opens the list of orders that can be combined for free postage and waits for exactly two rows.
 * It checks the postage rule text, an item title and a note, then clicks row 0. That click leads
 * into MyOrderRefundActivity for order 103, where the test waits for the asynchronously loaded
 * state to read as completed.
 */
package com.veltetra.h5.main_my.my_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyOrderIntoTheMailActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theOrdersToMakeUpFreePostageAreListedWithTheRuleAndACompletedOneOpensItsDetail() {
        MyOrderIntoTheMailActivity screen = AppHost.launch(MyOrderIntoTheMailActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The exact count of two ties this test to the backend's default reply for this list.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() == 2));
        assertTrue(AppHost.visibleTexts(screen).contains("同一店铺满99元包邮，凑单可免运费"));
        assertTrue(AppHost.visibleTexts(screen).contains("黄铜镂空书签"));
        assertTrue(AppHost.visibleTexts(screen).contains("和上一单一起发"));

        // the completed order 103 opens its own detail
        list.getChildAt(0).performClick();
        Activity detail = AppHost.follow(screen);
        assertTrue(detail instanceof MyOrderRefundActivity);
        // The detail screen receives the clicked row's order id as the "orderId" string extra.
        assertEquals("103", detail.getIntent().getStringExtra("orderId"));
        assertTrue(AppHost.idleUntil(() -> AppHost.text(detail, R.id.text_pay_state).equals("已完成")));
        assertTrue(AppHost.visibleTexts(detail).contains("黄铜镂空书签"));
    }
}
