/*
 * Robolectric tests of the collage post screen opened with type 拼贴: liking a post, filtering by
 * topic chip and by tab, and tapping the more-topics button after the topic list failed. open
 * waits for eight posts, which is the first page plus the follow-up page, then advances the clock
 * so rows are bound. likes reads a row's count through its current holder. listRequest waits for
 * the recorded discover request and returns its parameters.
 */
package com.veltetra.h5.main_mn.pintie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PintieMainActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Opened as the discover page's 拼贴 entry opens it; waits for the first page and its follow-up page (four posts each). */
    private static PintieMainActivity open() {
        PintieMainActivity screen = AppHost.launch(PintieMainActivity.class, new Intent().putExtra("type", "拼贴"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Eight items means both four-post pages arrived; at least two drawn children give
        // positions 0 and 1 their holders.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8 && list.getChildCount() >= 2));
        AppHost.advance(100);
        return screen;
    }

    private static String likes(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_dianzan_num)).getText().toString();
    }

    /** The parameters of the next list request. */
    private static Map<String, String> listRequest() {
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/article/discover") != null));
        return AppHost.backend().parameters("/api/web/article/discover");
    }

    @Test
    public void aPostsLikeIsSentCountedForThatPostAloneAndTakenBackByTheNextTap() {
        // The user id is stored before the screen loads its posts.
        PreferenceStore.setUserId(AppHost.context(), "3");
        PintieMainActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("128", likes(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_dianzan_view).performClick();
        assertTrue(AppHost.idleUntil(() -> "129".equals(likes(list, 0))));
        assertEquals("1", AppHost.backend().parameters("/api/web/v2/article/like").get("aid"));
        // Bound again (as when it scrolls back), the liked post still counts its like once.
        list.getAdapter().notifyItemChanged(0);
        // notifyItemChanged schedules a rebind; advancing the clock lets it run before the count
        // is read.
        AppHost.advance(100);
        assertEquals("129", likes(list, 0));

        // Reloaded, the liked post keeps its like and the others (post 3 by the user's own id) none.
        ((ViewGroup) screen.findViewById(R.id.flow_layout)).getChildAt(2).performClick();
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(2) != null));
        assertEquals("129", likes(list, 0));
        assertEquals("64", likes(list, 2));

        // A second tap on the liked post takes the like back, returning the count from 129 to 128.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_dianzan_view).performClick();
        assertTrue(AppHost.idleUntil(() -> "128".equals(likes(list, 0))));
    }

    @Test
    public void aTopicChipAndATabReloadThePostsWithTheirFilter() {
        PintieMainActivity screen = open();
        ViewGroup topics = screen.findViewById(R.id.flow_layout);
        assertEquals("#我的夏日拼贴#", ((TextView) topics.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
        // The reset before each tap makes listRequest wait for the request that tap sends, not an
        // earlier one.
        AppHost.backend().reset();
        topics.getChildAt(1).performClick();
        assertEquals("1", listRequest().get("topicId"));

        AppHost.backend().reset();
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        Map<String, String> request = listRequest();
        assertEquals("手帐", request.get("tags"));
        // The tab sends its tag, clears the topic filter to an empty string, and hides the topic
        // row.
        assertEquals("", request.get("topicId"));
        assertFalse(AppHost.seen(screen.findViewById(R.id.ll_topic)));
    }

    @Test
    public void theMoreTopicsButtonAfterTheTopicsFailedToLoadLeavesTheScreenOpen() {
        // The topic-list endpoint answers with ret 1, so the screen has no topics when more is
        // tapped, and it must stay open.
        AppHost.backend().answer("topic/list", "{\"ret\":1,\"msg\":\"x\"}");
        PintieMainActivity screen = open();
        View more = screen.findViewById(R.id.img_loadmore);
        assertTrue(AppHost.seen(more));
        more.performClick();
        assertTrue(AppHost.idleUntil(AppHost::settled));
        assertFalse(screen.isFinishing());
    }
}
