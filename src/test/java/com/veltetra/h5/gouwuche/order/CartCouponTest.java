/*
 * Robolectric test of picking a coupon on ShoppingCarOrderActivity after checking out the whole
 * cart. layOut forces a measure and layout of a screen's decor view at a fixed 720 by 1480 pixels
 * before clicks. latestPopup advances the clock and takes the last window root from
 * WindowManagerGlobal as the newest popup. The test checks the coupon row and the total before and
 * after picking the coupon, then goes through the pay popup to the order request that carries the
 * coupon id.
 */
package com.veltetra.h5.gouwuche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.ShoppingCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CartCouponTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /**
     * Advances 500 ms so the popup is shown, then returns the last entry of the global window
     * list, taking the newest window to be appended last.
     */
    private static View latestPopup() {
        AppHost.advance(500);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /**
     * Uses EXACTLY measure specs and a matching layout so every view has a size and position
     * before it is clicked or checked.
     */
    private static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1480);
    }

    @Test
    public void aPickedCouponLowersTheTotalAndGoesWithTheOrder() {
        // the whole cart to checkout
        ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(cart).contains("星空蓝 20mm")));
        // The extra second lets the cart finish loading before the layout pass and the select-all
        // click.
        AppHost.advance(1000);
        layOut(cart);
        cart.findViewById(R.id.ll_select_all).performClick();
        assertEquals("¥143.60", AppHost.text(cart, R.id.tv_total_price));
        layOut(cart);
        cart.findViewById(R.id.btn_order).performClick();
        Activity checkout = AppHost.follow(cart);
        assertTrue(checkout instanceof ShoppingCarOrderActivity);
        // the screen's own coupon row (the shops' rows above it hold views of the same ids)
        TextView couponRow = ((ShoppingCarOrderActivity) checkout).text_mijuan_count;
        assertTrue(AppHost.idleUntil(() -> couponRow.getText().toString().equals("可用米劵(3)")));
        // The order screen writes its totals with the full-width ￥, while the cart uses ¥. Its
        // total here is ￥141.60, against the cart's ¥143.60.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(checkout, R.id.tv_total_price).equals("￥141.60")));

        // the first coupon, 全场满减券 满20减3, picked and confirmed
        ((ShoppingCarOrderActivity) checkout).ll_click.performClick();
        View coupons = latestPopup();
        RecyclerView rows = coupons.findViewById(R.id.recycler_view);
        AppHost.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        coupons.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        // The 满20减3 coupon takes 3.00 off the total: 141.60 − 3.00 = 138.60.
        assertEquals("-￥3.00", couponRow.getText().toString());
        assertEquals("￥138.60", AppHost.text(checkout, R.id.tv_total_price));

        // no pay method, no order; ordered with WeChat pay: the coupon goes with the order, and
        // with no WeChat app on the phone the pay stops at a notice
        layOut(checkout);
        checkout.findViewById(R.id.btn_order).performClick();
        View pay = latestPopup();
        // Confirming before a pay method is chosen only shows a toast.
        pay.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        assertEquals("请选择支付方式", AppHost.toast());
        pay.findViewById(R.id.rl_weixin).performClick();
        pay.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line ->
                line.startsWith("POST /api/web/cart/order") && line.contains("couponId=11"))));
        // With no WeChat app present, paying ends at this toast, after the order request has
        // already been sent.
        assertTrue(AppHost.idleUntil(() -> "检测到您未安装微信".equals(AppHost.toast())));
    }

}
