/*
 * Collects reviews for several delivered items and sends them in one request. The item list from
 * the intent is both the adapter's data and the store the uploads write into: the adapter fills
 * each item's text and stars, onActivityResult uploads each picked picture, and uploadImage adds
 * the returned URL to that item and the picture to that row. When the adapter reports a submit,
 * submit copies the chosen items into request objects and posts them, and success closes the
 * screen. A picture whose upload has not finished is not in its item yet, so submit sends only the
 * URLs already returned.
 */
package com.veltetra.h5.main_mn.evaluation_system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.RequestSuccessReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.bean.UploadSuccessReq;
import com.veltetra.h5.main_mn.adapter.CommentSystemAdapter;
import com.veltetra.h5.main_mn.bean.CommentSystemReq;
import com.veltetra.h5.main_my.my_stockpile.bean.WaitEvaluationReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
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
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Evaluates the items of one delivery: a review text, quality and originality stars and pictures
 * per item (CommentSystemAdapter), sent together on submit. The items come in the "itemsBeanList"
 * extra.
 */
public class CommentSystemActivity extends BaseActivity {
    /**
     * Page name for the analytics start and end pair in onResume and onPause.
     */
    private static final String TAG = "CommentSystemActivity:";
    /**
     * Request code of the adapter's image picker.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    private ImageView back;
    private TextView tv_titlebar_center;
    private RecyclerView recyclerView;
    private TextView text_submit;
    private CommentSystemAdapter adapter;
    /**
     * Read from the intent; uploads index this list by the adapter's row number, so the rows must
     * line up with this list's order.
     */
    private List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_system);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        back = findViewById(R.id.back);
        tv_titlebar_center = findViewById(R.id.tv_titlebar_center);
        recyclerView = findViewById(R.id.recyclerView);
        text_submit = findViewById(R.id.text_submit);
        tv_titlebar_center.setText("评价");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The element type is not checked at runtime, which the annotation on initView silences.
        items = (List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean>) getIntent().getSerializableExtra("itemsBeanList");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentSystemAdapter(this);
        // The submit button is handed to the adapter rather than wired up here; submit runs only
        // when the adapter calls onSubmit.
        adapter.setData(items, text_submit);
        adapter.setSubmitListener(new CommentSystemAdapter.SubmitListener() {
            @Override
            public void onSubmit(View view, List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean> selectedItems) {
                submit(selectedItems);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each item's text, stars and picture paths, which the adapter and the uploads wrote into the
     * item, go out as one CommentSystemReq per item, the list as JSON.
     */
    private void submit(List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean> items) {
        // Nothing is sent for a null or empty selection, and no message is shown.
        if (items == null || items.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        List<CommentSystemReq> comments = new ArrayList<>();
        // Each item is written to JSON and read back as a CommentSystemReq; fields the request
        // type lacks are dropped, and fields the item lacks stay at their defaults.
        for (WaitEvaluationReq.DatasBean.RowsBean.ItemsBean item : items) {
            // Same-named fields carry over: disItemId, remark, quality, originality, photos.
            comments.add(gson.fromJson(gson.toJson(item), CommentSystemReq.class));
        }
        // The token goes into the URL, and the whole list travels as one form field; for example,
        // two items give comments=[{...},{...}].
        OkHttpUtils.post()
                .url(ApiUrls.conserveCommentCreateUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("comments", gson.toJson(comments))
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            RequestSuccessReq req = new Gson().fromJson(response, RequestSuccessReq.class);
                            if (req.getRet() == 0) {
                                CommonUtils.showToast(getApplicationContext(), "评价成功");
                                // The screen closes only on ret 0, so after a server refusal it
                                // stays open with everything entered, and the user can submit
                                // again.
                                finish();
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen files' paths; the adapter records which row asked.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            // Each path is uploaded separately, in picking order; three pictures start three
            // uploads for the same row.
            List<String> paths = data.getStringArrayListExtra("selectItems");
            if (paths != null) {
                for (String path : paths) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    // The row is read here and passed in, which fixes it for this upload, so a
                    // later tap on another row does not redirect this picture.
                    uploadImage(adapter.getClickedImagePosition(), media);
                }
            }
        }
    }

    /**
     * Uploads one picture as the publish screens do (form field "photo", type "3"). Once the server
     * accepts it, it shows in its row's grid and its path joins the row's item photos.
     */
    private void uploadImage(final int row, final LocalMedia media) {
        // This toast is shown once for each picture.
        CommonUtils.showToast(getApplicationContext(), "请稍等，图片上传中...");
        File file = new File(media.getPath());
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photo", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .addFormDataPart("type", "3")
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(ApiUrls.imageUploadUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .post(requestBody)
                .build();
        // A new client is built for each upload; its callbacks run on an OkHttp worker thread,
        // hence runOnUiThread before touching toasts, items or the adapter.
        new OkHttpClient.Builder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log(TAG, "上传失败: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "图片上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, because reading it can block and an
                // OkHttp response body can be consumed only once.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UploadSuccessReq req = new Gson().fromJson(body, UploadSuccessReq.class);
                            if (req.getRet() == 0) {
                                // The URL goes into the item first and the picture into the row
                                // second; a picture whose upload fails reaches neither, so the
                                // row's grid and the photos sent stay matched.
                                items.get(row).addPhoto(req.getDatas().getImgUrl());
                                adapter.addMedia(row, media);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
