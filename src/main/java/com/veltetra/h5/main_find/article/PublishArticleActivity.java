/*
 * Runs the first publishing step. onCreate sets up two single-choice tag rows and starts two
 * asynchronous loads that fill topicTags and styleTags. The selection listeners turn a tapped
 * position back into an id and text in the shared string fields. Picking a cover shows a local
 * preview and starts an upload, and only the server path that upload returns ends up in
 * coverPhoto. toEditDetail lets the user go on only once a title and that path are both present,
 * then sends every field as intent extras; the topic picker's result can replace the topic row
 * that loadTopicTags filled, and whichever of the two arrives last decides what the row shows.
 */
package com.veltetra.h5.main_find.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.custom_view.GlideLoader;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.FlowTag.FlowTagLayout;
import com.veltetra.h5.main_find.FlowTag.OnTagSelectListener;
import com.veltetra.h5.main_find.adapter.FlowTagAdapter;
import com.veltetra.h5.main_find.bean.ArticleOrPintieTagReq;
import com.veltetra.h5.main_find.bean.PublishStyleTagReq;
import com.veltetra.h5.main_find.bean.RevisionArticleTopicReq;
import com.veltetra.h5.main_find.bean.UploadSuccessReq;
import com.veltetra.h5.main_find.topic.PublishSelectTopicActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * First step of publishing an article: title, cover image, topic (typed, or picked from the tags
 * or the topic list), style and the forwarding consent. "Next" hands them to
 * PublishEditDetailActivity, where the body is written and the article sent.
 */
