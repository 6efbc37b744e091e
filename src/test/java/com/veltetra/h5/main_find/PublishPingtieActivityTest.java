package com.veltetra.h5.main_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PublishPingtieActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theFormShowsItsFieldsTopicsAndThePublishButtons() {
        PublishPingtieActivity publish = AppHost.launch(PublishPingtieActivity.class, new Intent());
        ViewGroup topics = publish.findViewById(R.id.flow_layout);
        ViewGroup styles = publish.findViewById(R.id.flow_layout_style);
        assertTrue(AppHost.idleUntil(() -> topics.getChildCount() >= 2 && styles.getChildCount() >= 2));
        assertTrue(AppHost.seen(topics.getChildAt(1)) && AppHost.seen(styles.getChildAt(1)));
        for (int id : new int[]{R.id.tv_titlebar_left, R.id.recycler, R.id.et_comment_title, R.id.et_comment_content, R.id.selected_article_loadmore,
                R.id.edit_tag, R.id.ll_guanlianshangping, R.id.img_select, R.id.text_publish_article, R.id.btn_save, R.id.btn_publish}) {
            assertTrue(publish.getResources().getResourceEntryName(id), AppHost.seen(publish.findViewById(id)));
        }
        assertEquals("发布", ((TextView) publish.findViewById(R.id.btn_publish)).getText().toString());
        assertTrue(AppHost.visibleTexts(publish).contains("关联商品"));
    }
}
