package com.veltetra.h5.main_find.article;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        assertTrue(AppHost.idleUntil(() -> topics.getChildCount() >= 2 && styles.getChildCount() >= 2));
        assertTrue(AppHost.seen(topics.getChildAt(1)) && AppHost.seen(styles.getChildAt(1)));
        for (int id : new int[]{R.id.tv_titlebar_left, R.id.et_article_title, R.id.img_cover, R.id.selected_article_loadmore, R.id.edit_tag,
                R.id.img_select, R.id.btn_next}) {
            assertTrue(publish.getResources().getResourceEntryName(id), AppHost.seen(publish.findViewById(id)));
        }
        assertTrue(AppHost.visibleTexts(publish).contains("下一步"));
    }
}
