package com.veltetra.h5.gouwuche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.ShoppingCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.BackendServer;

import static com.veltetra.h5.gouwuche.ShoppingCartActivityTest.withText;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ShoppingCarOrderActivityTest {

    private final BackendServer backend = AppHost.backend();

    @Before
    public void loggedIn() {
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        backend.reset();
    }

    /** The pay popup's choices and its confirm, each shown to a person. */
    static void payChoicesSeen() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        for (String choice : List.of("微信支付", "支付宝支付", "余额支付(剩余：￥128.50)", "米币支付(剩余：￥35.00)", "去支付")) {
            assertTrue(choice, AppHost.seen(withText(popup.getContentView(), choice).get(0)));
        }
    }

    @Test
    public void theCartsCheckoutShowsTheShopsAndSubmitOffersThePayChoices() {
        ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(cart).contains("星空蓝 20mm")));
        cart.findViewById(R.id.ll_select_all).performClick();
        cart.findViewById(R.id.btn_order).performClick();
        Activity order = AppHost.follow(cart);
        assertEquals(ShoppingCarOrderActivity.class, order.getClass());

        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(order).containsAll(
                List.of("确认订单", "纸胶带研究社", "樱花粉 15mm", "星空蓝 20mm", "合计：", "提交订单"))));
        View lastItem = withText(order.getWindow().getDecorView(), "手账本替换内页 点阵").get(0);
        TextView goods = order.findViewById(R.id.text_shopping_price);
        assertEquals("￥143.60", goods.getText().toString());
        View coupons = (View) withText(order.getWindow().getDecorView(), "米券").get(0).getParent();
        assertEquals(R.id.ll_click, coupons.getId());
        assertTrue(AppHost.seen(lastItem) && AppHost.seen(goods) && AppHost.seen(coupons));

        View submit = order.findViewById(R.id.btn_order);
        assertTrue(AppHost.seen(submit));
        submit.performClick();
        AppHost.idleUntil(() -> true);
        payChoicesSeen();
    }
}
