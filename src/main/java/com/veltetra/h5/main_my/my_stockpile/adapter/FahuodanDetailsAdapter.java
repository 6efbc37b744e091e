/*
 * Shows a list of content entries, one row each with a round head image, a nickname and a nested
 * vertical list of that entry's order items. onBindViewHolder reads the entry at the row's
 * position, loads its image with Glide, and gives the row's inner RecyclerView a fresh
 * ItemOrderAdapter over the entry's items. ItemOrderAdapter is an inner class, so it can reach the
 * outer adapter's context when loading rounded item images. The list passed to the constructor is
 * kept by reference, so the row count and bindings follow its current contents.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.main_my.my_stockpile.bean.MyStockpileReq;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

public class FahuodanDetailsAdapter extends RecyclerView.Adapter<FahuodanDetailsAdapter.ViewHolder> {


    private static final String TAG = "FahuodanDetailsAdapter:";

    private Context context;

    /**
     * Kept as given and never null-checked; getItemCount dereferences it, so it must not be null.
     */
    private List<MyStockpileReq.DatasBean.ContentBean> contentList;

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private ItemClickListener itemClickListener = null;

    public FahuodanDetailsAdapter(Context context, List<MyStockpileReq.DatasBean.ContentBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stores the adapter position on the row view, so code that only has the view can read
        // back which entry it shows.
        holder.itemView.setTag(position);
        // With an empty list nothing is bound.
        if (contentList.size() != 0){
            // The entry's image path is appended to a fixed host prefix; a null path would be
            // appended as the text "null".
            Glide.with(context).load("https://sami-1256315447.file.myqcloud.com" + contentList.get(position).getCb_headimg()).into(holder.imgHeadView);
            holder.tvStoreName.setText(contentList.get(position).getCb_nickname());
            List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> orderItems = contentList.get(position).getCb_orderItems();
            // Each item's price and count strings are parsed; a non-numeric value throws
            // NumberFormatException and aborts the whole bind.
            for (int i = 0; i < orderItems.size(); i++) {
                double price = Double.parseDouble(orderItems.get(i).getOib_price());
                int num = Integer.parseInt(orderItems.get(i).getOib_num());
            }
            DecimalFormat df = new DecimalFormat("######0.00");

            // A new layout manager is set on every bind, replacing the one from an earlier bind of
            // a recycled holder.
            holder.recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Item decorations accumulate on a RecyclerView, so spacing is added only once per
            // holder; without this check every rebind of a recycled row would add another
            // decoration and widen the gaps.
            if (holder.recycler_view.getItemDecorationCount() == 0) {
                holder.recycler_view.addItemDecoration(new GridItemDecoration(context, 10, 4));
            }
            // A new inner adapter is built on each bind; it keeps the entry's item list by
            // reference.
            ItemOrderAdapter itemOrderAdapter = new ItemOrderAdapter(context, contentList.get(position).getCb_orderItems());
            holder.recycler_view.setAdapter(itemOrderAdapter);
        }

    }

    /**
     * Its constructor fills the view fields with ButterKnife.inject, so they are set before
     * onBindViewHolder runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img_head_view)
        CustomRoundView imgHeadView;
        @InjectView(R.id.tv_store_name)
        TextView tvStoreName;
        @InjectView(R.id.recycler_view)
        RecyclerView recycler_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Non-static, so every instance belongs to an outer FahuodanDetailsAdapter; image loading
     * below uses the outer adapter's context rather than this class's own context field.
     */
    public class ItemOrderAdapter extends RecyclerView.Adapter<ItemOrderAdapter.ItemViewHolder> {

        private Context context;
        private List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> orderItems;

        public ItemOrderAdapter(Context context, List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> orderItems) {
            this.context = context;
            this.orderItems = orderItems;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // A null or empty list leaves the row unbound.
            if (orderItems == null || orderItems.size() == 0) {
                return;
            }
            MyStockpileReq.DatasBean.ContentBean.OrderItemsBean item = orderItems.get(position);
            String spec = item.getSpecName();
            // The same icon path is also requested as a 10 by 10 variant through the query string
            // and passed with mainUrl to loadImageRounded.
            String blurUrl = "https://sami-1256315447.picgz.myqcloud.com" + item.getOib_icon() + "?imageView2/1/w/10/h/10";
            String mainUrl = CommonUtils.buildImageUrlWithSize(orderItems.get(position).getOib_icon(),330, 150, 150);
            CommonUtils.loadImageRounded(FahuodanDetailsAdapter.this.context, mainUrl, blurUrl, holder.iv_photo);

            holder.tv_name.setText(orderItems.get(position).getOib_itemName());

            // The count is shown as an x prefix plus the raw count string, so a count of 3 shows
            // x3.
            holder.text_count.setText("x" + item.getOib_num());

            // The price suffix is the spec name when present, otherwise the unit: price 12.50 with
            // unit box and an empty spec shows 12.50/box, and with spec 500g it shows 12.50/500g.
            if (TextUtils.isEmpty(spec)) {
                holder.tv_price_value.setText(item.getOib_price() + "/" + item.getOib_unit());
            } else {
                holder.tv_price_value.setText(item.getOib_price() + "/" + spec);
            }
        }


        @Override
        public int getItemCount() {
            // A null list throws here, so orderItems must be non-null even though onBindViewHolder
            // checks for null.
            return orderItems.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached, because RecyclerView
            // attaches the view itself.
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


    @Override
    public FahuodanDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params and left unattached for RecyclerView to add.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fahuodan_item_adapter_view, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback carrying the clicked view, its position and a boolean flag.
     */
    public interface ItemClickListener
    {
        public void onItemClick(View view, int position, boolean isClose);
    }
}
