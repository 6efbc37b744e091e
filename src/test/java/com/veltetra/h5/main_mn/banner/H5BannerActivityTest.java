/*
 * Robolectric tests of the web banner screen. Each test launches H5BannerActivity, logged in, with
 * a link extra. One test calls the WebViewClient directly to check how a group-buy URL becomes a
 * start of the filtered product list. The others call the object registered as the jsToAndroid
 * bridge, as page script would. They then check the started activity intents, the share popup, the
 * clipboard, the toast, the requested permissions, the two web views, and the parameters the fake
 * backend recorded for each endpoint.
 */
package com.veltetra.h5.main_mn.banner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class H5BannerActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void thePageLoadsTheLinkUnderItsBarAndMoreOffersTheShares() {
        H5BannerActivity page = AppHost.launch(H5BannerActivity.class, new Intent().putExtra("link", ApiUrls.memberCenterUrl));
        // Only the start of the loaded URL is compared, so the screen may append its own query to
        // the link.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(ApiUrls.memberCenterUrl));
        assertTrue(AppHost.seen(page.findViewById(R.id.back)) && AppHost.seen(page.findViewById(R.id.moreBtn)));

        page.findViewById(R.id.moreBtn).performClick();
        // The share popup is found as the application's most recent popup window; the close button
        // must hide it again.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(share.getContentView().findViewById(R.id.ll_weixin_friend))));
        share.getContentView().findViewById(R.id.img_guanbi).performClick();
        assertEquals(false, share.isShowing());

        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGroupBuyLinkWithOnlyItsNameOpensTheFilteredListWithNoParams() {
        H5BannerActivity page = AppHost.launch(H5BannerActivity.class, new Intent().putExtra("link", ApiUrls.memberCenterUrl));
        WebView web = page.findViewById(R.id.webview);
        // This URL carries only a percent-encoded name, so the started list gets the decoded name
        // and an empty params string rather than null.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.webBaseUrl + "/pintuan/?name=%E8%83%B6%E5%B8%A6");
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(MainEnterShaixuanActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("胶带", list.getStringExtra("name"));
        assertEquals("", list.getStringExtra("params"));
    }

    /** The page's JS bridge, as the page reaches it: the object the web view holds as jsToAndroid. */
    private static H5BannerActivity bridge(H5BannerActivity page) {
        // The cast requires the registered bridge object to be an H5BannerActivity; if nothing
        // were registered, the callers would fail on null.
        return (H5BannerActivity) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("jsToAndroid");
    }

    @Test
    public void theBridgeOpensTheCartTheShopAndPublishAndSharesThePage() {
        H5BannerActivity page = AppHost.launch(H5BannerActivity.class, new Intent().putExtra("link", ApiUrls.memberCenterUrl));
        bridge(page).shoppingCartHandle();
        // getNextStartedActivity removes the intent it returns, so each later check sees the next
        // start made by the following bridge call.
        assertEquals("com.veltetra.h5.gouwuche.ShoppingCartActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge(page).userShopHandle("5", "2");
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.veltetra.h5.main_mn.community.PersonalDetailsActivity", shop.getComponent().getClassName());
        // userShopHandle takes both ids as strings, and the started intent carries them as ints.
        assertEquals(5, shop.getIntExtra("userId", 0));
        assertEquals(2, shop.getIntExtra("selectPosition", 0));
        bridge(page).publishCollageParameter("夏日拼贴", "手帐", "3", "一起来拼贴");
        Intent publish = shadowOf(page).getNextStartedActivity();
        assertEquals("com.veltetra.h5.main_find.PublishPingtieActivity", publish.getComponent().getClassName());
        // publishCollageParameter's third argument becomes collageSignId and its first becomes
        // collageTitle.
        assertEquals("3", publish.getStringExtra("collageSignId"));
        assertEquals("夏日拼贴", publish.getStringExtra("collageTitle"));

        bridge(page).shareParameter("http://www.app.example/h5/pintuanDetail/1", "樱花胶带", "好物", "");
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ll_copyshare).performClick();
        // The copy-share row puts the title, three spaces and the URL on the clipboard, confirms
        // with a toast, and closes the popup.
        assertEquals("樱花胶带   http://www.app.example/h5/pintuanDetail/1",
                ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("分享信息复制成功", AppHost.toast());
        assertEquals(false, share.isShowing());
    }

    @Test
    public void thePagesPaymentShowsTheWebPayPageOrTheRefusalAndEndsUnpaid() {
        H5BannerActivity page = AppHost.launch(H5BannerActivity.class, new Intent().putExtra("link", ApiUrls.webBaseUrl + "/orderDetail?id=1001"));
        // The three-argument call pays through the web: pay/order is asked with openType web, and
        // the answer is loaded as data into the separate pay web view, which becomes visible.
        bridge(page).payParameter("1001", "29.90", "0");
        WebView pay = page.findViewById(R.id.webview_pay);
        // The data load is asynchronous, so the test waits until the pay view has recorded some
        // loaded data.
        assertTrue(AppHost.idleUntil(() -> shadowOf(pay).getLastLoadData() != null));
        assertTrue(shadowOf(pay).getLastLoadData().data.contains("订单1001 待支付"));
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("web", AppHost.backend().parameters("/api/web/pay/order").get("openType"));

        // The five-argument call with the other type goes to the balance endpoint. The refusal
        // shows as a toast, and no activity is started.
        bridge(page).payParameter("1001", "29.90", "5", "/orderDetail?id=1001", "");
        assertTrue(AppHost.idleUntil(() -> "余额支付未完成，请选择其他支付方式".equals(AppHost.toast())));
        assertEquals("1001", AppHost.backend().parameters("/api/web/pay/order-balance").get("orderId"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void savingThePagesImageAsksForTheStoragePermission() {
        H5BannerActivity page = AppHost.launch(H5BannerActivity.class, new Intent().putExtra("link", ApiUrls.memberCenterUrl));
        bridge(page).downloadImgHandle(ApiUrls.webBaseUrl + "/newImage/popup.png");
        // Only the request for the storage-write permission is checked, not the download itself.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void refreshOrderAfterAWebPaymentShowsTheOrderPageAgain() {
        H5BannerActivity page = AppHost.launch(H5BannerActivity.class, new Intent().putExtra("link", ApiUrls.webBaseUrl + "/orderDetail?id=1001"));
        // Here the five-argument form with type "0" still opens the web pay view, which the test
        // waits for.
        bridge(page).payParameter("1001", "29.90", "0", "/orderDetail?id=1001", "");
        WebView pay = page.findViewById(R.id.webview_pay);
        assertTrue(AppHost.idleUntil(() -> pay.getVisibility() == View.VISIBLE));
        // refreshOrder hides the pay view, shows the order view again, and reloads the order URL
        // with webview=1 appended after its existing query.
        bridge(page).refreshOrder();
        WebView order = page.findViewById(R.id.webview);
        assertEquals(View.GONE, pay.getVisibility());
        assertEquals(View.VISIBLE, order.getVisibility());
        assertTrue(shadowOf(order).getLastLoadedUrl().startsWith(ApiUrls.webBaseUrl + "/orderDetail?id=1001&webview=1"));
    }
}
