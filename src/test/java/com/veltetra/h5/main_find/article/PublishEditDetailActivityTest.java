package com.veltetra.h5.main_find.article;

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
public class PublishEditDetailActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theEditorShowsItsToolsAndTheSaveAndPublishButtons() {
        Intent fromTheFirstStep = new Intent().putExtra("articleTitle", "夏日拼贴").putExtra("hendImgOrVideo", "/newImage/article/a1_1.png")
                .putExtra("topicId", "1").putExtra("topicContent", "我的夏日拼贴").putExtra("isAgress", "1");
        PublishEditDetailActivity editor = AppHost.launch(PublishEditDetailActivity.class, fromTheFirstStep);
        for (int id : new int[]{R.id.tv_titlebar_left, R.id.et_new_content, R.id.text_input_img, R.id.ll_guanlianshangping, R.id.btn_save, R.id.btn_publish}) {
            assertTrue(editor.getResources().getResourceEntryName(id), AppHost.seen(editor.findViewById(id)));
        }
        assertTrue(AppHost.visibleTexts(editor).containsAll(java.util.Arrays.asList("插入图片", "关联商品", "存草稿", "发布")));
    }
}
