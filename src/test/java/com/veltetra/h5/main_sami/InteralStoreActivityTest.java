/*
 * Tests the points store's gift list and its two controls: a point range chosen from a popup list,
 * and a sort toggle. Either control sends a fresh GET /api/web/point whose query carries the
 * chosen values. The list empties until the reply arrives, so each step waits in twoRowsSeen
 * before the next action. Backend checks match request lines by prefix and query fragments, or
 * read the parsed parameters recorded for /api/web/point.
 */
package com.veltetra.h5.main_sami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class InteralStoreActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Whether the list holds and shows two rows (a reload empties it until its reply comes). */
    private static boolean twoRowsSeen(RecyclerView list) {
        // The adapter count shows that the data is in, the child count shows that rows are laid
        // out, and seen shows that the first two rows are actually visible; a reload can pass one
        // of these checks while failing the others.
        return AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2
                && list.getChildCount() >= 2 && AppHost.seen(list.getChildAt(0)) && AppHost.seen(list.getChildAt(1)));
    }

    @Test
    public void theGiftsAreShownUnderTheRangeAndSortBar() {
        InteralStoreActivity screen = AppHost.launch(InteralStoreActivity.class, new Intent());
        assertTrue(twoRowsSeen(screen.findViewById(R.id.recyclerView)));
        assertTrue(AppHost.seen(screen.findViewById(R.id.ll_range)));
        assertTrue(AppHost.seen(screen.findViewById(R.id.ll_integral_scree)));
        // 1280 is the user's point balance, and it is shown with the bar labels and two gift
        // names.
        assertTrue(AppHost.visibleTexts(screen).containsAll(java.util.Arrays.asList("1280", "兑换记录", "积分范围", "积分排序", "樱花季和纸胶带", "森林系手绘贴纸")));
    }

    @Test
    public void aRangePickedInItsPopupReloadsTheGifts() {
        InteralStoreActivity screen = AppHost.launch(InteralStoreActivity.class, new Intent());
        assertTrue(twoRowsSeen(screen.findViewById(R.id.recyclerView)));
        screen.findViewById(R.id.ll_range).performClick();
        // A PopupWindow is not a Dialog, so it is fetched from the application's shadow, which
        // records the latest one shown.
        PopupWindow popup = shadowOf((Application) AppHost.context()).getLatestPopupWindow();
        RecyclerView ranges = popup.getContentView().findViewById(R.id.integral_recycler_view);
        // twoRowsSeen also works on the range list, which needs at least two visible rows before
        // the third is clicked.
        assertTrue(twoRowsSeen(ranges));
        // The third range row (child 2) asks for points 500 to 1000, as the query checked below
        // shows.
        ranges.getChildAt(2).performClick();
        // The trailing space in "GET /api/web/point " excludes longer paths such as
        // /api/web/point/exchange.
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/point ") && line.contains("pointStart=500") && line.contains("pointEnd=1000"))));
        assertTrue(twoRowsSeen(screen.findViewById(R.id.recyclerView)));
    }

    @Test
    public void theSortControlAsksForAscendingThenDescendingPoints() {
        InteralStoreActivity screen = AppHost.launch(InteralStoreActivity.class, new Intent());
        assertTrue(twoRowsSeen(screen.findViewById(R.id.recyclerView)));
        // The first tap asks for ascending order; the second tap, after the reload, asks for
        // descending.
        screen.findViewById(R.id.ll_integral_scree).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/point ") && line.contains("sort=asc"))));
        // The sorted request still carries listType integral and starts again from page 1.
        assertEquals("integral", AppHost.backend().parameters("/api/web/point").get("listType"));
        assertEquals("1", AppHost.backend().parameters("/api/web/point").get("page"));
        assertTrue(twoRowsSeen(screen.findViewById(R.id.recyclerView)));
        screen.findViewById(R.id.ll_integral_scree).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/point ") && line.contains("sort=desc"))));
        assertTrue(twoRowsSeen(screen.findViewById(R.id.recyclerView)));
    }
}
