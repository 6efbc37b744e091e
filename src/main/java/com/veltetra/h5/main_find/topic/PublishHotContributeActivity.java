/*
 * Lets the user submit a topic made of a short title, an optional description and one image.
 * Images come either from intent extras read at start-up or from a single-image picker. Each
 * picked file is uploaded asynchronously through UploadCallback, which appends the returned URL to
 * uploadedUrls and hands the chosen media to UploadSuccessRunnable; that runnable adds it to
 * localMediaList and refreshes the grid adapter. Publishing checks the title and that uploadedUrls
 * is non-empty, then posts the title, the description and the first entry of uploadedUrls.
 * onCreate must find the views before setting listeners, because setListeners dereferences the
 * fields that initView fills.
 */
package com.veltetra.h5.main_find.topic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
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
import com.veltetra.h5.main_find.bean.PublishHotContributeReq;
import com.veltetra.h5.main_find.bean.RevisionArticleTopicReq;
import com.veltetra.h5.main_find.bean.UploadSuccessReq;
import com.veltetra.h5.main_my.my_order.evaluate.FullyGridLayoutManager;
import com.veltetra.h5.main_my.my_order.evaluate.ImageGridAdapter2;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 *     desc   : 投稿界面
 */
public class PublishHotContributeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PublishHotContributeActivity:";
    /**
     * Request code passed to the picker and matched in onActivityResult; results under any other
     * code are ignored there.
     */
    private static final int REQUEST_IMAGE = 1;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private EditText commentTitleEdit;
    private Button publishButton;
    private EditText topicTitleEdit;
    private TextView textInputNum;
    /**
     * Paths from the most recent picker result; each new result replaces the list.
     */
    private ArrayList<String> selectedPaths;
    ImageGridAdapter2 imageAdapter;//图片适配器
    /**
     * Backs the image grid, and UploadSuccessRunnable appends to it after an upload succeeds,
     * which is why it is package-visible.
     */
    List<LocalMedia> localMediaList = new ArrayList<>();//选择的视频照片集合
    /**
     * Image URLs or server paths that publishing may send. It is filled from intent extras at
     * start and by UploadCallback after each successful upload, and only index 0 is submitted.
     */
    List<String> uploadedUrls = new ArrayList<>();
    /**
     * Full upload response data, which UploadCallback appends alongside each URL it adds to
     * uploadedUrls.
     */
    List<UploadSuccessReq.DatasBean>uploadedDatas = new ArrayList<>();
    private List<RevisionArticleTopicReq.DatasBean.ContentBean> contentBeans;

    /**
     * Handles the grid's add and delete actions.
     */
    private ImageGridAdapter2.ImageActionListener photoActionListener = new ImageGridAdapter2.ImageActionListener() {
        @Override
        public void onAddClick() {
            boolean readStoragePermissionIsAllow = PermissionXUtil.permissionIsAllow(PublishHotContributeActivity.this, "android.permission.READ_EXTERNAL_STORAGE");
            boolean cameraPermissionIsAllow = PermissionXUtil.permissionIsAllow(PublishHotContributeActivity.this, "android.permission.CAMERA");
            // With both permissions granted the picker opens at once; otherwise an explanation
            // dialog is shown, and the picker opens only when its positive button is pressed.
            if (readStoragePermissionIsAllow && cameraPermissionIsAllow) {
                openImagePicker();
            } else {
                new AlertDialog.Builder(PublishHotContributeActivity.this).setMessage("存储、相机权限使用说明：\n用于图片拍摄、读取等功能")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openImagePicker();
                            }
                        }).create().show();
            }
        }

        @Override
        public void onDeleteClick(int type) {
            try {
                // type is used as a position in uploadedUrls; a position at or past the end leaves
                // the list unchanged.
                if (type < uploadedUrls.size()) {
                    uploadedUrls.remove(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Opens the picker for at most one image, with no camera and no video; its result arrives in
     * onActivityResult under REQUEST_IMAGE.
     */
    private void openImagePicker() {
        com.lcw.library.imagepicker.ImagePicker.getInstance()
                .setTitle("")
                .showCamera(false)
                .showImage(true)
                .showVideo(false)
                .setMaxCount(1)
                .setSingleType(true)
                .setImageLoader(new GlideLoader())
                .start(PublishHotContributeActivity.this, REQUEST_IMAGE);
    }

    /**
     * Finds every view used later; initImageList runs last because it needs recyclerView.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler);
        backButton = findViewById(R.id.tv_titlebar_left);
        commentTitleEdit = findViewById(R.id.et_comment_title);
        publishButton = findViewById(R.id.btn_publish);
        topicTitleEdit = findViewById(R.id.et_topic_title);
        textInputNum = findViewById(R.id.text_input_num);
        initImageList();//初始化图片列表
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            // Only results that came back with RESULT_OK are handled, so a cancelled pick changes
            // nothing.
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen file paths in the "selectItems" extra.
                selectedPaths = data.getStringArrayListExtra("selectItems");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < selectedPaths.size(); i++) {
                    sb.append(selectedPaths.get(i) + ",");
                }

                List<LocalMedia> resultList = new ArrayList<>();

                // Wraps each path in a LocalMedia so that the upload and the later grid update
                // share the same object.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(selectedPaths.get(i));
                    resultList.add(localMedia);
                }

                // Starts one independent upload per item; with the picker limited to one image
                // this is a single request, and callbacks may arrive in any order.
                for (int i = 0; i < resultList.size(); i++) {
                    uploadImage(resultList, i);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_titlebar_left:
                this.finish();
                break;
            case R.id.btn_publish:
                // Both fields are trimmed, so a title of only spaces counts as empty.
                String topicTitle = topicTitleEdit.getText().toString().trim();
                String commentTitle = commentTitleEdit.getText().toString().trim();
                // The title is checked first, then the image; the description may be empty.
                if (TextUtils.isEmpty(topicTitle)) {
                    CommonUtils.showToast(SmApplication.getAppContext(), "发起话题未填写");
                } else if (uploadedUrls.size() == 0) {
                    CommonUtils.showToast(SmApplication.getAppContext(), "未添加图片");
                } else {
                    // Only the first uploaded URL is sent, which matches the grid's limit of one
                    // image.
                    submitTopic(topicTitle, commentTitle,uploadedUrls.get(0));
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views.
        setContentView(R.layout.publish_hot_contribute_activity);
        StatusBarUtils.setStatusBarColor(PublishHotContributeActivity.this, getResources().getColor(R.color.status_color));
        SmApplication.getInstance().addPendingActivity(this);
        // Runs initView, then initData, then setListeners; putting setListeners before initView
        // would dereference null view fields.
        initView();
        initData();
        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        //umeng统计
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        //umeng统计
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * 上传文件,图片
     *
     * @param list
     * @param position
     */
    private void uploadImage(List<LocalMedia> list, int position) {
        //等待加载
        CommonUtils.showToast(getApplicationContext(), "请稍等，图片上传中...");
        // The item at position is uploaded as a file read from its local path.
        File file = new File(list.get(position).getPath());

        final MediaType FILE_TYPE = MediaType.parse("image/*");
        final RequestBody fileBody = RequestBody.create(FILE_TYPE, file);

        // Sends the file under the form field "photo" with its own file name, plus a fixed "type"
        // field.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photo", file.getName(), fileBody)//file为上传文件，获取方式为： File file = new File(path);
                .addFormDataPart("type", "3");

        MultipartBody multipartBody = builder.build();
        // The access token is appended to the upload URL rather than sent as a header.
        Request request = new Request.Builder()
                .url(ApiUrls.imageUploadUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))//请求地址
                .post(multipartBody)//参数
                .build();
        // A new client is built for each upload. UploadCallback handles the response on OkHttp's
        // background thread and gets the list and position so it can locate the media item.
        OkHttpClient client = new OkHttpClient.Builder().build();
        client.newCall(request).enqueue(new UploadCallback(this, list, position));
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        // Rejects an insertion outright if any of its characters is not a Unicode letter, a digit,
        // an underscore or a hyphen. Returning "" drops the whole source range and returning null
        // keeps it as typed, so pasting "ab c" is refused entirely because of the space.
        topicTitleEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //只允许字母、数字、下划线和连字符
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))
                            && !Character.toString(source.charAt(i)).equals("_")
                            && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                }
                return null;
            }
        }});
        // Caps the topic title at 10 characters by cutting the excess out of the text just
        // inserted, so the earlier text stays intact.
        topicTitleEdit.addTextChangedListener(new TextWatcher() {
            private int beforeLength;
            private int changeStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int afterLength = s.length();
                // Example: 8 characters with 5 pasted at position 8 gives afterLength 13, delete 5
                // and selection 5-3+8 = 10, so deleting 10 to 13 leaves 10 characters with the
                // cursor at 10.
                if (afterLength > 10) {
                    //删除本次输入中超出长度的部分
                    int delete = afterLength - beforeLength;
                    int selection = delete - (afterLength - 10) + changeStart;
                    // The delete and the setText re-enter this watcher, but by then the text has
                    // at most 10 characters, so the nested calls change nothing.
                    Editable newableStr = s.delete(selection, changeStart + delete);
                    topicTitleEdit.setText(newableStr.toString());
                    topicTitleEdit.setSelection(selection);
                }
            }
        });
        // Applies the same trimming with a limit of 100 to the description and keeps a live
        // counter.
        commentTitleEdit.addTextChangedListener(new TextWatcher() {
            private int beforeLength;
            private int changeStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;
                // The counter first shows the untrimmed length; the nested change caused by
                // trimming then updates it to the capped length.
                textInputNum.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
                int afterLength = s.length();
                if (afterLength > 100) {
                    //删除本次输入中超出长度的部分
                    int delete = afterLength - beforeLength;
                    // Example: 98 characters with 4 typed at position 98 gives afterLength 102,
                    // delete 4 and selection 4-2+98 = 100, so characters 100 to 102 are removed.
                    int selection = delete - (afterLength - 100) + changeStart;
                    Editable newableStr = s.delete(selection, changeStart + delete);
                    commentTitleEdit.setText(newableStr.toString());
                    commentTitleEdit.setSelection(selection);
                }
            }
        });
    }

    /**
     * 初始化图片、视频列表
     */
    private void initImageList() {
        // Pre-fills the image from the launching intent: a non-empty "videoImage" takes
        // precedence, and "photo" is read only when it is empty.
        String photo = getIntent().getStringExtra("photo");
        String videoImage = getIntent().getStringExtra("videoImage");
        if(!TextUtils.isEmpty(videoImage)) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(videoImage);
            localMedia.setCutPath(videoImage);
            localMedia.setCompressPath(videoImage);
            localMedia.setCut(false);
            localMedia.setCompressed(false);
            localMediaList.add(localMedia);
            // The value is stored as given, so it counts as already uploaded and publishing can
            // proceed without picking.
            uploadedUrls.add(videoImage);
        }else if(!TextUtils.isEmpty(photo)) {
                // "photo" is a comma-separated list. Each entry is shown with a fixed host prefix,
                // while the bare entry goes to uploadedUrls, so "a.jpg,b.jpg" yields two grid
                // items and two URLs.
                String[] urlList = photo.split(",");
                for (int i = 0; i < urlList.length; i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath("https://media-bucket.example"+urlList[i]);
                    localMedia.setCutPath("https://media-bucket.example"+urlList[i]);
                    localMedia.setCompressPath("https://media-bucket.example"+urlList[i]);
                    localMedia.setCut(false);
                    localMedia.setCompressed(false);
                    localMediaList.add(localMedia);
                    uploadedUrls.add(urlList[i]);
                }
            }
        //适配器设置
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        imageAdapter = new ImageGridAdapter2(PublishHotContributeActivity.this, photoActionListener);
        imageAdapter.setData(localMediaList);
        // The grid holds at most one image.
        imageAdapter.setMaxSize(1);//最大数目
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageGridAdapter2.ImageItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (localMediaList.size() > 0) {
                    LocalMedia media = localMediaList.get(position);
                    String pictureType = media.getPictureType();
                    PictureMimeType.pictureToVideo(pictureType);
                }
            }
        });
    }

    /**
     * 提交
     * @param topicTitle
     * @param commentTitle
     * @param photo
     */
    private void submitTopic(final String topicTitle, final String commentTitle, final String photo) {
        //请求参数
        Map<String, String> paramsRequest = new HashMap<>();
        // Server keys: content carries the topic title, describe the description, and photo the
        // uploaded image path.
        paramsRequest.put("content", topicTitle);
        paramsRequest.put("describe", commentTitle);
        paramsRequest.put("photo", photo);
        // Posts the form with the token in the URL and the common headers; results arrive through
        // the library's StringCallback.
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url(ApiUrls.topicTokenUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(paramsRequest)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Request failures go only to handleUnauthorized, and no toast is shown
                        // here.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, "==response==" + response);
                        try {
                            PublishHotContributeReq contributeReq = new Gson().fromJson(response, PublishHotContributeReq.class);
                            // ret 0 means the topic was accepted: the user is told it awaits
                            // review and the screen closes. Any other ret shows the server's
                            // message and keeps the form open.
                            if (contributeReq.getRet() == 0) {
                                CommonUtils.showToast(SmApplication.getAppContext(), "话题上传成功，审核通过后在话题列表展示");
                                finish();
                            } else {
                                CommonUtils.showToast(SmApplication.getAppContext(), contributeReq.getMsg());
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed is printed, the user is told the
                            // submission failed, and the screen stays open.
                            e.printStackTrace();
                            CommonUtils.showToast(SmApplication.getAppContext(), "话题提交失败，请稍后重试");
                        }
                    }
                });
    }

    private void initData() {
    }

}
