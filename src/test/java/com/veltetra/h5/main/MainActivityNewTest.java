package com.veltetra.h5.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MainActivityNewTest {

    /** A text of the stand-in's data that each tab shows: index, discover, sami (coins), focus (cart count), my. */
    private static final String[] TAB_DATA = {"每日签到", "热门话题", "1250", "5", "小萨米"};

    @Before
    public void loggedIn() {
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
    }

    private static MainActivityNew open(Intent intent) {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, intent);
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(main).contains("我的")));
        return main;
    }

    private static boolean shows(MainActivityNew main, String text) {
        AppHost.advance(1000);
        return AppHost.idleUntil(() -> AppHost.visibleTexts(main).contains(text));
    }

    /** The tab's page in the pager (the tab host keeps a hidden copy of each tab as well). */
    private static View page(MainActivityNew main, int tab) {
        ViewPager pager = main.findViewById(R.id.vp_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static boolean seen(View page, int... ids) {
        AppHost.advance(100);
        for (int id : ids) {
            if (!AppHost.seen(page.findViewById(id))) {
                return false;
            }
        }
        return true;
    }

    /** Whether a person sees the list's first two rows (on the screen or by scrolling). */
    private static boolean twoRowsSeen(View page, int list) {
        RecyclerView rows = page.findViewById(list);
        return AppHost.idleUntil(() -> rows.getChildCount() >= 2 && AppHost.seen(rows.getChildAt(0)) && AppHost.seen(rows.getChildAt(1)));
    }

    @Test
    public void theFiveTabsFromTheServerEachShowTheirData() {
        MainActivityNew main = open(new Intent());
        assertTrue(AppHost.visibleTexts(main).containsAll(java.util.Arrays.asList("首页", "发现", "萨米", "关注", "我的")));
        ViewPager pager = main.findViewById(R.id.vp_pager);
        for (int tab = 0; tab < TAB_DATA.length; tab++) {
            pager.setCurrentItem(tab, false);
            assertTrue("tab " + tab, shows(main, TAB_DATA[tab]));
        }
    }

    @Test
    public void defaultItemPosAndSelectTabWithFlagChooseTheTab() {
        MainActivityNew main = open(new Intent().putExtra("defaultItemPos", 4));
        assertTrue(shows(main, TAB_DATA[4]));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_pager)).getCurrentItem());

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
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHomeTabShowsItsBarModulesAndRecommendRows() {
        MainActivityNew main = open(new Intent());
        assertTrue(shows(main, TAB_DATA[0]));
        View home = page(main, 0);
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
}
