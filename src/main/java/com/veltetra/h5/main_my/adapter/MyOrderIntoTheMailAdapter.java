/*
 * Shows a list of orders as cards, each with a shop avatar and name, item count and paid total, an
 * optional remark, a completion label, a redemption button and a nested list of the order's items.
 * The outer adapter creates a fresh ItemOrderAdapter on each bind. Taps on either the card or a
 * nested item row go through handleItemClick with the card's position. Only orders whose state is
 * "5" are forwarded to the ActionListener with ACTION_ORDER_CLICK and the order id. Tapping a
 * nested item's image routes by order type and group type to H5BannerActivity, to
 * PintuanMainActivity or nowhere.
 */
package com.veltetra.h5.main_my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_my.bean.MyOrderIntoTheMailReq;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class MyOrderIntoTheMailAdapter extends RecyclerView.Adapter<MyOrderIntoTheMailAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; setOrders does not notify the RecyclerView, and getItemCount reads the
     * size directly, so the list must be set before the adapter is attached.
     */
    private List<MyOrderIntoTheMailReq.DatasBean.RowsBean> orders;

    /**
     * Action code sent to ActionListener when a completed order is tapped.
     */
    public static final int ACTION_ORDER_CLICK = 998;
    private static final String TAG = "MyOrderIntoTheMailAdapter:";

    private ActionListener actionListener = null;

    private int currentPosition;

    public MyOrderIntoTheMailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setOrders(List<MyOrderIntoTheMailReq.DatasBean.RowsBean> orders) {
        this.orders = orders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order_into_mail_view, parent, false);
        return new ViewHolder(view);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is also stored as the item view's tag, for code that receives the view.
        holder.itemView.setTag(position);
        if (orders != null && orders.size() != 0) {
            MyOrderIntoTheMailReq.DatasBean.RowsBean rowsBean = orders.get(position);

            //实付
            String actuallyPaid = rowsBean.getActuallyPaid();
            //店铺头像
            String headimg = rowsBean.getHeadimg();
            // headimg values containing "http" are used as-is for both image arguments. Any other
            // value is treated as a path and prefixed with fixed hosts, and the second URL also
            // gets a fixed query suffix.
            if (rowsBean.getHeadimg().contains("http")){
                CommonUtils.loadAvatarImage(context, headimg, headimg, holder.imgHeadView);
            }else {
                String s = "https://images.example" +headimg+"?imageMogr2/iradius/5";
                String file = "https://files.example" + headimg;
                CommonUtils.loadAvatarImage(context, file, s, holder.imgHeadView);
            }

            //店铺名title
            holder.tvStoreName.setText(rowsBean.getNickname());

            //数量
            String num = rowsBean.getNum();
            holder.text_shopping_count.setText("共" + num + "件商品 合计：");
            // actuallyPaid must be a numeric string, since Double.parseDouble throws on null or
            // non-numeric text; e.g. "12.5" parses to 12.5 before formatting for the total label.
            String paidText = CommonUtils.formatTwoDecimals(Double.parseDouble(actuallyPaid));
            holder.text_shopping_num.setText("￥" + paidText);

            // Only an exact empty-string remark hides the row; a null remark takes the else
            // branch, so the row shows with empty text.
            if(rowsBean.getRemark()!=null&&rowsBean.getRemark().equals("")){
                holder.rl_remark.setVisibility(View.GONE);
            }else {
                holder.rl_remark.setVisibility(View.VISIBLE);
                holder.et_user_input.setText(rowsBean.getRemark());
            }

            //支付状态
            String state = rowsBean.getState();
            // State "5" is the same value handleItemClick requires, so the label marks exactly the
            // cards that respond to taps.
            if(state != null && state.equals("5")){
                holder.text_pay_state.setText("已完成");
                holder.text_pay_state.setVisibility(View.VISIBLE);
            }else {
                holder.text_pay_state.setVisibility(View.GONE);
            }
            String subType = rowsBean.getSubType();
            // subType "2" shows the redemption button; no click handler is attached to it in this
            // adapter.
            if(subType!=null && subType.equals("2")){
                holder.btn_redemption.setVisibility(View.VISIBLE);
            }else {
                holder.btn_redemption.setVisibility(View.GONE);
            }


            //交易明细
            holder.recycler_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // A new nested adapter is built on every bind, carrying the order's product id, group
            // type and order type so its image taps can be routed.
            ItemOrderAdapter adapter = new ItemOrderAdapter(context, rowsBean.getOrderItems(),rowsBean.getProductId(),rowsBean.getGroupType(),rowsBean.getOrderType());
            holder.recycler_view.setAdapter(adapter);

            // Taps on nested item rows are forwarded with the outer card position, so they act
            // exactly like a tap on the card.
            adapter.setItemClickListener(new ItemOrderAdapter.ItemClickListener() {
                @Override
                public void onClick(View view) {
                    handleItemClick(view, position);
                }
            });
        }
        // Set outside the data check, so a recycled view always gets a handler bound to its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleItemClick(view, position);
            }
        });
    }

    /**
     * Rereads the order at position on each click and does nothing for a null or empty list or a
     * state other than "5". actionListener has no null check, so it must be set before a completed
     * order can be tapped.
     */
    private void handleItemClick(View view, int position){
        if (orders == null || orders.size() == 0) {
            return;
        }
        String state = orders.get(position).getState();
        if (state != null && state.equals("5")) {
            actionListener.onAction(ACTION_ORDER_CLICK, view, orders.get(position).getId());

        }
    }
    /**
     * Fields are filled by ButterKnife.inject in the constructor through the matching ViewInjector
     * class.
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
        TextView et_user_input;
        @InjectView(R.id.rl_remark)
        RelativeLayout rl_remark;
        @InjectView(R.id.text_pay_state)
        TextView text_pay_state;
        @InjectView(R.id.btn_redemption)
        Button btn_redemption;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Renders the item lines of one order. The product id, group type and order type apply to all
     * lines alike and only affect where an image tap leads.
     */
    public static class ItemOrderAdapter extends RecyclerView.Adapter<ItemOrderAdapter.ItemViewHolder> {

        private Context context;
        private List<MyOrderIntoTheMailReq.DatasBean.RowsBean.OrderItemsBean> orderItems;
        private String productId;
        private String groupType;
        private String orderType;
        private ItemClickListener itemClickListener = null;

        public ItemOrderAdapter(Context context, List<MyOrderIntoTheMailReq.DatasBean.RowsBean.OrderItemsBean> orderItems, String productId, String groupType, String orderType){
            this.context = context;
            this.orderItems = orderItems;
            this.productId = productId;
            this.groupType = groupType;
            this.orderType = orderType;
        }

        @Override
        public int getItemCount() {
            return orderItems.size();
        }

        public void setItemClickListener(ItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.into_mail_order_item_child, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            if (orderItems != null && orderItems.size() != 0) {
                MyOrderIntoTheMailReq.DatasBean.RowsBean.OrderItemsBean itemsBean = orderItems.get(position);

                //图片
                String icon = itemsBean.getIcon();
                // Two image URLs are passed: a fixed host plus the icon path with a fixed query
                // suffix, and a sized variant built from the icon with 330, 189 and 189.
                String s = "https://images.example" + icon + "?imageMogr2/crop/1x1";
                String imageSize = CommonUtils.buildImageUrlWithSize(itemsBean.getIcon(), 330, 189, 189);
                CommonUtils.loadImageRounded(context,imageSize ,s, holder.iv_photo);

                //商品title
                holder.tv_name.setText(itemsBean.getItemName());

                //商品数量
                holder.text_count.setText("x" + itemsBean.getNum());

                //商品价格
                holder.tv_price_value.setText(itemsBean.getPrice());

                //合计张卷数量
                String whole = itemsBean.getWhole();
                // Label is "合计" plus the whole value plus "卷"; a null whole is printed as "null"
                // by string concatenation.
                holder.text_whole.setText("合计"+whole+"卷");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Called without a null check; the outer adapter sets it right after
                    // constructing this adapter.
                    itemClickListener.onClick(view);
                }
            });
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checks run in order: an empty order type or "7" stops first, then group type
                    // "4" opens a web page, "9" stops, and any other value opens
                    // PintuanMainActivity.
                    if(TextUtils.isEmpty(orderType)||orderType.equals("7")){
                        return;
                    }

                    if(!TextUtils.isEmpty(groupType) && groupType.equals("4")){
                        // Example: productId "35" yields the web base URL followed by the product
                        // page path ending in id=35, passed as the "link" extra.
                        String url = ApiUrls.webBaseUrl + "/smallproduct?id=" + productId;
                        Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                        intent.putExtra("link",  url);
                        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that need
                        // not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                        return;
                    }

                    if("9".equals(groupType)){
                        //拼团商品，已核销商品
                        return;
                    }

                    Intent intent;
                    intent = new Intent(context, PintuanMainActivity.class);
                    // productId must be an integer string here, since Integer.parseInt throws on
                    // null or non-numeric text.
                    intent.putExtra("id", Integer.parseInt(productId));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("channel",  "2");
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Reports taps on any nested row; the outer adapter maps them to handleItemClick.
         */
        public interface ItemClickListener{
            void onClick(View view);
        }

        /**
         * Non-static inner class, so each holder keeps a reference to its adapter instance.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder{

            @InjectView(R.id.iv_photo)
            ImageView iv_photo;
            @InjectView(R.id.tv_name)
            TextView tv_name;
            @InjectView(R.id.tv_price_value)
            TextView tv_price_value;
            @InjectView(R.id.text_count)
            TextView text_count;
            @InjectView(R.id.tv_price_key)
            TextView tv_price_key;
            @InjectView(R.id.text_whole)
            TextView text_whole;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

    }

    /**
     * orderId is the tapped order's id; every call made in this adapter passes ACTION_ORDER_CLICK.
     */
    public interface ActionListener {
        void onAction(int action, View view, String orderId);
    }
}
