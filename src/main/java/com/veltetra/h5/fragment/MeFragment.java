/*
 * Builds the "me" tab: it shows the signed-in user's profile, counters and a list of modules, and
 * routes taps to other screens. onCreateView inflates the layout once and caches it. Each time it
 * runs, it calls loadData and bindClickListeners. loadData makes an OkHttp GET for the profile,
 * parses it with Gson and hands it to bindUserInfo, which fills the views and the module adapter.
 * Unless the user has closed it before, a second request fills the red-packet banner. The fields
 * userId, nickname, headImageUrl, userType, route and remark are set by these callbacks and read
 * later by the click handlers. Screens opened with request code 999 can make onActivityResult
 * reload the profile.
 */
package com.veltetra.h5.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.GetCrownHouseReq;
import com.veltetra.h5.bean.UserInfosReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.ShoppingCartActivity;
import com.veltetra.h5.main.MainAttentionActivity;
import com.veltetra.h5.main_my.adapter.HomeModuleAdapter;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_my.my_attention.MyAttentionActivity;
import com.veltetra.h5.main_my.my_award.MyPrizeActivity;
import com.veltetra.h5.main_my.my_favorite.MyFavoriteActivity;
import com.veltetra.h5.main_my.my_history_record.MyHistoryRecordActivity;
import com.veltetra.h5.main_my.my_infos.MyInformationActivity;
import com.veltetra.h5.main_my.my_invite.MyInviteActivity;
import com.veltetra.h5.main_my.my_mijuan.MyMijuanActivity;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.veltetra.h5.main_my.my_production.MyProductionActivity;
import com.veltetra.h5.main_my.my_response.MyReponseActivity;
import com.veltetra.h5.main_my.my_set.SamiSetActivity;
import com.veltetra.h5.main_my.my_stockpile.MyStockPileActivity;
import com.veltetra.h5.main_my.my_wallet.MyMainWalletActivity;
import com.veltetra.h5.main_my.useraddress.UserAddressActivity;
import com.veltetra.h5.main_sami.InteralStoreActivity;
import com.veltetra.h5.main_sami.SignActivity;
import com.veltetra.h5.message.MessageNewActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.PermissionUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * A fragment that is also the shared click listener for most of its views; onClick tells them
 * apart by view id.
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    // 页面名称，用于umeng统计
    private static final String PAGE_NAME = "MeFragment:";
    /**
     * The view fields below are filled once by initViews, and only on the first onCreateView,
     * because the inflated root view is cached and reused afterwards.
     */
    private NestedScrollView scrollView;
    private ProgressBar progressBar;
    private ImageView avatarImage;
    private TextView userNameText;
    private ImageView sexImage;
    private TextView wordsText;
    private TextView attentionCountText;
    private TextView fansCountText;
    private TextView articleCountText;
    private LinearLayout myFansLayout;

    private LinearLayout userInfosLayout;
    private LinearLayout myAttentionLayout;

    private LinearLayout myProductionLayout;
    private LinearLayout myFavoriteLayout;
    private LinearLayout lookHistoryLayout;
    private RelativeLayout messageLayout;
    private TextView conserveCountMsgText;

    private RelativeLayout guidanceLayout;
    private ImageView guidanceKnowImage;

    private LinearLayout redPacketLayout;
    private ImageView redPacketCloseImage;
    private ImageView crownHouseImage;
    private TextView crownHouseText;
    private TextView redDotServiceText;
    private TextView userTypeText;
    private TextView moreText;

    private ImageView kefuImage;
    private ImageView settingsImage;

    private TextView favoriteCountText;
    private TextView historyCountText;
    private TextView notGetGoodsText;
    private TextView arrivalNumText;
    private TextView sendNumText;
    private TextView conserveCountText;

    private RelativeLayout headLayout;
    private ImageView memberSystemImage;
    private ImageView userLevelImage;
    private LinearLayout noArrivalNumLayout;
    private LinearLayout arrivalNumLayout;
    private LinearLayout conserveCountLayout;
    private LinearLayout sendNumLayout;

    /**
     * Takes the state value from the latest successful profile response in bindUserInfo.
     */
    private int userState = 0;

    /**
     * Set from a profile response with ret == 0. They stay null until one arrives, and the
     * customer-service button passes them on as they are.
     */
    private String userId;
    /**
     * Set in bindUserInfo; decides the role label and is also handed to the module adapter.
     */
    private String userType;
    private String headImageUrl;
    private String nickname;

    private RecyclerView recyclerView;

    /**
     * Filled by loadCrownHouse when the banner has a photo and read by the banner click handler;
     * both are null until then.
     */
    private String route;
    private String remark;

    private boolean activityCreated;

    /**
     * Only records that the host activity has been created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    /**
     * 请求码为999且结果码为998时，重新加载用户信息
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Four launches use request code 999: the profile screen, the message screen, the
        // stockpile screen and the coupon screen from the send-count tile. Only result code 998
        // reloads; any other result leaves the view as it is.
        if (requestCode == 999 && resultCode == 998) {
            loadUserInfo();
        }
    }

    /**
     * 这里加载布局，初始化view控件
     *
     * @param container 父view
     * @return 加载出来的view
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated and wired up only once. Later calls, for example after the
        // fragment is detached and re-attached, reuse the same view and the field references that
        // point into it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_me_revision, container, false);
            initViews(rootView);
        }

        // A reused view may still be attached to its previous container. A view can have only one
        // parent, so it is detached here before it is returned; otherwise adding it to the new
        // container would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on every onCreateView, cached view or not, so the profile and banner are fetched
        // again and the listeners are set again each time.
        loadData();
        bindClickListeners();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the MobclickAgent page time covers only the
        // resumed period under the same PAGE_NAME key.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Below API 23 (M) runtime permissions don't exist, so the result is ignored. On newer
        // versions the grant results are passed to PermissionUtils with fixed code 17 and the
        // storage-write permission, whatever requestCode was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionUtils.onPermissionsResult(getActivity(), 17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    private void loadUserInfo() {
        // The null checks allow this to run before initViews has set the views; the same method is
        // also called from onActivityResult and refresh.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (scrollView != null) {
            scrollView.setVisibility(View.GONE);
        }

        LogUtils.log(PAGE_NAME, "==url==" + ApiUrls.userV3Url + "?version=v4");
        // Asynchronous GET on the profile endpoint. The access token goes in as a query parameter
        // next to version=v4, and the common headers are added. The result comes back in one of
        // the two callbacks below.
        com.zhy.http.okhttp.OkHttpUtils.get()
                .url(ApiUrls.userV3Url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) == null ? "" : PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("version", "v4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        CommonRedirectUtils.handleRequestError(e);
                        // On failure the spinner is hidden and the scroll view shown again, so the
                        // earlier content, if any, stays visible.
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The views are restored first, before parsing, so a bad body still hides
                        // the spinner.
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        try {
                            final UserInfosReq req = new Gson().fromJson(response, UserInfosReq.class);
                            // Only ret == 0 counts as success. On any other value the fields and
                            // views keep what they had before.
                            if (req.getRet() == 0) {
                                userId = req.getDatas().getUserId();
                                nickname = req.getDatas().getNickname();
                                // An avatar path that already contains "http" is kept as is;
                                // otherwise it is taken as relative and joined to the file host
                                // prefix. The result is only passed to customer service, while the
                                // avatar view is loaded separately in bindUserInfo.
                                headImageUrl = req.getDatas().getHeadimg() != null && req.getDatas().getHeadimg().contains("http") ? req.getDatas().getHeadimg() : "https://files.example" + req.getDatas().getHeadimg();
                                if (req != null) {
                                    bindUserInfo(req);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 拉取皇冠屋红包数据
     */
    private void loadCrownHouse() {
        // Fetches the banner with the same token and headers, but the token is passed as it is,
        // without the null-to-empty check used by the profile request.
        com.zhy.http.okhttp.OkHttpUtils.get().url(ApiUrls.redEnvelopeRondaUrl).addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext())).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request call, Exception e) {
                CommonRedirectUtils.handleRequestError(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    final GetCrownHouseReq req = new Gson().fromJson(response, GetCrownHouseReq.class);
                    // A non-zero ret hides the banner. A missing photo hides it too, so the banner
                    // appears only when the server returns ret 0 with a photo path.
                    if (req.getRet() == 0) {
                        GetCrownHouseReq.DatasBean datas = req.getDatas();
                        if (TextUtils.isEmpty(datas.getPhoto())) {
                            redPacketLayout.setVisibility(View.GONE);
                        } else {
                            redPacketLayout.setVisibility(View.VISIBLE);
                            String imgSrc = datas.getPhoto();
                            // Both values are stored only in the photo branch, so a later click
                            // uses what the most recent banner with a photo delivered.
                            route = datas.getRoute();
                            remark = datas.getRemark();
                            // The photo is always taken as a relative path and loaded through
                            // Glide into the banner image from the file host prefix.
                            Glide.with(getContext()).load("https://files.example" + imgSrc).into(crownHouseImage);
                            // The caption is shown only when a name is present; otherwise it is
                            // hidden, so no stale text from an earlier banner remains.
                            if (!TextUtils.isEmpty(datas.getName())) {
                                crownHouseText.setVisibility(View.VISIBLE);
                                crownHouseText.setText(datas.getName());
                            } else {
                                crownHouseText.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        redPacketLayout.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the profile every time. The banner is requested only while the stored close flag is 0;
     * once the user has closed it, the flag is 1 and the banner is hidden without a request.
     */
    private void loadData() {
        loadUserInfo();
        if (PreferenceStore.getIsClockRedpack(SmApplication.getAppContext()) == 0) {
            loadCrownHouse();
        } else {
            redPacketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every view registered with this goes through the shared onClick switch. The guidance, banner
     * and close views get their own inline listeners below.
     */
    private void bindClickListeners() {
        //点击跳到“我的资料”界面
        userInfosLayout.setOnClickListener(this);
        myAttentionLayout.setOnClickListener(this);
        myProductionLayout.setOnClickListener(this);
        myFavoriteLayout.setOnClickListener(this);
        lookHistoryLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);

        //导航条的点击事件
        kefuImage.setOnClickListener(this);
        settingsImage.setOnClickListener(this);

        memberSystemImage.setOnClickListener(this);
        userLevelImage.setOnClickListener(this);
        noArrivalNumLayout.setOnClickListener(this);
        arrivalNumLayout.setOnClickListener(this);
        conserveCountLayout.setOnClickListener(this);
        sendNumLayout.setOnClickListener(this);

        moreText.setOnClickListener(this);

        myFansLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        userNameText.setOnClickListener(this);

        // Dismissing the guidance only hides it on this view. The "already shown" flag was saved
        // when bindUserInfo first showed it.
        guidanceKnowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidanceLayout.setVisibility(View.GONE);
            }
        });

        // The banner click uses the route and remark saved by loadCrownHouse.
        redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(remark) && remark.contains("appid")) {
                    //是个小程序
                    String wxAppUrl = "wxapp://wxapp?" + remark;
                    CommonRedirectUtils.openMiniProgram(wxAppUrl);
                } else {
                    //不是小程序就按原来的逻辑
                    Intent crownHosueIntent = new Intent(getContext(), H5BannerActivity.class);
                    // route may still be null here if no banner response has set it.
                    crownHosueIntent.putExtra("link", route);
                    startActivity(crownHosueIntent);
                }
            }
        });
        // Closing saves flag 1 in PreferenceStore. From then on loadData and refresh skip the
        // banner request and keep it hidden, across restarts too.
        redPacketCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketLayout.setVisibility(View.GONE);
                PreferenceStore.setIsClockRedpack(SmApplication.getAppContext(), 1);
            }
        });
    }


    /**
     * Public entry for callers outside the fragment; it does the same as loadData. Called before
     * onCreateView, it would reach the null redPacketLayout when the banner flag is 1.
     */
    public void refresh() {
        loadUserInfo();
        if (PreferenceStore.getIsClockRedpack(SmApplication.getAppContext()) == 0) {
            loadCrownHouse();
        } else {
            redPacketLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindUserInfo(UserInfosReq req) {
        userState = req.getDatas().getState();
        UserInfosReq.DatasBean.CurrentLevelBean currentLevel = req.getDatas().getCurrentLevel();
        // Without a level object the level icon keeps whatever visibility it had. With an empty
        // icon path the icon is hidden.
        if (currentLevel != null) {
            String icon = currentLevel.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                String levelIconUrl = "https://files.example" + icon;
                userLevelImage.setVisibility(View.VISIBLE);
                Glide.with(SmApplication.getAppContext()).load(levelIconUrl).into(userLevelImage);
            } else {
                userLevelImage.setVisibility(View.GONE);
            }
        }

        // The guidance overlay appears only when buyNum is empty or "0" and the stored guide flag
        // is not 1. Setting the flag right away means it is shown at most once; a non-zero buyNum
        // always hides it.
        String buyNum = PreferenceStore.getBuyNum(SmApplication.getAppContext());
        if (!TextUtils.isEmpty(buyNum) && !buyNum.equals("0")) {
            guidanceLayout.setVisibility(View.GONE);
        } else {
            if (PreferenceStore.getMeGuide(SmApplication.getAppContext()) != 1) {
                guidanceLayout.setVisibility(View.VISIBLE);
                PreferenceStore.setMeGuide(getContext(), 1);
            } else {
                guidanceLayout.setVisibility(View.GONE);
            }
        }


        // Badge text: 0 hides the badge, 1 to 9 are padded with spaces (5 becomes " 5 "), 10 to 99
        // are shown as they are, and 100 or more becomes "99+".
        int noticeCount = req.getDatas().getNoticeCount();
        if (noticeCount == 0) {
            conserveCountMsgText.setVisibility(View.GONE);
        } else {
            conserveCountMsgText.setVisibility(View.VISIBLE);
            if (noticeCount < 10) {
                conserveCountMsgText.setText(" " + noticeCount + " ");
            } else if (noticeCount >= 100) {
                conserveCountMsgText.setText("99+");
            } else {
                conserveCountMsgText.setText(noticeCount + "");
            }
        }

        // An empty avatar path leaves the current image untouched. An absolute URL is used both as
        // the original and as the display image. A relative path gets two URLs: a processed one
        // from the image host and an original one from the file host.
        String headimg = req.getDatas().getHeadimg();
        if (!TextUtils.isEmpty(headimg)) {

            if (headimg.contains("http")) {


                String userHeadImage = req.getDatas().getHeadimg();
                CommonUtils.loadHeadImage(getContext(), userHeadImage, userHeadImage, avatarImage);
            } else {

                String userHeadImage = "https://images.example" + req.getDatas().getHeadimg() + "?imageMogr2/iradius/5";
                String userOriginalImage = "https://files.example" + req.getDatas().getHeadimg();
                CommonUtils.loadHeadImage(getContext(), userOriginalImage, userHeadImage, avatarImage);
            }

        }

        // Only sex == 1 selects the first drawable; every other value, including unset, gets the
        // second.
        if (req.getDatas().getSex() == 1) {
            sexImage.setImageResource(R.drawable.xingbie_nan);
        } else {
            sexImage.setImageResource(R.drawable.xingbie_nv);
        }

        userNameText.setText(req.getDatas().getNickname());
        wordsText.setText(req.getDatas().getWords());
        // The numeric counts are turned into strings by concatenation, because a bare int passed
        // to setText would be read as a resource id.
        attentionCountText.setText(req.getDatas().getSubscribers() + "");
        fansCountText.setText(req.getDatas().getFans() + "");
        articleCountText.setText(req.getDatas().getArticle() + "");
        favoriteCountText.setText(req.getDatas().getCommentCount() + "");

        historyCountText.setText(req.getDatas().getHistoryNum() + "");

        // The next four counters arrive as strings; an empty or null value is shown as "0" instead
        // of blank.
        String conserveOverdueNum = req.getDatas().getConserveOverdueNum();
        if (TextUtils.isEmpty(conserveOverdueNum)) {
            notGetGoodsText.setText("0");
        } else {
            notGetGoodsText.setText(conserveOverdueNum + "");
        }

        String conserveArrivalNum = req.getDatas().getConserveArrivalNum();
        if (TextUtils.isEmpty(conserveArrivalNum)) {
            arrivalNumText.setText("0");
        } else {
            arrivalNumText.setText(conserveArrivalNum + "");
        }

        String couponCount = req.getDatas().getCouponCount();
        if (TextUtils.isEmpty(couponCount)) {
            sendNumText.setText("0");
        } else {
            sendNumText.setText(couponCount + "");
        }

        if (TextUtils.isEmpty(req.getDatas().getConserveCount())) {
            conserveCountText.setText("0");
        } else {
            conserveCountText.setText(req.getDatas().getConserveCount() + "");
        }

        // userType can be a comma-separated list, and only its last entry sets the label. Example:
        // "20,31" gives last entry "31"; it doesn't contain "30" or "20" but does contain "31", so
        // the label becomes 画师. Substring checks run in the order 30, 20, 31, 70, and the first
        // match wins.
        userType = req.getDatas().getUserType();
        if (!TextUtils.isEmpty(userType)) {
            userTypeText.setVisibility(View.VISIBLE);


            String[] types = userType.split(",");
            String lastType = types[types.length - 1];
            if (lastType.contains("30")) {
                userTypeText.setText("社团");
            } else if (lastType.contains("20")) {
                userTypeText.setText("达人");
            } else if (lastType.contains("31")) {
                userTypeText.setText("画师");
            } else if (lastType.contains("70")) {
                userTypeText.setText("团长");
            } else {
                userTypeText.setVisibility(View.GONE);
            }
        } else {
            userTypeText.setVisibility(View.GONE);
        }


        // A new adapter is built on each bind that has modules. If the module list is null or
        // empty, the adapter from the previous bind stays in place.
        List<UserInfosReq.DatasBean.HomeModuleBean> homeModule = req.getDatas().getHomeModule();
        if (homeModule != null && homeModule.size() != 0) {
            final HomeModuleAdapter homeModuleAdapter = new HomeModuleAdapter(getContext());
            homeModuleAdapter.setData(homeModule, userType);
            recyclerView.setAdapter(homeModuleAdapter);
            homeModuleAdapter.setOnItemClickListener(new HomeModuleAdapter.ModuleClickListener() {
                @Override
                public void onItemClick(View view, final String key, String url) {

                   // Module taps are sent by key; the URL is used only when the key is not a known
                   // one.
                   handleModuleClick(key, url);
                }
            });
        }

    }

    /**
     * An empty or null key does nothing. Known keys open their fixed screens. Any other key opens
     * url in H5BannerActivity, and only when url is not empty.
     */
    private void handleModuleClick(final String key, String url) {
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "shoppingCart":
                    openActivity(ShoppingCartActivity.class);
                    break;
                case "order":
                    openActivity(MyOrderActivity.class);
                    break;
                case "gift":
                    openActivity(MyPrizeActivity.class);
                    break;
                case "address":
                    openActivity(UserAddressActivity.class);
                    break;
                case "money":
                    openActivity(MyMainWalletActivity.class);
                    break;
                case "coupon":
                    openActivity(MyMijuanActivity.class);
                    break;
                case "point":
                    openActivity(SignActivity.class);
                    break;
                case "invite":
                    openActivity(MyInviteActivity.class);
                    break;
                case "favorite":
                    openActivity(MyFavoriteActivity.class);
                    break;
                case "scoreStore":
                    openActivity(InteralStoreActivity.class);
                    break;
                case "focus":
                    openActivity(MainAttentionActivity.class);
                    break;
                default:
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(getContext(), H5BannerActivity.class);
                        intent.putExtra("link", url);
                        startActivity(intent);
                    }
                    break;

            }

        }
    }

    /**
     * Starts the given activity with no extras and no result code, so these screens never trigger
     * the reload in onActivityResult.
     */
    private void openActivity(Class class_) {
        startActivity(new Intent(getContext(), class_));
    }

    private void onVisibilityChanged(boolean visible) {
    }

    /**
     * Looks up each view by id in the inflated layout. It must run before loadData and
     * bindClickListeners, which use these fields without null checks.
     */
    private void initViews(View view) {
        avatarImage = view.findViewById(R.id.iv_img_view);
        userNameText = view.findViewById(R.id.text_userName);
        sexImage = view.findViewById(R.id.user_sex);
        wordsText = view.findViewById(R.id.user_word);
        attentionCountText = view.findViewById(R.id.text_attention_count);
        fansCountText = view.findViewById(R.id.text_fans_count);
        articleCountText = view.findViewById(R.id.text_my_artcle);
        scrollView = view.findViewById(R.id.scroll_view);
        progressBar = view.findViewById(R.id.pb);

        userInfosLayout = view.findViewById(R.id.ll_userInfos);
        myAttentionLayout = view.findViewById(R.id.ll_my_attention);
        myProductionLayout = view.findViewById(R.id.ll_my_production);
        myFavoriteLayout = view.findViewById(R.id.ll_my_favorite);
        lookHistoryLayout = view.findViewById(R.id.ll_look_history);
        messageLayout = view.findViewById(R.id.rl_message);

        conserveCountMsgText = view.findViewById(R.id.text_conserveCount_msg);
        guidanceLayout = view.findViewById(R.id.rl_main_guidance);
        guidanceKnowImage = view.findViewById(R.id.img_guidance_know);
        redPacketLayout = view.findViewById(R.id.rl_main_redpacket);
        crownHouseImage = view.findViewById(R.id.img_crown_hose);
        crownHouseText = view.findViewById(R.id.text_crwn_house);
        redDotServiceText = view.findViewById(R.id.dot_red_service);
        userTypeText = view.findViewById(R.id.text_user_type);
        kefuImage = view.findViewById(R.id.iv_my_kefu);
        settingsImage = view.findViewById(R.id.iv_my_set);
        favoriteCountText = view.findViewById(R.id.text_favorite_count);
        historyCountText = view.findViewById(R.id.text_history_count);
        notGetGoodsText = view.findViewById(R.id.text_not_get_goods);
        arrivalNumText = view.findViewById(R.id.text_arrival_num);

        sendNumText = view.findViewById(R.id.text_send_num);
        conserveCountText = view.findViewById(R.id.text_conserve_count);
        recyclerView = view.findViewById(R.id.my_main_recycler_view);
        moreText = view.findViewById(R.id.text_more);

        memberSystemImage = view.findViewById(R.id.rl_member_system);
        userLevelImage = view.findViewById(R.id.user_level);

        noArrivalNumLayout = view.findViewById(R.id.ll_no_arrival_num);
        arrivalNumLayout = view.findViewById(R.id.ll_arrival_num);
        conserveCountLayout = view.findViewById(R.id.ll_conserve_count);
        sendNumLayout = view.findViewById(R.id.ll_send_num);

        myFansLayout = view.findViewById(R.id.ll_my_fans);

        redPacketCloseImage = view.findViewById(R.id.img_red_packet_close);
        headLayout = view.findViewById(R.id.rl_head);

        // Vertical scrolling is turned off for the module list, so it lays out every item and the
        // enclosing NestedScrollView does the scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Opens the stockpile screen with the given defaultPos, under code 999, so a 998 result
     * reloads the profile.
     */
    private void openStockPileActivity(int position) {
        Intent intent = new Intent(getContext(), MyStockPileActivity.class);
        intent.putExtra("defaultPos", position);
        startActivityForResult(intent, 999);
    }

    @Override
    public void onClick(View v) {
        // The name, info row and header all open the profile screen for a result, so edits made
        // there can trigger a reload via onActivityResult.
        switch (v.getId()) {
            case R.id.text_userName:
            case R.id.ll_userInfos:
            case R.id.rl_head:
                startActivityForResult(new Intent(getContext(), MyInformationActivity.class), 999);
                break;
            case R.id.ll_my_attention:
                // One activity serves both lists; the isFans extra picks between the following
                // list (false) and the fans list (true).
                Intent attentionIntent = new Intent(getContext(), MyAttentionActivity.class);
                attentionIntent.putExtra("isFans", false);
                startActivity(attentionIntent);
                break;
            case R.id.ll_my_fans:
                Intent fansIntent = new Intent(getContext(), MyAttentionActivity.class);
                fansIntent.putExtra("isFans", true);
                startActivity(fansIntent);
                break;
            case R.id.ll_my_production:
                startActivity(new Intent(getContext(), MyProductionActivity.class));
                break;
            case R.id.ll_my_favorite:
                startActivity(new Intent(getContext(), MyReponseActivity.class));
                break;
            case R.id.ll_look_history:
                startActivity(new Intent(getContext(), MyHistoryRecordActivity.class));
                break;
            case R.id.rl_message:
                startActivityForResult(new Intent(getContext(), MessageNewActivity.class), 999);
                break;

            case R.id.iv_my_kefu:


                // Passes the cached nickname, userId and avatar URL, which are null until a
                // profile has loaded. getContext is cast to Activity here, so the fragment must be
                // hosted by an activity.
                CommonRedirectUtils.openCustomerService((Activity) getContext(), nickname, userId, headImageUrl);





                break;
            case R.id.iv_my_set:
                startActivity(new Intent(getContext(), SamiSetActivity.class));
                break;
            case R.id.text_more:
                // The "more" text opens the stockpile at position 0. The tiles below open it at 2
                // or 3, and two different tiles share position 3.
                openStockPileActivity(0);
                break;
            case R.id.ll_arrival_num:
                openStockPileActivity(2);
                break;
            case R.id.ll_conserve_count:
            case R.id.ll_no_arrival_num:
                openStockPileActivity(3);
                break;
            // The send-count tile opens the coupon screen at defaultPos 1 for a result, unlike the
            // "coupon" module key, which opens it with no extras.
            case R.id.ll_send_num:

                Intent couponIntent = new Intent(getContext(), MyMijuanActivity.class);
                couponIntent.putExtra("defaultPos",1);
                startActivityForResult(couponIntent, 999);
                break;
            case R.id.rl_member_system:
            case R.id.user_level:
                // Both the member-system image and the level icon open the fixed member-center URL
                // in H5BannerActivity.
                String memberCenterUrl = ApiUrls.memberCenterUrl;
                Intent memberCenterIntent = new Intent(getContext(), H5BannerActivity.class);
                memberCenterIntent.putExtra("link", memberCenterUrl);
                startActivity(memberCenterIntent);
                break;


        }
    }
}
