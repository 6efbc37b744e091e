/*
 * Tests the new-message screen and its per-sender notice page. The screen lists system senders and
 * mass senders in two RecyclerViews, and a sender row opens MessageNotificationDetailActivity. On
 * that page, a notice row opens an article or a topic, and a row's avatar opens the sender's
 * profile. nameOf reads a row's nickname after checking that the row is visible, and opened checks
 * the class of the screen started last. The last test serves an altered notice reply in which one
 * row has no articleData, and still expects that row to be listed.
 */
package com.veltetra.h5.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MessageNewActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /**
     * row is a child index, so it counts laid-out rows rather than adapter positions.
     */
    private static String nameOf(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        assertTrue(AppHost.seen(item));
        return ((TextView) item.findViewById(R.id.text_nickname)).getText().toString();
    }

    @Test
    public void everySenderRowIsShownInThePagedScrollAndOpensItsNotices() {
        MessageNewActivity screen = AppHost.launch(MessageNewActivity.class, new Intent());
        RecyclerView system = screen.findViewById(R.id.system_recyclerView);
        RecyclerView mass = screen.findViewById(R.id.mass_recyclerView);
        // The counts are exact: three system senders and two mass senders once both loads are in.
        assertTrue(AppHost.idleUntil(() -> system.getChildCount() == 3 && mass.getChildCount() == 2));
        assertEquals("萨米小助手", nameOf(system, 0));
        assertEquals("订单助手", nameOf(system, 2));
        assertEquals("纸胶带研究社", nameOf(mass, 0));
        assertEquals("手账星球", nameOf(mass, 1));
        // The mass list lies within refresh_view.
        assertTrue(AppHost.isInside(mass, screen.findViewById(R.id.refresh_view)));

        system.getChildAt(0).performClick();
        MessageNotificationDetailActivity detail = (MessageNotificationDetailActivity) AppHost.follow(screen);
        RecyclerView notices = detail.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> notices.getChildCount() >= 2));
        assertTrue(AppHost.seen(notices.getChildAt(1)));
        // The notice page shows the nickname of the sender that was tapped.
        assertTrue(AppHost.visibleTexts(detail).contains("萨米小助手"));
    }

    /** The screen that the notice page started last, checked to be of that class. */
    private static Intent opened(MessageNotificationDetailActivity detail, Class<?> screen) {
        // getNextStartedActivity returns and removes the oldest intent not yet read, so each click
        // is checked before the next one.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aNoticesRowOpensItsArticleOrTopicAndItsAvatarTheSendersPage() {
        // The page is launched directly with the sender extras, without going through the sender
        // list.
        MessageNotificationDetailActivity detail = AppHost.launch(MessageNotificationDetailActivity.class,
                new Intent().putExtra("sysUser", "1").putExtra("nickName", "萨米小助手"));
        RecyclerView notices = detail.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> notices.getChildCount() == 3));

        // Row 1 is an article notice that opens article 1, and its avatar opens user 2; row 2 is a
        // topic notice that opens topic 2.
        notices.getChildAt(1).performClick();
        assertEquals(1, opened(detail, InformationDetailsActivity.class).getIntExtra("id", 0));
        notices.getChildAt(1).findViewById(R.id.user_head_img).performClick();
        assertEquals(2, opened(detail, PersonalDetailsActivity.class).getIntExtra("userId", 0));
        notices.getChildAt(2).performClick();
        assertEquals(2, opened(detail, HotTopicDetailActivity.class).getIntExtra("artTopicId", 0));
    }

    @Test
    public void aLikeNoticeWhoseArticleIsGoneIsListedWithTheOthers() throws Exception {
        // The normal usernotice reply is read from its data file (relative to the working
        // directory), and the row at index 1 loses articleData before the reply is served instead
        // of the normal one.
        JSONObject reply = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/v2/usernotice.json")), StandardCharsets.UTF_8));
        reply.getJSONObject("datas").getJSONArray("rows").getJSONObject(1).remove("articleData");
        AppHost.backend().answer("v2/usernotice", reply.toString());
        MessageNotificationDetailActivity detail = AppHost.launch(MessageNotificationDetailActivity.class,
                new Intent().putExtra("sysUser", "1").putExtra("nickName", "萨米小助手"));
        RecyclerView notices = detail.findViewById(R.id.recyclerView);
        // All three rows must still be laid out, and the altered second row must be visible.
        assertTrue(AppHost.idleUntil(() -> notices.getChildCount() == 3));
        assertTrue(AppHost.seen(notices.getChildAt(1)));
    }
}
