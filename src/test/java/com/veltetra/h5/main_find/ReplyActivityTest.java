package com.veltetra.h5.main_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ReplyActivityTest {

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
        send.performClick();
        assertEquals("请输入评论内容", AppHost.toast());
    }
}
