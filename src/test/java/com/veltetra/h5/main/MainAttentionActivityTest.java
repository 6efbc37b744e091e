/*
 * Robolectric test on a 360x740 dp screen that opens the attention screen with an empty intent. It
 * checks that a back button stands in the title bar in place of the title, and that tapping it
 * finishes the activity.
 */
package com.veltetra.h5.main;

import static org.junit.Assert.assertFalse;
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
public class MainAttentionActivityTest {

    @Before
    public void loggedIn() {
        // Each test starts from a logged-in session set up through AppHost.
        AppHost.loggedIn();
    }

    @Test
    public void aBackButtonInPlaceOfTheTitleCloses() {
        // started as MeFragment starts it, without extras
        MainAttentionActivity screen = AppHost.launch(MainAttentionActivity.class, new Intent());
        View back = screen.findViewById(R.id.tv_titlebar_left);
        assertTrue(AppHost.seen(back));
        assertFalse(AppHost.seen(screen.findViewById(R.id.text_title)));
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
