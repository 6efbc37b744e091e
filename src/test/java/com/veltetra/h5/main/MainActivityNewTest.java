package com.veltetra.h5.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    /** A text of the stand-in's data that each tab shows: index, discover, sami, focus (cart count), my. */
    private static final String[] TAB_DATA = {"每日签到", "热门话题", "新品上架：夏季防晒好物合集", "5", "小萨米"};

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
}
