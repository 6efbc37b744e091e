/*
 * Lists an order's coupons in a RecyclerView, labels each one against the cart, and lets a tap
 * select or deselect it. Selecting spreads the coupon's discount over the matching cart items by
 * rewriting each item's discountPrice in proportion to its gross price, and deselecting adds the
 * same share back. After each toggle the isSelectable flags of the other coupons are rebuilt from
 * their isTogether lists, the rows are redrawn and the listener gets the whole coupon list. Coupon
 * and cart beans are changed in place, so setCartList must run before binding coupons of types 1,
 * 3, 4 or 5 or any toggle.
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
import com.veltetra.h5.gouwuche.bean.SuccessBean;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PopupWindowOrder extends RecyclerView.Adapter<PopupWindowOrder.ViewHolder> {

    private static final String logTag = "PopupWindowOrder:";
    private Context context = null;
    private OrderSelectListener selectListener = null;
    /**
     * Coupon rows; the reference passed to the constructor is kept, so toggles change pitchOn and
     * isSelectable on the caller's beans, and this same list goes to the listener.
     */
    private List<OrderMiJuanReq.DatasBean.ContentBean> calist;
    /**
     * Cart groups, each holding cart items; an item's discountPrice string is the running
     * discounted amount that every select and deselect rewrites. It stays null until setCartList
     * is called.
     */
    private List<SuccessBean> cartlist;
    private int buytype;
    /**
     * Index into calist of a coupon to select as soon as the listener is attached; -1 means none.
     */
    private int num;
    /**
     * Gross cart total taken at the last tap on a whole-cart (type "1") coupon; only
     * itemViewOnClick writes it.
     */
    private double cartprice;

    /**
     * Both lists are stored as given and cartlist is left null here.
     */
    public PopupWindowOrder(Context context, List<OrderMiJuanReq.DatasBean.ContentBean> calist, int buytype, int num) {
        this.context = context;
        this.calist = calist;
        this.buytype = buytype;//1是普通购买，2是拼团购买
        this.num = num;
    }

    /**
     * 计算购物车具体商品的总价
     *
     * @param cartlist 传入购物车列表
     * @return 返回计算后的购物车总价
     */
    private double setTotalPrice(List<SuccessBean> cartlist) {
        // Gross price times quantity over every item, ignoring discountPrice, so the result does
        // not change as coupons are applied. Example: items at "12.5" x "2" and "5" x "1" give 25
        // + 5 = 30.
        double cartPrice = 0.00;
        for (int i = 0; i < cartlist.size(); i++) {
            int cartItemslistSize = cartlist.get(i).getCartItems().size();
            List<SuccessBean.CartItemsBeanXX> cartItemslist = cartlist.get(i).getCartItems();
            for (int j = 0; j < cartItemslistSize; j++) {
                double pay_money = 0.00;
                // Group buying (buytype 2) prices each item at pindanPrice, any other buytype at
                // itemPrice; the same choice is made in every price sum below.
                if (buytype == 2) {
                    pay_money = Double.parseDouble(cartItemslist.get(j).getPindanPrice()) * Integer.parseInt(cartItemslist.get(j).getNum());
                } else {
                    pay_money = Double.parseDouble(cartItemslist.get(j).getItemPrice()) * Integer.parseInt(cartItemslist.get(j).getNum());//计算购物车中每件商品购买的总价
                }
                cartPrice += pay_money;//将每种商品的总价相加求得总价
            }
        }
        return cartPrice;
    }

    @Override
    public int getItemCount() {
        // calist must be non-null here even though onBindViewHolder checks it for null.
        return calist.size();
    }

    /**
     * Must be called before rows of coupon types 1, 3, 4 or 5 are bound and before any toggle,
     * because the price sums walk this list without a null check.
     */
    public void setCartList(List<SuccessBean> cartlist) {
        this.cartlist = cartlist;
    }

    @Override
    public PopupWindowOrder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_order_view, parent, false);
        return new PopupWindowOrder.ViewHolder(view);
    }

    public void setSelectListener(OrderSelectListener listener) {
        selectListener = listener;
        // Preselects coupon num through the normal click path with no view; this needs cartlist
        // already set, and the listener is assigned first because toggleCoupon calls it.
        if (num != -1) {
            itemViewOnClick(null, num);
        }
    }

    @Override
    public void onBindViewHolder(PopupWindowOrder.ViewHolder holder, int position) {
        //数据绑定
        holder.itemView.setId(position);
        if (calist != null && calist.size() != 0) {
            OrderMiJuanReq.DatasBean.ContentBean contentBean = calist.get(position);
            boolean isSelect = contentBean.isPitchOn();
            String cardname = contentBean.getName();
            double matchingPrice = 0.00;
            String cardtype = contentBean.getDiscountType();
            // fullAmount, limitAmount and discount must parse as numbers; Double.parseDouble
            // throws NumberFormatException on other text and a NullPointerException on null.
            double buottom_minmoney = Double.parseDouble(contentBean.getFullAmount());
            double tops_minmoney = Double.parseDouble(contentBean.getLimitAmount());
            double discount_price = Double.parseDouble(contentBean.getDiscount());
            String buottom_minmoney_str = CommonUtils.formatDoubleTrimZero(contentBean.getFullAmount());
            String tops_minmoney_str = CommonUtils.formatDoubleTrimZero(contentBean.getLimitAmount());
            String discount_price_str = CommonUtils.formatDoubleTrimZero(contentBean.getDiscount());
            String discount_price_str1 = CommonUtils.formatDoubleTrimZero(contentBean.getFullAmount());
            // The discount is multiplied by ten for the 折 label; computeDiscountedPrice treats it
            // as the paid fraction, so 0.8 pays 80 percent of the base.
            String discount_price_str2 = CommonUtils.formatDoubleTrimZero("" + discount_price * 10);

            holder.text_end_time.setText(contentBean.getEndTime() + "到期");
            holder.text_end_time.setVisibility(View.VISIBLE);

            // Gross amount the coupon's scope covers: the whole cart for type "1", else the items
            // matched by product, cart group or category ids. Any other type leaves 0, which only
            // meets a zero threshold. A null type makes the String switch throw a
            // NullPointerException.
            switch (contentBean.getType()) {
                case "1":
                    matchingPrice = setTotalPrice(cartlist);
                    break;
                case "3":
                    matchingPrice = countMatchingPrice(contentBean.getProductIds(), "3", false, false);
                    break;
                case "4":
                    matchingPrice = countMatchingPrice(contentBean.getUserIds(), "4", false, false);
                    break;
                case "5":
                    matchingPrice = countMatchingPrice(contentBean.getCategoryIds(), "5", false, false);
                    break;
            }

            String cardinformation = "";
            if (!TextUtils.isEmpty(cardtype)) {
                // Full-reduction text appears only once the gross reaches the threshold; with
                // fullAmount 100, matchingPrice 150 qualifies and 80 leaves the label empty.
                if (cardtype.equals("1")) {
                    //满减
                    if (matchingPrice >= buottom_minmoney) {
                        cardinformation = "满" + buottom_minmoney_str + "减" + discount_price_str;
                    }
                } else if (cardtype.equals("2")) {
                    //折扣
                    if (tops_minmoney != 0) {
                        if (matchingPrice >= buottom_minmoney && matchingPrice <= tops_minmoney) {
                            // With a zero lower bound only the upper limit is shown.
                            if (buottom_minmoney == 0) {
                                cardinformation = "限" + tops_minmoney_str + "内打" + discount_price_str2 + "折";
                            } else {
                                cardinformation = "限" + discount_price_str1 + "-" + tops_minmoney_str + "内打" + discount_price_str2 + "折";
                            }
                        }
                    } else {
                        // Without a cap the discount works like full-reduction, needing only the
                        // lower bound.
                        if (matchingPrice >= buottom_minmoney) {
                            cardinformation = "满" + discount_price_str1 + "打" + discount_price_str2 + "折";
                        }
                    }
                }
            }
            // When no condition was met the label is just the name followed by the colon.
            if (!TextUtils.isEmpty(cardname))
                cardinformation = cardname + "：" + cardinformation;
            // "1" and "2" rows get a suffix and grey text, and every other value is drawn as
            // usable. A null isSelectable makes this switch throw.
            switch (contentBean.getIsSelectable()) {
                case "1":
                    cardinformation =  cardinformation + "(不可使用)";
                    holder.text_itemname.setText(cardinformation);
                    holder.text_itemname.setTextColor(Color.parseColor("#999999"));
                    break;
                case "2":
                    cardinformation = cardinformation+ "(不可同时使用)";
                    holder.text_itemname.setText(cardinformation);
                    holder.text_itemname.setTextColor(Color.parseColor("#999999"));
                    break;
                default:
                    holder.text_itemname.setText(cardinformation);
                    holder.text_itemname.setTextColor(Color.parseColor("#222222"));
                    break;
            }

            // pitchOn is the selected state that toggleCoupon flips.
            if(isSelect){
                holder.img_select.setImageResource(R.drawable.xuanze_xuanzhong);
            }else{
                holder.img_select.setImageResource(R.drawable.xuanze_weixuanzhong);
            }

            // position is the value at bind time; each bind replaces the listener on a recycled
            // row, so a tap always uses the latest bound position.
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里要用到position
                    itemViewOnClick(v, position);
                }
            });

        }
    }

    /**
     * itemView is null when called from setSelectListener. Each coupon type computes its amounts
     * and hands off to toggleCoupon; types other than 1, 3, 4 and 5 do nothing.
     */
    private void itemViewOnClick(View itemView, int position) {
        if (calist != null && calist.size() != 0) {
            OrderMiJuanReq.DatasBean.ContentBean contentBean = calist.get(position);
            String istogether = contentBean.getIsTogether();
            String isselectable = contentBean.getIsSelectable();
            String discount_price = contentBean.getDiscount();
            boolean isselect = contentBean.isPitchOn();
            String isyes = contentBean.getIsRuleTogether();
            List<String> id = contentBean.getDisRuleIds();
            LogUtils.log(logTag, "--isSelect--" + isselect);
            LogUtils.log(logTag, "--isTogether--" + istogether);
            LogUtils.log(logTag, "--isSelectable--" + isselectable);
            LogUtils.log(logTag, "--Type--" + contentBean.getType());
            LogUtils.log(logTag, "--isRuleTogether--" + isyes);
            switch (contentBean.getType()) {
                case "1":
                    //全场满减
                    cartprice = setTotalPrice(cartlist);
                    // Sum of the current discountPrice of items whose discountPrice is not
                    // negative, i.e. what is left to discount.
                    double cartDiscountedAmount = sumCartPrices(cartlist, false);
                    double cartEligibleGross = 0.00;
                    // Gross of the same non-negative items.
                    cartEligibleGross = sumCartPrices(cartlist, true);
                    LogUtils.log(logTag, "--商品总价格--" + cartDiscountedAmount);
                    // A selected coupon can always be deselected. An unselected one needs some
                    // discounted amount left above zero; otherwise it is marked "2" and redrawn
                    // without being toggled.
                    if (isselect) {

                        toggleCoupon(itemView, contentBean, position, true, "", "1", cartDiscountedAmount, cartprice, cartEligibleGross);
                    } else {
                        if ( cartDiscountedAmount>0) {

                            toggleCoupon(itemView, contentBean, position, false, "", "1", cartDiscountedAmount, cartprice, cartEligibleGross);
                        } else {
                            contentBean.setIsSelectable("2");
                            notifyDataSetChanged();
                        }
                    }

                    return;
                case "3":
                    //指定商品优惠
                    String productIds = contentBean.getProductIds();
                    double productDiscountedAmount = 0.00;
                    // Current discounted amount of matching items with non-negative discountPrice,
                    // which decides whether selection is possible.
                    productDiscountedAmount = countMatchingPrice(productIds, "3", true, false);//优惠商品
                    double productEligibleGross = 0.00;
                    // Gross of those same matching items.
                    productEligibleGross = countMatchingPrice(productIds, "3", true, true);
                    double productGrossBase = 0.00;
                    // Gross of all matching items whatever their discountPrice; passed as the
                    // share base, so the shares over the matching items add up to the whole
                    // discount.
                    productGrossBase = countMatchingPrice(productIds, "3", false, false);
                    selectCoupon(itemView, contentBean, productIds, productDiscountedAmount, productGrossBase, position, isselect, "3", productEligibleGross);//productGrossBase为不优惠商品金额
                    return;
                case "4":
                    //指定人群
                    String userIds = contentBean.getUserIds();
                    double userDiscountedAmount = 0.00;
                    userDiscountedAmount = countMatchingPrice(userIds, "4", true, false);
                    double userEligibleGross = 0.00;
                    userEligibleGross = countMatchingPrice(userIds, "4", true, true);
                    double userGrossBase = 0.00;
                    userGrossBase = countMatchingPrice(userIds, "4", false, false);
                    selectCoupon(itemView, contentBean, userIds, userDiscountedAmount, userGrossBase, position, isselect, "4", userEligibleGross);//userGrossBase为不优惠商品金额
                    return;
                case "5":
                    //指定分类
                    String categoryIds = contentBean.getCategoryIds();
                    double categoryDiscountedAmount = 0.00;
                    categoryDiscountedAmount = countMatchingPrice(categoryIds, "5", true, false);//分类优惠价格
                    double categoryEligibleGross = 0.00;
                    categoryEligibleGross = countMatchingPrice(categoryIds, "5", true, true);//分类订单总价格
                    double categoryGrossBase = 0.00;
                    categoryGrossBase = countMatchingPrice(categoryIds, "5", false, false);//不优惠商品金额
                    selectCoupon(itemView, contentBean, categoryIds, categoryDiscountedAmount, categoryGrossBase, position, isselect, "5", categoryEligibleGross);//categoryGrossBase为未优惠商品金额
                    return;
            }
            return;

        }
    }

    /**
     * discountedAmount is the matching amount already discounted and decides whether selection is
     * possible. grossBase is the gross of all matching items and moneySum the gross
     * of the non-excluded ones.
     */
    private void selectCoupon(View itemView, OrderMiJuanReq.DatasBean.ContentBean contentBean, String productIds, double discountedAmount, double grossBase, int position, boolean isselect, String isCheck, double moneySum) {
        // Mirrors the whole-cart branch for scoped coupons: deselect always, select only while the
        // discounted amount is above zero, otherwise block the coupon with "2".
        if (isselect) {
            toggleCoupon(itemView, contentBean, position, true, productIds, isCheck, discountedAmount, grossBase, moneySum);
        } else {
            if (discountedAmount > 0) {
                toggleCoupon(itemView, contentBean, position, false, productIds, isCheck, discountedAmount, grossBase, moneySum);
            } else {
                contentBean.setIsSelectable("2");
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Sums prices over cart items matched by a comma-separated id list. With isMatching false it
     * returns the gross of every match. With isMatching true it skips items whose discountPrice is
     * negative and returns their gross when isDiscount is true, or their discountPrice sum when
     * false. Example: ids "7,9"; item 7 at 10 x 3 with discountPrice "30"; item 9 at 5 x 2 with
     * discountPrice "-1". (false,false) gives 40, (true,true) gives 30 and (true,false) gives 30.
     * An id listed twice counts its items twice, and productIds must be non-null for split.
     */
    private double countMatchingPrice(String productIds, String type, boolean isMatching, boolean isDiscount) {
        double totalPrice = 0.00;
        String[] products = productIds.split(",");
        for (int i = 0; i < products.length; i++) {
            for (int j = 0; j < cartlist.size(); j++) {
                String product = cartlist.get(j).getId();
                List<SuccessBean.CartItemsBeanXX> cartItemslist = cartlist.get(j).getCartItems();
                int itemsize = cartItemslist.size();
                double pay_money = 0.00;
                double dis_pay_money = 0.00;
                switch (type) {
                    // Product scope matches each cart item's productId.
                    case "3": //优惠商品/优惠商品金额/未优惠商品金额

                        for (int k = 0; k < itemsize; k++) {
                            String product_id = cartItemslist.get(k).getProductId();
                            if (products[i].equals(product_id)) {
                                if (isMatching) {
                                    // A negative discountPrice keeps the item out of the matching
                                    // sums.
                                    if (Double.parseDouble(cartItemslist.get(k).getDiscountPrice()) >= 0) {//该商品参与优惠 isDiscount
                                        if (isDiscount) {
                                            if (buytype == 2) {
                                                pay_money = Double.parseDouble(cartItemslist.get(k).getPindanPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                            } else {
                                                pay_money = Double.parseDouble(cartItemslist.get(k).getItemPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                            }
                                            totalPrice += pay_money;
                                        } else {
                                            totalPrice += Double.parseDouble(cartItemslist.get(k).getDiscountPrice());
                                        }
                                    }
                                } else {
                                    if (buytype == 2) {
                                        pay_money = Double.parseDouble(cartItemslist.get(k).getPindanPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                    } else {
                                        pay_money = Double.parseDouble(cartItemslist.get(k).getItemPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                    }
                                    totalPrice += pay_money;
                                }
                            }
                        }
                        break;
                    // Group scope matches the cart group's own id, and then every item in that
                    // group counts.
                    case "4": //优惠人群/优惠订单总价格/不优惠商品金额

                        if (products[i].equals(product)) {
                            for (int k = 0; k < itemsize; k++) {

                                if (isMatching) {

                                    if (Double.parseDouble(cartItemslist.get(k).getDiscountPrice()) >= 0) {

                                        if (isDiscount) {
                                            if (buytype == 2) {
                                                dis_pay_money = Double.parseDouble(cartItemslist.get(k).getPindanPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                            } else {
                                                dis_pay_money = Double.parseDouble(cartItemslist.get(k).getItemPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                            }
                                        } else {
                                            dis_pay_money = Double.parseDouble(cartItemslist.get(k).getDiscountPrice());
                                        }
                                    } else {
                                        // Skips adding a negative-priced item; dis_pay_money is
                                        // not added for it.
                                        continue;
                                    }

                                } else {
                                    if (buytype == 2) {
                                        dis_pay_money = Double.parseDouble(cartItemslist.get(k).getPindanPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                    } else {
                                        dis_pay_money = Double.parseDouble(cartItemslist.get(k).getItemPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                    }
                                }
                                totalPrice += dis_pay_money;
                            }
                        }
                        break;
                    // Category scope matches each cart item's category.
                    case "5": //优惠分类/优惠分类商品金额/不优惠商品金额

                        for (int k = 0; k < itemsize; k++) {
                            String category_id = cartItemslist.get(k).getCategory();
                            if (products[i].equals(category_id)) {
                                if (isMatching) {
                                    if (Double.parseDouble(cartItemslist.get(k).getDiscountPrice()) >= 0) {//该商品参与优惠 isdis
                                        if (isDiscount) {
                                            if (buytype == 2) {
                                                pay_money = Double.parseDouble(cartItemslist.get(k).getPindanPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                            } else {
                                                pay_money = Double.parseDouble(cartItemslist.get(k).getItemPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                            }
                                            totalPrice += pay_money;
                                        } else {
                                            totalPrice += Double.parseDouble(cartItemslist.get(k).getDiscountPrice());
                                        }

                                    }
                                } else {
                                    if (buytype == 2) {
                                        pay_money = Double.parseDouble(cartItemslist.get(k).getPindanPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                    } else {
                                        pay_money = Double.parseDouble(cartItemslist.get(k).getItemPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                    }
                                    totalPrice += pay_money;
                                }
                            }
                        }
                        break;
                }
            }
        }
        return totalPrice;
    }

    /**
     * Same matching rules as countMatchingPrice, but every matching item is changed, whatever its
     * discountPrice. The item share uses the price chosen by buytype.
     */
    private void updateDiscountPrices(OrderMiJuanReq.DatasBean.ContentBean contentBean, String productIds, String type, boolean isRepeat, double cartPrice) {
        //按优惠券的适用范围更新匹配商品的优惠后价格
        String[] products = productIds.split(",");
        // For each listed id, every matched item's discountPrice is replaced by
        // computeDiscountedPrice. The matching rules are those of countMatchingPrice, and an id
        // listed twice adjusts its items twice.
        for (int i = 0; i < products.length; i++) {
            for (int j = 0; j < cartlist.size(); j++) {
                List<SuccessBean.CartItemsBeanXX> cartItemslist = cartlist.get(j).getCartItems();
                switch (type) {
                    case "3": //优惠商品

                        for (int k = 0; k < cartItemslist.size(); k++) {
                            String product_id = cartItemslist.get(k).getProductId();
                            if (products[i].equals(product_id)) {
                                double discountPrice = Double.parseDouble(cartItemslist.get(k).getDiscountPrice());
                                // The item's gross is its weight in the share, so the shares over
                                // all matched items add up to the coupon's discount when cartPrice
                                // is their gross total.
                                double cprice = Double.parseDouble(buytype == 2 ? cartItemslist.get(k).getPindanPrice() : cartItemslist.get(k).getItemPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                discountPrice = computeDiscountedPrice(contentBean,discountPrice,isRepeat,cartPrice,cprice);
                                LogUtils.log(logTag, "--txfloat--" + discountPrice);
                                // The result is stored as the double's string form, for example
                                // "45.0", and parsed again on the next pass.
                                cartItemslist.get(k).setDiscountPrice("" + discountPrice);
                            }
                        }
                        break;
                    case "4": //优惠人群

                        String product = cartlist.get(j).getId();
                        if (products[i].equals(product)) {
                            for (int k = 0; k < cartItemslist.size(); k++) {
                                double discountPrice = Double.parseDouble(cartItemslist.get(k).getDiscountPrice());
                                double cprice = Double.parseDouble(buytype == 2 ? cartItemslist.get(k).getPindanPrice() : cartItemslist.get(k).getItemPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                discountPrice = computeDiscountedPrice(contentBean,discountPrice,isRepeat,cartPrice,cprice);
                                cartItemslist.get(k).setDiscountPrice("" + discountPrice);
                            }
                        }
                        break;
                    case "5": //优惠分类

                        for (int k = 0; k < cartItemslist.size(); k++) {
                            String category_id = cartItemslist.get(k).getCategory();
                            if (products[i].equals(category_id)) {
                                double discountPrice = Double.parseDouble(cartItemslist.get(k).getDiscountPrice());
                                double cprice = Double.parseDouble(buytype == 2 ? cartItemslist.get(k).getPindanPrice() : cartItemslist.get(k).getItemPrice()) * Integer.parseInt(cartItemslist.get(k).getNum());
                                discountPrice = computeDiscountedPrice(contentBean,discountPrice,isRepeat,cartPrice,cprice);
                                cartItemslist.get(k).setDiscountPrice("" + discountPrice);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 计算优惠卷优惠后的价格
     *
     * @param contentBean 优惠券
     * @param cart_price  当前SKU的优惠后价格
     * @param itemPrice   当前要被优惠的SKU的价格
     * @param cartPrice   所有SKU总价格
     * @param isRepeat    true时扣减优惠，false时加回优惠
     * @return 每个SKU的优惠后的价格
     */
    public double computeDiscountedPrice(OrderMiJuanReq.DatasBean.ContentBean contentBean, double cart_price, boolean isRepeat, double cartPrice, double itemPrice) {

        //    获取系统默认优惠金面值
        String discount_price = contentBean.getDiscount();
        // "1" is full-reduction and "2" a percentage discount; any other value, or an empty one,
        // yields a zero share and leaves cart_price unchanged.
        String cardtype = contentBean.getDiscountType();
        //优惠券 可分为满减和折扣两种 使用条件一样
        String buottom_minmoney_str = contentBean.getFullAmount();
        String tops_minmoney_str = contentBean.getLimitAmount();
        double buottom_minmoney = Double.parseDouble(buottom_minmoney_str);
        double tops_minmoney = Double.parseDouble(tops_minmoney_str);
        double discountPrice = Double.parseDouble(discount_price);

        if (!TextUtils.isEmpty(cardtype)) {
            // Full-reduction keeps the coupon's discount as the amount taken off the whole base.
            if (cardtype.equals("1")) {
                //满减 直接使用优惠券面额

            } else if (cardtype.equals("2")) {
                // Eligibility here is checked against cartPrice, the gross base passed in, not
                // against the row's label amount.
                if (tops_minmoney != 0) {
                    //第一步判断是固定用法还是限额用法，然后算出折扣总金额
                    if (cartPrice >= buottom_minmoney && cartPrice <= tops_minmoney) {
                        // The amount taken off is the unpaid fraction of the base. Example:
                        // discount 0.8 with cartPrice 200 inside the window gives (1 - 0.8) x 200
                        // = 40.
                        discountPrice = (1 - discountPrice) * cartPrice;
                    } else {
                        discountPrice = 0;
                    }
                } else {
                    //第一步判断是固定用法还是限额用法，然后算出折扣总金额
                    if (cartPrice >= buottom_minmoney) {
                        discountPrice = (1 - discountPrice) * cartPrice;
                    } else {
                        discountPrice = 0;
                    }
                }
            } else {
                discountPrice = 0;
            }
        } else {
            discountPrice = 0;
        }

        // The two-decimal formatting only feeds the log line; the returned value is not rounded.
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        // The item's share is in proportion to its gross. Example: a 20 coupon with cartPrice 200
        // and itemPrice 50 gives 50 / 200 x 20 = 5. A cartPrice of zero makes the double division
        // give NaN or Infinity.
        double itemDiscount = itemPrice / cartPrice * discountPrice; //该商品 应得的折扣
        String finalYouhui = df.format(itemDiscount);
        // Applying subtracts the share (50 becomes 45) and removing adds it back (45 becomes 50).
        // Both calls get the same gross base, so the two cancel up to floating-point rounding.
        double returnPrice = isRepeat ? cart_price - itemDiscount : itemDiscount + cart_price;
        LogUtils.log(logTag, "==itemPrice=111=" + itemPrice);
        LogUtils.log(logTag, "==goodsCountAll=111=" + cartPrice);
        LogUtils.log(logTag, "==discountPrice=111=" + discountPrice);
        LogUtils.log(logTag, "==cartPrice=22=" + cart_price);
        LogUtils.log(logTag, "==format=22=" + finalYouhui);
        return returnPrice;
    }

    /**
     * Counts matched cart items with the same three scope rules as countMatchingPrice, with no
     * discountPrice filter; a group-scope match counts every item in the group.
     */
    private int countMatchingItems(String productIds, String type) {
        int totalCount = 0;
        String[] products = productIds.split(",");
        for (int i = 0; i < products.length; i++) {
            for (int j = 0; j < cartlist.size(); j++) {
                String product = cartlist.get(j).getId();
                List<SuccessBean.CartItemsBeanXX> cartItemslist = cartlist.get(j).getCartItems();
                switch (type) {
                    case "3":
                        for (int k = 0; k < cartItemslist.size(); k++) {
                            String product_id = cartItemslist.get(k).getProductId();
                            if (products[i].equals(product_id)) {
                                ++totalCount;
                            }
                        }
                        break;

                    case "4":
                        if (products[i].equals(product)) {
                            for (int k = 0; k < cartItemslist.size(); k++) {
                                ++totalCount;
                            }
                        }
                        break;

                    case "5":
                        for (int k = 0; k < cartItemslist.size(); k++) {
                            String category_id = cartItemslist.get(k).getCategory();
                            if (products[i].equals(category_id)) {
                                ++totalCount;
                            }
                        }
                        break;
                }
            }
        }
        return totalCount;
    }

    /**
     * The parameter shadows the field. Only items with non-negative discountPrice count: their
     * gross when isDiscount is true, else their current discountPrice.
     */
    private double sumCartPrices(List<SuccessBean> cartlist, boolean isDiscount) {
        //计算排除原价的商品总额,优惠商品实际金额
        int cartsize = cartlist.size();
        double cartPrice = 0.00;
        for (int i = 0; i < cartsize; i++) {
            List<SuccessBean.CartItemsBeanXX> cartItemsBeanXXList = cartlist.get(i).getCartItems();
            for (int k = 0; k < cartItemsBeanXXList.size(); k++) {
                if (Double.parseDouble(cartItemsBeanXXList.get(k).getDiscountPrice()) >= 0) {
                    if (isDiscount) {
                        double pay_money = 0.00;
                        if (buytype == 2) {
                            pay_money = Double.parseDouble(cartItemsBeanXXList.get(k).getPindanPrice()) * Integer.parseInt(cartItemsBeanXXList.get(k).getNum());
                        } else {
                            pay_money = Double.parseDouble(cartItemsBeanXXList.get(k).getItemPrice()) * Integer.parseInt(cartItemsBeanXXList.get(k).getNum());
                        }
                        cartPrice += pay_money;
                    } else {
                        cartPrice += Double.parseDouble(cartItemsBeanXXList.get(k).getDiscountPrice());
                        LogUtils.log(logTag, "--商品item价格--" + cartItemsBeanXXList.get(k).getDiscountPrice());
                    }

                }
            }
        }
        return cartPrice;
    }

    /**
     * wasSelected is the coupon's current selected state. Only a coupon whose isSelectable is "0"
     * reacts; "1" and "2" rows ignore taps. isSelectable and isTogether must be non-null. grossBase
     * is the gross base passed on as cartPrice for sharing out the discount.
     */
    private void toggleCoupon(View itemView, OrderMiJuanReq.DatasBean.ContentBean contentBean, int position, boolean wasSelected, String productIds, String isCheck, double discountedAmount, double grossBase, double moneySum) {
        // istogether, isselectable and each other coupon's isTogether must be non-null, since they
        // are compared or split below.
        String istogether = contentBean.getIsTogether();
        String isselectable = contentBean.getIsSelectable();
        String discount_price = contentBean.getDiscount();
        // Rows marked "1" or "2" ignore taps completely, with no redraw and no listener call.
        if (isselectable.equals("0")) {

            // The flag is flipped first, so the blocking passes below already see the new
            // selection.
            calist.get(position).setPitchOn(!wasSelected);
            if (!wasSelected) {
                // Whole-cart coupons adjust every cart item; scoped ones only the items their id
                // list matches.
                if (isCheck.equals("1")) {
                    updateAllDiscountPrices(contentBean, true, grossBase);
                } else {
                    updateDiscountPrices(contentBean, productIds, isCheck, true, grossBase);
                }
                for (int i = 0; i < calist.size(); i++) {
                    OrderMiJuanReq.DatasBean.ContentBean _calist = calist.get(i);
                    String _istogether = _calist.getIsTogether();
                    // Split runs for every coupon, including the one tapped, so all coupons need a
                    // non-null isTogether.
                    String[] strArr_3 = _istogether.split(",");
                    // Coupons the server marked "1" keep that flag, and the tapped coupon is never
                    // blocked by its own selection.
                    if (i != position && !"1".equals(_calist.getIsSelectable())) {
                        //单独不能同时使用
                        if (istogether.equals("")) {
                            _calist.setIsSelectable("2");
                        } else if (calist.get(position).getCouponId().equals(_calist.getCouponId())) {

                        } else {//取消选中其他不符合类型的才取消不可使用
                            String[] strArr_2 = istogether.split(",");

                            boolean isyes =false;
                            for (int r = 0; r < strArr_2.length; r++) {
                                // The other coupon stays available only if its type is in the
                                // chosen coupon's comma-separated isTogether list.
                                isyes = strArr_2[r].equals(_calist.getType());//这里判断当前有没有包含后来选中的优惠券类型
                                if (isyes) {
                                    break;
                                }

                            }
                            if (!isyes) {
                                _calist.setIsSelectable("2");
                            }
                            // The other coupon must also allow the chosen type in its own list; an
                            // empty list blocks it.
                            if (_istogether.equals("")) {
                                _calist.setIsSelectable("2");
                            } else {
                                boolean isyes_2 = false;//这里判断非同类是否能被选中
                                for (int r = 0; r < strArr_2.length; r++) {
                                    for (int l = 0; l < strArr_3.length; l++) {
                                        // The outer loop repeats the same scan, so the result is
                                        // whether the other coupon's list holds the chosen type.
                                        // Example: chosen type "3" with isTogether "4,5"; another
                                        // of type "4" with isTogether "3" stays open, while one
                                        // with "5" is blocked.
                                        isyes_2 = strArr_3[l].equals(calist.get(position).getType());//可以与其他类型同时使用下面步骤
                                        if (isyes_2) {
                                            break;
                                        }
                                    }
                                }
                                if (!isyes_2) {
                                    _calist.setIsSelectable("2");
                                }
                            }
                        }

                        // moneyA is the non-negative discountPrice total left after this coupon
                        // was applied.
                        double moneyA = 0.00;
                        for (int cartIndex = 0; cartIndex < cartlist.size(); cartIndex++) {
                            List<SuccessBean.CartItemsBeanXX> cartItemslist = cartlist.get(cartIndex).getCartItems();
                            if (cartItemslist != null && cartItemslist.size() != 0) {
                                for (int itemIndex = 0; itemIndex < cartItemslist.size(); itemIndex++) {
                                    double txtmoney = Double.parseDouble(cartItemslist.get(itemIndex).getDiscountPrice());
                                    if (txtmoney >= 0) {
                                        moneyA += txtmoney;
                                    }
                                }
                            }
                        }
                        LogUtils.log(logTag,discountedAmount+"==true==" + (discountedAmount - moneySum / grossBase * Double.parseDouble(discount_price)));
                        LogUtils.log(logTag,"==tr11111ue==" + moneyA);
                        // When nothing is left to discount, unselected coupons of the same type
                        // are blocked too.
                        if (!(moneyA > 0) && !_calist.isPitchOn() && calist.get(position).getType().equals(_calist.getType())) {
                            _calist.setIsSelectable("2");
                        }

                        // Same-couponId copies are blocked unless the chosen coupon's isTogether
                        // contains "11" as a substring, so a value such as "211" also counts.
                        if (calist.get(position).getCouponId().equals(_calist.getCouponId()) && !istogether.contains("11")) {
                            _calist.setIsSelectable("2");
                        }
                    }
                }
            } else {
                // Deselecting: remove this coupon's share first, then reset every coupon to "0"
                // except those the server marked "1",
                // then rebuild the blocks from the coupons that are still selected. Resetting
                // before the rebuild stops stale "2" flags surviving. The coupon just deselected
                // (j != position) is never blocked here.
                if (isCheck.equals("1")) {
                    // isRepeat false adds this coupon's share back to each item before the flags
                    // are rebuilt.
                    updateAllDiscountPrices(contentBean, false, grossBase);
                } else {
                    updateDiscountPrices(contentBean, productIds, isCheck, false, grossBase);
                }
                for (int i = 0; i < calist.size(); i++) {
                    OrderMiJuanReq.DatasBean.ContentBean _calist_noti = calist.get(i);
                    if (!"1".equals(_calist_noti.getIsSelectable())) {
                        _calist_noti.setIsSelectable("0");
                    }
                }

                // Rebuild pass: each still-selected coupon applies the same rules as selection to
                // every unselected coupon, except the one just deselected and server "1" rows.
                // Blocks add up, so a coupon blocked by any selected coupon stays "2". The moneyA
                // rule is not applied here.
                for (int i = 0; i < calist.size(); i++) {
                    OrderMiJuanReq.DatasBean.ContentBean _calist = calist.get(i);
                    String _istogether = _calist.getIsTogether();
                    boolean isyes = _calist.isPitchOn();
                    if (i != position) {
                        if (isyes) {
                            for (int j = 0; j < calist.size(); j++) {
                                OrderMiJuanReq.DatasBean.ContentBean _calist_j = calist.get(j);
                                String _istogether_j = _calist_j.getIsTogether();
                                boolean isyes_j = _calist_j.isPitchOn();
                                String[] strArr_3 = _istogether_j.split(",");
                                // Only unselected coupons can be blocked; selected ones keep the
                                // "0" from the reset.
                                if (!isyes_j && j != position && !"1".equals(_calist_j.getIsSelectable())) {
                                    if (_istogether.equals("")) {
                                        _calist_j.setIsSelectable("2");
                                    } else if (calist.get(i).getCouponId().equals(_calist_j.getCouponId())) {

                                    } else {

                                        String[] strArr_2 = _istogether.split(",");
                                        boolean isyes_2 = false;//这里判断当前有没有包含后来选中的优惠券类型
                                        for (int r = 0; r < strArr_2.length; r++) {
                                            isyes_2 = strArr_2[r].equals(_calist_j.getType());
                                            if (isyes_2) {
                                                break;
                                            }
                                        }
                                        if (!isyes_2) {
                                            _calist_j.setIsSelectable("2");
                                        }
                                        if (_istogether_j.equals("")) {
                                            _calist_j.setIsSelectable("2");
                                        } else {
                                            boolean isyes_3 = false;//这里判断非同类是否能被选中
                                            for (int r = 0; r < strArr_2.length; r++) {
                                                for (int l = 0; l < strArr_3.length; l++) {
                                                    isyes_3 = strArr_3[l].equals(calist.get(i).getType());//可以与其他类型同时使用下面步骤
                                                    if (isyes_3) {
                                                        break;
                                                    }

                                                }
                                            }
                                            if (!isyes_3) {
                                                _calist_j.setIsSelectable("2");
                                            }
                                        }
                                    }
                                    // As on selection, copies of a selected coupon stay usable
                                    // only when its isTogether contains "11".
                                    if (calist.get(i).getCouponId().equals(_calist_j.getCouponId()) && !_istogether.contains("11")) {
                                        _calist_j.setIsSelectable("2");
                                    }
                                }
                            }
                            LogUtils.log(logTag, "--------------------------------------------------------------------------");

                        }
                    }
                }
            }
            // The listener must already be set; it gets the shared list with the new pitchOn and
            // isSelectable values, and itemView may be null.
            notifyDataSetChanged();
            selectListener.onSelected(itemView, calist);

        }
    }

    /**
     * Whole-cart version of updateDiscountPrices: every item is changed, including those with
     * negative discountPrice. With cartPrice as the cart's gross, the shares add up to the whole
     * discount. Example: a 20 coupon over items with gross 150 and 50 takes off 15 and 5.
     */
    private void updateAllDiscountPrices(OrderMiJuanReq.DatasBean.ContentBean contentBean, boolean isRepeat, double cartPrice) {
        //修改所有商品的优惠后金额
        for (int i = 0; i < cartlist.size(); i++) {
            List<SuccessBean.CartItemsBeanXX> cartItemslist = cartlist.get(i).getCartItems();
            for (int j = 0; j < cartItemslist.size(); j++) {
                double discountPrice = Double.parseDouble(cartItemslist.get(j).getDiscountPrice());
                LogUtils.log(logTag, "==buytype==" + buytype);
                double cprice = 0.00;
                if (buytype == 2) {
                    cprice = Double.parseDouble(cartItemslist.get(j).getPindanPrice()) * Integer.parseInt(cartItemslist.get(j).getNum());
                } else {
                    cprice = Double.parseDouble(cartItemslist.get(j).getItemPrice()) * Integer.parseInt(cartItemslist.get(j).getNum());
                }
                discountPrice = computeDiscountedPrice(contentBean,discountPrice,isRepeat,cartPrice,cprice);
                LogUtils.log(logTag, "==txfloat==" + discountPrice);
                cartItemslist.get(j).setDiscountPrice("" + discountPrice);
            }

        }

    }

    /**
     * Called after every accepted toggle, not on blocked taps or taps on flagged rows.
     */
    public interface OrderSelectListener {
        void onSelected(View itemView, List<OrderMiJuanReq.DatasBean.ContentBean> calist);
    }

    //和findViewById类似，用于简化代码
    static public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text_itemname)
        TextView text_itemname;
        @InjectView(R.id.img_select)
        ImageView img_select;
        @InjectView(R.id.rl_item)
        RelativeLayout rl_item;
        @InjectView(R.id.text_end_time)
        TextView text_end_time;

        public ViewHolder(View view) {
            super(view);
            //使用了Butterknife的注解，别忘了写上这句代码
            ButterKnife.inject(this, view);
        }
    }
}
