/*
 * Binds a list of products into a RecyclerView, drawing each row either as a horizontal card
 * (image, countdown, prices, type badge) or as a vertical post (avatar, text and a nested grid of
 * at most three SKUs). The horizontal card is used when viewMode is 1 or the item's showType is
 * not 1. Taps on the row, the product image or any SKU go through openItem, which chooses a web
 * page or the group-buy screen from the product and group type. The user name opens a profile, and
 * the cart button reports to the OnItemClickListener. setItems must be called before the
 * RecyclerView asks for a count, because getItemCount reads the list directly; the other setters
 * only affect rows bound afterwards.
 */
package com.veltetra.h5.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_attention.bean.ItemCommodityReq;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.CommodityViewHolder> implements View.OnClickListener {

    /**
     * Used both to load images and to start every activity launched from a row.
     */
    private Context context;
    private List<ItemCommodityReq.DatasBean.ContentBean> items;
    /**
     * Any non-empty value shows the cart button and hides the user name in the horizontal card;
     * null or empty does the reverse.
     */
    private String shopCartFlag;
    /**
     * Passed unchanged to PintuanMainActivity as the "disRulesIds" extra when a product opens
     * there.
     */
    private String disRulesIds;

    private OnItemClickListener itemClickListener = null;
    /**
     * 1 forces the horizontal card for every item; any other value lets each item's showType
     * choose.
     */
    private int viewMode;

    public CommodityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Both branches yield items.size(), so an empty list gives 0.
        return items.size() != 0 ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag that onBindViewHolder stores on the item view.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Opens the product at position. productType 9 wins over groupType: for id 12 and blinboxId 5
     * it loads webBaseUrl + "/rollMachine?productId=12&blinboxId=5" in H5BannerActivity. Otherwise
     * groupType 4 loads "/smallproduct?id=12" there, and every other item opens
     * PintuanMainActivity with its id, disRulesIds and channel "2". NEW_TASK lets the start work
     * from a context that is not an Activity, and EXCLUDE_FROM_RECENTS keeps the opened screen out
     * of the recent-tasks list.
     */
    private void openItem(int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        ItemCommodityReq.DatasBean.ContentBean bean = items.get(position);
        if (bean.getProductType() == 9) {
            int blinboxId = bean.getBlinboxId();
            int id = bean.getId();
            String link = ApiUrls.webBaseUrl + "/rollMachine?productId=" + id + "&blinboxId=" + blinboxId;
            Intent i = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
            i.putExtra("link", link);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(i);
        } else {
            if (items.get(position).getGroupType() == 4) {
                String link = ApiUrls.webBaseUrl + "/smallproduct?id="+items.get(position).getId();
                Intent i = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                i.putExtra("link", link);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(i);
            } else {
                Intent intent = new Intent(context, PintuanMainActivity.class);
                intent.putExtra("id", items.get(position).getId());
                intent.putExtra("disRulesIds", disRulesIds);
                intent.putExtra("channel", "2");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_commodity_view, viewGroup, false);
        CommodityViewHolder holder = new CommodityViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * Stores the caller's list reference without notifying, so the caller triggers any refresh.
     */
    public void setItems(List<ItemCommodityReq.DatasBean.ContentBean> items) {
        this.items = items;
    }

    public void setShopCartFlag(String shopCartFlag) {
        this.shopCartFlag = shopCartFlag;
    }

    public void setRulesAndMode(String disRulesIds, int viewMode) {
        this.disRulesIds = disRulesIds;
        this.viewMode = viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public void onBindViewHolder(CommodityViewHolder holder, final int position) {
        // Stored so that the adapter-level onClick can recover the row.
        holder.itemView.setTag(position);
        if (items != null && items.size() != 0) {
            final ItemCommodityReq.DatasBean.ContentBean bean = items.get(position);
            String headimg = bean.getHeadimg();
            String title = bean.getTitle();
            String photo = bean.getPhoto();

            // Only the vertical layout uses the SKU list; the horizontal card ignores it.
            List<ItemCommodityReq.DatasBean.SkuListBean> skuList = bean.getSkuList();
            if (viewMode == 1) {
                bindItem(holder, bean);//默认样式
            } else {
                // The vertical post shows only when viewMode is not 1 and showType is 1; every
                // other combination falls back to bindItem.
                if (bean.getShowType() == 1) {
                    holder.horizontalLayout.setVisibility(View.GONE);
                    holder.verticalLayout.setVisibility(View.VISIBLE);

                    // A value containing "http" is used as-is for both the thumbnail and the full
                    // image. Anything else is treated as a path and appended to the two CDN hosts
                    // below.
                    if (!TextUtils.isEmpty(headimg) && headimg.contains("http")) {
                        //加载图片
                        CommonUtils.loadAvatarImage(context, headimg, headimg, holder.verticalHead);
                    } else {
                        //1.拼接头像路径
                        String SmallUrlString = "https://pic.cdn.example" + headimg + "?imageMogr2/iradius/5";
                        String OriginalUrlString = "https://file.cdn.example" + headimg;
                        //2.加载图片
                        CommonUtils.loadAvatarImage(context, OriginalUrlString, SmallUrlString, holder.verticalHead);
                    }
                    holder.verticalContent.setText(title);

                    // A new three-column grid manager is set on each bind, so a recycled holder
                    // never keeps a manager from an earlier row.
                    holder.skuRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                    if (skuList != null && skuList.size() != 0) {
                        final List<ItemCommodityReq.DatasBean.SkuListBean> finalItems;
                        // subList(0, 3) caps the grid at three cells; the result is a view over
                        // skuList, not a copy.
                        if (skuList.size() > 3) {
                            finalItems = skuList.subList(0, 3);
                        } else {
                            finalItems = skuList;
                        }
                        // A new SkuAdapter is built per bind, and its click listener reuses this
                        // row's position, so tapping any SKU opens the parent product.
                        SkuAdapter skuAdapter = new SkuAdapter(context, finalItems);
                        holder.skuRecycler.setAdapter(skuAdapter);
                        skuAdapter.setOnSkuClickListener(new SkuAdapter.OnSkuClickListener() {
                            @Override
                            public void onSkuClick(View view, int skuPosition) {
                                // 点击任意 sku 打开所属商品
                                openItem(position);
                            }
                        });
                    } else {
                        // Clears the SKUs that a recycled holder may still show from another item.
                        holder.skuRecycler.setAdapter(null);
                    }
                } else {
                    bindItem(holder, bean);
                }
            }
        }

        // These listeners are set on every bind, even when the list is empty, and capture the
        // position of this bind.
        holder.shopCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(position);
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(position);
            }
        });
        holder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items == null || items.size() == 0) {
                    return;
                }
                Intent intent = new Intent(context, PersonalDetailsActivity.class);
                intent.putExtra("userId", items.get(position).getUserId());
                // selectPosition 0 is sent when the user type contains "30", and 2 otherwise.
                if (items.get(position).getUserType().contains("30")) {
                    intent.putExtra("selectPosition", 0);
                } else {
                    intent.putExtra("selectPosition", 2);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fills the horizontal card and hides the vertical one. Both visibility calls are needed
     * because a holder may be recycled from either layout.
     */
    private void bindItem(final CommodityViewHolder holder, final ItemCommodityReq.DatasBean.ContentBean bean) {
        holder.horizontalLayout.setVisibility(View.VISIBLE);
        holder.verticalLayout.setVisibility(View.GONE);

        int productType = bean.getProductType();
        //1.拼接商品图像路径
        String SmallUrlString = "https://pic.cdn.example" + bean.getPhoto().split(",")[0] + "?imageView2/1/w/10/h/10";
        //图片大小（根据手机屏幕的尺寸进行加载展示）
        String OriginalUrlString = CommonUtils.buildImageUrlWithSize(bean.getPhoto().split(",")[0], 330, 303, 303);
        //2.加载图片
        CommonUtils.loadImageRounded(context, OriginalUrlString, SmallUrlString, holder.image);

        // The current time as a formatted string is the reference point for both duration texts.
        String nowText = CommonUtils.formatDate(System.currentTimeMillis());
        String remain = null,startTime =null;
        try {
            remain = CommonUtils.getDurationText(bean.getEndTime(), nowText);
            startTime = CommonUtils.getDurationText(bean.getStartTime(), nowText);//开团倒计时
            // The start time is converted to a millisecond string and parsed. If now is before it,
            // the green "time until opening" text shows; otherwise the grey "time until end" text
            // shows. For example, a start of 10:00 checked at 09:30 shows the countdown to
            // opening.
            String timeMillis = CommonUtils.toTimestampMillis(bean.getStartTime());//时间转换成时间戳
            long longMillis = Long.parseLong(timeMillis);
            long currentTime=System.currentTimeMillis();
            if (currentTime < longMillis) {
                holder.endTime.setText("距开团还有：" + startTime);
                holder.endTime.setTextColor(Color.parseColor("#69bd80"));
            } else {
                holder.endTime.setText("距离结束还剩：" + remain);
                holder.endTime.setTextColor(Color.parseColor("#666666"));
            }
        } catch (ParseException e) {
            // A ParseException from either conversion clears the countdown text only; the rest of
            // the row is still bound below.
            holder.endTime.setText("");
            e.printStackTrace();
        }
        holder.title.setText(bean.getTitle());
        holder.joinNum.setText("参团人数：" + bean.getTotal());
        holder.userName.setText(bean.getNickname() + " ");
        holder.price.setText("￥" + bean.getPrice());
        // Only a positive reference price is shown; otherwise the view is hidden so a recycled row
        // does not keep another item's value.
        if (bean.getMarketPrice() > 0) {//参考价
            holder.marketPrice.setText("￥" + bean.getMarketPrice());
            // OR-ing keeps the view's existing paint flags while adding the strike-through.
            holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
            holder.marketPrice.setVisibility(View.VISIBLE);
        } else {
            holder.marketPrice.setVisibility(View.GONE);
        }
        // Types 1, 3 and 4 each get a badge; every other type hides the icon.
        if (productType == 1) {//原创
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.type_yuanchuang);
        } else if (productType == 3) {//秒杀
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.type_miaosha);
        } else if (productType == 4) {//现货
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.type_xianhuo);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }
        //加入购物车
        if (!TextUtils.isEmpty(shopCartFlag)) {
            holder.shopCartButton.setVisibility(View.VISIBLE);
            holder.userName.setVisibility(View.GONE);
        } else {
            holder.shopCartButton.setVisibility(View.GONE);
            holder.userName.setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds the views of both layouts at once; bindItem and onBindViewHolder toggle which
     * LinearLayout is visible.
     */
    public static class CommodityViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, jifenIcon, verticalHead, typeIcon;
        public TextView title, price, marketPrice, endTime, joinNum, userName, jifenNum, verticalContent;
        public RecyclerView skuRecycler;
        public LinearLayout horizontalLayout, verticalLayout;
        public ImageView shopCartButton;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img_view);
            jifenIcon = itemView.findViewById(R.id.img_jifen);
            title = itemView.findViewById(R.id.text_commodity_title);
            endTime = itemView.findViewById(R.id.text_end_time);
            price = itemView.findViewById(R.id.text_price);
            joinNum = itemView.findViewById(R.id.text_join_num);
            userName = itemView.findViewById(R.id.text_user_name);
            jifenNum = itemView.findViewById(R.id.tv_jifen_num);
            typeIcon = itemView.findViewById(R.id.img_product_type);
            horizontalLayout = itemView.findViewById(R.id.ll_item_horizontal);
            verticalLayout = itemView.findViewById(R.id.ll_item_vertical);
            verticalHead = itemView.findViewById(R.id.item_vertical_head);
            verticalContent = itemView.findViewById(R.id.item_vertical_content);
            skuRecycler = itemView.findViewById(R.id.item_recycler_view);
            shopCartButton = itemView.findViewById(R.id.img_shoppingcar);
            marketPrice = itemView.findViewById(R.id.text_price_mark);
        }
    }

    //商品adapter的item的点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Shows one icon and price per SKU in the vertical post. The list is fixed at construction,
     * and CommodityAdapter sets the click listener right after creating it.
     */
    public static class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.SkuViewHolder> {

        private Context context;
        private List<ItemCommodityReq.DatasBean.SkuListBean> skus;

        private OnSkuClickListener listener = null;

        public SkuAdapter(Context context, List<ItemCommodityReq.DatasBean.SkuListBean> skus) {
            this.context = context;
            this.skus = skus;
        }

        @Override
        public int getItemCount() {
            return skus.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SkuViewHolder holder, int position) {
            if (skus != null && skus.size() != 0) {
                ItemCommodityReq.DatasBean.SkuListBean bean = skus.get(position);
                String icon = bean.getIcon();
                String itemPrice = bean.getItemPrice();

                //1.拼接图标像路径
                String SmallUrlString = "https://pic.cdn.example" + icon + "?imageView2/1/w/20/h/20";
                //图片大小（根据手机屏幕的尺寸进行加载展示）
                String OriginalUrlString = CommonUtils.buildImageUrlWithSize(icon, 330, 189, 189);
                //2.加载图片
                CommonUtils.loadImageRounded(context, OriginalUrlString, SmallUrlString, holder.icon);
                holder.price.setText("￥"+itemPrice);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the SKU index; the outer listener ignores it and opens the parent
                    // product.
                    listener.onSkuClick(v, position);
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
         * An inner, non-static class, so each instance is tied to an SkuAdapter instance.
         */
        public class SkuViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView price;

            public SkuViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.img_icon);
                price = itemView.findViewById(R.id.text_price);
            }
        }

        public interface OnSkuClickListener {
            void onSkuClick(View v, int position);
        }

        public void setOnSkuClickListener(OnSkuClickListener listener) {
            this.listener = listener;
        }
    }
}
