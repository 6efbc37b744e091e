/*
 * Tests the find page of MainActivityNew, opened on item 1, whose four tabs each load their own
 * feed. findPage waits until the pager has an adapter and the fragment at position 1 has a view
 * with four tabs. One test checks the first-page request of tab 1, a like on its first row, and
 * that the like survives a pull that binds the next page. The other checks an empty next page on
 * tab 3 and a refused pull. backend().reset clears what the default load recorded, so later checks
 * see only requests made after a tab is picked.
 */
package com.veltetra.h5.fragment.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class FindMiRingFragmentTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The find page of the home screen, once its four feed tabs are there. */
    private static View findPage(MainActivityNew main) {
        ViewPager pager = main.findViewById(R.id.vp_pager);
        assertTrue(AppHost.idleUntil(() -> {
            // A missing adapter, or a fragment without a view yet, counts as not ready, so the
            // wait keeps going instead of throwing.
            View page = pager.getAdapter() == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
            return page != null && ((TabLayout) page.findViewById(R.id.tabs)).getTabCount() == 4;
        }));
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    @Test
    public void aFeedTabLoadsItsOwnListAndARowsLikeIsSentAndShown() {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, new Intent().putExtra("defaultItemPos", 1));
        View find = findPage(main);
        RecyclerView rows = find.findViewById(R.id.recommended_topics_recycler_view);
        AppHost.backend().reset();
        // the 拼贴 tab asks for collage posts
        ((TabLayout) find.findViewById(R.id.tabs)).getTabAt(1).select();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/article/list") && line.contains("artType=2"))
                && rows.getChildCount() >= 2));
        // A newly picked tab asks for page 1 first.
        assertEquals("1", AppHost.backend().parameters("/api/web/article/list").get("page"));

        View first = rows.getChildAt(0);
        first.findViewById(R.id.ll_dianzan_view).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/article/like") != null));
        // The like is sent with aid 1, the first row's article.
        assertEquals("1", AppHost.backend().parameters("/api/web/article/like").get("aid"));
        // The count's text turns this colour once the like reply has been handled.
        assertTrue(AppHost.idleUntil(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.text_dianzan_num)).getCurrentTextColor() == Color.parseColor("#dab89c")));
        // article 1 had 128 likes: one more after the like, and still so when the pull's next page binds the row again
        assertEquals("129", ((TextView) rows.getChildAt(0).findViewById(R.id.text_dianzan_num)).getText().toString());
        // autoRefresh returns true when the pull starts, and advancing the clock by 1000 ms lets
        // the pull run its load.
        assertTrue(((PintuanPullToRefreshLayout) find.findViewById(R.id.refresh_view)).autoRefresh());
        AppHost.advance(1000);
        // Eight items after the pull, with the first row still showing 129, mean the next page was
        // added and the liked row kept its count when bound again.
        assertTrue(AppHost.idleUntil(() -> rows.getAdapter().getItemCount() == 8 && AppHost.settled()));
        assertEquals("129", ((TextView) rows.getChildAt(0).findViewById(R.id.text_dianzan_num)).getText().toString());
    }

    @Test
    public void anEmptyCywxPageOnAPullShowsThatThereIsNoMoreDataAndARefusedPullEndsItsSpinner() {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, new Intent().putExtra("defaultItemPos", 1));
        View find = findPage(main);
        AppHost.backend().reset();
        // the 创意无限 tab lists small works; its next page comes back with no rows
        ((TabLayout) find.findViewById(R.id.tabs)).getTabAt(3).select();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/small/list") != null && AppHost.settled()));
        // The next reply claims page 2 of a single-page total and carries no rows.
        AppHost.backend().answer("small/list", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"page\":{\"page\":2,\"pageCount\":1,\"perPage\":20,\"totalCount\":3},\"rows\":[]}}");
        PintuanPullToRefreshLayout refresh = find.findViewById(R.id.refresh_view);
        assertTrue(refresh.autoRefresh());
        AppHost.advance(1000);
        // The pull asked for page 2, and one more second of clock lets the footer finish changing
        // its text.
        assertTrue(AppHost.idleUntil(() -> "2".equals(AppHost.backend().parameters("/api/web/small/list").get("page")) && AppHost.settled()));
        AppHost.advance(1000);
        TextView footer = refresh.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        // The footer shows the refresh library's string for no more data.
        assertEquals(main.getString(R.string.srl_footer_nothing), footer.getText().toString());
        // a pull that the server refuses ends its spinner too
        AppHost.backend().answer("small/list", "{\"ret\":1,\"msg\":\"busy\"}");
        assertTrue(refresh.autoRefresh());
        AppHost.advance(1000);
        assertTrue(AppHost.idleUntil(() -> "busy".equals(AppHost.toast()) && AppHost.settled()));
        AppHost.advance(1000);
        // State None means the refused pull's spinner was closed rather than left spinning.
        assertEquals(RefreshState.None, refresh.getState());
    }
}
