/*
 * Robolectric tests of ShoppingCarOrderActivity, the order screen reached from the cart's
 * checkout. Each test opens ShoppingCartActivity, waits for its rows, selects items, taps order
 * and follows the started activity to the order screen. The tests check the shown goods and totals
 * and the pay popup. They also check how a freight coupon and a changed address alter the freight,
 * and that two quick submits create only one order. payChoicesSeen is package-visible so that
 * OrderActivityTest can share it.
 */
package com.veltetra.h5.gouwuche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.ShoppingCartActivity;
import com.veltetra.h5.main_my.useraddress.UserAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import server.BackendServer;

import static com.veltetra.h5.gouwuche.ShoppingCartActivityTest.rowOf;
import static com.veltetra.h5.gouwuche.ShoppingCartActivityTest.withText;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ShoppingCarOrderActivityTest {

    private final BackendServer backend = AppHost.backend();

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The pay popup's choices and its confirm, each shown to a person. */
    static void payChoicesSeen() {
        // Reads the most recent popup the application showed, so it must be called right after
        // submit.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The balance and coin amounts are part of each expected label, so they must match the
        // backend's figures exactly.
        for (String choice : List.of("微信支付", "支付宝支付", "余额支付(剩余：￥128.50)", "米币支付(剩余：￥35.00)", "去支付")) {
            // The choice is the assertion message, so a failure names the label that is missing.
            assertTrue(choice, AppHost.seen(withText(popup.getContentView(), choice).get(0)));
        }
    }

    @Test
    public void theCartsCheckoutShowsTheShopsAndSubmitOffersThePayChoices() {
        ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(cart).contains("星空蓝 20mm")));
        cart.findViewById(R.id.ll_select_all).performClick();
        cart.findViewById(R.id.btn_order).performClick();
        // follow returns the activity that the cart started.
        Activity order = AppHost.follow(cart);
        assertEquals(ShoppingCarOrderActivity.class, order.getClass());

        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(order).containsAll(
                List.of("确认订单", "纸胶带研究社", "樱花粉 15mm", "星空蓝 20mm", "合计：", "提交订单"))));
        View lastItem = withText(order.getWindow().getDecorView(), "手账本替换内页 点阵").get(0);
        TextView goods = order.findViewById(R.id.text_shopping_price);
        // All selected cart items add up to 143.60.
        assertEquals("￥143.60", goods.getText().toString());
        View coupons = (View) withText(order.getWindow().getDecorView(), "米券").get(0).getParent();
        assertEquals(R.id.ll_click, coupons.getId());
        // The last item, the goods sum and the coupon row must all be reachable by a person, so a
        // long list must not cut them off.
        assertTrue(AppHost.seen(lastItem) && AppHost.seen(goods) && AppHost.seen(coupons));

        View submit = order.findViewById(R.id.btn_order);
        assertTrue(AppHost.seen(submit));
        assertTrue(AppHost.idleUntil(() -> PreferenceStore.getUserMoneyValue(order) != null && !PreferenceStore.getUserMoneyValue(order).isEmpty()));
        submit.performClick();
        AppHost.idleUntil(() -> true);
        payChoicesSeen();
    }

    @Test
    public void aDirectShipOrdersFreightCouponLowersTheFreightAndAnotherAddressBringsItsOwnFee() {
        // the shop whose goods ship directly, its two items checked out
        ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(cart).contains("星空蓝 20mm")));
        // Selects the two rows of that shop; idling between the taps lets the first selection
        // settle.
        rowOf(cart, "复古牛皮纸手账本 A5").findViewById(R.id.iv_select).performClick();
        AppHost.idleUntil(() -> true);
        rowOf(cart, "手账本替换内页 点阵").findViewById(R.id.iv_select).performClick();
        cart.findViewById(R.id.btn_order).performClick();
        ShoppingCarOrderActivity order = (ShoppingCarOrderActivity) AppHost.follow(cart);
        // The freight coupon row shows two usable coupons once they have loaded.
        assertTrue(AppHost.idleUntil(() -> order.text_mijuan_freight.getText().toString().equals("可用米券(2)")));
        assertEquals("￥8.00", order.text_freight_price.getText().toString());
        // goods 52.00, freight 8.00, 2.00 in coins
        assertTrue(AppHost.idleUntil(() -> order.text_coin_deduction.getText().toString().equals("-￥2.00")));
        // 52.00 + 8.00 − 2.00 = 58.00.
        assertEquals("￥58.00", order.tvTotalPrice.getText().toString());

        // 运费米券 takes 5.00 off the freight
        order.ll_click_freight.performClick();
        AppHost.advance(500);
        View coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = coupons.findViewById(R.id.recycler_view);
        // Picks the first coupon row, then confirms the popup.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        coupons.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        assertEquals("-￥5.00", order.text_mijuan_freight.getText().toString());
        assertEquals("￥3.00", order.text_freight_price.getText().toString());
        // 52.00 + 3.00 − 2.00 = 53.00.
        assertEquals("￥53.00", order.tvTotalPrice.getText().toString());

        // another address: its fee is asked for, the coupon is let go
        order.rl_express.performClick();
        // The request intent is read before following, so the result can be delivered against it
        // below.
        ShadowActivity.IntentForResult asked = shadowOf(order).peekNextStartedActivityForResult();
        Activity addresses = AppHost.follow(order);
        assertTrue(addresses instanceof UserAddressActivity);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        // The list is measured and laid out by hand at 720×1400 so that row 1 has a view holder to
        // tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1400);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_click).performClick();
        // The address screen's result code and intent are handed back to the order screen by hand.
        shadowOf(order).receiveResult(asked.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The new address brings a freight of 12.00 and the coupon is dropped, so the count label
        // comes back.
        assertTrue(AppHost.idleUntil(() -> order.text_freight_price.getText().toString().equals("￥12.00")
                && order.text_mijuan_freight.getText().toString().equals("可用米券(2)")));
        // The fee request names the address tapped in row 1, id 2.
        assertEquals("2", backend.parameters("/api/web/order/express-fee").get("addressId"));
        // 52.00 + 12.00 − 2.00 = 62.00, with no freight coupon applied.
        assertEquals("￥62.00", order.tvTotalPrice.getText().toString());
    }

    @Test
    public void aSecondTapOnSubmitBeforeTheOrdersReplySendsNoSecondOrder() {
        ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(cart).contains("星空蓝 20mm")));
        cart.findViewById(R.id.ll_select_all).performClick();
        cart.findViewById(R.id.btn_order).performClick();
        Activity order = AppHost.follow(cart);
        assertTrue(AppHost.idleUntil(() -> PreferenceStore.getUserMoneyValue(order) != null && !PreferenceStore.getUserMoneyValue(order).isEmpty()));
        // All loading must be settled before the first submit, so the only pending request
        // afterwards is the order itself.
        assertTrue(AppHost.idleUntil(AppHost::settled));

        // twice submit, WeChat, 去支付, the looper not run in between: the first order's reply is not in yet
        View submit = order.findViewById(R.id.btn_order);
        for (int i = 0; i < 2; i++) {
            submit.performClick();
            View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            pay.findViewById(R.id.rl_weixin).performClick();
            pay.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        }
        assertEquals("订单已生成", AppHost.toast());
        assertTrue(AppHost.idleUntil(AppHost::settled));
        // Once all work has settled, exactly one POST to the cart order path may have been
        // recorded.
        assertEquals(1, backend.requests().stream().filter(r -> r.startsWith("POST /api/web/cart/order")).count());
    }
}
