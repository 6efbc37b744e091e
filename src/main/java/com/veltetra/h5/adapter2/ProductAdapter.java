/*
 * Renders a list of commodity or post entries in a RecyclerView. Each row is one inflated view
 * that holds three layouts, and visibility switches pick one per bind: a two-column card when
 * listType is 2 or pageType is "2", otherwise a horizontal standard card or a vertical card with
 * up to three SKU thumbnails. Callers set the page parameters and display mode, then call setData,
 * which also gives each row a random extra image height. Row taps go through openDetail, which
 * picks a destination from productType, groupType, pageType and artType, while name and avatar
 * taps open the user's profile. The cart button reports to the caller's OnItemClickListener, and
 * the nested SkuAdapter sends its taps back to the parent row's openDetail.
 */
package com.veltetra.h5.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.custom_view.AutoLineFeedLayoutManager;
import com.veltetra.h5.main_attention.bean.ItemCommodityReq;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_mn.adapter.LabelAdapter;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.ScreenUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> implements View.OnClickListener {
    /**
     * Used to start activities and to load images. Every intent started here sets
     * FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can start them.
     */
    private Context context;
    /**
     * The list passed to setData. Each adapter position indexes both this list and itemHeights, so
     * the two must keep the same length.
     */
    private List<ItemCommodityReq.DatasBean.ContentBean> items;
    /**
     * Receives cart-button taps and taps routed through this class's own onClick. Null means those
     * taps are ignored.
     */
    private OnItemClickListener itemClickListener = null;
    /**
     * Only checked for emptiness. A non-empty value shows the cart button and hides the user name
     * on the standard card.
     */
    private String shoppingCartId;
    /**
     * A value of 2 selects the two-column card layout, the same as pageType "2" does.
     */
    private int listType;
    /**
     * The string "2" switches both binding and openDetail into post mode, which uses artType
     * instead of product data.
     */
    private String pageType;
    //优惠ids
    private String disRulesIds;
    /**
     * A value of 1 forces the horizontal standard card in bindSkuItem, whatever the item's
     * showType is. It is written by both setDisRules and setDisplayMode.
     */
    private int displayMode;
    /**
     * Extra image height in pixels for each position, from 0 to 49, added in the two-column card.
     * It is rebuilt on every setData.
     */
    private List<Integer> itemHeights;

    /**
     * Only the context is stored. items stays null until setData runs, and getItemCount reads
     * items.size(), so setData must come before the RecyclerView asks for the count.
     */
    public ProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Opens the profile of the row's user and passes a selectPosition tab index. The index is 0
     * when userType contains "30" and 2 otherwise, so "30" and "130" both give 0. An empty or null
     * list does nothing.
     */
    private void openPersonalDetails(int position) {
        if (items != null && items.size() != 0) {
            Intent intent = new Intent(context, PersonalDetailsActivity.class);
            intent.putExtra("userId", items.get(position).getUserId());
            if (items.get(position).getUserType().contains("30")) {
                intent.putExtra("selectPosition", 0);
            } else {
                intent.putExtra("selectPosition", 2);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches of the ternary yield items.size(). An empty list gives 0 rows.
        return items.size() != 0 ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {

        // The tag is the Integer position stored by onBindViewHolder, and the cast unboxes it.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Picks the destination in a fixed order: productType 9, then groupType 4, then post mode,
     * then the default group-buy screen. For example, productType 9 wins even in post mode. An
     * entry with productType 9, id 12 and blinboxId 5 loads webBaseUrl +
     * "/rollMachine?productId=12&blinboxId=5".
     */
    private void openDetail(int position) {
        if (items != null && items.size() != 0) {
            ItemCommodityReq.DatasBean.ContentBean datasBean = items.get(position);
            int productType = datasBean.getProductType();
            if (productType == 9) {
                int blinboxId = datasBean.getBlinboxId();
                int productId = datasBean.getId();
                String path = ApiUrls.webBaseUrl + "/rollMachine?productId=" + productId + "&blinboxId=" + blinboxId;
                // The intent is built with the application context but started with the adapter's
                // context. FLAG_ACTIVITY_NEW_TASK makes that valid from any context.
                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                intent.putExtra("link", path);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            } else if (items.get(position).getGroupType() == 4) {
                String path = ApiUrls.webBaseUrl + "/smallproduct?id=" + items.get(position).getId();
                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                intent.putExtra("link", path);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(pageType) && pageType.equals("2")) {
                String artType = datasBean.getArtType();
                int artId = datasBean.getId();
                if (!TextUtils.isEmpty(artType)) {
                    if (artType.equals("2")) {
                        Intent intent = new Intent(context, PingtieDetailsActivity.class);
                        intent.putExtra("id", artId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, InformationDetailsActivity.class);
                        intent.putExtra("id", artId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    }
                }
            } else {
                // The default path passes the item id, the current disRulesIds and a fixed channel
                // "2". disRulesIds is whatever setDisRules last stored and may be null.
                Intent intent = new Intent(context, PintuanMainActivity.class);
                intent.putExtra("id", items.get(position).getId());
                intent.putExtra("disRulesIds", disRulesIds);
                intent.putExtra("channel", "2");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout holds the views for all three row styles. onBindViewHolder decides which are
        // visible, so a recycled holder must have every relevant view reset on each bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shang_pin_view, parent, false);
        ProductViewHolder productViewHolder = new ProductViewHolder(view, context);
        // This listener routes taps to onClick and the caller's listener. onBindViewHolder
        // replaces it on itemView with one that calls openDetail.
        view.setOnClickListener(this);
        return productViewHolder;
    }

    /**
     * Stores the list reference and computes fresh random heights. No notify method is called
     * here, so the RecyclerView only redraws once one is issued.
     */
    public void setData(List<ItemCommodityReq.DatasBean.ContentBean> list) {
        this.items = list;
        computeItemHeights(list);
    }

    /**
     * Stores the values read later by onBindViewHolder and openDetail. They take effect on the
     * next bind.
     */
    public void setPageParams(String shoppingCartId, int listType, String pageType) {
        this.shoppingCartId = shoppingCartId;
        this.listType = listType;
        this.pageType = pageType;
    }

    /**
     * Sets the discount rule ids passed by openDetail's default intent, and also overwrites
     * displayMode.
     */
    public void setDisRules(String disRulesIds, int displayMode) {
        this.disRulesIds = disRulesIds;
        this.displayMode = displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        // Stores the position for onClick before the list check, so even an unbound holder carries
        // a valid tag.
        holder.itemView.setTag(position);
        if (items != null && items.size() != 0) {
            ItemCommodityReq.DatasBean.ContentBean itemCommodity = items.get(position);
            String userImageUrl = itemCommodity.getHeadimg();
            String title = itemCommodity.getTitle();
            final String url = itemCommodity.getPhoto();
            String words = itemCommodity.getNickname();
            List<ItemCommodityReq.DatasBean.SkuListBean> skuList = itemCommodity.getSkuList();
            String artType = itemCommodity.getArtType();
            String content = itemCommodity.getContent();
            String videoUrl = itemCommodity.getVideoUrl();
            int coinRatio = itemCommodity.getCoinRatio();

            // The two-column branch. It hides both standard-card layouts and shows skuContainer,
            // and listType 2 alone is enough to enter it.
            if (listType == 2 || (!TextUtils.isEmpty(pageType) && pageType.equals("2"))) {
                holder.skuContainer.setVisibility(View.VISIBLE);
                holder.horizontalLayout.setVisibility(View.GONE);
                holder.verticalLayout.setVisibility(View.GONE);

                // Post mode. It hides the countdown, buy row and tags, and shows the author's
                // avatar.
                if (!TextUtils.isEmpty(pageType) && pageType.equals("2")) {
                    //是否隐藏活动剩余时间和购买
                    {
                        //头像
                        holder.horizontalTimeText.setVisibility(View.GONE);
                        holder.buyLayout.setVisibility(View.GONE);
                        holder.skuRecycler.setVisibility(View.GONE);
                        holder.userHeadImage.setVisibility(View.VISIBLE);
                    }
                    //标题(内容)和图片张数
                    {
                        // For artType "2" the title falls back to the content when empty. The
                        // picture count comes from the comma-separated photo string:
                        // "a.jpg,b.jpg,c.jpg" splits into 3 and shows "3张", while a single entry
                        // hides the count.
                        if ("2".equals(artType)) {
                            if (TextUtils.isEmpty(title)) {
                                holder.horizontalTitle.setText(content);
                            } else {
                                holder.horizontalTitle.setText(title);
                            }
                            String[] imgUrl = url.split(",");
                            if (null == imgUrl || imgUrl.length <= 1) {
                                holder.picNumText.setVisibility(View.GONE);
                            } else {
                                holder.picNumText.setVisibility(View.VISIBLE);
                                holder.picNumText.setText(imgUrl.length + "张");
                            }
                        } else {
                            holder.horizontalTitle.setText(title);
                            holder.picNumText.setVisibility(View.GONE);
                        }
                    }
                    //视频标识
                    {
                        // The video badge shows whenever the entry has a non-empty videoUrl.
                        if (TextUtils.isEmpty(videoUrl)) {
                            holder.videoIcon.setVisibility(View.GONE);
                        } else {
                            holder.videoIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    //绑定头像
                    loadImage(holder.userHeadImage, userImageUrl);
                } else {
                    // Product mode in the two-column card. It restores the views that post mode
                    // hides, since the holder may have shown a post before.
                    holder.horizontalTimeText.setVisibility(View.VISIBLE);
                    holder.buyLayout.setVisibility(View.VISIBLE);
                    holder.skuRecycler.setVisibility(View.VISIBLE);
                    holder.userHeadImage.setVisibility(View.GONE);
                    //标题
                    holder.horizontalTitle.setText(itemCommodity.getTitle());
                    //购买数量
                    holder.buyCountText.setText((itemCommodity.getTotal() + "人已买"));
                    //价格
                    CommonUtils.setPriceText(context, "￥" + CommonUtils.formatPrice(itemCommodity.getPrice()), holder.horizontalPriceText, 12, 17);
                    //活动结束时间
                    String toDayTime = CommonUtils.formatTime(System.currentTimeMillis());
                    try {
                        // On a ParseException the text is cleared, so a recycled holder does not
                        // keep the previous item's time.
                        String endTimeByTimeStamp = CommonUtils.getRemainingTime(itemCommodity.getEndTime(), toDayTime);
                        holder.horizontalTimeText.setText(("距结束还剩：" + endTimeByTimeStamp));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.horizontalTimeText.setText("");
                    }
                    //自定义标签
                    bindCustomLabels(holder.skuRecycler, itemCommodity);
                }
                //用户名字
                holder.nameText.setText((words.length() > 7 ? words.substring(0, 7) + "..." : words + " "));
                //加载图片
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.horizontalImage.getLayoutParams();
                // The integer division runs before the cast to float. A 1080-pixel screen gives
                // (1080 - 24) / 2 = 528.
                float halfWidth = (float) ((ScreenUtils.getScreenWidth(holder.horizontalImage.getContext()) - 24) / 2);
                // The same half-width is written into the weight as well as used for the height.
                layoutParams.weight = (int) halfWidth;
                // The height is the half-width plus this row's random extra. For example, 528 + 18
                // gives 546, which staggers card heights.
                layoutParams.height = (int) (halfWidth + (float) itemHeights.get(position).intValue());
                holder.horizontalImage.setLayoutParams(layoutParams);
                loadProductImage(holder.horizontalImage, itemCommodity);

                //创意币
                if (coinRatio != 0) {
                    holder.coinLayout.setVisibility(View.VISIBLE);
                    holder.coinText.setText("创意币最高可抵" + coinRatio + "%");
                    holder.skuRecycler.setVisibility(View.GONE);
                } else {
                    holder.coinLayout.setVisibility(View.GONE);
                }

            } else {
                // The standard branch hides the two-column container. bindSkuItem then chooses
                // between the horizontal and vertical layouts.
                holder.skuContainer.setVisibility(View.GONE);
                bindSkuItem(holder, position, itemCommodity, userImageUrl, title, skuList);
            }
        }
        //绑定监听事件
        holder.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // This replaces the listener set in onCreateViewHolder, so a row tap calls openDetail
        // rather than the caller's listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        //直接跳到个人页面
        holder.userNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalDetails(position);
            }
        });
        //直接跳到个人页面
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalDetails(position);
            }
        });
        //直接跳到个人页面
        holder.userHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalDetails(position);
            }
        });
    }

    /**
     * 得到随机的图片高度
     *
     * @param list
     */
    private void computeItemHeights(List<ItemCommodityReq.DatasBean.ContentBean> list) {
        // Math.random() returns a value in [0, 1), and the int cast truncates it, so each value is
        // 0 to 49. For example, 0.37 gives 18.
        itemHeights = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            itemHeights.add((int) (50 * Math.random()));
        }
    }

    private void bindSkuItem(ProductViewHolder holder, int position, ItemCommodityReq.DatasBean.ContentBean itemCommodity, String userImageUrl, String title, List<ItemCommodityReq.DatasBean.SkuListBean> skuList) {
        // displayMode 1 always gives the standard card. Otherwise only showType 1 gives the
        // vertical SKU grid.
        if (displayMode == 1) {
            bindStandardItem(holder, itemCommodity);
        } else {
            //是否是按SKU展示类型
            if (itemCommodity.getShowType() == 1) {
                holder.horizontalLayout.setVisibility(View.GONE);
                holder.verticalLayout.setVisibility(View.VISIBLE);
                loadImage(holder.verticalHead, userImageUrl);
                holder.verticalContent.setText(title);
                // With no SKUs the grid's adapter is cleared before returning, so it does not keep
                // the adapter of whatever item this holder showed before.
                if (skuList == null || skuList.size() == 0) {
                    holder.gridRecycler.setAdapter(null);
                    return;
                }
                // Only the first three SKUs are shown, matching the three-column grid. subList is
                // a view of the entry's own list.
                if (skuList.size() > 3) {
                    skuList = skuList.subList(0, 3);
                }
                // A new child adapter is made on every bind. Tapping any SKU opens the parent
                // row's detail, not a SKU-specific page.
                SkuAdapter childAdapter = new SkuAdapter(context, skuList);
                holder.gridRecycler.setAdapter(childAdapter);
                childAdapter.setSkuClickListener(new SkuAdapter.OnSkuClickListener() {
                    @Override
                    public void onSkuClick(View view, int pos) {
                        openDetail(position);
                    }
                });
            } else {
                bindStandardItem(holder, itemCommodity);
            }
        }
    }

    /**
     * A url containing "http" is used as-is for both image and thumbnail. Any other value is
     * treated as a path and gets a different host prefix for each, with an extra query suffix on
     * the thumbnail.
     */
    private void loadImage(ImageView imageView, String url) {
        String thumbnail;
        String showImageUrl;
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            showImageUrl = url;
            thumbnail = url;
        } else {
            thumbnail = "https://img.cdn.example" + url + "?imageMogr2/iradius/5";
            showImageUrl = "https://file.cdn.example" + url;
        }
        CommonUtils.loadHeadImage(context, showImageUrl, thumbnail, imageView);
    }

    /**
     * Shows the horizontal card and fills its countdown, price, tags, type badge, points, cart
     * button and coin line.
     */
    private void bindStandardItem(ProductViewHolder holder, ItemCommodityReq.DatasBean.ContentBean itemCommodity) {
        holder.horizontalLayout.setVisibility(View.VISIBLE);
        holder.verticalLayout.setVisibility(View.GONE);
        loadProductImage(holder.productImage, itemCommodity);
        //活动结束时间
        String toDayTime = CommonUtils.formatTime(System.currentTimeMillis());
        String endTimeByTimeStamp = null;
        String startTimeByTimeStamp = null;
        String activityStartTime = null;
        // If any parse throws, the values not yet assigned stay null. A null activityStartTime
        // then clears the countdown text, so a recycled holder does not keep old text.
        try {
            endTimeByTimeStamp = CommonUtils.getDurationText(itemCommodity.getEndTime(), toDayTime);
            startTimeByTimeStamp = CommonUtils.getDurationText(itemCommodity.getStartTime(), toDayTime);
            activityStartTime = CommonUtils.toTimestampMillis(itemCommodity.getStartTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long toDayTimeStamp = System.currentTimeMillis();
        if (activityStartTime == null) {
            holder.endTimeText.setText("");
        } else if (toDayTimeStamp < Long.parseLong(activityStartTime)) {
            holder.endTimeText.setText(("距开团还有：" + startTimeByTimeStamp));
        } else {
            holder.endTimeText.setText(("距结束还剩：" + endTimeByTimeStamp));
        }

        //标题
        holder.titleText.setText(itemCommodity.getTitle());
        //购买数量
        holder.joinNumText.setText((itemCommodity.getTotal() + "人已买"));
        //用户名字
        holder.userNameText.setText(itemCommodity.getNickname() + " ");
        //价格
        CommonUtils.setPriceText(context, "￥" + CommonUtils.formatPrice(itemCommodity.getPrice()), holder.priceText, 12, 16);
        //自定义标签
        bindCustomLabels(holder.labelRecycler, itemCommodity);
        //商品类型标签（1-原创 3-秒杀 4-现货）
        int productType = itemCommodity.getProductType();
        // Product types 1, 3 and 4 each get their own badge. Every other type hides the badge, so
        // a recycled holder does not show a stale one.
        if (productType == 1) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.type_yuanchuang);
        } else if (productType == 3) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.type_miaosha);
        } else if (productType == 4) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.type_xianhuo);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }
        //积分倍数
        int pointDouble = itemCommodity.getPointDouble();
        // A point multiple of 0 hides both the icon and the text. For example, 2 shows "2倍积分".
        if (pointDouble == 0) {
            holder.pointsIcon.setVisibility(View.GONE);
            holder.pointsText.setVisibility(View.GONE);
        } else {
            holder.pointsIcon.setVisibility(View.VISIBLE);
            holder.pointsText.setVisibility(View.VISIBLE);
            holder.pointsText.setText(pointDouble + "倍积分");
        }
        // A non-empty shoppingCartId swaps the user name for the cart button. Empty or null shows
        // the name.
        if (!TextUtils.isEmpty(shoppingCartId)) {
            holder.cartButton.setVisibility(View.VISIBLE);
            holder.userNameText.setVisibility(View.GONE);
        } else {
            holder.cartButton.setVisibility(View.GONE);
            holder.userNameText.setVisibility(View.VISIBLE);
        }
        //增加创意币
        int coinRatio = itemCommodity.getCoinRatio();
        // A coin ratio hides labelRecycler. This must run after bindCustomLabels, which would
        // otherwise make it visible again.
        if (coinRatio != 0) {
            holder.coinLayoutHorizontal.setVisibility(View.VISIBLE);
            holder.coinTextHorizontal.setText("创意币最高可抵" + coinRatio + "%");
            holder.labelRecycler.setVisibility(View.GONE);
        } else {
            holder.coinLayoutHorizontal.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null label list hides the given RecyclerView. Otherwise a new LabelAdapter is
     * attached on every bind.
     */
    private void bindCustomLabels(RecyclerView view, ItemCommodityReq.DatasBean.ContentBean itemCommodity) {
        //自定义标签
        List<String> customLabel = itemCommodity.getCustomLabel();
        if (customLabel == null || customLabel.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            //自定义标签
            LabelAdapter labelAdapter2 = new LabelAdapter(context, customLabel);
            view.setVisibility(View.VISIBLE);
            view.setAdapter(labelAdapter2);
        }
    }

    /**
     * photoNew falls back to photo when empty, and only the first comma-separated entry is used.
     * For example, "a.jpg,b.jpg" uses "a.jpg". A non-empty videoImage replaces the main image, but
     * the thumbnail still comes from the photo.
     */
    private void loadProductImage(ImageView imageView, ItemCommodityReq.DatasBean.ContentBean itemCommodity) {
        String photoNew = itemCommodity.getPhotoNew();
        String photo = itemCommodity.getPhoto();
        String videoImage = itemCommodity.getVideoImage();
        if (TextUtils.isEmpty(photoNew)) {
            photoNew = photo;
        }
        String thumbnail = "https://img.cdn.example" + photoNew.split(",")[0] + "?imageView2/1/w/10/h/10";
        // Builds the full-size image address from the same first photo entry, with the numeric
        // size arguments passed to CommonUtils.getImageUrl.
        String showImageUrl = CommonUtils.getImageUrl(photoNew.split(",")[0], 330, 303, 303);
        if (!TextUtils.isEmpty(videoImage)) {
            showImageUrl = videoImage;
        }
        CommonUtils.loadImageWithThumbnail(context, showImageUrl, thumbnail, imageView);
    }

    /**
     * The listener receives cart-button taps with the bound position.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shows the SKU thumbnails and prices inside the vertical card's three-column grid. The list
     * it gets has already been cut to at most three entries.
     */
    public static class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.SkuViewHolder> {
        private List<ItemCommodityReq.DatasBean.SkuListBean> skus;
        private Context context;
        private OnSkuClickListener skuClickListener
                = null;

        public SkuAdapter(Context context, List<ItemCommodityReq.DatasBean.SkuListBean> skuList) {
            this.context = context;
            this.skus = skuList;
        }

        @Override
        public int getItemCount() {
            // Counts every entry of the list given at construction.
            return skus.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SkuViewHolder holder, final int position) {

            // Each thumbnail gets a small preview address and a full address built from the SKU
            // icon path.
            if (skus != null && skus.size() != 0) {
                ItemCommodityReq.DatasBean.SkuListBean commodityBean = skus.get(position);
                String icon = commodityBean.getIcon();
                String itemPrice = commodityBean.getItemPrice();
                //加载缩略图
                String thumbnail = "https://img.cdn.example" + icon + "?imageView2/1/w/20/h/20";
                String showImageUrl = CommonUtils.getImageUrl(icon, 330, 189, 189);
                CommonUtils.loadImageWithThumbnail(context, showImageUrl, thumbnail, holder.icon);
                // A char plus a String concatenates into text, so this prints the currency sign
                // before the price string.
                holder.priceText.setText('￥' + itemPrice);
            }
            // skuClickListener must be set before a tap, since it is called without a null check.
            // The parent adapter sets it right after creating the child adapter.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    skuClickListener.onSkuClick(v, position);
                }
            });
        }


        @NonNull
        @Override
        public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shang_pin_item_child, parent, false);
            return new SkuViewHolder(view);
        }

        /**
         * Set once by ProductAdapter.bindSkuItem. Each tap is forwarded to openDetail of the
         * parent row.
         */
        public void setSkuClickListener(OnSkuClickListener skuClickListener) {
            this.skuClickListener = skuClickListener;
        }

        public interface OnSkuClickListener {
            void onSkuClick(View view, int position);
        }

        public class SkuViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView priceText;

            public SkuViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.img_icon);
                priceText = itemView.findViewById(R.id.text_price);
            }
        }
    }

    /**
     * Holds the views of every row style in one holder, because onBindViewHolder switches
     * visibility instead of using view types.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView titleText;
        public TextView endTimeText;
        public TextView joinNumText;
        public TextView userNameText;
        public TextView priceText;
        public ImageView typeIcon;
        public RelativeLayout horizontalLayout;
        public LinearLayout verticalLayout;
        public LinearLayout skuContainer;
        public ImageView verticalHead;
        public TextView verticalContent;
        public RecyclerView gridRecycler;
        public RecyclerView skuRecycler;
        public ImageView cartButton;
        public ImageView horizontalImage;
        public TextView horizontalTitle;
        public TextView buyCountText;
        public TextView nameText;
        public TextView horizontalPriceText;
        public TextView horizontalTimeText;
        public RecyclerView labelRecycler;
        public RelativeLayout buyLayout;
        public ImageView userHeadImage;
        public ImageView videoIcon;
        public TextView picNumText;
        public ImageView pointsIcon;
        public TextView pointsText;
        //创意币
        public LinearLayout coinLayout;
        public TextView coinText;
        public TextView coinTextHorizontal;
        public LinearLayout coinLayoutHorizontal;

        public ProductViewHolder(View itemView, Context context) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_img_view);
            pointsIcon = itemView.findViewById(R.id.img_jifen);
            titleText = itemView.findViewById(R.id.text_commodity_title);
            endTimeText = itemView.findViewById(R.id.text_end_time);
            priceText = itemView.findViewById(R.id.text_price);
            joinNumText = itemView.findViewById(R.id.text_join_num);
            userNameText = itemView.findViewById(R.id.text_user_name);
            pointsText = itemView.findViewById(R.id.tv_jifen_num);
            typeIcon = itemView.findViewById(R.id.img_product_type);

            horizontalLayout = itemView.findViewById(R.id.ll_item_horizontal);
            verticalLayout = itemView.findViewById(R.id.ll_item_vertical);
            verticalHead = itemView.findViewById(R.id.item_vertical_head);
            verticalContent = itemView.findViewById(R.id.item_vertical_content);
            gridRecycler = itemView.findViewById(R.id.item_recycler_view);
            skuRecycler = itemView.findViewById(R.id.recyclerView_sku);
            cartButton = itemView.findViewById(R.id.img_shoppingcar);
            skuContainer = itemView.findViewById(R.id.ll_sku_View);

            horizontalImage = itemView.findViewById(R.id.iv_img);
            horizontalTitle = itemView.findViewById(R.id.tv_title);
            buyCountText = itemView.findViewById(R.id.text_buy);
            nameText = itemView.findViewById(R.id.tv_name);
            horizontalPriceText = itemView.findViewById(R.id.tv_price);
            horizontalTimeText = itemView.findViewById(R.id.text_time);
            labelRecycler = itemView.findViewById(R.id.recyclerView);
            buyLayout = itemView.findViewById(R.id.rl_buy);
            userHeadImage = itemView.findViewById(R.id.user_head_img);
            videoIcon = itemView.findViewById(R.id.img_video);
            picNumText = itemView.findViewById(R.id.text_pintie_img_num);
            //创意币
            coinLayout = itemView.findViewById(R.id.ll_main_coin);
            coinText = itemView.findViewById(R.id.text_coin);
            coinTextHorizontal = itemView.findViewById(R.id.text_coin_horizontal);
            coinLayoutHorizontal = itemView.findViewById(R.id.ll_main_coin_horizontal);

            // Layout managers are set once per holder and kept across binds: a three-column grid
            // for SKUs, and line-wrapping managers for the label lists.
            gridRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            AutoLineFeedLayoutManager layoutManager = new AutoLineFeedLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            labelRecycler.setLayoutManager(layoutManager);
            AutoLineFeedLayoutManager layoutManager2 = new AutoLineFeedLayoutManager();
            layoutManager2.setAutoMeasureEnabled(true);
            skuRecycler.setLayoutManager(layoutManager2);
        }
    }
}
