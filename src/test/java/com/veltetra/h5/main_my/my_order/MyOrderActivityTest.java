/*
 * Robolectric tests for the order list screen. Each test runs logged in, on a fixed 360x740dp
 * configuration. The first test uses the backend's default order list. The other two read the list
 * JSON from disk, change it, and register it as the "v3/order/list" reply; that registration has
 * to happen before AppHost.launch so the screen's first request gets it. Rows are checked by text,
 * visibility, button label and colour. Clicks are then followed into MyOrderRefundActivity, or
 * into the delete confirmation dialog.
 */
package com.veltetra.h5.main_my.my_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The qualifiers fix the screen width and height, so the number of rows laid out at once, and so
 * which rows get recycled while scrolling, is the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyOrderActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theOrdersAreListedWithTheirActionsAndEachRowOpensItsOwnDetail() {
        MyOrderActivity screen = AppHost.launch(MyOrderActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list fills after an asynchronous reply, so this waits until at least two rows exist;
        // the assertions below index rows 0 and 1 directly.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() >= 2));
        assertTrue(AppHost.seen(list.getChildAt(1)));
        assertTrue(AppHost.visibleTexts(screen).contains("我的订单"));
        assertTrue(AppHost.visibleTexts(screen).contains("等待买家付款"));
        assertTrue(AppHost.visibleTexts(screen).contains("已下单"));
        View first = list.getChildAt(0);
        // Row 0 is the unpaid order and must show the btn_order_fukuang button, while row 1, the
        // paid one, shows btn_order instead.
        assertTrue(AppHost.seen(first.findViewById(R.id.btn_order_fukuang)));
        assertTrue(AppHost.seen(list.getChildAt(1).findViewById(R.id.btn_order)));

        first.performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so the next started
        // activity seen from this screen comes from the second row's click.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyOrderRefundActivity.class.getName(), detail.getComponent().getClassName());
        // The order id is carried as a string extra; "101" is the first row's order in the default
        // reply.
        assertEquals("101", detail.getStringExtra("orderId"));

        // the paid order's own detail, which can be refunded
        list.getChildAt(1).performClick();
        Activity paid = AppHost.follow(screen);
        assertTrue(paid instanceof MyOrderRefundActivity);
        // The detail screen fetches its order after launch, so its state text is polled rather
        // than read at once.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(paid, R.id.text_pay_state).equals("已下单")));
        assertTrue(AppHost.visibleTexts(paid).contains("复古牛皮纸手账本 A5"));
        assertTrue(AppHost.seen(paid.findViewById(R.id.btn_order)));
        // A paid order's detail offers the refund action on btn_order.
        assertEquals("申请退款", AppHost.text(paid, R.id.btn_order));
    }

    @Test
    public void aListLongerThanTheScreenKeepsEachOrdersStateButtonsAndRemarkWhileScrolling() throws Exception {
        // the stand-in's five orders three times over
        JSONObject reply = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/v3/order/list.json")), StandardCharsets.UTF_8));
        // The orders sit under datas.content; the loop below appends to this same array in place.
        JSONArray orders = reply.getJSONObject("datas").getJSONArray("content");
        // Each pass appends the element at index i, and from i = 5 on that element is itself a
        // copy appended earlier. For example, i = 5 reads the copy of order 0 and places it at
        // index 10. Five orders become fifteen, and position p always holds a copy of order p % 5.
        for (int i = 0; i < 10; i++) {
            orders.put(orders.get(i));
        }
        AppHost.backend().answer("v3/order/list", reply.toString());
        MyOrderActivity screen = AppHost.launch(MyOrderActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() >= 2));

        // unpaid, paid with a remark, completed, cancelled, partly refunded
        String[] states = {"等待买家付款", "已下单", "已完成", "已取消", "部分退款"};
        String[] buttons = {"取消订单", "申请退款", null, "删除订单", "申请退款"};
        // Eight scrolls down by 600px, then eight back up. Recycled rows are rebound to other
        // kinds, so every view property must be reset on each bind. For example, a row first bound
        // at kind 1 (remark shown, gold button) and later rebound at kind 2 must hide the remark
        // and return to #333333.
        for (int step = 0; step < 16; step++) {
            list.scrollBy(0, step < 8 ? 600 : -600);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                // Adapter positions run 0 to 14; modulo 5 maps each back to its source order. For
                // example, position 11 gives kind 1, the paid order with a remark.
                int kind = list.getChildAdapterPosition(row) % 5;
                assertEquals(states[kind], ((TextView) row.findViewById(R.id.text_pay_state)).getText().toString());
                assertEquals(kind == 4, row.findViewById(R.id.btn_evaluate).getVisibility() == View.VISIBLE);
                assertEquals(kind == 0, row.findViewById(R.id.btn_order_fukuang).getVisibility() == View.VISIBLE);
                TextView button = row.findViewById(R.id.btn_order);
                // A null entry in buttons means btn_order must be hidden for that kind; otherwise
                // it must be visible and carry that exact label.
                assertEquals(buttons[kind] != null, button.getVisibility() == View.VISIBLE);
                assertTrue(buttons[kind] == null || buttons[kind].equals(button.getText().toString()));
                assertEquals(Color.parseColor(kind == 1 ? "#d8b691" : "#333333"), button.getCurrentTextColor());
                assertEquals(kind == 1, row.findViewById(R.id.rl_remark).getVisibility() == View.VISIBLE);
            }
        }
    }

    /**
     * Setting pindanState to "4" on order 1 (the paid order) changes its button from the refund
     * label to the delete label. A click then opens a confirmation dialog instead of a new screen.
     */
    @Test
    public void aPaidOrderWhoseGroupBuyFailedOffersDeletionAndItsButtonAsksToDeleteIt() throws Exception {
        String list = new String(Files.readAllBytes(Paths.get("stubs/server/data/v3/order/list.json")), StandardCharsets.UTF_8);
        JSONObject reply = new JSONObject(list);
        reply.getJSONObject("datas").getJSONArray("content").getJSONObject(1).put("pindanState", "4");
        AppHost.backend().answer("v3/order/list", reply.toString());
        MyOrderActivity screen = AppHost.launch(MyOrderActivity.class, new Intent());
        RecyclerView orders = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> orders.getChildCount() >= 2));
        TextView button = orders.getChildAt(1).findViewById(R.id.btn_order);
        assertEquals("删除订单", button.getText().toString());

        button.performClick();
        // No activity may start; the delete action only asks for confirmation, and the dialog is
        // read next.
        assertNull(shadowOf(screen).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("确定删除该订单吗？", message.getText().toString());
    }
}
