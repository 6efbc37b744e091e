/*
 * Checks that MRingMainInformationActivity on a 360x740dp screen shows its banner, a channel
 * TabLayout with at least two tabs and an information list with at least two rows. The channel
 * names "全部" and "教程" and an article title must be among the visible texts.
 */
package com.veltetra.h5.main_find.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
public class MRingMainInformationActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theBannerChannelsAndInformationListAreShown() {
        MRingMainInformationActivity info = AppHost.launch(MRingMainInformationActivity.class, new Intent());
        RecyclerView rows = info.findViewById(R.id.recyclerView);
        // The list fills from the backend after launch, so the test waits until a second row
        // exists and is seen before checking the other views.
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() >= 2 && AppHost.seen(rows.getChildAt(1))));
        TabLayout channels = info.findViewById(R.id.tabs_crowdordering);
        assertTrue(channels.getTabCount() >= 2);
        assertTrue(AppHost.seen(channels));
        assertTrue(AppHost.seen(info.findViewById(R.id.banner)));
        assertTrue(AppHost.visibleTexts(info).containsAll(java.util.Arrays.asList("全部", "教程", "新手拼贴入门：从一卷纸胶带开始")));
    }
}
