/*
 * Hosts two tabs, a shop tab and an attention tab, each backed by a child fragment that is created
 * on first use and then switched by hide and show in one container, plus a header with
 * unread-notice and cart badges fetched over HTTP. The inflated view is cached in rootView and
 * reused across onCreateView calls. Each of those calls reselects the starting tab from mode and
 * re-fetches both badge counts. The message and cart screens are launched with request code 999,
 * and their results trigger a re-fetch of the matching badge.
 */
package com.veltetra.h5.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.attention.fragment.ItemAttentionFragment;
import com.veltetra.h5.attention.fragment.ItemCommodityFragment;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.ShoppingCartActivity;
import com.veltetra.h5.gouwuche.bean.GouWuCheReq;
import com.veltetra.h5.main_my.bean.MainMyReq;
import com.veltetra.h5.message.MessageNewActivity;
import com.veltetra.h5.search.SearchActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class AttentionFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AttentionFragment:";
    private LinearLayout attentionLayout;
    private LinearLayout shopLayout;
    private TextView noticeCountText;
    private TextView attentionText;
    private TextView shopText;
    private View attentionLine;
    private View shopLine;
    private FragmentTransaction currentTransaction;
    /**
     * Set through setMode and 0 by default; 0 or -1 start on the shop tab and any other value,
     * e.g. 1, on the attention tab, while -1 also swaps the title for a back button.
     */
    private int mode;
    private ImageView messageImage;
    private RelativeLayout messageLayout;
    private ImageView cartImage;
    private TextView cartCountText;
    private ImageView searchImage;
    private LinearLayout searchLayout;
    private RelativeLayout findLayout;
    private ImageView backImage;
    private TextView titleText;
    private View rootView;  //缓存Fragment view
    private boolean activityCreated;

    /**
     * Child fragments, found by tag or created on first selection in switchTab; null until then.
     */
    private ItemAttentionFragment attentionFragment;
    private ItemCommodityFragment shopFragment;
    private FragmentTransaction pendingCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates and looks up views only once, so later calls reuse the same widget tree and
        // bindViews never runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_attention, container, false);
            bindViews(rootView);
        }
        // A view can have only one parent, so the cached tree is detached from its previous
        // container before being returned; adding it again while still attached would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, not just the first, so each view rebuild reselects the tab
        // and reloads both counts.
        initState();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activityCreated = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so the analytics page span covers
        // the time the fragment is resumed.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MessageNewActivity and ShoppingCartActivity are both started with request code 999, so
        // the result code tells them apart: 998 reloads the notice badge and 1002 the cart badge,
        // and any other result changes nothing.
        if (requestCode == 999 && resultCode == 998) {
            loadNoticeCount();
        }
        if (requestCode == 999 && resultCode == 1002) {
            loadCartCount();
        }
    }

    /**
     * Fetches user data and shows its notice count in the message badge, hiding the badge at zero;
     * a null token is sent as an empty string. Network failures go to CommonRedirectUtils, and a
     * non-zero ret shows the server's message as a toast.
     */
    private void loadNoticeCount() {
        OkHttpUtils.get()
                .url(ApiUrls.userV3Url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) != null ? PreferenceStore.getAccessToken(SmApplication.getAppContext()) : "")
                .headers(CommonUtils.getCommonHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleException(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, response);
                        // Any parse failure or missing data object is caught and only printed, so
                        // the badge keeps its previous state.
                        try {
                            MainMyReq bean = new Gson().fromJson(response, MainMyReq.class);
                            if (bean.getRet() == 0) {
                                int count = bean.getDatas().getNoticeCount();
                                if (count == 0) {
                                    noticeCountText.setVisibility(View.GONE);
                                } else {
                                    noticeCountText.setVisibility(View.VISIBLE);
                                    // The text never exceeds three characters: 150 shows "99+", 5
                                    // shows " 5 " with a space on each side, and 42 shows "42".
                                    if (count >= 100) {
                                        noticeCountText.setText("99+");
                                    } else if (count < 10) {
                                        noticeCountText.setText(" " + count + " ");
                                    } else {
                                        noticeCountText.setText(count + "");
                                    }
                                }
                            } else {
                                CommonUtils.showToast(getContext(), bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the cart total and shows it in the cart badge, hidden at zero; errors and a non-zero
     * ret are handled the same way as in loadNoticeCount.
     */
    private void loadCartCount() {
        //check cart count.
        OkHttpUtils.get()
                .url(ApiUrls.cartCountUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleException(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            GouWuCheReq bean = new Gson().fromJson(response, GouWuCheReq.class);
                            if (bean.getRet() == 0) {
                                int count = bean.getDatas().getTotalCount();
                                if (count == 0) {
                                    cartCountText.setVisibility(View.GONE);
                                } else {
                                    cartCountText.setVisibility(View.VISIBLE);
                                    // Padding is in pixels: a single digit such as 7 gets 15 left
                                    // and right but 3 top and bottom, while two or more digits
                                    // such as 12 get 8 on every side.
                                    if (count < 10) {
                                        cartCountText.setPadding(15, 3, 15, 3);
                                    } else {
                                        cartCountText.setPadding(8, 8, 8, 8);
                                    }
                                    cartCountText.setText("" + count);
                                }
                            } else {
                                CommonUtils.showToast(getContext(), bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs only on first inflation, so the title or back button shown reflects mode as it was at
     * that moment.
     */
    private void bindViews(View view) {
        attentionLayout = view.findViewById(R.id.ll_click_attention);
        shopLayout = view.findViewById(R.id.ll_click_shangpin);
        attentionText = view.findViewById(R.id.tv_attention_font);
        noticeCountText = view.findViewById(R.id.text_conserveCount_message);
        shopText = view.findViewById(R.id.shang_pin_font);
        cartCountText = view.findViewById(R.id.text_conserveCount);
        attentionLine = view.findViewById(R.id.attention_line);
        shopLine = view.findViewById(R.id.shang_pin_line);
        messageImage = view.findViewById(R.id.img_message);
        messageLayout = view.findViewById(R.id.rl_message);
        cartImage = view.findViewById(R.id.img_gouwuche);
        searchImage = view.findViewById(R.id.img_search);
        searchLayout = view.findViewById(R.id.ll_search);
        findLayout = view.findViewById(R.id.rl_find);
        backImage = view.findViewById(R.id.tv_titlebar_left);
        titleText = view.findViewById(R.id.text_title);
        // With mode -1 the header shows a back button that finishes the activity in place of the
        // title.
        if (mode == -1) {
            titleText.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
        }
    }

    /**
     * Every bound view routes its clicks to onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        attentionLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        cartImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    private void onVisibleChanged(boolean isVisible) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibleChanged(isVisibleToUser);
    }

    /**
     * The tab is selected before the counts are requested, so the child fragment transaction is
     * queued regardless of how the network calls end.
     */
    private void initState() {
        if (mode == 0 || mode == -1) {
            selectShopTab();
        } else {
            selectAttentionTab();
        }
        loadCartCount();
        loadNoticeCount();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_click_attention:
                selectAttentionTab();
                break;
            case R.id.ll_click_shangpin:
                selectShopTab();
                break;

            case R.id.rl_message:
                // Launched for a result so the notice badge can be reloaded when the screen
                // returns with 998.
                startActivityForResult(new Intent(getContext(), MessageNewActivity.class), 999);
                break;

            case R.id.img_gouwuche:
                // Launched for a result so the cart badge can be reloaded when the screen returns
                // with 1002.
                startActivityForResult(new Intent(getContext(), ShoppingCartActivity.class), 999);
                break;

            case R.id.img_search:
            case R.id.ll_search:
                // Search is started without a result, so no badge reload follows it.
                startActivity(new Intent(getContext(), SearchActivity.class));

                break;
            case R.id.tv_titlebar_left:
                // Reachable only when mode was -1 at first inflation, since the back button is
                // hidden otherwise.
                getActivity().finish();
                break;
        }
        if (pendingCallback != null) {
            pendingCallback.commit();
        }
    }

    /**
     * Lets the host re-fetch both badges; the two requests run independently, so their responses
     * can arrive in either order.
     */
    public void refresh() {
        loadNoticeCount();
        loadCartCount();
    }

    /**
     * Gives the shop tab its underline and highlight color, returns the attention tab to the plain
     * color, then shows the shop child.
     */
    private void selectShopTab() {
        this.attentionLine.setVisibility(View.GONE);
        this.attentionText.setTextColor(Color.parseColor("#222222"));
        this.shopLine.setVisibility(View.VISIBLE);
        this.shopText.setTextColor(Color.parseColor("#d4ab7f"));

        switchTab("shopping");
    }

    private void selectAttentionTab() {
        this.attentionLine.setVisibility(View.VISIBLE);
        this.attentionText.setTextColor(Color.parseColor("#d4ab7f"));
        this.shopLine.setVisibility(View.GONE);
        this.shopText.setTextColor(Color.parseColor("#222222"));

        switchTab("attention");
    }

    /**
     * Builds one transaction that hides every known child and shows the selected one, so only one
     * child is visible at a time. The tag lookup picks up children the child fragment manager
     * restored after recreation, so no second instance is added over them. Any tab name other than
     * "shopping" or "attention" only hides both.
     */
    private void switchTab(String tab) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (shopFragment == null) {
            shopFragment = (ItemCommodityFragment) getChildFragmentManager().findFragmentByTag("shopping");
        }
        if (attentionFragment == null) {
            attentionFragment = (ItemAttentionFragment) getChildFragmentManager().findFragmentByTag("attention");
        }
        hideAllFragments(transaction);

        switch (tab) {
            case "shopping":
                // Each child fragment is created only on its first selection; later selections
                // call its refresh() instead, once it has a view (a restored or re-created child
                // loads in its own onCreateView).
                if (shopFragment == null) {
                    shopFragment = new ItemCommodityFragment();
                    transaction.add(R.id.fragment_content, shopFragment, "shopping");
                } else if (shopFragment.getView() != null) {
                    shopFragment.refresh();
                }
                transaction.show(shopFragment);
                break;
            case "attention":
                if (attentionFragment == null) {
                    attentionFragment = new ItemAttentionFragment();
                    transaction.add(R.id.fragment_content, attentionFragment, "attention");
                } else if (attentionFragment.getView() != null) {
                    attentionFragment.refresh();
                }
                transaction.show(attentionFragment);
                break;
        }

        // commit is asynchronous; the switch takes effect when the child fragment manager runs its
        // pending transactions.
        transaction.commit();
    }

    /**
     * A null child has not been created yet, so it has nothing to hide.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (attentionFragment != null) {
            transaction.hide(attentionFragment);
        }
    }

    /**
     * Must be called before the first view is created for the header choice to apply; the starting
     * tab uses whatever value is current at each onCreateView.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


}
