/*
 * Shows one collage post ("pintie") in detail and lets the viewer like, favorite, follow, comment,
 * share and buy the goods tagged in it. onCreate injects the views, sets up the list layouts and
 * wires the click handlers, then starts several independent HTTP requests (post detail, comments,
 * current user, invite code, comment word limit). Their callbacks fill the fields that later
 * handlers read, above all pintieDetail, skuItems, userId and commentWordLimit. Popups built by
 * PopupBuilder call back into onPopupCreated, which wires each one by its layout id. The reply
 * target fields are written before a reply or comment-action popup opens, and submitComment and
 * deleteComment read them afterwards.
 */
package com.veltetra.h5.main_find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.GetCrownHouseReq;
import com.veltetra.h5.bean.UserInfosReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.SuccessBean;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.gouwuche.order.OrderActivity;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_attention.bean.IsFollowSuccessReq;
import com.veltetra.h5.main_find.adapter.ArtcleCommentAdapter;
import com.veltetra.h5.main_find.adapter.ArticleRecommendAdapter;
import com.veltetra.h5.main_find.adapter.CollageAdapter2;
import com.veltetra.h5.main_find.adapter.SkuSelectAdapter;
import com.veltetra.h5.main_find.adapter.UserHeadAdapter;
import com.veltetra.h5.main_find.bean.ArtcleRecommendReq;
import com.veltetra.h5.main_find.bean.ArticleCommentReq;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.GetLimitWordNumReq;
import com.veltetra.h5.main_find.bean.PintieDetailReq;
import com.veltetra.h5.main_find.bean.ShoucangSuccessReq;
import com.veltetra.h5.main_find.bean.replySuccessReq;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.main_my.bean.InitInviteInfosData;
import com.veltetra.h5.message.MessageNewActivity;
import com.veltetra.h5.pintuan.bean.PintuanAddSuccReq;
import com.veltetra.h5.pintuan.bean.SelectItemNumReq;
import com.veltetra.h5.pintuan.bean.UserGoodsCardReq;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.search.SearchActivity;
import com.veltetra.h5.settings.UrlConstants;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.ShareDialogUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements the adapter and popup listener interfaces so the comment list, liker avatars,
 * recommendations and every PopupBuilder popup report back to this one activity, which therefore
 * holds all the shared state.
 */
public class PingtieDetailsActivity extends BaseActivity implements View.OnClickListener, ArtcleCommentAdapter.CommentClickListener, PopupBuilder.PopupCallback, ArticleRecommendAdapter.OnItemClickListener, UserHeadAdapter.OnHeadClickListener {

