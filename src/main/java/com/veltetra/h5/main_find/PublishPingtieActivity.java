/*
 * Lets a user compose a post with a title, text, images (the picker is capped at nine in total), a
 * topic, a style and linked goods, then save it (state "1") or publish it (state "2"), either as a
 * new post or as an update of the post whose id came in the intent. onCreate binds the views
 * first; initData then fills them from intent extras and starts GET requests for the word limit,
 * the style tags and, unless a hot topic is fixed, the topic tags. Each picked image is uploaded
 * by its own request, and UploadCallback and AddUploadedImageRunnable write the results into
 * imagePaths, uploadedDatas and localMediaList, which the submit methods later read. The canSubmit
 * flag ignores further save or publish taps until a request fails or is rejected. A typed topic is
 * created through createTopicThenSubmit before the post itself is sent.
 */
package com.veltetra.h5.main_find;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.custom_view.GlideLoader;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_find.Associated_goods.AssociatedGoodsActivity;
import com.veltetra.h5.main_find.FlowTag.FlowTagLayout;
import com.veltetra.h5.main_find.FlowTag.OnTagSelectListener;
import com.veltetra.h5.main_find.adapter.FlowTagAdapter;
import com.veltetra.h5.main_find.adapter.TopicItemAdapter;
import com.veltetra.h5.main_find.article.PublishArticleActivity;
import com.veltetra.h5.main_find.bean.ArticleOrPintieTagReq;
import com.veltetra.h5.main_find.bean.GetLimitWordNumReq;
import com.veltetra.h5.main_find.bean.ModificationReq;
import com.veltetra.h5.main_find.bean.PublishStyleTagReq;
import com.veltetra.h5.main_find.bean.RevisionArticleTopicReq;
import com.veltetra.h5.main_find.bean.UploadSuccessReq;
import com.veltetra.h5.main_find.topic.PublishSelectTopicActivity;
import com.veltetra.h5.main_mn.bean.CreateTopicReq;
import com.veltetra.h5.main_my.bean.ProductCommentSuccReq;
import com.veltetra.h5.main_my.my_order.evaluate.FullyGridLayoutManager;
import com.veltetra.h5.main_my.my_order.evaluate.ImageGridAdapter;
import com.veltetra.h5.textview.LinkClickSpan;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PublishPingtieActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the page name for the analytics start and end calls in
     * onResume and onPause; UploadCallback logs under the same literal.
     */
    private static final String LOG_TAG = "PublishPingtieActivity:";
    private ImageView backButton;
    private ImageView selectImage;
    private Button publishButton;
    private Button saveButton;
    private TextView conserveCountText;
    private EditText contentEdit;
    private RelativeLayout relatedGoodsLayout;
    private EditText titleEdit;
    private RecyclerView imageRecycler;
    private RecyclerView topicRecycler;
    private EditText tagEdit;
    private RelativeLayout topicTextLayout;
    private RelativeLayout topicEditLayout;
    private TextView publishArticleText;
    private FlowTagLayout topicTagLayout;
    private FlowTagLayout styleTagLayout;
    private TextView loadMoreText, agreementText, fixedTopicText;
    /**
     * Package-private so AddUploadedImageRunnable can rewrite the "(n/9)" counter after an upload.
     */
    TextView imageCountText;
    /**
     * Images shown in the grid: the ones prefilled from the "photo" extra plus each successfully
     * uploaded pick, appended by AddUploadedImageRunnable. Its size decides how many more images
     * the picker allows.
     */
    List<LocalMedia> localMediaList = new ArrayList();
    /**
     * Request code for the image picker; onActivityResult also handles 999 for the topic selector
     * and 1002 for the linked-goods screen.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    /**
     * Paths the picker returns under "selectItems"; replaced on every pick.
     */
    private ArrayList<String> selectedImagePaths;
    private List<RevisionArticleTopicReq.DatasBean.ContentBean> topicContents;
    /**
     * Tags currently shown in the topic flow layout. The selection listener reads this list by
     * position, so it must be the same list last given to topicTagAdapter.
     */
    private List<ArticleOrPintieTagReq> topicTags;
    private List<ArticleOrPintieTagReq> styleTags;
    private FlowTagAdapter topicTagAdapter;
    private FlowTagAdapter styleTagAdapter;
    /**
     * Server-side image paths, not full URLs, joined with commas into the "photo" parameter on
     * submit. Holds the prefilled entries plus the imgUrl of each successful upload.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * Upload replies in the order they arrive; only the first entry's height and width are sent
     * with the post.
     */
    List<UploadSuccessReq.DatasBean> uploadedDatas = new ArrayList<>();
    private TopicItemAdapter topicItemAdapter;
    /**
     * Total image cap; the picker and the grid adapter get this minus the images already shown.
     */
    private int maxImageCount = 9;
    /**
     * 1 means editing the post whose id came as the "id" extra, so submissions go to
     * updatePingtie; any other value creates a new post.
     */
    private int flag;
    private String articleId;
    /**
     * Cleared when a save or publish starts and set back on failure paths, so taps while a request
     * is in flight do nothing.
     */
    private boolean canSubmit = true;
    /**
     * topicId is overwritten in initData with the "hotTopicId" extra as text, so it reads "0" when
     * no hot topic was passed and no tag has been chosen yet.
     */
    private String topicId = "", topicContent = "", styleId = "", styleContent = "";
    /**
     * Id of the topic created from the typed tag text; 0 means none yet, so the next submit
     * creates one, and later submits reuse it.
     */
    private int createdTopicId = 0;
    /**
     * Package-private so AddUploadedImageRunnable can hand it the grown list and refresh it.
     */
    ImageGridAdapter imageAdapter;
    /**
     * Maximum content length as text from the config request; it stays null until that reply sets
     * it, and every length check is skipped while it is null.
     */
    private String wordLimit;
    /**
     * Prefill values from intent extras; a non-empty collageSignId replaces topicId in initData.
     */
    private String collageTitle = "", collageSign = "", collageSignId = "", collageContent = "";
    private String hotTopicContent;
    //是否转发为 true 是
    private boolean isForward = true;
    /**
     * Grid callbacks for the add tile and for deleting one image.
     */
    private ImageGridAdapter.ImageActionListener imageListener = new ImageGridAdapter.ImageActionListener() {

        @Override
        public void onAddPicClick() {
            // Both storage read and camera permission must already be granted for the picker to
            // open straight away.
            boolean permissionIsAllow = PermissionXUtil.permissionIsAllow(PublishPingtieActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean permissionIsAllow1 = PermissionXUtil.permissionIsAllow(PublishPingtieActivity.this, Manifest.permission.CAMERA);
            if(permissionIsAllow && permissionIsAllow1){
                openImagePicker();
            }else{
                // With either permission missing, a notice explaining why storage and camera are
                // used is shown first; its only button opens the picker as well.
                new AlertDialog.Builder(PublishPingtieActivity.this).setMessage("存储、相机权限使用说明：\n用于图片拍摄、读取等功能").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openImagePicker();
                    }
                }).create().show();
            }

        }

        @Override
        public void onDeletePicClick(int i) {
            try {
                // Out-of-range indexes are ignored; the counter is then rewritten from
                // imagePaths.size().
                if (i < imagePaths.size()) {
                    imagePaths.remove(i);
                }
                imageCountText.setText("添加照片(" + imagePaths.size() + "/9)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads intent extras, starts the word-limit, style and topic requests, prefills the text
     * fields and builds the clickable agreement line. It must run after initView because it writes
     * to views and the topic reply fills topicTagAdapter.
     */
    private void initData() {
        collageTitle = getIntent().getStringExtra("collageTitle");
        collageSign = getIntent().getStringExtra("collageSign");
        collageSignId = getIntent().getStringExtra("collageSignId");
        collageContent = getIntent().getStringExtra("collageContent");
        articleId = getIntent().getStringExtra("id");
        flag = getIntent().getIntExtra("flag", 0);

        //  热门话题
        int hotTopicId = getIntent().getIntExtra("hotTopicId", 0);
        hotTopicContent = getIntent().getStringExtra("hotTopicContent");
        // A missing "hotTopicId" gives 0, so topicId becomes "0"; a non-empty collageSignId below
        // replaces it.
        topicId = hotTopicId + "";

        loadWordLimit();
        loadStyleTags();
        // With a hot topic, the topic is fixed: its name is shown between # marks, the tag list
        // and the "load more" link are hidden, and no topic list is fetched. Otherwise the first
        // page of topics is loaded as selectable tags.
        if (!TextUtils.isEmpty(hotTopicContent)){
            fixedTopicText.setVisibility(View.VISIBLE);
            topicTagLayout.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.GONE);
            fixedTopicText.setText("# " + hotTopicContent + " #");
            // Only topicContent is set here; topicId keeps the value taken from hotTopicId.
            topicContent = hotTopicContent;
        }else {

            fixedTopicText.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
            loadTopicTags();
        }

        if (!TextUtils.isEmpty(collageTitle)) {
            titleEdit.setText(collageTitle);
        }
        if (!TextUtils.isEmpty(collageContent)) {
            contentEdit.setText(collageContent);
        }
        if (!TextUtils.isEmpty(collageSignId)) {
            topicId = collageSignId;
        }

        // Missing collageSign and id become empty strings, so later string use never gets null.
        if (TextUtils.isEmpty(collageSign)) {
            collageSign = "";
        }
        if (TextUtils.isEmpty(articleId)) {
            articleId = "";
        }
        // s1 is 21 characters long and s2 and s3 are 6 each, so the first link span covers s2 at
        // 21..27 and the second covers s3 at 27..33. The literal 21 has to change whenever s1
        // does.
        String s1 = "同意平台转发第三方平台曝光，详情请查看协议", s2 = "《版权说明》";
        String s3 = "《转发协议》";
        String s4 = s1 + s2;
        String s5 = s1 + s2 + s3;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(s5);
        // Each span opens a page under ApiUrls.webBaseUrl, and the two differ only in their type
        // parameter.
        spannableString.setSpan(new LinkClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = ApiUrls.webBaseUrl + "/samiAgreement?type=agree";
                CommonRedirectUtils.openLink(PublishPingtieActivity.this, s);
            }
        }), 21, s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new LinkClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = ApiUrls.webBaseUrl + "/samiAgreement?type=forwarding";
                CommonRedirectUtils.openLink(PublishPingtieActivity.this, s);
            }
        }), s4.length(), s5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans cover exactly the same ranges as the link spans, so only the two titles
        // are tinted.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_517)), 21, s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_517)), s4.length(), s5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // LinkMovementMethod makes the click spans react to taps; the transparent highlight hides
        // the pressed background.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Binds the views, clears the stored linked-goods SKU ids, and creates the image grid and both
     * tag adapters that initData and the request callbacks rely on.
     */
    private void initView() {
        imageRecycler = findViewById(R.id.recycler);
        topicRecycler = findViewById(R.id.recycler_topic);
        backButton = findViewById(R.id.tv_titlebar_left);
        contentEdit = findViewById(R.id.et_comment_content);
        titleEdit = findViewById(R.id.et_comment_title);
        imageCountText = findViewById(R.id.text_img_num);
        relatedGoodsLayout = findViewById(R.id.ll_guanlianshangping);
        publishButton = findViewById(R.id.btn_publish);
        saveButton = findViewById(R.id.btn_save);
        tagEdit = findViewById(R.id.edit_tag);
        topicTagLayout = findViewById(R.id.flow_layout);
        styleTagLayout = findViewById(R.id.flow_layout_style);
        topicTextLayout = findViewById(R.id.rl_topic_text);
        topicEditLayout = findViewById(R.id.rl_topic_edit);
        publishArticleText = findViewById(R.id.text_publish_article);
        agreementText = findViewById(R.id.text_sami_agressment);
        loadMoreText = findViewById(R.id.selected_article_loadmore);
        fixedTopicText = findViewById(R.id.text_fixed_issue);
        conserveCountText = findViewById(R.id.text_conserveCount);
        selectImage = findViewById(R.id.img_select);
        topicRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        topicItemAdapter = new TopicItemAdapter(this);
        // Clears SKU ids left over from an earlier linked-goods selection; createPingtie sends
        // whatever is stored under this key.
        PreferenceStore.setAssociationSkuId(this, "");
        initImageList();
        initTagLayouts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            // Each picked path becomes a LocalMedia and gets its own upload. Nothing joins the
            // grid until that upload succeeds, so images appear in the order their replies arrive.
            selectedImagePaths = data.getStringArrayListExtra("selectItems");
            List<LocalMedia> localMediaListLocal = new ArrayList<>();
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(selectedImagePaths.get(i));
                localMediaListLocal.add(localMedia);
            }

            for (int i = 0; i < localMediaListLocal.size(); i++) {
                uploadImage(localMediaListLocal, i);
            }
        }
        // The topic selector answers 999 with result 1001. A returned topic replaces the tag list
        // with that single topic and preselects it; no topic reloads the default list and clears
        // the selection.
        if (requestCode == 999 && resultCode == 1001) {
            RevisionArticleTopicReq.DatasBean.ContentBean topic = (RevisionArticleTopicReq.DatasBean.ContentBean) data.getSerializableExtra("selectTopic");
            if ( topic != null) {
                if (topicTags != null) {
                    topicTags.clear();
                }
                topicTags = new ArrayList<>();
                ArticleOrPintieTagReq articleOrPintieTagReq = new ArticleOrPintieTagReq();
                articleOrPintieTagReq.setArtTopicId(topic.getArtTopicId());
                articleOrPintieTagReq.setContent(topic.getContent());
                topicTags.add(articleOrPintieTagReq);

                topicId = topic.getArtTopicId() + "";
                topicContent = topic.getContent() + "";
                if (topicTags != null && topicTags.size() != 0) {
                    topicTagAdapter.replaceTags(topicTags);
                    topicTagLayout.refreshTags();
                    // Marks the single tag as chosen in the layout; topicId and topicContent were
                    // already set directly above.
                    topicTagLayout.setDefaultSelectState(0);
                }
            } else {
                loadTopicTags();
                topicId = "";
                topicContent = "";
            }
        }
        // The linked-goods screen stores its choice as comma-separated SKU ids in PreferenceStore,
        // and the badge shows how many there are, e.g. "101,205" shows " 2 ".
        if (requestCode == 1002 && resultCode == AssociatedGoodsActivity.RESULT_GOODS_SELECTED) {
            String associationSkuId = PreferenceStore.getAssociationSkuId(PublishPingtieActivity.this);
            if (!TextUtils.isEmpty(associationSkuId)) {
                String[] split = associationSkuId.split(",");
                conserveCountText.setText(" " + split.length + " ");
                conserveCountText.setVisibility(View.VISIBLE);
            } else {
                conserveCountText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_titlebar_left:
                // The back arrow and the back key both return result 1001 before finishing.
                setResult(1001, new Intent());
                finish();
                break;
            case R.id.btn_publish:
                // For publishing, the content length is checked against wordLimit before canSubmit
                // is cleared, so an over-long text leaves the buttons usable.
                if (canSubmit) {
                    String topic = tagEdit.getText().toString().trim();
                    String content = contentEdit.getText().toString().trim();
                    if (wordLimit != null && content.length() > Integer.parseInt(wordLimit)) {
                        canSubmit = true;
                        CommonUtils.showToast(getApplicationContext(), "发布拼贴字数不能超过" + wordLimit + "字");
                    } else {
                        canSubmit = false;
                        // With no typed topic, an edit (flag 1) updates the post and a new post is
                        // created under topicId. With typed text, a topic is created first unless
                        // createdTopicId already holds one. State "2" marks publishing.
                        if (TextUtils.isEmpty(topic)) {
                            if (flag == 1) {
                                updatePingtie(articleId, "2");
                            } else {
                                createPingtie(topicId, "2");
                            }
                        } else {
                            if (createdTopicId == 0) {
                                createTopicThenSubmit(topic, "2");
                            } else {
                                if (flag == 1) {
                                    updatePingtie(articleId, "2");
                                } else {
                                    // Reuses the topic created by an earlier attempt instead of
                                    // creating it again.
                                    createPingtie(createdTopicId + "", "2");
                                }
                            }
                        }
                    }
                }
                break;
            // Saving follows the same routing with state "1" but applies no word-limit check.
            case R.id.btn_save:
                if (canSubmit) {
                    String topic = tagEdit.getText().toString().trim();

                    canSubmit = false;
                    if (TextUtils.isEmpty(topic)) {
                        if (flag == 1) {
                            updatePingtie(articleId, "1");
                        } else {
                            createPingtie(topicId, "1");
                        }
                    } else {
                        if (createdTopicId == 0) {
                            createTopicThenSubmit(topic, "1");
                        } else {
                            if (flag == 1) {
                                updatePingtie(articleId, "1");
                            } else {
                                createPingtie(createdTopicId + "", "1");
                            }
                        }
                    }
                }
                break;
            // Opening linked goods needs non-empty content within the limit and at least one image
            // path; the current draft is handed over as extras with artType "2".
            case R.id.ll_guanlianshangping:
                conserveCountText.setVisibility(View.GONE);
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CommonUtils.showToast(getApplicationContext(), "未添加拼贴内容，请添加!");
                } else if (wordLimit != null && content.length() > Integer.parseInt(wordLimit)) {
                    CommonUtils.showToast(getApplicationContext(), "发布拼贴字数不能超过" + wordLimit + "字");
                } else if (imagePaths.size() == 0) {
                    CommonUtils.showToast(getApplicationContext(), "未上传图片，请上传!");
                } else {
                    //将图片路径拼接起来
                    String photo = "";

                    if (imagePaths.size() != 0) {
                        for (int i = 0; i < imagePaths.size(); i++) {
                            // e.g. ["a.jpg","b.jpg"] builds "a.jpg,b.jpg,", and the substring
                            // drops the trailing comma to give "a.jpg,b.jpg". The size check above
                            // keeps substring off an empty string.
                            photo = photo + imagePaths.get(i) + ",";
                        }
                        photo = photo.substring(0, photo.length() - 1);
                    }

                    String NewcontentStr = contentEdit.getText().toString().trim();
                    String title = titleEdit.getText().toString().trim();
                    String topic = tagEdit.getText().toString().trim();

                    Intent intent = new Intent(getApplicationContext(), AssociatedGoodsActivity.class);//绑定商品

                    intent.putExtra("inputContent", NewcontentStr);
                    intent.putExtra("topicContent", topic);
                    intent.putExtra("photo", photo);
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("styleId", styleId);
                    intent.putExtra("title", title);
                    intent.putExtra("artType", "2");
                    intent.putExtra("flag", flag);
                    intent.putExtra("titlePaper", "拼贴相关产品");

                    // The result comes back under request code 1002 in onActivityResult.
                    startActivityForResult(intent, 1002);
                }
                break;
            case R.id.text_publish_article:
                startActivity(new Intent(PublishPingtieActivity.this, PublishArticleActivity.class));
                break;
            case R.id.selected_article_loadmore:
                // The topic selector gets the current topicId and answers under request code 999.
                Intent intent = new Intent(SmApplication.getAppContext(), PublishSelectTopicActivity.class);
                intent.putExtra("topicId", topicId);
                startActivityForResult(intent, 999);
                break;
            case R.id.img_select:
                isForward=!isForward;
                if (isForward){
                    selectImage.setImageResource(R.drawable.xuanzhong);
                }else{
                    selectImage.setImageResource(R.drawable.gouwuche_unselect_bg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Views are bound before initData fills them, and the click listeners are attached last. The
     * screen is also registered as a pending activity; updatePingtie calls finishPendingActivities
     * after a successful update.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_pingtie_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        SmApplication.getInstance().addPendingActivity(this);
        SmApplication.getInstance().addActivity(this);
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the title-bar arrow and returns result 1001.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1001, new Intent());
            finish();
        }
        // False tells the framework that no key was consumed, the back key included.
        return false;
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

    /**
     * Fetches the "articleCreatorConfig" settings. On ret 0 it stores datas.wordLimit.value in
     * wordLimit; on any other ret it shows the server message. Parse errors are caught and leave
     * wordLimit unchanged.
     */
    private void loadWordLimit() {
        OkHttpUtils.get()
                .url(ApiUrls.configUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("key", "articleCreatorConfig")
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
                            Gson gson = new Gson();
                            GetLimitWordNumReq getLimitWordNumReq = gson.fromJson(response, GetLimitWordNumReq.class);
                            if (getLimitWordNumReq.getRet() == 0) {
                                GetLimitWordNumReq.DatasBean datas = getLimitWordNumReq.getDatas();
                                if (null != datas) {
                                    GetLimitWordNumReq.DatasBean.WordLimitBean wordLimit1 = datas.getWordLimit();
                                    if (wordLimit1 != null) {
                                        wordLimit = wordLimit1.getValue();
                                    }
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), getLimitWordNumReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests page 1 with 6 topics per page and empty "keyword" and "srot" values, then turns
     * each topic into an ArticleOrPintieTagReq carrying its id and text. An empty list hides the
     * tag layout.
     */
    private void loadTopicTags() {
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
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        RevisionArticleTopicReq revisionArticleTopicReq = gson.fromJson(response, RevisionArticleTopicReq.class);
                        if (revisionArticleTopicReq.getRet() == 0) {
                            topicContents = revisionArticleTopicReq.getDatas().getContent();
                            if (topicContents == null || topicContents.size() == 0) {
                                topicTagLayout.setVisibility(View.GONE);
                            } else {
                                topicTagLayout.setVisibility(View.VISIBLE);
                                // A new list replaces topicTags, and the adapter gets that same
                                // list, so the positions the selection listener receives index it
                                // correctly.
                                topicTags = new ArrayList<>();
                                for (int i = 0; i < topicContents.size(); i++) {
                                    RevisionArticleTopicReq.DatasBean.ContentBean contentBean = topicContents.get(i);
                                    ArticleOrPintieTagReq articleOrPintieTagReq = new ArticleOrPintieTagReq();
                                    articleOrPintieTagReq.setArtTopicId(contentBean.getArtTopicId());
                                    articleOrPintieTagReq.setContent(contentBean.getContent());
                                    topicTags.add(articleOrPintieTagReq);
                                }
                                if (topicTags != null && topicTags.size() != 0) {
                                    topicTagAdapter.replaceTags(topicTags);
                                    topicTagLayout.refreshTags();
                                }
                            }
                        } else {
                            CommonUtils.showToast(SmApplication.getAppContext(), revisionArticleTopicReq.getMsg());
                        }
                    }
                });
    }

    /**
     * Same shape as the topic request, but for styles, and it runs even when a hot topic is fixed.
     */
    private void loadStyleTags() {
        LogUtils.log(LOG_TAG, "==TOPIC==" + ApiUrls.articleStyleUrl);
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
                        Gson gson = new Gson();
                        PublishStyleTagReq publishTagReq = gson.fromJson(response, PublishStyleTagReq.class);
                        if (publishTagReq.getRet() == 0) {
                            List<PublishStyleTagReq.DatasBeanX> styles = publishTagReq.getDatas();
                            if (styles == null || styles.size() == 0) {
                                styleTagLayout.setVisibility(View.GONE);
                            } else {
                                styleTagLayout.setVisibility(View.VISIBLE);
                                styleTags = new ArrayList<>();
                                for (int i = 0; i < styles.size(); i++) {
                                    PublishStyleTagReq.DatasBeanX datasBean = styles.get(i);
                                    ArticleOrPintieTagReq articleOrPintieTagReq = new ArticleOrPintieTagReq();
                                    // The style id is stored through setArtTopicId, so
                                    // getArtTopicId on a styleTags entry later returns the style
                                    // id.
                                    articleOrPintieTagReq.setArtTopicId(Integer.parseInt(datasBean.getId()));
                                    articleOrPintieTagReq.setContent(datasBean.getContent());
                                    styleTags.add(articleOrPintieTagReq);
                                }
                                if (styleTags != null && styleTags.size() != 0) {
                                    styleTagAdapter.replaceTags(styleTags);
                                    styleTagLayout.refreshTags();
                                }
                            }
                        } else {
                            CommonUtils.showToast(SmApplication.getAppContext(), publishTagReq.getMsg());
                        }
                    }
                });
    }

    /**
     * Every registered view goes to onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        relatedGoodsLayout.setOnClickListener(this);
        topicTextLayout.setOnClickListener(this);
        publishArticleText.setOnClickListener(this);
        loadMoreText.setOnClickListener(this);
        selectImage.setOnClickListener(this);
    }

    /**
     * Both flow layouts use checked mode 1 and the same listener shape. A selection writes the
     * chosen tag's id and text into topicId and topicContent, or styleId and styleContent;
     * clearing the selection resets both to "".
     */
    private void initTagLayouts() {
        topicTagAdapter = new FlowTagAdapter<>(PublishPingtieActivity.this, 0);
        topicTagLayout.setTagCheckedMode(1);
        topicTagLayout.setAdapter(topicTagAdapter);
        topicTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (null != selectedList && selectedList.size() > 0) {
                    StringBuilder sbCity = new StringBuilder();
                    StringBuilder sbRate = new StringBuilder();
                    // The ids and texts of every selected position are appended with no separator;
                    // one selected tag with id 12 gives topicId "12".
                    for (int pos : selectedList) {
                        sbCity.append(topicTags.get(pos).getArtTopicId());
                        sbRate.append(topicTags.get(pos).getContent());
                    }
                    topicId = sbCity.toString();
                    topicContent = sbRate.toString();
                } else {
                    topicId = "";
                    topicContent = "";
                }
            }
        });

        styleTagAdapter = new FlowTagAdapter<>(PublishPingtieActivity.this, 0);
        styleTagLayout.setTagCheckedMode(1);
        styleTagLayout.setAdapter(styleTagAdapter);
        styleTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (null != selectedList && selectedList.size() > 0) {
                    StringBuilder sbCity = new StringBuilder();
                    StringBuilder sbRate = new StringBuilder();
                    for (int pos : selectedList) {
                        sbCity.append(styleTags.get(pos).getArtTopicId());
                        sbRate.append(styleTags.get(pos).getContent());
                    }
                    styleId = sbCity.toString();
                    styleContent = sbRate.toString();
                } else {
                    styleId = "";
                    styleContent = "";
                }
            }
        });
    }

    /**
     * Prefills the grid from the comma-separated "photo" extra. Each entry becomes a LocalMedia
     * whose path, cut path and compressed path all point at the image host plus that entry, while
     * imagePaths keeps the bare entry to send back on submit.
     */
    private void initImageList() {
        photoParam = getIntent().getStringExtra("photo");
        if (!TextUtils.isEmpty(photoParam)) {
            String[] split = photoParam.split(",");
            for (int i = 0; i < split.length; i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("https://images.example" + split[i]);
                localMedia.setCutPath("https://images.example" + split[i]);
                localMedia.setCompressPath("https://images.example" + split[i]);
                localMedia.setCut(false);
                localMedia.setCompressed(false);
                localMediaList.add(localMedia);

                imagePaths.add(split[i]);
            }
        }
        // The counter and the remaining picks both come from the prefilled count; e.g. 3 prefilled
        // images show "(3/9)" and leave 6 picks.
        imageCountText.setText("添加照片(" + localMediaList.size() + "/9)");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PublishPingtieActivity.this, 3, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(manager);
        imageAdapter = new ImageGridAdapter(PublishPingtieActivity.this, imageListener);
        imageAdapter.setList(localMediaList);
        imageAdapter.setSelectMax(maxImageCount - localMediaList.size());
        imageRecycler.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new ImageGridAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (localMediaList.size() > 0) {
                    LocalMedia media = localMediaList.get(position);
                    PictureMimeType.pictureToVideo(media.getPictureType());
                }
            }
        });
    }

    /**
     * Raw comma-separated "photo" extra, read in initImageList.
     */
    private String photoParam;

    /**
     * 调用图片选择器
     */
    private void openImagePicker() {
        // Images only and no camera tile, limited to the free slots: 9 minus the images already
        // shown. The picks come back in onActivityResult under REQUEST_CODE_PICK_IMAGE as
        // "selectItems".
        com.lcw.library.imagepicker.ImagePicker.getInstance()
                .setTitle("")
                .showCamera(false)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(maxImageCount - localMediaList.size())
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .start(PublishPingtieActivity.this, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 先创建专题，然后提交拼贴
     */
    private void createTopicThenSubmit(String topic, final String state) {
        // Creates the typed topic and keeps its id in createdTopicId. Submission then continues:
        // new posts are created, and edits (flag 1) are updated.
        Map<String, String> params = new HashMap<>();
        // The typed text is the only form field; the access token is appended to the create URL
        // instead of being sent as a parameter.
        params.put("content", topic);
        OkHttpUtils.post()
                .url(ApiUrls.topicCreateUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                // A network error re-enables the buttons so the user can try again.
                canSubmit = true;
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                CreateTopicReq createTopicReq = gson.fromJson(response, CreateTopicReq.class);
                if (createTopicReq.getRet() == 0) {
                    // Kept so that a retry after a failed post skips topic creation.
                    createdTopicId = createTopicReq.getDatas();
                    if (flag != 1) {
                        createPingtie(createdTopicId + "", state);
                    } else {
                        updatePingtie(articleId, state);
                    }
                } else {
                    canSubmit = true;
                    CommonUtils.showToast(getApplicationContext(), createTopicReq.getMsg());
                }
            }
        });
    }

    /**
     * 更新拼贴
     */
    private void updatePingtie(String id, final String state) {
        // Joins imagePaths the same way createPingtie does. Height and width come from the first
        // upload of this session and stay 0 when nothing was uploaded, e.g. when an edit keeps
        // only its prefilled images.
        String photo = "";
        int height = 0, width = 0;
        if (imagePaths != null && imagePaths.size() != 0) {
            //将图片路径拼接起来
            for (int i = 0; i < imagePaths.size(); i++) {
                photo = photo + imagePaths.get(i) + ",";
            }
            photo = photo.substring(0, photo.length() - 1);
            if (uploadedDatas != null && uploadedDatas.size() != 0) {
                height = uploadedDatas.get(0).getHeight();
                width = uploadedDatas.get(0).getWidth();
            }
        }
        String content = contentEdit.getText().toString().trim();
        String title = titleEdit.getText().toString().trim();
        // Sends a PUT form to the article URL plus the id, on a plain OkHttpClient without the
        // common headers; skuIds and tag are sent empty.
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()

                .add("skuIds", "")
                .add("content", content)
                .add("tag", "")
                .add("state", state)
                .add("photo", photo)
                .add("title", title)
                .add("topicId", topicId)
                .add("styleId", styleId)
                .add("height", height + "")
                .add("width", width + "")
                .add("isForward", isForward? "1":"0")
                .build();

        client.newCall(new Request.Builder()
                .url(ApiUrls.articleIdPrefixUrl + id + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .put(formBody)
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure only re-enables submission; no message is shown.
                        canSubmit = true;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // This runs on an OkHttp worker thread, so the toasts below go through
                        // runOnUiThread.
                        String res = response.body().string();
                        // An empty datas array is rewritten to 0 before parsing, and a null result
                        // from parseReply counts as failure.
                        res = res.replace("\"datas\":[]", "\"datas\":0");
                        final ModificationReq saveOrUpdataResp = CommonUtils.parseReply(LOG_TAG, res, ModificationReq.class);
                        if (saveOrUpdataResp != null && saveOrUpdataResp.getRet() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (state.equals("1")) {
                                        CommonUtils.showToast(getApplicationContext(), "保存成功");
                                    } else {
                                        // User types containing "20" or "30" get a published
                                        // toast, while all others are told the post awaits review.
                                        // State "1" only reports a save.
                                        if (PreferenceStore.getUserType(SmApplication.getAppContext()).contains("20") || PreferenceStore.getUserType(SmApplication.getAppContext()).contains("30")) {
                                            CommonUtils.showToast(getApplicationContext(), "发布成功");
                                        } else {
                                            CommonUtils.showToast(getApplicationContext(), "拼贴已提交，审核成功后即可展示在列表中");
                                        }
                                    }
                                }
                            });

                            // Opens MainActivityNew with defaultItemPos 1, then calls
                            // finishPendingActivities; this screen registered as pending in
                            // onCreate.
                            Intent toMainIntent = new Intent(getApplicationContext(), MainActivityNew.class);
                            toMainIntent.putExtra("defaultItemPos", 1);
                            startActivity(toMainIntent);
                            SmApplication.getInstance().finishPendingActivities();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    canSubmit = true;
                                    if (saveOrUpdataResp == null) {
                                        CommonUtils.showToast(getApplicationContext(), "发布失败");
                                    } else {
                                        CommonUtils.showToast(getApplicationContext(), saveOrUpdataResp.getMsg());
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadImage(List<LocalMedia> imageList, final int index) {

        // One toast is shown for each image, since onActivityResult calls this once per pick.
        CommonUtils.showToast(getApplicationContext(), "请稍等，图片上传中...");
        // The picked file is sent as multipart field "photo" with type "3". UploadCallback keeps
        // the list and index so the reply can be tied back to the picked LocalMedia.
        File file = new File(imageList.get(index).getPath());
        final RequestBody imgBody = okhttp3.RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photo", file.getName(), imgBody)
                .addFormDataPart("type", "3")
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.imageUploadUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .post(requestBody)
                .build();
        // Each upload builds its own client and is enqueued separately, so the uploads of one pick
        // run at once and may finish in any order.
        OkHttpClient client = new OkHttpClient.Builder().build();
        client.newCall(request).enqueue(new UploadCallback(this, imageList, index));
    }

    /**
     * 提交拼贴
     */
    private void createPingtie(String topicId, final String state) {
        // The topicId parameter shadows the field; callers pass either the selected topicId or
        // createdTopicId as text.
        String photo = "";
        int height = 0, width = 0;
        if (imagePaths != null && imagePaths.size() != 0) {
            //将图片路径拼接起来
            for (int i = 0; i < imagePaths.size(); i++) {
                photo = photo + imagePaths.get(i) + ",";
            }
            photo = photo.substring(0, photo.length() - 1);
            if (uploadedDatas != null && uploadedDatas.size() != 0) {
                height = uploadedDatas.get(0).getHeight();
                width = uploadedDatas.get(0).getWidth();
            }
        }

        String content = contentEdit.getText().toString().trim();
        String title = titleEdit.getText().toString().trim();

        // SKU ids saved by the linked-goods screen, or "" as set in initView.
        String skuIds = PreferenceStore.getAssociationSkuId(PublishPingtieActivity.this);

        Map<String, String> params = new HashMap<>();
        params.put("skuIds", skuIds);
        params.put("content", content);
        params.put("tag", "");
        params.put("photo", photo);
        params.put("title", title);
        params.put("topicId", topicId);
        params.put("styleId", styleId);
        params.put("height", height + "");
        params.put("width", width + "");
        params.put("state", state);
        params.put("isForward", isForward? "1":"0");

        // Posted with the token appended to the URL and with the common headers.
        OkHttpUtils.post()
                .url(ApiUrls.articleTokenAltUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        canSubmit = true;
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(LOG_TAG, "==response==" + response);
                        try {
                            // Every "[]" in the reply becomes "{}" before Gson parsing, so empty
                            // arrays reach the beans as empty objects.
                            response = response.replace("[]", "{}");
                            Gson gson = new Gson();
                            ProductCommentSuccReq productCommentSuccReq = gson.fromJson(response, ProductCommentSuccReq.class);
                            if (productCommentSuccReq.getRet() == 0) {
                                if (state.equals("1")) {
                                    CommonUtils.showToast(getApplicationContext(), "保存成功");
                                } else {
                                    if (PreferenceStore.getUserType(SmApplication.getAppContext()).contains("20") || PreferenceStore.getUserType(SmApplication.getAppContext()).contains("30")) {
                                        CommonUtils.showToast(getApplicationContext(), "发布成功");
                                    } else {
                                        CommonUtils.showToast(getApplicationContext(), "拼贴已提交，审核成功后即可展示在列表中");
                                    }
                                }

                                //判断是否分享返回码
                                ProductCommentSuccReq.DatasBean.WufucardBean wufucard = productCommentSuccReq.getDatas().getWufucard();
                                // When the reply carries a card, showWufuCard gets its big photo
                                // and the screen stays open; otherwise result 1001 is set and the
                                // screen closes.
                                if (wufucard != null) {
                                    CommonRedirectUtils.showWufuCard(PublishPingtieActivity.this, wufucard.getBigPhoto());
                                } else {
                                    Intent intent1 = new Intent();
                                    setResult(1001, intent1);
                                    finish();
                                }
                            } else {
                                // A rejection re-enables submission and shows the server message.
                                canSubmit = true;
                                CommonUtils.showToast(getApplicationContext(), productCommentSuccReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
