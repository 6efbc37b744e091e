package com.veltetra.h5.attention.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ItemCommodityFragmentTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Hosts the shop list the way the focus tab adds it: into a fragment_content container of the Activity's view. */
    private static FragmentActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        FrameLayout content = new FrameLayout(host);
        content.setId(R.id.fragment_content);
        host.setContentView(content);
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, new ItemCommodityFragment()).commitNow();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(host).contains("和纸胶带 晚霞")));
        return host;
    }

    @Test
    public void theShopListShowsItsProducts() {
        FragmentActivity host = open();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        assertTrue(AppHost.seen(list.getChildAt(0)));
        assertTrue(AppHost.seen(list.getChildAt(1)));
        assertTrue(AppHost.visibleTexts(host).containsAll(java.util.Arrays.asList("透明印章 森林系列", "综合", "销量", "价格", "筛选")));
    }

    @Test
    public void theFilterOpensOnlyInTheDrawerAndItsConfirmClosesIt() {
        FragmentActivity host = open();
        View ok = host.findViewById(R.id.text_diolog_lijigoumai);
        assertFalse(AppHost.seen(ok));
        View filter = host.findViewById(R.id.ll_shuaixuan);
        assertTrue(AppHost.seen(filter));
        filter.performClick();
        AppHost.idleUntil(() -> false);
        assertTrue(AppHost.seen(ok));
        assertTrue(AppHost.visibleTexts(host).contains("宽度"));
        ok.performClick();
        AppHost.idleUntil(() -> false);
        assertFalse(AppHost.seen(ok));
        assertTrue(AppHost.seen(filter));
    }
}
