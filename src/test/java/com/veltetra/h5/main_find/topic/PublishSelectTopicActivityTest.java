/*
 * Tests PublishSelectTopicActivity opened with topicId "1" as the current topic. The list marks
 * one topic "已选择" and offers "选择" on the others, under a search box. Choosing the second topic and
 * pressing back finishes the screen with result code 1001 and the chosen topic as the Serializable
 * extra "selectTopic".
 */
package com.veltetra.h5.main_find.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.RevisionArticleTopicReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PublishSelectTopicActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theTopicsAreListedEachWithItsChooseButtonUnderTheSearch() {
        PublishSelectTopicActivity select = AppHost.launch(PublishSelectTopicActivity.class, new Intent().putExtra("topicId", "1"));
        RecyclerView topics = select.findViewById(R.id.recyclerView);
        // Topics arrive after launch, so two rows must exist before the second row's choose button
        // is used.
        assertTrue(AppHost.idleUntil(() -> topics.getChildCount() >= 2));
        assertTrue(AppHost.seen(topics.getChildAt(1).findViewById(R.id.text_item_select)));
        // Both labels must appear at once, so the launch topic's row shows 已选择 while the other row
        // still shows 选择.
        assertTrue(AppHost.visibleTexts(select).containsAll(java.util.Arrays.asList("#我的夏日拼贴#", "已选择", "#纸胶带收纳大法#", "选择", "搜索")));
        assertTrue(AppHost.seen(select.findViewById(R.id.et_input)));
        assertTrue(AppHost.seen(select.findViewById(R.id.tv_titlebar_left)));
    }

    @Test
    public void choosingAnotherTopicAndGoingBackReturnsThatTopic() {
        PublishSelectTopicActivity select = AppHost.launch(PublishSelectTopicActivity.class, new Intent().putExtra("topicId", "1"));
        RecyclerView topics = select.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> topics.getChildCount() >= 2));
        topics.getChildAt(1).findViewById(R.id.text_item_select).performClick();
        // The result is checked only after the back button, which is what finishes the screen.
        select.findViewById(R.id.tv_titlebar_left).performClick();
        assertTrue(select.isFinishing());
        // This screen answers with 1001, not RESULT_OK.
        assertEquals(1001, shadowOf(select).getResultCode());
        RevisionArticleTopicReq.DatasBean.ContentBean topic = (RevisionArticleTopicReq.DatasBean.ContentBean) shadowOf(select).getResultIntent().getSerializableExtra("selectTopic");
        // The second row holds topic id 2, and its content is stored without the # marks shown in
        // the list.
        assertEquals(2, topic.getArtTopicId());
        assertEquals("纸胶带收纳大法", topic.getContent());
    }
}
