/*
 * Runs one article page from several independent GETs started in initData: detail, comments,
 * recommendations and the comment word limit, plus the signed-in user's id, the invite code and
 * the red-packet banner. loadDetail stores articleDetail, which most buttons check for null first,
 * and bindDetail fills every view from it. Like, follow, favorite, comment and delete each send a
 * request and then either change views in place or reload the detail or the comments. The goods
 * popup gathers counts through SkuItemsAdapter into selectItemNums, which buyNow and addToCart
 * walk in step with skuItems. The reply fields are set before the reply popup opens and read when
 * a comment is sent or deleted.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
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
import com.veltetra.h5.main_attention.bean.IsFollowSuccessReq;
import com.veltetra.h5.main_find.adapter.ArtcleCommentAdapter;
import com.veltetra.h5.main_find.adapter.ArticleRecommendAdapter;
import com.veltetra.h5.main_find.adapter.GroupBuyAdapter;
import com.veltetra.h5.main_find.adapter.SkuItemsAdapter;
import com.veltetra.h5.main_find.bean.ArtcleRecommendReq;
import com.veltetra.h5.main_find.bean.ArticleCommentReq;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.GetLimitWordNumReq;
import com.veltetra.h5.main_find.bean.InformationDetailReq;
import com.veltetra.h5.main_find.bean.ShoucangSuccessReq;
import com.veltetra.h5.main_find.bean.replySuccessReq;
import com.veltetra.h5.main_find.detail_pages.FindV4DetailPagerActivity;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.main_find.video.PlayVideoActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.main_my.bean.InitInviteInfosData;
import com.veltetra.h5.pintuan.bean.PintuanAddSuccReq;
import com.veltetra.h5.pintuan.bean.SelectItemNumReq;
import com.veltetra.h5.pintuan.bean.UserGoodsCardReq;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.recyclerview.GridItemDecoration;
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
 * Detail screen of one article, opened with its "id" extra: cover or video, author, the HTML body,
 * recommended articles, the goods it shows and its comments, with like, favorite, follow, reply,
 * share and buying the goods through bottom popups. Leaving returns 998 so lists can redraw.
 */
public class InformationDetailsActivity extends BaseActivity implements View.OnClickListener, ArtcleCommentAdapter.CommentClickListener, PopupBuilder.PopupCallback, ArticleRecommendAdapter.OnItemClickListener {

    private static final String TAG = "InformationDetailsActivity:";

