/*
 * Tests two "more" list screens with one shared check, assertTwoRowsSeen. DynamicsAndTreviActivity
 * is launched with a title and type 3, and SelectedArticleMoreActivity with no extras. Each must
 * show at least two visible rows, the back button and its expected title and item texts.
 */
package com.veltetra.h5.main_find.more;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two "more" lists of the discover feed: collage recommendations (this screen) and selected articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class DynamicsAndTreviActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /**
     * The rows come from the backend after launch, so the helper waits for two rows, checks that
     * both are seen and then checks the title-bar back button.
     */
    private static void assertTwoRowsSeen(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() >= 2 && AppHost.seen(rows.getChildAt(0)) && AppHost.seen(rows.getChildAt(1))));
        assertTrue(AppHost.seen(screen.findViewById(R.id.tv_titlebar_left)));
    }

    @Test
    public void theCollageRecommendationsAreShownUnderTheirTitle() {
        // The "titleName" extra is expected back among the visible texts below.
        DynamicsAndTreviActivity more = AppHost.launch(DynamicsAndTreviActivity.class, new Intent().putExtra("titleName", "拼贴推荐").putExtra("type", 3));
        assertTwoRowsSeen(more);
        assertTrue(AppHost.visibleTexts(more).containsAll(java.util.Arrays.asList("拼贴推荐", "纸胶带研究社", "小鹿插画")));
    }

    @Test
    public void theSelectedArticlesAreShownUnderTheirTitle() {
        SelectedArticleMoreActivity more = AppHost.launch(SelectedArticleMoreActivity.class, new Intent());
        assertTwoRowsSeen(more);
        // No extras are passed here, so "文章精选" is the screen's own title and not taken from the
        // intent.
        assertTrue(AppHost.visibleTexts(more).containsAll(java.util.Arrays.asList("文章精选", "新手拼贴入门：从一卷纸胶带开始")));
    }
}
