/*
 * Shows cards from content beans, each either an image card or a banner card. An item with no
 * banner entries gets a title, price, bought count, coin ratio and a sized image. An item with
 * banner entries hides all of that and shows a fixed-height carousel whose taps redirect by URL.
 * setItems must run before binding; it stores the list and mode and draws one random width per
 * item. The mode only affects how the image URL is chosen.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.moor.imkf.lib.utils.MoorDensityUtil;
import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainPintuantuijianReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.ScreenUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MainSmbBottomAdapter extends RecyclerView.Adapter<MainSmbBottomAdapter.ViewHolder> {

    /**
     * The list as passed to setItems, held by reference. While it is unset, getItemCount reports
     * zero items.
     */
    private List<MainPintuantuijianReq.DatasBean.ContentBean> items;
    private MainSmbBottomAdapter.SmbItemClickListener itemClickListener;
    private Context context;
    /**
     * One width from 320 to 359 per item, indexed like items. It is used when an item has no
     * width.
     */
    private List<Integer> randomWidths;
    /**
     * Read only when choosing the image URL. Null or empty counts as any mode other than "2".
     */
    private String mode;

    public MainSmbBottomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public MainSmbBottomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.smb_item_view, parent, false);
        return new MainSmbBottomAdapter.ViewHolder(itemView, context);
    }

    /**
     * Replaces the list and mode and rebuilds randomWidths. items must be non-null. The
     * RecyclerView is not notified here.
     */
    public void setItems(List<MainPintuantuijianReq.DatasBean.ContentBean> items, String mode) {
        this.items = items;
        this.mode = mode;
        generateRandomWidths(items);
    }

    public void setOnItemClickListener(MainSmbBottomAdapter.SmbItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(MainSmbBottomAdapter.ViewHolder holder, int position) {
        // Skips a bind while the list is unset or empty.
        if (items == null || items.size() == 0) {
            return;
        }
        MainPintuantuijianReq.DatasBean.ContentBean item = items.get(position);
        String photo = item.getPhoto();
        String photoNew = item.getPhotoNew();
        String videoImgUrl = item.getVideoImage();
        double price = item.getPrice();
        int total = item.getTotal();
        int coinRatio = item.getCoinRatio();
        List<MainPintuantuijianReq.DatasBean.ContentBean.BannerBean> bannerBeans = item.getBannerBean();
        // Image card. Both branches set the visibility of all four containers, so a holder
        // recycled from the other kind of card shows correctly.
        if (bannerBeans == null || bannerBeans.size() == 0) {
            holder.ll_smb_module.setVisibility(View.VISIBLE);
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.rl_img.setVisibility(View.VISIBLE);
            holder.banner_smb_item.setVisibility(View.GONE);

            holder.itemTitle.setText(item.getTitle());
            // The price gets ￥ before it and 起 after it, the total gets 已购 before it, and the coin
            // ratio is a bare percent; e.g. 15 gives 15%.
            holder.text_smb_price.setText("￥"+CommonUtils.formatTwoDecimals(price)+"起");
            holder.text_total.setText("已购"+total);
            holder.text_coin.setText(coinRatio+"%");

            // 动态设置图片高度
            ViewGroup.LayoutParams params = holder.mImage.getLayoutParams();
            // Half the screen width minus 24, e.g. 528 on a 1080-wide screen. The cast assumes a
            // LinearLayout parent, and the width is stored only as weight.
            float itemWidth = (ScreenUtils.getScreenWidth(holder.mImage.getContext()) - 24) / 2;
            int width = (int) itemWidth;
            ((LinearLayout.LayoutParams) params).weight = width;
            float nRatio;
            // With itemWidth 528, width "1056" gives nRatio 0.5. With no width, the random width
            // is used, e.g. 330 gives 1.6. width must be a decimal integer string.
            if (item.getWidth() != null && !item.getWidth().equals("")) {
                nRatio = (0f + itemWidth) / (Integer.parseInt(item.getWidth()));
            } else {
                nRatio = (0f + itemWidth) / randomWidths.get(position);
            }
            int height;
            // The scaled height is capped at 400, e.g. "600" at nRatio 0.5 gives 300. With no
            // height, it is the column width plus a random 0 to 99, uncapped.
            if (item.getHeight() != null && !item.getHeight().equals("")) {
                height = (int) (Integer.parseInt(item.getHeight()) * nRatio);
                if (height >= 400) {
                    height = 400;
                }
            } else {
                height = (int) (itemWidth + Math.random() * 100);
            }
            // A zero height falls back to 400. height follows it because the thumbnail URL uses
            // it.
            if (height == 0) {
                ((LinearLayout.LayoutParams) params).height = 400;
                height = 400;
            } else {
                ((LinearLayout.LayoutParams) params).height = height;
            }
            holder.mImage.setLayoutParams(params);

            // photo must be non-null. Its first comma-separated URL is used unless photoNew is
            // non-empty.
            String imgUrl = photo.split(",")[0];
            if (!TextUtils.isEmpty(photoNew)) {
                imgUrl = photoNew;
            }

            // In mode "2", an existing video cover is kept and only a missing one is built.
            // Otherwise a thumbnail URL is always built from the computed size.
            if (!TextUtils.isEmpty(mode) && mode.equals("2")) {
                if (TextUtils.isEmpty(videoImgUrl)) {
                    videoImgUrl =  CommonRedirectUtils.buildImageUrl(imgUrl);
                }
            } else {
                videoImgUrl = CommonUtils.buildThumbnailUrl(imgUrl, 330, width, height);
            }
            CommonUtils.loadRoundedImage(context, videoImgUrl, holder.mImage, 5);
        } else {
            // Banner card: the title, price and image blocks are hidden and the carousel is shown.
            holder.ll_smb_module.setVisibility(View.GONE);
            holder.ll_title.setVisibility(View.GONE);
            holder.rl_img.setVisibility(View.GONE);
            holder.banner_smb_item.setVisibility(View.VISIBLE);

            // 动态设置图片高度
            ViewGroup.LayoutParams params = holder.banner_smb_item.getLayoutParams();
            float itemWidth = (ScreenUtils.getScreenWidth(holder.banner_smb_item.getContext()) - 24) / 2;
            int width = (int) itemWidth;
            // The carousel height is a fixed 225dp converted to pixels, and its width is stored
            // only as weight, as for the image.
            int height = MoorDensityUtil.dp2px(225.0F);
            ((LinearLayout.LayoutParams) params).weight = width;
            ((LinearLayout.LayoutParams) params).height = height;
            holder.banner_smb_item.setLayoutParams(params);

            // Keeps the photos in entry order, so carousel index i maps to bannerBeans index i,
            // which the click handler depends on.
            ArrayList<String> bannerList = new ArrayList<>();
            for (int i = 0; i < bannerBeans.size(); i++) {
                bannerList.add(bannerBeans.get(i).getPhoto());
            }

            // The handler uses this bind's bannerBeans. An entry with an empty url does nothing
            // when tapped.
            holder.banner_smb_item.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int postionn) {
                    MainPintuantuijianReq.DatasBean.ContentBean.BannerBean navigateObj = bannerBeans.get(postionn);
                    String url = navigateObj.getUrl();
                    String type = navigateObj.getType();
                    if (!TextUtils.isEmpty(url)) {
                        CommonRedirectUtils.redirectByUrl(context, url, type, 0);
                    }
                }
            });

            CommonRedirectUtils.setupBanner(bannerList, holder.banner_smb_item);
        }


        // The listener is replaced on every bind and reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Holds the card's views, bound through ButterKnife. Nothing else is set up per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_img_view)
        ImageView mImage;
        @InjectView(R.id.tv_title)
        TextView itemTitle;
        @InjectView(R.id.text_pintie_img_num)
        TextView text_pintie_img_num;
        @InjectView(R.id.img_video)
        ImageView img_video;
        @InjectView(R.id.text_smb_price)
        TextView text_smb_price;
        @InjectView(R.id.text_total)
        TextView text_total;
        @InjectView(R.id.text_coin)
        TextView text_coin;
        @InjectView(R.id.banner_smb_item)
        Banner banner_smb_item;
        @InjectView(R.id.rl_img)
        RelativeLayout rl_img;
        @InjectView(R.id.ll_title)
        LinearLayout ll_title;
        @InjectView(R.id.ll_smb_module)
        LinearLayout ll_smb_module;

        public ViewHolder(View view, Context context) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Receives card taps with the position captured when the card was bound.
     */
    public interface SmbItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Draws one width per item as 320 plus a random 0 to 39. items must be non-null.
     */
    private void generateRandomWidths(List<MainPintuantuijianReq.DatasBean.ContentBean> items) {
        randomWidths = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            int randomWidth = (int) (320 + Math.random() * 40);
            randomWidths.add(randomWidth);
        }
    }
}
