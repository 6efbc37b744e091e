/*
 * Renders a list of RedemptionSuccessBean.DisItemsBean rows inflated from
 * complimentary_child_view, each showing a photo, a name, a price and an "x"-prefixed count. The
 * RecyclerView reads the list through getItemCount, so setItems must supply it before the adapter
 * is attached. During binding, the item's product id chooses one of two size presets for the photo
 * URL. That URL and a second URL built from the raw photo path both go to
 * CommonUtils.loadImageRounded.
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

public class ComplimentaryChildAdapter extends RecyclerView.Adapter<ComplimentaryChildAdapter.ComplimentaryChildViewHolder> {

    /**
     * Set only by setItems, which keeps the caller's list object rather than a copy of it.
     */
    private List<RedemptionSuccessBean.DisItemsBean> items;
    private Context context;

    public ComplimentaryChildAdapter(Context context) {
        this.context = context;
    }

    /**
     * Looks up the four child views once for each inflated row, so that binding them again on
     * recycling needs no further findViewById calls.
     */
    public static class ComplimentaryChildViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoView;

        public TextView priceView;

        public TextView nameView;

        public TextView countView;

        public ComplimentaryChildViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price_value);
            countView = itemView.findViewById(R.id.text_count);
        }
    }

    /**
     * Swaps the list without notifying the RecyclerView, so call it before attaching the adapter
     * or call notifyDataSetChanged afterwards.
     */
    public void setItems(List<RedemptionSuccessBean.DisItemsBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ComplimentaryChildViewHolder holder, int position) {
        // Covers only a null or empty list; otherwise position is assumed to be inside the list's
        // bounds.
        if (items == null || items.size() == 0) {
            return;
        }
        RedemptionSuccessBean.DisItemsBean disItemsBean = items.get(position);
        String productId = disItemsBean.getProductId();
        // Built from the raw photo path with a fixed host prefix and query, independent of the
        // size preset chosen below.
        String url = "https://images.shop.example" + disItemsBean.getPhoto() + "?imageMogr2/crop/10x10/gravity/center";
        String photo;
        // An empty product id or the literal "0" selects the 240 preset; any other id, e.g.
        // "1532", selects 330; both request 189 by 189.
        if (TextUtils.isEmpty(productId) || productId.equals("0")) {
            photo = CommonUtils.buildImageUrlWithSize(disItemsBean.getPhoto(), 240, 189, 189);
        } else {
            photo = CommonUtils.buildImageUrlWithSize(disItemsBean.getPhoto(), 330, 189, 189);
        }
        CommonUtils.loadImageRounded(context, photo, url, holder.photoView);
        holder.nameView.setText(disItemsBean.getName());
        // Null price or count binds empty text, so a recycled row never keeps the previous item's
        // values; a count of "2" shows as "x2".
        if (disItemsBean.getPrice() != null) {
            holder.priceView.setText(disItemsBean.getPrice());
        } else {
            holder.priceView.setText("");
        }
        if(disItemsBean.getNum() != null) {
            holder.countView.setText("x" + disItemsBean.getNum());
        }else{
            holder.countView.setText("");
        }

    }

    @Override
    public ComplimentaryChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.complimentary_child_view, parent, false);
        return new ComplimentaryChildViewHolder(v);
    }

    public interface OnComplimentaryItemClickListener {
        void onItemClick(int type, View view, int position);
    }

    private OnComplimentaryItemClickListener itemClickListener = null;

    public void setItemClickListener(OnComplimentaryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
