/*
 * Drives a two-level shopping-cart list in which each group is one `RedemptionSuccessBean` and has
 * exactly one child row. The group row shows the promotion rule text, threshold progress and a
 * select box. The child row hosts a nested `RedemptionShoppingCarAdapter` in a
 * CustomExpandableListView, plus a RecyclerView of DisItems. Selection taps flip flags on the
 * shared beans, call `notifyDataSetChanged` and pass the list to SelectionListener, and events
 * from the nested adapters are relayed to this adapter's own listeners. `setGroups` must be called
 * before the list asks for any group.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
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
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean.DisItemsBean;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean.UserSaleCommonBean;
import com.veltetra.h5.gouwuche.bean.SuccessBean;
import com.veltetra.h5.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * One list shared with every nested adapter; it is replaced whole when a nested adapter
     * reports a selection change.
     */
    private List<RedemptionSuccessBean> groups;
    /**
     * `linearLayout`, `ivSelectAll`, `is_edit` and `btn_go_pay` belong to the hosting screen
     * rather than to rows. `getGroupView` reattaches their click handlers and the select-all image
     * on each bind.
     */
    private final LinearLayout linearLayout;
    private final ImageView ivSelectAll;
    /**
     * Scratch result of `getGroupView`'s scan of one group's shops; it is only overwritten when a
     * scanned list is non-empty.
     */
    private boolean isSelected = false;
    private final Button is_edit;
    /**
     * Recomputed in `getGroupView` from the groups whose mainDatatype is "0" and flipped by the
     * select-all tap; it decides the select-all image.
     */
    private boolean isSelectedGroup = false;
    private final Button btn_go_pay;
    private boolean isChecked = false;
    private GroupListener groupListener;
    private DataChangeListener dataListener;
    private CountChangeListener countListener;


    private RefreshListener refreshLitener;
    /**
     * Holds only the adapter built by the most recent `getChildView` call; `isAllChecked` reads
     * it.
     */
    private RedemptionShoppingCarAdapter childAdapter;
    private DisItemsClickListener disItemsListener;
    private SelectionListener selectionListener;


    public ShoppingCarAdapter(Context context, LinearLayout linearLayout, ImageView ivSelectAll, Button is_edit, Button btn_go_pay) {
        this.context = context;
        this.linearLayout = linearLayout;
        this.ivSelectAll = ivSelectAll;
        this.is_edit = is_edit;
        this.btn_go_pay = btn_go_pay;
    }

    @Override
    public int getGroupCount() {
        if(null != groups && groups.size()>0){
            return groups.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Needs `setGroups` to have supplied a list that covers `groupPosition`.
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, childPosition is always 0. This returns the first ListBean and
        // needs getList() to be non-null and non-empty.
        return groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; `hasStableIds` returns false, so the list does not keep ids
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        final ChildViewHolder childViewHolder;
        if (null == convertView){
            convertView = View.inflate(context, R.layout.item_shopping_car_child, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Replacing `childAdapter` here means `isAllChecked` reflects whichever child row was
        // bound last.
        childAdapter = new RedemptionShoppingCarAdapter(context, is_edit);
        childAdapter.setData(groups, groupPosition);
        childViewHolder.elv_shopping_car_item.setAdapter(childAdapter);
        childAdapter.setSelectChangeListener(new RedemptionShoppingCarAdapter.SelectChangeListener() {
            @Override
            public void onSelectChanged(List<RedemptionSuccessBean> groups) {

                // Adopts the list the nested adapter hands back and redraws all rows, so the group
                // boxes and the select-all state are recomputed in `getGroupView`.
                ShoppingCarAdapter.this.groups = groups;
                ShoppingCarAdapter.this.notifyDataSetChanged();

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(groups);
                }
            }
        });


        childAdapter.setNumberChangeListener(new RedemptionShoppingCarAdapter.NumberChangeListener() {
            @Override
            public void onNumberChanged(String totalPrice, int totalCount) {
                if (countListener != null) {
                    countListener.onCountChanged(totalPrice, totalCount);
                }
            }
        });
        childAdapter.setInvalidListener(new RedemptionShoppingCarAdapter.InvalidListener() {
            @Override
            public void onInvalidClick() {
                if (refreshLitener != null) {
                    refreshLitener.onRefresh();
                }
            }
        });

        childAdapter.setPromotionListener(new RedemptionShoppingCarAdapter.PromotionListener() {
            @Override
            public void onPromotionClick(View view, int position, int groupPositionClick) {
                //点击传递过来的View
                if (groupListener != null) {
                    groupListener.onGroupViewClick(view, position, groupPositionClick);
                }
            }

            @Override
            public void onPromotionSelected(List<SuccessBean> groupSelections) {

            }
        });
        childAdapter.setCheckoutListener(new RedemptionShoppingCarAdapter.CheckoutListener() {
            @Override
            public void onCheckout(List<RedemptionSuccessBean> successBeans) {
                if (dataListener != null) {
                    dataListener.onDataChanged(successBeans);
                }
            }
        });

        // Expands each nested group so all shops and items show at once; the group click handler
        // below returns true, so the user cannot collapse them.
        for (int i = 0; i < childAdapter.getGroupCount(); i++) {
            childViewHolder.elv_shopping_car_item.expandGroup(i);
        }

        // 1. 隐藏组指示器
        childViewHolder.elv_shopping_car_item.setGroupIndicator(null);
        // 2. 禁用默认展开/收起行为
        childViewHolder.elv_shopping_car_item.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                return true; // 返回true消费点击事件
            }
        });

        List<DisItemsBean> disItems = groups.get(groupPosition).getDisItems();
        // Shows the complimentary list only when `getDisItems` is non-null and non-empty;
        // otherwise it uses GONE, so the recycled row leaves no gap.
        if(null != disItems && disItems.size() != 0){
            childViewHolder.recyclerView.setVisibility(View.VISIBLE);
            childViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            ComplimentaryChildAdapter complimentaryAdapter = new ComplimentaryChildAdapter(context);
            complimentaryAdapter.setItems(disItems);
            childViewHolder.recyclerView.setAdapter(complimentaryAdapter);

        }else {
            childViewHolder.recyclerView.setVisibility(View.GONE);
        }

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items; taps are handled by the views inside them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        final GroupViewHolder groupViewHolder;
        if (null == convertView){
            convertView = View.inflate(context, R.layout.item_shopping_car_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final RedemptionSuccessBean group = groups.get(groupPosition);
        final UserSaleCommonBean userSaleCommon = group.getUserSaleCommon();
        final List<DisItemsBean> disItems = group.getDisItems();
        //获取每个组里的数据
        final List<RedemptionSuccessBean.ListBean> list = group.getList();

        if(userSaleCommon != null){
            // `showMainItem` both shows the rule row and gates the threshold text binding further
            // down.
            boolean showMainItem = userSaleCommon.getIsShowMainItem();
            if(showMainItem){
                groupViewHolder.rl_rule.setVisibility(View.VISIBLE);
            }else {
                groupViewHolder.rl_rule.setVisibility(View.GONE);
            }
            String textIcon = userSaleCommon.getTextIcon();

            if(!TextUtils.isEmpty(textIcon)){

                groupViewHolder.text_redemption_top.setText(textIcon);
                groupViewHolder.text_redemption_top.setVisibility(View.VISIBLE);

            }else {
                groupViewHolder.text_redemption_top.setVisibility(View.GONE);
            }




            String ruleText = userSaleCommon.getRuleText();
            // Plain rule text first; for datatype "0" with `showMainItem`, `bindRule` may replace
            // it.
            groupViewHolder.tv_redemption_name.setText(ruleText);

            String mainDatatype = userSaleCommon.getMainDatatype();
            // The null test comes before `equals`, so a null mainDatatype skips both branches.
            if(mainDatatype != null && mainDatatype.equals("0")){

                groupViewHolder.ll_redemption.setVisibility(View.VISIBLE);
                // select_main becomes true only if every shop in the list has `isSelect_shop` set;
                // the loop stops at the first unselected shop. Example: shops [true, false, true]
                // give false after the second shop. A null or empty list leaves select_main
                // unchanged.
                if (null != list && list.size() != 0){
                    for (int j = 0; j < list.size(); j++){
                        if(!list.get(j).getIsSelect_shop()){
                            isSelected = false;
                            break;
                        } else {
                            isSelected = true;
                        }
                    }
                    if(isSelected){
                        userSaleCommon.setSelect_main(true);
                    } else {
                        userSaleCommon.setSelect_main(false);
                    }
                }


                if(userSaleCommon.getSelect_main()){
                    groupViewHolder.iv_select_redemption.setImageResource(R.drawable.xuanzhong);
                } else {
                    groupViewHolder.iv_select_redemption.setImageResource(R.drawable.gouwuche_unselect_bg);
                }

                // Scans every group, not just this one, so the select-all image reflects the whole
                // cart. It is checked only when each group with mainDatatype "0" has select_main
                // set. Other groups are skipped, and if no group has "0", `isSelectedGroup` keeps
                // its earlier value.
                for (int j = 0; j < groups.size(); j++){
                    RedemptionSuccessBean.UserSaleCommonBean userSaleCommonBean = groups.get(j).getUserSaleCommon();
                    if(userSaleCommonBean != null && userSaleCommonBean.getMainDatatype().equals("0")){
                        if(!userSaleCommonBean.getSelect_main()){
                            isSelectedGroup = false;
                            break;
                        }else {
                            isSelectedGroup = true;
                        }
                    }
                }
                if(isSelectedGroup){
                    ivSelectAll.setBackgroundResource(R.drawable.xuanzhong);
                } else {
                    ivSelectAll.setBackgroundResource(R.drawable.gouwuche_unselect_bg);
                }

                // The screen-wide select-all handler is reattached each time a "0" group is bound.
                // It flips `isSelectedGroup`, then pushes that value into every group's
                // select_main, each shop's `isSelect_shop` and each cart item's `isSelect`.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isSelectedGroup = !isSelectedGroup;
                        if(isSelectedGroup){
                            for (int i = 0; i < groups.size(); i++){
                                RedemptionSuccessBean redemptionSuccessBean1 = groups.get(i);
                                // Unlike the scan above, this loop touches every group whatever
                                // its mainDatatype.
                                redemptionSuccessBean1.getUserSaleCommon().setSelect_main(true);
                                List<RedemptionSuccessBean.ListBean> shops = redemptionSuccessBean1.getList();
                                if(null != shops && shops.size() != 0){

                                    for (int j = 0; j < shops.size(); j++){
                                        RedemptionSuccessBean.ListBean listBean = shops.get(j);
                                        listBean.setIsSelect_shop(true);

                                        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = shops.get(j).getCartItems();
                                        for (int k = 0; k < cartItems.size(); k++){
                                            cartItems.get(k).setIsSelect(true);
                                        }
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < groups.size(); i++){
                                RedemptionSuccessBean redemptionSuccessBean1 = groups.get(i);
                                redemptionSuccessBean1.getUserSaleCommon().setSelect_main(false);
                                List<RedemptionSuccessBean.ListBean> shops = redemptionSuccessBean1.getList();
                                if(null != shops && shops.size() != 0){

                                    for (int j = 0; j < shops.size(); j++){
                                        RedemptionSuccessBean.ListBean listBean = shops.get(j);
                                        listBean.setIsSelect_shop(false);

                                        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = shops.get(j).getCartItems();
                                        for (int k = 0; k < cartItems.size(); k++){
                                            cartItems.get(k).setIsSelect(false);
                                        }
                                    }


                                }
                            }
                        }

                        // Redrawing re-runs `getGroupView` and `getChildView`, which rebuild the
                        // nested adapters from the updated flags.
                        ShoppingCarAdapter.this.notifyDataSetChanged();
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(groups);
                        }
                    }
                });
                // `bindRule` runs first and `bindCountThresholdRule` second. For type "6" the
                // second call overwrites both text views, so this order decides which text is
                // shown.
                if(showMainItem){
                    bindRule(userSaleCommon, groupViewHolder.text_redemption, groupViewHolder.tv_redemption_name, list);
                    bindCountThresholdRule(userSaleCommon, groupViewHolder.text_redemption, groupViewHolder.tv_redemption_name, list);
                }
            }else if(mainDatatype != null && mainDatatype.equals("1")){
                groupViewHolder.iv_select_redemption.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
                groupViewHolder.ll_redemption.setVisibility(View.GONE);
            }

            // Toggles the whole group. The new value is the inverse of the current select_main and
            // is applied to every shop and cart item of this group. All rows are then redrawn and
            // SelectionListener receives the full list.
            groupViewHolder.iv_select_redemption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean main = userSaleCommon.getSelect_main();
                    userSaleCommon.setSelect_main(!main);
                    List<RedemptionSuccessBean.ListBean> shops = group.getList();
                    if(null != shops && shops.size() != 0){
                        for (int i = 0; i < shops.size(); i++){
                            RedemptionSuccessBean.ListBean listBean = shops.get(i);
                            listBean.setIsSelect_shop(!main);
                            List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = shops.get(i).getCartItems();
                            if(null != cartItems && cartItems.size() != 0){
                                for (int j = 0; j < cartItems.size(); j++){
                                    cartItems.get(j).setIsSelect(!main);
                                }
                            }
                        }
                    }
                    ShoppingCarAdapter.this.notifyDataSetChanged();
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(groups);
                    }
                }
            });

            // `btn_go_pay` is a screen-level button; every group bind replaces its listener, which
            // hands the whole `groups` list to `onGroupListChanged`.
            btn_go_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupListener != null) {
                        groupListener.onGroupListChanged(groups);
                    }
                }
            });

            // Passes this group's rule bean and DisItems, captured at bind time, to
            // DisItemsClickListener.
            groupViewHolder.ll_redemption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (disItemsListener != null) {
                        disItemsListener.onDisItemsClick(userSaleCommon, disItems);
                    }
                }
            });

        }else {
            // Without rule data only the rule row is hidden; the other views in the recycled row
            // are left as they were.
            groupViewHolder.rl_rule.setVisibility(View.GONE);
        }


        return convertView;
    }
    /**
     * Acts only for rule type "6"; other types leave the text views untouched. When productNum
     * reaches thresholdNum, it expands each selected cart item by its quantity, sorts the units by
     * price and sums the cheapest thresholdNum of them. The stored discount price is that sum
     * minus thresholdMoney. Otherwise it shows the shortfall in units.
     */
    private void bindCountThresholdRule(UserSaleCommonBean userSaleCommon, TextView text_redemption, TextView tvRedemptionName, List<RedemptionSuccessBean.ListBean> cartItems) {
        boolean isSelect = false;
        // `isSelect` is true if at least one cart item in any shop is selected; it chooses between
        // the shortfall hint and the plain rule text.
        if(null != cartItems && cartItems.size() != 0){
            for (int i = 0; i < cartItems.size(); i++){
                List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems1 = cartItems.get(i).getCartItems();
                if(null != cartItems1 && cartItems1.size() != 0){
                    for (int j = 0; j < cartItems1.size(); j++){
                        if(cartItems1.get(j).getIsSelect()){
                            isSelect = true;
                            break;
                        }
                    }
                }
            }
        }else {
            isSelect = false;
        }
        //商品总价格
        userSaleCommon.getShowMainItemPrice();
        // 门槛金额
        String thresholdMoney = userSaleCommon.getThresholdMoney();
        // 总数量
        int productNum = userSaleCommon.getProductNum();
        // 门槛数量
        String thresholdNum = userSaleCommon.getThresholdNum();
        String type = userSaleCommon.getType();
        String ruleText = userSaleCommon.getRuleText();

        String info = null;
        // A String switch fails on null, so `getType` must not return null here.
        switch (type){
            case "6":
                if(productNum >= Integer.parseInt(thresholdNum)){
                    List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItemsExpand = new ArrayList<>();
                    if(null != cartItems && cartItems.size() != 0){

                        for (int i = 0; i < cartItems.size(); i++){
                            List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems1 = cartItems.get(i).getCartItems();
                            if(null != cartItems1 && cartItems1.size() != 0){
                                for (int j = 0; j < cartItems1.size(); j++){
                                    RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItems1.get(j);
                                    // `getNum` is parsed as an int and a selected item is added
                                    // once per unit, so an item with num 3 appears three times;
                                    // unselected items add nothing.
                                    int num = Integer.parseInt(cartItemsBean.getNum());
                                    //遍历展开
                                    for (int k = 0; k < num; k++){
                                        //组装展开数组
                                        if(cartItemsBean.getIsSelect()){
                                            cartItemsExpand.add(cartItems.get(i).getCartItems().get(j));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    double money = 0.0;
                    if(cartItemsExpand.size() != 0){

                        // Bubble sort on the parsed `getItemPrice`, ascending; after pass i, the
                        // i+1 highest prices sit at the end.
                        for (int i = 0 ; i < cartItemsExpand.size(); ++i){
                            for (int j = 1; j < cartItemsExpand.size() - i; ++j){
                                if(Double.parseDouble(cartItemsExpand.get(j-1).getItemPrice())
                                        > Double.parseDouble(cartItemsExpand.get(j).getItemPrice())){
                                    RedemptionSuccessBean.ListBean.CartItemsBean tmp = cartItemsExpand.get(j-1);
                                    cartItemsExpand.set(j-1, cartItemsExpand.get(j));
                                    cartItemsExpand.set(j, tmp);
                                }

                            }
                        }
                        // Sums the first thresholdNum entries, which are the cheapest units.
                        // Example: units priced 5, 8, 8 and 12 with thresholdNum 3 give money 21;
                        // with thresholdMoney "15.00" the discount price is 6.0.
                        int right = 0;
                        for (int i = 0; i < cartItemsExpand.size(); i++){
                            RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItemsExpand.get(i);
                            if(right < Integer.parseInt(thresholdNum)){
                                right++;
                                money += Double.parseDouble(cartItemsBean.getItemPrice());
                            }
                        }

                    }
                    double discountPrice = money - Double.parseDouble(thresholdMoney);
                    text_redemption.setText(userSaleCommon.getRuleTextShort());
                    tvRedemptionName.setText(ruleText);
                    if(discountPrice == 0.0){
                        discountPrice = 0.0;
                    }


                    // The derived discount is stored on the bean and not displayed here.
                    userSaleCommon.setShowDiscountPrice(discountPrice);


                }else {
                    // Shortfall in units; for example, thresholdNum "5" and productNum 3 give 2,
                    // which replaces {param} in `getRuleTextNotReach` when some item is selected.
                    int count = Integer.parseInt(thresholdNum) - productNum;
                    text_redemption.setText("去凑单");
                    if(isSelect){
                        info = userSaleCommon.getRuleTextNotReach().replace("{param}", "" + count);
                        tvRedemptionName.setText(info);
                    }else {
                        tvRedemptionName.setText(userSaleCommon.getRuleText());
                    }

                }
                break;
        }

    }

    /**
     * Only stores the reference; it does not notify the list, and the nested adapters receive this
     * same list.
     */
    public void setGroups(List<RedemptionSuccessBean> groups){
        this.groups = groups;
    }



    /**
     * Returns the editing state of the most recently built nested adapter, or false before any
     * child row has been bound.
     */
    public boolean isAllChecked() {
        if (childAdapter != null) {
            return childAdapter.isEditing();
        }
        return false;
    }


    static class GroupViewHolder {
        @InjectView(R.id.tv_redemption_name)
        TextView tv_redemption_name;// 规则文本

        @InjectView(R.id.iv_select_redemption)
        ImageView iv_select_redemption;
        @InjectView(R.id.ll_select_redemption)
        LinearLayout ll_select_redemption;
        @InjectView(R.id.ll_redemption)
        LinearLayout ll_redemption;
        @InjectView(R.id.text_redemption)
        TextView text_redemption;
        @InjectView(R.id.rl_rule)
        RelativeLayout rl_rule; // 规则行容器

        @InjectView(R.id.text_redemption_top)
        TextView text_redemption_top; // 规则图标文字

        GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Chooses the rule texts for a group whose `showMainItem` is set. Type "11" shows the
     * full-return texts. Any other non-empty type goes to `bindMoneyOrCountRule`, together with a
     * flag saying whether some cart item is selected. A null or empty type leaves both text views
     * as they were.
     */
    private void bindRule(RedemptionSuccessBean.UserSaleCommonBean sale,
                          TextView ruleStatus, TextView ruleHint,
                          List<RedemptionSuccessBean.ListBean> shopGroup) {


        boolean isSelectedAndMeetThreshold = false;
        if (null != shopGroup && shopGroup.size() != 0) {
            for (int i = 0; i < shopGroup.size(); i++) {
                List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = shopGroup.get(i).getCartItems();
                if (null != cartItems && cartItems.size() != 0) {
                    for (int j = 0; j < cartItems.size(); j++) {
                        if (cartItems.get(j).getIsSelect()) {
                            isSelectedAndMeetThreshold = true;
                            break;
                        }
                    }
                }
            }
        } else {
            isSelectedAndMeetThreshold = false;
        }

        // 商品总价格
        double showMainItemPrice = Double.parseDouble(CommonUtils.formatTwoDecimals(sale.getShowMainItemPrice()));
        String thresholdMoney = sale.getThresholdMoney();
        int productNum = sale.getProductNum();
        String thresholdNum = sale.getThresholdNum();
        String saleType = sale.getType();
        if (!TextUtils.isEmpty(saleType)) {
            if (saleType.equals("11")) {
                ruleStatus.setText(sale.getRuleFullReturnTextShort());
                ruleHint.setText(sale.getRuleFullReturnText());
            } else {
                bindMoneyOrCountRule(sale, ruleStatus, ruleHint,
                        isSelectedAndMeetThreshold, showMainItemPrice, thresholdMoney, productNum, thresholdNum);
            }
        }
    }




    /**
     * The money threshold takes precedence: the count threshold is checked only when
     * `getThresholdMoney` is exactly "0.00", and if the count is also "0" nothing is set. Below
     * the threshold, the status shows "去凑单" and the hint shows either the shortfall (when some
     * item is selected) or the plain rule. At or above the threshold, `bindShortRule` is used.
     */
    private void bindMoneyOrCountRule(UserSaleCommonBean sale, TextView ruleStatus, TextView ruleHint,
                                      boolean isSelectedAndMeetThreshold, double showMainItemPrice,
                                      String thresholdMoney, int productNum, String thresholdNum) {
        if (!sale.getThresholdMoney().equals("0.00")) {
            if (showMainItemPrice < Double.parseDouble(thresholdMoney)) {
                // Example: threshold "100.00" and price 82.5 give v = 17.5, which
                // `formatTwoDecimals` turns into the {param} value.
                double v = Double.parseDouble(thresholdMoney) - showMainItemPrice;
                ruleStatus.setText("去凑单");
                if (isSelectedAndMeetThreshold) {
                    String info = sale.getRuleTextNotReach().replace("{param}", "" + CommonUtils.formatTwoDecimals(v));
                    ruleHint.setText(info);
                } else {
                    ruleHint.setText(sale.getRuleText());
                }
            } else {
                bindShortRule(sale, ruleStatus, ruleHint);
            }
        } else if (!sale.getThresholdNum().equals("0")) {
            if (productNum < Integer.parseInt(thresholdNum)) {
                int count = Integer.parseInt(thresholdNum) - productNum;
                ruleStatus.setText("去凑单");
                if (isSelectedAndMeetThreshold) {
                    String info = sale.getRuleTextNotReach().replace("{param}", "" + count);
                    ruleHint.setText(info);
                } else {
                    ruleHint.setText(sale.getRuleText());
                }
            } else {
                bindShortRule(sale, ruleStatus, ruleHint);
            }
        }
    }

    /**
     * Used once a threshold is met: the status gets the short rule and the hint gets the full rule
     * text.
     */
    private void bindShortRule(UserSaleCommonBean sale, TextView ruleStatus, TextView ruleHint) {
        ruleStatus.setText(sale.getRuleTextShort());
        ruleHint.setText(sale.getRuleText());
    }

    /**
     * Holds a child row's nested cart list, its complimentary RecyclerView and `viewLast`; this
     * adapter injects `viewLast` but never uses it.
     */
    static class ChildViewHolder {
        @InjectView(R.id.elv_shopping_car_item)
        CustomExpandableListView elv_shopping_car_item;
        @InjectView(R.id.view_last)
        View viewLast;

        @InjectView(R.id.recyclerView)
        RecyclerView recyclerView;

        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Sets an ExpandableListView's height to the measured sum of every group view and every child
     * view, plus one divider per gap between groups. Each view is built fresh with `convertView`
     * null and measured with unspecified specs, so child measuring also builds nested adapters.
     * The list must already have layout params.
     */
    public void fitListHeight(ExpandableListView lv_info) {
        // 按所有组和子项的高度之和设置列表高度

        // 获取listView的adapter
        ExpandableListAdapter listAdapter = lv_info.getExpandableListAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // 获取listview的每一个item
            View listItem = listAdapter.getGroupView(i, true, null, lv_info);
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight();
            System.out.println("height : group" + i + "次" + totalHeight);

            for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                View childItem = listAdapter.getChildView(i, j, false, null, lv_info);
                childItem.measure(0, 0);
                // 获取item的高度和
                totalHeight += childItem.getMeasuredHeight();
                System.out.println("height :group:" + i + " child:" + j + "次" + totalHeight);
            }

        }
        // 获取listView的布局参数
        ViewGroup.LayoutParams params = lv_info.getLayoutParams();
        // 设置高度
        params.height = totalHeight + (lv_info.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // 设置参数
        lv_info.setLayoutParams(params);
    }

    // 二级列表单击事件监听器
    public interface GroupListener {
        /**
         * Receives promotion clicks relayed from nested adapters with the clicked view and
         * positions; `onGroupListChanged` receives the full groups list when the pay button is
         * tapped.
         */
        void onGroupViewClick(View view, int i, int groupPosition);

        void onGroupListChanged(List<RedemptionSuccessBean> item);
    }

    public void setGroupListener(GroupListener listener) {
        this.groupListener = listener;
    }

    // 数据修改监听器
    public interface DataChangeListener {
        /**
         * Receives the list a nested adapter passes through its CheckoutListener.
         */
        void onDataChanged(List<RedemptionSuccessBean> data);
    }

    // 数量修改监听器
    public interface CountChangeListener {
        /**
         * Relays the nested adapter's recalculated total price, as a string, and its total count.
         */
        void onCountChanged(String totalPrice, int totalCount);
    }

    // 购物车刷新监听器
    public interface RefreshListener {
        /**
         * Fired when a nested adapter reports a tap on an invalid item.
         */
        void onRefresh();
    }

    // 换购区域单击监听器
    public interface DisItemsClickListener {
        void onDisItemsClick(UserSaleCommonBean userSaleCommon, List<DisItemsBean> disItems);
    }

    /**
     * 设置二级Item修改监听器
     */
    public void setDataListener(DataChangeListener listener) {
        this.dataListener = listener;
    }

    /**
     * 设置组中数量改变监听器
     */
    public void setCountListener(CountChangeListener listener) {
        this.countListener = listener;
    }

    /**
     * 设置刷新监听器
     */
    public void setRefreshListener(RefreshListener listener){
        this.refreshLitener = listener;
    }

    /**
     * 设置换购区域单击监听器
     */
    public void setDisItemsListener(DisItemsClickListener listener) {
        this.disItemsListener = listener;
    }

    // 选择状态改变监听器
    public interface SelectionListener {
        /**
         * Called after each selection change, whether from a nested adapter, a group box or the
         * select-all area, with the full current groups list.
         */
        void onSelectionChanged(List<RedemptionSuccessBean> groups);
    }

    public void setSelectionListener(ShoppingCarAdapter.SelectionListener listener) {
        this.selectionListener = listener;
    }

}
