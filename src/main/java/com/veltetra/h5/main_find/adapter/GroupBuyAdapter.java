/*
 * Lists group-buy SKU items, each row showing an image, the name, the price per unit and the sold
 * count taken from a SkuItemsBean. onBindViewHolder builds two image URLs from the item icon and
 * hands both to CommonUtils.loadImageWithThumbnail. Only taps on the image reach the registered
 * listener, with the bound position. The row view gets the adapter's own onClick at creation and
 * an empty listener at bind, and neither forwards anything.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.InformationDetailReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class GroupBuyAdapter extends RecyclerView.Adapter<GroupBuyAdapter.GroupBuyViewHolder> implements View.OnClickListener {
    private OnGroupBuyClickListener clickListener = null;
    private List<InformationDetailReq.DatasBean.SkuItemsBean> skuItems;
    private Context context;

    public GroupBuyAdapter(Context context, List<InformationDetailReq.DatasBean.SkuItemsBean> skuItems) {
        this.context = context;
        this.skuItems = skuItems;
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, so callers pass an empty list when there are no items.
        return skuItems.size();
    }

    public interface OnGroupBuyClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnGroupBuyClickListener(OnGroupBuyClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public GroupBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pintie_weitao_view, parent, false);
        GroupBuyViewHolder viewHolder = new GroupBuyViewHolder(view);
        // This registers the adapter's onClick, whose body is empty. onBindViewHolder later
        // replaces it with another empty listener, so a tap on the row outside the image does
        // nothing.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GroupBuyViewHolder holder, final int position) {
        holder.itemView.setTag(position);

        // An empty list gives a count of zero, so this return only matters if the list shrinks
        // while rows are still bound.
        if (skuItems == null || skuItems.size() == 0){
            return;
        }
        InformationDetailReq.DatasBean.SkuItemsBean skuItemsBean = skuItems.get(position);

        // The thumbnail URL is the raw icon path on a fixed host with a 20 by 20 crop query. The
        // main image URL comes from CommonUtils with the arguments 330, 120 and 120.
        String compressImgUrl1 = "https://pic.cdn.example" + skuItemsBean.getIcon() + "?imageView2/1/w/20/h/20";
        String compressImgUrl = CommonUtils.getCompressImgUrl(skuItemsBean.getIcon(), 330, 120, 120);
        CommonUtils.loadImageWithThumbnail(context, compressImgUrl, compressImgUrl1, holder.imageView);

        holder.titleView.setText(skuItemsBean.getItemName());
        // For a price of 12.5 and a unit of kg this produces "￥12.5/kg".
        holder.priceView.setText("￥" + skuItemsBean.getItemPrice() + "/" + skuItemsBean.getUnit());
        // The sold count is read from the nested stock object, which must be non-null, and is
        // followed by the unit.
        holder.soldView.setText("已售" + skuItemsBean.getSkuStock().getBuyCount() + skuItemsBean.getUnit());
        // The listener captures the position at bind time and reports that value on every later
        // tap.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    public static class GroupBuyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;
        public TextView soldView;

        public GroupBuyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img_view);
            titleView = itemView.findViewById(R.id.text_commodity_title);
            priceView = itemView.findViewById(R.id.text_price);
            soldView = itemView.findViewById(R.id.text_price_yishou);
        }
    }
}
