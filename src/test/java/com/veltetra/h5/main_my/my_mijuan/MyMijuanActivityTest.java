/*
 * Robolectric test of MyMijuanActivity opened with defaultPos 1. The selected tab must be 未使用, and
 * its list must ask for state 0 and show an unused coupon. Tapping tab 3 must ask for state 2,
 * show an expired coupon with its 已过期 label, and drop the unused coupon from view.
 */
package com.veltetra.h5.main_my.my_mijuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyMijuanActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theUnusedTabAsksForUnusedCouponsAndTheExpiredTabShowsTheExpiredOnes() {
        // as the my tab's coupon count opens it
        MyMijuanActivity screen = AppHost.launch(MyMijuanActivity.class, new Intent().putExtra("defaultPos", 1));
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // defaultPos is a tab index, and index 1 must select 未使用.
        assertEquals("未使用", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("樱花季满减券")));
        // The unused tab's list request carries state 0.
        assertEquals("0", AppHost.backend().parameters("/api/web/coupon/list").get("state"));

        // Clicking the tab's view goes through the same path as a user's tap.
        tabs.getTabAt(3).view.performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("春日限定满减券")));
        assertEquals("2", AppHost.backend().parameters("/api/web/coupon/list").get("state"));
        assertTrue(AppHost.visibleTexts(screen).contains("已过期"));
        // The unused coupon must be gone, so the two lists are never shown together.
        assertFalse(AppHost.visibleTexts(screen).contains("樱花季满减券"));
    }
}
