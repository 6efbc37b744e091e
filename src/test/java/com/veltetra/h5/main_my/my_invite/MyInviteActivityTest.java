/*
 * Robolectric test that opens MyInviteActivity for a logged-in user and waits for the invite code
 * to show. It then taps copy and checks that the clipboard holds that code and the copied toast
 * appears.
 */
package com.veltetra.h5.main_my.my_invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyInviteActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void copyPutsTheInviteCodeOnTheClipboard() {
        // as the my tab's invite entry opens it
        MyInviteActivity screen = AppHost.launch(MyInviteActivity.class, new Intent());
        // Copy is tapped only after the code shows, because the clipboard is compared with that
        // same text.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(screen, R.id.text_invite_code).equals("SM8K2Q")));
        screen.findViewById(R.id.btn_copy).performClick();
        assertEquals("SM8K2Q", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("已复制到剪切板", AppHost.toast());
    }
}
