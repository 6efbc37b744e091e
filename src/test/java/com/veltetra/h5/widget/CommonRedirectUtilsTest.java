/*
 * Runs CommonRedirectUtils.redirect from a bare activity for each link in ROUTES and checks the
 * intent it started. Each row gives the link, the screen class relative to com.veltetra.h5, one
 * extra key and that extra's expected value as a string. Each intent is taken off the shadow
 * activity's queue right after its call. The test then covers the web-page openType and a
 * mini-program link, which must start nothing.
 */
package com.veltetra.h5.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veltetra.h5.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonRedirectUtilsTest {

    /** A banner's, king entry's or popup's link with openType "1": the screen it opens and one extra that the screen reads. */
    private static final String[][] ROUTES = {
            {"/associationRec/painter", "main_mn.community.CommunityActivity", "type", "huashi"},
            {"/associationRec/association", "main_mn.community.CommunityActivity", "type", "shetuan"},
            {"/discover2?tags=拼贴", "main_mn.pintie.PintieMainActivity", "type", ""},
            {"/pintieDetail/7", "main_find.PingtieDetailsActivity", "id", "7"},
            {"/pintuanDetail/3", "pintuan.PintuanMainActivity", "id", "3"},
            {"/newsDetail/article/5", "main_find.InformationDetailsActivity", "id", "5"},
            {"/newsDetail/discuss/9", "main_find.TopicDiscussionActivity", "id", "9"},
            {"/sign", "main_sami.SignActivity", "backType", "0"},
            {"/pubPintie", "main_find.PublishPingtieActivity", "backType", "0"},
            {"/myWalletDetail?type=miMoney", "main_my.my_wallet.MyWalletActivity", "banlanceType", "2"},
            {"/pintuan/?name=%E6%8B%BC%E5%9B%A2&groupType=0&sort=desc", "main_mn.MainEnterShaixuanActivity", "name", "拼团"},
            {"/pintuan/?name=%E6%8B%BC%E5%9B%A2&groupType=0&sort=desc", "main_mn.MainEnterShaixuanActivity", "params", "groupType=0&sort=desc"},
            {"/personMsg", "main_my.my_infos.MyInformationActivity", "backType", "0"},
            {"/myConserve/eval", "main_my.my_stockpile.MyStockPileActivity", "defaultPos", "6"},
            {"/myConserve", "main_my.my_stockpile.MyStockPileActivity", "defaultPos", "3"},
            {"/userDetail/12?from=h5", "main_mn.community.PersonalDetailsActivity", "userId", "12"},
            {"/focus/focus", "main.MainActivityNew", "defaultAttentionPos", "1"},
            {"/discoverMain", "main.MainActivityNew", "defaultItemPos", "1"},
            {"/index?toPage=index", "main.MainActivityNew", "backType", "0"},
            {"/memberCenter", "main_mn.banner.H5BannerActivity", "link", ApiUrls.webBaseUrl + "/memberCenter"},
    };

    @Test
    public void eachRouteFormOpensItsScreenWithItsExtras() {
        // A plain Activity is enough as a starting point, because redirect only needs something
        // that can start activities.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The pintuan link appears in two rows so that two of its extras are checked: the decoded
        // name, and params, which is the query without the name.
        for (String[] route : ROUTES) {
            // openType "1" opens an in-app screen. The final 0 is the backType that the rows with
            // a backType extra expect back as "0".
            CommonRedirectUtils.redirect(from, route[0], "1", 0);
            // getNextStartedActivity removes the intent it returns, so the next row sees only its
            // own intent.
            Intent next = shadowOf(from).getNextStartedActivity();
            // The link is used as the failure message, so a failing assert names the row that
            // broke.
            assertEquals(route[0], "com.veltetra.h5." + route[1], next.getComponent().getClassName());
            // String.valueOf lets int extras such as defaultPos 6 and string extras compare the
            // same way; a missing extra becomes "null" and fails.
            assertEquals(route[0], route[3], String.valueOf(next.getExtras().get(route[2])));
        }
        // openType "2" is a web page whatever the route, backType goes along; a mini-program link opens no screen
        CommonRedirectUtils.redirect(from, "/sign", "2", 1);
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(ApiUrls.webBaseUrl + "/sign", page.getStringExtra("link"));
        // getIntExtra defaults to 0 here, so reading 1 proves the backType argument was passed
        // along.
        assertEquals(1, page.getIntExtra("backType", 0));
        CommonRedirectUtils.redirect(from, "wxapp://wxapp?appid=gh_1&path=/pages/index", "1", 0);
        // Null means the wxapp link queued no activity at all.
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