public class PublishArticleActivity extends BaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = "PublishArticleActivity:";
    /**
     * Request code for the image picker; onActivityResult reads the picked paths for it from the
     * "selectItems" extra.
     */
    private static final int REQUEST_CODE_PICK_COVER = 1;
    /**
     * Request code for the topic list screen, which is taken as successful only when it answers
     * with result code 1001 rather than RESULT_OK.
     */
    private static final int REQUEST_CODE_SELECT_TOPIC = 999;

    private ImageView backButton;
    private EditText titleEdit;
    private ImageView coverImage;
    private EditText tagEdit;
    private TextView loadMoreText;
    private FlowTagLayout topicTagLayout;
    private FlowTagLayout styleTagLayout;
    private ImageView selectImage;
    private Button nextButton;

    private FlowTagAdapter topicTagAdapter;
    private FlowTagAdapter styleTagAdapter;
    /**
     * Each list is the same instance passed to its adapter's replaceTags, so a position from the
     * tag layout indexes straight into it; replace both together or the listeners read the wrong
     * tag.
     */
    private List<ArticleOrPintieTagReq> topicTags = new ArrayList<>();
    private List<ArticleOrPintieTagReq> styleTags = new ArrayList<>();
    /**
     * Server path of the uploaded cover; empty until an upload succeeds.
     */
    private String coverPhoto = "";
    /**
     * An empty string means nothing is selected; these values go to the editor as they are, so an
     * empty id reaches it as "".
     */
    private String topicId = "", topicContent = "", styleId = "", styleContent = "";
    //是否转发为 true 是
    private boolean isForward = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_article_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Registered so the editor's publish and back close this step too.
        SmApplication.getInstance().addPendingActivity(this);
        initView();
        bindClickListeners();
        loadTopicTags();
        loadStyleTags();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleEdit = findViewById(R.id.et_article_title);
        coverImage = findViewById(R.id.img_cover);
        tagEdit = findViewById(R.id.edit_tag);
        loadMoreText = findViewById(R.id.selected_article_loadmore);
        topicTagLayout = findViewById(R.id.flow_layout);
        styleTagLayout = findViewById(R.id.flow_layout_style);
        selectImage = findViewById(R.id.img_select);
        nextButton = findViewById(R.id.btn_next);

        topicTagAdapter = new FlowTagAdapter<>(this, 0);
        // The listener below reads only the first selected index, so at most one topic and one
        // style are carried forward.
        topicTagLayout.setTagCheckedMode(1);
        topicTagLayout.setAdapter(topicTagAdapter);
        topicTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // A null or empty selection clears both id and text, so deselecting a tag also
                // removes the chosen topic.
                if (selectedList != null && selectedList.size() > 0) {
                    int pos = selectedList.get(0);
                    // The numeric id is turned into a string because the editor receives every id
                    // as a string extra.
                    topicId = topicTags.get(pos).getArtTopicId() + "";
                    topicContent = topicTags.get(pos).getContent();
                } else {
                    topicId = "";
                    topicContent = "";
                }
            }
        });

        styleTagAdapter = new FlowTagAdapter<>(this, 0);
        styleTagLayout.setTagCheckedMode(1);
        styleTagLayout.setAdapter(styleTagAdapter);
        styleTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    int pos = selectedList.get(0);
                    // Style ids live in the artTopicId field as well, because loadStyleTags parses
                    // each style id into it, so the same getter serves both rows.
                    styleId = styleTags.get(pos).getArtTopicId() + "";
                    styleContent = styleTags.get(pos).getContent();
                } else {
                    styleId = "";
                    styleContent = "";
                }
            }
        });
        // Cleared here as on the other publishing screens, so only goods linked in this session
        // are sent.
        PreferenceStore.setAssociationSkuId(this, "");
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        loadMoreText.setOnClickListener(this);
        selectImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.img_cover:
                // Opens a picker limited to one still image with no camera or video; the choice
                // comes back through onActivityResult.
                com.lcw.library.imagepicker.ImagePicker.getInstance()
                        .setTitle("")
                        .showCamera(false)
                        .showImage(true)
                        .showVideo(false)
                        .setMaxCount(1)
                        .setSingleType(true)
                        .setImageLoader(new GlideLoader())
                        .start(PublishArticleActivity.this, REQUEST_CODE_PICK_COVER);
                break;
            case R.id.selected_article_loadmore:
                // Hands over the current topicId, which is empty when no topic is chosen, so the
                // list screen knows the present choice.
                Intent intent = new Intent(getApplicationContext(), PublishSelectTopicActivity.class);
                intent.putExtra("topicId", topicId);
                startActivityForResult(intent, REQUEST_CODE_SELECT_TOPIC);
                break;
            case R.id.img_select:
                // The icon follows the flag, and toEditDetail sends the flag as "1" when checked
                // and "0" when not; it starts as checked.
                isForward = !isForward;
                selectImage.setImageResource(isForward ? R.drawable.xuanzhong : R.drawable.gouwuche_unselect_bg);
                break;
            case R.id.btn_next:
                toEditDetail();
                break;
        }
    }

    /**
     * A typed topic wins over a picked one; it has no id yet, so the editor creates it first.
     */
    private void toEditDetail() {
        // Trimmed first, so a title made only of spaces counts as empty and is refused.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            CommonUtils.showToast(getApplicationContext(), "请输入文章标题");
            return;
        }
        // coverPhoto is set only by a successful upload and is reset on each new pick, so this
        // also blocks Next while an upload is still running or after one has failed.
        if (TextUtils.isEmpty(coverPhoto)) {
            CommonUtils.showToast(getApplicationContext(), "请上传文章封面");
            return;
        }
        String typedTopic = tagEdit.getText().toString().trim();
        Intent intent = new Intent(getApplicationContext(), PublishEditDetailActivity.class);
        intent.putExtra("articleTitle", title);
        intent.putExtra("hendImgOrVideo", coverPhoto);
        // For example, with tag id 12 selected and "B" typed, the extras are topicId "" and
        // topicContent "B"; with nothing typed they are "12" and that tag's text.
        if (TextUtils.isEmpty(typedTopic)) {
            intent.putExtra("topicId", topicId);
            intent.putExtra("topicContent", topicContent);
        } else {
            intent.putExtra("topicId", "");
            intent.putExtra("topicContent", typedTopic);
        }
        intent.putExtra("styleId", styleId);
        intent.putExtra("styleContent", styleContent);
        // Passed as a string flag, not a boolean, under the key "isAgress".
        intent.putExtra("isAgress", isForward ? "1" : "0");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data null check matters because a cancelled picker may return no intent.
        if (requestCode == REQUEST_CODE_PICK_COVER && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("selectItems");
            if (paths != null && paths.size() != 0) {
                // Cleared before the new upload so the previous cover's server path cannot be sent
                // alongside a new preview whose upload has not finished.
                coverPhoto = "";
                Glide.with(this).load(new File(paths.get(0))).into(coverImage);
                uploadCover(paths.get(0));
            }
        }
        // This branch is independent of the cover branch above, so at most one of them matches a
        // given request code.
        if (requestCode == REQUEST_CODE_SELECT_TOPIC && resultCode == 1001 && data != null) {
            RevisionArticleTopicReq.DatasBean.ContentBean topic = (RevisionArticleTopicReq.DatasBean.ContentBean) data.getSerializableExtra("selectTopic");
            if (topic != null) {
                // The picked topic becomes the only tag, shown selected.
                ArticleOrPintieTagReq tag = new ArticleOrPintieTagReq();
                tag.setArtTopicId(topic.getArtTopicId());
                tag.setContent(topic.getContent());
                // A fresh list holding the single picked topic replaces the loaded tags, which
                // keeps the listener's positions aligned; index 0 is then marked selected, and
                // topicId and topicContent are set directly because setting the selected state
                // here may not fire the listener.
                topicTags = new ArrayList<>();
                topicTags.add(tag);
                topicId = topic.getArtTopicId() + "";
                topicContent = topic.getContent() + "";
                topicTagAdapter.replaceTags(topicTags);
                topicTagLayout.setDefaultSelectState(0);
            }
        }
    }

    /**
     * Uploads the picked cover as multipart field "photo"; the server path it answers is what the
     * article is sent with.
     */
    private void uploadCover(String path) {
        CommonUtils.showToast(getApplicationContext(), "请稍等，图片上传中...");
        File file = new File(path);
        // The file is sent as it is stored on disk, with no resizing, under the generic image
        // media type.
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photo", file.getName(), imgBody)
                .addFormDataPart("type", "6")
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.imageUploadUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .post(requestBody)
                .build();
        // Builds a new client for each upload; enqueue runs the call in the background and returns
        // at once.
        new OkHttpClient.Builder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log(LOG_TAG, "上传失败: " + e.getMessage());
                // Failure arrives off the main thread, so the toast is posted to it; coverPhoto
                // stays empty and Next keeps refusing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "图片上传失败，请重新选择封面");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // okhttp3 answers off the main thread; the result is applied on it.
                final String res = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UploadSuccessReq uploadReq = new Gson().fromJson(res, UploadSuccessReq.class);
                            // ret 0 means success and supplies the image path; any other value
                            // shows the server's message. A parse error is only printed, leaving
                            // coverPhoto empty.
                            if (uploadReq.getRet() == 0) {
                                coverPhoto = uploadReq.getDatas().getImgUrl();
                            } else {
                                CommonUtils.showToast(getApplicationContext(), uploadReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * The first 6 topics as tags.
     */
    private void loadTopicTags() {
        // Asks for page 1 with six items per page, so the row holds at most six topics; "keyword"
        // and "srot" are sent empty.
        OkHttpUtils.get()
                .url(ApiUrls.topicUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", "1")
                .addParams("perPage", "6")
                .addParams("keyword", "")
                .addParams("srot", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Network and HTTP errors are passed to the shared handler; the row keeps
                        // whatever it showed before.
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            RevisionArticleTopicReq topicReq = new Gson().fromJson(response, RevisionArticleTopicReq.class);
                            if (topicReq.getRet() == 0) {
                                List<RevisionArticleTopicReq.DatasBean.ContentBean> contents = topicReq.getDatas().getContent();
                                // An empty result hides the row but leaves topicTags unchanged, so
                                // earlier contents, such as a topic picked from the list, stay in
                                // the field.
                                if (contents == null || contents.size() == 0) {
                                    topicTagLayout.setVisibility(View.GONE);
                                } else {
                                    topicTagLayout.setVisibility(View.VISIBLE);
                                    // The list is rebuilt and then handed to the adapter, keeping
                                    // positions and list entries in step; if this answer arrives
                                    // after a topic was picked from the list, it replaces that
                                    // single tag.
                                    topicTags = new ArrayList<>();
                                    for (RevisionArticleTopicReq.DatasBean.ContentBean contentBean : contents) {
                                        ArticleOrPintieTagReq tag = new ArticleOrPintieTagReq();
                                        tag.setArtTopicId(contentBean.getArtTopicId());
                                        tag.setContent(contentBean.getContent());
                                        topicTags.add(tag);
                                    }
                                    topicTagAdapter.replaceTags(topicTags);
                                }
                            } else {
                                // A nonzero ret shows the server's message, and the tags stay as
                                // they were.
                                CommonUtils.showToast(getApplicationContext(), topicReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadStyleTags() {
        // Requests every style in one call, with no paging parameters.
        OkHttpUtils.get()
                .url(ApiUrls.articleStyleUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            PublishStyleTagReq styleReq = new Gson().fromJson(response, PublishStyleTagReq.class);
                            if (styleReq.getRet() == 0) {
                                List<PublishStyleTagReq.DatasBeanX> styles = styleReq.getDatas();
                                if (styles == null || styles.size() == 0) {
                                    // An empty result hides the style row, so the user continues
                                    // with styleId and styleContent empty.
                                    styleTagLayout.setVisibility(View.GONE);
                                } else {
                                    styleTagLayout.setVisibility(View.VISIBLE);
                                    styleTags = new ArrayList<>();
                                    for (PublishStyleTagReq.DatasBeanX style : styles) {
                                        ArticleOrPintieTagReq tag = new ArticleOrPintieTagReq();
                                        // A style id that is not numeric throws
                                        // NumberFormatException, which the catch below swallows,
                                        // so replaceTags is never reached and no toast appears.
                                        tag.setArtTopicId(Integer.parseInt(style.getId()));
                                        tag.setContent(style.getContent());
                                        styleTags.add(tag);
                                    }
                                    styleTagAdapter.replaceTags(styleTags);
                                }
                            } else {
                                // A nonzero ret shows the server's message, and no style tags are
                                // shown.
                                CommonUtils.showToast(getApplicationContext(), styleReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
