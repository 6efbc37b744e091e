/*
 * Shows the discounted items of one order in ShoppingCarOrderAdapter's nested list, inflating
 * complimentary_order_child_view for each row. It matches ComplimentaryChildAdapter in behaviour:
 * the caller's list supplies the photo, name, price and count. The product id selects the photo
 * size preset, and null price or count fields bind as empty text. ShoppingCarOrderAdapter creates
 * a new instance on each bind and calls setItems before setAdapter, so getItemCount always has a
 * list to read.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ComplimentaryOrderChildAdapter extends RecyclerView.Adapter<ComplimentaryOrderChildAdapter.ComplimentaryOrderChildViewHolder> {

    /**
     * Holds the caller's list object; the parent adapter passes the order's disItems through
     * setItems.
     */
    private List<RedemptionSuccessBean.DisItemsBean> items;
    private Context context;

    public ComplimentaryOrderChildAdapter(Context context) {
        this.context = context;
    }

    /**
     * Resolves the photo, name, price and count views once for each inflated row so that rebinding
     * on scroll only sets their content.
     */
    public static class ComplimentaryOrderChildViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;

        public TextView priceView;

        public TextView nameView;

        public TextView countView;

        public ComplimentaryOrderChildViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price_value);
            countView = itemView.findViewById(R.id.text_count);
        }
    }
    /**
     * No refresh is triggered here; callers set the list before the adapter is attached to the
     * RecyclerView.
     */
    public void setItems(List<RedemptionSuccessBean.DisItemsBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ComplimentaryOrderChildViewHolder holder, int position) {
        // Returns early only for a null or empty list; a position outside the list's range is not
        // guarded.
        if (items == null || items.size() == 0) {
            return;
        }
        RedemptionSuccessBean.DisItemsBean disItemsBean = items.get(position);
        String productId = disItemsBean.getProductId();
        // Built from the photo path alone and passed as the second URL argument to
        // loadImageRounded alongside the sized URL.
        String url = "https://images.shop.example" + disItemsBean.getPhoto() + "?imageMogr2/crop/10x10/gravity/center";
        String photo;
        // For example, a productId of "" or "0" asks for the 240 variant and "88" asks for 330;
        // the two remaining size arguments are the same in both cases.
        if (TextUtils.isEmpty(productId) || productId.equals("0")) {
            photo = CommonUtils.buildImageUrlWithSize(disItemsBean.getPhoto(), 240, 189, 189);
        } else {
            photo = CommonUtils.buildImageUrlWithSize(disItemsBean.getPhoto(), 330, 189, 189);
        }
        CommonUtils.loadImageRounded(context,photo,url,holder.photoView);
        holder.nameView.setText(disItemsBean.getName());

        // Both text fields are always rewritten, including to empty text when the value is null,
        // because recycled holders keep what they showed last.
        if (disItemsBean.getPrice() != null) {
            holder.priceView.setText(disItemsBean.getPrice());
        } else {
            holder.priceView.setText("");
        }
        if (disItemsBean.getNum() != null) {
            holder.countView.setText("x" + disItemsBean.getNum());
        } else {
            holder.countView.setText("");
        }

    }

    @Override
    public ComplimentaryOrderChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.complimentary_order_child_view, parent, false);
        return new ComplimentaryOrderChildViewHolder(v);
    }

    public interface OnComplimentaryOrderItemClickListener {
        void onItemClick(int type, View view, int position);
    }

    private OnComplimentaryOrderItemClickListener itemClickListener = null;

    public void setItemClickListener(OnComplimentaryOrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
