/*
 * Checks that the settings screen shows its title, help row and account cancellation row. Tapping
 * help must start MyHelpActivity with ApiUrls.helpUrl as the "url" extra. The test then launches
 * that intent itself and checks the help title and the URL its WebView loaded.
 */
package com.veltetra.h5.main_my.my_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_my.my_help.MyHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SamiSetActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theRowsCarryTheirWordsAndHelpOpensTheHelpPage() {
        SamiSetActivity screen = AppHost.launch(SamiSetActivity.class, new Intent());
        assertTrue(AppHost.seen(screen.findViewById(R.id.rl_help)));
        assertTrue(AppHost.seen(screen.findViewById(R.id.rl_cancel_account)));
        assertTrue(AppHost.visibleTexts(screen).containsAll(java.util.Arrays.asList("设置", "帮助", "注销账号")));

        screen.findViewById(R.id.rl_help).performClick();
        // The intent is taken rather than followed, so its target and extra can be checked before
        // it is launched by hand below.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyHelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiUrls.helpUrl, next.getStringExtra("url"));
        MyHelpActivity help = AppHost.launch(MyHelpActivity.class, next);
        assertEquals("帮助", AppHost.text(help, R.id.tv_titlebar_center));
        // The help page appends webview=1 and the session's access token, "tok" here, to the given
        // url before loading it.
        assertEquals(ApiUrls.helpUrl + "?webview=1&access_token=tok", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
