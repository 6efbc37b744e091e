/*
 * Drives ReplyActivity on a fixed 360x740dp screen, with each test starting logged in. One test
 * checks that the input box and the title-bar send button are visible and that sending with no
 * text only raises a toast. The other types a reply and sends it. It then checks that the activity
 * finishes with RESULT_OK and that the comment create request carried aid and parentId from the
 * launch intent and the typed text as comment.
 */
package com.veltetra.h5.main_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ReplyActivityTest {

    /**
     * Runs before each test, so every launch happens as a logged-in user.
     */
    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theReplyBoxAndItsSendButtonAreShownAndAnEmptyReplyIsRefused() {
        ReplyActivity reply = AppHost.launch(ReplyActivity.class, new Intent().putExtra("aid", "2").putExtra("nickname", "小鹿插画").putExtra("isSubComment", true));
        assertTrue(AppHost.seen(reply.findViewById(R.id.et_user_input)));
        View send = reply.findViewById(R.id.tv_titlebar_right);
        assertTrue(AppHost.seen(send));
        assertTrue(AppHost.visibleTexts(reply).contains("发送"));
        // Nothing has been typed, so this click is the empty-input case and must stop at the
        // '请输入评论内容' toast.
        send.performClick();
        assertEquals("请输入评论内容", AppHost.toast());
    }

    @Test
    public void aReplyToACommentIsSentWithItsParentAndClosesTheBox() {
        ReplyActivity reply = AppHost.launch(ReplyActivity.class, new Intent().putExtra("aid", "2").putExtra("parentId", "11")
                .putExtra("nickname", "小鹿插画").putExtra("isSubComment", true));
        ((EditText) reply.findViewById(R.id.et_user_input)).setText("同款在哪买");
        reply.findViewById(R.id.tv_titlebar_right).performClick();
        // Sending goes through the backend, so the test waits for isFinishing instead of checking
        // it right after the click.
        assertTrue(AppHost.idleUntil(reply::isFinishing));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // Read only after the activity has finished, so the create request has already been made.
        Map<String, String> sent = AppHost.backend().parameters("/api/web/article/comment/create");
        assertEquals("2", sent.get("aid"));
        assertEquals("11", sent.get("parentId"));
        assertEquals("同款在哪买", sent.get("comment"));
    }
}
