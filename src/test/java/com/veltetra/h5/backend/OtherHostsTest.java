/*
 * Covers screens whose requests go to hosts other than the main one, all answered by the test's
 * backend server. One test checks the message screen's unread counts and its followed posts; the
 * other checks how the article notice list pages after a refused load-more. rows reads the item
 * count off the RecyclerView inside a screen's recyclerview view. Replies are swapped between
 * steps with backend().answer, so the order of answer calls and scrolls decides which reply each
 * request gets.
 */
package com.veltetra.h5.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.message.AttentionDongtaiActivity;
import com.veltetra.h5.message.MessageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Screens that ask hosts other than www.app.example, or https: the stand-in answers them all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class OtherHostsTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The rows of the screen's PullLoadMoreRecyclerView; none before its first page has come. */
    private static int rows(Activity screen) {
        // The recyclerview id is on a ViewGroup, and its first child is the RecyclerView itself.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) ((ViewGroup) screen.findViewById(R.id.recyclerview)).getChildAt(0)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The old message screen (https) shows its unread counts, and its "dynamics" row lists the followed users' posts. */
    @Test
    public void messagesShowTheirCountsAndTheFollowedPosts() {
        MessageActivity messages = AppHost.launch(MessageActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> "3".equals(AppHost.text(messages, R.id.text_dongtai_num))));
        assertEquals("5", AppHost.text(messages, R.id.text_shangxin_num));
        assertEquals("4", AppHost.text(messages, R.id.text_tongzhi_num));
        // The group-buy badge is expected hidden, not merely empty.
        assertEquals(View.GONE, messages.findViewById(R.id.text_kaituan_num).getVisibility());

        messages.findViewById(R.id.rl_dongtai).performClick();
        Activity dongtai = AppHost.follow(messages);
        assertTrue(dongtai instanceof AttentionDongtaiActivity);
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(dongtai).contains("新手拼贴入门：从一卷纸胶带开始")));
        assertTrue(AppHost.visibleTexts(dongtai).contains("关注的动态"));
        assertTrue(rows(dongtai) > 1);
    }

    /** A load-more that the server refuses is asked for again, not skipped, on the next scroll to the end. */
    @Test
    public void aRefusedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // The notice reply is read from the data file and then grown by seven more entries. Each
        // added entry copies an earlier one, and once the loop passes the file's own entries it
        // copies earlier copies. The first page then reaches the 10 rows waited for below, and
        // scrolling to its end asks for page 2.
        JSONObject reply = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/usernotice/article.json")), StandardCharsets.UTF_8));
        JSONArray notices = reply.getJSONObject("datas").getJSONArray("content");
        for (int i = 0; i < 7; i++) {
            notices.put(notices.get(i));
        }
        AppHost.backend().answer("usernotice/article", reply.toString());
        AttentionDongtaiActivity screen = AppHost.launch(AttentionDongtaiActivity.class, new Intent().putExtra("type", "article"));
        assertTrue(AppHost.idleUntil(() -> rows(screen) == 10));
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.recyclerview)).getChildAt(0);

        // From here the backend refuses the list with ret 1. The scroll to the end gets that
        // reply, and its msg shows as a toast.
        AppHost.backend().answer("usernotice/article", "{\"ret\":1,\"msg\":\"busy\"}");
        list.scrollBy(0, 5000);
        assertTrue(AppHost.idleUntil(() -> "busy".equals(AppHost.toast())));
        // The refused request was the one for page 2.
        assertEquals("2", AppHost.backend().parameters("/api/web/usernotice/article").get("page"));

        // The full reply is restored before scrolling again. Scrolling up 600 and back down makes
        // the list reach its end anew, which starts another load-more.
        AppHost.backend().answer("usernotice/article", reply.toString());
        list.scrollBy(0, -600);
        list.scrollBy(0, 5000);
        assertTrue(AppHost.idleUntil(() -> rows(screen) == 20));
        // The rows went from 10 to 20 and the last request still asked for page 2, so the refused
        // page was not counted as loaded.
        assertEquals("2", AppHost.backend().parameters("/api/web/usernotice/article").get("page"));
    }
}
