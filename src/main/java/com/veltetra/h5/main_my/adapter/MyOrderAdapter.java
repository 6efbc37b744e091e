/*
 * Shows a list of orders as cards, each with shop avatar and name, item count and total, remark, a
 * status label, several action buttons and a nested list of the order's products. onBindViewHolder
 * derives the status text and which buttons show from the order's state, payState and pindanState
 * strings. The click handlers re-read the same fields from orders to pick an ACTION_* code or
 * callback for the OnOrderActionListener. Callers must call setOrders and setOrderActionListener
 * before the list is shown or clicked. Each bind builds a fresh ItemOrderAdapter for the product
 * rows, whose clicks route back through onItemClick or open a product screen.
 */
package com.veltetra.h5.main_my.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.veltetra.h5.main_my.bean.MyOrderReq;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    private static final String TAG = "MyOrderAdapter:";
    /**
     * Action codes passed as the first argument of onOrderAction; the values only need to differ
     * from one another so the listener can tell delete, refund and cancel apart.
     */
    public static final int ACTION_DELETE = 999;
    public static final int ACTION_REFUND = 998;
    public static final int ACTION_CANCEL = 997;
    /**
     * Backing list shared by binding and every click handler; replaced wholesale by setOrders and
     * indexed by adapter position.
     */
    List<MyOrderReq.DatasBean.ContentBean> orders;
    private int pendingPosition;
    /**
     * Receives every button and row click; it stays null until setOrderActionListener is called,
     * and the handlers call it without checking.
     */
    private OnOrderActionListener orderActionListener = null;
    private Context context;

    public MyOrderAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reads orders directly, so setOrders must run before the RecyclerView first asks for a
        // count.
        return orders.size();
    }

    @Override
    public MyOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because the RecyclerView
        // adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.item_my_order_view, parent, false);
        return new ViewHolder(view);
    }

    public void setOrders(List<MyOrderReq.DatasBean.ContentBean> orders){
        // Keeps the caller's list reference and notifies nothing, so the caller must call a notify
        // method after setting or changing it.
        this.orders = orders;

    }
    public void setOrderActionListener(OnOrderActionListener listener) {
        this.orderActionListener = listener;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // With a missing or empty list the views keep whatever they held, but the click listeners
        // below are still attached; their handlers repeat this check.
        if (orders != null && orders.size() != 0) {
            final MyOrderReq.DatasBean.ContentBean bean = orders.get(position);
            String actuallyPaid = bean.getActuallyPaid();
            String actualAmount = bean.getActualAmount();
            String orderType = bean.getOrderType();

            // 使用链接图片处理器加载头像
            if(bean.getHeadimg().contains("http")) {
                String headimg = bean.getHeadimg();
                CommonUtils.loadAvatarImage(this.context, headimg, headimg, holder.imgHeadView);
            } else {
                // A head image without "http" is treated as a relative path and appended to two
                // CDN hosts, giving a full URL and a smaller one with an image-processing query; a
                // value containing "http" is used as both.
                String smallImageUrl = "https://pic.cdn.example" + bean.getHeadimg() + "?imageMogr2/iradius/5";
                String remoteUrl = "https://file.cdn.example" + bean.getHeadimg();
                CommonUtils.loadAvatarImage(this.context, remoteUrl, smallImageUrl, holder.imgHeadView);
            }
            holder.tvStoreName.setText(bean.getNickname());
            holder.text_shopping_count.setText("共"+bean.getNum()+"件商品 合计：");

            // The shown total is the sum of actuallyPaid and actualAmount parsed as doubles, so
            // neither may be null or non-numeric; formatting goes through
            // CommonUtils.formatTwoDecimals.
            String total = CommonUtils.formatTwoDecimals(Double.parseDouble(actuallyPaid)+Double.parseDouble(actualAmount));
            // Order type "7" shows the total with a 米币 suffix; every other type, including a null
            // or empty one, gets the ￥ prefix.
            if (!TextUtils.isEmpty(orderType) && orderType.equals("7")) {
                holder.text_shopping_num.setText(total+ "米币");
            } else {
                holder.text_shopping_num.setText("￥"+total);
            }

            // Only an empty-string remark hides the remark row; a null remark falls to the else
            // branch and shows the row with that null text.
            if (bean.getRemark() != null && bean.getRemark().equals("")){
                holder.rl_remark.setVisibility(View.GONE);
            }else {
                holder.rl_remark.setVisibility(View.VISIBLE);
                holder.et_user_input.setText(bean.getRemark());
            }
            // A recycled row may hold another order's hidden, relabelled or restyled btn_order.
            holder.btn_order.setVisibility(View.VISIBLE);
            holder.btn_order.setText(holder.orderText);
            holder.btn_order.setBackground(holder.orderBackground);
            holder.btn_order.setTextColor(holder.orderTextColors);
            // An unpaid open order offers cancel, the pay button and the cancel row; a paid open
            // order hides those and lets pindanState decide the label.
            if (bean.getState() != null && bean.getState().equals("1")) { // 未取消订单
                if (bean.getPayState() != null && bean.getPayState().equals("1")) { // 未支付订单
                    holder.text_pay_state.setText("等待买家付款");
                    holder.btn_order.setText("取消订单");
                    holder.btn_evaluate.setVisibility(View.GONE);
                    holder.btn_order_fukuang.setVisibility(View.VISIBLE);
                    holder.rl_cancel_order.setVisibility(View.VISIBLE);
                } else if (bean.getPayState() != null && bean.getPayState().equals("2")) { // 已支付订单
                    // Without a pindanState the paid order offers a refund, styled with the
                    // fukuang_bg background and a fixed text colour in place of the restored
                    // defaults.
                    if (bean.getPindanState() == null) {
                        holder.text_pay_state.setText("已下单");
                        holder.btn_order.setText("申请退款");
                        holder.btn_order.setBackgroundResource(R.drawable.fukuang_bg);
                        holder.btn_order.setTextColor(Color.parseColor("#d8b691"));
                    } else {
                        // pindanState is cast to String, so it must hold a String when non-null;
                        // "0" to "3" hide btn_order, "4" shows a delete label, and any other value
                        // leaves the restored default button visible.
                        switch ((String) bean.getPindanState()) {
                            case "0": // 拼单已删除
                                holder.text_pay_state.setText("拼单已删除");
                                holder.btn_order.setVisibility(View.GONE);
                                break;
                            case "1": // 拼单已发布
                                holder.text_pay_state.setText("拼单已发布");
                                holder.btn_order.setVisibility(View.GONE);

                                break;
                            case "2": // 拼单失效
                                holder.text_pay_state.setText("拼单已失效");
                                holder.btn_order.setVisibility(View.GONE);

                                break;
                            case "3": // 拼单完成
                                holder.text_pay_state.setText("拼单完成");
                                holder.btn_order.setVisibility(View.GONE);

                                break;
                            case "4": // 拼单失败
                                holder.text_pay_state.setText("拼单失败");
                                holder.btn_order.setVisibility(View.VISIBLE);
                                holder.btn_order.setText("删除订单");
                                break;
                        }
                    }
                    // These three hides run for every payState "2" order, whichever pindan case
                    // applied above.
                    holder.btn_order_fukuang.setVisibility(View.GONE);
                    holder.btn_evaluate.setVisibility(View.GONE);
                    holder.rl_cancel_order.setVisibility(View.GONE);

                }
            } else if (bean.getState() != null && bean.getState().equals("2")) { // 已取消订单
                // A cancelled order offers only deletion through btn_order; the matching click
                // sends ACTION_DELETE.
                holder.text_pay_state.setText("已取消");
                holder.btn_order.setText("删除订单");
                holder.btn_order_fukuang.setVisibility(View.GONE);
                holder.btn_evaluate.setVisibility(View.GONE);
                holder.rl_cancel_order.setVisibility(View.GONE);

            } else if (bean.getState() != null && bean.getState().equals("5")) { // 订单完成
                // Completed orders never show the cancel row; payState decides the rest.
                holder.rl_cancel_order.setVisibility(View.GONE);
                if (bean.getPayState() != null && bean.getPayState().equals("4")) { // 已退款
                    // A refunded order with no pindanState shows only the refunded label with
                    // btn_order hidden; otherwise the same pindanState mapping as in the paid
                    // branch applies.
                    if (bean.getPindanState() == null) {
                        holder.text_pay_state.setText("已退款");
                        holder.btn_order.setVisibility(View.GONE);
                    } else {
                        switch ((String) bean.getPindanState()) {
                            case "0": // 拼单已删除
                                holder.text_pay_state.setText("拼单已删除");
                                holder.btn_order.setVisibility(View.GONE);

                                break;
                            case "1": // 拼单已发布
                                holder.text_pay_state.setText("拼单已发布");
                                holder.btn_order.setVisibility(View.GONE);

                                break;
                            case "2": // 拼单失效
                                holder.text_pay_state.setText("拼单已失效");
                                holder.btn_order.setVisibility(View.GONE);

                                break;
                            case "3": // 拼单完成
                                holder.text_pay_state.setText("拼单完成");
                                holder.btn_order.setVisibility(View.GONE);

                                break;
                            case "4": // 拼单失败
                                holder.text_pay_state.setText("拼单失败");
                                holder.btn_order.setVisibility(View.VISIBLE);
                                holder.btn_order.setText("删除订单");
                                break;
                        }

                    }
                    holder.btn_order_fukuang.setVisibility(View.GONE);
                    holder.btn_evaluate.setVisibility(View.GONE);
                } else if (bean.getPayState() != null && bean.getPayState().equals("3")) { // 部分退款
                    holder.text_pay_state.setText("部分退款");
                    holder.btn_evaluate.setVisibility(View.VISIBLE);
                    // A partial refund keeps btn_order with its restored default label, which the
                    // click handler maps to ACTION_REFUND, and shows btn_evaluate beside it.
                    holder.btn_order.setVisibility(View.VISIBLE);
                    holder.btn_order_fukuang.setVisibility(View.GONE);
                } else {
                    // Any other payState on a completed order, including null, shows the completed
                    // label with btn_order, btn_evaluate and the pay button hidden.
                    holder.text_pay_state.setText("已完成");
                    holder.btn_order_fukuang.setVisibility(View.GONE);
                    holder.btn_evaluate.setVisibility(View.GONE);
                    holder.btn_order.setVisibility(View.GONE);
                }
            }
            // The redemption button depends only on subType "2", independent of the state branches
            // above.
            if (bean.getSubType() != null && bean.getSubType().equals("2")) {
                holder.btn_redemption.setVisibility(View.VISIBLE);

            } else {
                holder.btn_redemption.setVisibility(View.GONE);
            }
            // Each bind gives the nested list a new vertical LinearLayoutManager and a new
            // ItemOrderAdapter carrying the order-level pindanState, productId, groupType and
            // orderType that product rows need for pricing and navigation.
            holder.recycler_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            ItemOrderAdapter itemOrderAdapter = new ItemOrderAdapter(context, bean.getOrderItems(), bean.getPindanState(), bean.getProductId(), bean.getGroupType(), bean.getOrderType());
            holder.recycler_view.setAdapter(itemOrderAdapter);
            // Clicking a product row behaves like clicking the whole order card, using this card's
            // position.
            itemOrderAdapter.setItemClickListener(new ItemOrderAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view, position);
                }
            });
        }
        // The handlers below read orders.get(position) with the position captured at bind time, so
        // they rely on rows being rebound after the list changes. This one mirrors the labels set
        // above: for example state "1" with payState "2" sends ACTION_DELETE when pindanState is
        // "4" and ACTION_REFUND otherwise.
        holder.btn_order.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orders == null || orders.size() == 0) {
                    return;
                }


                final MyOrderReq.DatasBean.ContentBean bean = orders.get(position);
                if (bean.getState() != null && bean.getState().equals("2")) { // 已取消订单
                    orderActionListener.onOrderAction(ACTION_DELETE, v, bean.getId(), position);

                } else if (bean.getState() != null && bean.getState().equals("1")) { // 未完成订单
                    if (bean.getPayState() != null && bean.getPayState().equals("1")) { // 未支付订单
                        orderActionListener.onOrderAction(ACTION_CANCEL, v, bean.getId(), position);

                    } else if (bean.getPayState() != null && bean.getPayState().equals("2")) { // 已支付订单
                        if (bean.getPindanState() != null && ((String) bean.getPindanState()).equals("4")){
                            orderActionListener.onOrderAction(ACTION_DELETE, v, bean.getId(), position);
                        } else {
                            orderActionListener.onOrderAction(ACTION_REFUND, v, bean.getId(), position);
                        }

                    }
                } else if (bean.getState() != null && bean.getState().equals("5")) { // 订单完成
                    if (bean.getPayState() != null && bean.getPayState().equals("3")) { // 部分退款
                        orderActionListener.onOrderAction(ACTION_REFUND, v, bean.getId(), position);

                    }   else if (bean.getPayState() != null && bean.getPayState().equals("4")) { // 已退款
                        // A refunded completed order reacts only when pindanState is "4"; any
                        // other pindan value sends nothing.
                        if (bean.getPindanState() != null && ((String) bean.getPindanState()).equals("4")){
                            orderActionListener.onOrderAction(ACTION_DELETE, v, bean.getId(), position);
                        }

                    } else { // 评价订单
                        // Completed orders with a payState other than "3" or "4" go to
                        // onEvaluateClick instead of onOrderAction.
                        orderActionListener.onEvaluateClick(v, position);
                    }
                }

            }

        });
        holder.btn_evaluate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_evaluate always reports onEvaluateClick, whatever the order's state.
                orderActionListener.onEvaluateClick(v, position);
            }
        });
        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(view, position);
            }
        });
        holder.btn_order_fukuang.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orders == null || orders.size() == 0) {
                    return;
                }
                MyOrderReq.DatasBean.ContentBean bean = orders.get(position);
                // The pay callback gets the total as Double's own text, not the two-decimal form
                // shown on the card: actuallyPaid "10.5" and actualAmount "2" sum to 12.5 and are
                // sent as "12.5".
                double totalPrice = Double.parseDouble(bean.getActuallyPaid())+Double.parseDouble(bean.getActualAmount());
                orderActionListener.onPayClick(v, bean.getId(), totalPrice + "", position);
            }
        });
    }

    /**
     * Shared by the card click and the product-row clicks: orders in state "1" or "5" send
     * ACTION_REFUND with the order id, and any other or null state does nothing.
     */
    private void onItemClick(View view, int position) {
        if (orders == null || orders.size() == 0) {
            return;
        }
        String state = orders.get(position).getState();
        if (state !=null && state.equals("1")) { // 未取消订单
            orderActionListener.onOrderAction(ACTION_REFUND, view, orders.get(position).getId(), position);
        }else if (state !=null && state.equals("5")) { // 订单完成
            orderActionListener.onOrderAction(ACTION_REFUND, view, orders.get(position).getId(), position);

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

        @InjectView(R.id.et_user_input)
        TextView et_user_input;

        @InjectView(R.id.rl_remark)
        RelativeLayout rl_remark; // 用户备注

        @InjectView(R.id.text_pay_state)
        TextView text_pay_state;

        @InjectView(R.id.btn_order)
        Button btn_order;

        @InjectView(R.id.btn_evaluate)
        Button btn_evaluate;

        @InjectView(R.id.btn_order_fukuang)
        Button btn_order_fukuang;

        @InjectView(R.id.ll_click_item)
        LinearLayout ll_click_item;

        @InjectView(R.id.btn_redemption)
        Button btn_redemption;

        @InjectView(R.id.rl_cancel_order)
        RelativeLayout rl_cancel_order;

        /**
         * btn_order's label, background and text colours as inflated from the layout, captured
         * once so onBindViewHolder can undo changes a previous order made to this recycled row.
         */
        final CharSequence orderText;
        final Drawable orderBackground;
        final ColorStateList orderTextColors;




        public ViewHolder(View view) {
            super(view);
            // Injection must come before the next lines, since btn_order is null until then.
            ButterKnife.inject(this, view);
            orderText = btn_order.getText();
            orderBackground = btn_order.getBackground();
            orderTextColors = btn_order.getTextColors();
        }

    }

    /**
     * Product rows of one order; created on every bind of the outer card, so its list and
     * order-level fields are fixed for that card.
     */
    public static class ItemOrderAdapter extends RecyclerView.Adapter<ItemOrderAdapter.ItemViewHolder> {

        /**
         * Holds the order's own list, which must be non-null because getItemCount reads its size
         * directly.
         */
        List<MyOrderReq.DatasBean.ContentBean.OrderItemsBean> items;
        private Context context;
        private OnItemClickListener itemClickListener = null;
        private Object pindanState;
        private String productId;
        private String groupType;
        private String orderType;

        public ItemOrderAdapter(Context context, List<MyOrderReq.DatasBean.ContentBean.OrderItemsBean> orderItems, Object pindanState, String productId, String groupType, String orderType) {
            this.context = context;
            this.items = orderItems;
            this.pindanState = pindanState;
            this.productId = productId;
            this.groupType = groupType;
            this.orderType = orderType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public MyOrderAdapter.ItemOrderAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_item_child, parent, false);
            return new ItemOrderAdapter.ItemViewHolder(v);
        }

        public void setItemClickListener(OnItemClickListener listener) {
            // Must be set before a row is clicked; MyOrderAdapter sets it right after creating the
            // adapter.
            this.itemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull MyOrderAdapter.ItemOrderAdapter.ItemViewHolder holder, final int position) {
            if (items != null && items.size() != 0) {
                MyOrderReq.DatasBean.ContentBean.OrderItemsBean itemBean = items.get(position);
                String specName = itemBean.getSpecName();
                String unit = itemBean.getUnit();
                // The cropped URL appends a square-crop query to a CDN host, the small one comes
                // from CommonUtils.buildImageUrlWithSize, and both go to the rounded image loader.
                String croppedUrl = "https://pic.cdn.example" + itemBean.getIcon() + "?imageMogr2/crop/1x1";
                String smallImageUrl = CommonUtils.buildImageUrlWithSize(itemBean.getIcon(), 330, 189, 189);
                CommonUtils.loadImageRounded(context, smallImageUrl, croppedUrl, holder.iv_photo);
                holder.tv_name.setText(items.get(position).getItemName());
                holder.text_count.setText("x" + itemBean.getNum());
                // Order type "7" hides the price label and shows the item price with a 米币 suffix.
                if (!TextUtils.isEmpty(orderType) && orderType.equals("7")) {
                    holder.tv_price_key.setVisibility(View.GONE);
                    holder.tv_price_value.setText(itemBean.getPrice() + "米币");
                } else {
                    holder.tv_price_key.setVisibility(View.VISIBLE);
                    // For other types a null pindanState uses the normal price and any pindanState
                    // the pindan price; the text after "/" is specName, or unit when specName is
                    // empty, so price "12" with empty specName and unit "box" gives "12/box".
                    if (pindanState == null) {
                        if (TextUtils.isEmpty(specName)) {
                            holder.tv_price_value.setText(itemBean.getPrice() + "/" + unit);
                        } else {
                            holder.tv_price_value.setText(itemBean.getPrice() + "/" + specName);
                        }
                    } else {
                        if (TextUtils.isEmpty(specName)) {
                            holder.tv_price_value.setText(itemBean.getPindanPrice() + "/" + unit);
                        } else {
                            holder.tv_price_value.setText(itemBean.getPindanPrice() + "/" + specName);
                        }
                    }
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates to the listener set by the outer adapter, which routes the click
                    // to onItemClick for the card's position.
                    itemClickListener.onClick(view);
                }
            });
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-empty orderType other than "7" takes this branch; an empty or
                    // null orderType falls to the else and opens PintuanMainActivity with
                    // isLuckyBag set, the same as type "7".
                    if (!TextUtils.isEmpty(orderType) && !orderType.equals("7")) {
                        // groupType "4" opens the product's web page in H5BannerActivity, built
                        // from ApiUrls.webBaseUrl and productId; groupType "9" opens nothing; any
                        // other groupType opens PintuanMainActivity with channel "2".
                        if (!TextUtils.isEmpty(groupType) && groupType.equals("4")) {
                            String link = ApiUrls.webBaseUrl + "/smallproduct?id="+productId;
                            Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                            intent.putExtra("link", link);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the starting
                            // context is not an Activity, such as the application context this
                            // intent is built with.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            context.startActivity(intent);
                        }else if (!"9".equals(groupType)){
                            Intent intent = new Intent(context, PintuanMainActivity.class);
                            // productId must parse as an int here; Integer.parseInt throws on null
                            // or non-numeric text, and the else branch below has the same
                            // requirement.
                            intent.putExtra("id", Integer.parseInt(productId));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            intent.putExtra("channel", "2");
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, PintuanMainActivity.class);
                        intent.putExtra("id", Integer.parseInt(productId));
                        intent.putExtra("isLuckyBag", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    }

                }
            });

        }

        /**
         * Views of one product row, filled by ButterKnife.inject in the constructor.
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

            @InjectView(R.id.tv_price_key)
            TextView tv_price_key;



            public ItemViewHolder(@NonNull View view) {
                super(view);
                ButterKnife.inject(this, view);
            }
        }

        /**
         * Lets the outer adapter receive product-row clicks without ItemOrderAdapter knowing the
         * order's position.
         */
        public interface OnItemClickListener {
            void onClick(View view);
        }

    }

    /**
     * Callbacks from the order list: onOrderAction carries one of the ACTION_* codes with the
     * order id and adapter position, onPayClick the order id and total as Double text, and
     * onEvaluateClick only the view and position.
     */
    public interface OnOrderActionListener {
        void onOrderAction(int action, View view, String orderId, int position);
        void onPayClick(View v, String id, String price, int position);
        void onEvaluateClick(View v, int position);
    }


}
