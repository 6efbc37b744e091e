/*
 * Robolectric tests of OrderActivity, the order confirmation screen for a buy-now purchase. open()
 * builds one shop with two SKUs, passes the list as the serialized "orderData" extra with buytype
 * 3, launches the screen and waits until the address, the items, the total and the submit button
 * are shown. All three tests start from open(). They check the goods, freight, coin and coupon
 * figures, and the pay popup through ShoppingCarOrderActivityTest.payChoicesSeen. They also check
 * that an Alipay payment sends the chosen coupon to the order-create request and opens
 * PayResultActivity. The order-create parameters are read back from the BackendServer that AppHost
 * supplies.
 */
package com.veltetra.h5.gouwuche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.alipay.PayResultActivity;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.SuccessBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static com.veltetra.h5.gouwuche.ShoppingCartActivityTest.withText;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class OrderActivityTest {

    /**
     * The backend the app talks to in these tests; the parameters of each request it records are
     * read back to see what the order sent.
     */
    private final BackendServer backend = AppHost.backend();

    @Before
    public void loggedIn() {
        // Every test opens screens meant for a signed-in buyer, so the session is set up first.
        AppHost.loggedIn();
    }

    /** Two shipped-direct SKUs of one shop, as the product page's buy-now sends them. */
    private static OrderActivity open() {
        List<SuccessBean.CartItemsBeanXX> items = new ArrayList<>();
        // Each row holds id, name, unit price, market price, quantity and unit. The id serves as
        // cart, product item and SKU id alike.
        String[][] skus = {{"11", "樱花粉 15mm", "12.80", "16.00", "2", "单卷"}, {"12", "星空蓝 20mm", "66.00", "90.00", "1", "五卷装"}};
        for (String[] sku : skus) {
            SuccessBean.CartItemsBeanXX item = new SuccessBean.CartItemsBeanXX();
            item.setCartId(sku[0]);
            item.setProductItemId(sku[0]);
            item.setSkuId(sku[0]);
            item.setSkuSpecId("");
            item.setProductId("1");
            item.setItemName(sku[1]);
            item.setItemPrice(sku[2]);
            item.setPindanPrice(sku[2]);
            item.setMarketPrice(sku[3]);
            item.setNum(sku[4]);
            // The line's discount price is unit price times quantity, turned into a Double string:
            // 12.80 × 2 gives "25.6" and 66.00 × 1 gives "66.0". Together they make 91.60, the
            // goods total the tests expect.
            item.setDiscountPrice(Double.parseDouble(sku[2]) * Integer.parseInt(sku[4]) + "");
            item.setUnit(sku[5]);
            item.setMaxNum("99");
            item.setCoinRatio("10");
            // Every item is marked with isStraight "1", which is the shipped-direct case the
            // comment above names.
            item.setIsStraight("1");
            items.add(item);
        }
        SuccessBean shop = new SuccessBean();
        shop.setId("2");
        shop.setNickname("纸胶带研究社");
        shop.setHeadimg("/static/avatar2.png");
        shop.setDataType("0");
        shop.setCartItems(items);
        List<SuccessBean> orderData = new ArrayList<>();
        orderData.add(shop);
        Bundle bundle = new Bundle();
        // A List is not Serializable by its declared type, so the ArrayList is cast before it goes
        // into the bundle.
        bundle.putSerializable("orderData", (Serializable) orderData);
        Intent intent = new Intent().putExtra("buytype", 3).putExtras(bundle);
        OrderActivity order = AppHost.launch(OrderActivity.class, intent);
        // The wait covers texts the intent carries and ones it does not, such as 小萨米, so parts
        // loaded from the backend are in before a test acts.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(order).containsAll(
                List.of("确认订单", "小萨米", "纸胶带研究社", "樱花粉 15mm", "星空蓝 20mm", "合计：", "提交订单"))));
        return order;
    }

    @Test
    public void theProductPagesBuyShowsAddressItemsAndTotalsAndSubmitOffersThePayChoices() {
        OrderActivity order = open();
        assertTrue(AppHost.seen(order.findViewById(R.id.text_address)));
        TextView goods = order.findViewById(R.id.text_shopping_price);
        // 25.60 + 66.00 = 91.60, shown with two decimals.
        assertEquals("￥91.60", goods.getText().toString());
        // The freight figure is waited for rather than read at once, since it may still be
        // loading.
        assertTrue(AppHost.idleUntil(() -> "￥8.00".equals(((TextView) order.findViewById(R.id.text_freight_price)).getText().toString())));
        TextView pay = order.findViewById(R.id.text_shiji_price);
        assertTrue(AppHost.seen(goods) && AppHost.seen(pay) && AppHost.seen(order.findViewById(R.id.text_freight_price)));
        // The payable amount in the summary must equal the bottom bar's total.
        assertEquals(pay.getText().toString(), ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());

        View submit = order.findViewById(R.id.btn_order);
        assertTrue(AppHost.seen(submit));
        // The pay popup shows the stored balance, so submit is tapped only after a non-empty
        // balance value has been saved.
        assertTrue(AppHost.idleUntil(() -> PreferenceStore.getUserMoneyValue(order) != null && !PreferenceStore.getUserMoneyValue(order).isEmpty()));
        submit.performClick();
        // The idle result is not asserted; the call only lets queued work run before the popup is
        // checked.
        AppHost.idleUntil(() -> true);
        ShoppingCarOrderActivityTest.payChoicesSeen();
    }

    @Test
    public void aPickedCouponGoesWithTheOrderAndAlipayOpensThePayResult() {
        OrderActivity order = open();
        // The coupon row is found as the parent of its 米券 label, and its id confirms it is the
        // clickable ll_click row.
        View coupons = (View) withText(order.getWindow().getDecorView(), "米券").get(0).getParent();
        assertEquals(R.id.ll_click, coupons.getId());
        assertTrue(AppHost.seen(coupons));
        TextView couponRow = coupons.findViewById(R.id.text_mijuan_count);
        assertTrue(AppHost.idleUntil(() -> couponRow.getText().toString().startsWith("-￥")));
        // Before any pick, the row shows the coupon preselected for the buyer.
        assertEquals("-￥9.20", couponRow.getText().toString());
        coupons.performClick();
        // Time is advanced before the latest popup is read, so the coupon list has been shown.
        AppHost.advance(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertTrue(AppHost.seen(withText(content, "可用米劵").get(0)));
        // 全场满减券 instead of the 全场九折券 chosen for the buyer
        RecyclerView rows = content.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item).performClick();
        AppHost.advance(100);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        content.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        // After the confirm, the row shows the new coupon's amount with one decimal, unlike the
        // two decimals of -￥9.20.
        assertEquals("-￥3.0", couponRow.getText().toString());

        // submitted and paid by Alipay: the coupon goes with the order, the pay result screen opens
        order.findViewById(R.id.btn_order).performClick();
        // The pay popup is the latest one once submit is tapped; rl_zhifubao picks Alipay and
        // rl_jiarugouwuche_btn confirms.
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pay.findViewById(R.id.rl_zhifubao).performClick();
        pay.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        // Peeking leaves the started intent queued, so getNextStartedActivity below still returns
        // it.
        assertTrue(AppHost.idleUntil(() -> shadowOf(order).peekNextStartedActivity() != null));
        // The order-create request must carry the chosen coupon's id, 11.
        assertEquals("11", backend.parameters("/api/web/order/create").get("couponId"));
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("orderId"));
    }

    @Test
    public void anotherCouponsTotalKeepsTheFreightAndTakesTheCoinsOffOnce() {
        OrderActivity order = open();
        // Freight, the 2.00 coin deduction and all pending loading must be in before the coupon is
        // changed; otherwise the later totals could still move.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(order, R.id.text_freight_price).equals("￥8.00")
                && AppHost.text(order, R.id.text_coin_deduction).equals("-￥2.00") && AppHost.settled()));

        // 全场满减券 instead of the 全场九折券 chosen for the buyer
        View coupons = (View) withText(order.getWindow().getDecorView(), "米券").get(0).getParent();
        coupons.performClick();
        AppHost.advance(500);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = content.findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item).performClick();
        AppHost.advance(100);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item).performClick();
        content.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        // Waits for the recalculation that the new coupon sets off.
        assertTrue(AppHost.idleUntil(AppHost::settled));

        // goods 91.60, 3.00 off by the coupon, freight 8.00, 2.00 in coins
        assertEquals("-￥3.0", ((TextView) coupons.findViewById(R.id.text_mijuan_count)).getText().toString());
        assertEquals("-￥2.00", AppHost.text(order, R.id.text_coin_deduction));
        // 91.60 − 3.00 + 8.00 − 2.00 = 94.60, so the freight is kept and the coins come off only
        // once.
        assertEquals("￥94.60", AppHost.text(order, R.id.text_shiji_price));
        assertEquals("￥94.60", AppHost.text(order, R.id.tv_total_price));
    }
}
