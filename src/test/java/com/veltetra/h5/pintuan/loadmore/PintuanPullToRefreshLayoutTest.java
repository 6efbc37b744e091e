package com.veltetra.h5.pintuan.loadmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main.MainActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PintuanPullToRefreshLayoutTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Opens the tab host on the tab and returns that tab's pull layout once its list has rows. */
    private static PintuanPullToRefreshLayout tab(int tab, int list) {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, new Intent().putExtra("defaultItemPos", tab));
        ViewPager pager = main.findViewById(R.id.vp_pager);
        assertTrue(AppHost.idleUntil(() -> {
            android.view.View page = pager.getAdapter() == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            RecyclerView rows = page == null ? null : page.findViewById(list);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
        }));
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.refresh_view);
    }

    /**
     * The request for the API path's second page, or null: the tab host's other copy of the tab may ask for the first
     * page later, so the latest request is not always the pull's.
     */
    private static String secondPage(String path) {
        return AppHost.backend().requests().stream()
                .filter(line -> line.startsWith("GET /api/web/" + path + " ") && line.contains("&page=2&")).findFirst().orElse(null);
    }

    @Test
    public void theHomeTabsPullDownEndsAndItsListPagesAfterwards() {
        PintuanPullToRefreshLayout pull = tab(0, R.id.tuijian_recycler_view);
        // the home tab handles only the pull-up: a pull-down ends at once
        assertTrue(pull.autoRefresh());
        AppHost.advance(3000);
        assertEquals(RefreshState.None, pull.getState());
        assertTrue(pull.autoLoadMore());
        AppHost.advance(1000);
        assertTrue(AppHost.idleUntil(() -> secondPage("product/recommend") != null));
        // the label's params (groupType, sort, sortField) go as parameters of their own
        assertTrue((secondPage("product/recommend") + "&").contains("&groupType=0,4&sort=desc&sortField=1&"));
        AppHost.advance(3000);
        assertTrue(AppHost.idleUntil(() -> pull.getState() == RefreshState.None));
    }

    @Test
    public void theDiscoverTabsPullUpEndsAndItsPullDownPagesAfterwards() {
        PintuanPullToRefreshLayout pull = tab(1, R.id.recommended_topics_recycler_view);
        // the discover tab handles only the pull-down, which asks for the next page: a pull-up ends at once
        assertTrue(pull.autoLoadMore());
        AppHost.advance(3000);
        assertEquals(RefreshState.None, pull.getState());
        assertTrue(pull.autoRefresh());
        AppHost.advance(1000);
        assertTrue(AppHost.idleUntil(() -> secondPage("article/list") != null));
        AppHost.advance(3000);
        assertTrue(AppHost.idleUntil(() -> pull.getState() == RefreshState.None));
    }
}
