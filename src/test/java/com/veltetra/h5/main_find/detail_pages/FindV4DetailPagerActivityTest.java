/*
 * Tests FindV4DetailPagerActivity opened for topicId "1", whose post list switches between two
 * tabs through ll_click_attention and ll_click_shangpin. One test checks that the tab labels, the
 * topic name and each post's share and like controls are seen. One clicks both tabs straight after
 * launch and waits for all three list requests. It then expects four items, the test name's "last
 * tab's page once". The last makes a load-more fail with ret 1 and checks the toast and that the
 * loader returns to RefreshState.None. It also checks that the next load-more request is still
 * sent.
 */
package com.veltetra.h5.main_find.detail_pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class FindV4DetailPagerActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void aTopicsPostsAreListedUnderItsTwoTabs() {
        FindV4DetailPagerActivity pager = AppHost.launch(FindV4DetailPagerActivity.class, new Intent().putExtra("topicId", "1"));
        RecyclerView posts = pager.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> posts.getChildCount() >= 2 && AppHost.seen(posts.getChildAt(1))));
        assertTrue(AppHost.visibleTexts(pager).containsAll(java.util.Arrays.asList("推荐", "全部", "纸胶带研究社", "分享")));
        assertTrue(AppHost.seen(pager.findViewById(R.id.ll_click_attention)));
        assertTrue(AppHost.seen(pager.findViewById(R.id.ll_click_shangpin)));
        assertTrue(AppHost.seen(posts.getChildAt(0).findViewById(R.id.ll_share)));
        assertTrue(AppHost.seen(posts.getChildAt(0).findViewById(R.id.ll_dianzan)));
    }

    @Test
    public void switchingTabsWhileAPageLoadsListsTheLastTabsPageOnce() {
        FindV4DetailPagerActivity pager = AppHost.launch(FindV4DetailPagerActivity.class, new Intent().putExtra("topicId", "1"));
        pager.findViewById(R.id.ll_click_shangpin).performClick();
        pager.findViewById(R.id.ll_click_attention).performClick();
        // Three GET requests to /api/web/article are expected, one from the launch and one per tab
        // click; the count is taken only after all three are logged and AppHost is settled.
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().filter(line -> line.startsWith("GET /api/web/article ")).count() == 3
                && AppHost.settled()));
        // Four items are expected once all three answers are in.
        assertEquals(4, ((RecyclerView) pager.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aLoadMoreRefusedByTheServerEndsItsSpinnerAndTheNextOneIsSent() {
        FindV4DetailPagerActivity pager = AppHost.launch(FindV4DetailPagerActivity.class, new Intent().putExtra("topicId", "1"));
        RecyclerView posts = pager.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> posts.getChildCount() >= 2 && AppHost.settled()));
        // The next article request is answered with ret 1 and msg "x", so the load-more fails and
        // "x" is the toast expected below.
        AppHost.backend().answer("article", "{\"ret\":1,\"msg\":\"x\"}");
        SmartRefreshLayout pull = pager.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it actually starts a load-more.
        assertTrue(pull.autoLoadMore());
        // Moving the clock 1000 ms lets the started load-more send its request and get the failing
        // answer.
        AppHost.advance(1000);
        assertTrue(AppHost.idleUntil(() -> "x".equals(AppHost.toast())));
        AppHost.advance(3000);
        // After a further 3000 ms the layout must be back at RefreshState.None, so the failure
        // path has to end the load-more rather than leave it spinning.
        assertTrue(AppHost.idleUntil(() -> pull.getState() == RefreshState.None));
        // reset lets the next article request get a normal answer; its parameters appearing shows
        // the second load-more was sent.
        AppHost.backend().reset();
        assertTrue(pull.autoLoadMore());
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/article") != null));
    }
}
