/*
 * Switches the replies screen between its two tabs. The comments tab is shown first; tapping the
 * product tab replaces its content with product evaluations, and tapping the comment tab brings
 * the comments back. Each switch is awaited, because the content appears after the tab's data
 * arrives.
 */
package com.veltetra.h5.main_my.my_response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class MyReponseActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theTwoTabsShowMyCommentsAndMyProductEvaluations() {
        // as the my tab's replies entry opens it
        MyReponseActivity screen = AppHost.launch(MyReponseActivity.class, new Intent());
        // The comments tab is the one shown on launch.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("评论:求更多排版教程！")));

        screen.findViewById(R.id.ll_click_product).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("商品：樱花季和纸胶带 薄荷绿 10mm")));
        // visibleTexts covers only shown views, so this proves the comments were hidden and not
        // merely left behind the product list.
        assertFalse(AppHost.visibleTexts(screen).contains("评论:求更多排版教程！"));

        screen.findViewById(R.id.ll_click_comment).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("评论:求更多排版教程！")));
        assertFalse(AppHost.visibleTexts(screen).contains("商品：樱花季和纸胶带 薄荷绿 10mm"));
    }
}
