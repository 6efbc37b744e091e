/*
 * Shows one card for each RedemptionSuccessBean order, with a discount banner, a gift or trade-in
 * block, a subtotal and a nested expandable list of cart items. When a card is bound,
 * isSaleRuleSatisfied decides whether the banner and the gift block appear, and the trade-in items
 * and the regular cart items are each summed into their own count and price. Each bind builds a
 * new ItemShoppingCarOrderAdapter for the nested list, passing it the checkout button and the
 * selection lists from setSelectedData, and forwards its cart clicks to the
 * OnRedemptionSelectListener. setOrderInfo and setSelectedData both store their arguments and then
 * refresh every card.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomExpandableListView;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ShoppingCarOrderAdapter extends RecyclerView.Adapter<ShoppingCarOrderAdapter.ViewHolder> {
    private static final String TAG = "ShoppingCarOrderAdapter:";
    private Context context;
    /**
     * Must be non-null when the adapter is built, because the constructor reads its size to create
     * groupExpanded; the caller's list object is kept as given.
     */
    private List<RedemptionSuccessBean> orders;
    private String orderNo;
    /**
     * Starts as the constructor's specCount, is replaced by setOrderInfo, and is returned
     * unchanged by getSelectedPositions.
     */
    private int selectedPositions[];//规格
    private int sourceType;
    private String extraInfo = "";
    private boolean[] groupExpanded;
    private List<Integer> selectedGroups;
    private List<Integer> selectedChildren;
    private boolean hideSubtotal; // 是否将小计栏目隐藏
    private Button checkoutButton;
    /**
     * Read only for sale rule type "11", where any nonzero value counts as meeting the rule.
     */
    private int discountMode;

    public ShoppingCarOrderAdapter(Context context, List<RedemptionSuccessBean> orders, boolean hideSubtotal, Button checkoutButton, int discountMode, int[] specCount) {
        this.context = context;
        this.orders = orders;
        this.hideSubtotal = hideSubtotal;
        this.checkoutButton=checkoutButton;
        this.selectedPositions = specCount;
        this.discountMode = discountMode;
        groupExpanded = new boolean[orders.size()];
    }

    public int[] getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


    public void setOrderInfo(String orderNo, int[] specCount, String extraInfo, int type) {
        this.orderNo = orderNo;
        this.selectedPositions = specCount;
        this.sourceType = type;
        this.extraInfo = extraInfo;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shoppingcar_order_item_adapter_view, viewGroup, false);
        return new ViewHolder(view);

    }

    /**
     * 传递选中的数据
     *
     * @param selectedGroups   选中的组
     * @param selectedChildren 选中子item
     */
    public void setSelectedData(List<Integer> selectedGroups, List<Integer> selectedChildren) {
        // Both lists go unchanged to each new ItemShoppingCarOrderAdapter built during binding, so
        // the refresh below is what makes a changed selection reach the nested lists.
        this.selectedGroups = selectedGroups;
        this.selectedChildren = selectedChildren;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The tag is set before the empty-list check, so even a row that binds nothing else
        // carries its position.
        holder.itemView.setTag(position);

        if (orders == null || orders.size() == 0) {
            return;
        }
        if (hideSubtotal) {
            holder.rl_shangping_heji.setVisibility(View.GONE);
        } else {
            holder.rl_shangping_heji.setVisibility(View.VISIBLE);
        }


        // Only the first card hides this leading view; every later card shows it.
        if (position == 0) {
            holder.viewLast.setVisibility(View.GONE);
        } else {
            holder.viewLast.setVisibility(View.VISIBLE);
        }

        RedemptionSuccessBean redemptionSuccessBean = orders.get(position);
        RedemptionSuccessBean.UserSaleCommonBean userSaleCommon = redemptionSuccessBean.getUserSaleCommon();
        boolean isShowMainItem = userSaleCommon.getIsShowMainItem();///判断满减总额
        // The rule is evaluated only when the order asks for its main-item summary; otherwise
        // isSatisfy stays false and the else branch hides both the banner and the gift block.
        boolean isSatisfy = false;
        if (isShowMainItem) {
            isSatisfy = isSaleRuleSatisfied(userSaleCommon);
        }
        if (isSatisfy) {
            holder.rl_satisfy_discount.setVisibility(View.VISIBLE);
            holder.text_mijuan_count.setText(userSaleCommon.getRuleText());///拼接结果，显示在此处
            ////判断赠品
            List<RedemptionSuccessBean.DisItemsBean> disItems = redemptionSuccessBean.getDisItems();
            if (disItems == null || disItems.size() == 0) {
                holder.ll_redemption.setVisibility(View.GONE);
            } else {
                holder.ll_redemption.setVisibility(View.VISIBLE);
                // The loop sums only disType "8" items, so "7" gifts add nothing; for example, "8"
                // items with num "2" at "9.90" and num "1" at "5.00" give total_num 3 and
                // total_price 24.8. The heading text and the visibility of the trade-in subtotal
                // row follow whichever "7" or "8" item comes last in the list.
                int total_num = 0;
                double total_price = 0;
                for (int i = 0; i < disItems.size(); i++) {
                    RedemptionSuccessBean.DisItemsBean disItemsBean = disItems.get(i);
                    if (disItemsBean.getDisType().equals("7")) {///赠品
                        holder.text_name.setText("赠品");
                        holder.rl_shangping_heji_redemption.setVisibility(View.GONE);
                    } else if (disItemsBean.getDisType().equals("8")) {///换购
                        holder.text_name.setText("换购商品");
                        holder.rl_shangping_heji_redemption.setVisibility(View.VISIBLE);
                        String num = disItemsBean.getNum();
                        String price = disItemsBean.getPrice();
                        String itemPrice = disItemsBean.getItemPrice();
                        // num and price must be numeric strings for trade-in items, because a null
                        // or non-numeric value makes parseInt or parseDouble throw and abort the
                        // bind.
                        total_num = total_num + (Integer.parseInt(num));
                        total_price = total_price + (Double.parseDouble(price) * (Integer.parseInt(num)));
                        Double.parseDouble(itemPrice);
                        Integer.parseInt(num);
                    }
                }
                holder.text_shopping_count_redemption.setText("共" + CommonUtils.formatDecimal(total_num) + "件商品 小计：");
                holder.text_shopping_num_redemption.setText("￥ " + CommonUtils.formatDecimal(total_price));
                // A fresh child adapter and layout manager are created on every bind, so a
                // recycled card never shows the disItems of another order.
                ComplimentaryOrderChildAdapter adapter = new ComplimentaryOrderChildAdapter(context);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                adapter.setItems(disItems);
                holder.recyclerView.setAdapter(adapter);
            }
        } else {
            holder.rl_satisfy_discount.setVisibility(View.GONE);
            holder.ll_redemption.setVisibility(View.GONE);
        }

        // Sums itemPrice × num over every cart item of every group; for example, items (12.50, 2)
        // and (3.00, 1) give total_money 28.0 and total_num 3. A null or empty list, or a null or
        // empty group, adds nothing, so such a card shows a zero subtotal.
        List<RedemptionSuccessBean.ListBean> list = redemptionSuccessBean.getList();
        int total_num = 0;
        double total_money = 0;
        if (list == null || list.size() == 0) {

        } else {
            for (int i = 0; i < list.size(); i++) {
                List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = list.get(i).getCartItems();
                if (cartItems == null || cartItems.size() == 0) {
                } else {
                    for (int j = 0; j < cartItems.size(); j++) {
                        RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItems.get(j);
                        // itemPrice and num must parse as numbers, because a failure here throws
                        // out of onBindViewHolder.
                        total_money = total_money + Double.parseDouble(cartItemsBean.getItemPrice()) * Integer.parseInt(cartItemsBean.getNum());///累计每件商品的价格总和
                        total_num = total_num + Integer.parseInt(cartItemsBean.getNum());//累计该单商品的件数
                    }
                }
            }
        }
        holder.text_shopping_num.setText("￥" + CommonUtils.formatDecimal(total_money));
        holder.text_shopping_count.setText("共" + total_num + "件商品 小计：");

        // It receives the full orders list together with this position and picks its own order
        // from them; the selection lists stay null until setSelectedData has been called.
        ItemShoppingCarOrderAdapter adapter = new ItemShoppingCarOrderAdapter(context, checkoutButton);
        adapter.setCartData(orders, position);
        adapter.setStockIds(selectedGroups, selectedChildren);
        holder.elv_shopping_car_item.setAdapter(adapter);
        // Nested cart clicks are passed on only when a select listener has been set; otherwise
        // they are dropped.
        adapter.setCartListener(new ItemShoppingCarOrderAdapter.CartActionListener() {
            @Override
            public void onCartClick(View groupView, List<RedemptionSuccessBean> orders) {

                if (selectListener != null) {
                    selectListener.onSelect(groupView, orders);
                }
            }
        });
        //CustomExpandableListView不让收缩 只能展开
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            holder.elv_shopping_car_item.expandGroup(i);
        }
        // Groups are expanded only after setAdapter, because getGroupCount depends on the adapter.
        // The click handler returns true to consume every group click, so groups cannot collapse
        // and the indicator is removed.
        holder.elv_shopping_car_item.setGroupIndicator(null);
        holder.elv_shopping_car_item.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Type "6" passes when productNum >= thresholdNum, e.g. 3 against "3" is true and 3 against
     * "4" is false. Type "11" depends only on discountMode. Any other type, including an empty
     * one, uses thresholdMoney when it is set and not "0.00", and otherwise thresholdNum when it
     * is set and not "0". The main-item price goes through formatTwoDecimals and is parsed back,
     * so the money comparison uses that two-decimal value.
     */
    private boolean isSaleRuleSatisfied(RedemptionSuccessBean.UserSaleCommonBean userSaleCommon) {
        double mainItemPrice = userSaleCommon.getShowMainItemPrice();
        String showMainItemPrice = CommonUtils.formatTwoDecimals(mainItemPrice);
        double price = Double.parseDouble(showMainItemPrice);
        String thresholdMoney = userSaleCommon.getThresholdMoney();//满减
        int productNum = userSaleCommon.getProductNum();///总数量
        String thresholdNum = userSaleCommon.getThresholdNum();///满件数量，赠品
        String type = userSaleCommon.getType();////6，满件
        if (!TextUtils.isEmpty(type) && type.equals("6")) {
            // For type "6", thresholdNum must be a numeric string, because null or text makes
            // parseInt throw.
            if (productNum >= Integer.parseInt(thresholdNum)) {
                return true;
            }
        } else if (!TextUtils.isEmpty(type) && type.equals("11")) {
            return discountMode != 0;
        } else {
            // Only the exact strings "0.00" and "0" count as unset; any other value is parsed and
            // compared.
            if (thresholdMoney != null && !thresholdMoney.equals("0.00")) {
                if (price >= Double.parseDouble(thresholdMoney)) {
                    return true;
                }
            } else if (thresholdNum != null && !thresholdNum.equals("0")) {
                if (productNum >= Integer.parseInt(thresholdNum)) {
                    return true;
                }
            }
        }

        // Reached when the applicable threshold is not met, or when no threshold is set for a
        // non-"6", non-"11" rule.
        return false;
    }


    public interface OnShoppingItemClickListener {
        void onSelectionChanged(View view, int groupPosition, int[] specCount);

        void onCountChanged(View view, int itemCount, String totalPrice);
    }

    private OnShoppingItemClickListener itemClickListener = null;

    public void setItemClickListener(OnShoppingItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The fields are package-private and non-final so that
     * ShoppingCarOrderAdapter$ViewHolder$$ViewInjector can assign them and clear them again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text_shopping_count)
        TextView text_shopping_count;
        @InjectView(R.id.text_shopping_num)
        TextView text_shopping_num;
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
        @InjectView(R.id.elv_shopping_car_item)
        CustomExpandableListView elv_shopping_car_item;
        @InjectView(R.id.rl_satisfy_discount)
        RelativeLayout rl_satisfy_discount;
        @InjectView(R.id.rl_redemption_name)
        RelativeLayout rl_redemption_name;
        @InjectView(R.id.view_last)
        View viewLast;
        @InjectView(R.id.recyclerView)
        RecyclerView recyclerView;
        @InjectView(R.id.text_name)
        TextView text_name;
        @InjectView(R.id.ll_redemption)
        LinearLayout ll_redemption;
        @InjectView(R.id.rl_shangping_heji_redemption)
        RelativeLayout rl_shangping_heji_redemption;
        @InjectView(R.id.text_shopping_count_redemption)
        TextView text_shopping_count_redemption;
        @InjectView(R.id.text_shopping_num_redemption)
        TextView text_shopping_num_redemption;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView before the holder is returned, so a
            // missing id fails here rather than during binding.
            ButterKnife.inject(this, itemView);
        }

    }

    public interface OnRedemptionSelectListener {
        void onSelect(View view, List<RedemptionSuccessBean> groups);
    }

    /**
     * Stays null until setSelectListener is called; the cart callback checks for null before each
     * use.
     */
    private OnRedemptionSelectListener selectListener;

    public void setSelectListener(OnRedemptionSelectListener listener) {
        this.selectListener = listener;

    }
}
