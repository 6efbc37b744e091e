/*
 * Binds SKU items from a PintieDetailReq response into rows that show a rounded icon, the item
 * name, a price per unit and a sold count. Icon URLs are built two ways, a fixed host with a
 * resize suffix and a sized one from CommonUtils.buildImageUrlWithSize, and both are passed
 * together to CommonUtils.loadImageRounded. Only a tap on the icon reaches the registered
 * OnPintieClickListener, which receives the bound position; row roots get click handlers that do
 * nothing.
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
import com.veltetra.h5.main_find.bean.PintieDetailReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class PintieItemAdapter extends RecyclerView.Adapter<PintieItemAdapter.PintieViewHolder> implements View.OnClickListener {

    private Context context;
    private List<PintieDetailReq.DatasBean.SkuItemsBean> skuItems;

    private OnPintieClickListener clickListener = null;

    public PintieItemAdapter(Context context, List<PintieDetailReq.DatasBean.SkuItemsBean> skuItems) {
        this.context = context;
        this.skuItems = skuItems;
    }

    @Override
    public int getItemCount() {
        // skuItems must be non-null from the constructor on. The list is held by reference, so
        // later changes to it show once the adapter is notified.
        return skuItems.size();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindViewHolder(final PintieViewHolder holder, final int position) {
        // The tag is set before the empty-list return so that every bound row carries its
        // position.
        holder.itemView.setTag(position);
        if (skuItems == null || skuItems.size() == 0) {
            return;
        }
        PintieDetailReq.DatasBean.SkuItemsBean skuItemsBean = skuItems.get(position);
        String url = "https://images.example" + skuItemsBean.getIcon() + "?imageView2/1/w/20/h/20";
        String thumbUrl = CommonUtils.buildImageUrlWithSize(skuItemsBean.getIcon(), 330, 120, 120);
        CommonUtils.loadImageRounded(context, thumbUrl, url, holder.iconView);
        holder.titleView.setText(skuItemsBean.getItemName());
        // Price text is the currency sign, the item price, a slash and the unit, e.g. price 12.5
        // with unit "m" gives "￥12.5/m".
        holder.priceView.setText("￥" + skuItemsBean.getItemPrice() + "/" + skuItemsBean.getUnit());
        // The buy count comes from the nested stock object, so getSkuStock() must be non-null for
        // every item; the unit follows the count with no space.
        holder.soldView.setText("已售" + skuItemsBean.getSkuStock().getBuyCount() + skuItemsBean.getUnit());
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onItemClick(v,position);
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
    public PintieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pintie_weitao_view, parent, false);
        PintieViewHolder viewHolder = new PintieViewHolder(view);
        // The adapter is set as the root's click listener here, but each bind in onBindViewHolder
        // replaces it with the row's own listener.
        view.setOnClickListener(this);
        return viewHolder;
    }

    public static class PintieViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView priceView;
        public TextView soldView;

        public PintieViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_img_view);
            titleView = view.findViewById(R.id.text_commodity_title);
            priceView = view.findViewById(R.id.text_price);
            soldView = view.findViewById(R.id.text_price_yishou);
        }
    }

    public interface OnPintieClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A later call replaces the earlier listener, and null stops icon taps from being reported.
     */
    public void setOnPintieClickListener(PintieItemAdapter.OnPintieClickListener listener) {
        this.clickListener = listener;
    }
}
