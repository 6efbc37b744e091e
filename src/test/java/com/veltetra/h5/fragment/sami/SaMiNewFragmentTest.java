/*
 * Robolectric tests of SaMiNewFragment as MainActivityNew shows it at tab position 2. samiTab
 * launches the activity and waits until a visible SaMiNewFragment's product grid,
 * tuijian_recycler_view, has at least two rows, then hands the fragment's root view to each test.
 * The tests check that the menu, the grid and the coin and guide texts are seen. They check that
 * the coin row, guide, notice switcher and banner start the expected screens, read from
 * Robolectric's shadow of the hosting activity. They also check that a section tab reloads the
 * grid and that paging asks the backend for page 2 with that section's parameters.
 */
package com.veltetra.h5.fragment.sami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_sami.MessageDetailActivity;
import com.veltetra.h5.main_sami.SignActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SaMiNewFragmentTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The sami tab as the tab host shows it, once its grid has arrived. */
    private static View samiTab() {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, new Intent().putExtra("defaultItemPos", 2));
        // Holds the matching fragment's view so the lambda can hand it back.
        View[] tab = new View[1];
        assertTrue(AppHost.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The grid needs two rows because the grid check in
                // theMenuAndTheProductGridAreShown asks for at least two.
                if (f instanceof SaMiNewFragment && AppHost.seen(f.getView())
                        && ((RecyclerView) f.getView().findViewById(R.id.tuijian_recycler_view)).getChildCount() >= 2) {
                    tab[0] = f.getView();
                }
            }
            return tab[0] != null;
        }));
        return tab[0];
    }

    /**
     * Fails unless the list and each of its attached children are seen and it has at least atLeast
     * children. Only the laid-out children are checked, not every adapter item.
     */
    private static void allSeen(RecyclerView list, int atLeast) {
        assertTrue(AppHost.seen(list));
        assertTrue(list.getChildCount() >= atLeast);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue("row " + i, AppHost.seen(list.getChildAt(i)));
        }
    }

    @Test
    public void theMenuAndTheProductGridAreShown() {
        View tab = samiTab();
        allSeen(tab.findViewById(R.id.recycler_view_transverse), 5);
        allSeen(tab.findViewById(R.id.tuijian_recycler_view), 2);
        assertTrue(AppHost.seen(tab.findViewById(R.id.text_coin_info)));
        assertTrue(AppHost.seen(tab.findViewById(R.id.text_fingerpost)));
    }

    /**
     * The tab's context is the hosting activity, so its shadow reports the next activity started
     * by any click in the tab. Each call takes that intent off the queue, so every click is
     * checked right after it.
     */
    private static Intent next(View tab) {
        return shadowOf((Activity) tab.getContext()).getNextStartedActivity();
    }

    @Test
    public void theCoinRowGuideNoticesAndBannerOpenTheirPages() {
        View tab = samiTab();
        tab.findViewById(R.id.ll_coin_info).performClick();
        // Both links are compared by suffix only, so the host part of the URL is not fixed by the
        // test.
        assertTrue(next(tab).getStringExtra("link").endsWith("/ideasDetail"));
        tab.findViewById(R.id.text_fingerpost).performClick();
        assertTrue(next(tab).getStringExtra("link").endsWith("/helpDetail?category=67"));

        // the arrow moves the notices on to the second, a text notice, which a tap opens
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts((Activity) tab.getContext()).contains("新品上架：夏季防晒好物合集")));
        tab.findViewById(R.id.iv_announcement_more).performClick();
        tab.findViewById(R.id.cts_customtextswitcher).performClick();
        Intent notice = next(tab);
        assertEquals(MessageDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("端午节发货安排通知", notice.getStringExtra("title"));

        // the top banner's first picture goes to its url, the sign-in page
        ViewGroup pager = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(AppHost.idleUntil(() -> pager.getChildCount() > 0));
        ImageView first = (ImageView) pager.getChildAt(0);
        first.performClick();
        assertEquals(SignActivity.class.getName(), next(tab).getComponent().getClassName());
    }

    @Test
    public void aSectionTabShowsItsListAndTheGridPagesOnWithItsParameters() {
        View tab = samiTab();
        RecyclerView sections = tab.findViewById(R.id.recyclerView_label_one);
        RecyclerView grid = tab.findViewById(R.id.tuijian_recycler_view);
        // All three section tabs must be laid out before the one at index 1 can be clicked.
        assertTrue(AppHost.idleUntil(() -> sections.getChildCount() == 3));
        // 金币抵扣 shows its two goods in place of the first section's activity and three goods
        sections.getChildAt(1).performClick();
        assertTrue(AppHost.idleUntil(() -> grid.getAdapter().getItemCount() == 2));

        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoLoadMore();
        AppHost.advance(1000);
        // the next page's four goods follow the two
        assertTrue(AppHost.idleUntil(() -> grid.getAdapter().getItemCount() == 6));
        // The parameters recorded for the recommend endpoint must carry coinRatio 1 from the 金币抵扣
        // section and page 2 from the load-more that followed page 1.
        Map<String, String> sent = AppHost.backend().parameters("/api/web/product/recommend");
        assertEquals("1", sent.get("coinRatio"));
        assertEquals("2", sent.get("page"));
    }
}