    @InjectView(R.id.img_main_top)
    ImageView img_main_top;
    @InjectView(R.id.img_video)
    RelativeLayout img_video;
    @InjectView(R.id.user_head_img)
    ImageView user_head_img;
    @InjectView(R.id.user_name)
    TextView user_name;
    @InjectView(R.id.text_time)
    TextView text_time;
    @InjectView(R.id.text_item_attention)
    TextView text_item_attention;
    @InjectView(R.id.text_title_trevi)
    TextView text_title_trevi;
    @InjectView(R.id.text_look)
    TextView text_look;
    @InjectView(R.id.text_like)
    TextView text_like;
    @InjectView(R.id.text_message)
    TextView text_message;
    @InjectView(R.id.trevi_dianzan)
    TextView trevi_dianzan;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.welface_recycler_view)
    RecyclerView welface_recycler_view;
    @InjectView(R.id.rl_look_more)
    RelativeLayout rl_look_more;
    @InjectView(R.id.text_comment_num)
    TextView text_comment_num;
    @InjectView(R.id.pinlun_recycler_view)
    RecyclerView pinlun_recycler_view;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.moreBtn)
    ImageView moreBtn;
    @InjectView(R.id.img_dianzan)
    ImageView img_dianzan;
    @InjectView(R.id.img_head_bg)
    ImageView img_head_bg;
    @InjectView(R.id.img_shoucang)
    ImageView img_shoucang;
    @InjectView(R.id.ll_reply)
    LinearLayout ll_reply;
    @InjectView(R.id.view_showpopu)
    View view_showpopu;
    @InjectView(R.id.rl_shoppong)
    RelativeLayout rl_shoppong;
    @InjectView(R.id.recyclerview_shopping)
    RecyclerView recyclerview_shopping;
    @InjectView(R.id.rl_bottom_pinlun)
    RelativeLayout rl_bottom_pinlun;
    @InjectView(R.id.rl_button_weitao)
    RelativeLayout rl_button_weitao;
    @InjectView(R.id.btn_more)
    Button btn_more;
    @InjectView(R.id.text_conserveCount_msg)
    TextView text_conserveCount_msg;
    @InjectView(R.id.text_Count_msg)
    TextView text_Count_msg;
    @InjectView(R.id.weitao_shoucang)
    ImageView weitao_shoucang;
    @InjectView(R.id.rl_dianzan)
    RelativeLayout rl_dianzan;
    @InjectView(R.id.rl_weitao_msgcount)
    RelativeLayout rl_weitao_msgcount;
    @InjectView(R.id.weitao_dianzan)
    ImageView weitao_dianzan;
    @InjectView(R.id.img_top_video)
    ImageView img_top_video;
    @InjectView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @InjectView(R.id.rl_main_redpacket)
    LinearLayout rl_main_redpacket;
    @InjectView(R.id.img_crown_hose)
    ImageView img_crown_hose;
    @InjectView(R.id.img_red_packet_close)
    ImageView img_red_packet_close;
    @InjectView(R.id.text_crwn_house)
    TextView text_crwn_house;
    @InjectView(R.id.rl_weitao_item)
    RelativeLayout rl_weitao_item;
    @InjectView(R.id.text_sku_num)
    TextView text_sku_num;
    @InjectView(R.id.img_photo_one)
    ImageView img_photo_one;
    @InjectView(R.id.img_photo_two)
    ImageView img_photo_two;
    @InjectView(R.id.ll_dianzan_bottom)
    LinearLayout ll_dianzan_bottom;
    @InjectView(R.id.ll_shoucang)
    LinearLayout ll_shoucang;
    @InjectView(R.id.text_dianzan)
    TextView text_dianzan;
    @InjectView(R.id.text_shoucang)
    TextView text_shoucang;
    @InjectView(R.id.text_topic_content)
    TextView text_topic_content;
    @InjectView(R.id.text_style_name)
    TextView text_style_name;
    @InjectView(R.id.ll_article_list)
    LinearLayout ll_article_list;
    @InjectView(R.id.user_level)
    ImageView user_level;
    @InjectView(R.id.view_blank)
    View view_blank;

    /**
     * Written only by showFavoriteState, together with the favorite icons, so it matches what is
     * shown; the favorite buttons use it to choose between add and cancel.
     */
    private boolean isFavorited;
    /**
     * Cleared in both the error and response callbacks of toggleLike, so a failed request does not
     * lock the like buttons.
     */
    private boolean isLiking;
    /**
     * Stops a second send while one is on its way; cleared in both callbacks of submitComment.
     */
    private boolean isSubmittingComment;

    /**
     * -1 when the intent has no "id" extra; the loads are then sent with -1.
     */
    private int articleId;
    /**
     * Set from the detail, replaced by the id a successful addFavorite returns, and sent by
     * cancelFavorite.
     */
    private int favoriteId;

    /**
     * Both come from the banner response and are read only when the banner is tapped.
     */
    private String redPacketRemark;
    private String routeUrl;
    /**
     * Kept as text from the detail; the look-more row shows only when it is non-empty, and the
     * topic link parses it with Integer.parseInt.
     */
    private String topicId;
    /**
     * Filled by loadInviteInfo and added to the share link.
     */
    private String inviteCode;
    /**
     * Kept as text and parsed to int at each check, both when sending and while typing.
     */
    private String commentWordLimit;
    private String userId;
    /**
     * Target of the reply box: an empty parentId comments on the article itself.
     */
    private String replyAid = "";
    private String replyParentId = "";
    private String replyToName = "";

    /**
     * Taken from the detail in bindDetail; the goods popup, buyNow, addToCart and the image viewer
     * all index into it.
     */
    private List<InformationDetailReq.DatasBean.SkuItemsBean> skuItems;
    /**
     * Held so onItemClick can map a tapped position to an article id.
     */
    private List<ArtcleRecommendReq.DatasBean> recommendList;
    /**
     * Built from skuAdapter each time add-to-cart or buy is tapped; entry j belongs to skuItems
     * entry j.
     */
    private List<SelectItemNumReq> selectItemNums;

    /**
     * Null until the first detail answer with datas, and replaced by each later loadDetail.
     */
    private InformationDetailReq.DatasBean articleDetail;
    /**
     * Replaced each time the goods popup is built, so the buy buttons read counts from the adapter
     * of the popup on screen.
     */
    private SkuItemsAdapter skuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_details_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Views are null until inject runs, so initView, initData and initListener come after it.
        ButterKnife.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the article id is read again, and only the three per-article loads run; user,
        // invite, word-limit and banner data stay as they are.
        articleId = intent.getIntExtra("id", -1);
        loadDetail(articleId);
        loadComments(articleId);
        loadRecommend(articleId);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // JavaScript is enabled for the HTML body that bindDetail loads into the web view.
        webView.getSettings().setJavaScriptEnabled(true);
        // The body is laid out inside the scroll view, so none of these lists scroll on their own.
        pinlun_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview_shopping.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        welface_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    private void initData() {
        articleId = getIntent().getIntExtra("id", -1);
        // These requests are started together and may answer in any order; each fills only its own
        // fields or views.
        loadInviteInfo();
        loadUserInfo();
        // A nonzero stored flag, set by the close button, keeps the red-packet banner hidden.
        if (PreferenceStore.getIsClockRedpack(SmApplication.getAppContext()) != 0) {
            rl_main_redpacket.setVisibility(View.GONE);
        } else {
            loadCrownHouse();
        }
        loadDetail(articleId);
        loadComments(articleId);
        loadRecommend(articleId);
        loadCommentLimit();
    }

    private void initListener() {
        back.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        text_item_attention.setOnClickListener(this);
        user_head_img.setOnClickListener(this);
        ll_dianzan_bottom.setOnClickListener(this);
        rl_dianzan.setOnClickListener(this);
        ll_shoucang.setOnClickListener(this);
        weitao_shoucang.setOnClickListener(this);
        ll_reply.setOnClickListener(this);
        rl_weitao_msgcount.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        rl_weitao_item.setOnClickListener(this);
        img_video.setOnClickListener(this);
        rl_look_more.setOnClickListener(this);
        text_topic_content.setOnClickListener(this);
        rl_main_redpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remark containing "appid" opens a mini program; otherwise the route opens in
                // the web banner screen.
                if (!TextUtils.isEmpty(redPacketRemark) && redPacketRemark.contains("appid")) {
                    CommonRedirectUtils.openWxMiniProgram("wxapp://wxapp?" + redPacketRemark);
                } else {
                    Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                    intent.putExtra("link", routeUrl);
                    startActivity(intent);
                }
            }
        });
        // The stored flag is what keeps the banner hidden on later openings; this class never sets
        // it back to 0.
        img_red_packet_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_main_redpacket.setVisibility(View.GONE);
                PreferenceStore.setIsClockRedpack(SmApplication.getAppContext(), 1);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 998 tells a caller that started this for result to redraw its list.
            setResult(998, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same 998 result as the back key.
            case R.id.back:
                setResult(998, new Intent());
                finish();
                break;
            case R.id.moreBtn:
                shareArticle();
                break;
            case R.id.ll_dianzan_bottom:
            case R.id.rl_dianzan:
                // A tap is ignored while a like request is on its way.
                if (!isLiking && articleDetail != null) {
                    isLiking = true;
                    toggleLike();
                }
                break;
            case R.id.ll_shoucang:
            case R.id.weitao_shoucang:
                if (articleDetail == null) {
                    break;
                }
                // Add or cancel is chosen from isFavorited, which mirrors the icons.
                if (isFavorited) {
                    cancelFavorite();
                } else {
                    addFavorite();
                }
                break;
            case R.id.ll_reply:
            case R.id.rl_weitao_msgcount:
                // The bottom bar always targets the article itself: aid is this article and the
                // parent and name are cleared, so an earlier comment target does not carry over.
                replyAid = articleId + "";
                replyParentId = "";
                replyToName = "";
                showReplyPopup(v);
                break;
            case R.id.text_item_attention:
                if (articleDetail != null) {
                    // Following oneself is refused before any request.
                    if (PreferenceStore.getUserId(SmApplication.getAppContext()).equals(articleDetail.getUserId() + "")) {
                        CommonUtils.showToast(getApplicationContext(), "无法关注自己！");
                    } else {
                        toggleFollow();
                    }
                }
                break;
            case R.id.user_head_img:
                if (articleDetail != null) {
                    openPersonalPage(articleDetail.getUserId(), articleDetail.getUserType());
                }
                break;
            case R.id.btn_more:
            case R.id.rl_weitao_item:
                // The goods popup opens only when the article has goods.
                if (skuItems != null && skuItems.size() != 0) {
                    showSkuPopup(v);
                }
                break;
            case R.id.img_video:
                if (articleDetail != null && !TextUtils.isEmpty(articleDetail.getVideoUrl())) {
                    Intent intent = new Intent(getApplicationContext(), PlayVideoActivity.class);
                    intent.putExtra("videoUrl", articleDetail.getVideoUrl());
                    startActivity(intent);
                }
                break;
            case R.id.rl_look_more:
                // More articles of this article's topic.
                if (!TextUtils.isEmpty(topicId)) {
                    Intent intent = new Intent(getApplicationContext(), FindV4DetailPagerActivity.class);
                    intent.putExtra("topicId", topicId);
                    startActivity(intent);
                }
                break;
            case R.id.text_topic_content:
                if (!TextUtils.isEmpty(topicId)) {
                    Intent intent = new Intent(SmApplication.getAppContext(), HotTopicDetailActivity.class);
                    intent.putExtra("artTopicId", Integer.parseInt(topicId));
                    startActivity(intent);
                }
                break;
        }
    }

    private void openPersonalPage(String uid, String userType) {
        Intent intent = new Intent(getApplicationContext(), PersonalDetailsActivity.class);
        // uid must hold a decimal integer, as Integer.parseInt is applied to it.
        intent.putExtra("userId", Integer.parseInt(uid));
        // A userType containing "30" (a club) opens tab 0, anything else tab 2.
        if (userType != null && userType.contains("30")) {
            intent.putExtra("selectPosition", 0);
        } else {
            intent.putExtra("selectPosition", 2);
        }
        startActivity(intent);
    }

    private void shareArticle() {
        // Nothing is shared while the screen is finishing or before the detail has loaded.
        if (isFinishing() || articleDetail == null) {
            return;
        }
        // The link joins the web base URL, the article id and the invite code.
        String shareUrl = UrlConstants.baseUrl + "newsDetail/article/" + articleId + "?inviteCode=" + inviteCode;
        String summary = articleDetail.getSummary();
        if (TextUtils.isEmpty(summary)) {
            // An empty summary gets a fixed invitation text.
            summary = "跟你分享了一篇文章，快来看看吧~";
        }
        // Only the first of the comma-separated photos is shared.
        String image = "";
        if (!TextUtils.isEmpty(articleDetail.getPhoto())) {
            image = "https://media.example" + articleDetail.getPhoto().split(",")[0];
        }
        ShareDialogUtils.showShareDialog(view_showpopu, this, shareUrl, articleDetail.getTitle(), summary, image, true, "文章", articleId + "");
    }

    private void loadDetail(int artId) {
        LogUtils.log(TAG, "==article==" + ApiUrls.articlePrefixUrl + artId);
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
                    // An empty datas array is rewritten to {} so it parses as an empty object.
                    InformationDetailReq detailReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), InformationDetailReq.class);
                    if (detailReq.getRet() == 0) {
                        articleDetail = detailReq.getDatas();
                        // An answer without datas leaves the views from any earlier detail as they
                        // are.
                        if (articleDetail != null) {
                            // favoriteId and topicId are copied before binding because bindDetail
                            // reads topicId for the look-more row.
                            favoriteId = articleDetail.getFavoriteId();
                            topicId = articleDetail.getTopicId();
                            bindDetail(articleDetail);
                        }
                    } else {
                        CommonUtils.showToast(getApplicationContext(), detailReq.getMsg());
                        finish();
                    }
                } catch (Exception e) {
                    // A detail that cannot be parsed or shown closes the screen.
                    finish();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills every view from one detail; it runs again after each like, so each view gets both its
     * shown and hidden state set rather than only being switched on.
     */
    private void bindDetail(InformationDetailReq.DatasBean detail) {
        InformationDetailReq.DatasBean.CurrentLevelBean currentLevel = detail.getCurrentLevel();
        // The level badge shows only when the detail has a level with an icon path.
        if (currentLevel != null && !TextUtils.isEmpty(currentLevel.getIcon())) {
            user_level.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(SmApplication.getAppContext()).load("https://media.example" + currentLevel.getIcon()).into(user_level);
        } else {
            user_level.setVisibility(View.GONE);
        }

        // A head image already holding "http" is used as is; otherwise it is a path on the media
        // host, with a rounded images-host version as the thumbnail.
        String headimg = detail.getHeadimg();
        if (headimg != null && headimg.contains("http")) {
            CommonUtils.loadHeadImage(this, headimg, headimg, user_head_img);
        } else {
            CommonUtils.loadHeadImage(this, "https://media.example" + headimg, "https://images.example" + headimg + "?imageMogr2/iradius/5", user_head_img);
        }

        // A null userType is treated as empty; the checks run in order and the first match wins,
        // e.g. "2030" contains both "20" and "30" and gets the "30" frame.
        String userType = detail.getUserType() == null ? "" : detail.getUserType();
        img_head_bg.setVisibility(View.VISIBLE);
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

        user_name.setText(detail.getNickname());
        text_time.setText(detail.getCreateTime());
        text_title_trevi.setText(detail.getTitle());
        // Counts arrive as strings and are shown as given.
        text_look.setText(detail.getVisitNum());
        text_message.setText(detail.getCommentsNum());
        trevi_dianzan.setText(detail.getLikesNum());
        text_like.setText(detail.getVisitNum() + "阅读 · " + detail.getLikesNum() + "点赞");

        if (TextUtils.isEmpty(detail.getTopicContent())) {
            text_topic_content.setVisibility(View.GONE);
        } else {
            text_topic_content.setVisibility(View.VISIBLE);
            text_topic_content.setText("#" + detail.getTopicContent() + "#");
        }
        if (TextUtils.isEmpty(detail.getStyleName())) {
            text_style_name.setVisibility(View.GONE);
        } else {
            text_style_name.setVisibility(View.VISIBLE);
            text_style_name.setText(detail.getStyleName());
        }
        rl_look_more.setVisibility(TextUtils.isEmpty(topicId) ? View.GONE : View.VISIBLE);

        // An article with a video shows the video's frame with a play button instead of the cover.
        String photo = detail.getPhoto();
        if (!TextUtils.isEmpty(detail.getVideoUrl())) {
            img_video.setVisibility(View.VISIBLE);
            img_main_top.setVisibility(View.GONE);
            String videoImage = detail.getVideoImage();
            // A video with no frame of its own falls back to the first photo; when both are empty
            // no frame is loaded.
            if (TextUtils.isEmpty(videoImage) && !TextUtils.isEmpty(photo)) {
                videoImage = photo.split(",")[0];
            }
            if (!TextUtils.isEmpty(videoImage)) {
                // buildImageUrl gives the full image and a small cropped images-host version goes
                // along with it.
                CommonUtils.loadImage(this, CommonUtils.buildImageUrl(videoImage, 750, 1080, 600), "https://images.example" + videoImage + "?imageMogr2/crop/10/x10", img_top_video);
            }
        } else {
            img_video.setVisibility(View.GONE);
            if (TextUtils.isEmpty(photo)) {
                img_main_top.setVisibility(View.GONE);
            } else {
                img_main_top.setVisibility(View.VISIBLE);
                String cover = photo.split(",")[0];
                CommonUtils.loadImage(this, CommonUtils.buildImageUrl(cover, 750, 1080, 600), "https://images.example" + cover + "?imageMogr2/crop/10/x10", img_main_top);
            }
        }

        String content = detail.getContent() == null ? "" : detail.getContent();
        // A null body is shown as empty HTML; with a null base URL, relative paths in the body
        // have no host to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        // followId 0 means not followed; later follow taps change only this button, not
        // articleDetail, until the next loadDetail.
        if (detail.getFollowId() == 0) {
            text_item_attention.setBackgroundResource(R.drawable.bg_btn_pietie_attention);
            text_item_attention.setText("关注");
        } else {
            text_item_attention.setBackgroundResource(R.drawable.bg_btn_followed);
            text_item_attention.setText("已关注");
        }
        text_item_attention.setTextColor(Color.parseColor("#d4ab7f"));

        // Only islikes 1 shows as liked; the like state is kept in the icons and colors alone, not
        // in a field.
        showLikeState(detail.getIslikes() == 1);
        // A nonzero favoriteId shows as favorited and also sets isFavorited.
        showFavoriteState(detail.getFavoriteId() != 0);

        skuItems = detail.getSkuItems();
        if (skuItems != null && skuItems.size() != 0) {
            rl_shoppong.setVisibility(View.VISIBLE);
            recyclerview_shopping.setVisibility(View.VISIBLE);
            rl_weitao_item.setVisibility(View.VISIBLE);
            // A new adapter is made on each bind, so a reload after a like redraws the goods list
            // too.
            GroupBuyAdapter groupBuyAdapter = new GroupBuyAdapter(this, skuItems);
            groupBuyAdapter.setOnGroupBuyClickListener(new GroupBuyAdapter.OnGroupBuyClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    showSkuImages(position);
                }
            });
            recyclerview_shopping.setAdapter(groupBuyAdapter);
            text_sku_num.setText("文中好物（" + skuItems.size() + "）");
            btn_more.setText("商品（" + skuItems.size() + "）");
            img_photo_one.setVisibility(View.VISIBLE);
            loadThumbnail(img_photo_one, skuItems.get(0).getIcon());
            // Two or more goods show the first two thumbnails; the label carries the count.
            if (skuItems.size() >= 2) {
                img_photo_two.setVisibility(View.VISIBLE);
                loadThumbnail(img_photo_two, skuItems.get(1).getIcon());
            } else {
                img_photo_two.setVisibility(View.GONE);
            }
        } else {
            rl_shoppong.setVisibility(View.GONE);
            recyclerview_shopping.setVisibility(View.GONE);
            rl_weitao_item.setVisibility(View.GONE);
            // With no goods the button still reads a count of zero.
            btn_more.setText("商品（0）");
        }

        // Compared as strings, so only exactly "0" hides a badge.
        if ("0".equals(detail.getLikesNum())) {
            text_conserveCount_msg.setVisibility(View.GONE);
        } else {
            text_conserveCount_msg.setVisibility(View.VISIBLE);
            text_conserveCount_msg.setText(detail.getLikesNum());
        }
        if ("0".equals(detail.getCommentsNum())) {
            text_Count_msg.setVisibility(View.GONE);
        } else {
            text_Count_msg.setVisibility(View.VISIBLE);
            text_Count_msg.setText(detail.getCommentsNum());
        }
    }

    private void showLikeState(boolean liked) {
        if (liked) {
            img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            weitao_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            text_dianzan.setTextColor(Color.parseColor("#d4ab7f"));
        } else {
            img_dianzan.setImageResource(R.drawable.zuoping_dianzan);
            weitao_dianzan.setImageResource(R.drawable.zuoping_dianzan);
            text_dianzan.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void showFavoriteState(boolean favorited) {
        isFavorited = favorited;
        if (favorited) {
            img_shoucang.setImageResource(R.drawable.yishoucang);
            weitao_shoucang.setImageResource(R.drawable.yishoucang);
            text_shoucang.setTextColor(Color.parseColor("#d4ab7f"));
        } else {
            img_shoucang.setImageResource(R.drawable.weishoucang);
            weitao_shoucang.setImageResource(R.drawable.weishoucang);
            text_shoucang.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * A 20x20 images-host version is passed alongside the larger URL.
     */
    private void loadThumbnail(ImageView imgView, String imgPath) {
        String thumbImgUrl = "https://images.example" + imgPath + "?imageView2/1/w/20/h/20";
        CommonUtils.loadImage(this, CommonUtils.buildImageUrl(imgPath, 330, 120, 120), thumbImgUrl, imgView);
    }

    /**
     * Opens the image viewer on the goods' icons at the tapped one.
     */
    private void showSkuImages(int position) {
        ArrayList<String> pathList = new ArrayList<>();
        for (InformationDetailReq.DatasBean.SkuItemsBean item : skuItems) {
            String path = item.getIcon();
            // Goods with an empty icon add no image to the viewer.
            if (!TextUtils.isEmpty(path)) {
                // Icons under "/newImage" are on the media host, the others on the images host.
                if (path.contains("/newImage")) {
                    // Only the first of the comma-separated paths of each icon is shown.
                    pathList.add("https://media.example" + path.split(",")[0]);
                } else {
                    pathList.add("https://images.example" + path.split(",")[0]);
                }
            }
        }
        Intent intent = new Intent(SmApplication.getAppContext(), BigImgActivity.class);
        intent.putStringArrayListExtra("imgData", pathList);
        intent.putExtra("clickPosition", position);
        startActivity(intent);
    }

    private void loadRecommend(int artId) {
        OkHttpUtils.get()
                .url(ApiUrls.articleRecommendUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("aid", artId + "")
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    ArtcleRecommendReq recommendReq = new Gson().fromJson(response, ArtcleRecommendReq.class);
                    // A nonzero ret or an empty list hides the whole recommended section.
                    if (recommendReq.getRet() == 0) {
                        recommendList = recommendReq.getDatas();
                        if (recommendList == null || recommendList.size() == 0) {
                            ll_article_list.setVisibility(View.GONE);
                        } else {
                            ll_article_list.setVisibility(View.VISIBLE);
                            ArticleRecommendAdapter recommendAdapter = new ArticleRecommendAdapter(InformationDetailsActivity.this, recommendList);
                            recommendAdapter.setOnItemClickListener(InformationDetailsActivity.this);
                            welface_recycler_view.setAdapter(recommendAdapter);
                        }
                    } else {
                        ll_article_list.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A recommended article opens in a new instance of this screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (recommendList == null || recommendList.size() == 0) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), InformationDetailsActivity.class);
        // The recommended id arrives as text and is parsed to int for the "id" extra.
        intent.putExtra("id", Integer.parseInt(recommendList.get(position).getId()));
        startActivity(intent);
    }

    private void loadComments(int artId) {
        // Up to 500 comments in one request, as on the collage page.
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
                        // The count shown is the number of comments received, e.g. 37 items give
                        // "37条评论", not a total from the server.
                        List<ArticleCommentReq.DatasBean.ContentBean> contentList = commentRep.getDatas().getContent();
                        if (contentList != null && contentList.size() != 0) {
                            text_comment_num.setText(contentList.size() + "条评论");
                            // A new adapter on every load means a reply or delete redraws the
                            // whole list.
                            ArtcleCommentAdapter commentAdapter = new ArtcleCommentAdapter(InformationDetailsActivity.this, contentList);
                            commentAdapter.setListener(InformationDetailsActivity.this);
                            pinlun_recycler_view.setAdapter(commentAdapter);
                            view_blank.setVisibility(View.GONE);
                            pinlun_recycler_view.setVisibility(View.VISIBLE);
                        } else {
                            text_comment_num.setText("0条评论");
                            view_blank.setVisibility(View.VISIBLE);
                            pinlun_recycler_view.setVisibility(View.GONE);
                        }
                    } else {
                        // A nonzero ret keeps the list already shown.
                        CommonUtils.showToast(getApplicationContext(), commentRep.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAvatarClick(View view, String userId, String userType) {
        openPersonalPage(userId, userType);
    }

    /**
     * Replies to a comment; the signed-in user's own comment offers delete or reply instead.
     */
    @Override
    public void onReplyClick(View view, String replyAid, String replyParentId, String replyToName, String commentUserId, boolean isChildReply) {
        this.replyAid = replyAid;
        this.replyParentId = replyParentId;
        // The three reply fields are stored before either popup opens, since the reply popup,
        // submitComment and deleteComment all read them.
        this.replyToName = replyToName == null ? "" : replyToName;
        // userId is null until loadUserInfo answers; until then no comment counts as the user's
        // own.
        if (commentUserId != null && commentUserId.equals(userId)) {
            showCommentActionPopup(view);
        } else {
            showReplyPopup(view);
        }
    }

    private void showReplyPopup(View anchorView) {
        // The popup is 40% of the screen height.
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup calls onPopupCreated with its layout id, where the send button and word
        // counter are wired.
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

    private void showSkuPopup(View anchorView) {
        // The popup is 60% of the screen height.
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

    private void showCommentActionPopup(View anchorView) {
        // Height wraps the content of the delete, reply and cancel rows.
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
     * Popups are told apart by layout id.
     */
    @Override
    public void onPopupCreated(PopupWindow popupWindow, View contentView, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_weitao_bottom: {
                // Each time this popup is created the goods list is reset and rebuilt, so earlier
                // counts are gone.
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
                initSkuList(recycler_view);
                rl_jiarugouwuche_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Counts are read from the adapter at tap time, then nothingSelected
                        // checks them.
                        selectItemNums = skuAdapter.buildSelectItemReqs();
                        if (nothingSelected()) {
                            CommonUtils.showToast(getApplicationContext(), "请选择商品");
                        } else {
                            // addToCart closes the popup only on success, so a refused add leaves
                            // the choice on screen.
                            addToCart(popupWindow);
                        }
                    }
                });
                rl_goumai_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectItemNums = skuAdapter.buildSelectItemReqs();
                        if (nothingSelected()) {
                            CommonUtils.showToast(getApplicationContext(), "请选择商品");
                        } else {
                            // buyNow may return early with a toast when no cart item is built; the
                            // popup closes either way.
                            buyNow();
                            popupWindow.dismiss();
                        }
                    }
                });
                break;
            }
            case R.layout.pop_reply_bottom:
                initReplyPopup(popupWindow, contentView);
                break;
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
                rl_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup closes before the delete request starts.
                        popupWindow.dismiss();
                        deleteComment();
                    }
                });
                rl_reponse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        // The reply goes to the comment stored by onReplyClick, anchored on this
                        // popup's content view.
                        showReplyPopup(contentView);
                    }
                });
                break;
            }
        }
    }

    /**
     * True when no goods at all have a count.
     */
    private boolean nothingSelected() {
        // A null list counts as nothing selected.
        if (selectItemNums != null) {
            for (SelectItemNumReq selectItemNum : selectItemNums) {
                if (selectItemNum.getSelectTotalNum() != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private void initSkuList(RecyclerView recycler_view) {
        // Counts are zeroed before the adapter is built, so each opening starts empty.
        resetSkuSelection();
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recycler_view.addItemDecoration(new GridItemDecoration(getApplicationContext(), 10, 4));
        // A new adapter over the same skuItems, whose counts were just zeroed.
        skuAdapter = new SkuItemsAdapter(this, skuItems);
        recycler_view.setAdapter(skuAdapter);
        skuAdapter.setItemClickListener(new SkuItemsAdapter.OnSkuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showSkuImages(position);
            }
        });
    }

    /**
     * Zeroes the counts kept in the SkuItemsBean objects themselves; it runs before the goods
     * popup is built, after buying and after a successful add to cart.
     */
    private void resetSkuSelection() {
        if (skuItems == null) {
            return;
        }
        for (InformationDetailReq.DatasBean.SkuItemsBean skuItemsBean : skuItems) {
            skuItemsBean.setSelectTotalNum(0);
            List<InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems = skuItemsBean.getSpecItems();
            if (specItems != null) {
                for (InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItemsBean : specItems) {
                    specItemsBean.setSelectItemNum(0);
                }
            }
        }
    }

    /**
     * Sends the chosen goods to the order screen as one SuccessBean holding a cart item per
     * nonzero count.
     */
    private void buyNow() {
        List<SuccessBean> successBeans = new ArrayList<>();
        SuccessBean successBean = new SuccessBean();
        // The bean carries the article's id and its author's head image, nickname (also used as
        // username) and user type, with dataType "0".
        successBean.setId(articleDetail.getId());
        successBean.setHeadimg(articleDetail.getHeadimg());
        successBean.setNickname(articleDetail.getNickname());
        successBean.setUsername(articleDetail.getNickname());
        successBean.setUserType(articleDetail.getUserType());
        successBean.setDataType("0");
        List<SuccessBean.CartItemsBeanXX> cartItems = new ArrayList<>();
        // selectItemNums lines up index for index with skuItems, and buyNum with specItems.
        for (int j = 0; j < skuItems.size(); j++) {
            InformationDetailReq.DatasBean.SkuItemsBean item = skuItems.get(j);
            SelectItemNumReq selectItemNumReq = selectItemNums.get(j);
            int selectTotalNum = selectItemNumReq.getSelectTotalNum();
            // buyNum holds one count per spec of the item; an item without specs has none and its
            // selectTotalNum is used.
            int[] buyNum = selectItemNumReq.getBuyNum();
            if (selectTotalNum == 0) {
                continue;
            }
            // e.g. buyNum {0, 2, 1} gives two cart items: spec 1 with 2 and spec 2 with 1.
            if (buyNum != null && buyNum.length != 0) {
                for (int i = 0; i < buyNum.length; i++) {
                    if (buyNum[i] != 0) {
                        InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean spec = item.getSpecItems().get(i);
                        // A spec with a name uses it as the unit; otherwise the item's unit.
                        String unit = TextUtils.isEmpty(spec.getSpecName()) ? item.getUnit() : spec.getSpecName();
                        cartItems.add(buildCartItem(item, buyNum[i], spec.getId(), spec.getSpecPrice(), spec.getMarketPrice(), unit));
                    }
                }
            } else {
                cartItems.add(buildCartItem(item, selectTotalNum, "", item.getItemPrice(), item.getMarketPrice(), item.getUnit()));
            }
        }
        successBean.setCartItems(cartItems);
        successBeans.add(successBean);
        // The check comes after the bean is built; with no cart item the order screen is not
        // opened.
        if (cartItems.size() == 0) {
            CommonUtils.showToast(getApplicationContext(), "请选择要购买的商品");
            return;
        }
        Intent intent = new Intent(getApplicationContext(), OrderActivity.class);
        intent.putExtra("buytype", 4);
        Bundle bundle = new Bundle();
        // The list goes as a Serializable under "orderData", with buytype 4 for OrderActivity.
        bundle.putSerializable("orderData", (Serializable) successBeans);
        intent.putExtras(bundle);
        startActivity(intent);
        // Counts are zeroed only after the order screen is started.
        resetSkuSelection();
    }

    /**
     * Copies the item and its skuStock into one cart entry; the count, spec id, prices and unit
     * come from the caller because they differ between spec and specless items. skuStock must be
     * present on every item.
     */
    private SuccessBean.CartItemsBeanXX buildCartItem(InformationDetailReq.DatasBean.SkuItemsBean item, int num, String skuSpecId, String itemPrice, String marketPrice, String unit) {
        SuccessBean.CartItemsBeanXX cartItem = new SuccessBean.CartItemsBeanXX();
        cartItem.setBuyCount(item.getSkuStock().getBuyCount() + "");
        // cartId and productItemId both take the item's id.
        cartItem.setCartId(item.getId());
        cartItem.setCategory(item.getCategory());
        cartItem.setCreateTime(item.getCreateTime());
        cartItem.setEndTime(item.getEndTime());
        cartItem.setIcon(item.getIcon());
        cartItem.setItemName(item.getItemName());
        cartItem.setLumpNum(item.getSkuStock().getLumpNum());
        cartItem.setMaxNum(item.getSkuStock().getMaxNum());
        cartItem.setNum(num + "");
        cartItem.setProductId(item.getProductId());
        cartItem.setProductItemId(item.getId());
        cartItem.setSkuSpecId(skuSpecId);
        cartItem.setReservedStock(item.getSkuStock().getReservedStock());
        cartItem.setSkuId(item.getSkuStock().getSkuId());
        cartItem.setStartTime(item.getStartTime());
        cartItem.setStock(item.getSkuStock().getStock());
        cartItem.setStockLock(item.getSkuStock().getStockLock());
        cartItem.setTitle(item.getItemName());
        cartItem.setType(item.getType());
        // The total uses the given price, e.g. "12.5" times 3 gives "37.5".
        cartItem.setDiscountPrice(Double.parseDouble(itemPrice) * num + "");
        cartItem.setUpdateTime(item.getUpdateTime());
        cartItem.setCoinRatio(item.getCoinRatio());
        cartItem.setItemPrice(itemPrice);
        cartItem.setMarketPrice(marketPrice);
        cartItem.setUnit(unit);
        return cartItem;
    }

    /**
     * Builds one UserGoodsCardReq per nonzero spec count, or one per specless item with its total,
     * in skuItems order.
     */
    private void addToCart(final PopupWindow popupWindow) {
        List<UserGoodsCardReq> userGoodsCards = new ArrayList<>();
        for (int i = 0; i < selectItemNums.size(); i++) {
            SelectItemNumReq selectItemNumReq = selectItemNums.get(i);
            InformationDetailReq.DatasBean.SkuItemsBean item = skuItems.get(i);
            int[] buyNum = selectItemNumReq.getBuyNum();
            if (selectItemNumReq.getSelectTotalNum() == 0) {
                continue;
            }
            if (buyNum != null && buyNum.length != 0) {
                for (int j = 0; j < buyNum.length; j++) {
                    if (buyNum[j] != 0) {
                        userGoodsCards.add(buildGoodsCard(item, buyNum[j], item.getSpecItems().get(j).getId()));
                    }
                }
            } else {
                userGoodsCards.add(buildGoodsCard(item, selectItemNumReq.getSelectTotalNum(), ""));
            }
        }
        Map<String, String> params = new HashMap<>();
        // productItems goes as the list's toString() text, as on the collage page.
        params.put("productItems", userGoodsCards.toString());
        params.put("aid", articleId + "");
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
                    // An empty datas array is rewritten before parsing, as in loadDetail.
                    PintuanAddSuccReq addSuccessReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), PintuanAddSuccReq.class);
                    if (addSuccessReq.getRet() == 0) {
                        // Counts are cleared before the popup closes, so the next opening starts
                        // empty.
                        resetSkuSelection();
                        popupWindow.dismiss();
                        CommonUtils.showToast(getApplicationContext(), "已成功加入购物车");
                    } else {
                        CommonUtils.showToast(InformationDetailsActivity.this, addSuccessReq.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private UserGoodsCardReq buildGoodsCard(InformationDetailReq.DatasBean.SkuItemsBean item, int num, String skuSpecId) {
        UserGoodsCardReq card = new UserGoodsCardReq();
        // productId and id must be numeric strings, as both are parsed to int.
        card.setProductId(Integer.parseInt(item.getProductId()));
        card.setProductItemId(Integer.parseInt(item.getId()));
        card.setNum(num);
        card.setSkuSpecId(skuSpecId);
        return card;
    }

    @SuppressLint("WrongConstant")
    private void initReplyPopup(final PopupWindow popupWindow, View contentView) {
        TextView text_send = contentView.findViewById(R.id.text_send);
        final TextView text_word_num = contentView.findViewById(R.id.text_word_num);
        final EditText editText = contentView.findViewById(R.id.et_user_input);
        // ADJUST_RESIZE keeps the input above the soft keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (TextUtils.isEmpty(replyToName)) {
            editText.setHint("请输入回复内容...");
        } else {
            editText.setHint("回复" + "  " + replyToName + ":");
        }
        text_word_num.setText(0 + "/" + commentWordLimit);
        text_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is checked in turn: empty is refused, over the limit is
                // refused, and a tap while a send is on its way does nothing.
                String comment = editText.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入评论内容");
                } else if (commentWordLimit != null && comment.length() > Integer.parseInt(commentWordLimit)) {
                    CommonUtils.showToast(getApplicationContext(), "评论字数不能超过" + commentWordLimit + "字");
                } else if (!isSubmittingComment) {
                    isSubmittingComment = true;
                    submitComment(popupWindow, comment);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against the limit, e.g. "12/200".
                text_word_num.setText(s.length() + "/" + commentWordLimit);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text past the limit is cut off at the limit.
                if (commentWordLimit != null && s.length() > Integer.parseInt(commentWordLimit)) {
                    // The delete sets off the watcher again, now at the limit, so nothing more is
                    // cut.
                    s.delete(Integer.parseInt(commentWordLimit), s.length());
                }
            }
        });
    }

    private void submitComment(final PopupWindow popupWindow, String content) {
        Map<String, String> params = new HashMap<>();
        // aid and parentId come from the reply fields: an article reply sends an empty parentId, a
        // comment reply that comment's id.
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
                isSubmittingComment = false;
                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                isSubmittingComment = false;
                try {
                    // Every "[]" in the response becomes "{}" before parsing.
                    replySuccessReq replySuccess = new Gson().fromJson(response.replace("[]", "{}"), replySuccessReq.class);
                    if (replySuccess.getRet() == 0) {
                        CommonUtils.showToast(getApplicationContext(), "评论成功");
                        popupWindow.dismiss();
                        // The comments are reloaded so the new one appears.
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

    /**
     * Deletes the comment whose id onReplyClick stored in replyParentId.
     */
    private void deleteComment() {
        Request request = new Request.Builder()
                .url(ApiUrls.articleCommentPrefixUrl + replyParentId + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .delete(new FormBody.Builder().build())
                .build();
        // A new okhttp3 client is built for this call.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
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
                // okhttp3 answers off the main thread, so views change only inside runOnUiThread.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UpdateGouwucheReq result = new Gson().fromJson(str, UpdateGouwucheReq.class);
                            if (result.getRet() == 0) {
                                CommonUtils.showToast(getApplicationContext(), "删除成功");
                                loadComments(articleId);
                            } else {
                                CommonUtils.showToast(getApplicationContext(), result.getMsg());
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
     * One endpoint both likes and unlikes; the msg text of the answer tells which happened.
     */
    private void toggleLike() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", articleDetail.getId());
        OkHttpUtils.post()
                .url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                isLiking = false;
                CommonRedirectUtils.onRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                isLiking = false;
                try {
                    DianzanSuccessReq likeSuccess = new Gson().fromJson(response, DianzanSuccessReq.class);
                    if (likeSuccess.getRet() == 0) {
                        String likeType = PreferenceStore.getLikeType(SmApplication.getAppContext());
                        if ("like success".equals(likeSuccess.getMsg())) {
                            showLikeState(true);
                            CommonUtils.showToast(getApplicationContext(), "点赞成功");
                            // The stored like type, the article id and the new state are passed
                            // on.
                            CommonRedirectUtils.notifyLikeChanged(likeType, articleId + "", true);
                        } else if ("cancel like success".equals(likeSuccess.getMsg())) {
                            showLikeState(false);
                            CommonUtils.showToast(getApplicationContext(), "取消点赞");
                            CommonRedirectUtils.notifyLikeChanged(likeType, articleId + "", false);
                        }
                        // The counts shown come from the server again.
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

    private void toggleFollow() {
        Map<String, String> params = new HashMap<>();
        // The button is not changed when sending; it changes only once the answer says which way
        // the follow went.
        params.put("userId", articleDetail.getUserId());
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
                        // "followSuccess" means now followed and "success" unfollowed.
                        if ("followSuccess".equals(successRep.getMsg())) {
                            text_item_attention.setBackgroundResource(R.drawable.bg_btn_followed);
                            text_item_attention.setText("已关注");
                            CommonUtils.showToast(getApplicationContext(), "关注成功");
                        } else if ("success".equals(successRep.getMsg())) {
                            text_item_attention.setBackgroundResource(R.drawable.bg_btn_pietie_attention);
                            text_item_attention.setText("关注");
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

    private void addFavorite() {
        Map<String, String> params = new HashMap<>();
        // The article id goes as objectId, with type "2".
        params.put("objectId", articleDetail.getId());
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
                        // The returned datas is the favorite id that cancelFavorite sends back.
                        favoriteId = successRep.getDatas();
                        showFavoriteState(true);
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

    private void cancelFavorite() {
        Request request = new Request.Builder()
                .url(ApiUrls.favoriteOneUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .delete(new FormBody.Builder().add("ids", favoriteId + "").build())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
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
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UpdateGouwucheReq result = new Gson().fromJson(str, UpdateGouwucheReq.class);
                            if (result.getRet() == 0) {
                                // The icons and isFavorited switch back only after the server
                                // confirms.
                                showFavoriteState(false);
                                CommonUtils.showToast(getApplicationContext(), "取消收藏成功");
                            } else {
                                CommonUtils.showToast(getApplicationContext(), result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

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
                        // userId tells the signed-in user's own comments apart.
                        userId = userInfoReq.getDatas().getUserId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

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
                try {
                    InitInviteInfosData initInfos = new Gson().fromJson(response, InitInviteInfosData.class);
                    if (initInfos.getRet() == 0) {
                        // A missing nested object throws inside the try and leaves inviteCode as
                        // it was.
                        inviteCode = initInfos.getDatas().getUserInfo().getInviteCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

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
                    GetLimitWordNumReq limitReq = new Gson().fromJson(response, GetLimitWordNumReq.class);
                    // commentWordLimit stays null without a configured limit, and no length check
                    // is made then.
                    if (limitReq.getRet() == 0 && limitReq.getDatas() != null && limitReq.getDatas().getCommentLimit() != null) {
                        commentWordLimit = limitReq.getDatas().getCommentLimit().getValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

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
                    GetCrownHouseReq.DatasBean crownHouse = crownHouseRep.getDatas();
                    // Without a banner photo the red-packet banner stays hidden.
                    if (crownHouseRep.getRet() == 0 && crownHouse != null && !TextUtils.isEmpty(crownHouse.getPhoto())) {
                        rl_main_redpacket.setVisibility(View.VISIBLE);
                        // Route and remark are kept for the banner's click handler.
                        routeUrl = crownHouse.getRoute();
                        redPacketRemark = crownHouse.getRemark();
                        com.bumptech.glide.Glide.with(SmApplication.getAppContext()).load("https://media.example" + crownHouse.getPhoto()).into(img_crown_hose);
                        if (TextUtils.isEmpty(crownHouse.getName())) {
                            text_crwn_house.setVisibility(View.GONE);
                        } else {
                            text_crwn_house.setVisibility(View.VISIBLE);
                            text_crwn_house.setText(crownHouse.getName());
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
}
