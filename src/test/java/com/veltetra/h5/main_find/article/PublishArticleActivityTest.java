/*
 * Covers PublishArticleActivity, the first step of writing an article. The first test waits for
 * the topic and style flow layouts to fill and checks that every form control is visible. The
 * second walks the checks made by the 下一步 button, in order: a missing title, then a missing cover.
 * It then returns a cover from the picker, and once that cover's upload is answered the button
 * starts PublishEditDetailActivity. That activity receives the title, the uploaded cover path and
 * the chosen topic id as extras.
 */
package com.veltetra.h5.main_find.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PublishArticleActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theFormShowsTitleCoverTopicsAndTheNextButton() {
        PublishArticleActivity publish = AppHost.launch(PublishArticleActivity.class, new Intent());
        ViewGroup topics = publish.findViewById(R.id.flow_layout);
        ViewGroup styles = publish.findViewById(R.id.flow_layout_style);
        // Both flow layouts are filled after launch, so each needs at least two children before
        // getChildAt(1) is used.
        assertTrue(AppHost.idleUntil(() -> topics.getChildCount() >= 2 && styles.getChildCount() >= 2));
        assertTrue(AppHost.seen(topics.getChildAt(1)) && AppHost.seen(styles.getChildAt(1)));
        for (int id : new int[]{R.id.tv_titlebar_left, R.id.et_article_title, R.id.img_cover, R.id.selected_article_loadmore, R.id.edit_tag,
                R.id.img_select, R.id.btn_next}) {
            // The resource entry name is the assertion message, so a failure names the control
            // that was not seen.
            assertTrue(publish.getResources().getResourceEntryName(id), AppHost.seen(publish.findViewById(id)));
        }
        assertTrue(AppHost.visibleTexts(publish).contains("下一步"));
    }

    @Test
    public void nextNeedsATitleAndAnUploadedCoverThenOpensTheEditorWithThem() throws Exception {
        PublishArticleActivity publish = AppHost.launch(PublishArticleActivity.class, new Intent());
        ViewGroup topics = publish.findViewById(R.id.flow_layout);
        assertTrue(AppHost.idleUntil(() -> topics.getChildCount() >= 2));
        // Picks the second topic; the editor intent checked at the end must carry topicId "2" from
        // this choice.
        topics.getChildAt(1).performClick();
        View next = publish.findViewById(R.id.btn_next);
        next.performClick();
        assertEquals("请输入文章标题", AppHost.toast());
        ((EditText) publish.findViewById(R.id.et_article_title)).setText("夏日配色");
        next.performClick();
        assertEquals("请上传文章封面", AppHost.toast());

        // the cover, as the picker hands it back; 下一步 goes on once its upload is answered
        publish.findViewById(R.id.img_cover).performClick();
        // Clicking the cover starts an activity for result, and this captures its intent so
        // receiveResult can answer that exact request.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        // Also takes the same start off the plain started-activity queue, so the later
        // peekNextStartedActivity sees only what 下一步 starts.
        shadowOf(publish).getNextStartedActivity();
        File cover = File.createTempFile("cover", ".png");
        // The picker's reply carries the chosen paths under "selectItems"; the temp file gives the
        // upload a real path to read.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(cover.getPath()))));
        // Clicks 下一步 on every poll. Until the cover's upload is answered a click is refused, and
        // the loop ends once a click has started the next activity.
        assertTrue(AppHost.idleUntil(() -> {
            next.performClick();
            return shadowOf(publish).peekNextStartedActivity() != null;
        }));
        Intent editor = shadowOf(publish).getNextStartedActivity();
        assertEquals(PublishEditDetailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("夏日配色", editor.getStringExtra("articleTitle"));
        // hendImgOrVideo holds the server path the upload returned, not the local temp file path.
        assertEquals("/newImage/upload/photo1.png", editor.getStringExtra("hendImgOrVideo"));
        assertEquals("2", editor.getStringExtra("topicId"));
    }
}
