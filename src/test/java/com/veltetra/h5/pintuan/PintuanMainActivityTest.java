/*
 * Checks the product page. It covers the SKU list and buy bar, adding and cancelling a favourite,
 * adding to the cart from rows and from the spec dialog, buying alone or joining a pindan, the
 * coupon and sale-rule popups, and the presale reminder. A page counts as ready once its SKU list
 * shows an exact row count: product 1 on channel "2" gives three rows, and the plain product 4 on
 * channel "1" gives two. Checks read the backend's recorded request lines or parameters, the
 * latest toast, dialog or window, and the intent the page started.
 */
package com.veltetra.h5.pintuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.SuccessBean;
import com.veltetra.h5.gouwuche.order.OrderActivity;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PintuanMainActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Opened as the favourite list and the promotion list open it. */
    private static PintuanMainActivity open() {
        return open(1, "2", 3);
    }

    /** The plain product 4, not a pindan one, opened as the home recommendations open it. */
    private static PintuanMainActivity openPlain() {
        return open(4, "1", 2);
    }

    private static PintuanMainActivity open(int id, String channel, int rows) {
        PintuanMainActivity page = AppHost.launch(PintuanMainActivity.class, new Intent().putExtra("id", id).putExtra("channel", channel));
        RecyclerView skus = page.findViewById(R.id.recycler_product);
        // The row count must match exactly, so a data file that changes the number of SKUs makes
        // every test that uses this helper fail here.
        assertTrue(AppHost.idleUntil(() -> skus.getChildCount() == rows));
        return page;
    }

    private static boolean toastSays(String text) {
        // The latest toast must exist and its text must equal the expected one. An earlier toast
        // with other text keeps the wait going instead of passing.
        return AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null
                && text.equals(AppHost.toast()));
    }

    private static boolean requested(String method, String params) {
        // Method and params must both appear in the same request line: the method as a prefix, the
        // params as a substring.
        return AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line -> line.startsWith(method) && line.contains(params)));
    }

    /** The product page with one text of the product's data file replaced. */
    private static PintuanMainActivity openWith(String from, String to) throws IOException {
        String detail = new String(Files.readAllBytes(Paths.get("stubs/server/data/product/detail.json")), StandardCharsets.UTF_8);
        // Checking for the text first means a changed data file fails here, instead of the
        // replacement doing nothing and the page opening unchanged.
        assertTrue(detail.contains(from));
        // replaceFirst takes the search text as a regular expression, so a text with dots,
        // brackets or similar characters would need quoting.
        AppHost.backend().answer("product/detail", detail.replaceFirst(from, to));
        return open();
    }

    /** The SKU list's row, after the list has laid out its rows again. */
    private static View sku(Activity page, int row) {
        RecyclerView skus = page.findViewById(R.id.recycler_product);
        // Advancing the clock by 100 ms after a tap lets the list lay out again before a row is
        // read.
        AppHost.advance(100);
        return skus.getChildAt(row);
    }

    /** The content of the popup window shown last. */
    private static View popup() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The window list is in the order windows were added, so the last entry is the popup shown
        // most recently.
        return windows.get(windows.size() - 1);
    }

    @Test
    public void theSkuListAndTheBuyBarAreShownBelowTheTitle() {
        PintuanMainActivity page = open();
        assertTrue(AppHost.visibleTexts(page).contains("樱花季和纸胶带"));
        RecyclerView skus = page.findViewById(R.id.recycler_product);
        for (int i = 0; i < skus.getChildCount(); i++) {
            assertTrue("sku " + i, AppHost.seen(skus.getChildAt(i).findViewById(R.id.text_commodity_title)));
        }
        // The second row, index 1, must read "星空蓝 20mm", which pins the order of the SKUs from the
        // data file.
        assertEquals("星空蓝 20mm", ((TextView) skus.getChildAt(1).findViewById(R.id.text_commodity_title)).getText().toString());
        // A pindan product offers buying alone or in a pindan, on the screen.
        assertTrue(AppHost.visibleTexts(page).containsAll(Arrays.asList("单独购买", "发起拼单")));
        assertTrue(AppHost.seen(page.findViewById(R.id.text_single_buy)));
        assertTrue(AppHost.seen(page.findViewById(R.id.text_pindan_buy)));
    }

    @Test
    public void theFavouriteIsAddedAndCancelled() {
        PintuanMainActivity page = open();
        assertTrue(AppHost.seen(page.findViewById(R.id.img_shoucang)));
        page.findViewById(R.id.img_shoucang).performClick();
        // Each parameter is checked by its own call, so type=1 and objectId=1 could be matched on
        // different POST lines.
        assertTrue(requested("POST /api/web/favorite ", "type=1"));
        assertTrue(requested("POST /api/web/favorite ", "objectId=1"));
        assertTrue(toastSays("收藏成功"));
        // The stand-in answers the new favourite's id, 21, which the cancel sends back.
        page.findViewById(R.id.img_shoucang).performClick();
        // The cancel sends the id the add returned, so the first tap must finish before the second
        // can send ids=21.
        assertTrue(requested("DELETE /api/web/favorite/delete", "ids=21"));
        assertTrue(toastSays("取消收藏成功"));
    }

    @Test
    public void aFavouriteProductCancelsItsFavoriteId() throws IOException {
        String detail = new String(Files.readAllBytes(Paths.get("stubs/server/data/product/detail.json")), StandardCharsets.UTF_8);
        // String.replace swaps every literal occurrence of the text, so the page opens already
        // favourited with id 7 and its first tap cancels that id.
        AppHost.backend().answer("product/detail", detail.replace("\"favoriteId\":0", "\"favoriteId\":7"));
        PintuanMainActivity page = open();
        page.findViewById(R.id.img_shoucang).performClick();
        assertTrue(requested("DELETE /api/web/favorite/delete", "ids=7"));
        assertTrue(toastSays("取消收藏成功"));
    }

    @Test
    public void addToCartRefusesNothingChosenAndItsRecommendedProductOpensItsPage() {
        PintuanMainActivity page = openPlain();
        View addCart = page.findViewById(R.id.text_add_cart);
        assertTrue(AppHost.visibleTexts(page).containsAll(Arrays.asList("黄铜镂空书签", "加入购物车")));
        assertTrue(AppHost.seen(addCart));
        addCart.performClick();
        assertTrue(toastSays("请选择商品"));
        // An add with nothing chosen shows only a toast and must send no cart request at all.
        assertFalse(AppHost.backend().requests().stream().anyMatch(line -> line.contains("/cart/access")));

        // One plus tap on the first row picks one piece of item 41 with spec "411", which is the
        // exact JSON the cart request must carry.
        sku(page, 0).findViewById(R.id.img_jia).performClick();
        addCart.performClick();
        assertTrue(requested("POST /api/web/cart/access", "productItems=[{\"productId\":4,\"productItemId\":41,\"num\":1,\"skuSpecId\":\"411\"}]"));
        // the added dialog's three recommendations; the second is product 6, which opens on a tap
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildCount() == 3));
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Tapping a recommendation closes the added dialog before the next page opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Activity next = AppHost.follow(page);
        // The recommended product 6 opens on channel 2, which differs from the current page's
        // channel "1".
        assertTrue(requested("GET /api/web/product/detail", "id=6&channel=2"));
        assertTrue(AppHost.idleUntil(() -> "樱花季和纸胶带".equals(AppHost.text(next, R.id.text_title))));
    }

    @Test
    public void theSpecDialogsTwoSpecsGoToTheCartInOneRequest() {
        PintuanMainActivity page = openPlain();
        sku(page, 1).findViewById(R.id.rl_select_spec).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView specs = dialog.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> specs.getChildCount() == 2));
        // Choosing the first spec once and the second twice must give num 1 for "511" and num 2
        // for "512". Both belong to item 51, and they go to the cart in one request with entries
        // joined by ", ".
        specs.getChildAt(0).findViewById(R.id.img_jia).performClick();
        specs.getChildAt(1).findViewById(R.id.img_jia).performClick();
        specs.getChildAt(1).findViewById(R.id.img_jia).performClick();
        // btn_withdraw closes the dialog but keeps the chosen counts, since the cart button
        // afterwards sends both specs.
        dialog.findViewById(R.id.btn_withdraw).performClick();
        page.findViewById(R.id.text_add_cart).performClick();
        assertTrue(requested("POST /api/web/cart/access", "productItems=[{\"productId\":4,\"productItemId\":51,\"num\":1,\"skuSpecId\":\"511\"}, "
                + "{\"productId\":4,\"productItemId\":51,\"num\":2,\"skuSpecId\":\"512\"}]"));
    }

    @Test
    public void afterAnAddTheNextAddCountsFromZero() {
        PintuanMainActivity page = openPlain();
        sku(page, 0).findViewById(R.id.img_jia).performClick();
        page.findViewById(R.id.text_add_cart).performClick();
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog added = ShadowDialog.getLatestDialog();
        added.findViewById(R.id.img_guanbi).performClick();
        // a person takes a second before the next tap
        AppHost.advance(1000);
        sku(page, 0).findViewById(R.id.img_jia).performClick();
        // After a finished add the count starts over, so one more tap shows "已选 (1)" rather than
        // 2.
        assertEquals("已选 (1)", AppHost.text(page, R.id.text_selected));
        page.findViewById(R.id.text_add_cart).performClick();
        // The second dialog must be a new instance, because the first one was closed.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != added && ShadowDialog.getLatestDialog().isShowing()));
        // The last recorded productItems holds num 1, not 2, so the earlier choice was not added
        // again.
        assertEquals("[{\"productId\":4,\"productItemId\":41,\"num\":1,\"skuSpecId\":\"411\"}]",
                AppHost.backend().parameters("/api/web/cart/access").get("productItems"));
    }

    @Test
    public void buyingAloneAndJoiningAPindanOpenTheOrderWithBuyTypes3And2() {
        PintuanMainActivity page = open();
        page.findViewById(R.id.text_single_buy).performClick();
        assertTrue(toastSays("请选择要购买的商品"));
        // Without a chosen SKU, buying alone shows a toast and starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        sku(page, 0).findViewById(R.id.img_jia).performClick();
        page.findViewById(R.id.text_single_buy).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // Buying alone passes buytype 3, and the order data carries the first row's SKU 11 with
        // num 1.
        assertEquals(3, order.getIntExtra("buytype", 0));
        SuccessBean.CartItemsBeanXX item = ((List<SuccessBean>) order.getSerializableExtra("orderData")).get(0).getCartItems().get(0);
        assertEquals("11 1", item.getSkuId() + " " + item.getNum());

        // joining the first pindan: its row's button makes the bar's button 去拼单
        ((RecyclerView) page.findViewById(R.id.recycler_pindan)).getChildAt(0).findViewById(R.id.btn_pindan).performClick();
        // Tapping the first pindan row's button changes the bar's button text before any SKU is
        // chosen.
        assertEquals("去拼单", AppHost.text(page, R.id.text_pindan_buy));
        sku(page, 2).findViewById(R.id.img_jia).performClick();
        page.findViewById(R.id.text_pindan_buy).performClick();
        order = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // Joining passes buytype 2 and the pindan's id "21", with the third row's SKU 13 as the
        // order item.
        assertEquals(2, order.getIntExtra("buytype", 0));
        assertEquals("21", order.getStringExtra("pindanId"));
        item = ((List<SuccessBean>) order.getSerializableExtra("orderData")).get(0).getCartItems().get(0);
        assertEquals("13 1", item.getSkuId() + " " + item.getNum());
    }

    @Test
    public void theCouponPopupClaimsACoupon() {
        PintuanMainActivity page = open();
        page.findViewById(R.id.ll_coupon).performClick();
        RecyclerView coupons = popup().findViewById(R.id.recyclerView);
        // The coupon popup lists two coupons, and the first one's claim sends couponId 31.
        assertTrue(AppHost.idleUntil(() -> coupons.getChildCount() == 2));
        View get = coupons.getChildAt(0).findViewById(R.id.img_get_btn);
        assertTrue(AppHost.seen(get));
        get.performClick();
        assertTrue(requested("POST /api/web/coupon/receive", "couponId=31"));
        assertTrue(toastSays("领取成功"));
        // After a successful claim, the first coupon's claim button is no longer visible.
        assertFalse(AppHost.seen(get));
    }

    @Test
    public void thePresaleButtonSetsAReminder() throws IOException {
        // A later start time makes the page show the presale button text "开售提醒" on btn_confirm.
        PintuanMainActivity page = openWith("\"startTime\":\"2024-05-20 10:00:00\"", "\"startTime\":\"2030-01-01 10:00:00\"");
        assertEquals("开售提醒", AppHost.text(page, R.id.btn_confirm));
        page.findViewById(R.id.btn_confirm).performClick();
        assertTrue(requested("GET /api/web/product/notice", "productId=1"));
        // Once the notice request for productId 1 has been sent, the button text changes to
        // "已设置提醒".
        assertTrue(AppHost.idleUntil(() -> "已设置提醒".equals(AppHost.text(page, R.id.btn_confirm))));
    }

    @Test
    public void theSaleRulePopupsCollectOrderOpensTheRulesProductList() {
        PintuanMainActivity page = open();
        page.findViewById(R.id.ll_user_sale).performClick();
        RecyclerView rules = popup().findViewById(R.id.recyclerView);
        // The sale-rule popup lists three rules, and the first one offers "去凑单".
        assertTrue(AppHost.idleUntil(() -> rules.getChildCount() == 3));
        assertEquals("去凑单", ((TextView) rules.getChildAt(0).findViewById(R.id.text_redemption)).getText().toString());
        rules.getChildAt(0).findViewById(R.id.ll_redemption).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(MainEnterShaixuanActivity.class.getName(), list.getComponent().getClassName());
        // The rule's id goes out as the string extra disRulesIds "5", together with the list title
        // "凑单列表".
        assertEquals("5", list.getStringExtra("disRulesIds"));
        assertEquals("凑单列表", list.getStringExtra("name"));
    }
}
