/*
 * Shows recommended SKUs as image-and-price cells, each of which can be toggled on or off on its
 * own. The selection lives in each bean's isSelect flag. A tap flips the flag of that SKU and
 * redraws all cells so the check icon follows. When a listener is set, the tap also passes the
 * whole list to it. setSkuList must supply the list before the adapter is used, since getItemCount
 * reads it directly.
 */
package com.veltetra.h5.gouwuche.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.order.bean.DetailRecommendReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class PurchasedAdapter extends RecyclerView.Adapter<PurchasedAdapter.PurchasedViewHolder> {

    private List<DetailRecommendReq.DatasBean.SkuListBean> skuList;
    private Context context;
    private OnSkuSelectListener listener;

    public PurchasedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return skuList.size();
    }

    /**
     * Only stores the list and does not call notifyDataSetChanged, so the caller must refresh the
     * view after replacing it.
     */
    public void setSkuList(List<DetailRecommendReq.DatasBean.SkuListBean> skuList) {
        this.skuList = skuList;
    }

    @Override
    public PurchasedViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_purchased_view, parent, false);
        return new PurchasedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchasedViewHolder purchasedViewHolder, int i) {

        if (skuList != null && skuList.size() != 0) {

            final DetailRecommendReq.DatasBean.SkuListBean sku = skuList.get(i);
            String icon = sku.getIcon();
            String itemPrice = sku.getItemPrice();

            // Captured at bind time; the click sets the opposite of this value, which matches the
            // bean because every click redraws all cells.
            final boolean selected = sku.getIsSelect();
            if (selected) {
                purchasedViewHolder.selectIcon.setImageResource(R.drawable.xuanzhong);
            } else {
                purchasedViewHolder.selectIcon.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
            }

            // The thumbnail appends the icon path and a 10 by 10 resize suffix to the image host,
            // the full image comes from buildImageUrl, and loadImage takes both.
            String thumbUrl = "https://images.cdn.example" + icon + "?imageView2/1/w/10/h/10";
            String imageUrl = CommonUtils.buildImageUrl(icon, 750, 303, 303);
            CommonUtils.loadImage(context, imageUrl, thumbUrl, purchasedViewHolder.photoView);

            // The price string is shown as given after a yen sign, so "12.5" becomes "￥12.5".
            purchasedViewHolder.priceView.setText("￥" + itemPrice);

            purchasedViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sku.setIsSelect(!selected);
                    notifyDataSetChanged();

                    if (listener != null){
                        listener.onSkuSelected(v,skuList);
                    }

                }
            });
        }
    }

    public void setOnSkuSelectListener(OnSkuSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSkuSelectListener {
        void onSkuSelected(View view,List<DetailRecommendReq.DatasBean.SkuListBean> list);
    }

    public static class PurchasedViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public TextView priceView;
        public ImageView selectIcon;

        public PurchasedViewHolder(View itemView) {
            super(itemView);

            selectIcon = itemView.findViewById(R.id.img_is_select);
            photoView = itemView.findViewById(R.id.img_purchased);
            priceView = itemView.findViewById(R.id.text_purchased_price);
        }
    }
}
