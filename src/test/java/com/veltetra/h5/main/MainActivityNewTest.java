/*
 * Robolectric tests of MainActivityNew, the five-tab main screen fed by the scripted backend. open
 * launches it and waits for the 我的 label, and shows advances time before waiting for a text. page
 * takes a tab's fragment view out of the pager; seen and twoRowsSeen check that given views or
 * list rows are visible. The tests cover tab choice by extra and by selectTabWithFlag, the
 * double-back exit, each tab's content, clicks that start other screens (read with next), the home
 * pager's timing and reuse, and the home popups. Some tests script backend answers before opening;
 * others read the requests the backend recorded.
 */
package com.veltetra.h5.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_mn.banner.view.BannerHolderCreator;
import com.veltetra.h5.main_mn.banner.view.BannerItemHolder;
import com.veltetra.h5.main_mn.banner.view.CommonViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MainActivityNewTest {

    /** A text of the stand-in's data that each tab shows: index, discover, sami (coins), focus (cart count), my. */
    private static final String[] TAB_DATA = {"每日签到", "热门话题", "1250", "5", "小萨米"};

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    private static MainActivityNew open(Intent intent) {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, intent);
        // 我的 is the last tab's label, so seeing it means the tab bar has been built.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(main).contains("我的")));
        return main;
    }

    private static boolean shows(MainActivityNew main, String text) {
        // Time is advanced first, so work the page has posted with a delay can run before the
        // wait.
        AppHost.advance(1000);
        return AppHost.idleUntil(() -> AppHost.visibleTexts(main).contains(text));
    }

    /** The tab's page in the pager (the tab host keeps a hidden copy of each tab as well). */
    private static View page(MainActivityNew main, int tab) {
        ViewPager pager = main.findViewById(R.id.vp_pager);
        // The page is the view of the fragment that getItem gives for that position.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static boolean seen(View page, int... ids) {
        // A short advance lets posted work run before any view is checked.
        AppHost.advance(100);
        for (int id : ids) {
            // Stops at the first view not seen.
            if (!AppHost.seen(page.findViewById(id))) {
                return false;
            }
        }
        return true;
    }

    /** Whether a person sees the list's first two rows (on the screen or by scrolling). */
    private static boolean twoRowsSeen(View page, int list) {
        RecyclerView rows = page.findViewById(list);
        // Waits until at least two rows are attached and both are seen.
        return AppHost.idleUntil(() -> rows.getChildCount() >= 2 && AppHost.seen(rows.getChildAt(0)) && AppHost.seen(rows.getChildAt(1)));
    }

    @Test
    public void theFiveTabsFromTheServerEachShowTheirData() {
        MainActivityNew main = open(new Intent());
        assertTrue(AppHost.visibleTexts(main).containsAll(java.util.Arrays.asList("首页", "发现", "萨米", "关注", "我的")));
        ViewPager pager = main.findViewById(R.id.vp_pager);
        for (int tab = 0; tab < TAB_DATA.length; tab++) {
            // Switches without smooth scrolling, so the page changes at once.
            pager.setCurrentItem(tab, false);
            assertTrue("tab " + tab, shows(main, TAB_DATA[tab]));
        }
    }

    @Test
    public void defaultItemPosAndSelectTabWithFlagChooseTheTab() {
        MainActivityNew main = open(new Intent().putExtra("defaultItemPos", 4));
        assertTrue(shows(main, TAB_DATA[4]));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_pager)).getCurrentItem());

        // selectTabWithFlag sets the current item at once, but its scroll still has to be run.
        main.selectTabWithFlag(1, true);
        ViewPager pager = main.findViewById(R.id.vp_pager);
        assertEquals(1, pager.getCurrentItem());
        // Robolectric draws no frames: the pager's smooth scroll is run to its end here
        AppHost.advance(1000);
        pager.computeScroll();
        pager.computeScroll();
        assertTrue(shows(main, TAB_DATA[1]));
    }

    @Test
    public void backTwiceExits() {
        MainActivityNew main = open(new Intent());
        // The first back only warns with a toast and keeps the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second back, with no time advanced in between, closes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHomeTabShowsItsBarModulesAndRecommendRows() {
        MainActivityNew main = open(new Intent());
        assertTrue(shows(main, TAB_DATA[0]));
        View home = page(main, 0);
        // The home page's bar controls and its label list must all be visible.
        assertTrue(seen(home, R.id.img_sign, R.id.ll_search, R.id.rl_message, R.id.rl_shoppingcar, R.id.recyclerView_label_one));
        assertTrue(twoRowsSeen(home, R.id.recyclerView_module_one));
        assertTrue(twoRowsSeen(home, R.id.tuijian_recycler_view));
    }

    @Test
    public void theDiscoverTabShowsItsFeedAndOpensThePublishButtons() {
        MainActivityNew main = open(new Intent().putExtra("defaultItemPos", 1));
        assertTrue(shows(main, TAB_DATA[1]));
        View find = page(main, 1);
        assertTrue(seen(find, R.id.ll_top, R.id.img_publish_pingtie, R.id.tabs));
        assertTrue(twoRowsSeen(find, R.id.recommended_topics_recycler_view));
        // Tapping btn_fabu must show the close button and the three publish entries.
        find.findViewById(R.id.btn_fabu).performClick();
        assertTrue(seen(find, R.id.btn_fabu_close, R.id.tv_1, R.id.tv_2, R.id.tv_3));
    }

    @Test
    public void theMyTabShowsItsStockpileEntriesAndMenuRows() {
        MainActivityNew main = open(new Intent().putExtra("defaultItemPos", 4));
        assertTrue(shows(main, "我的订单"));
        View my = page(main, 4);
        assertTrue(seen(my, R.id.iv_my_set, R.id.rl_message, R.id.text_more, R.id.ll_no_arrival_num, R.id.ll_arrival_num,
                R.id.ll_conserve_count, R.id.ll_send_num));
        assertTrue(twoRowsSeen(my, R.id.my_main_recycler_view));
    }

    @Test
    public void theFocusTabOpenedByItsCallersShowsTheShopList() {
        MainActivityNew main = open(new Intent().putExtra("defaultItemPos", 3));
        assertTrue(shows(main, TAB_DATA[3]));
        assertTrue(twoRowsSeen(page(main, 3), R.id.recyclerView));
    }

    private static Intent next(MainActivityNew main, String screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Every started screen is under com.veltetra.h5, so callers pass only the rest of the
        // class name. getNextStartedActivity consumes the intent, so each call sees the next one.
        assertEquals("com.veltetra.h5." + screen, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aBannerPageAndAKingEntryOpenTheirScreens() {
        MainActivityNew main = open(new Intent());
        assertTrue(shows(main, TAB_DATA[0]));
        View home = page(main, 0);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The banner's pager is the first child of the banner view, and it starts at page 0.
        assertEquals(0, banner.getCurrentItem());
        banner.getChildAt(0).performClick();
        assertEquals(1, next(main, "main_find.InformationDetailsActivity").getIntExtra("id", 0));

        RecyclerView king = home.findViewById(R.id.area_recyclerView);
        // Waits for a second entry so that child 1 exists.
        assertTrue(AppHost.idleUntil(() -> king.getChildCount() > 1));
        king.getChildAt(1).performClick();
        Intent list = next(main, "main_mn.MainEnterShaixuanActivity");
        assertEquals("拼团", list.getStringExtra("name"));
        // The second entry opens the 拼团 list filtered with groupType=0.
        assertEquals("groupType=0", list.getStringExtra("params"));
    }

    /** A page per item, as the home tab's paged entries are given them. */
    private static final BannerHolderCreator<BannerItemHolder<String>> PAGES = () -> new BannerItemHolder<String>() {
        @Override
        public View createView(Context context) {
            // Pages are bare TextViews and bindView does nothing, so only the number of items
            // matters.
            return new TextView(context);
        }

        @Override
        public void bindView(Context context, int position, String data) {
        }
    };

    @Test
    public void theHomePagerTurnsItsPagesOnlyWhileItIsOnTheScreen() {
        MainActivityNew main = open(new Intent());
        assertTrue(shows(main, TAB_DATA[0]));
        CommonViewPager<String> pager = page(main, 0).findViewById(R.id.activity_common_view_pager);
        // With three items, the test expects one page turn for each 1000 ms advanced.
        pager.setData(java.util.Arrays.asList("a", "b", "c"), PAGES, 10, 1000, false);
        int first = pager.getCurrentItem();
        AppHost.advance(1000);
        assertEquals(first + 1, pager.getCurrentItem());
        ViewGroup parent = (ViewGroup) pager.getParent();
        // Once detached from its parent, the pager must not turn, even over 3000 ms.
        parent.removeView(pager);
        AppHost.advance(3000);
        assertEquals(first + 1, pager.getCurrentItem());
        // Put back, the pager resumes and turns once more after 1000 ms.
        parent.addView(pager);
        AppHost.advance(1000);
        assertEquals(first + 2, pager.getCurrentItem());
    }

    @Test
    public void theHomePagerGivenFewerPagesAgainShowsOnlyThem() {
        MainActivityNew main = open(new Intent());
        assertTrue(shows(main, TAB_DATA[0]));
        CommonViewPager<String> pager = page(main, 0).findViewById(R.id.activity_common_view_pager);
        pager.setData(java.util.Arrays.asList("a", "b", "c"), PAGES, 10, 0, false);
        // Moves two pages ahead, then a shorter list is given; it must drop the extra pages and
        // indicator points.
        pager.setCurrentItem(pager.getCurrentItem() + 2);
        pager.setData(java.util.Arrays.asList("a", "b"), PAGES, 10, 0, false);
        // The pager keeps a single child and two indicator points for the two items.
        assertEquals(1, pager.getChildCount());
        assertEquals(2, ((ViewGroup) pager.findViewById(R.id.common_view_points)).getChildCount());
    }

    @Test
    public void aModulesMoreOpensItsListAndALabelSwitchesTheRecommendList() {
        MainActivityNew main = open(new Intent());
        assertTrue(shows(main, TAB_DATA[0]));
        View home = page(main, 0);
        RecyclerView modules = home.findViewById(R.id.recyclerView_module_one);
        // Waits for the second module row's holder before its more is tapped.
        assertTrue(AppHost.idleUntil(() -> modules.findViewHolderForAdapterPosition(1) != null));
        modules.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_more).performClick();
        Intent more = next(main, "main_mn.MainEnterShaixuanActivity");
        assertEquals("精选文章", more.getStringExtra("name"));
        assertEquals("artType=1", more.getStringExtra("params"));
        assertEquals("/article/list", more.getStringExtra("interfaceFrontend"));

        RecyclerView labels = home.findViewById(R.id.recyclerView_label_one);
        RecyclerView recommend = home.findViewById(R.id.tuijian_recycler_view);
        // The recommend list must hold four items before the label is tapped.
        assertTrue(AppHost.idleUntil(() -> labels.getChildCount() > 2 && recommend.getAdapter().getItemCount() == 4));
        // Label 2 must switch the list to two items, the first titled 牛皮纸手帐本 A5.
        labels.getChildAt(2).performClick();
        assertTrue(AppHost.idleUntil(() -> recommend.getAdapter().getItemCount() == 2 && recommend.getChildCount() == 2
                && ((TextView) recommend.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().contains("牛皮纸手帐本 A5")));
    }

    @Test
    public void aTabModuleRedrawnAfterATabChoiceKeepsTwoTabsAndItsMoreOpensTheShownTabsList() {
        MainActivityNew main = open(new Intent());
        assertTrue(shows(main, TAB_DATA[0]));
        RecyclerView modules = page(main, 0).findViewById(R.id.recyclerView_module_one);
        assertTrue(AppHost.idleUntil(() -> modules.findViewHolderForAdapterPosition(1) != null));
        View module = modules.findViewHolderForAdapterPosition(1).itemView;
        TabLayout tabs = module.findViewById(R.id.tabs_new_process_tape);
        // The module's tab strip starts with two tabs.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // a payload has the same row bound again
        modules.getAdapter().notifyItemChanged(1, "rebind");
        AppHost.advance(100);
        // The same row view is rebound, not replaced; its tabs stay at two and the selection is
        // back at 0.
        assertEquals(module, modules.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        module.findViewById(R.id.text_more).performClick();
        assertEquals("精选文章", next(main, "main_mn.MainEnterShaixuanActivity").getStringExtra("name"));
    }

    @Test
    public void theStockTipsCloseHidesItAndTellsTheServer() {
        MainActivityNew main = open(new Intent());
        View tip = page(main, 0).findViewById(R.id.rl_stockpile_tip);
        // The stock tip becomes visible once the home data has loaded.
        assertTrue(AppHost.idleUntil(() -> tip.getVisibility() == View.VISIBLE));
        tip.findViewById(R.id.img_main_delete).performClick();
        // Closing hides the tip at once, before any reply arrives.
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/usernotice/close") != null));
        // The close request must carry the signed-in token tok.
        assertEquals("tok", AppHost.backend().parameters("/api/web/usernotice/close").get("access-token"));
    }

    /**
     * The shown dialog of the home page in the pager whose view of that id a person taps (the tab host's hidden copy
     * of the page shows its own): the fragment that the view's click listener belongs to is that page's.
     */
    private static Dialog dialogWith(MainActivityNew main, int id) {
        Object home = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_pager)).getAdapter()).getItem(0);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that are no longer showing are skipped.
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            // The listener's enclosing object is compared by identity with the pager's home
            // fragment; this tells the page's dialog apart from the hidden copy's.
            if (view != null && home == enclosing(shadowOf(view).getOnClickListener())) {
                return dialog;
            }
        }
        return null;
    }

    private static Object enclosing(Object listener) {
        try {
            // A listener written as a non-static inner or anonymous class keeps its enclosing
            // instance in the synthetic field this$0. A lambda or a static class has no such
            // field, and the lookup then fails with the wrapped exception below.
            Field outer = listener.getClass().getDeclaredField("this$0");
            // setAccessible lets the field be read from outside its class.
            outer.setAccessible(true);
            return outer.get(listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theHomePopupsButtonsOpenTheirScreens() {
        // Answers are scripted before the screen opens, so its first requests get one popup banner
        // and one notice row.
        AppHost.backend().answer("homepage/common", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"banner\":[],\"popupBanner\":"
                + "[{\"photo\":\"/newImage/popup.png\",\"type\":\"1\",\"url\":\"\",\"urlNew\":\"/pintuanDetail/2\",\"popupType\":\"2\"}]}}");
        AppHost.backend().answer("usernotice/popup", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"title\":\"萨米小助手\",\"rows\":"
                + "[{\"sysUser\":\"7\",\"content\":{\"title\":\"发货通知\",\"msg\":\"你的订单已发货\"}}]}}");
        MainActivityNew main = open(new Intent());
        // Both the notice dialog and the activity dialog of the pager's home page must be showing.
        assertTrue(AppHost.idleUntil(() -> dialogWith(main, R.id.btn_withdraw) != null && dialogWith(main, R.id.img_activity) != null));
        Dialog notice = dialogWith(main, R.id.btn_withdraw);
        TextView message = notice.findViewById(R.id.text_content);
        assertTrue(AppHost.seen(message));
        assertEquals("你的订单已发货", message.getText().toString());
        notice.findViewById(R.id.btn_withdraw).performClick();
        Intent detail = next(main, "message.MessageNotificationDetailActivity");
        // sysUser is taken from the notice row and nickName from the notice title.
        assertEquals("7", detail.getStringExtra("sysUser"));
        assertEquals("萨米小助手", detail.getStringExtra("nickName"));
        // The tap also dismisses the dialog.
        assertFalse(notice.isShowing());

        Dialog activity = dialogWith(main, R.id.img_activity);
        activity.findViewById(R.id.img_activity).performClick();
        // The urlNew path /pintuanDetail/2 opens PintuanMainActivity with id 2.
        assertEquals(2, next(main, "pintuan.PintuanMainActivity").getIntExtra("id", 0));
        assertFalse(activity.isShowing());
    }
}
