/*
 * Lists orders, one row per RefundReq.DatasBean. Each row shows an avatar, a nickname, an item
 * count, a total and a nested list of the order's items. onBindViewHolder fills a row from its
 * bean and builds a fresh ItemOrderAdapter for the nested RecyclerView, which draws each item with
 * either its normal or its group-buy price. setRefundList must be called before the adapter is
 * used, because getItemCount reads the list directly. handleItemAction turns a row's state into an
 * OnActionListener callback.
 */
package com.veltetra.h5.gouwuche.order.adapter;

import android.content.Context;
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

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.bean.RefundReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class WeChatPaidAdapter extends RecyclerView.Adapter<WeChatPaidAdapter.ViewHolder> {
    /**
     * Sent as the code argument of every onAction call that handleItemAction makes, for both
     * handled states.
     */
    public static final int ACTION_CODE = 998;
    private static final String TAG = "WeChatPaidAdapter:";
    private Context context;
    private OnActionListener listener = null;
    private int pendingPosition;

    private List<RefundReq.DatasBean> refundList;

    public WeChatPaidAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list without notifying, so the view must be refreshed after replacing it.
     */
    public void setRefundList(List<RefundReq.DatasBean> refundList) {
        this.refundList = refundList;

    }

    @Override
    public int getItemCount() {
        return refundList.size();
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wechat_paid_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.itemView.setTag(position);


        if (refundList != null && refundList.size() != 0) {
            RefundReq.DatasBean datasBean = refundList.get(position);

            // Both amounts are strings that are parsed with Double.parseDouble and summed below:
            // "10.50" and "2.00" give 12.5 for formatPrice. A non-numeric value throws
            // NumberFormatException and null throws NullPointerException.
            String second = datasBean.getActuallyPaid();
            String first = datasBean.getActualAmount();
            // A head image value containing "http" is used as is for both the full and the
            // thumbnail image; any other value is treated as a path.
            if (datasBean.getHeadimg().contains("http")){
                String url = datasBean.getHeadimg();
                CommonUtils.loadAvatar(context, url, url, holder.imgHeadView);
            }else {
                // Relative paths are resolved against the image hosts
                String thumbUrl = "https://images.cdn.example" + datasBean.getHeadimg() + "?imageMogr2/iradius/5";
                String imageUrl = "https://files.cdn.example" + datasBean.getHeadimg();
                CommonUtils.loadAvatar(context, imageUrl, thumbUrl, holder.imgHeadView);
            }
            holder.tvStoreName.setText(datasBean.getNickname());
            // The label reads "共N件商品 合计：", meaning N items in total, sum:, and the total itself
            // goes in the next view.
            holder.text_shopping_count.setText("共" + datasBean.getNum() + "件商品 合计：");
            holder.text_shopping_num.setText("￥" + CommonUtils.formatPrice(Double.parseDouble(second) + Double.parseDouble(first)));

            // A new layout manager and ItemOrderAdapter are made on every bind, so a recycled row
            // always shows the items of the bean now bound to it.
            holder.recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            ItemOrderAdapter adapter = new ItemOrderAdapter(context, datasBean.getOrderItems(), datasBean.getPindanState(),datasBean.getProductId());
            holder.recycler_view.setAdapter(adapter);

            adapter.setOnItemClickListener(new ItemOrderAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * For a bean whose state is "1" or "5", reports ACTION_CODE, the view and the bean's id to the
     * listener. Other states, a null list or an empty list do nothing. The listener must be set
     * before this runs, as it is called without a null check.
     */
    private void handleItemAction(View view, int position) {

        if (refundList != null && refundList.size() != 0) {
            if (refundList.get(position).getState().equals("1")) {

                listener.onAction(ACTION_CODE, view, refundList.get(position).getId());
            } else if (refundList.get(position).getState().equals("5")) {
                listener.onAction(ACTION_CODE, view, refundList.get(position).getId());
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img_head_view)
        ImageView imgHeadView;
        @InjectView(R.id.tv_store_name)
        TextView tvStoreName;
        @InjectView(R.id.text_shopping_count)
        TextView text_shopping_count;
        @InjectView(R.id.text_shopping_num)
        TextView text_shopping_num;
        @InjectView(R.id.recycler_view)
        RecyclerView recycler_view;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Draws the items of one order in the nested list. pindanState decides the price column for
     * all rows, and getItemCount reads the list directly, so the list must not be null.
     */
    public  static class ItemOrderAdapter extends RecyclerView.Adapter<ItemOrderAdapter.ItemViewHolder> {

        private Context context;
        private List<RefundReq.DatasBean.OrderItemsBean> orderItems;
        private OnItemClickListener listener = null;
        /**
         * Any non-null value, whatever its type or content, selects the group-buy price for every
         * row.
         */
        private Object pindanState ;
        private String productId ;

        public ItemOrderAdapter(Context context, List<RefundReq.DatasBean.OrderItemsBean> orderItems,Object pindanState,String productId) {
            this.context = context;
            this.orderItems = orderItems;
            this.pindanState = pindanState;
            this.productId = productId;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return orderItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

            if (orderItems != null && orderItems.size() != 0) {
                RefundReq.DatasBean.OrderItemsBean orderBean = orderItems.get(position);
                // The thumbnail joins the image host, the item icon path and a crop suffix;
                // buildImageUrl builds the full image from the same path with 330, 189, 189.
                String thumbUrl = "https://images.cdn.example" + orderBean.getItemIcon() + "?imageMogr2/crop/1x1";
                String imageUrl = CommonUtils.buildImageUrl(orderBean.getItemIcon(), 330, 189, 189);
                CommonUtils.loadImage(context, imageUrl, thumbUrl, holder.iv_photo);
                holder.tv_name.setText(orderItems.get(position).getItemName());
                // An item number of 3 shows as "x3".
                holder.text_count.setText("x" + orderBean.getItemNum());

                // Group-buy orders show the group-buy price
                if (pindanState == null){
                    holder.tv_price_value.setText(orderBean.getItemPrice());
                }else {
                    holder.tv_price_value.setText(orderBean.getPindanPrice());
                }
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_child, parent, false);
            return new ItemViewHolder(view);
        }

        public interface OnItemClickListener {
            void onClick(View v);
        }

        /**
         * Not static, so each holder keeps a reference to the ItemOrderAdapter that made it.
         */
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


    /**
     * Receives ACTION_CODE, the tapped view and the order id from handleItemAction.
     */
    public interface OnActionListener {
        void onAction(int code, View view, String id);
    }
}
