/*
 * Refund tests on one paid order. Setup rewrites the order detail reply from payState "1" to "2",
 * the state in which items can be refunded. Each test opens order 101 and taps btn_order to enter
 * choosing mode. It then selects items, taps btn_delete and confirms the dialog. Finally it checks
 * which orderItemIds the refund-sku request carried.
 */
package com.veltetra.h5.main_my.my_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyOrderRefundActivityTest {

    @Before
    public void loggedIn() throws Exception {
        AppHost.loggedIn();
        // The stand-in's order, paid: the state in which its items can be refunded.
        String order = new String(Files.readAllBytes(Paths.get("stubs/server/data/v3/order/detail.json")), StandardCharsets.UTF_8);
        // The replace matches the exact text "payState": "1" with one space after the colon. If
        // the JSON file's spacing differs, String.replace changes nothing and the order stays
        // unpaid.
        AppHost.backend().answer("v3/order/detail", order.replace("\"payState\": \"1\"", "\"payState\": \"2\""));
    }

    @Test
    public void aPaidOrdersItemsAreShownAndTheChosenOnesRefunded() {
        MyOrderRefundActivity screen = AppHost.launch(MyOrderRefundActivity.class, new Intent().putExtra("orderId", "101"));
        RecyclerView items = screen.findViewById(R.id.recycler_view);
        // The detail loads asynchronously; both of order 101's items, 1011 and 1012, must be
        // listed before choosing starts.
        assertTrue(AppHost.idleUntil(() -> items.getChildCount() == 2));
        assertTrue(AppHost.seen(items.getChildAt(1)));
        assertTrue(AppHost.visibleTexts(screen).contains("樱花季和纸胶带"));
        assertTrue(AppHost.visibleTexts(screen).contains("森林系手绘贴纸"));

        View apply = screen.findViewById(R.id.btn_order);
        assertTrue(AppHost.seen(apply));
        apply.performClick();
        // The select-all bar appears only after btn_order switches the screen into choosing mode,
        // so its appearance is awaited.
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(screen.findViewById(R.id.ll_select_all))));
        // Select all picks both items, so the request is expected to carry them comma-joined as
        // 1011,1012.
        screen.findViewById(R.id.ll_select_all).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        // The dialog's tv_logout_confirm view is the button that goes ahead with the refund.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        // the refund's reply puts the choosing bar away
        assertTrue(AppHost.idleUntil(() -> !screen.findViewById(R.id.ll_select_all).isShown() && AppHost.seen(screen.findViewById(R.id.ll_tuikuan))));
        // Each recorded request line starts with method and path, so this match checks the
        // endpoint and the parameter together.
        assertTrue(AppHost.backend().requests().stream()
                .anyMatch(line -> line.startsWith("POST /api/web/order/refund-sku") && line.contains("orderItemIds=1011,1012")));
    }

    @Test
    public void refundingOneOfTheItemsSendsOnlyItsId() {
        MyOrderRefundActivity screen = AppHost.launch(MyOrderRefundActivity.class, new Intent().putExtra("orderId", "101"));
        RecyclerView items = screen.findViewById(R.id.recycler_view);
        assertTrue(AppHost.idleUntil(() -> items.getChildCount() == 2));
        screen.findViewById(R.id.btn_order).performClick();
        // The per-item checkbox shows only in choosing mode; it is awaited before being tapped.
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(items.getChildAt(0).findViewById(R.id.iv_select))));
        items.getChildAt(0).findViewById(R.id.iv_select).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        // parameters() returns null until the endpoint has been called, so the test polls for a
        // non-null map before reading it.
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/order/refund-sku") != null));
        // Only row 0 was ticked, so only its id is sent, with no comma list.
        assertEquals("1011", AppHost.backend().parameters("/api/web/order/refund-sku").get("orderItemIds"));
    }
}