    /**
     * Serves both as the log tag and as the page name passed to the Umeng page start/end calls, so
     * both calls must use the same string.
     */
    private static final String TAG = "PingtieDetailsActivity:";

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.btn_more)
    Button btn_more;
    @InjectView(R.id.img_crown_hose)
    ImageView img_crown_hose;
    @InjectView(R.id.img_dianzan)
    ImageView img_dianzan;
    @InjectView(R.id.img_head_bg)
    ImageView img_head_bg;
    @InjectView(R.id.img_phone)
    ImageView img_phone;
    @InjectView(R.id.img_photo_one)
    ImageView img_photo_one;
    @InjectView(R.id.img_photo_two)
    ImageView img_photo_two;
    @InjectView(R.id.img_pintie_one)
    ImageView img_pintie_one;
    @InjectView(R.id.img_pintie_two)
    ImageView img_pintie_two;
    @InjectView(R.id.img_red_packet_close)
    ImageView img_red_packet_close;
    @InjectView(R.id.img_shoucang)
    ImageView img_shoucang;
    @InjectView(R.id.like_recyclerview)
    RecyclerView like_recyclerview;
    @InjectView(R.id.ll_dianzan)
    LinearLayout ll_dianzan;
    @InjectView(R.id.ll_img)
    LinearLayout ll_img;
    @InjectView(R.id.ll_reply)
    LinearLayout ll_reply;
    @InjectView(R.id.ll_shoucang)
    LinearLayout ll_shoucang;
    @InjectView(R.id.moreBtn)
    ImageView moreBtn;
    @InjectView(R.id.pinlun_recycler_view)
    RecyclerView pinlun_recycler_view;
    @InjectView(R.id.recyclerview_img)
    RecyclerView recyclerview_img;
    @InjectView(R.id.recyclerview_shopping)
    RecyclerView recyclerview_shopping;
    @InjectView(R.id.rl_big_img)
    RelativeLayout rl_big_img;
    @InjectView(R.id.rl_bottom_pinlun)
    RelativeLayout rl_bottom_pinlun;
    @InjectView(R.id.rl_dianzan)
    RelativeLayout rl_dianzan;
    @InjectView(R.id.rl_main_redpacket)
    LinearLayout rl_main_redpacket;
    @InjectView(R.id.rl_shoppong)
    RelativeLayout rl_shoppong;
    @InjectView(R.id.rl_weitao_item)
    RelativeLayout rl_weitao_item;
    @InjectView(R.id.rl_weitao_msgcount)
    RelativeLayout rl_weitao_msgcount;
    @InjectView(R.id.text_Count_msg)
    TextView text_Count_msg;
    @InjectView(R.id.text_comment_num)
    TextView text_comment_num;
    @InjectView(R.id.text_conserveCount_msg)
    TextView text_conserveCount_msg;
    @InjectView(R.id.text_crwn_house)
    TextView text_crwn_house;
    @InjectView(R.id.text_dianzan)
    TextView text_dianzan;
    @InjectView(R.id.text_item_attention)
    TextView text_item_attention;
    @InjectView(R.id.text_like)
    TextView text_like;
    @InjectView(R.id.text_shoucang)
    TextView text_shoucang;
    @InjectView(R.id.text_sku_num)
    TextView text_sku_num;
    @InjectView(R.id.text_style_name)
    TextView text_style_name;
    @InjectView(R.id.text_time)
    TextView text_time;
    @InjectView(R.id.text_title)
    TextView text_title;
    @InjectView(R.id.text_title_trevi)
    TextView text_title_trevi;
    @InjectView(R.id.text_topic_content)
    TextView text_topic_content;
    @InjectView(R.id.user_head_img)
    ImageView user_head_img;
    @InjectView(R.id.user_level)
    ImageView user_level;
    @InjectView(R.id.user_name)
    TextView user_name;
    @InjectView(R.id.view_blank)
    View view_blank;
    @InjectView(R.id.view_showpopu)
    View view_showpopu;
    @InjectView(R.id.weitao_dianzan)
    ImageView weitao_dianzan;
    @InjectView(R.id.weitao_shoucang)
    ImageView weitao_shoucang;


    /**
     * Copied from onReplyClick's isChildReply argument and set back to false just before a comment
     * is submitted.
     */
    private boolean replyFlag;
    /**
     * Decides whether a tap on either favorite control calls addFavorite or cancelFavorite; it is
     * set from the detail's favoriteId in bindDetail and updated by both favorite requests on
     * success.
     */
    private boolean isFavorited;
    /**
     * Single-flight guard for the like toggle. It is volatile because it is set on a worker thread
     * inside a synchronized block and cleared in the request callbacks.
     */
    private volatile boolean isLiking;
    /**
     * Stops a second tap on send from posting the same comment twice; submitComment clears it in
     * both its success and error callbacks.
     */
    private boolean isSubmittingComment;

    /**
     * Post id from the "id" intent extra, -1 when the extra is absent; used for the detail and
     * comment requests, the like notification and the share URL.
     */
    private int articleId;
    /**
     * Read from the "backType" extra (default 0) and passed to CommonRedirectUtils.goBack by both
     * back paths.
     */
    private int backType;
    /**
     * Server id of the current favorite record, sent as "ids" when the favorite is cancelled. It
     * comes from the detail response and is replaced by the id that addFavorite returns.
     */
    private int favoriteId;
    /**
     * Like count parsed from the detail's string field in bindDetail.
     */
    private int likesCount;

    /**
     * Remark from the red-packet banner response. When it contains "appid" it is appended to a
     * mini-program URL instead of opening routeUrl in a web page.
     */
    private String redPacketRemark;
    private String topicId;
    private String inviteCode;
    /**
     * Comment length limit kept as the server's string. It stays null until loadCommentLimit
     * succeeds, and every length check tests for null before parsing it.
     */
    private String commentWordLimit;
    private String userId;
    private String nickname;
    private String avatarUrl;
    private String routeUrl;
    /**
     * Reply target: replyAid is the post id, replyParentId the comment being answered (empty for a
     * top-level comment) and replyToName the name shown in the input hint.
     */
    private String replyAid = "";
    private String replyParentId = "";
    private String replyToName;


    /**
     * Rebuilt on each addToCart call with one entry per selected spec quantity.
     */
    private ArrayList<UserGoodsCardReq> userGoodsCards;
    /**
     * Full image URLs for the big-image viewer; photoNames holds the same paths without the host
     * prefix for the collage adapter. Both are rebuilt together in bindDetail, so their indices
     * line up.
     */
    private ArrayList<String> bigImageUrls;
    private ArrayList<String> photoNames;

    /**
     * Goods list taken from the post detail. The same bean objects are passed to SkuSelectAdapter,
     * so selection counts are stored on them and resetSkuSelection clears them there.
     */
    private List<PintieDetailReq.DatasBean.SkuItemsBean> skuItems;
    private List<ArtcleRecommendReq.DatasBean> recommendList;
    /**
     * Snapshot of the adapter's selections taken when a popup button is pressed. buildOrderData
     * and addToCart both index it in step with skuItems.
     */
    private List<SelectItemNumReq> selectItemNums;

    /**
     * Null until the first successful loadDetail; most click handlers check it before use.
     */
    private PintieDetailReq.DatasBean pintieDetail;
    /**
     * Created only in initSkuList and only when there are goods, so the popup buttons check it for
     * null before reading selections.
     */
    private SkuSelectAdapter skuAdapter;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, or the @InjectView fields could not be
        // found.
        setContentView(R.layout.pingtie_details_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Injection has to come before initView, initData and initListener, because all three
        // touch the injected views.
        ButterKnife.inject(this);
        initView();
        initData();
        initListener();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the screen when the activity is reused for another post. The invite code and
        // comment limit are not reloaded here, so the values loaded earlier stay in use.
        articleId = intent.getIntExtra("id", -1);
        loadUserInfo();
        // A non-zero stored flag means the user closed the red-packet banner earlier, so it stays
        // hidden.
        if (PreferenceStore.getIsClockRedpack(SmApplication.getAppContext()) != 0) {
            rl_main_redpacket.setVisibility(View.GONE);
        }
        loadDetail(articleId);
        loadComments(articleId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so that Umeng measures time on this page.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Most views share this activity as their listener, and onClick tells them apart by view id;
     * the two banner views get their own anonymous listeners.
     */
    private void initListener() {

        text_item_attention.setOnClickListener(this);
        back.setOnClickListener(this);
        ll_shoucang.setOnClickListener(this);
        ll_dianzan.setOnClickListener(this);
        ll_reply.setOnClickListener(this);
        user_head_img.setOnClickListener(this);
        rl_dianzan.setOnClickListener(this);
        rl_weitao_msgcount.setOnClickListener(this);
        weitao_shoucang.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        img_phone.setOnClickListener(this);
        img_pintie_one.setOnClickListener(this);
        img_pintie_two.setOnClickListener(this);
        rl_weitao_item.setOnClickListener(this);
        text_topic_content.setOnClickListener(this);
        // Opens the banner target: a mini-program when the stored remark contains "appid",
        // otherwise an H5 page for routeUrl. Both fields are only filled by loadCrownHouse.
        rl_main_redpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String remark = redPacketRemark;
                if (!TextUtils.isEmpty(redPacketRemark) && redPacketRemark.contains("appid")) {
                    String url = "wxapp://wxapp?" + remark;
                    CommonRedirectUtils.openWxMiniProgram(url);

                } else {
                    Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                    intent.putExtra("link", routeUrl);
                    startActivity(intent);

                }

            }
        });
        img_red_packet_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the banner and stores 1 in the flag, so initData and onNewIntent keep it
                // hidden on later loads.
                rl_main_redpacket.setVisibility(View.GONE);
                PreferenceStore.setIsClockRedpack(SmApplication.getAppContext(), 1);
            }
        });
    }


    /**
     * Missing extras give an id of -1 and a backType of 0. The requests run in parallel and their
     * responses may arrive in any order, so nothing here can depend on another request having
     * finished.
     */
    private void initData() {
        articleId = getIntent().getIntExtra("id", -1);
        backType = getIntent().getIntExtra("backType", 0);
        loadInviteInfo();
        loadUserInfo();
        if (PreferenceStore.getIsClockRedpack(SmApplication.getAppContext()) != 0) {
            rl_main_redpacket.setVisibility(View.GONE);
        }
        loadDetail(articleId);
        loadComments(articleId);
        loadCommentLimit();
    }

    /**
     * Turns the current selection into the order payload and, if it holds at least one cart item,
     * opens OrderActivity with buytype 4.
     */
    private void buyNow() {
        List<SuccessBean> successBeans = buildOrderData(pintieDetail);

        // buildOrderData always returns a list with exactly one bean, so get(0) cannot go out of
        // range.
        SuccessBean cartBean1 = successBeans.get(0);
        if (cartBean1 != null && cartBean1.getCartItems() != null && cartBean1.getCartItems().size() > 0) {

            Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
            intent.putExtra("buytype", 4);
            Bundle bundle = new Bundle();
            // The list travels in a Bundle under "orderData", cast to Serializable for
            // putSerializable.
            bundle.putSerializable("orderData", (Serializable) successBeans);
            intent.putExtras(bundle);

            startActivity(intent);
            // Clears the selection counts on the shared goods beans, so the goods popup opens with
            // nothing selected the next time.
            resetSkuSelection();
        } else {
            CommonUtils.showToast(getApplicationContext(), "请选择要购买的商品");
        }

    }

    /**
     * Loads the signed-in user. userId is later compared with comment authors in onReplyClick, and
     * nickname, userId and avatarUrl are passed to customer service.
     */
    private void loadUserInfo() {
        OkHttpUtils.get()
                .url(ApiUrls.userV2Url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    UserInfosReq userInfoReq = new Gson().fromJson(response, UserInfosReq.class);
                    if (userInfoReq.getRet() == 0) {

                        userId = userInfoReq.getDatas().getUserId();
                        nickname = userInfoReq.getDatas().getNickname();
                        // A head image path that already contains "http" is used as is; any other
                        // value gets the media host prefixed.
                        avatarUrl = userInfoReq.getDatas().getHeadimg() != null && userInfoReq.getDatas().getHeadimg().contains("http") ? userInfoReq.getDatas().getHeadimg() : "https://media.example" + userInfoReq.getDatas().getHeadimg();

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Removes the favorite with a raw OkHttp DELETE whose form body carries favoriteId as "ids";
     * the access token goes straight onto the end of the URL.
     */
    private void cancelFavorite() {

        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("ids", favoriteId + "")
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.favoriteOneUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .delete(body)
                .build();
        // OkHttp runs these callbacks on its own background thread, so every toast and view change
        // below is posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtils.log(TAG, "--fail-delete--" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "取消收藏失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The response body can only be read once, so it is read into a string before
                // parsing.
                String str = response.body().string();
                try {
                    UpdateGouwucheReq result = new Gson().fromJson(str, UpdateGouwucheReq.class);
                    if (result.getRet() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Clearing the flag makes the next tap call addFavorite instead of
                                // cancelFavorite.
                                isFavorited = false;
                                CommonUtils.showToast(getApplicationContext(), "取消收藏成功");
                                img_shoucang.setImageResource(R.drawable.weishoucang);
                                weitao_shoucang.setImageResource(R.drawable.weishoucang);
                                text_shoucang.setTextColor(Color.parseColor("#999999"));
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.showToast(getApplicationContext(), result.getMsg());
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
     * Loads the red-packet banner. A non-zero ret or an empty photo hides it. Otherwise it is
     * shown, its image is loaded from the media host, and routeUrl and redPacketRemark are stored
     * for the banner click handler.
     */
    private void loadCrownHouse() {
        OkHttpUtils.get()
                .url(ApiUrls.redEnvelopeRondaUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    GetCrownHouseReq crownHouseRep = new Gson().fromJson(response, GetCrownHouseReq.class);
                    if (crownHouseRep.getRet() == 0) {

                        GetCrownHouseReq.DatasBean crownHouseList = crownHouseRep.getDatas();
                        String photoUrl = crownHouseList.getPhoto();
                        if (TextUtils.isEmpty(photoUrl)) {

                            rl_main_redpacket.setVisibility(View.GONE);
                        } else {
                            rl_main_redpacket.setVisibility(View.VISIBLE);
                            String name = crownHouseList.getName();
                            String startTime = crownHouseList.getStartTime();
                            routeUrl = crownHouseList.getRoute();
                            redPacketRemark = crownHouseList.getRemark();

                            com.bumptech.glide.Glide.with(SmApplication.getAppContext()).load("https://media.example" + photoUrl).into(img_crown_hose);

                            try {

                                // The name label is only shown when the response carries a
                                // non-empty name.
                                if (!TextUtils.isEmpty(crownHouseList.getName())) {

                                    text_crwn_house.setVisibility(View.VISIBLE);
                                    text_crwn_house.setText(name);
                                } else {
                                    text_crwn_house.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                        }
                    } else {
                        rl_main_redpacket.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the like toggle for the post. The server answers with a message that says which way
     * the toggle went, and the UI follows that message.
     */
    private void toggleLike() {

        // Stays empty when the detail has not loaded yet, in which case an empty "aid" is sent.
        String id = "";
        if (pintieDetail != null) {
            id = pintieDetail.getId();
            pintieDetail.getTitle();
            if (pintieDetail.getArtType().contains("1")) {

            }
        }

        final String idStr = id;
        Map params = new HashMap();
        params.put("aid", idStr);
        OkHttpUtils.post()
                .url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                // The guard is cleared first in both callbacks, so a later tap can start a new
                // request even when the response fails to parse.
                isLiking = false;
                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {

                isLiking = false;
                try {
                    DianzanSuccessReq likeSuccess = new Gson().fromJson(response, DianzanSuccessReq.class);
                    if (likeSuccess.getRet() == 0) {
                        String ty = PreferenceStore.getLikeType(SmApplication.getAppContext());
                        // Only these two exact messages change the icons; any other message with
                        // ret 0 leaves them as they are but still reloads the detail.
                        if (likeSuccess.getMsg().equals("like success")) {

                            img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
                            weitao_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
                            text_dianzan.setTextColor(Color.parseColor("#d4ab7f"));
                            CommonUtils.showToast(getApplicationContext(), "点赞成功");

                            // Tells other screens that this post's like state changed, passing the
                            // like type read from preferences and the post id as a string.
                            CommonRedirectUtils.notifyLikeChanged(ty, articleId + "", true);

                        } else if (likeSuccess.getMsg().equals("cancel like success")) {

                            img_dianzan.setImageResource(R.drawable.zuoping_dianzan);

                            weitao_dianzan.setImageResource(R.drawable.zuoping_dianzan);
                            text_dianzan.setTextColor(Color.parseColor("#999999"));
                            CommonUtils.showToast(getApplicationContext(), "取消点赞");
                            CommonRedirectUtils.notifyLikeChanged(ty, articleId + "", false);

                        }
                        // Reloads the detail so the like count and badge come from the server
                        // instead of being adjusted locally.
                        loadDetail(articleId);
                    } else {
                        CommonUtils.showToast(getApplicationContext(), likeSuccess.getMsg());
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Toggles following the post's author with one endpoint; "followSuccess" means now following
     * and "success" means unfollowed. The userId parameter is left out when the detail has not
     * loaded.
     */
    private void toggleFollow() {

        Map params = new HashMap();
        if (pintieDetail != null) {
            params.put("userId", pintieDetail.getUserId());
        }

        OkHttpUtils.post()
                .url(ApiUrls.userFollowUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    IsFollowSuccessReq successRep = new Gson().fromJson(response, IsFollowSuccessReq.class);
                    if (successRep.getRet() == 0) {

                        if (successRep.getMsg().equals("followSuccess")) {

                            text_item_attention.setBackgroundResource(R.drawable.bg_btn_followed);
                            text_item_attention.setText("已关注");
                            text_item_attention.setTextColor(Color.parseColor("#d4ab7f"));
                            CommonUtils.showToast(getApplicationContext(), "关注成功");

                        } else if (successRep.getMsg().equals("success")) {

                            text_item_attention.setBackgroundResource(R.drawable.bg_btn_pietie_attention);
                            text_item_attention.setText("关注");
                            text_item_attention.setTextColor(Color.parseColor("#d4ab7f"));
                            CommonUtils.showToast(getApplicationContext(), "已取消关注");
                        }
                    } else {
                        CommonUtils.showToast(getApplicationContext(), successRep.getMsg());
                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Favorites the post as object type "2". pintieDetail must already be loaded, because its id
     * is read directly here.
     */
    private void addFavorite() {
        Map params = new HashMap();
        params.put("objectId", pintieDetail.getId());
        params.put("type", "2");
        OkHttpUtils.post()
                .url(ApiUrls.favoriteUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {

                try {

                    ShoucangSuccessReq successRep = new Gson().fromJson(response, ShoucangSuccessReq.class);
                    if (successRep.getRet() == 0) {

                        // The returned record id is kept so cancelFavorite can later delete this
                        // exact favorite.
                        favoriteId = successRep.getDatas();
                        isFavorited = true;

                        img_shoucang.setImageResource(R.drawable.yishoucang);
                        weitao_shoucang.setImageResource(R.drawable.yishoucang);
                        text_shoucang.setTextColor(Color.parseColor("#d4ab7f"));
                        CommonUtils.showToast(getApplicationContext(), "收藏成功");

                    } else {
                        CommonUtils.showToast(getApplicationContext(), successRep.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Sets the total count and every per-spec count back to zero on each goods bean, the state
     * that SkuSelectAdapter reads and writes.
     */
    private void resetSkuSelection() {

        if (skuItems != null && skuItems.size() != 0) {
            for (int i = 0; i < skuItems.size(); i++) {

                PintieDetailReq.DatasBean.SkuItemsBean skuItemsBean = skuItems.get(i);
                List<PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems = skuItemsBean.getSpecItems();
                skuItemsBean.setSelectTotalNum(0);
                if (specItems != null) {
                    for (int k = 0; k < specItems.size(); k++) {
                        PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItemsBean = specItems.get(k);
                        specItemsBean.setSelectItemNum(0);
                    }
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 999 with RESULT_OK reloads both the comments and the detail,
        // so counts and the list match the server again.
        if (requestCode == 999 && resultCode == RESULT_OK) {

            loadComments(articleId);
            loadDetail(articleId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key does the same as the on-screen back button: result code 998, then
        // goBack with backType.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(998, new Intent());
            CommonRedirectUtils.goBack(PingtieDetailsActivity.this, backType);
        }
        return false;
    }

    /**
     * Only sets layouts here. The adapters are attached later, once data arrives.
     */
    private void initView() {

        // Horizontal strip with spacing arguments 5 and 1 passed to GridItemDecoration.
        like_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        like_recyclerview.addItemDecoration(new GridItemDecoration(getApplicationContext(), 5, 1));

        // Vertical scrolling is turned off for the comment and goods lists, so they do not scroll
        // on their own and the screen around them scrolls instead.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        pinlun_recycler_view.setLayoutManager(linearLayoutManager);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview_shopping.setLayoutManager(llm);

        // Three-column grid, used only when a post has three or more photos.
        recyclerview_img.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

    }

    /**
     * Reads the commentLimit value from the "articleCreatorConfig" config key. Until it arrives,
     * or if the response lacks it, commentWordLimit stays null and comment length is not checked.
     */
    private void loadCommentLimit() {

        OkHttpUtils.get()
                .url(ApiUrls.configUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("key", "articleCreatorConfig")
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    GetLimitWordNumReq getLimitWordNumReq = new Gson().fromJson(response, GetLimitWordNumReq.class);
                    if (getLimitWordNumReq.getRet() == 0) {

                        GetLimitWordNumReq.DatasBean wordLimitList = getLimitWordNumReq.getDatas();
                        if (wordLimitList != null) {
                            GetLimitWordNumReq.DatasBean.CommentLimitBean commentLimit = wordLimitList.getCommentLimit();
                            if (commentLimit != null) {
                                commentWordLimit = commentLimit.getValue();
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
     * Loads the user's invite code, which the share URL appends as its inviteCode parameter.
     */
    private void loadInviteInfo() {

        OkHttpUtils.get()
                .url(ApiUrls.inviteListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                InitInviteInfosData initInfos = new Gson().fromJson(response, InitInviteInfosData.class);
                if (initInfos.getRet() == 0) {

                    InitInviteInfosData.DatasBean initDatas = initInfos.getDatas();
                    inviteCode = initDatas.getUserInfo().getInviteCode();
                }

            }
        });
    }

    /**
     * Opens the profile of the liker at the tapped position in the detail's likes list. A userType
     * containing "30" opens tab 0 and any other opens tab 2. The user id string is parsed to an
     * int for the extra.
     */
    @Override
    public void onHeadClick(View view, int position) {

        if (pintieDetail != null) {
            PintieDetailReq.DatasBean.LikesBean likesBean = pintieDetail.getLikes().get(position);
            if (likesBean != null) {

                Intent intent = new Intent(getApplicationContext(), PersonalDetailsActivity.class);
                intent.putExtra("userId", Integer.parseInt(likesBean.getUserId()));
                if (likesBean.getUserType().contains("30")) {
                    intent.putExtra("selectPosition", 0);
                } else {
                    intent.putExtra("selectPosition", 2);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:
                setResult(998, new Intent());
                CommonRedirectUtils.goBack(PingtieDetailsActivity.this, backType);
                break;
            case R.id.ll_dianzan:
            case R.id.rl_dianzan:

                // The like request starts on a new thread. Synchronizing on the activity together
                // with the volatile flag lets only one toggleLike run at a time; taps made while
                // one is pending do nothing.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        synchronized (PingtieDetailsActivity.this) {
                            if (!isLiking) {

                                isLiking = true;
                                toggleLike();
                            }
                        }
                    }
                }).start();

                break;
            case R.id.ll_shoucang:
            case R.id.weitao_shoucang:
                // Both favorite controls share one toggle, chosen by the current isFavorited.
                if (isFavorited) {

                    cancelFavorite();
                } else {

                    addFavorite();
                }
                break;
            case R.id.rl_weitao_msgcount:
            case R.id.ll_reply:

                //回复按钮
                if (pintieDetail == null) {
                    break;
                }
                // Replying to the post itself: the post id as aid with an empty parent and name,
                // which gives the generic hint and a top-level comment.
                replyAid = pintieDetail.getId();
                replyParentId = "";
                replyToName = "";
                showReplyPopup(v);

                break;
            case R.id.text_item_attention:

                if (pintieDetail != null) {

                    String sp_userId = PreferenceStore.getUserId(SmApplication.getAppContext());
                    // Compares the stored user id with the author id as strings, so users cannot
                    // follow themselves.
                    if (sp_userId.equals(pintieDetail.getUserId() + "")) {

                        CommonUtils.showToast(getApplicationContext(), "无法关注自己！");
                    } else {

                        toggleFollow();
                    }
                }

                break;

            case R.id.user_head_img:

                if (pintieDetail != null) {

                    Intent intent = new Intent(getApplicationContext(), PersonalDetailsActivity.class);
                    intent.putExtra("userId", Integer.parseInt(pintieDetail.getUserId()));
                    // Same tab rule as in onHeadClick: "30" user types open tab 0, any other tab
                    // 2.
                    if (pintieDetail.getUserType().contains("30")) {
                        intent.putExtra("selectPosition", 0);
                    } else {
                        intent.putExtra("selectPosition", 2);

                    }
                    startActivity(intent);
                }

                break;
            case R.id.btn_more:
            case R.id.rl_weitao_item:

                // Both goods entry points open the same goods popup.
                showSkuPopup(v);
                break;
            case R.id.moreBtn:

                if (!isFinishing() && pintieDetail != null) {

                    // Share link is baseUrl + "pintieDetail/" + id + "?inviteCode=" + code. For
                    // example, id 42 and code "AB1" give baseUrl followed by
                    // "pintieDetail/42?inviteCode=AB1".
                    String url_share = UrlConstants.baseUrl + "pintieDetail/" + articleId + "?inviteCode=" + inviteCode;
                    String pintie_img = pintieDetail.getPhoto();
                    String content = pintieDetail.getContent();
                    // Empty post text is swapped for two spaces, so the share dialog always gets a
                    // non-empty description.
                    String content_txt = "  ";
                    if (!TextUtils.isEmpty(content)) {
                        content_txt = content;
                    }

                    // The share image is the first entry of the comma-separated photo list. For
                    // "a.jpg,b.jpg" it is "a.jpg" with the media host prefixed; with no photo it
                    // stays empty.
                    String pintieImage = "";
                    if (!TextUtils.isEmpty(pintie_img)) {
                        //获取第一张图
                        pintieImage = "https://media.example" + pintie_img.split(",")[0];
                    }
                    ShareDialogUtils.showShareDialog(view_showpopu, this, url_share, "跟你分享了一款作品，快来看看吧~", content_txt, pintieImage, true, "拼贴", articleId + "");

                }

                break;
            // The single large image and the first of two images both open the viewer at index 0.
            case R.id.img_phone:
            case R.id.img_pintie_one:
                Intent intent = new Intent(PingtieDetailsActivity.this, BigImgActivity.class);
                intent.putStringArrayListExtra("imgData", bigImageUrls);
                intent.putExtra("clickPosition", 0);
                startActivity(intent);

                break;
            // The second of two images opens the viewer at index 1 of the same URL list.
            case R.id.img_pintie_two:
                Intent intent2 = new Intent(PingtieDetailsActivity.this, BigImgActivity.class);
                intent2.putStringArrayListExtra("imgData", bigImageUrls);
                intent2.putExtra("clickPosition", 1);
                startActivity(intent2);

                break;
            case R.id.text_topic_content:
                // topicId comes from the detail and is parsed to an int for the topic screen;
                // nothing happens when it is empty.
                if (!TextUtils.isEmpty(topicId)) {

                    Intent intent1 = new Intent(SmApplication.getAppContext(), HotTopicDetailActivity.class);
                    intent1.putExtra("artTopicId", Integer.parseInt(topicId));
                    startActivity(intent1);
                }

                break;
        }

    }

    /**
     * Bottom reply popup at 40% of screen height; a 2000-pixel screen gives round(800.0) = 800.
     * Its views are wired in onPopupCreated.
     */
    private void showReplyPopup(View anchorView) {

        int height = getResources().getDisplayMetrics().heightPixels;

        PopupBuilder.builder()
                .setView(R.layout.pop_reply_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 0.4f))
                .setPopupCallback(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.7f)
                .create(this)
                .showAtBottom(anchorView);
    }

    /**
     * Goods popup at 60% of screen height, e.g. 1200 pixels on a 2000-pixel screen.
     */
    private void showSkuPopup(View anchorView) {

        int height = getResources().getDisplayMetrics().heightPixels;
        PopupBuilder.builder()
                .setView(R.layout.pop_weitao_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 0.6f))
                .setPopupCallback(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.7f)
                .create(this)
                .showAtBottom(anchorView);
    }

    /**
     * Asks for page 1 with 500 comments per page. An empty or missing list shows the blank
     * placeholder in place of the list.
     */
    private void loadComments(int artId) {

        OkHttpUtils.get()
                .url(ApiUrls.articleCommentUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .addParams("aid", artId + "")
                .addParams("perPage", 500 + "")
                .addParams("page", 1 + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {

                try {
                    ArticleCommentReq commentRep = new Gson().fromJson(response, ArticleCommentReq.class);
                    if (commentRep.getRet() == 0) {

                        List<ArticleCommentReq.DatasBean.ContentBean> contentList = commentRep.getDatas().getContent();
                        if (contentList != null && contentList.size() != 0) {
                            showComments(contentList);
                            view_blank.setVisibility(View.GONE);
                            pinlun_recycler_view.setVisibility(View.VISIBLE);
                        } else {

                            view_blank.setVisibility(View.VISIBLE);
                            pinlun_recycler_view.setVisibility(View.GONE);
                        }
                    } else {
                        CommonUtils.showToast(getApplicationContext(), commentRep.getMsg());
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the reply target first so that whichever popup opens can use it. Comments by the
     * current user get the action popup (reply, delete, cancel), all others go straight to the
     * reply popup.
     */
    @Override
    public void onReplyClick(View view, String replyAid, String replyParentId, String replyToName, String commentUserId, boolean isChildReply) {

        this.replyParentId = replyParentId;
        this.replyAid = replyAid;
        this.replyToName = replyToName;
        this.replyFlag = isChildReply;
        // Before loadUserInfo completes, userId is null and equals returns false, so every comment
        // opens the reply popup.
        if (commentUserId.equals(userId)) {

            showCommentActionPopup(view);
        } else {

            showReplyPopup(view);
        }
    }

    /**
     * The count label comes from the list size, so it reflects at most the 500 comments loaded. A
     * new adapter is set on every load.
     */
    private void showComments(List<ArticleCommentReq.DatasBean.ContentBean> contentList) {

        text_comment_num.setText(contentList.size() + "条评论");
        ArtcleCommentAdapter mAdapter = new ArtcleCommentAdapter(PingtieDetailsActivity.this, contentList);
        mAdapter.setListener(this);
        pinlun_recycler_view.setAdapter(mAdapter);
    }

    private void loadDetail(int artId) {

        LogUtils.log(TAG, "==pintie==" + ApiUrls.articlePrefixUrl + artId);
        OkHttpUtils.get()
                .url(ApiUrls.articlePrefixUrl + artId)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                CommonRedirectUtils.onRequestError(e);

            }

            @Override
            public void onResponse(String response) {

                try {
                    // An empty "datas" array is rewritten as an empty object before parsing, so
                    // Gson can map it onto the object-typed field instead of throwing.
                    PintieDetailReq pintieDetailReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), PintieDetailReq.class);
                    if (pintieDetailReq.getRet() == 0) {

                        // The parsed detail becomes the shared state used by all later handlers,
                        // together with its favorite and topic ids.
                        pintieDetail = pintieDetailReq.getDatas();
                        favoriteId = pintieDetail.getFavoriteId();
                        topicId = pintieDetail.getTopicId();
                        if (pintieDetail != null) {
                            bindDetail(pintieDetail);
                        }

                    } else {

                        // When the server reports an error the activity shows the message and
                        // closes.
                        CommonUtils.showToast(getApplicationContext(), pintieDetailReq.getMsg());
                        finish();
                    }
                } catch (Exception e) {

                    // Any exception during parsing or binding also closes the activity, since
                    // bindDetail runs inside this try.
                    finish();
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Called by the comment adapter when an avatar is tapped. The user type is passed on, and "30"
     * again selects tab 0, anything else tab 2.
     */
    @Override
    public void onAvatarClick(View view, String userId, String userType) {

        Intent intent = new Intent(getApplicationContext(), PersonalDetailsActivity.class);
        intent.putExtra("userId", Integer.parseInt(userId));
        intent.putExtra("userType", userType);
        if (userType.contains("30")) { //社团
            intent.putExtra("selectPosition", 0);
        } else {

            intent.putExtra("selectPosition", 2);

        }
        startActivity(intent);
    }

    /**
     * Copies every display field from the detail into the views and sets the like, favorite and
     * follow states, the photo layout and the goods strip.
     */
    private void bindDetail(PintieDetailReq.DatasBean pintieDetail) {

        PintieDetailReq.DatasBean.CurrentLevelBean currentLevel = pintieDetail.getCurrentLevel();
        if (currentLevel != null) {

            String icon = currentLevel.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                // Relative level icon paths get the media host prefixed; an empty icon hides the
                // level badge.
                String levelIconUrl = "https://media.example" + icon;

                user_level.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(SmApplication.getAppContext()).load(levelIconUrl).into(user_level);
            } else {

                user_level.setVisibility(View.GONE);
            }

        }


        String userIcon = pintieDetail.getHeadimg();
        // Absolute avatar URLs are used as both the image and its thumbnail. Relative ones load
        // from the media host with a rounded-corner thumbnail from the image host.
        if (userIcon.contains("http")) {

            CommonUtils.loadHeadImage(PingtieDetailsActivity.this, userIcon, userIcon, user_head_img);

        } else {
            String thumbImgUrl = "https://images.example" + pintieDetail.getHeadimg() + "?imageMogr2/iradius/5";
            CommonUtils.loadHeadImage(PingtieDetailsActivity.this, "https://media.example" + pintieDetail.getHeadimg(), thumbImgUrl, user_head_img);

        }

        String topic = pintieDetail.getTopicContent();
        String styleName = pintieDetail.getStyleName();

        if (TextUtils.isEmpty(topic)) {
            text_topic_content.setVisibility(View.GONE);
        } else {
            text_topic_content.setVisibility(View.VISIBLE);
            // Topics are shown wrapped in '#', e.g. "summer" becomes "#summer#".
            text_topic_content.setText("#" + topic + "#");
        }

        if (TextUtils.isEmpty(styleName)) {
            text_style_name.setVisibility(View.GONE);
        } else {
            text_style_name.setVisibility(View.VISIBLE);
            text_style_name.setText(styleName);
        }


        user_name.setText(pintieDetail.getNickname());
        text_time.setText(pintieDetail.getCreateTime());
        String content = pintieDetail.getContent();
        if (TextUtils.isEmpty(content)) {
            text_title_trevi.setVisibility(View.GONE);
        } else {
            text_title_trevi.setText(pintieDetail.getContent());
            text_title_trevi.setVisibility(View.VISIBLE);
        }

        String title = pintieDetail.getTitle();
        if (TextUtils.isEmpty(title)) {
            text_title.setVisibility(View.GONE);
        } else {
            text_title.setText(title);
            text_title.setVisibility(View.VISIBLE);

        }

        // Both photo lists are rebuilt from scratch on every bind, so a reload never appends
        // duplicates.
        bigImageUrls = new ArrayList<>();
        photoNames = new ArrayList<>();

        String photo = pintieDetail.getPhoto();
        // The comma-separated photo field gives one entry per image, e.g. "a,b,c" gives three.
        // Each entry is added to both lists at the same index.
        String[] str = photo.split(",");
        for (int i = 0; i < str.length; i++) {


            bigImageUrls.add("https://media.example" + str[i]);
            photoNames.add(str[i]);
        }

        String userType = pintieDetail.getUserType();
        // The checks run in this order with contains, so a type string holding several of these
        // codes gets the first frame that matches; types matching none hide the frame.
        if (userType.contains("30")) {

            img_head_bg.setImageResource(R.drawable.touxiangkuang_shetuan);

        } else if (userType.contains("20")) {

            img_head_bg.setImageResource(R.drawable.touxiangkuang_daren);
        } else if (userType.contains("31")) {

            img_head_bg.setImageResource(R.drawable.touxiangkuang_huashi);

        } else if (userType.contains("70")) {

            img_head_bg.setImageResource(R.drawable.touxiangkuang_tuanzhang);
        } else {
            img_head_bg.setVisibility(View.GONE);
        }

        // Layout by photo count: one photo uses the large single view, two use the side-by-side
        // pair, three or more use the three-column grid.
        if (str.length == 1) {
            img_phone.setVisibility(View.VISIBLE);
            rl_big_img.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.GONE);
            recyclerview_img.setVisibility(View.GONE);
            String thumbImgUrl = "https://images.example" + str[0] + "?imageMogr2/crop/10/x10";

            // The single image URL is built with the arguments 750, 1080 and 900 and drawn with
            // corner radius 10.
            String pintieImgUrl = CommonUtils.buildImageUrl(str[0], 750, 1080, 900);
            CommonUtils.loadRoundImage(PingtieDetailsActivity.this, pintieImgUrl, img_phone, 10);

        } else if (str.length == 2) {

            img_phone.setVisibility(View.GONE);
            ll_img.setVisibility(View.VISIBLE);
            recyclerview_img.setVisibility(View.GONE);
            rl_big_img.setVisibility(View.GONE);
            String thumbImgUrl = "https://images.example" + str[0] + "?imageMogr2/crop/10/x10";

            // Both images of a pair use the same size arguments and share the first image's
            // thumbnail as placeholder.
            String firstImgUrl = CommonUtils.buildImageUrl(str[0], 750, 450, 350);
            String secondImgUrl = CommonUtils.buildImageUrl(str[1], 750, 450, 350);
            CommonUtils.loadImage(PingtieDetailsActivity.this, firstImgUrl, thumbImgUrl, img_pintie_one);
            CommonUtils.loadImage(PingtieDetailsActivity.this, secondImgUrl, thumbImgUrl, img_pintie_two);

        } else if (str.length >= 3) {

            img_phone.setVisibility(View.GONE);
            ll_img.setVisibility(View.GONE);
            recyclerview_img.setVisibility(View.VISIBLE);
            rl_big_img.setVisibility(View.GONE);
            CollageAdapter2 collageAdapter = new CollageAdapter2(this, photoNames);
            recyclerview_img.setAdapter(collageAdapter);

            // Grid taps open the big-image viewer at the tapped position, which matches
            // bigImageUrls because both lists come from the same split.
            collageAdapter.setOnCollageClickListener(new CollageAdapter2.OnCollageClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    Intent intent1 = new Intent(PingtieDetailsActivity.this, BigImgActivity.class);
                    intent1.putStringArrayListExtra("imgData", bigImageUrls);
                    intent1.putExtra("clickPosition", position);
                    startActivity(intent1);
                }
            });

        }

        // Reads e.g. "120阅读 · 8点赞" for 120 views and 8 likes.
        text_like.setText(pintieDetail.getVisitNum() + "阅读 · " + pintieDetail.getLikesNum() + "点赞");

        // A followId of 0 means the viewer is not following the author.
        if (pintieDetail.getFollowId() == 0) {

            text_item_attention.setBackgroundResource(R.drawable.bg_btn_pietie_attention);
            text_item_attention.setText("关注");
            text_item_attention.setTextColor(Color.parseColor("#d4ab7f"));
        } else {
            text_item_attention.setBackgroundResource(R.drawable.bg_btn_followed);
            text_item_attention.setText("已关注");
            text_item_attention.setTextColor(Color.parseColor("#d4ab7f"));

        }
        // A likes value that is not numeric throws here and is caught in loadDetail, which then
        // closes the screen.
        likesCount = Integer.parseInt(pintieDetail.getLikesNum());
        if (pintieDetail.getIslikes() == 1) {

            img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            weitao_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            text_dianzan.setTextColor(Color.parseColor("#d4ab7f"));

        } else {
            img_dianzan.setImageResource(R.drawable.zuoping_dianzan);
            weitao_dianzan.setImageResource(R.drawable.zuoping_dianzan);
            text_dianzan.setTextColor(Color.parseColor("#999999"));
        }
        // A favoriteId of 0 means not favorited; the flag is set here so the next toggle goes the
        // right way.
        if (pintieDetail.getFavoriteId() == 0) {

            isFavorited = false;
            img_shoucang.setImageResource(R.drawable.weishoucang);
            weitao_shoucang.setImageResource(R.drawable.weishoucang);
            text_shoucang.setTextColor(Color.parseColor("#999999"));
        } else {
            isFavorited = true;
            img_shoucang.setImageResource(R.drawable.yishoucang);
            weitao_shoucang.setImageResource(R.drawable.yishoucang);
            text_shoucang.setTextColor(Color.parseColor("#d4ab7f"));
        }


        // Stored in the field so the goods popup can show and select these beans. The strip shows
        // a count and thumbnails of the first one or two goods.
        skuItems = pintieDetail.getSkuItems();
        if (skuItems != null && skuItems.size() != 0) {
            rl_weitao_item.setVisibility(View.VISIBLE);
            text_sku_num.setText("图中好物（" + skuItems.size() + "）");
            if (skuItems.size() == 1) {

                img_photo_one.setVisibility(View.VISIBLE);
                img_photo_two.setVisibility(View.GONE);
                String path = skuItems.get(0).getIcon();

                //加载缩率图
                loadThumbnail(img_photo_one, path);

            } else if (skuItems.size() >= 2) {
                img_photo_one.setVisibility(View.VISIBLE);
                img_photo_two.setVisibility(View.VISIBLE);

                loadThumbnail(img_photo_one, skuItems.get(0).getIcon());
                loadThumbnail(img_photo_two, skuItems.get(1).getIcon());

            }
        } else {
            recyclerview_shopping.setVisibility(View.GONE);
            rl_shoppong.setVisibility(View.GONE);
            rl_weitao_item.setVisibility(View.GONE);

        }


        // Local copy of the goods list, used only for the "more" button label, e.g. "商品（3）" for
        // three goods.
        List<PintieDetailReq.DatasBean.SkuItemsBean> skuItems = pintieDetail.getSkuItems();
        if (skuItems == null || skuItems.size() == 0) {
            btn_more.setText("商品（0）");
        } else {

            btn_more.setText("商品（" + skuItems.size() + "）");
        }


        String likesNum1 = pintieDetail.getLikesNum();
        // The likes badge is hidden when the count string is exactly "0".
        if (likesNum1.equals(0 + "")) {

            text_conserveCount_msg.setVisibility(View.GONE);
        } else {
            text_conserveCount_msg.setVisibility(View.VISIBLE);
            text_conserveCount_msg.setText(pintieDetail.getLikesNum());


        }

        String commentsNum = pintieDetail.getCommentsNum();
        // The comment badge follows the same rule: hidden when the count is exactly "0".
        if (commentsNum.equals(0 + "")) {
            text_Count_msg.setVisibility(View.GONE);
        } else {

            text_Count_msg.setText(pintieDetail.getCommentsNum());
            text_Count_msg.setVisibility(View.VISIBLE);

        }


    }


    /**
     * Opens a new detail screen for the tapped recommendation, and does nothing while the list is
     * null or empty.
     */
    @Override
    public void onItemClick(View view, int position) {

        if (recommendList == null || recommendList.size() == 0) {
            return;
        } else {

            Intent intent = new Intent(getApplicationContext(), PingtieDetailsActivity.class);
            intent.putExtra("id", recommendList.get(position).getId());
            startActivity(intent);

        }
    }

    /**
     * Action popup for the viewer's own comment, sized to its content.
     */
    private void showCommentActionPopup(View anchorView) {

        int height = getResources().getDisplayMetrics().heightPixels;
        PopupBuilder.builder()
                .setView(R.layout.pop_comment_cancel_bottom)
                .setAnimationStyle(R.style.AnimUp)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setPopupCallback(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.7f)
                .create(this)
                .showAtBottom(anchorView);
    }

    /**
     * PopupBuilder calls this after inflating a popup. The layout id picks which views to find and
     * wire, and each listener dismisses the popupWindow passed in.
     */
    @Override
    public void onPopupCreated(PopupWindow popupWindow, View contentView, int layoutResId) {

        switch (layoutResId) {
            case R.layout.pop_weitao_bottom: {
                ImageView img_guanbi = contentView.findViewById(R.id.img_guanbi);
                RecyclerView recycler_view = contentView.findViewById(R.id.recycler_view);

                RelativeLayout rl_jiarugouwuche_btn = contentView.findViewById(R.id.rl_jiarugouwuche_btn);
                RelativeLayout rl_goumai_btn = contentView.findViewById(R.id.rl_goumai_btn);

                img_guanbi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        popupWindow.dismiss();
                    }
                });

                // Fills the goods list and resets earlier selections each time the popup opens.
                initSkuList(recycler_view);

                rl_jiarugouwuche_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (skuAdapter == null) {
                            CommonUtils.showToast(getApplicationContext(), "请选择商品");
                            return;
                        }
                        selectItemNums = skuAdapter.getSelectedItems();
                        // flag becomes true only when at least one goods line exists and every
                        // line's total is zero. Totals [0, 2] stop at the second line and leave
                        // flag false, so the items are added.
                        boolean flag = false;
                        if (selectItemNums != null && selectItemNums.size() != 0) {

                            flag = true;
                            for (int i = 0; i < selectItemNums.size(); i++) {
                                SelectItemNumReq skuItemsBean = selectItemNums.get(i);
                                int selectTotalNum = skuItemsBean.getSelectTotalNum();
                                if (selectTotalNum != 0) {
                                    flag = false;
                                    break;
                                }

                            }
                        }

                        if (flag) {//没有选择商品则提示让用户选择商品

                            CommonUtils.showToast(getApplicationContext(), "请选择商品");

                        } else {//加入购物车
                            // Sends the selection to the cart; the popup is dismissed right away
                            // without waiting for the response.
                            addToCart(popupWindow);
                            popupWindow.dismiss();
                        }
                    }
                });
                rl_goumai_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (skuAdapter == null) {
                            CommonUtils.showToast(getApplicationContext(), "请选择商品");
                            return;
                        }
                        // Same selection check as add-to-cart, but it leads to buyNow and the
                        // order screen.
                        selectItemNums = skuAdapter.getSelectedItems();
                        boolean flag = false;
                        if (selectItemNums != null && selectItemNums.size() != 0) {

                            flag = true;
                            for (int i = 0; i < selectItemNums.size(); i++) {
                                SelectItemNumReq skuItemsBean = selectItemNums.get(i);
                                int selectTotalNum = skuItemsBean.getSelectTotalNum();
                                if (selectTotalNum != 0) {
                                    flag = false;
                                    break;
                                }

                            }
                        }

                        if (flag) {//没有选择商品则提示让用户选择商品

                            CommonUtils.showToast(getApplicationContext(), "请选择商品");
                        } else {//跳转到去购买页面
                            buyNow();
                            popupWindow.dismiss();
                        }
                    }
                });

                break;
            }
            case R.layout.pop_reply_bottom: {
                // The reply popup reads the reply target fields written before it was shown.
                initReplyPopup(popupWindow, contentView);
                break;
            }
            case R.layout.pop_comment_cancel_bottom: {
                RelativeLayout rl_delete = contentView.findViewById(R.id.rl_delete);
                RelativeLayout rl_cancel = contentView.findViewById(R.id.rl_cancel);
                RelativeLayout rl_reponse = contentView.findViewById(R.id.rl_reponse);

                rl_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        popupWindow.dismiss();
                    }
                });
                // Delete closes the popup first and then deletes the comment whose id onReplyClick
                // stored in replyParentId.
                rl_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        popupWindow.dismiss();
                        deleteComment();
                    }
                });
                rl_reponse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        popupWindow.dismiss();
                        // Reply from the action popup keeps the target stored by onReplyClick and
                        // anchors the new popup on the old popup's content view.
                        showReplyPopup(contentView);

                    }
                });
                break;
            }
            case R.layout.pop_more_bottom:

                View rl_msg = contentView.findViewById(R.id.rl_msg);
                View rl_main = contentView.findViewById(R.id.rl_main);
                View rl_search = contentView.findViewById(R.id.rl_search);
                View rl_kefu = contentView.findViewById(R.id.rl_kefu);
                View rl_share = contentView.findViewById(R.id.rl_share);
                rl_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(getApplicationContext(), MessageNewActivity.class));
                        popupWindow.dismiss();
                    }
                });
                rl_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Going home starts the main activity and then closes every activity the
                        // application tracks.
                        startActivity(new Intent(getApplicationContext(), MainActivityNew.class));
                        SmApplication.getInstance().finishActivities();//关闭所有activity
                        popupWindow.dismiss();
                    }
                });
                rl_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                        popupWindow.dismiss();

                    }
                });
                rl_kefu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Customer service gets the profile values filled in by loadUserInfo.
                        CommonRedirectUtils.openCustomerService(PingtieDetailsActivity.this, nickname, userId, avatarUrl);
                        popupWindow.dismiss();

                    }
                });

                rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Builds the same share link, text and first image as the share button in
                        // onClick.
                        popupWindow.dismiss();
                        if (!isFinishing()) {

                            String url_share = UrlConstants.baseUrl + "pintieDetail/" + articleId + "?inviteCode=" + inviteCode;
                            String pintie_img = pintieDetail.getPhoto();
                            String content = pintieDetail.getContent();
                            String content_txt = "  ";
                            if (!TextUtils.isEmpty(content)) {
                                content_txt = content;
                            }

                            String pintieImage = "";
                            if (!TextUtils.isEmpty(pintie_img)) {
                                //获取第一张图
                                pintieImage = "https://media.example" + pintie_img.split(",")[0];
                            }
                            ShareDialogUtils.showShareDialog(view_showpopu, PingtieDetailsActivity.this, url_share, "跟你分享了一款作品，快来看看吧~", content_txt, pintieImage, true, "拼贴", articleId + "");

                        }
                    }
                });
                break;

        }
    }

    /**
     * Sets up the reply input: the hint, the live counter, the send button with its checks, and
     * trimming of input past the limit.
     */
    @SuppressLint("WrongConstant")
    private void initReplyPopup(PopupWindow popupWindow, View contentView) {

        TextView text_send = contentView.findViewById(R.id.text_send);
        TextView text_word_num = contentView.findViewById(R.id.text_word_num);
        EditText editText = contentView.findViewById(R.id.et_user_input);
        // Each call replaces the whole soft input mode, so only ADJUST_RESIZE from the second call
        // takes effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // An empty target name gives the generic hint; otherwise the hint reads "回复  name:".
        if (replyToName.equals("")) {

            editText.setHint("请输入回复内容...");
        } else {
            String str = "回复" + "  " + replyToName + ":";
            editText.setHint(str);
        }

        text_word_num.setText(0 + "/" + commentWordLimit);

        text_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is trimmed before the empty and length checks, so whitespace-only input
                // counts as empty.
                String comment = editText.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {

                    CommonUtils.showToast(getApplicationContext(), "请输入评论内容");
                } else if (commentWordLimit != null && comment.length() > Integer.parseInt(commentWordLimit)) {

                    CommonUtils.showToast(getApplicationContext(), "评论字数不能超过" + commentWordLimit + "字");
                } else {

                    // With the guard set, further taps do nothing until submitComment's callback
                    // clears it.
                    if (!isSubmittingComment) {

                        isSubmittingComment = true;
                        replyFlag = false;
                        submitComment(popupWindow, comment);
                    }

                }
            }
        });

        // Keeps the text within commentWordLimit by deleting the excess from the end of what was
        // just typed or pasted, and updates the counter on every change.
        editText.addTextChangedListener(new TextWatcher() {

            private int editStart;
            private int editEnd;
            private int beforeTextLenth;
            private int userInputLenth;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                beforeTextLenth = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                editStart = start;
                // The counter shows the current length over the limit, e.g. "37/200".
                userInputLenth = s.length();
                text_word_num.setText(userInputLenth + "/" + commentWordLimit);
            }

            @Override
            public void afterTextChanged(Editable s) {

                editEnd = s.length();
                // Trim the text just typed so the total stays within the limit
                if (commentWordLimit != null && (editEnd) > Integer.parseInt(commentWordLimit)) {

                    // Worked example with a limit of 10: text of length 8, five characters pasted
                    // at position 3. editEnd 13, needDel 3, cost 5, start 5, end 8, so the last
                    // three pasted characters go and 10 remain, with the cursor at 5.
                    int needDel = editEnd - Integer.parseInt(commentWordLimit);
                    int cost = editEnd - beforeTextLenth;
                    int start = editStart + cost - needDel;
                    int end = editStart + cost;
                    s = s.delete(start, end);
                    // setText fires the watcher again, but the length now equals the limit, so no
                    // further trimming happens.
                    editText.setText(s.toString());
                    editText.setSelection(start);
                }


            }
        });

    }

    /**
     * Skipped entirely when there are no goods, which leaves skuAdapter null; the popup buttons
     * check for that.
     */
    private void initSkuList(RecyclerView recycler_view) {

        if (skuItems != null && skuItems.size() != 0) {

            resetSkuSelection();
            recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            // The popup inflates a fresh RecyclerView each time, so adding the decoration here
            // does not stack it on the same list.
            recycler_view.addItemDecoration(new GridItemDecoration(getApplicationContext(), 10, 4));
            skuAdapter = new SkuSelectAdapter(this, skuItems);
            recycler_view.setAdapter(skuAdapter);
            skuAdapter.setItemClickListener(new SkuSelectAdapter.SkuItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // The viewer gets the first icon of every goods item. Paths containing
                    // "/newImage" use the media host and others the image host; empty icons are
                    // left out.
                    List<String> pathList = new ArrayList<>();
                    if (skuItems != null && skuItems.size() != 0) {

                        for (int i = 0; i < skuItems.size(); i++) {
                            PintieDetailReq.DatasBean.SkuItemsBean skuItemsBean = skuItems.get(i);
                            String path = skuItemsBean.getIcon();
                            if (!TextUtils.isEmpty(path)) {

                                if (path.contains("/newImage")) {

                                    pathList.add("https://media.example" + path.split(",")[0]);
                                } else {
                                    pathList.add("https://images.example" + path.split(",")[0]);

                                }


                            }

                        }
                    }
                    Intent intent = new Intent(SmApplication.getAppContext(), BigImgActivity.class);
                    intent.putStringArrayListExtra("imgData", (ArrayList<String>) pathList);
                    intent.putExtra("clickPosition", position);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Builds a single order group from the post author's details with data type "0", and adds one
     * cart item per selected quantity.
     */
    private List<SuccessBean> buildOrderData(PintieDetailReq.DatasBean pintieDetail) {

        List<SuccessBean> successBeans = new ArrayList<>();
        SuccessBean successBean = new SuccessBean();
        successBean.setId(pintieDetail.getId());
        successBean.setHeadimg(pintieDetail.getHeadimg());
        successBean.setNickname(pintieDetail.getNickname());
        successBean.setUsername(pintieDetail.getNickname());
        successBean.setUserType(pintieDetail.getUserType());
        successBean.setDataType("0");
        List<SuccessBean.CartItemsBeanXX> cartItems = new ArrayList<>();    //购物车数据


        List<PintieDetailReq.DatasBean.SkuItemsBean> skuItems1 = pintieDetail.getSkuItems();
        if (skuItems1 != null && skuItems1.size() != 0) {
            for (int j = 0; j < skuItems1.size(); j++) {     //循环购物车商品


                PintieDetailReq.DatasBean.SkuItemsBean skuItemsBeanXXES = skuItems1.get(j);
                List<PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems = skuItemsBeanXXES.getSpecItems();
                int specCount = skuItemsBeanXXES.getSpecCount(); //规格的种类个数
                String skuSpecId = skuItemsBeanXXES.getSkuSpecId();
                String specName = skuItemsBeanXXES.getSpecName();
                String sku_category = skuItemsBeanXXES.getCategory();
                String unit = skuItemsBeanXXES.getUnit();

                // The selection list is read by the same index j as the goods list, so both must
                // hold the same goods in the same order.
                SelectItemNumReq selectItemNumReq = selectItemNums.get(j);
                int selectTotalNum = selectItemNumReq.getSelectTotalNum();//选中的商品个数
                int[] buyNum = selectItemNumReq.getBuyNum();

                if (selectTotalNum != 0) {
                    if (buyNum != null && buyNum.length != 0) {

                        // Each non-zero buyNum[i] is the quantity for specItems[i]. For example,
                        // [0, 2, 1] gives two cart items: spec 1 with 2 units and spec 2 with 1.
                        for (int i = 0; i < buyNum.length; i++) { //循环商品的规格

                            int num = buyNum[i];
                            if (num != 0) {

                                PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItemsBean = specItems.get(i);
                                String skuSpecId1 = specItemsBean.getId();

                                String itemPrice = specItemsBean.getSpecPrice();
                                String marketPrice = specItemsBean.getMarketPrice();

                                String specName1 = specItemsBean.getSpecName();
                                String unit1;
                                // The spec name is used as the unit when present, otherwise the
                                // goods item's own unit.
                                if (!TextUtils.isEmpty(specName1)) {

                                    unit1 = specName1;
                                } else {

                                    unit1 = unit;
                                }
                                cartItems = addCartItem(cartItems, skuItemsBeanXXES, num, skuSpecId1, itemPrice, marketPrice, unit1);
                            }
                        }
                    } else {//选中没有规格的商品

                        // Goods with no spec counts are added once with the total count, the
                        // item's own prices and an empty spec id.
                        String itemPrice = skuItemsBeanXXES.getItemPrice();
                        String marketPrice = skuItemsBeanXXES.getMarketPrice();

                        cartItems = addCartItem(cartItems, skuItemsBeanXXES, selectTotalNum, "", itemPrice, marketPrice, skuItemsBeanXXES.getUnit());
                    }

                }


            }
        }


        successBean.setCartItems(cartItems);
        successBeans.add(successBean);

        return successBeans;
    }

    /**
     * Adds nothing when num is 0; otherwise copies the goods and stock fields into a new cart
     * item. The same list is returned after the append.
     */
    private List<SuccessBean.CartItemsBeanXX> addCartItem(List<SuccessBean.CartItemsBeanXX> cartItems2, PintieDetailReq.DatasBean.SkuItemsBean skuItemsBeanXXES, int num, String skuSpecId, String itemPrice, String marketPrice, String unit) {

        if (num != 0) {

            SuccessBean.CartItemsBeanXX cartItemsBeanXXES = new SuccessBean.CartItemsBeanXX();
            // The buy limit and the other stock values come from the goods item's stock object.
            cartItemsBeanXXES.setBuyCount(skuItemsBeanXXES.getSkuStock().getBuyCount() + "");//设置限购数
            cartItemsBeanXXES.setCartId(skuItemsBeanXXES.getId());
            cartItemsBeanXXES.setCategory(skuItemsBeanXXES.getCategory());
            cartItemsBeanXXES.setCreateTime(skuItemsBeanXXES.getCreateTime());
            cartItemsBeanXXES.setEndTime(skuItemsBeanXXES.getEndTime());
            cartItemsBeanXXES.setIcon(skuItemsBeanXXES.getIcon());
            cartItemsBeanXXES.setItemName(skuItemsBeanXXES.getItemName());
            cartItemsBeanXXES.setLumpNum(skuItemsBeanXXES.getSkuStock().getLumpNum());
            cartItemsBeanXXES.setMaxNum(skuItemsBeanXXES.getSkuStock().getMaxNum());
            cartItemsBeanXXES.setNum(num + "");
            cartItemsBeanXXES.setProductId(skuItemsBeanXXES.getProductId());
            cartItemsBeanXXES.setProductItemId(skuItemsBeanXXES.getId());
            cartItemsBeanXXES.setSkuSpecId(skuSpecId);//商品的规格属性
            cartItemsBeanXXES.setReservedStock(skuItemsBeanXXES.getSkuStock().getReservedStock());
            cartItemsBeanXXES.setSkuId(skuItemsBeanXXES.getSkuStock().getSkuId());
            cartItemsBeanXXES.setStartTime(skuItemsBeanXXES.getStartTime());
            cartItemsBeanXXES.setStock(skuItemsBeanXXES.getSkuStock().getStock());
            cartItemsBeanXXES.setStockLock(skuItemsBeanXXES.getSkuStock().getStockLock());
            cartItemsBeanXXES.setTitle(skuItemsBeanXXES.getItemName());
            cartItemsBeanXXES.setType(skuItemsBeanXXES.getType());


            // The total uses the price passed in as itemPrice, which is the spec price when a spec
            // was chosen. A price of "12.5" with num 3 gives "37.5".
            double discountPrice = Double.parseDouble(itemPrice);
            discountPrice = discountPrice * num;
            cartItemsBeanXXES.setDiscountPrice(discountPrice + "");
            cartItemsBeanXXES.setUpdateTime(skuItemsBeanXXES.getUpdateTime());
            cartItemsBeanXXES.setCoinRatio(skuItemsBeanXXES.getCoinRatio());

            cartItemsBeanXXES.setItemPrice(itemPrice);
            cartItemsBeanXXES.setMarketPrice(marketPrice);
            cartItemsBeanXXES.setUnit(unit);


            cartItems2.add(cartItemsBeanXXES);
        }
        return cartItems2;
    }

    /**
     * Collects one card per non-zero spec quantity and posts them with the post id and shipping
     * "3" to the cart endpoint.
     */
    private void addToCart(PopupWindow popupWindow) {

        userGoodsCards = new ArrayList<>();

        if (selectItemNums != null && selectItemNums.size() != 0) {

            for (int i = 0; i < selectItemNums.size(); i++) {

                SelectItemNumReq selectItemNumReq = selectItemNums.get(i);
                int[] buyNum = selectItemNumReq.getBuyNum();
                int selectTotalNum = selectItemNumReq.getSelectTotalNum();

                // Reads the goods bean at the same index as the selection entry, relying on both
                // lists sharing the same order.
                PintieDetailReq.DatasBean.SkuItemsBean skuItemsBean = skuItems.get(i);
                List<PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems = skuItemsBean.getSpecItems();
                int specCount = skuItemsBean.getSpecCount(); //规格的种类个数
                String skuSpecId = skuItemsBean.getSkuSpecId();
                String productTitle = skuItemsBean.getItemName();
                String productId = skuItemsBean.getProductId();
                String type = skuItemsBean.getCommodity_category();
                String sale_style = skuItemsBean.getSku_style();
                String quality = skuItemsBean.getSku_workmanship();
                String sale_type = skuItemsBean.getSale_mode();
                String shopId = skuItemsBean.getAssociation_id();//所属商家的展示id
                String shopName1 = skuItemsBean.getAssociation_name();//所属商家的名称

                String title = skuItemsBean.getTitle();  //商品名称


                if (selectTotalNum != 0) {
                    if (buyNum != null && buyNum.length != 0) {

                        for (int j = 0; j < buyNum.length; j++) {
                            int num = buyNum[j];
                            if (num != 0) {

                                UserGoodsCardReq userGoodsCardReq = new UserGoodsCardReq();
                                // Product and item ids are parsed to int here, so non-numeric ids
                                // throw before the request is sent.
                                userGoodsCardReq.setProductId(Integer.parseInt(skuItemsBean.getProductId()));
                                userGoodsCardReq.setProductItemId(Integer.parseInt(skuItemsBean.getId()));

                                userGoodsCardReq.setNum(num);

                                PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItemsBean = specItems.get(j);
                                String skuSpecId1 = specItemsBean.getId();
                                userGoodsCardReq.setSkuSpecId(skuSpecId1);

                                userGoodsCards.add(userGoodsCardReq);

                            }
                        }


                    }

                }
            }
        }

        Map params = new HashMap();

        // The cards are sent as the list's toString output under "productItems".
        params.put("productItems", userGoodsCards.toString());
        params.put("aid", pintieDetail.getId());
        params.put("shipping", 3 + "");
        OkHttpUtils.post()
                .url(ApiUrls.cartAccessUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {

                try {

                    // The same empty-"datas" rewrite as loadDetail, before parsing the cart
                    // response.
                    PintuanAddSuccReq addSuccessReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), PintuanAddSuccReq.class);
                    if (addSuccessReq.getRet() == 0) {//拼团加入购物车成功
                        // On success the selections are cleared, so a reopened goods popup starts
                        // from zero.
                        resetSkuSelection();
                        popupWindow.dismiss();
                        CommonUtils.showToast(getApplicationContext(), "已成功加入购物车");

                    } else {

                        CommonUtils.showToast(PingtieDetailsActivity.this, addSuccessReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Drop-down menu under the more button at 30% of screen width and height; a 1080x2000 screen
     * gives 324x600. It is wired in the pop_more_bottom case of onPopupCreated.
     */
    private void showMorePopup(View anchorView) {

        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;
        PopupBuilder.builder()
                .setView(R.layout.pop_more_bottom)
                .setWidthAndHeight(Math.round(width * 0.3f), Math.round(height * 0.3f))
                .setPopupCallback(this)
                .setOutsideTouchable(true)
                .create(this)
                .showDropDown(moreBtn, getApplicationContext());

    }

    /**
     * Loads a 20x20 thumbnail from the image host as placeholder, then the full image built with
     * the arguments 330, 120 and 120.
     */
    private void loadThumbnail(ImageView imgView, String imgPath) {

        String thumbImgUrl = "https://images.example" + imgPath + "?imageView2/1/w/20/h/20";
        String bigImgUrl = CommonUtils.buildImageUrl(imgPath, 330, 120, 120);
        CommonUtils.loadImage(PingtieDetailsActivity.this, bigImgUrl, thumbImgUrl, imgView);
    }

    private void deleteComment() {

        // Sends a raw OkHttp DELETE with an empty form body to the comment prefix plus the stored
        // comment id, with the token as a query parameter.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.articleCommentPrefixUrl + replyParentId + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .delete(body)
                .build();
        // These callbacks run on OkHttp's background thread, so UI work is posted with
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtils.log(TAG, "--fail-delete--" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "删除失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String str = response.body().string();
                try {
                    UpdateGouwucheReq result = new Gson().fromJson(str, UpdateGouwucheReq.class);
                    if (result.getRet() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                CommonUtils.showToast(getApplicationContext(), "删除成功");
                                // After a successful delete the comment list is reloaded from the
                                // server.
                                loadComments(articleId);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.showToast(getApplicationContext(), result.getMsg());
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
     * Posts a comment to the stored target. An empty parentId makes it a top-level comment on the
     * post; otherwise it replies to that comment.
     */
    private void submitComment(PopupWindow popupWindow, String content) {

        Map params = new HashMap();
        params.put("aid", replyAid);
        params.put("comment", content);
        params.put("parentId", replyParentId);

        OkHttpUtils.post()
                .url(ApiUrls.articleCommentTokenUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {

                // Both callbacks clear the submit guard, so the user can send again after a
                // failure.
                isSubmittingComment = false;
                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {

                isSubmittingComment = false;
                try {

                    // Every "[]" in the response is turned into "{}" before parsing, not only an
                    // empty "datas".
                    replySuccessReq replySuccess = new Gson().fromJson(response.replace("[]", "{}"), replySuccessReq.class);
                    if (replySuccess.getRet() == 0) {
                        CommonUtils.showToast(getApplicationContext(), "评论成功");
                        popupWindow.dismiss();
                        // On success the popup closes and the comment list reloads to show the new
                        // comment.
                        loadComments(articleId);
                    } else {
                        CommonUtils.showToast(getApplicationContext(), replySuccess.getMsg());
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

    }

}
