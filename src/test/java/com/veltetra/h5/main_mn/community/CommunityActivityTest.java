/*
 * Robolectric tests of the community screen in club mode (type shetuan) and painter mode (type
 * huashi). The page helper finds the hosted fragment's view by class. The tests then look up each
 * grid in it by id and tap the tab headers to switch which grid is visible, waiting with idleUntil
 * until showsRows sees drawn rows. Follow taps and the side-bar letter tap are checked through
 * button text, toasts, and the parameters the fake backend recorded for the follow and letter-list
 * endpoints.
 */
package com.veltetra.h5.main_mn.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_mn.fragment.ItemShetuanFragment;
import com.veltetra.h5.main_mn.fragment.ShetuanListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CommunityActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /**
     * Returns the view of the first attached fragment of the given class, or null. Callers use the
     * result at once, so a missing fragment fails the test with a NullPointerException.
     */
    private static View page(CommunityActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** The grid's list (a PullLoadMoreRecyclerView holds its RecyclerView inside) shows at least two rows. */
    private static boolean showsRows(View grid) {
        // A grid id may name the RecyclerView itself or a wrapper whose first child is one; any
        // other layout makes the cast fail.
        RecyclerView list = grid instanceof RecyclerView ? (RecyclerView) grid : (RecyclerView) ((ViewGroup) grid).getChildAt(0);
        // The second row must show its follow button, so the wait ends only once rows carrying
        // that button are on screen.
        return list.getChildCount() >= 2 && AppHost.seen(list.getChildAt(0)) && AppHost.seen(list.getChildAt(1).findViewById(R.id.text_item_attention));
    }

    @Test
    public void theClubsTabsSwitchBetweenTheNewestComprehensiveAndLetterGrids() {
        CommunityActivity screen = AppHost.launch(CommunityActivity.class, new Intent().putExtra("type", "shetuan"));
        View clubs = page(screen, ItemShetuanFragment.class);
        View newest = clubs.findViewById(R.id.rv_attention_state);
        View comprehensive = clubs.findViewById(R.id.rv_attention_shetuan);
        View letters = clubs.findViewById(R.id.rv_recommend_attention);
        assertTrue(AppHost.idleUntil(() -> showsRows(newest)));
        // At first only the newest grid shows; the other two stay hidden until their headers are
        // tapped.
        assertFalse(AppHost.seen(comprehensive) || AppHost.seen(letters));
        assertTrue(AppHost.visibleTexts(screen).containsAll(java.util.Arrays.asList("上新社团", "综合社团", "全部社团")));

        clubs.findViewById(R.id.rl_shetuan).performClick();
        assertTrue(AppHost.idleUntil(() -> showsRows(comprehensive)));
        assertFalse(AppHost.seen(newest));
        // The comprehensive grid is shown together with the text_more view.
        assertTrue(AppHost.seen(clubs.findViewById(R.id.text_more)));

        clubs.findViewById(R.id.rl_quanbushetuan).performClick();
        assertTrue(AppHost.idleUntil(() -> showsRows(letters)));
        // The letter grid comes with the side bar, and the comprehensive grid is hidden again.
        assertTrue(AppHost.seen(clubs.findViewById(R.id.sideBar)));
        assertFalse(AppHost.seen(comprehensive));
    }

    @Test
    public void thePaintersTabsSwitchBetweenTheNewestAndLetterGrids() {
        CommunityActivity screen = AppHost.launch(CommunityActivity.class, new Intent().putExtra("type", "huashi"));
        View painters = page(screen, ShetuanListFragment.class);
        View newest = painters.findViewById(R.id.rv_attention_state);
        View letters = painters.findViewById(R.id.rv_recommend_attention);
        assertTrue(AppHost.idleUntil(() -> showsRows(newest)));
        assertFalse(AppHost.seen(letters));

        painters.findViewById(R.id.rl_quanbushetuan).performClick();
        assertTrue(AppHost.idleUntil(() -> showsRows(letters)));
        assertTrue(AppHost.seen(painters.findViewById(R.id.sideBar)));
        assertFalse(AppHost.seen(newest));
        // Tapping the newest header switches back, checking that the tabs toggle in both
        // directions.
        painters.findViewById(R.id.rl_shangxinshetuan).performClick();
        assertTrue(AppHost.idleUntil(() -> showsRows(newest)));
        assertFalse(AppHost.seen(letters));
    }

    /** The 关注 button of the grid's row at that position, as drawn last. */
    private static TextView followButton(RecyclerView grid, int position) {
        // Throws a NullPointerException when the position has no holder, so callers wait for rows
        // first. Going through the holder follows a rebound row instead of a stale child view.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_item_attention);
    }

    @Test
    public void aGridsFollowButtonUnfollowsAFollowedClubAndFollowsAnOther() {
        CommunityActivity screen = AppHost.launch(CommunityActivity.class, new Intent().putExtra("type", "shetuan"));
        RecyclerView newest = page(screen, ItemShetuanFragment.class).findViewById(R.id.rv_attention_state);
        assertTrue(AppHost.idleUntil(() -> showsRows(newest)));
        // In the test data row 0 starts followed and row 1 does not. Each tap flips the text,
        // shows a toast, and sends follow with that row's user id: 2 first, then 3.
        assertEquals("已关注", followButton(newest, 0).getText().toString());
        followButton(newest, 0).performClick();
        assertTrue(AppHost.idleUntil(() -> "关注".equals(followButton(newest, 0).getText().toString())));
        assertEquals("已取消关注", AppHost.toast());
        assertEquals("2", AppHost.backend().parameters("/api/web/user/follow").get("userId"));

        followButton(newest, 1).performClick();
        assertTrue(AppHost.idleUntil(() -> "已关注".equals(followButton(newest, 1).getText().toString())));
        assertEquals("已关注", AppHost.toast());
        assertEquals("3", AppHost.backend().parameters("/api/web/user/follow").get("userId"));
    }

    @Test
    public void aSideBarLetterLoadsThatLettersClubs() {
        CommunityActivity screen = AppHost.launch(CommunityActivity.class, new Intent().putExtra("type", "shetuan"));
        View clubs = page(screen, ItemShetuanFragment.class);
        clubs.findViewById(R.id.rl_quanbushetuan).performClick();
        assertTrue(AppHost.idleUntil(() -> showsRows(clubs.findViewById(R.id.rv_recommend_attention))));
        // Clearing the recorded requests means the wait below passes only on a letter-list request
        // made after the tap.
        AppHost.backend().reset();

        // The tap on the side bar is expected to select M; both the request's letter and the
        // text_zimu label must show it.
        AppHost.tap(clubs.findViewById(R.id.sideBar));
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/user/letter-list") != null));
        assertEquals("M", AppHost.backend().parameters("/api/web/user/letter-list").get("letter"));
        assertEquals("M", ((TextView) clubs.findViewById(R.id.text_zimu)).getText().toString());
    }
}
