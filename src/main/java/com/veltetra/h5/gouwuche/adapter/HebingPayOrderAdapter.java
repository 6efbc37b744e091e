/*
 * Shows shop orders for merged payment. Each row holds the shop's avatar and name, a delivery
 * label, a piece count with subtotal, and a nested list of that order's products. onBindViewHolder
 * computes the subtotal and builds a new ItemOrderAdapter for each row. Both the subtotal and the
 * nested price labels choose the unit price by the shared priceType, so the two always agree. The
 * external button is rewired on each bind to report a position to the OrderItemListener set
 * through setItemListener.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.veltetra.h5.R;
import com.veltetra.h5.main_my.bean.MyOrderRefundReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class HebingPayOrderAdapter extends RecyclerView.Adapter<HebingPayOrderAdapter.ViewHolder> {
    private static final String LOG_TAG = "HebingPayOrderAdapter:";
    private Context mContext;
    /**
     * The shop orders behind the rows, kept by reference; getItemCount reads its size with no null
     * check.
     */
    private List<MyOrderRefundReq.DatasBean.ContentBean> orders;
    private Button button;
    /**
     * A value of 2 selects getPindanPrice for both the subtotal and the per-item label; any other
     * value selects getPrice.
     */
    private int priceType;
    private OrderItemListener itemListener = null;

    public interface OrderItemListener {
        void onItemSelect(View view, int position);
        void onItemClick(View view, int position);
    }

    public void setItemListener(OrderItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Only the exact text "2" selects the first delivery label; null, empty or any other text
     * gives the second.
     */
    private String sendType;

    public HebingPayOrderAdapter(Context context, List<MyOrderRefundReq.DatasBean.ContentBean> orders, Button button, int priceType, String sendType) {
        this.mContext = context;
        this.orders = orders;
        this.sendType = sendType;
        this.button=button;
        this.priceType = priceType;
    }

    @Override
    public int getItemCount() {
        // orders must not be null here, even though onBindViewHolder checks for null and empty.
        return orders.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        if (orders != null && orders.size() != 0) {
            if (!TextUtils.isEmpty(sendType) && sendType.equals("2")) {
                holder.text_mijuan_count.setText("直发");
            } else {
                holder.text_mijuan_count.setText("囤货");
            }

            String dataPic = orders.get(position).getHeadimg();
            // A value containing "http" is passed as both URLs. Any other value is treated as a
            // path, joined to two CDN hosts, with a processing query added to the compressed one.
            // headimg must be non-null here.
            if (dataPic.contains("http")) {
                CommonUtils.loadAvatarImage(mContext, dataPic, dataPic, holder.imgHeadView);
            } else {
                String compressedPic = "https://pic.shop-cdn.example" + dataPic + "?imageMogr2/iradius/5";
                String originalPic = "https://file.shop-cdn.example" + dataPic;
                CommonUtils.loadAvatarImage(mContext, originalPic, compressedPic, holder.imgHeadView);
            }
            holder.tvStoreName.setText(orders.get(position).getNickname());

            List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> orderItems = orders.get(position).getOrderItems();
            // Example with priceType not 2 and items (price "12.5", num "2") and (price "3", num
            // "1"): price = 12.5×2 + 3×1 = 28.0, and itemCount = 3. A non-numeric price or num
            // throws NumberFormatException out of the bind.
            double price = 0.0;
            int itemCount = 0;
            for (int i = 0; i < orderItems.size(); i++) {
                if(priceType==2){
                    price += Double.parseDouble(orderItems.get(i).getPindanPrice()) * Integer.parseInt(orderItems.get(i).getNum());
                }else {
                    price += Double.parseDouble(orderItems.get(i).getPrice()) * Integer.parseInt(orderItems.get(i).getNum());
                }
                itemCount += Integer.parseInt(orderItems.get(i).getNum());
            }

            holder.text_shopping_num.setText("￥"+ CommonUtils.formatTwoDecimals(price));
            // The count shows total pieces across items, not the number of distinct products.
            holder.text_shopping_count.setText("共"+ itemCount+"件商品 小计：");

            // A new layout manager and product adapter are built on every bind, so a recycled row
            // never keeps the previous order's products.
            holder.recycler_view.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            ItemOrderAdapter itemOrderAdapter = new ItemOrderAdapter(mContext, orders.get(position).getOrderItems());
            holder.recycler_view.setAdapter(itemOrderAdapter);

        }

        // The one shared button gets a new listener whenever any row binds, so a click reports the
        // position of whichever row was bound last. itemListener is called without a null check,
        // so setItemListener must run before the button can be clicked.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(v, position);
            }
        });



    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        View myContactsListItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item_adapter_hebing_view, parent, false);
        return new ViewHolder(myContactsListItem);
    }

    /**
     * Holder for one shop-order row. Its constructor fills the fields through the matching
     * ViewInjector class, so field names and ids here must match that class.
     */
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
        @InjectView(R.id.et_user_input)
        EditText et_user_input;
        @InjectView(R.id.rl_shangping_heji)
        RelativeLayout rl_shangping_heji;
        @InjectView(R.id.text_mijuan_count)
        TextView text_mijuan_count;
        @InjectView(R.id.text_mijuan)
        TextView text_mijuan;
        @InjectView(R.id.rl_youhuihupdong)
        RelativeLayout rl_youhuihupdong;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * 商品的列表
     */
    public class ItemOrderAdapter extends RecyclerView.Adapter<ItemOrderAdapter.ItemViewHolder> {
        private Context context;
        /**
         * The products of one shop order, shared by reference with that order. The class is
         * non-static because it reads the outer adapter's priceType.
         */
        private List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> item_Reqs;

        public ItemOrderAdapter(Context context, List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> item_Reqs) {
            this.context = context;
            this.item_Reqs = item_Reqs;
        }

        @Override
        @NonNull
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.order_item_child, viewGroup, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {
            if (item_Reqs.size() != 0) {

                // Two URLs for the same icon: a cropped one on the picture host, and a sized one
                // from buildImageUrlWithSize.
                String originalImg = "https://pic.shop-cdn.example" + item_Reqs.get(i).getIcon()+"?imageMogr2/crop/10x10/gravity/center";
                String compressImg = CommonUtils.buildImageUrlWithSize(item_Reqs.get(i).getIcon(), 330, 150, 150);
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop();
                RequestOptions requestOptions1 = new RequestOptions()
                        .placeholder(R.drawable.default_img)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // The thumbnail request loads the cropped URL with center crop and shows first.
                // The main request loads the sized URL with a placeholder and skips both memory
                // and disk cache, so it is fetched again on each bind. It then cross-fades in.
                Glide.with(context)
                        .load(compressImg)
                        .apply(requestOptions1)
                        .thumbnail(
                                Glide.with(context)
                                        .load(originalImg)
                                        .apply(requestOptions)
                        )
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(itemViewHolder.iv_photo);

                itemViewHolder.tv_name.setText(item_Reqs.get(i).getItemName());

                itemViewHolder.text_count.setText("x" + item_Reqs.get(i).getNum());
                // Uses the same priceType rule as the subtotal: the label is the chosen price, a
                // slash, then the unit text.
                if(priceType==2){
                    itemViewHolder.tv_price_value.setText(item_Reqs.get(i).getPindanPrice()+"/"+item_Reqs.get(i).getUnit());
                }else {
                    itemViewHolder.tv_price_value.setText(item_Reqs.get(i).getPrice()+"/"+item_Reqs.get(i).getUnit());

                }

            }
        }

        @Override
        public int getItemCount() {
            return item_Reqs.size();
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

            public ItemViewHolder(@NonNull View view) {
                super(view);
                ButterKnife.inject(this, view);
            }
        }
    }
}
