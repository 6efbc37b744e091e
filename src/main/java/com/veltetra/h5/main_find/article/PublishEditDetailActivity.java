/*
 * Activity screen for writing an article body that mixes text and images, then saving it as a
 * draft or publishing it. Metadata such as title, cover, topic, style and video comes from the
 * launching intent. Picked images are compressed, shown in the editor and uploaded in the
 * background. localImagePaths and uploadedUrls are kept index-aligned so getHtmlContent can
 * replace each local path with its uploaded URL. The body is encoded as styled paragraphs and
 * image tags, and insertHtmlContent reverses that encoding when flag 1 reopens a draft. Submitting
 * may first create a topic, then sends either a PUT update of an existing article or a POST of a
 * new one.
 */
package com.veltetra.h5.main_find.article;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_find.Associated_goods.AssociatedGoodsActivity;
import com.veltetra.h5.main_find.article.utils.HtmlImageParser;
import com.veltetra.h5.main_find.article.utils.ImageCompressUtils;
import com.veltetra.h5.main_find.article.utils.ImageFileHelper;
import com.veltetra.h5.main_find.article.utils.ImageWatcherLoader;
import com.veltetra.h5.main_find.article.utils.MatisseImageEngine;
import com.veltetra.h5.main_find.bean.ModificationReq;
import com.veltetra.h5.main_find.bean.UploadSuccessReq;
import com.veltetra.h5.main_mn.bean.CreateTopicReq;
import com.veltetra.h5.main_my.bean.ProductCommentSuccReq;
import com.veltetra.h5.main_my.my_infos.util.FilePathUtils;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.sendtion.xrichtext.RichTextEditor;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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

/**
 * All network callbacks and Rx observers below write this activity's fields, so state such as
 * canSubmit, topicIdNumber and the two image lists is shared across the UI thread and background
 * callbacks.
 */
