/*
 * Lists the order items of a delivery bill, one row per item showing a rounded icon, the item
 * name, a count and a price per unit or spec. It follows the same binding steps as
 * FahuodanDetailsAdapter.ItemOrderAdapter and inflates the same row layout, but it reads
 * DeliverbilldetailReq items, passes different size arguments when building the main image URL,
 * and loads images with its own context.
 */
package com.veltetra.h5.main_my.my_stockpile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_stockpile.bean.DeliverbilldetailReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ItemDeliverbillAdapter extends RecyclerView.Adapter<ItemDeliverbillAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Kept by reference as passed in; it must be non-null because getItemCount dereferences it.
     */
    private List<DeliverbilldetailReq.DatasBean.OrderItemsBean> orderItems;

    public ItemDeliverbillAdapter(Context context, List<DeliverbilldetailReq.DatasBean.OrderItemsBean> items) {
        this.context = context;
        this.orderItems = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (orderItems == null || orderItems.size() == 0) {
            return;
        }
        DeliverbilldetailReq.DatasBean.OrderItemsBean item = orderItems.get(position);
        String spec = item.getSpecName();
        // A 10 by 10 variant of the same icon, requested through the query string, is passed to
        // loadImageRounded along with the full-size URL.
        String blurUrl = "https://sami-1256315447.picgz.myqcloud.com" + item.getIcon() + "?imageView2/1/w/10/h/10";
        String mainUrl = CommonUtils.buildImageUrlWithSize(item.getIcon(),330, 189, 189);
        CommonUtils.loadImageRounded(context, mainUrl, blurUrl, holder.iv_photo);

        holder.tv_name.setText(item.getItemName());

        // A count of 2 is shown as x2.
        holder.text_count.setText("x" + item.getNum());

        // The spec name takes priority over the unit: price 8 with unit bag shows 8/bag, but with
        // spec large it shows 8/large.
        if (TextUtils.isEmpty(spec)) {
            holder.tv_price_value.setText(item.getPrice() + "/" + item.getUnit());
        } else {
            holder.tv_price_value.setText(item.getPrice() + "/" + spec);
        }
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as FahuodanDetailsAdapter.ItemOrderAdapter, which is why
        // ItemViewHolder binds the same ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fahuodan_item_child, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_photo)
        ImageView iv_photo;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_price_value)
        TextView tv_price_value;
        @InjectView(R.id.text_count)
        TextView text_count;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
