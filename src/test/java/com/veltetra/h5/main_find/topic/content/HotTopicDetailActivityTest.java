/*
 * Tests HotTopicDetailActivity for artTopicId 1. Its header shows the topic name, its post count
 * and a join button, and each row of the posts list carries follow and like controls. The
 * subscribe button starts at 已关注 and turns to 关注 after a request carrying the topic id. The join
 * button opens PublishPingtieActivity with the topic filled in.
 */
package com.veltetra.h5.main_find.topic.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_find.PublishPingtieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class HotTopicDetailActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theTopicShowsItsHeaderItsPostsAndTheJoinButton() {
        HotTopicDetailActivity topic = AppHost.launch(HotTopicDetailActivity.class, new Intent().putExtra("artTopicId", 1));
        RecyclerView posts = topic.findViewById(R.id.recyclerView);
        // The rows and the header texts are both filled after launch, so the wait covers both
        // before anything is asserted.
        assertTrue(AppHost.idleUntil(() -> posts.getChildCount() >= 2 && AppHost.seen(posts.getChildAt(1))
                && AppHost.visibleTexts(topic).containsAll(java.util.Arrays.asList("#我的夏日拼贴#", "56作品", "参与话题"))));
        for (int id : new int[]{R.id.tv_titlebar_left, R.id.img_topic, R.id.text_subscribe, R.id.text_join_topic}) {
            assertTrue(topic.getResources().getResourceEntryName(id), AppHost.seen(topic.findViewById(id)));
        }
        assertTrue(AppHost.seen(posts.getChildAt(0).findViewById(R.id.text_item_attention)));
        assertTrue(AppHost.seen(posts.getChildAt(0).findViewById(R.id.ll_dianzan)));
    }

    @Test
    public void theSubscribeButtonTogglesTheTopicAndJoiningOpensTheCollageFormOnIt() {
        HotTopicDetailActivity topic = AppHost.launch(HotTopicDetailActivity.class, new Intent().putExtra("artTopicId", 1));
        // The topic loads as already subscribed; the wait lasts until the answer has set this
        // label.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(topic, R.id.text_subscribe).equals("已关注")));
        topic.findViewById(R.id.text_subscribe).performClick();
        // One click turns the label to 关注 once the subscribe request is answered, and that
        // request's topicId matches the launch extra.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(topic, R.id.text_subscribe).equals("关注")));
        assertEquals("1", AppHost.backend().parameters("/api/web/topic/subscribe").get("topicId"));

        topic.findViewById(R.id.text_join_topic).performClick();
        // follow returns the activity the join click started, so its views can be read.
        PublishPingtieActivity publish = (PublishPingtieActivity) AppHost.follow(topic);
        // The fixed topic shows as "# name #" with spaces, unlike the "#name#" form used in topic
        // lists.
        assertEquals("# 我的夏日拼贴 #", AppHost.text(publish, R.id.text_fixed_issue));
        assertTrue(AppHost.seen(publish.findViewById(R.id.text_fixed_issue)));
    }
}
