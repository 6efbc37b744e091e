/*
 * Drives a RecyclerView list of order coupons. Each row shows the coupon's rule text, its expiry
 * and a selection mark, and a tap selects or deselects the coupon. The coupon list and the cart
 * groups are shared with the caller by reference. Selecting a coupon subtracts its reduction from
 * the discountPrice of the cart items it covers, split by each item's itemPrice times num over
 * their total, and deselecting adds the reduction back. After each accepted toggle the
 * isSelectable flags of the other coupons are recomputed from isTogether, type and couponId, the
 * list is refreshed, and the listener receives both mutated lists. Which cart groups a coupon
 * covers depends on its isRuleTogether, its disRuleIds and each group's threshold check.
 */
package com.veltetra.h5.gouwuche.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.OrderMiJuanReq;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PopupWindowShoppingCarOrder extends RecyclerView.Adapter<PopupWindowShoppingCarOrder.ViewHolder> {

    private static final String logTag = "PopupWindowShoppingCarOrder:";
    private Context context;
    /**
     * Coupons shown one per row, kept by reference. Taps change pitchOn and isSelectable on these
     * beans in place. In updateSelectionState only '0' lets a tap toggle a coupon, blocking writes
     * '2', and the reset and blocking passes leave '1' unchanged.
     */
    private List<OrderMiJuanReq.DatasBean.ContentBean> productItems;
    /**
     * Cart groups, each holding a list of ListBean entries with cart items and a
     * UserSaleCommonBean with rule id and threshold data. Each cart item's discountPrice is a
     * running amount kept as a string and rewritten in place when coupons toggle. This class only
     * reads itemPrice and num.
     */
    private List<RedemptionSuccessBean> tempData;
    /**
     * Row to select as soon as a listener is set; -1 means none.
     */
    private int selectedPosition;
    /**
     * Gross sum from the last tap on a type '1' coupon in handleItemClick. Other coupon types keep
     * their gross in a local variable instead.
     */
    private double totalPrice;
    private OnItemClickListener onItemClickListener = null;

    public PopupWindowShoppingCarOrder(Context context, List<OrderMiJuanReq.DatasBean.ContentBean> productItems,
                                       int selectedPosition) {
        this.context = context;
        this.productItems = productItems;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null productItems throws here, while the bind and click paths also accept an empty
        // list.
        return productItems.size();
    }

    /**
     * Stored by reference. Set this before any tap on a coupon of type '3', '4' or '5', and before
     * setOnItemClickListener replays a selection, because sumItemsByIds iterates the list without
     * a null check.
     */
    public void setTempData(List<RedemptionSuccessBean> tempData) {
        this.tempData = tempData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View item = inflater.inflate(R.layout.popup_order_view, parent, false);
        return new ViewHolder(item);
    }

    /**
     * Called after each accepted toggle with the same list objects this adapter holds, once their
     * flags and discount prices have been updated.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, List<OrderMiJuanReq.DatasBean.ContentBean> productItems, List<RedemptionSuccessBean> tempData);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // The replay goes through the normal tap path. It therefore toggles the row: it selects
        // the row only if the row is not already pitchOn and is at '0'. The listener then gets a
        // null view. The assignment above must come first, because updateSelectionState calls the
        // listener without a null check.
        if (this.selectedPosition != -1) {
            handleItemClick(null, selectedPosition);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setId(position);
        // Guards the get below; with no coupons nothing is bound.
        if (productItems == null || productItems.size() == 0)
            return;
        OrderMiJuanReq.DatasBean.ContentBean contentBean = productItems.get(position);

        final boolean isSelect = contentBean.isPitchOn();
        String name = contentBean.getName();
        String discountType = contentBean.getDiscountType();
        String fullAmount = contentBean.getFullAmount();
        String limitAmount = contentBean.getLimitAmount();
        String discount = contentBean.getDiscount();

        // The amount strings must parse as numbers, or binding throws NumberFormatException. They
        // are parsed again on every bind.
        double fullAmountDouble = Double.parseDouble(fullAmount);
        double limitAmountDouble = Double.parseDouble(limitAmount);
        double discountDouble = Double.parseDouble(discount);

        // Both start at their empty values, so an unknown type gives a sum of 0 and an unknown
        // discountType gives no rule text.
        double totalPriceTemp = 0.00;
        String valueTemp = "";
        
        String formatDoubleTrimZeroLimitAmount = CommonUtils.formatDoubleTrimZero(limitAmount);
        String formatDoubleTrimZeroFullAmount = CommonUtils.formatDoubleTrimZero(fullAmount);
        String formatDoubleTrimZeroDiscount = CommonUtils.formatDoubleTrimZero(discount);
        String formatDoubleTrimZeroFullAmount2 = CommonUtils.formatDoubleTrimZero(fullAmount);
        // computeDiscountedPrice uses 1 - discount for type '2', so discount is a fraction there.
        // Multiplied by ten, 0.5 becomes the string 5.0 before trimming, which gives the 折 figure
        // in the label.
        String formatDoubleTrimZeroDiscount2 = CommonUtils.formatDoubleTrimZero("" + discountDouble * 10);

        // Type '1' covers all admitted cart groups. '3', '4' and '5' restrict the coupon to the
        // product ids, ListBean ids and categories listed on it.
        int iType = -1;
        switch (contentBean.getType()) {
            case "1":
                iType = 0;
                break;
            case "3":
                iType = 1;
                break;
            case "4":
                iType = 2;
                break;
            case "5":
                iType = 3;
                break;
        }

        // The label threshold uses the gross itemPrice times num of covered items and ignores
        // discountPrice. The text therefore does not change when other coupons are toggled.
        if (iType == 0) {
            totalPriceTemp = sumCouponAmount(tempData, contentBean, false, false);

        } else if (iType == 1) {
            String productIds = contentBean.getProductIds();

            totalPriceTemp = sumItemsByIds(contentBean, productIds, "3", false, false);

        } else if (iType == 2) {
            String userIds = contentBean.getUserIds();

            totalPriceTemp = sumItemsByIds(contentBean, userIds, "4", false, false);

        } else if (iType == 3) {
            String categoryIds = contentBean.getCategoryIds();

            totalPriceTemp = sumItemsByIds(contentBean, categoryIds, "5", false, false);
        }

        // Rule text is built only when the gross qualifies. Otherwise valueTemp stays empty.
        // Example for discountType '1' with fullAmount 100: a gross of 120 passes and gives the
        // 满…减… text, while a gross of 80 gives an empty rule.
        if (!TextUtils.isEmpty(discountType)) {
            if (discountType.equals("1")) {
                if (totalPriceTemp >= fullAmountDouble) {
                    valueTemp = "满" + formatDoubleTrimZeroFullAmount + "减" + formatDoubleTrimZeroDiscount;
                } else {
                    valueTemp = "";
                }
            } else if (discountType.equals("2")) {
                // A limitAmount of 0 means there is no upper bound. Otherwise the gross must fall
                // within fullAmount to limitAmount, both ends included. A fullAmount of 0 drops
                // the lower figure from the text.
                if (limitAmountDouble == 0) {
                    if (totalPriceTemp >= fullAmountDouble) {
                        valueTemp = "满" + formatDoubleTrimZeroFullAmount2 + "打" + formatDoubleTrimZeroDiscount2 + "折";
                    } else {
                        valueTemp = "";
                    }
                } else {
                    if ((totalPriceTemp >= fullAmountDouble)
                            && totalPriceTemp <= limitAmountDouble) {
                        if (fullAmountDouble == 0) {
                            valueTemp = "限" + formatDoubleTrimZeroLimitAmount + "内打" + formatDoubleTrimZeroDiscount2 + "折";
                        } else {
                            valueTemp = "限" + formatDoubleTrimZeroFullAmount2 + "-" + formatDoubleTrimZeroLimitAmount
                                    + "内打" + formatDoubleTrimZeroDiscount2 + "折";
                        }

                    } else {
                        valueTemp = "";
                    }
                }
            }
        }
        // Expiry is shown on every row. A null getEndTime is rendered as the text null by string
        // concatenation.
        String date = contentBean.getEndTime() + "到期";
        holder.text_end_time.setText(date);
        holder.text_end_time.setVisibility(View.VISIBLE);
        // With a name, the rule text follows it after a full-width colon, so a coupon that does
        // not qualify still shows its name and the colon.
        if (!TextUtils.isEmpty(name)) {
            valueTemp = name + "：" + valueTemp;
        }

        // "1" 不可使用，"2" 不可同时使用，其余为可选
        String isSelectable = contentBean.getIsSelectable();
        int iIsSelectable = -1;
        switch (isSelectable) {
            case "1":
                iIsSelectable = 0;
                break;
            case "2":
                iIsSelectable = 1;
                break;
        }

        // Values '1' and '2' get a suffix and a different text color, and any other value gets the
        // plain text. Taps still reach handleItemClick, but updateSelectionState acts only on '0'.
        switch (iIsSelectable) {
            case 0:
                holder.text_itemname.setText(valueTemp + "(不可使用)");
                holder.text_itemname.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                holder.text_itemname.setText(valueTemp + "(不可同时使用)");
                holder.text_itemname.setTextColor(Color.parseColor("#999999"));
                break;
            default:
                holder.text_itemname.setText(valueTemp);
                holder.text_itemname.setTextColor(Color.parseColor("#222222"));
                break;
        }

        // pitchOn is changed only by updateSelectionState, and the icon follows through the
        // notifyDataSetChanged call made after each toggle.
        if (isSelect) {
            holder.img_select.setImageResource(R.drawable.xuanze_xuanzhong);
        } else {
            holder.img_select.setImageResource(R.drawable.xuanze_weixuanzhong);
        }


        // A new listener is attached on every bind and captures this bind's position. Each toggle
        // calls notifyDataSetChanged, which rebinds the rows, so the captured index matches
        // productItems unless the list is changed without a refresh.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleItemClick(v, position);
            }
        });
    }

    /**
     * For each coupon type, computes three sums over the eligible items. discountedAmount is the
     * current discountPrice summed over items where it is >= 0. The second sum is itemPrice * num
     * over all items. The third is itemPrice * num over items whose discountPrice is >= 0. All three
     * go to updateSelectionState. An unselected coupon with discountedAmount <= 0 is marked "2" and
     * the listener is not called.
     */
    private void handleItemClick(View v, int position) {
        // With no coupons there is nothing to toggle, and the listener is not called.
        if (productItems == null || productItems.size() == 0)
            return;
        OrderMiJuanReq.DatasBean.ContentBean contentBean = productItems.get(position);

        String isTogether = contentBean.getIsTogether();
        String isSelectable = contentBean.getIsSelectable();
        String discount = contentBean.getDiscount();
        boolean isSelect = contentBean.isPitchOn();
        String isRuleTogether = contentBean.getIsRuleTogether();
        List<String> disRuleIds = contentBean.getDisRuleIds();

        LogUtils.log(logTag, "--isSelect--" + isSelect);
        LogUtils.log(logTag, "--isTogether--" + isTogether);
        LogUtils.log(logTag, "--isSelectable--" + isSelectable);
        LogUtils.log(logTag, "--getType--" + contentBean.getType());
        LogUtils.log(logTag, "--isRuleTogether--" + contentBean.getIsRuleTogether());

        // Same type mapping as in onBindViewHolder. A tap on an unknown type does nothing: no
        // refresh and no listener call.
        int iType = -1;
        switch (contentBean.getType()) {
            case "1":
                iType = 0;
                break;
            case "3":
                iType = 1;
                break;
            case "4":
                iType = 2;
                break;
            case "5":
                iType = 3;
                break;
        }

        if (iType == 0) {
            // Stored in the field rather than a local. It is the gross of covered items and
            // becomes the denominator of each item's share in computeDiscountedPrice.
            totalPrice = sumCouponAmount(tempData, contentBean, false, false);
            double discountedAmount = sumCouponAmount(tempData, contentBean, true, false);
            double eligibleGross = sumCouponAmount(tempData, contentBean, true, true);
            // A selected coupon is always passed on for deselection, whatever discount is left, so
            // its earlier reduction can be restored. updateSelectionState still applies its
            // isSelectable check.
            if (isSelect) {
                String ids = "";
                updateSelectionState(v, contentBean, position, true, ids, "1", discountedAmount, totalPrice, eligibleGross);
            } else {
                // discountedAmount > 0 means at least one eligible item still has a positive
                // discountPrice left to reduce.
                if (discountedAmount > 0) {
                    String ids = "";
                    updateSelectionState(v, contentBean, position, false, ids, "1",
                            discountedAmount, totalPrice, eligibleGross);
                } else {
                    // Nothing is left to reduce, so the coupon is set to '2' whatever isSelectable
                    // held before. Only the list refreshes, and the listener is not called.
                    contentBean.setIsSelectable("2");
                    PopupWindowShoppingCarOrder.this.notifyDataSetChanged();
                }
            }
        } else if (iType == 1) {
            String productIds = contentBean.getProductIds();
            // For type '3' the ids are product ids, matched against each cart item's productId.
            // The same ids string is later used to apply the discount.
            double discountedAmount = sumItemsByIds(contentBean, productIds, "3", true, false);
            double discountHedgedPrice = sumItemsByIds(contentBean, productIds, "3", false, false);
            double eligibleGross = sumItemsByIds(contentBean, productIds, "3", true, true);

            if (isSelect) {
                String ids = productIds;
                updateSelectionState(v, contentBean, position, true, ids, "3", discountedAmount, discountHedgedPrice, eligibleGross);
            } else {
                if (discountedAmount > 0) {
                    String ids = productIds;
                    updateSelectionState(v, contentBean, position, false, ids, "3",
                            discountedAmount, discountHedgedPrice,eligibleGross);
                } else {
                    contentBean.setIsSelectable("2");
                    PopupWindowShoppingCarOrder.this.notifyDataSetChanged();
                }
            }
        } else if (iType == 2) {
            // These ids are matched against each ListBean's id, and every cart item in a matching
            // ListBean counts.
            String userIds = contentBean.getUserIds();
            double discountedAmount = sumItemsByIds(contentBean, userIds, "4", true, false);
            double discountHedgedPrice = sumItemsByIds(contentBean, userIds, "4", false, false);
            double eligibleGross = sumItemsByIds(contentBean, userIds, "4", true, true);
            if (isSelect) {
                String ids = userIds;
                updateSelectionState(v, contentBean, position, true, ids, "4", discountedAmount, discountHedgedPrice,eligibleGross);
            } else {
                if (discountedAmount > 0) {
                    String ids = userIds;
                    updateSelectionState(v, contentBean, position, false, ids, "4",
                            discountedAmount, discountHedgedPrice,eligibleGross);
                } else {
                    contentBean.setIsSelectable("2");
                    PopupWindowShoppingCarOrder.this.notifyDataSetChanged();
                }
            }
        } else if (iType == 3) {
            // These ids are matched against each cart item's category.
            String categoryIds = contentBean.getCategoryIds();
            double discountedAmount = sumItemsByIds(contentBean, categoryIds, "5", true, false);
            double discountHedgedPrice = sumItemsByIds(contentBean, categoryIds, "5", false, false);
            double eligibleGross = sumItemsByIds(contentBean, categoryIds, "5", true, true);
            if (isSelect) {
                String ids = categoryIds;
                updateSelectionState(v, contentBean, position, true, ids, "5", discountedAmount, discountHedgedPrice,eligibleGross);
            } else {
                if (discountedAmount > 0) {
                    String ids = categoryIds;
                    updateSelectionState(v, contentBean, position, false, ids, "5",
                            discountedAmount, discountHedgedPrice,eligibleGross);
                } else {
                    contentBean.setIsSelectable("2");
                    PopupWindowShoppingCarOrder.this.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sums the cart items that match the comma-separated ids, across the cart groups the coupon's
     * isRuleTogether admits. limitDownNumber and isType2 choose the amount added per item, as in
     * sumItemsInList. The id loop is outside the group loop, so an id listed twice counts its
     * items twice. An empty ids string splits into one empty id, which matches only fields equal
     * to it.
     */
    private double sumItemsByIds(OrderMiJuanReq.DatasBean.ContentBean contentBean, String ids, String type,
                                 boolean limitDownNumber, boolean isType2) {
        String isRuleTogether = contentBean.getIsRuleTogether();
        List<String> disRuleIds = contentBean.getDisRuleIds();

        double priceTemp = 0.00;
        String[] ids_2 = ids.split(",");

        for (int j = 0; j < ids_2.length; j++) {
            for (int i = 0; i < tempData.size(); i++) {
                RedemptionSuccessBean redemptionSuccessBean2 = tempData.get(i);
                List<RedemptionSuccessBean.ListBean> tempList = redemptionSuccessBean2.getList();
                RedemptionSuccessBean.UserSaleCommonBean userSaleCommon = redemptionSuccessBean2.getUserSaleCommon();
                String disRulesId = userSaleCommon.getDisRulesId();
                boolean isShowMainItem = userSaleCommon.getIsShowMainItem();

                // isRuleTogether '0' admits groups with isShowMainItem false, or with it true and
                // the threshold not met. '1' admits every group. '2' admits only groups whose
                // disRulesId is in the coupon's disRuleIds, with isShowMainItem true and the
                // threshold met. Any other value adds nothing.
                int iIsRuleTogether = -1;
                switch (isRuleTogether) {
                    case "0":
                        iIsRuleTogether = 0;
                        break;
                    case "1":
                        iIsRuleTogether = 1;
                        break;
                    case "2":
                        iIsRuleTogether = 2;
                        break;
                }

                if (iIsRuleTogether == 0) {
                    if ((!isShowMainItem)) {
                        priceTemp = sumItemsInList(type, limitDownNumber, priceTemp, ids_2, j, tempList, isType2);
                    } else {
                        if (!meetsThreshold(userSaleCommon)) {
                            priceTemp = sumItemsInList(type, limitDownNumber, priceTemp, ids_2, j, tempList, isType2);
                        }
                    }
                } else if (iIsRuleTogether == 1) {
                    priceTemp = sumItemsInList(type, limitDownNumber, priceTemp, ids_2, j, tempList, isType2);
                } else if (iIsRuleTogether == 2) {
                    // With no rule ids, no group qualifies under '2'.
                    if (disRuleIds == null || disRuleIds.size() == 0) {
                        
                    } else {
                        // Each matching entry adds the group once more, so a rule id repeated in
                        // disRuleIds counts the group twice.
                        for (int z = 0; z < disRuleIds.size(); z++) {
                            String disRuleId = disRuleIds.get(z);
                            if (disRulesId != null && (disRuleId != null) && disRulesId.equals(disRuleId)) {
                                if ((isShowMainItem)) {
                                    if (meetsThreshold(userSaleCommon)){
                                        priceTemp = sumItemsInList(type, limitDownNumber, priceTemp, ids_2, j, tempList, isType2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return priceTemp;
    }

    /**
     * Adds to priceTemp the amounts of the cart items in tempList that match ids_2[j], and returns
     * the new running total so calls can be chained. With limitDownNumber false each item adds
     * itemPrice times num, and isType2 is ignored. With limitDownNumber true, items with a
     * negative discountPrice are skipped and the others add discountPrice, or itemPrice times num
     * when isType2 is true. Example: price 12.5, num 2 and discountPrice 20 add 25, 20 and 25 for
     * (false,false), (true,false) and (true,true); with discountPrice -1 they add 25, nothing and
     * nothing.
     */
    private double sumItemsInList(String type, boolean limitDownNumber, double priceTemp, String[] ids_2, int j,
                                  List<RedemptionSuccessBean.ListBean> tempList, boolean isType2) {
        // Returning the input unchanged keeps the running sum intact for empty groups.
        if (tempList == null || tempList.size() == 0)
            return priceTemp;
        for (int k = 0; k < tempList.size(); k++) {
            RedemptionSuccessBean.ListBean listBean = tempList.get(k);
            String id = listBean.getId();
            List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();

            // An unknown type string matches nothing. Unlike sumListAmount, no dataType filter is
            // applied here.
            int iType = -1;
            switch (type) {
                case "3":
                    iType = 0;
                    break;
                case "4":
                    iType = 1;
                    break;
                case "5":
                    iType = 2;
                    break;
            }

            if (iType == 1) {
                // Matches on the ListBean id, then adds every cart item in that ListBean.
                if (ids_2[j].equals(id)) {
                    for (int n = 0; n < cartItems.size(); n++) {
                        double lineAmount;
                        if (limitDownNumber) {
                            if (Double.parseDouble(cartItems.get(n).getDiscountPrice()) >= 0) {
                                if (!isType2) {
                                    lineAmount = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                                } else {
                                    double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                                    int number = Integer.parseInt(cartItems.get(n).getNum());
                                    lineAmount = price * number;
                                }
                            } else {
                                continue;
                            }
                        } else {
                            double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                            int number = Integer.parseInt(cartItems.get(n).getNum());
                            lineAmount = price * number;
                        }
                        priceTemp = priceTemp + lineAmount;
                    }
                }
            } else if (iType == 0) {
                for (int n = 0; n < cartItems.size(); n++) {
                    String productId = cartItems.get(n).getProductId();
                    // Each cart item is matched on its own productId, so one ListBean can
                    // contribute some of its items and not others.
                    if (ids_2[j].equals(productId)) {
                        double lineAmount;
                        if (limitDownNumber) {
                            if (Double.parseDouble(cartItems.get(n).getDiscountPrice()) >= 0) {
                                if (!isType2) {
                                    lineAmount = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                                } else {
                                    double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                                    int number = Integer.parseInt(cartItems.get(n).getNum());
                                    lineAmount = price * number;
                                }
                            } else {
                                continue;
                            }
                        } else {
                            double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                            int number = Integer.parseInt(cartItems.get(n).getNum());
                            lineAmount = price * number;
                        }
                        priceTemp = priceTemp + lineAmount;
                    }
                }
            } else if (iType == 2) {
                for (int n = 0; n < cartItems.size(); n++) {
                    String category = cartItems.get(n).getCategory();
                    if (ids_2[j].equals(category)) {
                        double lineAmount;
                        if (limitDownNumber) {
                            if (Double.parseDouble(cartItems.get(n).getDiscountPrice()) >= 0) {
                                if (!isType2) {
                                    lineAmount = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                                } else {
                                    double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                                    int number = Integer.parseInt(cartItems.get(n).getNum());
                                    lineAmount = price * number;
                                }
                            } else {
                                continue;
                            }
                        } else {
                            double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                            int number = Integer.parseInt(cartItems.get(n).getNum());
                            lineAmount = price * number;
                        }
                        priceTemp = priceTemp + lineAmount;
                    }
                }
            }
        }
        return priceTemp;
    }

    // 按给定的ID调整匹配商品的优惠价
    private void applyDiscountToItems(OrderMiJuanReq.DatasBean.ContentBean coupon, String ids, String type,
                                      double residePrice, boolean isSelect, double totalPrice) {
        // Admits groups exactly as sumItemsByIds does. The items adjusted are therefore the ones
        // whose gross made up totalPrice, and each item's share uses that same total.
        String isRuleTogether = coupon.getIsRuleTogether();
        List<String> disRuleIds = coupon.getDisRuleIds();

        String[] ids_2 = ids.split(",");

        for (int j = 0; j < ids_2.length; j++) {
            for (int i = 0; i < tempData.size(); i++) {

                RedemptionSuccessBean redemptionSuccessBean2 = tempData.get(i);
                List<RedemptionSuccessBean.ListBean> tempList = redemptionSuccessBean2.getList();
                RedemptionSuccessBean.UserSaleCommonBean userSaleCommon = redemptionSuccessBean2.getUserSaleCommon();
                String disRulesId = userSaleCommon.getDisRulesId();
                boolean isShowMainItem = userSaleCommon.getIsShowMainItem();

                int iIsRuleTogether = -1;
                switch (isRuleTogether) {
                    case "0":
                        iIsRuleTogether = 0;
                        break;
                    case "1":
                        iIsRuleTogether = 1;
                        break;
                    case "2":
                        iIsRuleTogether = 2;
                        break;
                }

                if (iIsRuleTogether == 0) {
                    if ((!isShowMainItem)) {
                        applyDiscountToList(coupon, type, residePrice, isSelect, totalPrice, ids_2, j, tempList);
                    } else {
                        if (!meetsThreshold(userSaleCommon)) {
                            applyDiscountToList(coupon, type, residePrice, isSelect, totalPrice, ids_2, j, tempList);
                        }
                    }
                } else if (iIsRuleTogether == 1) {
                    applyDiscountToList(coupon, type, residePrice, isSelect, totalPrice, ids_2, j, tempList);
                } else if (iIsRuleTogether == 2) {
                    if (disRuleIds == null || disRuleIds.size() == 0) {

                    } else {
                        // As in sumItemsByIds, a repeated rule id applies the adjustment twice,
                        // which matches the double count in the sum.
                        for (int z = 0; z < disRuleIds.size(); z++) {
                            String disRuleId = disRuleIds.get(z);
                            if (disRulesId != null && (disRuleId != null) && disRulesId.equals(disRuleId)) {

                                if ((isShowMainItem)) {
                                    if (meetsThreshold(userSaleCommon)) {
                                        applyDiscountToList(coupon, type, residePrice, isSelect, totalPrice, ids_2, j, tempList);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rewrites the discountPrice of each matching cart item with the value from
     * computeDiscountedPrice, weighted by that item's itemPrice times num. Every matching item is
     * adjusted, including items with a negative discountPrice that the limited sums skip. The new
     * value is stored through string concatenation, so it is not rounded.
     */
    private void applyDiscountToList(OrderMiJuanReq.DatasBean.ContentBean coupon, String type, double residePrice,
                                     boolean isSelect, double totalPrice, String[] ids_2, int j,
                                     List<RedemptionSuccessBean.ListBean> tempList) {
        String discount = coupon.getDiscount();
        if (tempList == null || tempList.size() == 0)
            return;
        for (int k = 0; k < tempList.size(); k++) {
            RedemptionSuccessBean.ListBean listBean = tempList.get(k);
            String id = listBean.getId();
            List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();
            int iType = -1;
            switch (type) {
                case "3":
                    iType = 0;
                    break;
                case "4":
                    iType = 1;
                    break;
                case "5":
                    iType = 2;
                    break;
            }
            // Matches on the ListBean id, and every cart item in that ListBean is adjusted.
            if (iType == 1) {
                if (ids_2[j].equals(id)) {
                    for (int n = 0; n < cartItems.size(); n++) {
                        double couponDiscountPrice = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                        double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                        int number = Integer.parseInt(cartItems.get(n).getNum());
                        double lineAmount = price * number;
                        double discountPrice = computeDiscountedPrice(coupon, couponDiscountPrice, isSelect, totalPrice, lineAmount);
                        cartItems.get(n).setDiscountPrice("" + discountPrice);
                    }
                }
            } else if (iType == 0) {
                for (int n = 0; n < cartItems.size(); n++) {
                    String productId = cartItems.get(n).getProductId();
                    if (ids_2[j].equals(productId)) {
                        double lineAmount;
                        double couponDiscountPrice = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                        double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                        int number = Integer.parseInt(cartItems.get(n).getNum());
                        lineAmount = price * number;
                        double discountPrice = computeDiscountedPrice(coupon, couponDiscountPrice, isSelect, totalPrice, lineAmount);
                        cartItems.get(n).setDiscountPrice("" + discountPrice);
                    }
                }
            } else if (iType == 2) {
                for (int n = 0; n < cartItems.size(); n++) {
                    String category = cartItems.get(n).getCategory();
                    if (ids_2[j].equals(category)) {
                        double lineAmount;
                        double couponDiscountPrice = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                        double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                        int number = Integer.parseInt(cartItems.get(n).getNum());
                        lineAmount = price * number;
                        double discountPrice = computeDiscountedPrice(coupon, couponDiscountPrice, isSelect, totalPrice, lineAmount);
                        cartItems.get(n).setDiscountPrice("" + discountPrice);
                    }
                }
            }
        }
    }

    /**
     * 计算商品按比例分摊优惠后的价格
     */
    public double computeDiscountedPrice(OrderMiJuanReq.DatasBean.ContentBean coupon, double couponDiscountPrice, boolean isSelect, double totalPrice, double lineAmount) {
        // The coupon's total reduction txfloat is split by this item's share, lineAmount / totalPrice.
        // Discount type "1" uses the discount itself as the reduction. Type "2" uses totalPrice *
        // (1 - discount) when totalPrice is within [fullAmount, limitAmount], with no upper bound
        // if limitAmount is 0, and 0 otherwise. Any other type gives 0. Example: type "2",
        // discount 0.8, totalPrice 200 and lineAmount 50 give a reduction of 40 and a share of 10.
        String couponDiscount = coupon.getDiscount();
        String couponDiscountType = coupon.getDiscountType();
        String couponFullAmount = coupon.getFullAmount();
        String couponLimitAmount = coupon.getLimitAmount();
        // All three amount strings must parse, even for a discount type that does not use them, or
        // NumberFormatException is thrown.
        double couponFullAmountDouble = Double.parseDouble(couponFullAmount);
        double couponLimitAmountDouble = Double.parseDouble(couponLimitAmount);
        double couponDiscountDouble = Double.parseDouble(couponDiscount);

        double txfloat;
        if (!TextUtils.isEmpty(couponDiscountType)) {
            if (couponDiscountType.equals("1")) {
                txfloat = couponDiscountDouble;
            } else if (couponDiscountType.equals("2")) {
                if (couponLimitAmountDouble == 0) {
                    if ((totalPrice >= couponFullAmountDouble)) {
                        txfloat = totalPrice * (1 - couponDiscountDouble);
                    } else {
                        txfloat = 0;
                    }
                } else {
                    if (totalPrice >= couponFullAmountDouble && totalPrice <= couponLimitAmountDouble) {
                        txfloat = totalPrice * (1 - couponDiscountDouble);
                    } else {
                        txfloat = 0;
                    }
                }
            } else {
                txfloat = 0;
            }
        } else {
            txfloat = 0;
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // A totalPrice of 0 makes this share Infinity or NaN, and that value is written back as
        // the item's discountPrice.
        double clickDiscountedPrice = lineAmount / totalPrice * txfloat;
        // format is only logged; the returned value is not rounded to two places.
        String format = decimalFormat.format(clickDiscountedPrice);
        // isSelect true subtracts the share from the item's current discountPrice, and false adds
        // it back. updateSelectionState passes true when a coupon becomes selected. Example: a
        // share of 10 on a current discountPrice of 50 gives 40 when selecting and 60 when
        // restoring.
        if (isSelect) {
            txfloat = couponDiscountPrice - clickDiscountedPrice;
        } else {
            txfloat = clickDiscountedPrice + couponDiscountPrice;
        }

        LogUtils.log(logTag, "==format=2323=" + couponDiscountPrice);
        LogUtils.log(logTag, "==format=2323=" + format);
        LogUtils.log(logTag, "==residePrice=2323=" + txfloat);
        return txfloat;
    }

    /**
     * Sums cart items over all groups for a type '1' coupon, which has no id list. Null or empty
     * tempData gives 0, and groups with no list are skipped. The coupon's isRuleTogether is mapped
     * to the mode letters sumListAmount expects: '0' becomes '2', '1' becomes '0' and '2' becomes
     * '1'. This gives the same admission rules as sumItemsByIds.
     */
    private double sumCouponAmount(List<RedemptionSuccessBean> tempData, OrderMiJuanReq.DatasBean.ContentBean coupon,
                                   boolean limitDownNumber, boolean isType2) {
        String isRuleTogether = coupon.getIsRuleTogether();
        List<String> disRuleIds = coupon.getDisRuleIds();

        double price = 0.00;
        if (tempData == null || tempData.size() == 0)
            return price;
        for (int i = 0; i < tempData.size(); i++) {
            RedemptionSuccessBean redemptionSuccessBean2 = tempData.get(i);
            List<RedemptionSuccessBean.ListBean> list = redemptionSuccessBean2.getList();
            RedemptionSuccessBean.UserSaleCommonBean userSaleCommon = redemptionSuccessBean2.getUserSaleCommon();
            String disRulesId = userSaleCommon.getDisRulesId();
            if (list == null || list.size() == 0)
                continue;
            // Any other isRuleTogether value adds nothing for the group.
            switch (isRuleTogether) {
                case "0":
                    price = sumListAmount(price, list, "2", limitDownNumber, isType2, userSaleCommon);
                    break;
                case "1":
                    price = sumListAmount(price, list, "0", limitDownNumber, isType2, userSaleCommon);
                    break;
                case "2":
                    if (disRuleIds == null || disRuleIds.size() == 0) {

                    } else {
                        // A repeated rule id adds the group twice, as in the other rule-id loops.
                        for (int z = 0; z < disRuleIds.size(); z++) {
                            String disRuleId = disRuleIds.get(z);
                            if (disRulesId != null && (disRuleId != null) && disRulesId.equals(disRuleId)) {
                                price = sumListAmount(price, list, "1", limitDownNumber, isType2, userSaleCommon);
                            }
                        }
                    }
                    break;
            }
        }
        return price;
    }

    /**
     * Adds the covered cart items of each ListBean whose dataType is '0' to price; other dataType
     * values are ignored. isRuleTogether here holds the remapped mode letter from sumCouponAmount,
     * not the coupon's own value. Mode '0' adds all such ListBeans. '1' needs isShowMainItem true
     * and a met threshold. '2' needs isShowMainItem false or a threshold that is not met.
     */
    private double sumListAmount(double price, List<RedemptionSuccessBean.ListBean> list, String isRuleTogether,
                                 boolean limitDownNumber, boolean isType2,
                                 RedemptionSuccessBean.UserSaleCommonBean userSaleCommon) {
        boolean isShowMainItem = userSaleCommon.getIsShowMainItem();

        for (int k = 0; k < list.size(); k++) {
            RedemptionSuccessBean.ListBean listBean = list.get(k);
            String dataType = listBean.getDataType();
            if (dataType.equals("0")) {
                int iIsRuleTogether = -1;
                switch (isRuleTogether) {
                    case "0":
                        iIsRuleTogether = 0;
                        break;
                    case "1":
                        iIsRuleTogether = 1;
                        break;
                    case "2":
                        iIsRuleTogether = 2;
                        break;
                }
                switch (iIsRuleTogether) {
                    case 0:
                        price = sumCartItems(price, listBean, limitDownNumber, isType2);
                        break;
                    case 1:
                        if ((isShowMainItem)) {
                            if (meetsThreshold(userSaleCommon)) {
                                price = sumCartItems(price, listBean, limitDownNumber, isType2);
                            }
                        }
                        break;
                    case 2:
                        if ((!isShowMainItem)) {
                            price = sumCartItems(price, listBean, limitDownNumber, isType2);
                        } else {
                            if (!meetsThreshold(userSaleCommon)) {
                                price = sumCartItems(price, listBean, limitDownNumber, isType2);
                            }
                        }
                        break;
                }
            }
        }
        return price;
    }

    /**
     * Uses the same per-item amount rules as sumItemsInList, applied to every cart item of the
     * ListBean with no id matching. cartItems is iterated without a null check, so a ListBean with
     * dataType '0' needs to carry a list.
     */
    private double sumCartItems(double price, RedemptionSuccessBean.ListBean couponListBeans, boolean limitDownNumber, boolean isType2) {
        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = couponListBeans.getCartItems();
        for (int n = 0; n < cartItems.size(); n++) {
            double lineAmount;
            if (limitDownNumber) {
                if (Double.parseDouble(cartItems.get(n).getDiscountPrice()) >= 0) {
                    if (!isType2) {
                        lineAmount = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                    } else {
                        double _price = Double.parseDouble(cartItems.get(n).getItemPrice());
                        int number = Integer.parseInt(cartItems.get(n).getNum());
                        lineAmount = _price * number;
                    }
                } else {
                    continue;
                }
            } else {
                double _price = Double.parseDouble(cartItems.get(n).getItemPrice());
                int number = Integer.parseInt(cartItems.get(n).getNum());
                lineAmount = _price * number;
            }
            price = price + lineAmount;
        }
        return price;
    }

    /**
     * Decides whether a group has reached its threshold. For type '6' groups, productNum is
     * compared with thresholdNum. Otherwise a thresholdMoney of null or exactly '0.00' falls back
     * to the count rule, where a null or '0' thresholdNum means the threshold is never met. Any
     * other thresholdMoney is compared with the rounded showMainItemPrice. Examples:
     * thresholdMoney '99.00' with a price of 120 meets it, and thresholdMoney '0.00' with
     * thresholdNum '3' and productNum 3 meets it.
     */
    private boolean meetsThreshold(RedemptionSuccessBean.UserSaleCommonBean userSaleCommon) {
        // Rounded to two places through CommonUtils.formatTwoDecimals before any branch, even for
        // count-based thresholds.
        double showMainItemPrice = Double.parseDouble(CommonUtils.formatTwoDecimals(userSaleCommon.getShowMainItemPrice()));
        String thresholdMoney = userSaleCommon.getThresholdMoney();
        int productNum = userSaleCommon.getProductNum();
        String thresholdNum = userSaleCommon.getThresholdNum();
        String type = userSaleCommon.getType();

        // In this branch thresholdNum must parse; a null or empty value throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(type) && type.equals("6")) {
            if (productNum >= Integer.parseInt(thresholdNum)) {
                return true;
            } else {
                return false;
            }
        } else {
            // The zero test is an exact string comparison. A value such as '0' or '0.0' therefore
            // takes the money branch, where any price of 0 or more meets it.
            if ((thresholdMoney == null) || (thresholdMoney.equals("0.00"))) {
                if ((thresholdNum == null) || thresholdNum.equals("0")) {
                    return false;
                } else {
                    if (productNum >= Integer.parseInt(thresholdNum)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                if (showMainItemPrice >= Double.parseDouble(thresholdMoney)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

    }

    /**
     * The fields are package-private so that ButterKnife's injector class in this package can
     * assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text_itemname)
        TextView text_itemname;
        @InjectView(R.id.img_select)
        ImageView img_select;
        @InjectView(R.id.rl_item)
        RelativeLayout rl_item;
        @InjectView(R.id.text_end_time)
        TextView text_end_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView. A missing id throws here, so
            // popup_order_view must contain all four views.
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Toggles the coupon at position and keeps cart prices and other coupons' flags in step. Only
     * a coupon whose isSelectable is '0' reacts; for any other value nothing changes and the
     * listener is not called. isSelect is the state before the tap. False means the coupon is
     * being selected: its reduction is subtracted and incompatible coupons are blocked. True means
     * it is being deselected: the reduction is added back and blocking is rebuilt from the coupons
     * still selected.
     */
    private void updateSelectionState(View view, OrderMiJuanReq.DatasBean.ContentBean contentBean, int position, boolean isSelect, String ids, String type,
                                      double residePrice, double discountHedgedPrice, double eligibleGross) {
        String isTogether = contentBean.getIsTogether();
        String isSelectable = contentBean.getIsSelectable();
        String discount = contentBean.getDiscount();

        if (isSelectable.equals("0")) {
            productItems.get(position).setPitchOn(!isSelect);
            if (!isSelect) {
                // 选中：扣减优惠，并禁用不能同时使用的券
                if (type.equals("1")) {
                    applyDiscountAll(contentBean, true, residePrice, discountHedgedPrice);
                } else {
                    applyDiscountToItems(contentBean, ids, type, residePrice, true, discountHedgedPrice);
                }

                // Blocking pass that compares every other coupon with the one just selected.
                // Coupons at '1' are skipped. Coupons that are already selected are not skipped,
                // so they can be set to '2' as well.
                for (int i = 0; i < productItems.size(); i++) {
                    OrderMiJuanReq.DatasBean.ContentBean contentBean1 = productItems.get(i);
                    String isTogether1 = contentBean1.getIsTogether();
                    String[] split = isTogether1.split(",");

                    if (i == position) {
                        continue;
                    }
                    if ("1".equals(contentBean1.getIsSelectable())) {
                        continue;
                    }
                    // An empty isTogether on the selected coupon blocks every other coupon,
                    // including those with the same couponId.
                    if (isTogether.equals("")) {
                        contentBean1.setIsSelectable("2");
                    } else {
                        // Different coupons must be compatible both ways: the other's type must
                        // appear in the selected coupon's isTogether, and the selected type must
                        // appear in the other's. Items are compared as exact strings. Example: a
                        // selected type '3' with isTogether '1,4' blocks a type '5' coupon, and
                        // also blocks a type '4' coupon whose isTogether is '1'.
                        if (!productItems.get(position).getCouponId().equals(contentBean1.getCouponId())) {

                            String[] split1 = isTogether.split(",");
                            boolean isEquals = false;
                            for (int i1 = 0; i1 < split1.length; i1++) {
                                if (split1[i1].equals(contentBean1.getType())) {
                                    isEquals = true;
                                    break;
                                }
                            }
                            if (!isEquals) {
                                contentBean1.setIsSelectable("2");
                            }

                            if (isTogether1.equals("")) {
                                contentBean1.setIsSelectable("2");
                            } else {
                                boolean isEquals2 = false;
                                for (int i1 = 0; i1 < split1.length; i1++) {
                                    for (int i2 = 0; i2 < split.length; i2++) {
                                        if (split[i2].equals(productItems.get(position).getType())) {
                                            isEquals2 = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isEquals2) {
                                    contentBean1.setIsSelectable("2");
                                }
                            }
                        }
                    }
                    // Sums the non-negative discountPrice of all cart items in all groups, with no
                    // coverage or dataType filter. The total is the same on each pass, since
                    // tempData does not change inside this loop.
                    double totalOldAmount = 0;
                    for (int j = 0; j < tempData.size(); j++) {
                        RedemptionSuccessBean redemptionSuccessBean2 = tempData.get(j);

                        List<RedemptionSuccessBean.ListBean> cartList = redemptionSuccessBean2.getList();
                        if (cartList == null || cartList.size() == 0)
                            continue;
                        for (int m = 0; m < cartList.size(); m++) {
                            RedemptionSuccessBean.ListBean listBean = cartList.get(m);
                            List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();
                            if (cartItems == null || cartItems.size() == 0)
                                continue;
                            for (int n2 = 0; n2 < cartItems.size(); n2++) {
                                double discountPrice = Double.parseDouble(cartItems.get(n2).getDiscountPrice());
                                if (discountPrice >= 0) {
                                    totalOldAmount = totalOldAmount + discountPrice;
                                }
                            }
                        }
                    }
                    LogUtils.log(logTag, residePrice + "==true==" + (residePrice - (eligibleGross / discountHedgedPrice) * Double.parseDouble(discount)));
                    // Only non-negative amounts are added, so this test means the total is 0. When
                    // nothing is left to reduce anywhere, an unselected coupon with the same type
                    // and isRuleTogether as the selected one is also blocked.
                    if (!(totalOldAmount > 0)) {
                        if (!contentBean1.isPitchOn()) {
                            if (productItems.get(position).getType().equals(contentBean1.getType())) {
                                if (productItems.get(position).getIsRuleTogether().equals(contentBean1.getIsRuleTogether())) {
                                    contentBean1.setIsSelectable("2");
                                }
                            }
                        }
                    }
                    // Another row with the same couponId is blocked unless the selected coupon's
                    // isTogether contains '11'. contains is a substring test, so a value such as
                    // '3,110' also passes.
                    if (!productItems.get(position).getCouponId().equals(contentBean1.getCouponId())) {
                        // 不是同一张
                    } else {
                        if (isTogether.contains("11")) {
                        } else {
                            contentBean1.setIsSelectable("2");
                        }
                    }
                }
            } else {
                // 取消选中：恢复价格，并按其余已选的券重新计算可选状态
                if (type.equals("1")) {
                    // Restoring: this class never changes itemPrice, num or the threshold fields.
                    // While tempData has not been replaced, the gross and each item's share equal
                    // those used when this coupon was selected. Adding back therefore undoes the
                    // earlier subtraction, up to floating-point rounding.
                    applyDiscountAll(contentBean, false, residePrice, discountHedgedPrice);
                } else {
                    applyDiscountToItems(contentBean, ids, type, residePrice, false, discountHedgedPrice);
                }

                // Deselecting resets every coupon to "0", except any at "1", and then rebuilds
                // blocks from the coupons still selected. The row just deselected is skipped below
                // and stays "0".
                for (int i = 0; i < productItems.size(); i++) {
                    OrderMiJuanReq.DatasBean.ContentBean contentBean1 = productItems.get(i);
                    if (!"1".equals(contentBean1.getIsSelectable())) {
                        contentBean1.setIsSelectable("0");
                    }
                }

                // Replays blocking for each coupon still selected. The other side is each
                // unselected coupon that is not at '1' and is not the row just deselected. The
                // two-way compatibility tests are the same as in the selecting pass, but the
                // remaining-discount check is not repeated.
                for (int i = 0; i < productItems.size(); i++) {

                    OrderMiJuanReq.DatasBean.ContentBean contentBean1 = productItems.get(i);
                    String isTogether1 = contentBean1.getIsTogether();

                    boolean isSelect1 = contentBean1.isPitchOn();
                    if (i == position) {
                        continue;
                    }
                    if (!isSelect1) {
                        continue;
                    }

                    for (int j = 0; j < productItems.size(); j++) {
                        OrderMiJuanReq.DatasBean.ContentBean contentBean2 = productItems.get(j);
                        String isTogether2 = contentBean2.getIsTogether();
                        boolean isSelect2 = contentBean2.isPitchOn();
                        String[] split = isTogether2.split(",");
                        if (isSelect2) {
                            continue;
                        }
                        if (j == position) {
                            continue;
                        }
                        if ("1".equals(contentBean2.getIsSelectable())) {
                            continue;
                        }
                        // An empty isTogether on a still-selected coupon blocks every unselected
                        // coupon that reaches this point.
                        if (isTogether1.equals("")) {
                            contentBean2.setIsSelectable("2");
                        } else {
                            if (productItems.get(i).getCouponId().equals(contentBean2.getCouponId())) {
                            } else {
                                String[] split1 = isTogether1.split(",");
                                boolean isEquals = false;
                                for (int i1 = 0; i1 < split1.length; i1++) {
                                    if (split1[i1].equals(contentBean2.getType())) {
                                        isEquals = true;
                                        break;
                                    }
                                }
                                if (!isEquals) {
                                    contentBean2.setIsSelectable("2");
                                }

                                if (isTogether2.equals("")) {
                                    contentBean2.setIsSelectable("2");
                                } else {
                                    boolean isEquals2 = false;
                                    for (int i1 = 0; i1 < split1.length; i1++) {
                                        for (int i2 = 0; i2 < split.length; i2++) {
                                            if (split[i2].equals(productItems.get(i).getType())) {
                                                isEquals2 = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!isEquals2) {
                                        contentBean2.setIsSelectable("2");
                                    }
                                }
                            }
                        }

                        // A row that shares couponId with the selected coupon i is then blocked
                        // unless i's isTogether contains '11'. Rows with a different couponId skip
                        // this step.
                        if (productItems.get(i).getCouponId().equals(contentBean2.getCouponId())) {
                            // 同一张
                        } else {
                            continue;
                        }
                        if (isTogether1.contains("11")) {
                            continue;
                        }
                        contentBean2.setIsSelectable("2");
                    }
                }
            }
            // Runs after either branch, so the refresh and the listener see the final flags and
            // prices for this tap.
            PopupWindowShoppingCarOrder.this.notifyDataSetChanged();
            LogUtils.log("TAG:", "==mOnItemClickListener==" + onItemClickListener);
            LogUtils.log("TAG:", "==productItems==" + productItems);
            LogUtils.log("TAG:", "==tempData==" + tempData);
            LogUtils.log("TAG:", "==v==" + view);
            // Called without a null check, so a listener must be set before any tap reaches this
            // point.
            onItemClickListener.onItemClick(view, productItems, tempData);
        }
    }

    // 按使用规则调整全部商品的优惠价
    private void applyDiscountAll(OrderMiJuanReq.DatasBean.ContentBean coupon, boolean isSelect,
                                  double residePrice, double totalPrice) {
        String discount = coupon.getDiscount();
        // Admission matches sumCouponAmount branch for branch: only ListBeans with dataType '0'
        // count, and groups are chosen by isRuleTogether the same way. The items adjusted are
        // therefore the ones whose gross made up totalPrice.
        String isRuleTogether = coupon.getIsRuleTogether();
        List<String> disRuleIds = coupon.getDisRuleIds();

        // Null or empty tempData changes nothing.
        if (tempData == null || tempData.size() == 0) {

        } else {
            for (int i = 0; i < tempData.size(); i++) {

                RedemptionSuccessBean redemptionSuccessBean2 = tempData.get(i);

                List<RedemptionSuccessBean.ListBean> list = redemptionSuccessBean2.getList();
                RedemptionSuccessBean.UserSaleCommonBean userSaleCommon = redemptionSuccessBean2.getUserSaleCommon();
                String disRulesId = userSaleCommon.getDisRulesId();
                boolean isShowMainItem = userSaleCommon.getIsShowMainItem();

                if (list == null || list.size() == 0)
                    continue;
                int iIsRuleTogether = -1;
                switch (isRuleTogether) {
                    case "0":
                        iIsRuleTogether = 0;
                        break;
                    case "1":
                        iIsRuleTogether = 1;
                        break;
                    case "2":
                        iIsRuleTogether = 2;
                        break;
                }

                switch (iIsRuleTogether) {
                    case 0:
                        for (int k = 0; k < list.size(); k++) {
                            RedemptionSuccessBean.ListBean listBean = list.get(k);
                            String dataType = listBean.getDataType();
                            if (dataType.equals("0")) {

                                // Case 0 adjusts groups with isShowMainItem false, or with it true
                                // and the threshold not met. A met threshold leaves the group
                                // unchanged.
                                if ((!isShowMainItem)) {
                                    List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();
                                    for (int n = 0; n < cartItems.size(); n++) {
                                        double couponDiscountPrice = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                                        double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                                        int number = Integer.parseInt(cartItems.get(n).getNum());
                                        double lineAmount = price * number;

                                        double discountPrice = computeDiscountedPrice(coupon, couponDiscountPrice, isSelect, totalPrice, lineAmount);

                                        LogUtils.log(logTag, "====1111111==discountPrice=" + couponDiscountPrice);
                                        LogUtils.log(logTag, "====1111111==txfloat=" + discountPrice);
                                        LogUtils.log(logTag, "====1111111==txfloat=-----------------------------------------------------------");

                                        cartItems.get(n).setDiscountPrice("" + discountPrice);
                                    }
                                } else {
                                    if (meetsThreshold(userSaleCommon)) {
                                    } else {
                                        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();
                                        for (int n = 0; n < cartItems.size(); n++) {
                                            double couponDiscountPrice = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                                            double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                                            int number = Integer.parseInt(cartItems.get(n).getNum());
                                            double lineAmount = price * number;

                                            double discountPrice = computeDiscountedPrice(coupon, couponDiscountPrice, isSelect, totalPrice, lineAmount);
                                            cartItems.get(n).setDiscountPrice("" + discountPrice);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                        // Case 1 adjusts every dataType '0' ListBean in every group.
                        for (int k = 0; k < list.size(); k++) {
                            RedemptionSuccessBean.ListBean listBean = list.get(k);
                            String dataType = listBean.getDataType();
                            if (dataType.equals("0")) {
                                List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();
                                for (int n = 0; n < cartItems.size(); n++) {
                                    double couponDiscountPrice = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                                    double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                                    int number = Integer.parseInt(cartItems.get(n).getNum());
                                    double lineAmount = price * number;
                                    double discountPrice = computeDiscountedPrice(coupon, couponDiscountPrice, isSelect, totalPrice, lineAmount);
                                    cartItems.get(n).setDiscountPrice("" + discountPrice);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (disRuleIds == null || disRuleIds.size() == 0) {

                        } else {
                            // Case 2 needs a matching rule id, isShowMainItem true and a met
                            // threshold. A repeated rule id adjusts the group twice, just as
                            // sumCouponAmount counted it twice.
                            for (int z = 0; z < disRuleIds.size(); z++) {
                                String disRuleId = disRuleIds.get(z);
                                if (disRulesId != null && (disRuleId != null) && disRulesId.equals(disRuleId)) {
                                    for (int k = 0; k < list.size(); k++) {
                                        RedemptionSuccessBean.ListBean listBean = list.get(k);
                                        String dataType = listBean.getDataType();
                                        if (dataType.equals("0")) {
                                            if ((isShowMainItem)) {
                                                if (meetsThreshold(userSaleCommon)) {
                                                    List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();
                                                    for (int n = 0; n < cartItems.size(); n++) {
                                                        double couponDiscountPrice = Double.parseDouble(cartItems.get(n).getDiscountPrice());
                                                        double price = Double.parseDouble(cartItems.get(n).getItemPrice());
                                                        int number = Integer.parseInt(cartItems.get(n).getNum());
                                                        double lineAmount = price * number;
                                                        double discountPrice = computeDiscountedPrice(coupon, couponDiscountPrice, isSelect, totalPrice, lineAmount);
                                                        cartItems.get(n).setDiscountPrice("" + discountPrice);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
}
