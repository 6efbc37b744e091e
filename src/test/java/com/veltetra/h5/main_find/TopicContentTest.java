/*
 * Tests TopicDiscussionActivity opened with topic id 5. The first test checks that the topic's
 * HTML body reaches the WebView through loadDataWithBaseURL as text/html, and that no visible text
 * shows raw "<p>" tags. The other two click like controls, one on a nested reply and one on the
 * top entry. They check the like request's commentId, the toast, the count and the liked drawable.
 * They also check that a second click followed by a rebind sends no further like request.
 */
package com.veltetra.h5.main_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TopicContentTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theTopicsHtmlTextIsRenderedNotShownAsTags() {
        // as the discover feed opens a topic discussion
        TopicDiscussionActivity screen = AppHost.launch(TopicDiscussionActivity.class, new Intent().putExtra("id", 5));
        // Waiting for the topic title to show means the topic request has been answered before the
        // WebView is inspected.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("手帐排版的五个小技巧")));
        // ShadowWebView keeps the last loadDataWithBaseURL call, so mimeType and data show exactly
        // what the activity handed the WebView.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.startsWith("<p>"));
        // Checked across all visible text, so the markup may reach only the WebView and must not
        // be set into any text view.
        assertFalse(AppHost.visibleTexts(screen).stream().anyMatch(text -> text.contains("<p>")));
    }

    @Test
    public void likingAReplyInTheDiscussionMarksItLiked() {
        TopicDiscussionActivity screen = AppHost.launch(TopicDiscussionActivity.class, new Intent().putExtra("id", 5));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Each outer row holds its own pinlun_recycler_view of replies, so both counts must be
        // above zero before getChildAt(0) can be used on the inner list.
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() > 0
                && ((RecyclerView) rows.getChildAt(0).findViewById(R.id.pinlun_recycler_view)).getChildCount() > 0));
        View reply = ((RecyclerView) rows.getChildAt(0).findViewById(R.id.pinlun_recycler_view)).getChildAt(0);
        assertEquals("谢谢喜欢～", ((TextView) reply.findViewById(R.id.text_comment_content)).getText().toString());

        reply.findViewById(R.id.img_dianzan).performClick();
        // The wait ends only when the like request is recorded and AppHost is settled, so the
        // toast and the reply's views are read after the answer is handled.
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/article/comment/like") != null && AppHost.settled()));
        assertEquals("点赞成功", AppHost.toast());
        assertEquals("21", AppHost.backend().parameters("/api/web/article/comment/like").get("commentId"));
        assertEquals("1", ((TextView) reply.findViewById(R.id.text_dianzan_num)).getText().toString());
        // The liked icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.zuoping_yidianzan, shadowOf(((ImageView) reply.findViewById(R.id.img_dianzan)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLikedEntryStaysLikedOnRebindAndIsNotLikedAgain() {
        TopicDiscussionActivity screen = AppHost.launch(TopicDiscussionActivity.class, new Intent().putExtra("id", 5));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() > 0));
        rows.getChildAt(0).findViewById(R.id.ll_dianzan).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/article/comment/like") != null && AppHost.settled()));

        // A second click on the already liked entry, then notifyItemChanged, rebinds the row from
        // the adapter's data, so the liked state has to live in that data and not only in the
        // views.
        rows.getChildAt(0).findViewById(R.id.ll_dianzan).performClick();
        rows.getAdapter().notifyItemChanged(0);
        assertTrue(AppHost.idleUntil(() -> AppHost.settled() && !rows.isLayoutRequested()));
        // Every logged request containing the like path is counted, so exactly 1 means the second
        // click sent nothing; the rebound row must still show "13".
        assertEquals(1, AppHost.backend().requests().stream().filter(line -> line.contains("/article/comment/like")).count());
        assertEquals("13", ((TextView) rows.getChildAt(0).findViewById(R.id.text_atten_dianzan)).getText().toString());
    }
}
