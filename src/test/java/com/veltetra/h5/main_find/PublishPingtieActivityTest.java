/*
 * Robolectric tests of the collage publish form. They check its fields, topic and style chips,
 * picture grid and buttons. They also run a full publish that uploads a picked picture and sends
 * topic, style, goods and text, and they save an edited post as a draft. Topics and styles load
 * from the backend into two flow layouts, and picked pictures come back as an activity result. The
 * chosen goods are read from the preference that the goods screen writes. What was sent is checked
 * through the parameters the test backend recorded per endpoint.
 */
package com.veltetra.h5.main_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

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
        // Topics and styles fill after loading, so the test idles until each layout has at least
        // two chips.
        assertTrue(AppHost.idleUntil(() -> topics.getChildCount() >= 2 && styles.getChildCount() >= 2));
        assertTrue(AppHost.seen(topics.getChildAt(1)) && AppHost.seen(styles.getChildAt(1)));
        for (int id : new int[]{R.id.tv_titlebar_left, R.id.recycler, R.id.et_comment_title, R.id.et_comment_content, R.id.selected_article_loadmore,
                R.id.edit_tag, R.id.ll_guanlianshangping, R.id.img_select, R.id.text_publish_article, R.id.btn_save, R.id.btn_publish}) {
            // The entry name is the failure message, so a failing check names the hidden view.
            assertTrue(publish.getResources().getResourceEntryName(id), AppHost.seen(publish.findViewById(id)));
        }
        assertEquals("发布", ((TextView) publish.findViewById(R.id.btn_publish)).getText().toString());
        assertTrue(AppHost.visibleTexts(publish).contains("关联商品"));
    }

    @Test
    public void publishingSendsTheChosenTopicStyleUploadedPictureAndGoods() throws Exception {
        // Granted on the application shadow before launch, so the tap on the grid can open the
        // picker.
        shadowOf(publishApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PublishPingtieActivity publish = AppHost.launch(PublishPingtieActivity.class, new Intent());
        ViewGroup topics = publish.findViewById(R.id.flow_layout);
        ViewGroup styles = publish.findViewById(R.id.flow_layout_style);
        assertTrue(AppHost.idleUntil(() -> topics.getChildCount() >= 2 && styles.getChildCount() >= 2));
        // The second chip of each layout is tapped, and they are sent as topicId and styleId 2.
        topics.getChildAt(1).performClick();
        styles.getChildAt(1).performClick();
        // a picture, as the picker hands it back; it is uploaded and joins the grid
        RecyclerView pictures = publish.findViewById(R.id.recycler);
        pictures.getChildAt(0).findViewById(R.id.iv_image).performClick();
        // The tap on the first grid cell started the picker for a result; its intent is needed to
        // deliver the result back.
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        // A real temp file, so the picked path exists when the form uploads it.
        File photo = File.createTempFile("pintie", ".png");
        // The picker answers RESULT_OK with the file path in the selectItems list extra.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The counter reads 添加照片(1/9), one picture of nine, once the upload finishes and the grid
        // updates.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(publish, R.id.text_img_num).equals("添加照片(1/9)")));
        // the goods, as the goods screen leaves them when it returns
        PreferenceStore.setAssociationSkuId(publish, "101,102");
        ((EditText) publish.findViewById(R.id.et_comment_content)).setText("周末的手帐拼贴");
        publish.findViewById(R.id.btn_publish).performClick();
        assertTrue(AppHost.idleUntil(publish::isFinishing));
        Map<String, String> sent = AppHost.backend().parameters("/api/web/article/create");
        assertEquals("2", sent.get("topicId"));
        assertEquals("2", sent.get("styleId"));
        // The photo sent is the path the backend returned for the upload, not the local file path.
        assertEquals("/newImage/upload/photo1.png", sent.get("photo"));
        assertEquals("101,102", sent.get("skuIds"));
        assertEquals("周末的手帐拼贴", sent.get("content"));
        // Publishing sends state 2; saving a draft sends state 1, as the last test checks.
        assertEquals("2", sent.get("state"));
    }

    @Test
    public void savingAnExistingPostAsADraftPutsItUnderItsId() {
        // the screen's extras for a post being edited: its id, flag 1 and its pictures
        Intent editing = new Intent().putExtra("id", "7").putExtra("flag", 1).putExtra("photo", "/newImage/upload/p7.png")
                .putExtra("collageTitle", "旧标题").putExtra("collageContent", "旧内容");
        PublishPingtieActivity publish = AppHost.launch(PublishPingtieActivity.class, editing);
        // The picture from the photo extra is counted as soon as the form opens, before any tap.
        assertEquals("添加照片(1/9)", AppHost.text(publish, R.id.text_img_num));
        publish.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.idleUntil(() -> "保存成功".equals(AppHost.toast())));
        // The draft of an existing post is sent as a PUT to the article's own path, not to
        // article/create.
        Map<String, String> sent = AppHost.backend().parameters("/api/web/article/7");
        assertTrue(AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("PUT /api/web/article/7")));
        assertEquals("1", sent.get("state"));
        assertEquals("旧内容", sent.get("content"));
        assertEquals("/newImage/upload/p7.png", sent.get("photo"));
    }

    /**
     * The context is cast to the application so that its shadow can grant permissions.
     */
    private static android.app.Application publishApp() {
        return (android.app.Application) AppHost.context();
    }
}
