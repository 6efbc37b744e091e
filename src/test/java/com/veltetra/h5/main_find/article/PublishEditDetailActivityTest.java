/*
 * Tests PublishEditDetailActivity, the rich-text step, launched with the title, cover path, topic
 * and topic-content extras from the first step. Apart from checking that its tools and buttons are
 * seen, the tests go through the publish rules. Empty text and two-character text are each refused
 * with a toast and send no create request, yet 存草稿 still saves the short text with state "1".
 * Publishing sends state "2" with the content, title, cover, topic id and artType. Text typed
 * after a picture whose upload is still pending still ends up in the published content.
 */
package com.veltetra.h5.main_find.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sendtion.xrichtext.RichTextEditor;
import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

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

    /** The editor as the first step opens it, with the text typed into its first text box. */
    private static PublishEditDetailActivity write(String text) {
        Intent fromTheFirstStep = new Intent().putExtra("articleTitle", "夏日拼贴").putExtra("hendImgOrVideo", "/newImage/article/a1_1.png")
                .putExtra("topicId", "1").putExtra("topicContent", "我的夏日拼贴").putExtra("isAgress", "1");
        PublishEditDetailActivity editor = AppHost.launch(PublishEditDetailActivity.class, fromTheFirstStep);
        // RichTextEditor keeps its boxes inside a child layout, so the first text box is the first
        // child of the editor's first child.
        ViewGroup boxes = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.et_new_content)).getChildAt(0);
        ((EditText) boxes.getChildAt(0)).setText(text);
        return editor;
    }

    @Test
    public void anEmptyOrShortTextIsNotPublishedButAShortOneIsSavedAsADraft() {
        PublishEditDetailActivity editor = write("");
        editor.findViewById(R.id.btn_publish).performClick();
        assertEquals("文章内容不能为空", AppHost.toast());
        ((EditText) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.et_new_content)).getChildAt(0)).getChildAt(0)).setText("好看");
        editor.findViewById(R.id.btn_publish).performClick();
        // Two characters fall short of the length the message asks for, so publishing is refused
        // again.
        assertEquals("文章内容需超过5个字才可发布哦", AppHost.toast());
        // Both refusals happen before any request, so the create endpoint has no recorded
        // parameters yet.
        assertNull(AppHost.backend().parameters("/api/web/article/create"));
        editor.findViewById(R.id.btn_save).performClick();
        // A draft is not held to the length rule: the same short text is saved, and the activity
        // closes after the "保存成功" toast.
        assertTrue(AppHost.idleUntil(() -> "保存成功".equals(AppHost.toast()) && editor.isFinishing()));
        // state "1" is the draft request, against "2" for a publish in the next test.
        assertEquals("1", AppHost.backend().parameters("/api/web/article/create").get("state"));
    }

    @Test
    public void publishingSendsTheTextTitleCoverAndTopic() {
        PublishEditDetailActivity editor = write("七月的海边拼贴");
        editor.findViewById(R.id.btn_publish).performClick();
        assertTrue(AppHost.idleUntil(() -> "发布成功，等待审核".equals(AppHost.toast()) && editor.isFinishing()));
        Map<String, String> sent = AppHost.backend().parameters("/api/web/article/create");
        assertEquals("2", sent.get("state"));
        // Checked with contains, because content may hold more than the typed words.
        assertTrue(sent.get("content").contains("七月的海边拼贴"));
        assertEquals("夏日拼贴", sent.get("title"));
        // title and photo come straight from the articleTitle and hendImgOrVideo launch extras.
        assertEquals("/newImage/article/a1_1.png", sent.get("photo"));
        assertEquals("1", sent.get("topicId"));
        assertEquals("1", sent.get("artType"));
    }

    @Test
    public void publishingWhileAPicturesUploadHasNotAnsweredKeepsTheTextAfterIt() {
        PublishEditDetailActivity editor = write("七月的海边拼贴");
        RichTextEditor text = editor.findViewById(R.id.et_new_content);
        ViewGroup boxes = (ViewGroup) text.getChildAt(0);
        EditText first = (EditText) boxes.getChildAt(0);
        // The cursor goes to the end, so the picture is inserted after the typed text.
        first.setSelection(first.length());
        // the picture as the picker's reply puts it in at the cursor, its upload not answered yet
        String picture = editor.getExternalFilesDir("richtext") + "/1.jpg";
        // The path is put into the activity's localImagePaths as well as into the editor, which
        // matches a picture whose upload has not been answered.
        editor.localImagePaths.add(picture);
        text.insertImage(picture);
        ((EditText) boxes.getChildAt(2)).setText("傍晚的晚霞也拼进去了");

        editor.findViewById(R.id.btn_publish).performClick();
        assertTrue(AppHost.idleUntil(() -> "发布成功，等待审核".equals(AppHost.toast()) && editor.isFinishing()));
        String content = AppHost.backend().parameters("/api/web/article/create").get("content");
        // content is the message, so a failure shows what was sent; the texts from before and
        // after the picture must both be present.
        assertTrue(content, content.contains("七月的海边拼贴") && content.contains("傍晚的晚霞也拼进去了"));
    }
}
