package com.veltetra.h5.main_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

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
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("手帐排版的五个小技巧")));
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.startsWith("<p>"));
        assertFalse(AppHost.visibleTexts(screen).stream().anyMatch(text -> text.contains("<p>")));
    }
}
