/*
 * Renders a checkout list of merchant orders, one row per SuccessBean, each row with a nested list
 * of its cart lines, and works out for each merchant whether any coupon rule is met.
 * onBindViewHolder sums item counts and prices, tests the merchant's userSale thresholds, writes
 * the chosen rule id into the shared couponIds array and builds an ItemOrderAdapter for the lines.
 * ItemOrderAdapter reads the outer priceType and the sku lists set by setStockIds or markFailedSku
 * to flag lines that are short of stock. Clicks are forwarded to the OrderClickListener, which
 * must be set through setOrderClickListener before any row is tapped.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.request.RequestOptions;
import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.SuccessBean;
import com.veltetra.h5.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private static final String logTag = "OrderAdapter:";
    private Context context;
    private List<SuccessBean> orderList;
    private boolean hideTotal;
    private Button actionButton;
    private int priceType;
    /**
     * Indexed by row position and overwritten during bind, so the caller's array needs at least
     * orderList.size() entries.
     */
    private int[] couponIds; // 各商家选中的优惠券ID数组
    /**
     * Bind only ever sets entries to true, and a tap on a row's coupon area is ignored while its
     * entry is false.
     */
    private boolean[] couponApplicable; // 各商家优惠券是否可用标志数组
    private String couponName;
    /**
     * Compared with each rule's getDisRulesId during bind; while it is empty no rule matches, so
     * each merchant that meets a threshold gets -1.
     */
    private String selectedRuleId = "";
    private int dataVersion;
    private OrderClickListener clickListener = null;
