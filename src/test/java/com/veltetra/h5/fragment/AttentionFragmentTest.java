/*
 * Tests the attention fragment as MainAttentionActivity hosts it, with replies from the backend
 * server. It covers the shop list and its filter drawer, the attention tab's feed and hot topics,
 * taps on hot topics and their rebinding, following recommended users, an empty recommend reply,
 * recreation of the screen, and a filter menu that failed to load. listShown is the shared wait:
 * on every check it looks the list up inside the fragment container and requires the list and each
 * of its children to be seen. Tests that change a reply call backend().answer before launching,
 * and hotTopicsOpened packs that setup for the hot-topic cases.
 */
package com.veltetra.h5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.adapter2.HotTopicAdapter;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.MainAttentionActivity;
import com.veltetra.h5.main_find.InformationDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The focus tab's fragment, in MainAttentionActivity, the host that shows it alone (MeFragment opens it without extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AttentionFragmentTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Waits until the list in the fragment container shows {@code rows} rows or more, each seen. */
    private static boolean listShown(MainAttentionActivity screen, int listId, int rows) {
        // The lookup runs inside the condition, so a list created after the wait began is still
        // found. Searching within fragment_content limits it to the fragment's views.
        return AppHost.idleUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.fragment_content).findViewById(listId);
            // getChildCount counts only the rows that have been laid out, so rows is a minimum of
            // rows on screen, not of adapter items.
            if (!AppHost.seen(list) || list.getChildCount() < rows) {
                return false;
            }
            // Every child must also be seen, so a row that is off screen or not yet laid out keeps
            // the wait going.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!AppHost.seen(list.getChildAt(i))) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void theShopListShowsFirstUnderTheBarWithItsBadges() {
        MainAttentionActivity screen = AppHost.launch(MainAttentionActivity.class, new Intent());
        // the shop's rows are ItemCommodityFragment's own layout; here: its list is in the container and shown
        assertTrue(listShown(screen, R.id.recyclerView, 1));
        assertTrue(AppHost.seen(screen.findViewById(R.id.shang_pin_line)));
        assertTrue(AppHost.seen(screen.findViewById(R.id.img_search)));
        assertTrue(AppHost.seen(screen.findViewById(R.id.rl_message)));
        // the stockpile badge shows once its count's reply is handled
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(screen.findViewById(R.id.text_conserveCount))));
        // the shop list's filter opens only in its drawer, and the drawer's confirm closes it
        View ok = screen.findViewById(R.id.text_diolog_lijigoumai);
        // The confirm button is in the layout from the start but is not seen until the filter
        // drawer opens.
        assertFalse(AppHost.seen(ok));
        screen.findViewById(R.id.ll_shuaixuan).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(ok) && AppHost.visibleTexts(screen).contains("宽度")));
        ok.performClick();
        assertTrue(AppHost.idleUntil(() -> !AppHost.seen(ok)));
    }

    @Test
    public void theAttentionTabShowsTheFeedAndTheHotTopics() {
        MainAttentionActivity screen = AppHost.launch(MainAttentionActivity.class, new Intent());
        View attention = screen.findViewById(R.id.ll_click_attention);
        assertTrue(AppHost.seen(attention));
        attention.performClick();
        // The attention tab brings two lists, the followed feed and the hot topics, and each must
        // show at least two seen rows.
        assertTrue(listShown(screen, R.id.rv_attention_state, 2));
        assertTrue(listShown(screen, R.id.information_recycler_view, 2));
        assertTrue(AppHost.seen(screen.findViewById(R.id.attention_line)));
    }

    /** The focus tab opened with no followed users and these two hot topics (JSON objects, comma-separated). */
    private static MainAttentionActivity hotTopicsOpened(String topics) {
        // Both replies are set before launch: an empty follow list, and an article list holding
        // only the given topics, so the hot-topic rows are these two.
        AppHost.backend().answer("user/follow-list", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"content\":[]}}");
        AppHost.backend().answer("article/list", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"content\":[" + topics + "]}}");
        MainAttentionActivity screen = AppHost.launch(MainAttentionActivity.class, new Intent());
        screen.findViewById(R.id.ll_click_attention).performClick();
        assertTrue(listShown(screen, R.id.information_recycler_view, 2));
        return screen;
    }

    @Test
    public void aHotTopicWithoutAnArtTypeOpensNothingAndAnArticleOpensItsPage() {
        MainAttentionActivity screen = hotTopicsOpened("{\"id\":9,\"content\":\"无类型\",\"photo\":\"/a9.png\"},{\"id\":1,\"artType\":\"1\",\"title\":\"文章\",\"photo\":\"/a1.png\"}");
        RecyclerView topics = screen.findViewById(R.id.fragment_content).findViewById(R.id.information_recycler_view);
        // Activities started earlier are cleared, so the null check below sees only what the first
        // tap started.
        shadowOf(screen).clearNextStartedActivities();
        topics.getChildAt(0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        topics.getChildAt(1).performClick();
        assertEquals(InformationDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHotTopicRowBoundAgainToATopicWithoutPhotoOrArtTypeShowsNeitherImageNorText() {
        MainAttentionActivity screen = hotTopicsOpened("{\"id\":1,\"artType\":\"1\",\"title\":\"文章\",\"photo\":\"/a1.png\"},{\"id\":9,\"content\":\"无类型\"}");
        RecyclerView topics = screen.findViewById(R.id.fragment_content).findViewById(R.id.information_recycler_view);
        // The first row's topic has a photo and artType 1, so before the rebind its image has a
        // drawable and its text is seen.
        RecyclerView.ViewHolder row = topics.getChildViewHolder(topics.getChildAt(0));
        ImageView image = row.itemView.findViewById(R.id.topic_img);
        TextView content = row.itemView.findViewById(R.id.topic_content);
        assertNotNull(image.getDrawable());
        assertTrue(AppHost.seen(content));
        // as on a recycle: the first row's holder is bound to the second topic
        ((HotTopicAdapter) topics.getAdapter()).onBindViewHolder((HotTopicAdapter.HotTopicViewHolder) row, 1);
        assertTrue(AppHost.idleUntil(AppHost::settled));
        assertNull(image.getDrawable());
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void withNoOneFollowedTheRecommendedUsersAreFollowedButNotOneself() {
        AppHost.backend().answer("user/follow-list", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"content\":[]}}");
        // Id 6 is the second recommended user, so that row is the logged-in user's own.
        PreferenceStore.setUserId(AppHost.context(), "6");
        MainAttentionActivity screen = AppHost.launch(MainAttentionActivity.class, new Intent());
        screen.findViewById(R.id.ll_click_attention).performClick();
        // Three seen rows guarantee that both the followable row at index 0 and the own row at
        // index 1 exist.
        assertTrue(listShown(screen, R.id.rv_recommend_attention, 3));
        RecyclerView users = screen.findViewById(R.id.fragment_content).findViewById(R.id.rv_recommend_attention);
        // the user's own row (id 6) is refused without a request
        users.getChildAt(1).findViewById(R.id.text_item_attention).performClick();
        assertTrue(AppHost.idleUntil(() -> "无法关注自己！".equals(AppHost.toast())));
        // The space after follow keeps follow-list requests from matching, so only a real follow
        // request would fail this check.
        assertFalse(AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("POST /api/web/user/follow ")));
        TextView follow = users.getChildAt(0).findViewById(R.id.text_item_attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppHost.idleUntil(() -> "已关注".equals(follow.getText().toString())));
        // The follow request carried user id 5, the first row's user.
        assertEquals("5", AppHost.backend().parameters("/api/web/user/follow").get("userId"));
    }

    @Test
    public void aRecommendReplyWithoutUsersShowsNoRecommendedRows() {
        AppHost.backend().answer("user/follow-list", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"content\":[]}}");
        // The subscribe reply has datas but no users, so the recommend list has nothing to bind.
        AppHost.backend().answer("user/subscribe", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{}}");
        MainAttentionActivity screen = AppHost.launch(MainAttentionActivity.class, new Intent());
        screen.findViewById(R.id.ll_click_attention).performClick();
        assertTrue(listShown(screen, R.id.information_recycler_view, 2));
        // Waiting to settle after the hot topics show lets the subscribe reply be handled before
        // the recommend list is counted.
        assertTrue(AppHost.idleUntil(AppHost::settled));
        RecyclerView users = screen.findViewById(R.id.fragment_content).findViewById(R.id.rv_recommend_attention);
        assertEquals(0, users.getChildCount());
    }

    @Test
    public void afterTheScreenIsRecreatedTheShopListIsThereOnce() {
        // as on a rotation: the system rebuilds the screen from its saved state
        ActivityController<MainAttentionActivity> controller = Robolectric.buildActivity(MainAttentionActivity.class, new Intent()).setup();
        assertTrue(listShown(controller.get(), R.id.recyclerView, 1));
        // recreate saves the activity's state, destroys it and builds a new instance from that
        // state; controller.get then returns the new instance.
        controller.recreate();
        MainAttentionActivity screen = controller.get();
        assertTrue(listShown(screen, R.id.recyclerView, 1));
        // If a fragment restored from saved state and a new one added by the new instance were
        // both in the container, this count would be two.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.fragment_content)).getChildCount());
    }

    @Test
    public void tappingTheFiltersAllHeaderWhenItsMenuFailedToLoadKeepsTheDrawerOpen() {
        // not a list of menu entries: the drawer gets no menu
        AppHost.backend().answer("v2/index/params", "{}");
        MainAttentionActivity screen = AppHost.launch(MainAttentionActivity.class, new Intent());
        assertTrue(listShown(screen, R.id.recyclerView, 1));
        View ok = screen.findViewById(R.id.text_diolog_lijigoumai);
        screen.findViewById(R.id.ll_shuaixuan).performClick();
        // The test waits to settle before tapping the header, so the drawer has finished opening.
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(ok) && AppHost.settled()));
        screen.findViewById(R.id.ll_click_all).performClick();
        assertTrue(AppHost.idleUntil(AppHost::settled));
        // The confirm button is still seen after the tap, so the all header did not close the
        // drawer.
        assertTrue(AppHost.seen(ok));
    }
}
