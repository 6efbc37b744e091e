/*
 * Renders a home page made of server-configured modules, one module per RecyclerView row, where
 * each module's showType decides which of five sections in a shared row layout is shown and how it
 * is filled. setPortraits supplies the module list and sizes two per-position index arrays,
 * onBindViewHolder dispatches each module to a bind method by showType, and tab modules first turn
 * their children into per-tab beans through collectTabBeans and convertChildren. Taps are routed
 * through openPortraitTarget, openChildTarget, openListItem or CommonRedirectUtils to activities,
 * web pages or a mini-program link. A single shared countdown drives auto-scrolling for the most
 * recently bound article module, and the host can start or pause it.
 */
package com.veltetra.h5.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.MainNewDataReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.CountDownBuilder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class RevisionModuleAdapter extends RecyclerView.Adapter<RevisionModuleAdapter.ModuleViewHolder> {

    /**
     * Used for inflating tab views, building intents and starting activities, so every start sets
     * FLAG_ACTIVITY_NEW_TASK in case this is not an Activity context.
     */
    private Context context;
    private OnItemClickListener listener = null;
    private List<MainNewDataReq.DatasBean.PortraitBean> portraits;
    /**
     * Per adapter position, the card index the auto-scroll last moved to; reset to 0 on every bind
     * and every tab change of that module.
     */
    public int[] pageIndexes;
    /**
     * Per adapter position, the index of the selected tab within that module's collectTabBeans
     * result; the "more" clicks and the auto-scroll list lookup both read it.
     */
    private int[] tabIndexes;
    /**
     * One countdown shared by the whole adapter: binding another auto-scrolling article module
     * cancels and replaces it, so at most one module scrolls at a time.
     */
    private CountDownBuilder autoScroller;

    /**
     * The stored context is used for all later work, including starting activities from click
     * handlers.
     */
    public RevisionModuleAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Holds the views of all five module sections at once; binding a module only toggles which
     * section is visible, so every field is populated for every row.
     */
    public static class ModuleViewHolder extends RecyclerView.ViewHolder {
        //直接展示区域的数据
        public TextView titleView;
        public TextView labelView;
        public TextView moreView;
        public RecyclerView newestRecycler;
        public LinearLayout newestLayout;
        //Tab区域数据
        public RelativeLayout tabLayoutContainer;
        public TextView tapeTextView;
        public TabLayout tabLayout;
        public RelativeLayout newestContainer;
        //新人福利数据
        public RelativeLayout welfareLayout;
        public TextView welfareTitle;
        public TextView welfareRemark;
        public ImageView welfareImageOne;
        public ImageView welfareImageTwo;
        //广告轮播
        public LinearLayout bannerLayout;
        public Banner advertiseBanner;
        //专题精选
        public LinearLayout topicLayout;
        public TextView topicTitle;
        public TextView topicRemark;
        public RecyclerView topicRecycler;
        //移动立方体
        public RelativeLayout rubikLayout;
        public Banner rubikBanner;
        public LinearLayout rubikModuleOne;
        public TextView rubikOneTitle;
        public RecyclerView rubikOneRecycler;
        public RecyclerView rubikTwoRecycler;
        public LinearLayout rubikModuleTwo;
        public TextView rubikTwoTitle;


        /**
         * Layout managers and the item decoration are attached here, once per holder, so recycled
         * holders do not stack decorations on each rebind.
         */
        public ModuleViewHolder(Context context,View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_title);
            labelView = itemView.findViewById(R.id.text_label);
            moreView = itemView.findViewById(R.id.text_more);
            newestRecycler = itemView.findViewById(R.id.recyclerView_newest);
            newestLayout = itemView.findViewById(R.id.ll_newest_main);

            tabLayoutContainer = itemView.findViewById(R.id.rl_tablayout);
            tapeTextView = itemView.findViewById(R.id.text_new_process_tape);
            tabLayout = itemView.findViewById(R.id.tabs_new_process_tape);
            newestContainer = itemView.findViewById(R.id.rl_newest);

            //新人福利
            welfareLayout = itemView.findViewById(R.id.rl_revision_new_welfare);
            welfareTitle = itemView.findViewById(R.id.text_title_xinren);
            welfareRemark = itemView.findViewById(R.id.text_remark_new);
            welfareImageOne = itemView.findViewById(R.id.img_welfare_one);
            welfareImageTwo = itemView.findViewById(R.id.img_welfare_two);

            //广告轮播
            bannerLayout = itemView.findViewById(R.id.ll_banner_advertise);
            advertiseBanner = itemView.findViewById(R.id.banner_advertise);

            //专题精选
            topicLayout = itemView.findViewById(R.id.ll_zhuantijingxuan);
            topicTitle = itemView.findViewById(R.id.text_title_zhuanti);
            topicRemark = itemView.findViewById(R.id.text_remark);

            //移动立方体
            rubikLayout = itemView.findViewById(R.id.rl_rubik_cobe);
            rubikBanner = itemView.findViewById(R.id.banner_rubik_cobe);
            rubikModuleOne = itemView.findViewById(R.id.ll_rubik_module_one);
            rubikOneTitle = itemView.findViewById(R.id.text_rubik_one);
            rubikOneRecycler = itemView.findViewById(R.id.recyclerView_rubik_one);
            rubikTwoRecycler = itemView.findViewById(R.id.recyclerView_rubik_two);
            rubikModuleTwo = itemView.findViewById(R.id.ll_rubik_module_two);
            rubikTwoTitle = itemView.findViewById(R.id.text_rubik_two);
            topicRecycler = itemView.findViewById(R.id.zhuanti_recycler_view);

            // Cards of tab modules scroll sideways; the decoration is added only here because
            // onBind replaces just the adapter.
            newestRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            newestRecycler.addItemDecoration(new GridItemDecoration(context, 10, 1));
            //设置recyclerView不能滚动
            LinearLayoutManager topicManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            topicRecycler.setLayoutManager(topicManager);
            //立方体第一个recyclerView
            LinearLayoutManager rubikOneMan = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rubikOneRecycler.setLayoutManager(rubikOneMan);
            //立方体第二个recyclerView
            LinearLayoutManager rubikTwoMan = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rubikTwoRecycler.setLayoutManager(rubikTwoMan);
        }
    }

    /**
     * Every module uses the same layout regardless of viewType; sections are switched on or off in
     * onBindViewHolder.
     */
    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_revision_module_one_item, parent, false);
        return new ModuleViewHolder(context,view);
    }

    /**
     * Requires setPortraits to have been called first, since it reads the list size directly.
     */
    @Override
    public int getItemCount() {
        return portraits.size();
    }

    /**
     * Acts only on the countdown created by the latest article module bind; does nothing before
     * any such module has been bound.
     */
    public void startAutoScroll() {
        if (autoScroller != null) {
            autoScroller.start();
        }
    }

    /**
     * Stops the shared countdown without discarding it, so startAutoScroll can resume the same
     * module later.
     */
    public void pauseAutoScroll() {
        if (autoScroller != null) {
            autoScroller.cancel();
        }
    }

    /**
     * Each row picks its bind method from the module's showType; the bind methods first set the
     * visibility of all five sections, so a recycled holder does not keep the previous module's
     * section.
     */
    @Override
    public void onBindViewHolder(ModuleViewHolder holder, int position) {
        // With no modules there is nothing to bind, and the holder is left unchanged.
        if (portraits == null || portraits.size() == 0)
            return;
        //获取每个模块的数据
        MainNewDataReq.DatasBean.PortraitBean bean = portraits.get(position);
        String showType = bean.getShowType();
        // A module without a showType returns before any visibility change, so its row keeps
        // whatever the holder last showed.
        if (TextUtils.isEmpty(showType))
            return;
        // The four tab-style types share one bind path; showType is passed along because it
        // controls the card style in NewestAdapter, auto-scrolling for "article", and click
        // routing in openListItem. Unmatched types fall through with no change.
        switch (showType) {
            case "slideForNew"://新人福利
                bindWelfareModule(holder, bean);
                break;
            case "littleSlide"://多个tab小模块
            case "article"://多个tab文章
            case "themeSlide"://多个tab主题推荐
            case "nftSlide"://多个tab系列推荐
                bindTabModule(holder, position, bean, showType);
                break;
            case "rubiksSlide"://移动立方体模块
                bindRubiksModule(holder, bean);
                break;
            case "slide"://广告轮播模块
                bindBannerModule(holder, bean);
                break;
            case "list"://专题精选推荐列表
                bindListModule(holder, bean);
                break;
        }
    }

    /**
     * 设置每个模块的展示情况
     */
    private void setSectionVisibility(ModuleViewHolder holder,int welfare,int newest,int banner,int topic,int rubik){
        // Takes View visibility constants in the fixed order welfare, newest, banner, topic,
        // rubik; every bind method calls it first with exactly one section VISIBLE.
        holder.welfareLayout.setVisibility(welfare);
        holder.newestLayout.setVisibility(newest);
        holder.bannerLayout.setVisibility(banner);
        holder.topicLayout.setVisibility(topic);
        holder.rubikLayout.setVisibility(rubik);
    }

    /**
     * 新人福利的展示
     */
    private void bindWelfareModule(ModuleViewHolder holder, MainNewDataReq.DatasBean.PortraitBean bean){
        // Only the first two ads are used: one ad shows a single image, two or more show both
        // images, and any further ads are ignored.
        setSectionVisibility(holder,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE);

        List<MainNewDataReq.DatasBean.PortraitBean.AdListBean> adList = bean.getAdList();
        if (adList != null && adList.size() != 0) {
            // Repeats the VISIBLE already set by setSectionVisibility; the else branch below is
            // the only place that hides the section for an empty ad list.
            holder.welfareLayout.setVisibility(View.VISIBLE);
            holder.welfareTitle.setText(bean.getName());
            holder.welfareRemark.setText(bean.getRemark());
            // Each image goes through loadImage, which skips empty photo URLs, so an ad without a
            // photo leaves the view's earlier image.
            if (adList.size() == 1) {//只有一张福利图的情况
                holder.welfareImageOne.setVisibility(View.VISIBLE);
                holder.welfareImageTwo.setVisibility(View.GONE);
                loadImage(adList.get(0).getPhoto(), holder.welfareImageOne);
            } else {
                holder.welfareImageOne.setVisibility(View.VISIBLE);
                holder.welfareImageTwo.setVisibility(View.VISIBLE);
                loadImage(adList.get(0).getPhoto(), holder.welfareImageOne);
                loadImage(adList.get(1).getPhoto(), holder.welfareImageTwo);
            }
            // The handler reads the ad list at click time and redirects with the ad's url and
            // type.
            holder.welfareImageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String redirectTarget = adList.get(0).getUrl();
                    String adType = adList.get(0).getType();
                    CommonRedirectUtils.redirect(context, redirectTarget, adType, 0);
                }
            });
            // Set even when only one ad exists; the second image is GONE in that case, so it
            // receives no taps.
            holder.welfareImageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String redirectTarget = adList.get(1).getUrl();
                    String adType = adList.get(1).getType();
                    CommonRedirectUtils.redirect(context, redirectTarget, adType, 0);
                }
            });
        } else {
            holder.welfareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 广告位的展示
     */
    private void bindBannerModule(ModuleViewHolder holder,MainNewDataReq.DatasBean.PortraitBean bean){
        // An absent or empty ad list hides the banner section and returns before any listener or
        // image is set.
        setSectionVisibility(holder,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE);

        final List<MainNewDataReq.DatasBean.PortraitBean.AdListBean> adList = bean.getAdList();
        if(adList == null || adList.size() == 0){
            holder.bannerLayout.setVisibility(View.GONE);
            return;
        }
        holder.bannerLayout.setVisibility(View.VISIBLE);
        // Photos are collected in ad order, so banner position i corresponds to adList.get(i) in
        // the click handler.
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            images.add(adList.get(i).getPhoto());
        }
        // The click listener is attached before setupBanner, so the banner receives it before its
        // images are set up.
        holder.advertiseBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(adList == null || adList.size() ==0){
                    return;
                }
                MainNewDataReq.DatasBean.PortraitBean.AdListBean adListBean = adList.get(position);
                String redirectTarget = adListBean.getUrl();
                String adType = adListBean.getType();
                CommonRedirectUtils.redirect(context, redirectTarget, adType, 0);
            }
        });
        CommonRedirectUtils.setupBanner(images, holder.advertiseBanner);

    }

    /**
     * 专题精选的展示
     */
    private void bindListModule(ModuleViewHolder holder,MainNewDataReq.DatasBean.PortraitBean bean){
        // An absent or empty ad list hides the topic section; otherwise title and remark come from
        // the module and the ads feed a new HotRecommendAdapter on each bind.
        setSectionVisibility(holder,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE);

        final List<MainNewDataReq.DatasBean.PortraitBean.AdListBean> adList = bean.getAdList();
        if(adList == null || adList.size() == 0){
            holder.topicLayout.setVisibility(View.GONE);
            return;
        }
        holder.topicLayout.setVisibility(View.VISIBLE);
        holder.topicTitle.setText(bean.getName());
        holder.topicRemark.setText(bean.getRemark());
        HotRecommendAdapter adapter = new HotRecommendAdapter(context);
        adapter.setAds(adList);
        holder.topicRecycler.setAdapter(adapter);
        adapter.setListener(new HotRecommendAdapter.HotRecommendClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(adList == null || adList.size() == 0){
                    return;
                }

                String adType = adList.get(position).getType();
                String urlNew = adList.get(position).getUrlNew();
                String url = adList.get(position).getUrl();
                if(!TextUtils.isEmpty(url) && url.contains("wxapp://wxapp")){
                    CommonRedirectUtils.redirect(context,url,adType,0);
                }else{
                    CommonRedirectUtils.redirect(context,urlNew, adType, 0);
                }
            }
        });

    }

    /**
     * 移动立方体的展示
     */
    private void bindRubiksModule(ModuleViewHolder holder,MainNewDataReq.DatasBean.PortraitBean bean){
        // Child 0 always fills the banner, child 1 the first list module and child 2 the second;
        // the number of children decides which of those are visible.
        setSectionVisibility(holder,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE);
        final List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean> children = bean.getChildren();
        if (children == null || children.size() == 0) {//children为空
            holder.rubikLayout.setVisibility(View.GONE);
            return;
        }
        holder.rubikLayout.setVisibility(View.VISIBLE);
        int childrenSize = children.size();
        // Zero children already returned above, so only counts of one or more reach this switch.
        switch (childrenSize) {
            // Three or more children: all three parts are shown and children beyond index 2 are
            // ignored.
            default:
                bindChildBanner(children.get(0), holder.rubikBanner);
                bindChildRecycler(children.get(1), holder.rubikOneTitle, holder.rubikOneRecycler);
                bindChildRecycler(children.get(2), holder.rubikTwoTitle, holder.rubikTwoRecycler);
                holder.rubikModuleOne.setVisibility(View.VISIBLE);
                holder.rubikModuleTwo.setVisibility(View.VISIBLE);
                holder.rubikBanner.setVisibility(View.VISIBLE);
                break;
            // Two children: the second list module is hidden and its views keep whatever an
            // earlier bind left.
            case 2:
                bindChildBanner(children.get(0), holder.rubikBanner);
                bindChildRecycler(children.get(1), holder.rubikOneTitle, holder.rubikOneRecycler);
                holder.rubikModuleOne.setVisibility(View.VISIBLE);
                holder.rubikModuleTwo.setVisibility(View.GONE);
                holder.rubikBanner.setVisibility(View.VISIBLE);
                break;
            // One child: only the banner remains, and both list modules are hidden.
            case 1:
                bindChildBanner(children.get(0), holder.rubikBanner);
                holder.rubikModuleOne.setVisibility(View.GONE);
                holder.rubikModuleTwo.setVisibility(View.GONE);
                holder.rubikBanner.setVisibility(View.VISIBLE);
                break;
        }
        //第一个标题进入对应模块的更多页面
        holder.rubikModuleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainNewDataReq.DatasBean.PortraitBean.ChildrenBean oneChild = children.get(1);
                openChildTarget(oneChild);

            }
        });
        //第二个标题进入对应模块的更多页面
        holder.rubikModuleTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainNewDataReq.DatasBean.PortraitBean.ChildrenBean twoChild = children.get(2);
                openChildTarget(twoChild);

            }
        });
    }

    /**
     * Opens a rubik child's target by openType: "1" opens MainEnterShaixuanActivity with params,
     * name, position and interfaceFrontend extras; "2" opens a mini-program link when remark
     * contains "appid", otherwise H5BannerActivity with a non-empty link. Any other openType does
     * nothing.
     */
    private void openChildTarget(MainNewDataReq.DatasBean.PortraitBean.ChildrenBean rubikChild){
        if (rubikChild != null) {
            // A null openType or link raises inside this block and is only printed, so the tap
            // then has no effect.
            try {

                String params = rubikChild.getParams();
                String name = rubikChild.getName();
                String link = rubikChild.getLink();
                String position = rubikChild.getPosition();
                String openType = rubikChild.getOpenType();
                String remark = rubikChild.getRemark();
                String interfaceFrontend = rubikChild.getInterfaceFrontend();
                // For openType "1" only the extras are passed; the link field is not used in this
                // branch.
                if (openType.equals("1")) {//如果是普通跳转
                    Intent intent = new Intent(context, MainEnterShaixuanActivity.class);
                    intent.putExtra("params", params);
                    intent.putExtra("name", name);
                    intent.putExtra("position", position);
                    intent.putExtra("interfaceFrontend", interfaceFrontend);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (openType.equals("2")) {//webview跳转
                    if (!TextUtils.isEmpty(remark) && remark.contains("appid")) {
                        CommonRedirectUtils.openWxMiniProgram("wxapp://wxapp?" + remark);
                    } else {
                        // An empty link opens nothing, so a child with openType "2" and no appid
                        // remark needs a link to react.
                        if (!link.equals("")) {
                            Intent intent = new Intent(context, H5BannerActivity.class);
                            intent.putExtra("link", link);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills a banner from a child's ad photos and sets its click listener; a null child or empty
     * ad list returns without changing the banner.
     */
    private void bindChildBanner(MainNewDataReq.DatasBean.PortraitBean.ChildrenBean banneChild, Banner banner) {
        if (banneChild == null) {
            return;
        }

        final List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.AdListBeanX> adList = banneChild.getAdList();
        // On early return the banner keeps the images and listener from a previous bind of the
        // recycled holder.
        if(adList==null ||adList.size() == 0){
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < adList.size(); i++) {
            images.add(adList.get(i).getPhoto());
        }
        // As in bindBannerModule, position i maps to adList.get(i) because photos were gathered in
        // the same order.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(adList == null || adList.size() ==0){
                    return;
                }
                MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.AdListBeanX adListBean = adList.get(position);
                String redirectTarget = adListBean.getUrl();
                String adType = adListBean.getType();
                CommonRedirectUtils.redirect(context, redirectTarget, adType, 0);
            }
        });
        CommonRedirectUtils.setupBanner(images, banner);
    }

    /**
     * Builds new PortraitBean objects from ChildrenBean data so child tabs can use the same code
     * as top-level modules; the result is never null and keeps the children's order.
     */
    private List<MainNewDataReq.DatasBean.PortraitBean> convertChildren(List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean> children){
        List<MainNewDataReq.DatasBean.PortraitBean> portraitBeans = new ArrayList<>();
        if (children == null || children.size() == 0) {
            return portraitBeans;
        }
        // Each child's scalar fields are copied one by one; its ListBeanX items are turned into
        // ListBean items, and each item's visit list is converted too.
        for (int i = 0; i < children.size(); i++) {//以children变成portraits
            MainNewDataReq.DatasBean.PortraitBean pbean = new MainNewDataReq.DatasBean.PortraitBean();
            MainNewDataReq.DatasBean.PortraitBean.ChildrenBean childrenBean = children.get(i);
            List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX> list = childrenBean.getList();
            pbean.setAndroidRouter(childrenBean.getAndroidRouter());
            pbean.setBackendParams(childrenBean.getBackendParams());
            pbean.setCode(childrenBean.getCode());
            pbean.setCreateTime(childrenBean.getCreateTime());
            pbean.setCreator(childrenBean.getCreator());
            pbean.setId(childrenBean.getId());
            pbean.setInterfaceFrontend(childrenBean.getInterfaceFrontend());
            pbean.setIosRouter(childrenBean.getIosRouter());
            pbean.setLink(childrenBean.getLink());
            pbean.setMenuType(childrenBean.getMenuType());
            pbean.setName(childrenBean.getName());
            pbean.setOpenType(childrenBean.getOpenType());
            pbean.setPhoto(childrenBean.getPhoto());
            pbean.setPhotoClick(childrenBean.getPhotoClick());
            pbean.setPosition(childrenBean.getPosition());
            pbean.setRemark(childrenBean.getRemark());
            pbean.setShowType(childrenBean.getShowType());
            pbean.setSort(childrenBean.getSort());
            pbean.setState(childrenBean.getState());
            pbean.setSubType(childrenBean.getSubType());
            pbean.setType(childrenBean.getType());
            pbean.setUpdateTime(childrenBean.getUpdateTime());
            pbean.setUpdator(childrenBean.getUpdator());
            pbean.setVersion(childrenBean.getVersion());
            pbean.setParams(childrenBean.getParams());
            pbean.setContentType(childrenBean.getContentType());
            // A child without list items is added with no list set, and collectTabBeans later
            // drops such entries.
            if (list == null || list.size() == 0) {
                portraitBeans.add(pbean);
                continue;
            }

            // A fresh list is built on every call, and this method runs on every tab bind and each
            // auto-scroll setup, so converted beans are never shared across binds.
            List<MainNewDataReq.DatasBean.PortraitBean.ListBean> listBeans = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                MainNewDataReq.DatasBean.PortraitBean.ListBean listBean = new MainNewDataReq.DatasBean.PortraitBean.ListBean();
                MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX listBeanX = list.get(j);
                listBean.setBlinboxId(listBeanX.getBlinboxId());
                listBean.setBlinboxPrice(listBeanX.getBlinboxPrice());
                listBean.setBlinboxState(listBeanX.getBlinboxState());
                listBean.setCreator(listBeanX.getCreator());
                listBean.setEndTime(listBeanX.getEndTime());
                listBean.setFileId(listBeanX.getFileId());
                listBean.setGroupType(listBeanX.getGroupType());
                listBean.setHeadimg(listBeanX.getHeadimg());
                listBean.setId(listBeanX.getId());
                listBean.setMock(listBeanX.getMock());
                listBean.setNickname(listBeanX.getNickname());
                listBean.setPdEndTime(listBeanX.getPdEndTime());
                listBean.setPdId(listBeanX.getPdId());
                listBean.setPdStartTime(listBeanX.getPdStartTime());
                listBean.setPhoto(listBeanX.getPhoto());
                listBean.setPrice(listBeanX.getPrice());
                listBean.setPointDouble(listBeanX.getPointDouble());
                listBean.setProductType(listBeanX.getProductType());
                listBean.setStartTime(listBeanX.getStartTime());
                listBean.setState(listBeanX.getState());
                listBean.setSummary(listBeanX.getSummary());
                listBean.setTags(listBeanX.getTags());
                listBean.setTitle(listBeanX.getTitle());
                listBean.setTotal(listBeanX.getTotal());
                listBean.setUserId(listBeanX.getUserId());
                listBean.setUsername(listBeanX.getUsername());
                listBean.setUserType(listBeanX.getUserType());
                listBean.setMarketPrice(listBeanX.getMarketPrice());
                listBean.setOriginalPrice(listBeanX.getOriginalPrice());
                listBean.setSupportId(listBeanX.getSupportId());
                listBean.setIsStraight(listBeanX.getIsStraight());
                listBean.setSrSkuId(listBeanX.getSrSkuId());
                listBean.setCustomLabel(listBeanX.getCustomLabel());
                listBean.setStock(listBeanX.getStock());
                listBean.setLink(listBeanX.getLink());
                listBean.setContent(listBeanX.getContent());
                listBean.setArtType(listBeanX.getArtType());
                listBean.setVideoImage(listBeanX.getVideoImage());
                listBean.setPhotoNew(listBeanX.getPhotoNew());
                listBean.setAuthor(listBeanX.getAuthor());
                listBean.setCoverPhoto(listBeanX.getCoverPhoto());
                listBean.setDesignTags(listBeanX.getDesignTags());
                listBean.setEmbryoTemplateIds(listBeanX.getEmbryoTemplateIds());
                listBean.setIsNew(listBeanX.getIsNew());
                listBean.setMustContent(listBeanX.getMustContent());
                listBean.setUrlParam(listBeanX.getUrlParam());
                listBean.setVisitNum(listBeanX.getVisitNum());
                listBean.setWorkNum(listBeanX.getWorkNum());
                listBean.setCoinRatio(listBeanX.getCoinRatio());
                listBean.setEmbryoTemplateRelation(listBeanX.getEmbryoTemplateRelation());
                // An absent visit list becomes an empty list, not null, on the converted item.
                List<MainNewDataReq.DatasBean.PortraitBean.VisitListBean> visitListBeans = new ArrayList<>();
                List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.VisitListBean> visitList = listBeanX.getVisitList();
                if (visitList != null && visitList.size() != 0) {
                    for (int k = 0; k < visitList.size(); k++) {
                        MainNewDataReq.DatasBean.PortraitBean.VisitListBean visitListBean = new MainNewDataReq.DatasBean.PortraitBean.VisitListBean();
                        MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.VisitListBean visitListBeanX = visitList.get(k);
                        visitListBean.setHeadimg(visitListBeanX.getHeadimg());
                        visitListBean.setThemeId(visitListBeanX.getThemeId());
                        visitListBean.setUserId(visitListBeanX.getUserId());
                        visitListBeans.add(visitListBean);
                    }
                }
                listBean.setVisitList(visitListBeans);
                listBeans.add(listBean);
            }
            pbean.setList(listBeans);
            portraitBeans.add(pbean);
        }

        return portraitBeans;
    }

    /**
     * Shows the child's name as the module title and lists its items through a new RubikAdapter;
     * with no items the recycler keeps its previous adapter.
     */
    private void bindChildRecycler(MainNewDataReq.DatasBean.PortraitBean.ChildrenBean recyclerChild, TextView titleView, RecyclerView recyclerView) {
        titleView.setText(recyclerChild.getName());
        if (recyclerChild == null) {
            return;
        }
        List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX> list = recyclerChild.getList();

        if (list == null || list.size() == 0) {
            return;
        }
        RubikAdapter rubikOneAdapter = new RubikAdapter(context, list);
        recyclerView.setAdapter(rubikOneAdapter);
        // The tap callback carries no item index, so tapping any item opens the child's own
        // target, the same as tapping the module title.
        rubikOneAdapter.setOnItemClickListener(new RubikAdapter.RubikClickListener() {
            @Override
            public void onItemTap() {
                openChildTarget(recyclerChild);
            }
        });
    }

    /**
     * 设置图片尺寸
     */
    private void loadImage(String url, ImageView imageView) {
        // Builds a sized URL with the fixed numbers below and loads it with a radius of 4; an
        // empty or null URL loads nothing.
        if (!TextUtils.isEmpty(url)) {
            String cropUrl = CommonUtils.buildImageUrlWithSize(url, 750, 416, 416);
            CommonUtils.loadCircleImage(context, cropUrl, imageView, 4);
        }
    }

    /**
     * Must be called before the list is bound; both index arrays are recreated with zeros sized to
     * the new list, so earlier tab and scroll state is discarded.
     */
    public void setPortraits(List<MainNewDataReq.DatasBean.PortraitBean> portraits) {
        this.portraits = portraits;
        tabIndexes = new int[portraits.size()];
        pageIndexes = new int[this.portraits.size()];
    }

    /**
     * 分tab布局的数据展示
     */
    private void bindTabModule(final ModuleViewHolder holder, final int position, final MainNewDataReq.DatasBean.PortraitBean bean, final String showType) {
        // Shows the "newest" section; its content comes from collectTabBeans, and an empty result
        // hides the section and returns.
        setSectionVisibility(holder,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);

        // The returned list is final and captured by the tab and click listeners, so they always
        // refer to the tabs built by this bind.
        final List<MainNewDataReq.DatasBean.PortraitBean> pbeans = collectTabBeans(bean);//获取该模块的多个tab类型数据
        if (pbeans == null || pbeans.size() == 0) {//页面不展示
            holder.newestLayout.setVisibility(View.GONE);
            return;
        }

        holder.newestLayout.setVisibility(View.VISIBLE);
        // Old listeners and tabs are removed first because the holder may be recycled, and its
        // earlier listeners hold another module's tabs and position.
        holder.tabLayout.clearOnTabSelectedListeners();
        holder.tabLayout.removeAllTabs();
        // One tab shows its name and remark as a header instead of a tab strip; an empty remark
        // hides the label.
        if (pbeans.size() == 1) {//只有一个tab的情况，此时标题直接展示在头部，不需要tab类型展示了
            MainNewDataReq.DatasBean.PortraitBean newBean = pbeans.get(0);
            holder.titleView.setText(newBean.getName());
            if (TextUtils.isEmpty(newBean.getRemark())) {
                holder.labelView.setVisibility(View.GONE);
            } else {
                holder.labelView.setText(newBean.getRemark());
                holder.labelView.setVisibility(View.VISIBLE);
            }
            holder.newestContainer.setVisibility(View.VISIBLE);
            holder.tabLayoutContainer.setVisibility(View.GONE);
            holder.tapeTextView.setVisibility(View.GONE);
        } else {//该模块有多个tab
            // With several tabs the header is hidden and the tab strip plus the tape text are
            // shown.
            holder.newestContainer.setVisibility(View.GONE);
            holder.tabLayoutContainer.setVisibility(View.VISIBLE);
            holder.tapeTextView.setVisibility(View.VISIBLE);

            // One tab is added per bean, in order, so a tab's position equals its index in pbeans;
            // each gets a custom view from createTabView.
            for (int m = 0; m < pbeans.size(); m++) {
                MainNewDataReq.DatasBean.PortraitBean newBean = pbeans.get(m);
                holder.tabLayout.addTab(holder.tabLayout.newTab());
                TabLayout.Tab tabAt = holder.tabLayout.getTabAt(m);
                if (tabAt != null) {
                    tabAt.setCustomView(createTabView(m, newBean));
                }
            }
        }

        // Both indexes are reset before bindCardList, because that method reads
        // tabIndexes[position] to find the list for auto-scrolling.
        tabIndexes[position] = 0;
        pageIndexes[position] = 0;
        // The first tab's list is shown initially, matching createTabView, which styles tab 0 as
        // selected.
        List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list = pbeans.get(0).getList();
        bindCardList(holder, list, showType, position);

        /*  Tab选择标签栏
         **/
        holder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Restyles the new tab, records it as the module's selected tab, resets its scroll
            // index, stops the running countdown and rebinds the cards to that tab's list.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.tab_color));
                    textView.setBackgroundResource(R.drawable.img_tab_select);
                }
                // tabIndexes is updated before bindCardList, which looks up the auto-scroll list
                // by this value; in the other order it would scroll the list of the previously
                // selected tab.
                int selectedTab = tab.getPosition();
                tabIndexes[position] = selectedTab;
                pageIndexes[position] = 0;
                if (autoScroller != null)
                    autoScroller.cancel();

                List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list = pbeans.get(selectedTab).getList();
                bindCardList(holder, list, showType, position);
            }

            // Returns the previous tab to normal weight and the unselected background.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.tab_color));
                    textView.setBackgroundResource(R.drawable.img_tab_unselect);
                }
            }
        });


        // Both the "more" text and the tape text open the target of the currently selected tab;
        // with a single tab the index is always 0.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainNewDataReq.DatasBean.PortraitBean currentPosition = pbeans.get(tabIndexes[position]);
                openPortraitTarget(currentPosition);
            }
        });

        holder.tapeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainNewDataReq.DatasBean.PortraitBean currentPosition = pbeans.get(tabIndexes[position]);
                openPortraitTarget(currentPosition);
            }
        });
    }

    /**
     * Like openChildTarget but also passes contentType with openType "1", and for any openType
     * other than "1" or "2" a non-empty link opens through ACTION_VIEW.
     */
    private void openPortraitTarget(MainNewDataReq.DatasBean.PortraitBean currentPosition) {
        if (currentPosition != null) {
            try {
                String params = currentPosition.getParams();
                String name = currentPosition.getName();
                String link = currentPosition.getLink();
                String position = currentPosition.getPosition();
                String openType = currentPosition.getOpenType();
                String remark = currentPosition.getRemark();
                String interfaceFrontend = currentPosition.getInterfaceFrontend();
                String contentType = currentPosition.getContentType();

                // A null openType throws and is caught below, so the tap does nothing.
                if (openType.equals("1")) {//如果是普通跳转
                    Intent intent = new Intent(context, MainEnterShaixuanActivity.class);
                    intent.putExtra("params", params);
                    intent.putExtra("name", name);
                    intent.putExtra("position", position);
                    intent.putExtra("interfaceFrontend", interfaceFrontend);
                    intent.putExtra("contentType", contentType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (openType.equals("2")) {//webview跳转
                    if (!TextUtils.isEmpty(remark) && remark.contains("appid")) {
                        CommonRedirectUtils.openWxMiniProgram("wxapp://wxapp?" + remark);
                    } else {
                        if (!link.equals("")) {
                            Intent intent = new Intent(context, H5BannerActivity.class);
                            intent.putExtra("link", link);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                } else {
                    if (!link.equals("")) {

                        // This intent has no FLAG_ACTIVITY_NEW_TASK, unlike the other starts in
                        // this method.
                        Uri uri = Uri.parse(link);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns one bean per tab: converted children with non-empty lists when the module has
     * children, otherwise the module itself if its own list is non-empty; otherwise an empty list.
     */
    @NonNull
    private List<MainNewDataReq.DatasBean.PortraitBean> collectTabBeans(MainNewDataReq.DatasBean.PortraitBean bean) {
        List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list = bean.getList();
        List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean> children = bean.getChildren();
        List<MainNewDataReq.DatasBean.PortraitBean> pbeans = new ArrayList<>();
        // Children take priority: the module's own list is ignored whenever children exist, even
        // if every child turns out empty.
        if (children != null && children.size() != 0) {
            List<MainNewDataReq.DatasBean.PortraitBean> cPortraits = convertChildren(children);

            for (int k = 0; k < cPortraits.size(); k++) {
                MainNewDataReq.DatasBean.PortraitBean portraitBean = cPortraits.get(k);
                List<MainNewDataReq.DatasBean.PortraitBean.ListBean> childList = portraitBean.getList();
                // Example: three children whose middle one has no items give two tabs, and tab
                // index 1 then maps to the third child.
                if (childList == null || childList.size() == 0) {
                    continue;
                }
                pbeans.add(portraitBean);
            }
        } else {
            if (list != null && list.size() != 0) {
                pbeans.add(bean);
            }
        }
        return pbeans;
    }

    /*根据展示类型的不同，创建出不同类型的item。
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindCardList(ModuleViewHolder holder, List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list, String showType, final int position) {

        // An empty list hides the whole "newest" section, including its header or tabs.
        if (list == null || list.size() == 0) {
            holder.newestLayout.setVisibility(View.GONE);
            return;
        }

        // A new NewestAdapter is created on every bind or tab change; showType selects how it
        // draws the cards.
        final NewestAdapter newestAdapter = new NewestAdapter(context, list, showType);
        holder.newestRecycler.setAdapter(newestAdapter);
        newestAdapter.setListener(new NewestAdapter.NewestClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Inside this callback position is the tapped card's index, hiding the module
                // position parameter of the enclosing method.
                openListItem(position, list, showType);
            }
        });

        //资讯列表类型的模块，自动滚动展示
        if (showType.equals("article") && list.size() > 2) {
            // The list to scroll is looked up again from the module through collectTabBeans at the
            // selected tab, which requires tabIndexes[position] to be set before this call.
            final List<MainNewDataReq.DatasBean.PortraitBean> tabLisyPortrait = collectTabBeans(portraits.get(position));
            MainNewDataReq.DatasBean.PortraitBean portraitBean = tabLisyPortrait.get(tabIndexes[position]);
            final List<MainNewDataReq.DatasBean.PortraitBean.ListBean> curList = portraitBean.getList();
            // Any countdown from another module or an earlier tab is stopped before it is
            // replaced, since only the field keeps a reference to it.
            if (autoScroller != null) {
                autoScroller.cancel();
            }
            autoScroller = CountDownBuilder.newInstance();
            autoScroller.setMillisInFuture(3000L);
            // Each completed 3000 ms countdown moves to the next card and restarts itself,
            // producing a continuous loop.
            autoScroller.setFinishListener(new CountDownBuilder.OnFinishListener() {
                @Override
                public void onFinish2() {
                    // 重新计时，循环播放
                    int pageIndex = pageIndexes[position];
                    // The index wraps at the end: with four cards it goes 0, 1, 2, 3 and then back
                    // to 0.
                    if (pageIndex == curList.size() - 1) {
                        pageIndexes[position] = 0;
                    } else {
                        pageIndexes[position]++;
                    }
                    // Jumps straight to the card rather than scrolling smoothly; pageIndexes stays
                    // per module, so other modules' values are untouched.
                    holder.newestRecycler.getLayoutManager().scrollToPosition(pageIndexes[position]);
                    autoScroller.start();
                }
            });
            autoScroller.start();
            // Pressing or dragging stops the countdown and lifting the finger restarts it, so the
            // list does not move under the user's finger.
            holder.newestRecycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            if (autoScroller != null) {
                                autoScroller.cancel();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (autoScroller != null) {
                                autoScroller.start();
                            }
                            break;
                    }
                    // Returning false leaves the touch events to the RecyclerView, so manual
                    // scrolling still works.
                    return false;
                }
            });

        }
        holder.newestLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Routes a card tap by module type: "nftSlide" opens the card's link, "article" opens an
     * article page by artType, and every other type opens a product page chosen by productType and
     * groupType.
     */
    private void openListItem(int position, List<MainNewDataReq.DatasBean.PortraitBean.ListBean> list, String listType) {

        if (list == null || list.size() == 0) {
            return;
        }
        final MainNewDataReq.DatasBean.PortraitBean.ListBean listBean = list.get(position);

        // An empty link is ignored; otherwise it is parsed and opened with ACTION_VIEW.
        if (listType.equals("nftSlide")) {
            String link = listBean.getLink();
            if (!TextUtils.isEmpty(link)) {
                Uri uri = Uri.parse(link);
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else if (listType.equals("article")) {
            // An empty artType gives no navigation; "2" opens PingtieDetailsActivity and any other
            // value opens InformationDetailsActivity, both with the card id.
            String artType = listBean.getArtType();
            int id = listBean.getId();
            if (TextUtils.isEmpty(artType)) {
                return;
            }
            // Both article pages are started with FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS in addition
            // to NEW_TASK.
            if (artType.equals("2")) {//短文
                Intent intent = new Intent(context, PingtieDetailsActivity.class);
                intent.putExtra("id", id);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, InformationDetailsActivity.class);
                intent.putExtra("id", id);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            // productType 9 is checked before groupType, so a card matching both takes this
            // branch.
            if (listBean.getProductType() == 9) {//盲盒
                int blinboxId = listBean.getBlinboxId();
                int id = listBean.getId();
                // Example: id 12 and blinboxId 5 give webBaseUrl +
                // "/rollMachine?productId=12&blinboxId=5", opened in H5BannerActivity.
                String finalLink = ApiUrls.webBaseUrl + "/rollMachine?productId=" + id + "&blinboxId=" + blinboxId;
                // 跳转H5页面
                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                intent.putExtra("link", finalLink);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (listBean.getGroupType() == 4) {
                String finalLink2 = ApiUrls.webBaseUrl + "/smallproduct?id=" + listBean.getId();
                // 跳转H5页面
                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                intent.putExtra("link", finalLink2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {//普通拼团
                // All other cards open PintuanMainActivity with the id, srSkuId and a fixed
                // channel of "1".
                Intent intent = new Intent(context, PintuanMainActivity.class);
                intent.putExtra("id", listBean.getId());
                intent.putExtra("srSkuId", listBean.getSrSkuId());
                intent.putExtra("channel", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listeners) {
        this.listener = listeners;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //布局转换
    private View createTabView(final int position, final MainNewDataReq.DatasBean.PortraitBean bean) {
        // Inflated without a parent, because TabLayout hosts it as the tab's custom view.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item_view, null);
        TextView tab_title = view.findViewById(R.id.tv_tab);
        tab_title.setText(bean.getName());
        // Tab 0 starts bold with the selected background to match the list bound first in
        // bindTabModule; later changes are styled by the tab listener.
        if (position == 0) {//第一个选项设置成默认
            tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_title.setBackgroundResource(R.drawable.img_tab_select);
        } else {
            tab_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tab_title.setBackgroundResource(R.drawable.img_tab_unselect);
        }
        return view;
    }
}