public class PublishEditDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout ll_guanlianshangping;
    private final static String LOG_TAG = "PublishEditDetailActivity:";// logcat过滤器
    /**
     * Request code passed to the picker's forResult and matched in onActivityResult to route
     * picked images into insertPickedImages.
     */
    private static final int PICK_IMAGE_REQUEST = 23;// 标识请求照片的返回值
    private ImageView backIcon;
    private Button publishButton;//发布按钮
    private Button btncan;//草稿按钮

    private RichTextEditor contentEditor;//文本编辑器
    private TextView insertImageText;//添加图片按钮
    private TextView conserveCountText;

    /**
     * Measured in initView and passed as the target bounds when picked images are compressed in
     * insertPickedImages.
     */
    private int screenWidth;//自定义裁剪压缩后的图片宽度
    private int screenHeight;//自定义裁剪压缩后的图片高度

    private ProgressDialog imageProgressDialog, loadingDialog; // 异步插入图片显示进度条
    /**
     * Stored from onSubscribe so onDestroy can dispose them and stop emissions from reaching views
     * after the activity is gone.
     */
    private Disposable imageDisposable, parseDisposable; // RxJava消息订阅

    private ImageWatcherHelper imageWatcher;//点击查看图片
    private String htmlContent;//最终的String类型的内容

    private String pendingText;

    private List<Uri> selectedUris; //已选中图片

    /**
     * Guard against repeated taps on publish or save: it is set false when a submission starts and
     * set back to true on validation failures and on the error paths of the requests.
     */
    private boolean canSubmit = true;
    /**
     * Index i here belongs to localImagePaths index i; an empty entry means that image's upload
     * has not produced a URL.
     */
    List<String> uploadedUrls = new ArrayList<>();//包含已上传成功的图片
    List<String> localImagePaths = new ArrayList<>();//包含本地图片地址
    /**
     * Read from the intent in initView; value 1 means an existing article is being edited, which
     * loads draftContent into the editor and submits through updateArticle instead of
     * submitArticle.
     */
    private int flag;
    private String articleTitle = "";
    private String coverPhoto = "";
    private String topicContent = "";
    private String styleContent = "";
    private String topicId = "";
    private String styleId = "";
    /**
     * Zero means no numeric topic id is known yet; a non-empty topicContent with zero here makes
     * the submit paths call createTopic first, which fills this in.
     */
    private int topicIdNumber = 0;
    private String articleContent = "";
    private String videoId = "";
    private String videoUrl;
    private String articleId;
    private String isAgress;
    private String draftContent;//草稿箱专用

    /**
     * Copies the launch extras into fields and replaces missing string extras with an empty string
     * so the request builders never receive null for those keys.
     */
    private void initData() {
        Intent intent = getIntent();
        articleTitle = intent.getStringExtra("articleTitle");
        coverPhoto = intent.getStringExtra("hendImgOrVideo");
        topicContent = intent.getStringExtra("topicContent");
        styleContent = intent.getStringExtra("styleContent");
        topicId = intent.getStringExtra("topicId");
        styleId = intent.getStringExtra("styleId");
        videoId = intent.getStringExtra("videoId");
        videoUrl = intent.getStringExtra("videoUrl");
        articleId = intent.getStringExtra("id");
        isAgress = intent.getStringExtra("isAgress");

        if (TextUtils.isEmpty(styleId))
            styleId = "";

        if (TextUtils.isEmpty(topicId)) {
            topicId = "";
        } else {
            // topicId must be numeric text here, since Integer.parseInt throws on anything else;
            // for example "42" gives topicIdNumber 42.
            topicIdNumber = Integer.parseInt(topicId);
        }

        if (TextUtils.isEmpty(videoId))
            videoId = "";
        if (TextUtils.isEmpty(articleId))
            articleId = "";

        if (TextUtils.isEmpty(videoUrl))
            videoUrl = "";
    }

    /**
     * Runs before initData in onCreate, so it reads flag and draftContent straight from the intent
     * rather than from fields set in initData.
     */
    private void initView() {
        // Clears any stored associated-goods selection so submitArticle sends only goods chosen on
        // this screen.
        PreferenceStore.setAssociationSkuId(PublishEditDetailActivity.this, "");
        backIcon = findViewById(R.id.tv_titlebar_left);
        ll_guanlianshangping = findViewById(R.id.ll_guanlianshangping);
        publishButton = findViewById(R.id.btn_publish);
        btncan = findViewById(R.id.btn_save);
        contentEditor = findViewById(R.id.et_new_content);
        insertImageText = findViewById(R.id.text_input_img);
        conserveCountText = findViewById(R.id.text_conserveCount);

        screenWidth = CommonUtils.getScreenWidth(this);
        screenHeight = CommonUtils.getScreenHeight(this);

        imageProgressDialog = new ProgressDialog(PublishEditDetailActivity.this);
        imageProgressDialog.setMessage("正在插入图片...");
        imageProgressDialog.setCanceledOnTouchOutside(false);


        imageWatcher = ImageWatcherHelper.with(this, new ImageWatcherLoader());

        try {
            Intent intent = getIntent();
            flag = intent.getIntExtra("flag", 0);
            if (flag == 1) {
                draftContent = intent.getStringExtra("articleContent");
                loadingDialog = new ProgressDialog(PublishEditDetailActivity.this);
                loadingDialog.setMessage("数据加载中...");
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // Posting to the editor defers loading the draft until the view has been attached
                // and laid out, after the loading dialog is already showing.
                contentEditor.post(new Runnable() {
                    @Override
                    public void run() {
                        loadEditorContent();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two results: picked images for PICK_IMAGE_REQUEST, and the goods selection returned
     * from AssociatedGoodsActivity under request code 1002.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {


                case PICK_IMAGE_REQUEST:
                    insertPickedImages(data);
                    break;
            }
        }

        //从关联商品页传过来的关联的商品的skuId
        if (requestCode == 1002 && resultCode == AssociatedGoodsActivity.RESULT_GOODS_SELECTED) {
            // The selection is read back from preferences as a comma-separated string, for example
            // "11,12,13" gives a count of 3 shown as " 3 "; an empty value hides the counter.
            String associationGoodsSkuIdsArray = PreferenceStore.getAssociationSkuId(this);
            if (!TextUtils.isEmpty(associationGoodsSkuIdsArray)) {
                String[] skuids = associationGoodsSkuIdsArray.split(",");
                conserveCountText.setText(" " + skuids.length + " ");
                conserveCountText.setVisibility(View.VISIBLE);
            } else {
                conserveCountText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Single click handler bound in bindClickListeners for the back icon, publish, save,
     * insert-image and associated-goods views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.text_input_img://插入图片
                hideKeyboard();
                openImagePicker();
                break;
            case R.id.tv_titlebar_left://返回
                finish();
                break;
            case R.id.btn_publish://发布
                articleContent = getHtmlContent();
                // Plain text joins only the text blocks, so image-only content counts zero
                // characters toward the minimum length check below.
                String TheContent = getPlainText();

                // Claims the submission before validating; every branch that does not start a
                // request must restore canSubmit, or later taps would be ignored.
                if (canSubmit) {
                    canSubmit = false;
                } else {
                    return;
                }


                if (articleContent.equals("")) {
                    canSubmit = true;
                    CommonUtils.showToast(getApplicationContext(), "文章内容不能为空");
                } else if (TheContent != null && TheContent.length() < 5) {
                    canSubmit = true;
                    CommonUtils.showToast(getApplicationContext(), "文章内容需超过5个字才可发布哦");
                } else {


                    // Routing for publish: no topic text goes straight to update or submit with
                    // the original topicId; topic text with no numeric id goes through
                    // createTopic, which then continues to update or submit; otherwise the known
                    // numeric id is used.
                    if (TextUtils.isEmpty(topicContent)) {
                        if (flag == 1) {
                            updateArticle(articleId, "2");//更新草稿也要走这里
                        } else {
                            submitArticle(topicId, "2");//更新草稿也要走这里
                        }
                    } else {
                        //如果是新建的标签
                        if (topicIdNumber == 0) {
                            createTopic(topicContent, "2");//更新草稿也要走这里
                        } else {
                            //如果是草稿箱的标签
                            if (flag == 1) {
                                updateArticle(articleId, "2");//更新草稿也要走这里
                            } else {
                                submitArticle(topicIdNumber + "", "2");//更新草稿也要走这里
                            }
                        }
                    }
                }
                break;
            // Same routing as publish but with state "1", and without the minimum plain-text
            // length check.
            case R.id.btn_save://存草稿
                articleContent = getHtmlContent();

                if (canSubmit) {
                    canSubmit = false;
                } else {
                    return;
                }
                if (articleContent.equals("")) {
                    canSubmit = true;
                    CommonUtils.showToast(getApplicationContext(), "文章内容不能为空");
                } else {
                    if (TextUtils.isEmpty(topicContent)) {
                        if (flag == 1) {
                            updateArticle(articleId, "1");//更新草稿也要走这里
                        } else {
                            submitArticle(topicId, "1");//更新草稿也要走这里
                        }
                    } else {
                        //如果是新建的标签
                        if (topicIdNumber == 0) {
                            createTopic(topicContent, "1");//更新草稿也要走这里
                        } else {
                            //如果是草稿箱的标签
                            if (flag == 1) {
                                updateArticle(articleId, "1");//更新草稿也要走这里
                            } else {
                                submitArticle(topicIdNumber + "", "1");//更新草稿也要走这里
                            }
                        }
                    }
                }
                break;
            case R.id.ll_guanlianshangping://关联商品
                // Hides the counter before leaving; onActivityResult shows it again only when a
                // non-empty selection comes back.
                conserveCountText.setVisibility(View.GONE);

                articleContent = getHtmlContent();
                String TheContentOne = getPlainText();
                if (articleContent.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "文章内容不能为空");
                } else if (TheContentOne != null && TheContentOne.length() < 5) {
                    CommonUtils.showToast(getApplicationContext(), "文章内容需超过5个字才可发布哦");
                } else {
                    // Passes the current article fields along so the goods screen has the whole
                    // article; the result comes back to onActivityResult under request code 1002.
                    Intent intent = new Intent(getApplicationContext(), AssociatedGoodsActivity.class);
                    intent.putExtra("inputContent", articleContent);
                    intent.putExtra("title", articleTitle);
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("styleId", styleId);
                    intent.putExtra("photo", coverPhoto);
                    intent.putExtra("videoId", videoId);
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("topicContent", topicContent);
                    intent.putExtra("artType", "1");
                    intent.putExtra("titlePaper", "文章相关产品");
                    startActivityForResult(intent, 1002);
                }
                break;

        }
    }

    /**
     * Order matters: the layout must be set before initView finds views, and initView must run
     * before bindClickListeners attaches listeners to the views it found.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_edit_detail_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Registers this screen so finishPendingActivities, called on back, submit success and
        // update success, closes it together with the other registered screens.
        SmApplication.getInstance().addPendingActivity(PublishEditDetailActivity.this);
        initView();
        initData();
        bindClickListeners();
    }

    /**
     * The back key closes every registered pending activity and this one; the method returns false
     * for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SmApplication.getInstance().finishPendingActivities();
            finish();
        }
        return false;
    }

    /**
     * Page timing for analytics uses LOG_TAG as the page name, paired with onPageStart in
     * onResume.
     */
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
     * Disposes both Rx subscriptions and dismisses any visible dialog before the superclass
     * teardown, so late emissions and showing dialogs do not outlive the window.
     */
    @Override
    public void onDestroy() {
        if (imageDisposable != null) {
            imageDisposable.dispose();
        }
        if (parseDisposable != null) {
            parseDisposable.dispose();
        }
        if (imageProgressDialog != null && imageProgressDialog.isShowing()) {
            imageProgressDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 异步解析html内容转换为EditData，并添加到编辑器中
     *
     * @param html 分析的Html
     */
    private void insertHtmlContent(final String html) {

        // Parsing runs on the io scheduler, while every piece is added to the editor on the main
        // thread in emission order, so text and images keep the draft's sequence.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                emitImageUrls(emitter, html);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Keeping the disposable lets onDestroy cancel a draft load that is still
                    // emitting.
                    @Override
                    public void onSubscribe(Disposable d) {
                        parseDisposable = d;
                    }

                    @Override
                    public void onNext(String item) {
                        try {
                            if (contentEditor != null) {
                                // A piece is treated as an image only when it contains both "<img"
                                // and "src="; everything else goes through the text decoding
                                // branch.
                                if (item.contains("<img") && item.contains("src=")) {
                                    String imagePath = HtmlImageParser.getImageSrc(item);
                                    // An empty text block is added before each image so the cursor
                                    // has a text field on the image's upper side.
                                    contentEditor.addEditTextAtIndex(contentEditor.getLastIndex(), "");
                                    contentEditor.addImageViewAtIndex(contentEditor.getLastIndex(), imagePath);
                                } else {
                                    // This reverses the encoding in getHtmlContent. The paragraph
                                    // wrapper is removed, &nbsp; becomes a space and <br> becomes
                                    // the platform line separator. The replaced strings are
                                    // regular expressions, so the style text must not gain regex
                                    // metacharacters.
                                    item = item.replaceAll("<p style=\"font-size: 16px; color: #595959;\">", "")
                                            .replaceAll("</p>", "").replaceAll("&nbsp;", " ")
                                            .replaceAll("<br>", System.getProperty("line.separator"));
                                    contentEditor.addEditTextAtIndex(contentEditor.getLastIndex(), item);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A trailing empty text block is appended after the last piece so the user can
                    // keep typing below a draft that ends with an image.
                    @Override
                    public void onComplete() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (contentEditor != null) {
                            contentEditor.addEditTextAtIndex(contentEditor.getLastIndex(), "");
                        }
                    }

                    // Any parse failure dismisses the loading dialog and shows one toast; pieces
                    // already added stay in the editor.
                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        CommonUtils.showToast(PublishEditDetailActivity.this.getApplicationContext(),
                                "解析错误：图片不存在或已损坏");
                    }
                });
    }

    /**
     * 本地相册选择图片
     */
    private void openImagePicker() {
        // Allows up to three JPEG, PNG or GIF images plus camera capture through the given file
        // provider authority; the result arrives in onActivityResult with PICK_IMAGE_REQUEST.
        Matisse.from(PublishEditDetailActivity.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                .countable(true)
                .maxSelectable(3)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new MatisseImageEngine())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.sendtion.matisse.fileprovider"))
                .forResult(PICK_IMAGE_REQUEST);
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Used only for flag 1; it clears the editor, loads the draft and installs the image delete
     * and click listeners.
     */
    private void loadEditorContent() {
        contentEditor.clearAllLayout(); // 清空编辑器
        String originalContent = draftContent;
        // The appended "<br>" goes through the same split and decoding as the rest of the draft,
        // so the text branch turns it into a line separator.
        insertHtmlContent(originalContent + "<br>");
        // A deleted image's file is removed first; only when that succeeds are the matching
        // entries dropped from both lists at the same index, keeping them aligned.
        contentEditor.setOnRtImageDeleteListener(new RichTextEditor.OnRtImageDeleteListener() {
            @Override
            public void onRtImageDelete(String imgePath) {
                if (!TextUtils.isEmpty(imgePath)) {
                    if (ImageFileHelper.deleteFile(imgePath)) {
                        CommonUtils.showToast(getApplicationContext(), "删除成功");
                        for (int i = 0; i < localImagePaths.size(); i++) {
                            if (localImagePaths.get(i).equals(imgePath)) {
                                localImagePaths.remove(i);
                                if (i < uploadedUrls.size()) {
                                    uploadedUrls.remove(i);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Opens the full-screen viewer over every image currently in the generated HTML, starting
        // at the clicked one.
        contentEditor.setOnRtImageClickListener(new RichTextEditor.OnRtImageClickListener() {
            @Override
            public void onRtImageClick(View view, String imagePath) {
                try {
                    htmlContent = getHtmlContent();
                    if (!TextUtils.isEmpty(htmlContent)) {
                        List<String> imageList = HtmlImageParser.getImageSrcList(htmlContent, true);
                        if (!TextUtils.isEmpty(imagePath)) {
                            String shownPath = imagePath;
                            // The HTML holds uploaded URLs, not local paths, so a clicked local
                            // path is translated through the shared index; for example local index
                            // 1 maps to uploadedUrls.get(1).
                            int localIndex = localImagePaths.indexOf(imagePath);
                            if (localIndex >= 0 && localIndex < uploadedUrls.size()) {
                                shownPath = uploadedUrls.get(localIndex);
                            }
                            // indexOf gives -1 when the image is not in the HTML, such as an image
                            // whose upload has not finished, and the check below then skips
                            // showing the viewer.
                            int position = imageList.indexOf(shownPath);
                            List<Uri> listOfUris = new ArrayList<>();

                            for (int i = 0; i < imageList.size(); i++) {
                                listOfUris.add(ImageCompressUtils.getImageUri(imageList.get(i)));
                            }

                            if (position >= 0) {
                                imageWatcher.show(listOfUris, position);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Returns the concatenation of all non-empty text blocks without separators or markup, or an
     * empty string if building the editor data throws.
     */
    private String getPlainText() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            List<RichTextEditor.EditData> dataList = contentEditor.buildEditData();
            for (RichTextEditor.EditData itemData : dataList) {
                if (itemData.inputStr != null && !TextUtils.isEmpty(itemData.inputStr)) {
                    stringBuilder.append(itemData.inputStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 生成html
     *
     * @return
     */
    private String getHtmlContent() {
        // Walks the editor blocks in order, turning text into paragraphs and images into tags, and
        // returns an empty string when there is no content, which both submit paths treat as
        // empty.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            List<RichTextEditor.EditData> dataList = contentEditor.buildEditData();
            for (RichTextEditor.EditData itemData : dataList) {
                if (itemData.inputStr != null && !TextUtils.isEmpty(itemData.inputStr)) {//如果有文字
                    // Text is encoded so insertHtmlContent can reverse it: spaces become &nbsp;
                    // and line separators become <br>. For example, "a b" plus a newline plus "c"
                    // becomes the styled paragraph "a&nbsp;b<br>c". The paragraph opening tag must
                    // stay identical to the one insertHtmlContent strips.
                    stringBuilder.append("<p style=\"font-size: 16px; color: #595959;\">" + itemData.inputStr.replace(" ", "&nbsp;").replaceAll(System.getProperty("line.separator"), "<br>") + "</p>");
                } else if (itemData.imagePath != null) {
                    // When editing a draft, images loaded from the server already carry a remote
                    // path and are written as-is; newly inserted local images need the URL lookup
                    // below.
                    if (flag == 1) {
                        if (itemData.imagePath.contains("http")) {
                            stringBuilder.append("<img src=\"").append(itemData.imagePath).append("\"/>");
                        } else {
                            // A local image is written only once its upload URL is set; for
                            // example with localImagePaths [a, b] and uploadedUrls ["u1", ""],
                            // image a becomes a tag with "u1" and image b is left out.
                            for (int i = 0; i < localImagePaths.size(); i++) {
                                if (localImagePaths.get(i).equals(itemData.imagePath) && i < uploadedUrls.size() && !TextUtils.isEmpty(uploadedUrls.get(i))) {
                                    stringBuilder.append("<img src=\"").append(uploadedUrls.get(i)).append("\"/>");
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < localImagePaths.size(); i++) {
                            if (localImagePaths.get(i).equals(itemData.imagePath) && i < uploadedUrls.size() && !TextUtils.isEmpty(uploadedUrls.get(i))) {
                                stringBuilder.append("<img src=\"").append(uploadedUrls.get(i)).append("\"/>");
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Must run after initView, since it attaches this activity as the listener to the views found
     * there.
     */
    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        btncan.setOnClickListener(this);
        insertImageText.setOnClickListener(this);
        ll_guanlianshangping.setOnClickListener(this);
    }

    /**
     * Returns true for the first back press (repeat count 0), consuming it so a dialog using this
     * listener is not dismissed by back; every other key passes through.
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * Creates a topic from the given text, then continues to updateArticle or submitArticle with
     * the same state, so publish and save share this step.
     */
    private void createTopic(String content, final String state) {
        OkHttpUtils
                .post()
                .url(ApiUrls.topicCreateUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(new HashMap<String, String>() {
                    {
                        // The double-brace map is an anonymous HashMap subclass whose initializer
                        // captures the content parameter.
                        put("content", content);
                    }
                })
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        canSubmit = true;
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        CreateTopicReq createTopicReq = new Gson().fromJson(response, CreateTopicReq.class);

                        // A zero ret carries the new topic id in datas; storing it in
                        // topicIdNumber makes a later retry skip topic creation and send this id
                        // instead.
                        if (createTopicReq.getRet() == 0) {
                            topicIdNumber = createTopicReq.getDatas();
                            if (flag == 1) {
                                updateArticle(articleId, state);//更新草稿也要走这里
                            } else {
                                submitArticle(topicIdNumber + "", state);//更新草稿也要走这里
                            }
                        } else {
                            canSubmit = true;
                            CommonUtils.showToast(getApplicationContext(), createTopicReq.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the article as a form PUT to the article's own URL; skuIds is always sent empty here,
     * and topicId falls back to the original string when no numeric id is known.
     */
    private void updateArticle(String id, final String state) {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("state", state)
                .add("skuIds", "")//不包含商品的
                .add("content", articleContent)
                .add("tag", "")
                .add("artType", "1")
                .add("photo", coverPhoto)
                .add("title", articleTitle)
                .add("topicId", topicIdNumber != 0 ? topicIdNumber + "" : topicId)
                .add("styleId", styleId)
                .add("fileId", videoId)
                .add("videoUrl", videoUrl)
                .add("isForward", isAgress)
                .build();

        // The access token is appended as a query parameter after the article id, for example
        // prefix + "15" + "?access-token=" + token.
        Request request = new Request.Builder()
                .url(ApiUrls.articleIdPrefixUrl + id + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .put(requestBody)
                .build();
        // The callback runs on an OkHttp background thread, so UI work is posted with
        // runOnUiThread; a transport failure only restores canSubmit.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                canSubmit = true;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is read into a string before
                // being rewritten and parsed.
                String UpdateState = response.body().string();
                // An empty datas array is rewritten to 0 before parsing, so that field reads a
                // number rather than an array.
                UpdateState = UpdateState.replace("\"datas\":[]", "\"datas\":0");
                final ModificationReq req = CommonUtils.parseReply(LOG_TAG, UpdateState, ModificationReq.class);
                // The toast text depends on state: "1" gets the save message, and otherwise the
                // user type string decides between two publish messages.
                if (req != null && req.getRet() == 0) {//如果返回结果正确
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (state.equals("1")) {
                                CommonUtils.showToast(getApplicationContext(), "保存成功");
                            } else if (PreferenceStore.getUserType(SmApplication.getAppContext()).contains("30")) {
                                CommonUtils.showToast(getApplicationContext(), "发布成功");
                            } else {
                                CommonUtils.showToast(getApplicationContext(), "发布成功，等待审核");
                            }
                        }
                    });

                    // On success the app opens the main screen at item position 1 and closes every
                    // registered pending activity, including this one.
                    Intent intent = new Intent(getApplicationContext(), MainActivityNew.class);
                    intent.putExtra("defaultItemPos", 1);
                    startActivity(intent);
                    SmApplication.getInstance().finishPendingActivities();
                } else {
                    // A null reply, meaning the body could not be parsed, shows a generic failure;
                    // otherwise the server's message is shown, and either way canSubmit is
                    // restored.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            canSubmit = true;
                            if (req == null) {
                                CommonUtils.showToast(getApplicationContext(), "发布失败");
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 处理已选择的图片，在异步线程中处理
     *
     * @param data 选择结果
     */
    private void insertPickedImages(Intent data) {
        // The progress dialog is shown on the main thread before work moves to the io scheduler,
        // and onComplete or onError dismisses it.
        imageProgressDialog.show();

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    contentEditor.measure(0, 0);//为了获取宽度
                    // The picker result is read inside the background task, so selectedUris holds
                    // the latest selection only once this runs.
                    selectedUris = Matisse.obtainResult(data);
                    for (Uri uri : selectedUris) {
                        String imagePath = ImageFileHelper.getFilePath(PublishEditDetailActivity.this, uri);
                        LogUtils.debug(LOG_TAG, "###path=" + imagePath);
                        // Each image is scaled to the screen bounds and saved as a new file; that
                        // saved path, not the picked file, is what the editor shows and
                        // localImagePaths records.
                        Bitmap bitmap = ImageCompressUtils.getSmallBitmap(imagePath, screenWidth, screenHeight);
                        imagePath = ImageFileHelper.saveBitmap(bitmap);
                        LogUtils.debug(LOG_TAG, "###imagePath=" + imagePath);
                        emitter.onNext(imagePath);

                        // The upload uses the picked file's own path rather than the compressed
                        // copy, so the uploaded image is the original file.
                        String path = FilePathUtils.getPath(PublishEditDetailActivity.this, uri);
                        uploadImage(path, emitter);
                    }
                    // This completes once all uploads are queued, not once they have finished.
                    // Entries of uploadedUrls may still be empty when the success toast shows.
                    emitter.onComplete(); // 完成
                } catch (Exception e) {
                    // An exception ends processing of any remaining images; images already emitted
                    // stay in the editor and in localImagePaths.
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        imageDisposable = d;
                    }

                    // Runs on the main thread, so localImagePaths grows in the same order images
                    // enter the editor.
                    @Override
                    public void onNext(String value) {
                        LogUtils.debug(LOG_TAG, "onNext----: " + value);
                        localImagePaths.add(value);
                        contentEditor.insertImage(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.debug(LOG_TAG, "getMessage: " + e.getMessage());
                        if (imageProgressDialog != null && imageProgressDialog.isShowing()) {
                            imageProgressDialog.dismiss();
                        }
                        CommonUtils.showToast(getApplicationContext(), "图片插入失败");
                    }

                    // Shows the success toast once all images have been inserted and their uploads
                    // queued.
                    @Override
                    public void onComplete() {
                        if (imageProgressDialog != null && imageProgressDialog.isShowing()) {
                            imageProgressDialog.dismiss();
                        }
                        CommonUtils.showToast(getApplicationContext(), "图片插入成功");
                    }
                });
    }

    /**
     * 将html按图片标签切分后逐段发送
     *
     * @param emitter 异步回调
     * @param html    EditText内容的html格式
     */
    protected void emitImageUrls(ObservableEmitter<String> emitter, String html) {
        // Emits each piece from splitByImageTag in order, then completes; an exception from
        // splitting is passed to the observer's onError instead of completing.
        try {
            List<String> imageUrls = HtmlImageParser.splitByImageTag(html);
            for (int i = 0; i < imageUrls.size(); i++) {
                emitter.onNext(imageUrls.get(i));
            }
            emitter.onComplete(); // 完成
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Called from the io thread once per image; it reserves a slot in uploadedUrls, then posts the
     * file as a multipart form with field "photo" and type "6".
     */
    private void uploadImage(String imgPath, ObservableEmitter<String> emitter) {
        LogUtils.debug(LOG_TAG, "imgPath:=== " + imgPath);
        // A slot is reserved on the main thread just after the editor receives the image, so the
        // URL lands at the same index as its local path whatever order responses arrive in.
        final String pendingSlot = new String("");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadedUrls.add(pendingSlot);
            }
        });
        // The file is read only when the request body is written, so the file must still exist
        // when OkHttp sends the request.
        File file = new File(imgPath);
        MediaType mediaType = MediaType.parse("image/*");
        RequestBody imgBody = RequestBody.create(mediaType, file);

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photo", file.getName(), imgBody)
                .addFormDataPart("type", "6")
                .build();

        Request request = new Request.Builder()
                .url(ApiUrls.imageUploadUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .post(multipartBody)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Upload failures are logged and reported to the user.
                LogUtils.debug(LOG_TAG, "上传失败: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "图片上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Parsing happens on the OkHttp thread; any parse error, including a null
                    // datas, is only printed and leaves the slot empty.
                    final UploadSuccessReq imageRes = new Gson().fromJson(response.body().string(), UploadSuccessReq.class);
                    if (imageRes.getRet() == 0) {
                        String urlPrefix = "https://images.example";
                        final String url = urlPrefix + imageRes.getDatas().getImgUrl();
                        LogUtils.debug(LOG_TAG, "上传成功: " + url);
                        // The URL fills the slot reserved for this upload. A failed or rejected
                        // upload leaves its slot empty.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < uploadedUrls.size(); i++) {
                                    // Identity comparison finds this upload's own slot, because
                                    // each slot is a distinct String object even though all slots
                                    // are equal empty strings.
                                    if (uploadedUrls.get(i) == pendingSlot) {
                                        uploadedUrls.set(i, url);
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.showToast(getApplicationContext(), imageRes.getMsg());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交文章
     *
     * @param topicId
     */
    private void submitArticle(String topicId, final String state) {
        // Reads the comma-separated goods selection stored by AssociatedGoodsActivity; it is empty
        // unless goods were chosen after initView cleared it.
        String skuId = PreferenceStore.getAssociationSkuId(PublishEditDetailActivity.this);
        Map<String, String> map = new HashMap<>();

        map.put("skuIds", skuId);
        map.put("content", articleContent);
        map.put("tag", "");
        map.put("artType", "1");
        map.put("photo", coverPhoto);
        map.put("title", articleTitle);
        map.put("topicId", topicId);
        map.put("styleId", styleId);
        map.put("fileId", videoId);
        map.put("videoUrl", videoUrl);
        map.put("state", state);
        map.put("isForward", isAgress);

        // Posts the new article with the access token in the URL; on error canSubmit is restored
        // and the error is passed to the shared handler.
        OkHttpUtils
                .post()
                .url(ApiUrls.articleTokenAltUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .params(map)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        canSubmit = true;
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.debug(LOG_TAG, "==succ==" + response);

                        try {
                            // Every "[]" in the response becomes "{}", so empty arrays parse as
                            // objects, for example "datas":[] becomes "datas":{} so getDatas
                            // returns an object.
                            response = response.replace("[]", "{}");
                            ProductCommentSuccReq productCommentSuccReq = new Gson().fromJson(response, ProductCommentSuccReq.class);

                            if (productCommentSuccReq.getRet() == 0) {
                                if (state.equals("1")) {
                                    CommonUtils.showToast(getApplicationContext(), "保存成功");
                                } else if (PreferenceStore.getUserType(SmApplication.getAppContext()).contains("30")) {
                                    CommonUtils.showToast(getApplicationContext(), "发布成功");
                                } else {
                                    CommonUtils.showToast(getApplicationContext(), "发布成功，等待审核");
                                }

                                // A reward card in the response is shown and this screen stays
                                // open; without one, all registered pending activities and this
                                // one are closed.
                                ProductCommentSuccReq.DatasBean.WufucardBean datas = productCommentSuccReq.getDatas().getWufucard();
                                if (datas != null) {
                                    CommonRedirectUtils.showWufuCard(PublishEditDetailActivity.this, datas.getBigPhoto());
                                } else {
                                    SmApplication.getInstance().finishPendingActivities();
                                    finish();
                                }
                            } else {
                                canSubmit = true;
                                CommonUtils.showToast(getApplicationContext(),
                                        productCommentSuccReq.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
