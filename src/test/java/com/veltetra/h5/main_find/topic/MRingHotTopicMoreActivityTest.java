/*
 * Checks that MRingHotTopicMoreActivity lists at least two hot topics, shown with # marks around
 * their names under the "热门话题" title, and that the first row's picture and the back button are
 * seen.
 */
package com.veltetra.h5.main_find.topic;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MRingHotTopicMoreActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theHotTopicsAreShownUnderTheTitle() {
        MRingHotTopicMoreActivity more = AppHost.launch(MRingHotTopicMoreActivity.class, new Intent());
        RecyclerView topics = more.findViewById(R.id.recyclerView);
        // Waits for the list to fill from the backend and for the second row to be seen before the
        // other checks.
        assertTrue(AppHost.idleUntil(() -> topics.getChildCount() >= 2 && AppHost.seen(topics.getChildAt(1))));
        assertTrue(AppHost.visibleTexts(more).containsAll(java.util.Arrays.asList("热门话题", "#我的夏日拼贴#", "#纸胶带收纳大法#")));
        assertTrue(AppHost.seen(topics.getChildAt(0).findViewById(R.id.topic_img)));
        assertTrue(AppHost.seen(more.findViewById(R.id.tv_titlebar_left)));
    }
}
