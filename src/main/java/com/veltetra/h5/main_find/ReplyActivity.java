/*
 * Shows a comment input screen, posts the typed text as a reply, and returns RESULT_OK to the
 * caller when the server accepts it. onCreate sets the layout, binds the views, reads aid,
 * parentId and nickname from the launching Intent, and starts an asynchronous fetch of the comment
 * length limit. A tap on the right title bar view checks the text against that limit and sends it
 * once, guarded by the submitting flag; the left view just closes the screen. onResume and onPause
 * report the page to MobclickAgent analytics.
 */
package com.veltetra.h5.main_find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.bean.GetLimitWordNumReq;
import com.veltetra.h5.main_find.bean.replySuccessReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

   public class ReplyActivity  extends BaseActivity implements View.OnClickListener {
       @InjectView(R.id.tv_titlebar_left)
       ImageView tv_titlebar_left;
       @InjectView(R.id.tv_titlebar_right)
       TextView tv_titlebar_right;
       @InjectView(R.id.et_user_input)
       EditText et_user_input;
       private String aid;
       private boolean isSubComment;
       /**
        * Sent as parentId; it is null when the Intent has no such extra.
        */
       private String parentId;
       /**
        * Trimmed input text, set in onClick just before submitComment reads it.
        */
       private String content;
       private String nickname;
       private int id;   //评论的id
       private static final String PAGE_NAME = "ReplyActivity:";
       /**
        * True while a post is in flight. Every failure path clears it so the user can retry; on
        * success it stays true because the activity finishes.
        */
       private boolean submitting;
       /**
        * Maximum comment length as a decimal string. It stays null until the config request
        * succeeds, and while it is null no length check applies.
        */
       private String commentLimit;

       @Override
       protected void onCreate(@Nullable Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.reply_activity);
           int color = getResources().getColor(R.color.status_color);
           StatusBarUtils.setStatusBarColor(this, color);//设置状态栏颜色
           // Must come after setContentView, because the ids are looked up in that layout, and
           // before initData and setListeners, which use the bound views.
           ButterKnife.inject(this);
           initView();
           initData();
           setListeners();
       }


       /**
        * Fetches the articleCreatorConfig entry with the stored access token and keeps only the
        * commentLimit value. The callback runs later, so a submit tapped before it arrives is not
        * length-checked.
        */
       private void loadCommentLimit() {
           OkHttpUtils
                   .get()
                   .url(ApiUrls.configUrl)
                   .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                   .addParams("key", "articleCreatorConfig")
                   .headers(CommonUtils.getCommonHeaders())
                   .build()
                   .execute(new StringCallback() {
                       @Override
                       public void onError(Request call, Exception e) {
                           CommonRedirectUtils.handleUnauthorized(e);
                       }

                       @Override
                       public void onResponse(String response) {
                           try {
                               GetLimitWordNumReq getLimitWordNumReq  =  new Gson().fromJson(response,GetLimitWordNumReq.class);
                               // ret 0 means success. Each nested level is null-checked, and a
                               // missing level leaves commentLimit unchanged; a parse error is
                               // caught and only printed.
                               if (getLimitWordNumReq.getRet() == 0) {
                                   GetLimitWordNumReq.DatasBean datasBean = getLimitWordNumReq.getDatas();
                                   if (datasBean != null){
                                       GetLimitWordNumReq.DatasBean.CommentLimitBean  commentLimitBean  = datasBean.getCommentLimit();
                                       if (commentLimitBean != null){
                                           commentLimit =  commentLimitBean.getValue();
                                       }
                                   }

                               }else{
                                   CommonUtils.showToast(getApplicationContext(), getLimitWordNumReq.getMsg());
                               }
                           }catch(Exception e){
                               e.printStackTrace();

                           }
                       }
                   });
       }
       private void initView() {
       }
       private void setListeners() {
           tv_titlebar_left.setOnClickListener(this);
           tv_titlebar_right.setOnClickListener(this);
       }

       /**
        * Sends aid, the comment text and parentId as form parameters, with the access token
        * appended to the URL.
        */
       private void submitComment() {
           Map<String, String> paramsMap = new HashMap<>();
           paramsMap.put("aid", aid);

           paramsMap.put("comment", content); //评论内容
           paramsMap.put("parentId", parentId); //上级评论ID

           OkHttpUtils
                   .post()
                   .url(ApiUrls.articleCommentTokenUrl + PreferenceStore
                           .getAccessToken(SmApplication.getAppContext()))
                   .headers(CommonUtils.getCommonHeaders())
                   .params(paramsMap)
                   .build()
                   .execute(new StringCallback() {
                       @Override
                       public void onError(Request call, Exception e) {
                           submitting = false;
                           CommonRedirectUtils.handleUnauthorized(e);
                       }

                       @Override
                       public void onResponse(String response) {
                           try {
                               // Every "[]" in the body becomes "{}" before parsing, so an empty
                               // JSON array where the bean expects an object parses as an empty
                               // object.
                               replySuccessReq replySuccessReq = new Gson().fromJson(response.replace("[]","{}"),replySuccessReq.class);
                               if (replySuccessReq.getRet() == 0) {
                                   Intent intent = new Intent();
                                   // The empty result Intent only signals success to the caller.
                                   // finish follows, so submitting is not reset here.
                                   setResult(RESULT_OK,intent);
                                   CommonUtils.showToast(getApplicationContext(), "评论成功");
                                   finish();
                               }else {
                                   submitting = false;
                                   CommonUtils.showToast(getApplicationContext(), replySuccessReq.getMsg());
                               }
                           } catch (Exception e) {
                               submitting = false;
                               e.printStackTrace();
                           }
                       }
                   });
       }

       private void initData() {
           loadCommentLimit();
           aid = getIntent().getStringExtra("aid");
           parentId = getIntent().getStringExtra("parentId");
           nickname = getIntent().getStringExtra("nickname");
           isSubComment = getIntent().getBooleanExtra("isSubComment",false);
           // id is -1 when the extra is absent.
           id = getIntent().getIntExtra("id",-1);
           if (nickname.equals("")) {
               et_user_input.setHint("请输入评论：");
           } else {
               et_user_input.setHint("回复  " + nickname);
           }
       }

       @Override
       public void onClick(View v) {
           switch (v.getId()) {
               case R.id.tv_titlebar_left:
                   ReplyActivity.this.finish();
                   break;
               case R.id.tv_titlebar_right:
                   // Input made only of whitespace trims to empty and is rejected.
                   content = et_user_input.getText().toString().trim();
                   if (TextUtils.isEmpty(content)) {
                       CommonUtils.showToast(getApplicationContext(), "请输入评论内容");
                       return;
                   }
                   // Length counts UTF-16 chars of the trimmed text. With commentLimit "200", 200
                   // chars pass and 201 are rejected.
                   if (commentLimit != null && content.length() > Integer.parseInt(commentLimit)) {
                       CommonUtils.showToast(getApplicationContext(), "评论字数不能超过" + commentLimit + "字");
                       return;
                   }

                   // A second tap while a post is pending is ignored, so one tap sends at most one
                   // request.
                   if (!submitting) {
                       submitting = true;
                       submitComment();
                   }
                   break;
           }
       }

       @Override
       public void onPause() {
           super.onPause();
           // onPageEnd and onPageStart use the same PAGE_NAME so that each start and end refer to
           // the same page.
           MobclickAgent.onPageEnd(PAGE_NAME);
       }

       @Override
       public void onResume() {
           super.onResume();
           MobclickAgent.onPageStart(PAGE_NAME);
       }
   }