//...................商品属性.....................................................
    private List<Integer> skuIds;
    private List<Integer> skuSpecIds;
    public OrderAdapter(Context context,
                        List<SuccessBean> orderList,
                        boolean hideTotal,
                        Button actionButton,
                        int priceType,
                        int[] couponIds) {
        this.context = context;
        this.orderList = orderList;
        this.hideTotal = hideTotal;
        this.actionButton = actionButton;
        this.priceType = priceType;
        this.couponIds = couponIds;
        // Its length is fixed here at the list's size, and rows address it by adapter position.
        this.couponApplicable = new boolean[orderList.size()];
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    // 外部调用：返回优惠券ID数组
    public int[] getCouponIds(){
        // Returns the field itself, so the caller sees the ids that bind writes in place for each
        // row.
        return couponIds;
    }

    // 外部调用：更新优惠券信息
    public void updateCoupon(String couponName, int[] couponIds, String selected_id, int dataVersion1) {
        // Replaces the array that bind writes into and the label shown for a matched rule.
        // notifyDataSetChanged then rebinds every row, so each row tests selected_id against its
        // own rules again.
        this.couponName = couponName;
        this.couponIds = couponIds;
        dataVersion = dataVersion1;
        selectedRuleId = selected_id;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_adapter_view,parent,false);
        return new ViewHolder(view);
    }
    //.....................设置商品skuId,skuSpecId.....................................................
    public void setStockIds(List<Integer> skuIds, List<Integer> skuSpecIds){
        // Replaces both lists at once. The rebind gives every outer row a fresh ItemOrderAdapter,
        // which reads these fields when its lines are bound.
        this.skuIds = skuIds;
        this.skuSpecIds = skuSpecIds;
        notifyDataSetChanged();
    }

    // Marks the sku a rejected order names, so its line shows the stock note.
    public void markFailedSku(String skuId, String skuSpecId) {
        // Builds one-element lists from the non-empty ids and replaces any earlier marks. For
        // example, ("12", "") gives skuIds [12] and skuSpecIds [], so lines whose skuId is "12"
        // show the stock note. A non-numeric id throws NumberFormatException.
        List<Integer> skuIds = new ArrayList<>();
        List<Integer> skuSpecIds = new ArrayList<>();
        if (!TextUtils.isEmpty(skuId)) {
            skuIds.add(Integer.parseInt(skuId));
        }
        if (!TextUtils.isEmpty(skuSpecId)) {
            skuSpecIds.add(Integer.parseInt(skuSpecId));
        }
        setStockIds(skuIds, skuSpecIds);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(position);

        // With an empty list nothing is drawn, but the click listeners below are still attached.
        if (orderList != null && orderList.size() != 0) {

            // 设置头像和昵称
            String headimg = orderList.get(position).getHeadimg();

            if (hideTotal) {
                holder.rl_shangping_heji.setVisibility(View.GONE);
            } else {
                holder.rl_shangping_heji.setVisibility(View.VISIBLE);
            }

            // 加载头像
            if (headimg != null && headimg.contains("http")) {
                CommonUtils.loadAvatarImage(context, headimg, headimg, holder.imgHeadView);
            } else {
                String smallImg = "https://img.assets.example" +  headimg + "?imageMogr2/iradius/5";
                String originalImg = "https://files.assets.example" +  headimg;
                CommonUtils.loadAvatarImage(context, originalImg, smallImg, holder.imgHeadView);
            }

            holder.tvStoreName.setText(orderList.get(position).getNickname());

            List<SuccessBean.CartItemsBeanXX> cart_items1 = orderList.get(position).getCartItems();

            // 使用优惠券也用到了这个数据-------------------------------------------------
            int count = 0;
            double manjianmoney = 0.00;
            for (int i = 0; i < cart_items1.size(); i++) {
                count = count + Integer.parseInt(cart_items1.get(i).getNum());
                if (priceType == 2) {
                    manjianmoney = manjianmoney + Double.parseDouble(cart_items1.get(i).getPindanPrice()) * Integer.parseInt(cart_items1.get(i).getNum());
                } else {
                    manjianmoney = manjianmoney + Double.parseDouble(cart_items1.get(i).getItemPrice()) * Integer.parseInt(cart_items1.get(i).getNum());
                }
            }

            // 设置可用优惠券
            List<SuccessBean.UserSaleBean> userSales = orderList.get(position).getUserSale();

            if (userSales != null) {
                for (int i = 0; i < userSales.size(); i++) {
                    SuccessBean.UserSaleBean userSale = userSales.get(i);
                    String thresholdMoney = userSale.getThresholdMoney();

                    // A rule matches in one of three ways. Type "6" compares thresholdNum with
                    // count; otherwise a thresholdMoney other than the exact string "0.00" is
                    // compared with manjianmoney; otherwise a thresholdNum other than "0" is
                    // compared with count. A non-type-6 rule with "0.00" and "0" never matches.
                    // With the totals above, a 49.00 threshold matches and a 60.00 one does not.
                    // The first match sets the flag and stops the loop.
                    if (userSale.getType() != null && userSale.getType().equals("6")) {
                        if (Double.parseDouble(userSale.getThresholdNum()) <= count) {
                            couponApplicable[position] = true;
                            break;
                        }
                    } else {
                        if (!thresholdMoney.equals("0.00")) {
                            if (Double.parseDouble(thresholdMoney) <= manjianmoney) {
                                couponApplicable[position] = true;
                                break;
                            }
                        } else {
                            if (!userSale.getThresholdNum().equals("0")) {
                                if (Double.parseDouble(userSale.getThresholdNum()) <= count) {
                                    couponApplicable[position] = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Scans every rule for selectedRuleId. Each rule that doesn't match writes -1 and
                // the no-discount label, and a match overwrites these with the parsed id and
                // couponName, then stops. The slot therefore ends as the selected id if any rule
                // carries it, else -1, and a matched id of -1 still shows the no-discount label.
                if (couponApplicable[position]) {
                    for (int i = 0; i < userSales.size(); i++) {
                        if (!TextUtils.isEmpty(selectedRuleId) && selectedRuleId.equals(userSales.get(i).getDisRulesId())) {
                            couponIds[position] = Integer.parseInt(selectedRuleId);
                            holder.rl_youhuihupdong.setVisibility(View.GONE);
                            if (couponIds[position] == -1) {
                                holder.text_mijuan_count.setText("不使用优惠");
                                holder.text_mijuan_count.setTextColor(Color.parseColor("#666666"));
                                holder.img_right.setVisibility(View.VISIBLE);
                            } else {
                                holder.text_mijuan_count.setText(couponName);
                                holder.text_mijuan_count.setTextColor(Color.parseColor("#d8b691"));
                                holder.img_right.setVisibility(View.VISIBLE);
                            }
                            break;
                        } else {
                            couponIds[position] = -1;
                            holder.rl_youhuihupdong.setVisibility(View.GONE);
                            holder.text_mijuan_count.setText("不使用优惠");
                            holder.text_mijuan_count.setTextColor(Color.parseColor("#666666"));
                            holder.img_right.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // No rule met, so the chevron is hidden and couponApplicable keeps taps on
                    // this row from reaching the listener.
                    holder.rl_youhuihupdong.setVisibility(View.GONE);
                    holder.text_mijuan_count.setText("暂无可用");
                    holder.text_mijuan_count.setTextColor(Color.parseColor("#666666"));
                    holder.img_right.setVisibility(View.GONE);
                }
            } else {
                // A null rule list is shown the same way as a list where no rule is met.
                holder.rl_youhuihupdong.setVisibility(View.GONE);
                holder.text_mijuan_count.setText("暂无可用");
                holder.text_mijuan_count.setTextColor(Color.parseColor("#666666"));
                holder.img_right.setVisibility(View.GONE);
            }

            // Same per-line sum as above, repeated for the subtotal label: num equals count and
            // money equals manjianmoney. The example gives "共3件商品 小计：" and 50.0 passed to
            // formatTwoDecimals.
            List<SuccessBean.CartItemsBeanXX> cart_items = orderList.get(position).getCartItems();

            int num = 0;
            double money = 0.00;
            for (int i = 0; i < cart_items.size(); i++) {
                if (priceType == 2) {
                    money = money + Double.parseDouble(cart_items.get(i).getPindanPrice()) * Integer.parseInt(cart_items.get(i).getNum());

                } else {
                    money = money + Double.parseDouble(cart_items.get(i).getItemPrice()) * Integer.parseInt(cart_items.get(i).getNum());

                }
                num = num + Integer.parseInt(cart_items.get(i).getNum());
            }
            holder.text_shopping_num.setText("￥" + CommonUtils.formatTwoDecimals(money));
            holder.text_shopping_count.setText("共" + num + "件商品 小计：");

            // 子项商品的适配器
            holder.recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            ItemOrderAdapter itemAdapter = new ItemOrderAdapter(context, orderList.get(position).getCartItems());
            holder.recycler_view.setAdapter(itemAdapter);
        }


        // 获取输入框的内容
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = holder.et_user_input.getText().toString().trim();
                clickListener.onInputConfirm(v, position, message);
            }
        });

        // 优惠券点击事件
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否达到优惠门槛，决定是否进行点击操作
                if (couponApplicable[position]) {
                    clickListener.onCouponClick(v, position, couponIds);
                }
            }
        });

    }

    //子项商品的适配器
    public class ItemOrderAdapter extends RecyclerView.Adapter<ItemOrderAdapter.ItemViewHolder> {
        /**
         * Non-static, so binding reads the outer priceType, skuIds and skuSpecIds at the time each
         * line is bound.
         */
        private Context context;
        private List<SuccessBean.CartItemsBeanXX> cartItems;

        public ItemOrderAdapter(Context context,List<SuccessBean.CartItemsBeanXX> cartItems) {
            this.context = context;
            this.cartItems = cartItems;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            if (cartItems != null && cartItems.size() != 0){
                SuccessBean.CartItemsBeanXX cartItem = cartItems.get(position);

                String isStraight = cartItem.getIsStraight();

                //商品规格ID
                String skuSpecId = cartItem.getSkuSpecId();
                //库存ID
                String skuId = cartItem.getSkuId();

                // 商品图片
                String smallImg = "https://img.assets.example" +  cartItem.getIcon() + "?imageMogr2/crop/10x10"; //获取缩略图

                // The main request asks buildThumbnailUrl for a sized image, and the small cropped
                // image loads first as a thumbnail. The main image skips both the memory and disk
                // caches, so every bind fetches it again, then cross-fades in over the
                // placeholder.
                String iconurl = CommonUtils.buildThumbnailUrl(cartItem.getIcon(), 330, 150, 150);
                RequestOptions requestOptionsgif = new RequestOptions().centerCrop();

                RequestOptions options = new RequestOptions().placeholder(R.drawable.default_img).centerCrop().skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

                com.bumptech.glide.Glide.with(context)
                        .load(iconurl)
                        .apply(options)
                        .thumbnail(com.bumptech.glide.Glide.with(context).load(smallImg).apply(requestOptionsgif))
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_photo);

                // 商品名字
                holder.tv_name.setText(cartItem.getItemName());

                // 商品购买数量
                holder.text_count.setText("x"+cartItem.getNum());

                // 商品价格、市场价
                if (Double.parseDouble(cartItem.getItemPrice()) >= Double.parseDouble(cartItem.getMarketPrice())) {
                    // Item price at or above market price hides the struck-out market price;
                    // INVISIBLE keeps its space in the layout.
                    holder.text_price_dazhe.setVisibility(View.INVISIBLE);
                    holder.text_price_dazhe.setText("");
                } else {
                    // Adds the strike-through bit and keeps the view's other paint flags.
                    holder.text_price_dazhe.setPaintFlags(holder.text_price_dazhe.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.text_price_dazhe.setText("￥"+cartItem.getMarketPrice());
                }

                // The price is followed by "/" and then the unit in tv_price_unit. priceType 2
                // shows getPindanPrice, matching the totals in the outer row.
                if (priceType == 2) {
                    holder.tv_price_value.setText(cartItem.getPindanPrice() + "/");
                } else {
                    holder.tv_price_value.setText(cartItem.getItemPrice() + "/");
                }
                holder.tv_price_unit.setText(cartItem.getUnit());

                // 是否是直邮
                if (!TextUtils.isEmpty(isStraight) && isStraight.equals("1")){
                    holder.text_straight.setVisibility(View.VISIBLE);
                }else {
                    holder.text_straight.setVisibility(View.GONE);
                }

                 //判断购物车适配器中有规格还是无规格storkId返回是否显示库存不足
                if (skuSpecIds!=null&&skuSpecIds.size()!=0){
                    // skuSpecIds takes precedence whenever it is non-empty, and skuIds is then not
                    // consulted even if it has entries. With both lists null or empty neither
                    // branch runs, and the stock note and count colour stay as the view already
                    // had them.
                    if (containsId(skuSpecIds, skuSpecId)){//包含在返回的集合里，显示库存不足
                        holder.text_kucun.setVisibility(View.VISIBLE);
                        holder.text_count.setTextColor(Color.RED);
                    }else{
                        holder.text_kucun.setVisibility(View.GONE);
                        holder.text_count.setTextColor(Color.parseColor("#666666"));
                    }
                } else if (skuIds!=null&&skuIds.size()!=0){
                    if (containsId(skuIds, skuId)){    //无规格时skuId集合里包含返回的skuId时
                        holder.text_kucun.setVisibility(View.VISIBLE);
                        holder.text_count.setTextColor(Color.RED);
                    }else{
                        holder.text_kucun.setVisibility(View.GONE);
                        holder.text_count.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            return cartItems.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_buy_child, parent, false);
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
            @InjectView(R.id.text_straight)
            TextView text_straight;
            @InjectView(R.id.tv_price_unit)
            TextView tv_price_unit;
            @InjectView(R.id.text_price_dazhe)
            TextView text_price_dazhe;
            @InjectView(R.id.text_kucun)
            TextView text_kucun;
            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills the eight @InjectView fields before onCreateViewHolder returns the holder,
                // so bind can use them.
                ButterKnife.inject(this, itemView);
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
        @InjectView(R.id.et_user_input)
        EditText et_user_input;
        @InjectView(R.id.rl_shangping_heji)
        RelativeLayout rl_shangping_heji;
        @InjectView(R.id.ll_click)
        LinearLayout ll_click;
        @InjectView(R.id.text_mijuan_count)
        TextView text_mijuan_count;
        @InjectView(R.id.text_mijuan)
        TextView text_mijuan;
        @InjectView(R.id.img_right)
        ImageView img_right;
        @InjectView(R.id.rl_youhuihupdong)
        RelativeLayout rl_youhuihupdong;
        @InjectView(R.id.rl_manjian)
        RelativeLayout rl_manjian;

        public ViewHolder(View view) {
            super(view);
            // Fills all thirteen @InjectView fields before onBindViewHolder first touches them.
            ButterKnife.inject(this,view);
        }
    }

    public interface OrderClickListener {

        /**
         * couponIds is the adapter's live array, the same one getCouponIds returns.
         */
        void onCouponClick(View v, int position, int[] couponIds);

        /**
         * message is the trimmed text of et_user_input.
         */
        void onInputConfirm(View v, int position, String message);
    }

    // 设置点击事件
    public void setOrderClickListener(OrderClickListener listener) {
        // Must be called before any tap, because both click handlers call the listener without a
        // null check.
        clickListener = listener;
    }

    // 判断ID集合中是否包含该ID（按完整ID比较）
    private static boolean containsId(List<Integer> ids, String id) {
        // Compares each id's decimal text with the whole string, so 12 matches "12" but not "123"
        // or "012". A null id never matches, and an empty list gives false.
        for (Integer value : ids) {
            if (String.valueOf(value).equals(id)) {
                return true;
            }
        }
        return false;
    }

}
