/*
 * Feeds a RecyclerView with recommendation cards built from a list of content beans, in one of two
 * layouts chosen by a mode string. Mode "2" shows a post-style card with an avatar, an image count
 * and a video marker. Any other mode shows a product card with a price, a badge before the title
 * and a bought-count line. setItems must run before binding, because it stores the list and mode
 * and draws one random width per item. Each bind sizes the main image to half the screen, picks
 * and loads an image URL, and wires taps to the listener or to a user profile screen.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainPintuantuijianReq;
import com.veltetra.h5.custom_view.AutoLineFeedLayoutManager;
import com.veltetra.h5.main_mn.adapter.LabelAdapter;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CenteredImageSpan;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.DensityUtils;
import com.veltetra.h5.utils.ScreenUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.List;

public class MainRevisionRecommendAdapter extends RecyclerView.Adapter<MainRevisionRecommendAdapter.ViewHolder> {

    /**
     * The caller's list as passed to setItems, not a copy. While it is unset, getItemCount reports
     * zero items.
     */
    private List<MainPintuantuijianReq.DatasBean.ContentBean> items;
    private MainRevisionRecommendAdapter.RecommendItemClickListener itemClickListener;
    private Context context;
    /**
     * One width from 320 to 359 per item, indexed like items. It is used as the divisor when an
     * item carries no width of its own.
     */
    private List<Integer> randomWidths;
    /**
     * "2" selects the post-style card. onBindViewHolder compares it with equals, so it must be
     * non-null before the first bind.
     */
    private String mode;

    public MainRevisionRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public MainRevisionRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the layout params apply, but not attached, because
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.revision_recommend_item_view, parent, false);
        return new MainRevisionRecommendAdapter.ViewHolder(itemView, context);
    }

    /**
     * Replaces the list and mode and rebuilds randomWidths to the new size. items must be non-null
     * here. The RecyclerView is not notified, so the caller must do that.
     */
    public void setItems(List<MainPintuantuijianReq.DatasBean.ContentBean> items, String mode) {
        this.items = items;
        this.mode = mode;
        generateRandomWidths(items);
    }

    public void setOnItemClickListener(MainRevisionRecommendAdapter.RecommendItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(MainRevisionRecommendAdapter.ViewHolder holder, int position) {
        // Skips a bind that arrives while the list is unset or empty.
        if (items == null || items.size() == 0) {
            return;
        }
        MainPintuantuijianReq.DatasBean.ContentBean item = items.get(position);
        String pdId = item.getPdId();
        int supportId = item.getSupportId();
        int productType = item.getProductType();
        int isStraight = item.getIsStraight();
        List<String> tag_list = item.getCustomLabel();
        String artType = item.getArtType();
        String title = item.getTitle();
        String content = item.getContent();
        String headimg = item.getHeadimg();
        String photo = item.getPhoto();
        String photoNew = item.getPhotoNew();
        String videoImgUrl = item.getVideoImage();
        int coinRatio = item.getCoinRatio();

        holder.tv_name.setText(item.getNickname());
        // Post-style card: the price and bought lines are hidden and the avatar is shown.
        if (mode.equals("2")) {
            // 显示图片数量
            if (artType.equals("2")) {
                // For art type "2", photo holds comma-separated URLs. The count is shown only when
                // there is more than one, e.g. "a,b,c" gives 3张.
                String[] urls = photo.split(",");
                if (urls != null && urls.length > 1) {
                    holder.text_pintie_img_num.setVisibility(View.VISIBLE);
                    holder.text_pintie_img_num.setText(urls.length+"张");
                } else {
                    holder.text_pintie_img_num.setVisibility(View.GONE);
                }
                // These posts may have no title, so the content text stands in for it.
                if (TextUtils.isEmpty(title)) {
                    holder.itemTitle.setText(content);
                } else {
                    holder.itemTitle.setText(title);
                }
            } else {
                holder.itemTitle.setText(title);
                holder.text_pintie_img_num.setVisibility(View.GONE);
            }
            // The play marker follows whether a video cover image is present.
            if(TextUtils.isEmpty(videoImgUrl)) {
                holder.img_video.setVisibility(View.GONE);
            } else {
                holder.img_video.setVisibility(View.VISIBLE);
            }
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_bought.setVisibility(View.GONE);
            holder.user_head_img.setVisibility(View.VISIBLE);

            //方圆头像
            if (!TextUtils.isEmpty(headimg)) {
                // A value containing http is used as a full URL for both URL arguments. Otherwise
                // it is a path joined to two CDN hosts: a plain one, and one with an
                // image-processing query.
                if (headimg.contains("http")) {
                    CommonUtils.loadAvatarImage(context, headimg, headimg, holder.user_head_img);
                } else {
                    String url = "https://pic-cdn.example" + headimg + "?imageMogr2/iradius/5";
                    String original = "https://file-cdn.example" + headimg;
                    CommonUtils.loadAvatarImage(context, original, url, holder.user_head_img);
                }
            } else {
                // Cancels any pending load and removes the image left by a recycled holder, so an
                // empty avatar never shows the previous item's picture.
                Glide.with(context).clear(holder.user_head_img);
                holder.user_head_img.setImageDrawable(null);
            }

        } else {
            // Product card: the price and bought count are shown and the avatar is hidden.
            // bindPriceAndTitle fills these views.
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_bought.setVisibility(View.VISIBLE);
            holder.user_head_img.setVisibility(View.GONE);

            // 标题前添加小标签
            bindPriceAndTitle(holder, item, pdId, supportId, productType, isStraight);

        }

        // 动态设置图片高度
        ViewGroup.LayoutParams params = holder.mImage.getLayoutParams();
        // The column width is the screen width minus 24, halved; e.g. a 1080-wide screen gives
        // 528. The cast below assumes the image sits in a LinearLayout, and this width is stored
        // as its weight.
        float itemWidth = (ScreenUtils.getScreenWidth(holder.mImage.getContext()) - 24) / 2;
        int width = (int) itemWidth;
        ((LinearLayout.LayoutParams) params).weight = width;
        float nRatio;
        // nRatio scales the item's own width to the column. With itemWidth 528 and width "1056",
        // nRatio is 0.5. With no width, the item's random width is used instead, e.g. 330 gives
        // 1.6. width must be a decimal integer string, or parseInt throws.
        if (item.getWidth() != null && !item.getWidth().equals("")) {
            nRatio = (0f + itemWidth) / (Integer.parseInt(item.getWidth()));
        } else {
            nRatio = (0f + itemWidth) / randomWidths.get(position);
        }
        int height;
        // The item height is scaled by nRatio and capped at 400. At nRatio 0.5, "600" gives 300,
        // while "1000" gives 500 and is capped to 400. With no height, the column width plus a
        // random 0 to 99 is used, uncapped, and it changes on every bind.
        if (item.getHeight() != null && !item.getHeight().equals("")) {
            height = (int) (Integer.parseInt(item.getHeight()) * nRatio);
            if (height >= 400) {
                height = 400;
            }
        } else {
            height = (int) (itemWidth + Math.random() * 100);
        }
        // A zero result, e.g. height "0" or a scaled value under one pixel, falls back to 400.
        // height is kept in step because the thumbnail URL below uses it.
        if (height == 0) {
            ((LinearLayout.LayoutParams) params).height = 400;
            height = 400;
        } else {
            ((LinearLayout.LayoutParams) params).height = height;
        }
        holder.mImage.setLayoutParams(params);

        // The first URL in photo is the default, and a non-empty photoNew replaces it. photo must
        // not be null.
        String imgUrl = photo.split(",")[0];
        if (!TextUtils.isEmpty(photoNew)) {
            imgUrl = photoNew;
        }

        // In mode "2", an existing video cover is kept and only a missing one is built from
        // imgUrl. Other modes always build a thumbnail URL from imgUrl with the computed width and
        // height, and ignore the video image.
        if (!TextUtils.isEmpty(mode) && mode.equals("2")) {
            if (TextUtils.isEmpty(videoImgUrl)) {
                videoImgUrl =  CommonRedirectUtils.buildImageUrl(imgUrl);
            }
        } else {
            videoImgUrl = CommonUtils.buildThumbnailUrl(imgUrl, 330, width, height);
        }
        CommonUtils.loadRoundedImage(context, videoImgUrl, holder.mImage, 5);

        // Labels show only outside mode "2" and only when the item has any. A new LabelAdapter is
        // set on every bind.
        if (mode.equals("2") || tag_list == null || tag_list.size() == 0) {
            holder.recyclerView_tag.setVisibility(View.GONE);
        } else {
            holder.recyclerView_tag.setVisibility(View.VISIBLE);
            // 创建适配器对象
            LabelAdapter mAdapter = new LabelAdapter(context, tag_list);
            // 设置适配器
            holder.recyclerView_tag.setAdapter(mAdapter);
        }

        // 创意币抵扣比例
        if (coinRatio != 0) {
            // A nonzero coin ratio shows the coin line and hides the labels, even ones the step
            // above just made visible, so this step must stay after it. For example, 20 shows
            // 创意币最高可抵20%.
            holder.ll_main_coin.setVisibility(View.VISIBLE);
            holder.text_coin.setText("创意币最高可抵"+coinRatio+"%");
            holder.recyclerView_tag.setVisibility(View.GONE);
        } else {
            holder.ll_main_coin.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture the position given to this bind, which
        // is the position a tap reports.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        // 昵称点击事件
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalDetails(position);
            }
        });
        // The nickname and the avatar both open the same profile screen.
        holder.user_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalDetails(position);
            }
        });
    }

    /**
     * Starts the profile screen with the item's user id and type. A user type containing "30" sets
     * selectPosition 0, and any other type sets 2. The new-task flag allows starting it from a
     * context that is not an Activity.
     */
    private void openPersonalDetails(int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        // 个人详情页
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("userId", items.get(position).getUserId());
        intent.putExtra("userType", items.get(position).getUserType());
        if (items.get(position).getUserType().contains("30")) {
            intent.putExtra("selectPosition", 0);
        } else {
            intent.putExtra("selectPosition", 2);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fills the product card: the price with a smaller currency sign, the title with an optional
     * badge, and a count whose suffix depends on the kind of sale.
     */
    private void bindPriceAndTitle(ViewHolder holder, MainPintuantuijianReq.DatasBean.ContentBean item,
                                   String pdId, int supportId,  int productType, int isStraight) {
        // 显示价格
        String priceStr = "￥" + CommonUtils.formatTwoDecimals(item.getPrice());
        SpannableString sp = new SpannableString(priceStr);
        // The sign at index 0 is drawn at 12dp and everything from index 1 at 17dp, so only ￥ is
        // smaller.
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 12.0F)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(context, 17.0F)), 1, priceStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.tv_price.setText(sp);

        if (TextUtils.isEmpty(item.getTitle())) {
            holder.itemTitle.setVisibility(View.GONE);
        } else {
            holder.itemTitle.setVisibility(View.VISIBLE);
            Drawable drawable = null;
            // Badge precedence is straight items first, then productType 4, then productType 0.
            // Other types get no badge.
            if (isStraight == 1) {
                drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.img_cash_straight);
            } else if (productType == 4) {
                drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.img_cash_goods);
            } else if (productType == 0) {
                drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.img_presell_shopping);
            }

            if (drawable != null) {
                // The leading space is the placeholder the image span replaces, so the title text
                // starts at index 1. The badge is fixed at 70 by 35 pixels.
                SpannableString badgedTitle = new SpannableString(" " + item.getTitle());
                drawable.setBounds(0, 0, 70, 35);
                badgedTitle.setSpan(new CenteredImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.itemTitle.setText(badgedTitle);
            } else {
                holder.itemTitle.setText(item.getTitle());
            }
        }

        String string = "人已买";
        // A pdId that is neither empty nor the text "null" gives 人已拼. Otherwise a nonzero
        // supportId gives 人已筹, and anything else gives 人已买. For example, total 12 with supportId 5
        // and no pdId shows 12人已筹.
        if (!TextUtils.isEmpty(pdId) && !pdId.equals("null")) {
            string = "人已拼";
        } else {
            if (supportId != 0) {
                string = "人已筹";
            } else {
                string = "人已买";
            }
        }
        holder.tv_bought.setText(item.getTotal() + string);
    }

    /**
     * Holds the card's views. The constructor binds the fields through ButterKnife and gives the
     * label list its layout manager once per holder, so later binds only swap the label adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_img_view)
        ImageView mImage;
        @InjectView(R.id.user_head_img)
        ImageView user_head_img;
        @InjectView(R.id.tv_title)
        TextView itemTitle;
        @InjectView(R.id.tv_price)
        TextView tv_price;
        @InjectView(R.id.tv_bought)
        TextView tv_bought;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.text_pintie_img_num)
        TextView text_pintie_img_num;
        @InjectView(R.id.recyclerView_tag)
        RecyclerView recyclerView_tag;
        @InjectView(R.id.img_video)
        ImageView img_video;

        @InjectView(R.id.ll_main_coin)
        LinearLayout ll_main_coin;
        @InjectView(R.id.text_coin)
        TextView text_coin;

        public ViewHolder(View view, Context context) {
            super(view);
            ButterKnife.inject(this, view);
            RecyclerView.LayoutManager mLayoutManager = new AutoLineFeedLayoutManager();
            // Auto-measure lets the nested label list take its size from its children.
            mLayoutManager.setAutoMeasureEnabled(true);
            recyclerView_tag.setLayoutManager(mLayoutManager);
        }
    }


    /**
     * Receives item taps with the position captured when the card was bound.
     */
    public interface RecommendItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Draws one width per item as 320 plus a random 0 to 39. A fresh list is built on each
     * setItems, so fallback sizes change across reloads.
     */
    private void generateRandomWidths(List<MainPintuantuijianReq.DatasBean.ContentBean> items) {
        randomWidths = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            int randomWidth = (int) (320 + Math.random() * 40);
            randomWidths.add(randomWidth);
        }
    }
}
