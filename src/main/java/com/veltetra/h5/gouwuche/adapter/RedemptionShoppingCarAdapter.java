/*
 * Binds one redemption group's shopping cart to an expandable list, with shops as groups and their
 * cart items as children, and turns taps into selection, quantity, promotion and checkout events.
 * setData must be called before the list is drawn, because it picks shopList out of redemptionList
 * at groupIndex, and the listener setters decide who receives each event. Quantity edits start at
 * the +/- buttons, the done button or the input dialog. They pass through
 * increaseQuantityText/decreaseQuantityText into increaseQuantityBy/decreaseQuantityBy, which
 * round to the item's step and cap at maxNum or stock, and then submitCartNumber reports to
 * NumberChangeListener. The fields splitType, lengthLimit and reachedLimit are overwritten by
 * these steps and read by later ones, so their call order matters. Checkout hands copies of the
 * selected items, built by buildSelectedShops, to CheckoutListener.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;
import com.veltetra.h5.gouwuche.bean.SuccessBean;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.DensityUtils;
import com.veltetra.h5.pintuan.PintuanKuadianpuActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.utils.CenteredImageSpan;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * isChildSelectable returns false, so the list itself never selects rows; all interaction comes
 * from click listeners that getGroupView and getChildView attach to individual views on every
 * bind.
 */
public class RedemptionShoppingCarAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the cart id and the final quantity once submitCartNumber accepts a number that is
     * within maxNum (or stock when maxNum is 0) and no cap was hit during the same increase.
     */
    public interface NumberChangeListener {
        void onNumberChanged(String cartId, int quantity);
    }

    /**
     * Called by the shared checkout button only when no item is in edit mode and
     * buildSelectedShops returned at least one group.
     */
    public interface CheckoutListener {
        void onCheckout(List<RedemptionSuccessBean> selectedShops);
    }

    /**
     * onPromotionClick receives the tapped promotion view together with groupIndex and the shop's
     * group position, so the receiver can find the shop inside the full redemption list.
     */
    public interface PromotionListener {
        void onPromotionClick(View anchor, int redemptionIndex, int shopIndex);

        void onPromotionSelected(List<SuccessBean> selections);
    }

    /**
     * Invoked directly, without a null check, when a group's text_shixiao view is tapped, so it
     * has to be set before that view can be clicked.
     */
    public interface InvalidListener {
        void onInvalidClick();
    }

    /**
     * Receives the whole redemptionList field after a child toggle or a shop toggle changes
     * isSelect flags.
     */
    public interface SelectChangeListener {
        void onSelectChanged(List<RedemptionSuccessBean> redemptionList);
    }

    private final Context context;
    /**
     * Every redemption group as given to setData; checkout and the edit-mode check scan all of it,
     * not only the shown group.
     */
    private List<RedemptionSuccessBean> redemptionList;
    /**
     * The shops of redemptionList at groupIndex; its size and order define the groups that this
     * adapter reports.
     */
    private List<RedemptionSuccessBean.ListBean> shopList;

    private boolean editMode;
    /**
     * External button whose click listener is replaced on every group bind; each replacement does
     * the same thing, so the last bound group wins without changing behaviour.
     */
    private final Button checkoutButton;
    /**
     * Index into redemptionList chosen in setData; also passed to PromotionListener and used to
     * read the group's UserSaleCommon in getGroupView.
     */
    private int groupIndex;
    private PromotionListener promotionListener;
    private CheckoutListener checkoutListener;
    private NumberChangeListener numberChangeListener;
    private InvalidListener invalidListener;
    private SelectChangeListener selectChangeListener;
    /**
     * Shared step mode of the item handled most recently; getChildView, the increase/decrease
     * paths, the dialog watcher and submitCartNumber overwrite it, and adjustToSplit calls in
     * clampQuantityText read whatever value it holds at that moment.
     */
    private String splitType;

    /**
     * Created on the constructing thread's Looper; used only to delay the dialog's step rounding.
     */
    private Handler handler = new Handler();
    /**
     * The single pending debounce task; a new text change or a Cancel tap removes it before it
     * runs.
     */
    private Runnable pendingRunnable;
    /**
     * Parsed from the current item's length and passed to CommonRedirectUtils.isInvalidStepCount;
     * it is only updated when length is non-empty, so an item without a length sees the previous
     * item's value.
     */
    private double lengthLimit;
    /**
     * Set true by increaseQuantityBy when the cap is already reached, read by submitCartNumber
     * during that same call to skip reporting, then reset to false at the end of
     * increaseQuantityBy and at the start of decreaseQuantityBy.
     */
    private boolean reachedLimit;

    /**
     * Filled from the first UserSale entry of the tapped shop; when that shop has no entries, the
     * value from an earlier tap is sent instead.
     */
    private String disRulesId = "";


    /**
     * Holds no data yet; getChild and getChildrenCount index shopList directly, so setData must
     * run before the adapter is attached.
     */
    public RedemptionShoppingCarAdapter(Context context, Button checkoutButton) {
        this.context = context;
        this.checkoutButton = checkoutButton;
    }

    /**
     * No bounds or null checks: the positions must fit shopList and the shop's cart items.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return shopList.get(groupPosition).getCartItems().get(childPosition);
    }

    /**
     * Ids come from BaseExpandableListAdapter's position-based combination; hasStableIds returns
     * false, so the list does not rely on them across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    /**
     * Builds one cart-item row: icon, badge and name, price, date text by item data type, pooled
     * length-limit warning, and listeners for selection, editing, quantity, image preview and
     * product page.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        View view;
        // Standard view-holder reuse: a new row is inflated only when the list offers no recycled
        // view, and every visible field is reset below because a recycled view keeps the previous
        // item's state.
        if (convertView == null) {
            view = View.inflate(context, R.layout.redemption_item_shopping_car_child, null);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            view = convertView;
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        final ChildViewHolder viewHolder = childViewHolder;
        // Positions can outlive a data change; in that case the recycled or new view is returned
        // unbound rather than throwing.
        if (shopList == null || groupPosition >= shopList.size()) {
            return view;
        }
        final RedemptionSuccessBean.ListBean listBean = shopList.get(groupPosition);
        String id = listBean.getId();
        String nickname = listBean.getNickname();
        boolean isSelect_shop = listBean.getIsSelect_shop();
        final List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();
        if (cartItems == null || childPosition >= cartItems.size()) {
            return view;
        }
        final RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItems.get(childPosition);
        final String icon = cartItemsBean.getIcon();
        String cartId = cartItemsBean.getCartId();
        final String itemName = cartItemsBean.getItemName();
        String itemPrice = cartItemsBean.getItemPrice();
        String num = cartItemsBean.getNum();
        boolean select = cartItemsBean.getIsSelect();
        cartItemsBean.getNum();
        final String itemDataType = cartItemsBean.getItemDataType();
        final String productId = cartItemsBean.getProductId();
        String specName = cartItemsBean.getSpecName();
        final String unit = cartItemsBean.getUnit();
        final int isLimit = cartItemsBean.getIsLimit();
        final double lengthNum = cartItemsBean.getLengthNum();
        final String spec = cartItemsBean.getSpec();
        String coinRatio = cartItemsBean.getCoinRatio();
        String createTime = cartItemsBean.getCreateTime();
        // getMaxNum must be an integer string, otherwise NumberFormatException; a value of 0 makes
        // stock the cap in every quantity path.
        int maxNum = Integer.parseInt(cartItemsBean.getMaxNum());
        int stock = cartItemsBean.getStock();
        boolean isEdit = cartItemsBean.getIsEdit();
        String category = cartItemsBean.getCategory();
        // Writes the shared field, so the last bound child sets splitType until a quantity action
        // overwrites it.
        splitType = cartItemsBean.getSplitType();
        if (splitType == null) {
            splitType = "";
        }
        String length = cartItemsBean.getLength();
        if (!TextUtils.isEmpty(length)) {
            lengthLimit = Double.parseDouble(length);
        }

        // The coin label hides for an empty ratio, "0" or "0.00"; any other text, for example
        // "0.0" or "30", shows the label with the ratio and a percent sign.
        if (TextUtils.isEmpty(coinRatio) || coinRatio.equals("0") || coinRatio.equals("0.00")) {
            viewHolder.text_coin.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.text_coin.setVisibility(View.VISIBLE);
            viewHolder.text_coin.setText("创意币最高抵" + coinRatio + "%");
        }
        final String finalProductId = productId;
        // Two image addresses built from the same icon path, a small center crop and a size
        // variant from buildImageUrlWithSize, are both passed to loadImageRounded.
        String url = "https://pic.cdn.example" + icon + "?imageMogr2/crop/10x10/gravity/center";

        String url_3 = CommonUtils.buildImageUrlWithSize(icon, 330, 189, 189);

        // 加载图片
        CommonUtils.loadImageRounded(context, url_3, url, viewHolder.ivPhoto);

        String type = cartItemsBean.getType();
        String isStraight = cartItemsBean.getIsStraight();
        // Badge priority: isStraight "1" wins over type "4", which wins over type "0"; any other
        // combination shows the plain name with no badge.
        Drawable icon_mark = null;
        if (!TextUtils.isEmpty(isStraight) && isStraight.equals("1")) {
            icon_mark = ContextCompat.getDrawable(context, R.drawable.img_cash_straight);
        } else if (!TextUtils.isEmpty(type) && type.equals("4")) {
            icon_mark = ContextCompat.getDrawable(context, R.drawable.img_cash_goods);
        } else if (!TextUtils.isEmpty(type) && type.equals("0")) {
            //预售
            icon_mark = ContextCompat.getDrawable(context, R.drawable.img_presell_shopping);
        }
        if (itemName != null) {
            if (icon_mark != null) {
                // The name is prefixed with two spaces and the image span covers only index 0, so
                // the badge replaces the first space and the second separates it from the name.
                SpannableString ss = new SpannableString("  " + itemName);
                icon_mark.setBounds(0, 0, DensityUtils.dp2px(context, 30.0F), DensityUtils.dp2px(context, 15.0F));
                CenteredImageSpan span = new CenteredImageSpan(icon_mark);
                ss.setSpan(span, 0, 1, 1);
                viewHolder.tvName.setText(ss);
            } else {
                viewHolder.tvName.setText(itemName);
            }
        } else {
            viewHolder.tvName.setText("");
        }
        // Price suffix is specName when it is non-empty, otherwise unit; for example price "12.5"
        // with specName "2m" shows "12.5/2m".
        if (itemPrice != null) {
            if (TextUtils.isEmpty(specName)) {
                viewHolder.tvPriceValue.setText(itemPrice + "/" + unit);
            } else {
                viewHolder.tvPriceValue.setText(itemPrice + "/" + specName);
            }
        } else {
            viewHolder.tvPriceValue.setText("");
        }

        // Computed once for the whole redemptionList; while any item anywhere is being edited, the
        // date texts of every row are hidden.
        boolean anyEditing = hasEditingItems();
        if (isEdit) {
            viewHolder.tvName.setVisibility(View.INVISIBLE);
            viewHolder.text_pice.setVisibility(View.GONE);
            viewHolder.text_yure.setVisibility(View.GONE);
        } else {
            viewHolder.tvName.setVisibility(View.VISIBLE);
            viewHolder.text_pice.setVisibility(View.VISIBLE);
        }
        // itemDataType must be non-null. "0" is a selectable item showing its end time, "1" shows
        // the unclickable select icon and its start time, and "2" hides selection and quantity
        // controls and shows text_shixiao and text_kuchunbuzu.
        if (itemDataType.equals("0")) {

            if (select) {
                viewHolder.ivSelect.setImageResource(R.drawable.xuanzhong);
            } else {
                viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_bg);
            }

            // Colour rule: when getMillisBetween(endTime, now) is above 0 and at most 172,800,000
            // ms (two days), the deadline text is red; a day left gives red, three days or a
            // negative gap gives the other colour.
            String nowtime = CommonUtils.formatDate(System.currentTimeMillis());
            try {
                viewHolder.text_pice.setText(CommonUtils.getCompactDateTime(cartItemsBean.getEndTime()) + "截团");

                long betweenTime = CommonUtils.getMillisBetween(cartItemsBean.getEndTime(), nowtime);
                if (betweenTime > 0 && betweenTime <= 2 * 24 * 60 * 60 * 1000) {
                    viewHolder.text_pice.setTextColor(Color.parseColor("#f85f5f"));
                } else {
                    viewHolder.text_pice.setTextColor(Color.parseColor("#d8b691"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHolder.text_yure.setVisibility(View.GONE);
            viewHolder.text_shixiao.setVisibility(View.GONE);
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
            viewHolder.text_kuchunbuzu.setVisibility(View.GONE);
            viewHolder.rl_num.setVisibility(View.VISIBLE);
            if (anyEditing) {
                viewHolder.text_pice.setVisibility(View.GONE);
            } else {
                viewHolder.text_pice.setVisibility(View.VISIBLE);
            }
        } else if (itemDataType.equals("1")) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
            viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
            viewHolder.text_yure.setVisibility(View.VISIBLE);
            viewHolder.text_shixiao.setVisibility(View.GONE);
            viewHolder.text_kuchunbuzu.setVisibility(View.GONE);
            viewHolder.rl_num.setVisibility(View.VISIBLE);
            if (anyEditing) {
                viewHolder.text_pice.setVisibility(View.GONE);
                viewHolder.text_yure.setVisibility(View.GONE);
            } else {
                viewHolder.text_pice.setVisibility(View.VISIBLE);
                viewHolder.text_yure.setVisibility(View.VISIBLE);
            }
            try {
                viewHolder.text_pice.setText(CommonUtils.getCompactDateTime(cartItemsBean.getStartTime()) + "开团后可购买");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (itemDataType.equals("2")) {
            viewHolder.ivSelect.setVisibility(View.GONE);
            viewHolder.text_pice.setVisibility(View.GONE);
            viewHolder.rl_num.setVisibility(View.GONE);
            viewHolder.text_shixiao.setVisibility(View.VISIBLE);
            viewHolder.text_kuchunbuzu.setVisibility(View.VISIBLE);
            viewHolder.text_yure.setVisibility(View.GONE);
        }
        // Type "2" items get no quantity text; their number controls were hidden above.
        if (itemDataType.equals("2")) {

        } else {
            if (num != null) {
                viewHolder.tvEditBuyNumber.setText(num);
                // Items with isLimit 1 in the same shop share one length pool; when isOverLimit
                // reports this item over the pool, price and date texts are hidden, the shortage
                // text is shown and the number turns red.
                if (isLimit == 1) {
                    boolean overLimit = isOverLimit(cartItems, childPosition);
                    if (overLimit) {
                        viewHolder.text_kuchunbuzu.setVisibility(View.VISIBLE);
                        viewHolder.text_pice.setVisibility(View.GONE);
                        viewHolder.tvPriceKey.setVisibility(View.GONE);
                        viewHolder.tvPriceValue.setVisibility(View.GONE);
                        viewHolder.text_yure.setVisibility(View.GONE);
                        viewHolder.tvEditBuyNumber.setTextColor(Color.RED);
                    } else {
                        viewHolder.text_kuchunbuzu.setVisibility(View.GONE);
                        viewHolder.text_pice.setVisibility(View.VISIBLE);
                        viewHolder.tvPriceKey.setVisibility(View.VISIBLE);
                        viewHolder.tvPriceValue.setVisibility(View.VISIBLE);
                        viewHolder.tvEditBuyNumber.setTextColor(Color.parseColor("#666666"));
                    }
                } else {
                    viewHolder.tvPriceKey.setVisibility(View.VISIBLE);
                    viewHolder.tvPriceValue.setVisibility(View.VISIBLE);
                    viewHolder.tvEditBuyNumber.setTextColor(Color.parseColor("#666666"));
                }

            } else {
                viewHolder.tvEditBuyNumber.setText("");
            }
        }

        // Toggles this item against the select value captured at bind time, then sets this item's
        // shop flag to true only when every item in every shop of shopList is selected; an empty
        // shopList leaves the flag false.
        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartItemsBean.setIsSelect(!select);
                if (!select) {

                } else {
                    listBean.setIsSelect_shop(false);
                }
                notifyDataSetChanged();
                boolean isSelect = false;
                outer:
                for (int j = 0; j < shopList.size(); j++) {
                    // This loop variable shadows the redemptionList field only inside the loop;
                    // the listener call below receives the field.
                    List<RedemptionSuccessBean.ListBean.CartItemsBean> redemptionList = shopList.get(j).getCartItems();
                    for (int k = 0; k < redemptionList.size(); k++) {
                        RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = redemptionList.get(k);
                        if (!cartItemsBean.getIsSelect()) {
                            isSelect = false;
                            break outer;
                        }
                        isSelect = true;
                    }
                }
                if (isSelect) {
                    listBean.setIsSelect_shop(true);
                } else {
                    listBean.setIsSelect_shop(false);
                }
                if (selectChangeListener != null) {
                    selectChangeListener.onSelectChanged(redemptionList);
                }
            }
        });
        // Only one item across all groups may be in edit mode at a time; the views are switched
        // directly instead of through notifyDataSetChanged, so the rest of the list keeps its
        // current layout until the next rebind.
        viewHolder.imgEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean editing = hasEditingItems();
                if (editing) {
                    CommonUtils.showToast(context, "请先完成其它数量");
                } else {
                    cartItemsBean.setIsEdit(true);
                    viewHolder.tvName.setVisibility(View.INVISIBLE);
                    viewHolder.text_pice.setVisibility(View.GONE);
                    viewHolder.text_yure.setVisibility(View.GONE);
                }
            }
        });
        final List<RedemptionSuccessBean.ListBean.CartItemsBean> finalCartItems = cartItems;
        // Submits the shown number with the row's TextView and no EditText; submitCartNumber
        // clears isEdit only when the number passes its cap checks and no cap flag is set.
        viewHolder.rl_wancheng_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = viewHolder.tvEditBuyNumber.getText().toString().trim();
                submitCartNumber(trim, cartItemsBean, viewHolder.ivEditSubtract, viewHolder.ivEditAdd, viewHolder.tvEditBuyNumber, null);
            }
        });
        // Tapping the number opens the input dialog for this child, working on the same cart-item
        // list that the pooled-limit sums read.
        viewHolder.tvEditBuyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuantityDialog(context, childPosition, finalCartItems);
            }
        });
        // For pooled items, one spec is added to the current pool sum before increasing; for
        // example spec "1.5", pool sum 9.0 and lengthNum 10 give 10.5, so the shortage toast shows
        // and nothing changes.
        viewHolder.ivEditAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nowNum = viewHolder.tvEditBuyNumber.getText().toString().trim();
                if (isLimit == 1) {
                    double v = sumLimitedNum(finalCartItems);
                    double newTotal = v + Double.parseDouble(spec);
                    if (newTotal <= lengthNum) {
                        increaseQuantityText(nowNum, cartItemsBean, viewHolder.ivEditSubtract, viewHolder.ivEditAdd, viewHolder.tvEditBuyNumber, null, true);
                    } else {
                        CommonUtils.showToast(context, "库存不足");
                    }
                } else {
                    increaseQuantityText(nowNum, cartItemsBean, viewHolder.ivEditSubtract, viewHolder.ivEditAdd, viewHolder.tvEditBuyNumber, null, true);
                }
            }
        });
        viewHolder.ivEditSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nowNum = viewHolder.tvEditBuyNumber.getText().toString().trim();
                decreaseQuantityText(nowNum, cartItemsBean, viewHolder.ivEditSubtract, viewHolder.ivEditAdd, viewHolder.tvEditBuyNumber, null, true);
            }
        });

        // Rebuilds the icon list of the whole shop on each tap; the clicked child's position is
        // its index in that list because both follow cartItems order.
        viewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (shopList == null || shopList.size() == 0) {
                    return;
                }
                if (groupPosition >= shopList.size()) {
                    return;
                }
                List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = shopList.get(groupPosition).getCartItems();
                imageUrls = new ArrayList<>();
                for (int j = 0; j < cartItems.size(); j++) {
                    imageUrls.add("https://file.cdn.example" + cartItems.get(j).getIcon());
                }

                Intent intent = new Intent(context, BigImgActivity.class);
                intent.putStringArrayListExtra("imgData", imageUrls);
                intent.putExtra("clickPosition", childPosition);
                context.startActivity(intent);

            }
        });

        // productId must parse as an integer; FLAG_ACTIVITY_NEW_TASK lets the start succeed when
        // context is not an Activity.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PintuanMainActivity.class);
                intent.putExtra("id", Integer.parseInt(finalProductId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("channel", "2");
                context.startActivity(intent);
            }
        });

        return view;
    }


    /**
     * An item counts as over the pool only when both the full pooled sum and the sum of items
     * whose spec is at most this item's spec exceed lengthNum. Example with lengthNum 10: A spec 1
     * num 4 and B spec 3 num 3 give total 13; A's partial sum is 4, so A is fine, while B's
     * partial sum is 13, so B is over.
     */
    private boolean isOverLimit(List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItemsBeans, int childPosition) {
        boolean isOverLimit = false;

        RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItemsBeans.get(childPosition);

        if (cartItemsBean != null) {
            double v = sumLimitedNum(cartItemsBeans);
            double lengthNum = cartItemsBean.getLengthNum();
            String spec = cartItemsBean.getSpec();

            if (v <= lengthNum || sumSpecNumsUpTo(cartItemsBeans, spec) <= lengthNum) {
                isOverLimit = false;
            } else {
                isOverLimit = true;
            }
        }
        return isOverLimit;
    }

    /**
     * Sums num × spec over items with isLimit 1 and a non-empty spec; num must be an integer
     * string. Example: 3 × 1.5 plus 2 × 2 gives 8.5, and a null or empty list gives 0.
     */
    private double sumLimitedNum(List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItemsBeans) {
        double v = 0;
        if (cartItemsBeans == null || cartItemsBeans.size() == 0) {
            return v;
        }
        for (int i = 0; i < cartItemsBeans.size(); i++) {
            String spec = cartItemsBeans.get(i).getSpec();
            String num = cartItemsBeans.get(i).getNum();
            int isLimit = cartItemsBeans.get(i).getIsLimit();
            if (!TextUtils.isEmpty(spec) && (isLimit == 1)) {
                v += Integer.parseInt(num) * Double.parseDouble(spec);
            }
        }
        return v;
    }

    /**
     * 求 spec 不大于 specLimit 的商品的 数量×spec 之和
     */
    private double sumSpecNumsUpTo(List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItemsBeans, String specLimit) {
        // Like sumLimitedNum, this counts only items with isLimit 1 and a non-empty spec, and
        // additionally filters them by specLimit.
        double v = 0;
        if (cartItemsBeans == null || cartItemsBeans.size() == 0) {
            return v;
        }
        for (int i = 0; i < cartItemsBeans.size(); i++) {
            RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItemsBeans.get(i);
            String num = cartItemsBean.getNum();
            String spec = cartItemsBean.getSpec();
            if (TextUtils.isEmpty(spec) || cartItemsBean.getIsLimit() != 1) {
                continue;
            }
            // specLimit is parsed for every counted item, so an empty specLimit throws as soon as
            // one pooled item is found.
            double specValue = Double.parseDouble(spec);
            double limitValue = Double.parseDouble(specLimit);
            // The comparison is inclusive, so an item whose spec equals specLimit, including the
            // item the limit came from, counts towards the sum.
            if (specValue <= limitValue) {
                v += Integer.parseInt(num) * Double.parseDouble(spec);
            }
        }
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A shop with null or empty cart items reports 0 children, so the list shows only its
        // header.
        if (shopList.get(groupPosition).getCartItems() != null && shopList.get(groupPosition).getCartItems().size() > 0) {
            return shopList.get(groupPosition).getCartItems().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shopList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Returns 0 before setData or for an empty shop list, so the list can be drawn without
        // data.
        if (shopList != null && shopList.size() > 0) {
            return shopList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Plain positions serve as group ids, matching hasStableIds false.
        return groupPosition;
    }

    /**
     * Binds a shop header: avatar and name, the shop select flag recomputed from its items,
     * controls chosen by dataType, and listeners for selection, invalid items, checkout, promotion
     * and the user page.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.redemption_item_shopping_car_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        if (shopList == null || groupPosition >= shopList.size()) {
            return convertView;
        }
        final RedemptionSuccessBean.ListBean listBean = shopList.get(groupPosition);
        String id = listBean.getId();
        final String nickname = listBean.getNickname();
        final String headimg = listBean.getHeadimg();
        String dataType = listBean.getDataType();
        final String userType = listBean.getUserType();
        final String shopId = listBean.getId();
        // An avatar value containing "http" is used as-is for both image arguments; otherwise two
        // addresses are built from the path. Both holder fields are injected from img_head_view,
        // so either branch loads into the same ImageView.
        if (headimg != null && headimg.contains("http")) {
            CommonUtils.loadAvatarImage(context, headimg, headimg, groupViewHolder.imgHeadView);
        } else {
            String imageUrl = "https://pic.cdn.example" + headimg + "?imageMogr2/iradius/5";
            String imageUrl_2 = "https://file.cdn.example" + headimg;
            // 加载图片
            CommonUtils.loadAvatarImage(context, imageUrl_2, imageUrl, groupViewHolder.img_head_view);
        }
        if (nickname != null) {
            groupViewHolder.tvStoreName.setText(nickname);
        } else {
            groupViewHolder.tvStoreName.setText("");
        }

        // The shop flag becomes true only when every item is selected and false at the first
        // unselected one; a shop with no items keeps whatever flag it had.
        for (int j = 0; j < listBean.getCartItems().size(); j++) {
            boolean select = listBean.getCartItems().get(j).getIsSelect();
            if (!select) {
                listBean.setIsSelect_shop(false);
                break;
            }
            listBean.setIsSelect_shop(true);
        }
        final boolean isSelect_shop = listBean.getIsSelect_shop();
        // dataType "0" shows a live select icon and the promotion button when the shop has
        // UserSale entries; "1" shows an unclickable select icon; "2" hides selection and shows
        // the invalid-items row.
        if (dataType != null && dataType.equals("0")) {
            if (isSelect_shop) {
                groupViewHolder.ivSelect.setImageResource(R.drawable.xuanzhong);
            } else {
                groupViewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_bg);
            }
            groupViewHolder.ll_select.setVisibility(View.VISIBLE);
            groupViewHolder.rl_shixiao.setVisibility(View.GONE);
            List<RedemptionSuccessBean.ListBean.UserSaleBean> userSale = listBean.getUserSale();
            if (userSale == null || userSale.size() == 0) {
                groupViewHolder.text_btn_promotion.setVisibility(View.GONE);
            } else {
                // The flag is read from the group at groupIndex; within this branch userSale is
                // non-empty, so the promotion button becomes visible either way.
                if (redemptionList.get(groupIndex).getUserSaleCommon().getIsShowMainItem()) {
                    if (userSale.size() > 0) {
                        groupViewHolder.text_btn_promotion.setVisibility(View.VISIBLE);
                    } else {
                        groupViewHolder.text_btn_promotion.setVisibility(View.GONE);
                    }
                } else {
                    groupViewHolder.text_btn_promotion.setVisibility(View.VISIBLE);
                }
            }
        } else if (dataType != null && dataType.equals("1")) {
            groupViewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
            groupViewHolder.ll_select.setVisibility(View.VISIBLE);
            groupViewHolder.rl_shixiao.setVisibility(View.GONE);
            groupViewHolder.text_btn_promotion.setVisibility(View.GONE);
        } else if (dataType != null && dataType.equals("2")) {
            groupViewHolder.ll_select.setVisibility(View.GONE);
            groupViewHolder.rl_shixiao.setVisibility(View.VISIBLE);
            groupViewHolder.text_btn_promotion.setVisibility(View.GONE);
        } else {
            groupViewHolder.ll.setVisibility(View.GONE);
            groupViewHolder.text_btn_promotion.setVisibility(View.GONE);
        }

        // Sets the shop and all its items to the opposite of the flag captured at bind time, then
        // rebinds and reports the whole redemptionList.
        groupViewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listBean.setIsSelect_shop(!isSelect_shop);
                List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems1 = listBean.getCartItems();
                for (int i = 0; i < cartItems1.size(); i++) {
                    cartItems1.get(i).setIsSelect(!isSelect_shop);
                }
                notifyDataSetChanged();
                if (selectChangeListener != null) {
                    selectChangeListener.onSelectChanged(redemptionList);
                }
            }
        });
        groupViewHolder.text_shixiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invalidListener.onInvalidClick();
            }
        });
        // Checkout is blocked while any item is in edit mode, and a toast appears when no group
        // has a selected item in a dataType "0" shop.
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasEditingItems()) {
                    CommonUtils.showToast(context, "请点击修改数量完成按钮!");
                    return;
                }
                List<RedemptionSuccessBean> selectedShops = buildSelectedShops(redemptionList);
                if (selectedShops != null && selectedShops.size() > 0) {
                    if (checkoutListener != null) {
                        checkoutListener.onCheckout(selectedShops);
                    }
                } else {
                    CommonUtils.showToast(context, "请选择要购买的商品");
                }
            }
        });
        // Opens the cross-shop promotion page with the rule id of the shop's first UserSale entry.
        groupViewHolder.ll_manjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shopList == null || shopList.size() == 0) {
                    return;
                }
                if (groupPosition >= shopList.size()) {
                    return;
                }
                List<RedemptionSuccessBean.ListBean.UserSaleBean> userSale = shopList.get(groupPosition).getUserSale();
                if (userSale != null && userSale.size() != 0) {
                    disRulesId = userSale.get(0).getDisRulesId();
                }
                Intent intent = new Intent(context, PintuanKuadianpuActivity.class);
                intent.putExtra("disRulesId", disRulesId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // The avatar and the store name both open the same user page.
        groupViewHolder.img_head_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserPage(shopId, userType);
            }
        });
        groupViewHolder.tv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserPage(shopId, userType);
            }
        });
        // Passes the tapped view so the receiver can anchor its popup, along with groupIndex and
        // this shop's position.
        groupViewHolder.text_btn_promotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (promotionListener != null) {
                    promotionListener.onPromotionClick(view, groupIndex, groupPosition);

                }
            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; child clicks come only from the per-view listeners set in
        // getChildView.
        return false;
    }

    private ArrayList<String> imageUrls;

    /**
     * success must contain an entry at groupIndex, otherwise get throws; the adapter does not
     * refresh itself, so the caller must notify the list after setting new data.
     */
    public void setData(List<RedemptionSuccessBean> success, int groupIndex) {
        this.redemptionList = success;
        this.groupIndex = groupIndex;
        this.shopList = success.get(groupIndex).getList();
    }

    /**
     * Exposes the edit-mode scan so the host can block actions while a quantity is being edited.
     */
    public boolean isEditing() {
        return hasEditingItems();
    }

    public void setNumberChangeListener(NumberChangeListener listener) {
        this.numberChangeListener = listener;
    }

    public void setCheckoutListener(CheckoutListener listener) {
        this.checkoutListener = listener;
    }

    public void setPromotionListener(PromotionListener listener) {
        this.promotionListener = listener;
    }

    public void setInvalidListener(InvalidListener listener) {
        this.invalidListener = listener;
    }

    public void setSelectChangeListener(SelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    /**
     * id must parse as an integer and userType must be non-null; a userType containing "30" opens
     * the page at position 0 and any other value at position 2.
     */
    private void openUserPage(String id, String userType) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("userId", Integer.parseInt(id));
        if (userType.contains("30")) {
            intent.putExtra("selectPosition", 0);
        } else {
            intent.putExtra("selectPosition", 2);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * tvStoreName and tv_store_name, and also imgHeadView and img_head_view, are injected from the
     * same ids, so each pair refers to one view.
     */
    static class GroupViewHolder {
        @InjectView(R.id.iv_select)
        ImageView ivSelect;
        @InjectView(R.id.tv_store_name)
        TextView tvStoreName;
        @InjectView(R.id.tv_store_name)
        TextView tv_store_name;
        @InjectView(R.id.text_shixiao)
        TextView text_shixiao;
        @InjectView(R.id.rl_shixiao)
        RelativeLayout rl_shixiao;
        @InjectView(R.id.ll)
        RelativeLayout ll;
        @InjectView(R.id.ll_select)
        LinearLayout ll_select;
        @InjectView(R.id.img_head_view)
        ImageView imgHeadView;
        @InjectView(R.id.img_head_view)
        ImageView img_head_view;
        @InjectView(R.id.ll_manjian)
        LinearLayout ll_manjian;
        @InjectView(R.id.text_btn_promotion)
        TextView text_btn_promotion;

        GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the child row's views, injected by ButterKnife from the inflated layout.
     */
    static class ChildViewHolder {
        @InjectView(R.id.iv_select)
        ImageView ivSelect;
        @InjectView(R.id.iv_photo)
        ImageView ivPhoto;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price_key)
        TextView tvPriceKey;
        @InjectView(R.id.tv_price_value)
        TextView tvPriceValue;
        @InjectView(R.id.iv_edit_subtract)
        ImageView ivEditSubtract;
        @InjectView(R.id.tv_edit_buy_number)
        TextView tvEditBuyNumber;
        @InjectView(R.id.iv_edit_add)
        ImageView ivEditAdd;
        @InjectView(R.id.view)
        View view;
        @InjectView(R.id.view_last)
        View viewLast;
        @InjectView(R.id.img_edit)
        ImageView imgEditBtn;
        @InjectView(R.id.text_pice)
        TextView text_pice;
        @InjectView(R.id.rl_wancheng_btn)
        RelativeLayout rl_wancheng_btn;
        @InjectView(R.id.rl_jia_jan_view)
        RelativeLayout rl_jia_jan_view;
        @InjectView(R.id.text_count)
        TextView text_count;

        @InjectView(R.id.text_yure)
        TextView text_yure;
        @InjectView(R.id.text_shixiao)
        TextView text_shixiao;
        @InjectView(R.id.text_kuchunbuzu)
        TextView text_kuchunbuzu;
        @InjectView(R.id.rl_num)
        RelativeLayout rl_num;
        @InjectView(R.id.ll_item)
        LinearLayout ll_item;
        @InjectView(R.id.text_coin)
        TextView text_coin;

        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 增加购物车内的商品数量
     */
    private void increaseQuantityText(String nowNum, RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean, ImageView ivEditSubtract, ImageView ivEditAdd, TextView textView, EditText editText, boolean canSubmit) {
        int num = 0;
        if (!TextUtils.isEmpty(nowNum)) {
            num = Integer.parseInt(nowNum);
        }
        splitType = cartItemsBean.getSplitType();
        if (splitType == null) {
            splitType = "";
        }
        String category = cartItemsBean.getCategory();
        // category must be non-null. The step is 2 for category "1" with splitType "2", 5 for
        // splitType "3", and 1 in every other case; for example a shown "4" with splitType "3"
        // calls increaseQuantityBy(4, ..., 5).
        if (category.equals("1")) {
            if (splitType.equals("2")) {
                increaseQuantityBy(num, cartItemsBean, 2, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
            } else if (splitType.equals("3")) {
                increaseQuantityBy(num, cartItemsBean, 5, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
            } else if (splitType.equals("4")) {
                increaseQuantityBy(num, cartItemsBean, 1, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
            } else {
                increaseQuantityBy(num, cartItemsBean, 1, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
            }
        } else {
            increaseQuantityBy(num, cartItemsBean, 1, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
        }
    }

    /**
     * 减少购物车内的商品数量
     */
    private void decreaseQuantityText(String nowNum, RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean, ImageView ivEditSubtract, ImageView ivEditAdd, TextView textView, EditText editText, boolean canSubmit) {
        int num = 0;
        if (!TextUtils.isEmpty(nowNum)) {
            num = Integer.parseInt(nowNum);
        }
        splitType = cartItemsBean.getSplitType();
        if (splitType == null) {
            splitType = "";
        }
        String category = cartItemsBean.getCategory();
        // Uses the same step table as the increase path, so a splitType "3" item at 10 goes down
        // by 5.
        if (category.equals("1")) {
            if (splitType.equals("2")) {
                decreaseQuantityBy(num, cartItemsBean, 2, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
            } else if (splitType.equals("3")) {
                decreaseQuantityBy(num, cartItemsBean, 5, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
            } else if (splitType.equals("4")) {
                decreaseQuantityBy(num, cartItemsBean, 1, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
            } else {
                decreaseQuantityBy(num, cartItemsBean, 1, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
            }
        } else {
            decreaseQuantityBy(num, cartItemsBean, 1, ivEditSubtract, ivEditAdd, textView, editText, canSubmit);
        }
    }

    /**
     * 显示选择数量的弹框
     *
     * @param ctx             上下文
     * @param childPosition   选中下标
     * @param cartItemsBeanss 传过来刷新的数据
     */
    private void showQuantityDialog(final Context ctx, int childPosition, final List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItemsBeanss) {
        // The dialog edits the item in place; its pooled sums read the same cartItemsBeanss list,
        // so typed numbers immediately affect other items' limit checks.
        final RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItemsBeanss.get(childPosition);

        final String trim = cartItemsBean.getNum();
        final int isLimit = cartItemsBean.getIsLimit();
        final double lengthNum = cartItemsBean.getLengthNum();
        final String spec = cartItemsBean.getSpec();

        // Snapshot of the item's number before editing; the text watcher writes typed values into
        // the item, so Cancel writes this value back.
        final String chushi = cartItemsBean.getNum();

        View inflate = View.inflate(context, R.layout.dialog_shopping_car_input_view, null);

        final CenterDialog customDialog = new CenterDialog(context, 0, 0, inflate, R.style.RoundCornerDialog);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        // The key listener consumes the first back press and outside touches are ignored, so the
        // dialog closes only through Cancel or Confirm.
        customDialog.setOnKeyListener(keyListener);

        final TextView tvCancel = inflate.findViewById(R.id.tv_logout_cancel);
        final TextView tv_confirm = inflate.findViewById(R.id.tv_logout_confirm);
        final EditText editText = inflate.findViewById(R.id.tv_edit_buy_number);
        final ImageView ivEditSubtract = inflate.findViewById(R.id.iv_edit_subtract);
        final ImageView ivEditAdd = inflate.findViewById(R.id.iv_edit_add);

        // An empty stored number is shown as "0" so the watcher and the buttons always start from
        // a parseable value.
        if (TextUtils.isEmpty(trim)) {
            editText.setText("0");
        } else {
            editText.setText(trim);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling also drops a pending debounced rounding so it cannot rewrite the item
                // after the restore.
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
                cartItemsBean.setNum(chushi);
                customDialog.dismiss();
            }
        });
        ivEditSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nowNum = editText.getText().toString().trim();
                decreaseQuantityText(nowNum, cartItemsBean, ivEditSubtract, ivEditAdd, null, editText, false);
            }
        });
        // Same pooled check as the row's add button, run against the dialog's text and with no
        // immediate submit.
        View.OnClickListener addListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nowNum = editText.getText().toString().trim();
                if (isLimit == 1) {
                    double v = sumLimitedNum(cartItemsBeanss);
                    double newTotal = v + Double.parseDouble(spec);
                    if (newTotal <= lengthNum) {
                        increaseQuantityText(nowNum, cartItemsBean, ivEditSubtract, ivEditAdd, null, editText, false);
                    } else {
                        CommonUtils.showToast(ctx, "库存不足");
                    }
                } else {
                    increaseQuantityText(nowNum, cartItemsBean, ivEditSubtract, ivEditAdd, null, editText, false);
                }
            }
        };
        ivEditAdd.setOnClickListener(addListener);
        // Confirm submits the EditText value and closes the dialog whether or not submitCartNumber
        // accepted it; a rejected number only produces a toast.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nowNum = editText.getText().toString().trim();
                submitCartNumber(nowNum, cartItemsBean, ivEditSubtract, ivEditAdd, null, editText);
                customDialog.dismiss();
            }
        });

        final int maxNum = Integer.parseInt(cartItemsBean.getMaxNum());
        final int stock = cartItemsBean.getStock();
        splitType = cartItemsBean.getSplitType();
        if (splitType == null) {
            splitType = "";
        }
        final String category = cartItemsBean.getCategory();
        // Each change is clamped to the cap right away in onTextChanged, while rounding to the
        // step waits for a one-second pause in afterTextChanged.
        editText.addTextChangedListener(new TextWatcher() {

            private CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                lastText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String trim = editText.getText().toString();
                splitType = cartItemsBean.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                String length = cartItemsBean.getLength();
                if (!TextUtils.isEmpty(length)) {
                    lengthLimit = Double.parseDouble(length);
                }

                // For pooled items the typed value, or "0" when the field is empty, is written
                // into the item before summing, so the pool sum reflects what is typed; the clamp
                // runs only while the pool holds.
                if (isLimit == 1) {
                    if (!TextUtils.isEmpty(trim)) {
                        cartItemsBeanss.get(childPosition).setNum(trim);
                    } else {
                        cartItemsBeanss.get(childPosition).setNum("0");
                    }
                    double v = sumLimitedNum(cartItemsBeanss);
                    if (v <= lengthNum) {
                        clampQuantityText(trim, maxNum, stock, category, cartItemsBean, editText, ivEditAdd, ivEditSubtract);
                    }

                } else {
                    clampQuantityText(trim, maxNum, stock, category, cartItemsBean, editText, ivEditAdd, ivEditSubtract);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the last change within one second is rounded; each new change cancels the
                // previous task.
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
                splitType = cartItemsBean.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                String length = cartItemsBean.getLength();
                if (!TextUtils.isEmpty(length)) {
                    lengthLimit = Double.parseDouble(length);
                }
                // The watcher keeps a reference to itself so writeQuantity can detach it while
                // writing, which stops its own setText from scheduling another rounding.
                final TextWatcher self = this;
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String trim = editText.getText().toString();
                            if (isLimit == 1) {
                                if (!TextUtils.isEmpty(trim)) {
                                    cartItemsBeanss.get(childPosition).setNum(trim);
                                } else {
                                    cartItemsBeanss.get(childPosition).setNum("0");
                                }
                                double v = sumLimitedNum(cartItemsBeanss);
                                // Over the pool, the toast shows and the field is reset to the
                                // largest count that still fits.
                                if (v <= lengthNum) {
                                    applyStepToText(trim, self);
                                } else {
                                    CommonUtils.showToast(ctx, "库存不足");
                                    resetToAvailable(cartItemsBeanss, childPosition, editText);
                                }

                            } else {
                                applyStepToText(trim, self);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                handler.postDelayed(pendingRunnable, 1000);
            }


            // Computes how many units of this item's spec fit beside the other pooled items:
            // fitCount = (lengthNum − others) / spec, truncated toward zero. Example: lengthNum
            // 10, others 7, spec 1.5 gives 3 / 1.5 = 2. The watcher stays attached, so this
            // setText triggers another debounce round.
            private void resetToAvailable(List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItemsBeans, int childPosition, EditText editText) {
                if (cartItemsBeans == null || cartItemsBeans.size() == 0) {
                    return;
                }
                RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItemsBeans.get(childPosition);

                double v = cartItemsBean.getLengthNum();
                String spec = cartItemsBean.getSpec();
                double othersTotal = 0;
                for (int i = 0; i < cartItemsBeans.size(); i++) {
                    if (childPosition == i) {

                    } else {
                        String otherSpec = cartItemsBeans.get(i).getSpec();
                        String num = cartItemsBeans.get(i).getNum();
                        int isLimit = cartItemsBeans.get(i).getIsLimit();
                        if (!TextUtils.isEmpty(otherSpec) && (isLimit == 1)) {
                            othersTotal += Integer.parseInt(num) * Double.parseDouble(otherSpec);
                        }
                    }
                }

                double available = v - othersTotal;
                int fitCount = (int) (available / Double.parseDouble(spec));
                editText.setText(fitCount + "");
                editText.setSelection((fitCount + "").length());
            }

            /**
             * 检查步进并将最终数量应用到文本框和商品
             */
            private void applyStepToText(String trim, TextWatcher self) {
                if (!TextUtils.isEmpty(trim)) {
                    int num = Integer.parseInt(trim);
                    if (num > 0) {

                        if (category.equals("1")) {

                            if (splitType.equals("2")) {
                                int moreNum = num % 2;
                                if (moreNum != 0) {
                                    num = (num / 2 + 1) * 2;
                                } else {
                                    num = (num / 2) * 2;
                                }
                                checkStockAndApply(num, self);
                            } else if (splitType.equals("3")) {
                                int moreNum = num % 5;
                                if (moreNum != 0) {
                                    num = (num / 5 + 1) * 5;
                                } else {
                                    num = (num / 5) * 5;
                                }
                                checkStockAndApply(num, self);
                            } else if (splitType.equals("4")) {
                                boolean invalidStep = CommonRedirectUtils.isInvalidStepCount(num, lengthLimit);
                                if (invalidStep) {
                                    checkStockAndApply(num + 1, self);
                                } else {
                                    checkStockAndApply(num, self);
                                }
                            } else {
                                checkStockAndApply(num, self);
                            }
                        } else {
                            checkStockAndApply(num, self);
                        }
                    }
                }
            }

            /**
             * 检查库存并将数量应用到文本框
             */
            private void checkStockAndApply(int num, TextWatcher self) {
                // The cap is stock when maxNum is 0, otherwise maxNum. Over the cap, the value
                // becomes the cap rounded down by adjustToSplit and is stored in the item; within
                // the cap, the number is only written to the field and the item keeps the value
                // stored while typing.
                if (maxNum == 0) {
                    if (num > stock) {
                        int adjustedCount = adjustToSplit(stock, category, splitType);
                        cartItemsBean.setNum(adjustedCount + "");
                        writeQuantity(adjustedCount, false, self);
                    } else {
                        writeQuantity(num, true, self);
                    }
                } else {
                    if (num > maxNum) {
                        int adjustedCount = adjustToSplit(maxNum, category, splitType);
                        cartItemsBean.setNum(adjustedCount + "");
                        writeQuantity(adjustedCount, false, self);
                    } else {
                        writeQuantity(num, true, self);
                    }
                }
            }

            /**
             * 将最终数量写入文本框并设置步进按钮状态
             */
            private void writeQuantity(int finalNum, boolean canAdd, TextWatcher self) {
                // Detaching the watcher around setText stops this write from re-entering
                // onTextChanged and afterTextChanged.
                try {
                    editText.removeTextChangedListener(self);
                    editText.setText(finalNum + "");
                    String trim3 = editText.getText().toString().trim();
                    editText.setSelection(trim3.length());
                    editText.addTextChangedListener(self);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A number at the cap disables the add button; the subtract button is re-enabled
                // in every case.
                if (!canAdd) {
                    ivEditAdd.setImageResource(R.drawable.img_no_activate_jia);
                    ivEditAdd.setClickable(false);
                } else {
                    ivEditAdd.setImageResource(R.drawable.img_activate_jia);
                    ivEditAdd.setClickable(true);
                }
                ivEditSubtract.setImageResource(R.drawable.img_activate_jian);
                ivEditSubtract.setClickable(true);
            }
        });


    }

    /**
     * 提交购物车数量
     */
    private void submitCartNumber(String nowNum, RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean, ImageView ivEditSubtract, ImageView ivEditAdd, TextView textView, EditText editText) {
        // Steps are applied in order: parse the number, round it up to the step, compare it to the
        // cap, then either reset the text with a toast or clear isEdit and report.
        int maxNum = Integer.parseInt(cartItemsBean.getMaxNum());
        int stock = cartItemsBean.getStock();
        String cartId = cartItemsBean.getCartId();

        splitType = cartItemsBean.getSplitType();
        if (splitType == null) {
            splitType = "";
        }

        String length = cartItemsBean.getLength();
        if (!TextUtils.isEmpty(length)) {
            lengthLimit = Double.parseDouble(length);
        }

        // Example: "3" with category "1" and splitType "2" becomes 4; "6" with splitType "3"
        // becomes 10.
        int num = 0;
        if (!TextUtils.isEmpty(nowNum)) {
            num = Integer.parseInt(nowNum);
            String category = cartItemsBean.getCategory();
            if (category.equals("1")) {
                if (splitType.equals("2")) {
                    int moreNum = num % 2;
                    if (moreNum != 0) {
                        num = (num / 2 + 1) * 2;
                    } else {
                        num = (num / 2) * 2;
                    }
                } else if (splitType.equals("3")) {
                    int moreNum = num % 5;
                    if (moreNum != 0) {
                        num = (num / 5 + 1) * 5;
                    } else {
                        num = (num / 5) * 5;
                    }
                } else if (splitType.equals("4")) {
                    boolean invalidStep = CommonRedirectUtils.isInvalidStepCount(num, lengthLimit);
                    if (invalidStep) {
                        num = num + 1;
                    }
                }
            }
        } else {
            // Empty text defaults to one step: 1, or for category "1" 2 with splitType "2", 5 with
            // "3" and 2 with "4".
            num = 1;
            String category = cartItemsBean.getCategory();
            if (category.equals("1")) {
                if (splitType.equals("2")) {
                    num = 2;
                } else if (splitType.equals("3")) {
                    num = 5;
                } else if (splitType.equals("4")) {
                    num = 2;
                }
            }
        }

        // Over the cap, the text is reset to the raw cap, not rounded to the step, and neither
        // isEdit nor the listener is touched, so the item stays in edit mode.
        if (maxNum == 0) {
            if (num > stock) {
                if (textView != null) {
                    textView.setText(stock + "");
                }
                if (editText != null) {
                    editText.setText(stock + "");
                }
                CommonUtils.showToast(context, "已超过购买的最大数量");
            } else {
                // A cap reached by the increase that calls this suppresses reporting. isEdit stays
                // set in that case.
                if (!reachedLimit) {
                    cartItemsBean.setIsEdit(false);
                    if (numberChangeListener != null) {
                        // Both step buttons are disabled before the number is reported.
                        ivEditSubtract.setEnabled(false);
                        ivEditAdd.setEnabled(false);
                        numberChangeListener.onNumberChanged(cartId, num);
                    }
                }
            }
        } else {
            if (num > maxNum) {
                if (textView != null) {
                    textView.setText(maxNum + "");
                }
                if (editText != null) {
                    editText.setText(maxNum + "");
                }
                CommonUtils.showToast(context, "已超过最大限购数");
            } else {
                if (!reachedLimit) {
                    cartItemsBean.setIsEdit(false);
                    if (numberChangeListener != null) {
                        ivEditSubtract.setEnabled(false);
                        ivEditAdd.setEnabled(false);

                        numberChangeListener.onNumberChanged(cartId, num);
                    }
                }
            }
        }
    }

    /**
     * The cap is stock when maxNum is 0, otherwise maxNum. Below the cap, the step is added only
     * if the result stays within the cap; for example stock 9, current 8, step 2 gives 10, so 8 is
     * kept. At the cap, the text shows the cap rounded down, the item's number is unchanged and
     * reachedLimit blocks the report.
     */
    private void increaseQuantityBy(int num, RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean, int needNum, ImageView ivEditSubtract, ImageView ivEditAdd, TextView textView, EditText editText, boolean canSubmit) {
        int currentNum = num;
        int maxNum = Integer.parseInt(cartItemsBean.getMaxNum());
        int stock = cartItemsBean.getStock();
        // This local shadows the field, so the splitType test below uses this item's value even if
        // the shared field changed.
        String splitType = cartItemsBean.getSplitType();
        if (splitType == null) {
            splitType = "";
        }
        String category = cartItemsBean.getCategory();
        String length = cartItemsBean.getLength();
        if (!TextUtils.isEmpty(length)) {
            lengthLimit = Double.parseDouble(length);
        }
        if (maxNum == 0) {
            if (currentNum < stock) {
                int addNum = currentNum + needNum;
                if (addNum <= stock) {
                    currentNum = addNum;
                }
                // For splitType "4", one is added when isInvalidStepCount rejects the count; this
                // runs after the cap check.
                if (splitType.equals("4")) {
                    boolean invalidStep = CommonRedirectUtils.isInvalidStepCount(currentNum, lengthLimit);
                    if (invalidStep) {
                        currentNum = currentNum + 1;
                    }
                }

                cartItemsBean.setNum(currentNum + "");
                if (textView != null) {
                    textView.setText(currentNum + "");
                }
                if (editText != null) {
                    editText.setText(currentNum + "");
                    String trim = editText.getText().toString().trim();
                    editText.setSelection(trim.length());
                }
                ivEditSubtract.setImageResource(R.drawable.img_activate_jian);
                ivEditSubtract.setClickable(true);
                ivEditAdd.setImageResource(R.drawable.img_activate_jia);
                ivEditAdd.setClickable(true);
                reachedLimit = false;
            } else {
                int adjustedCount = adjustToSplit(stock, category, splitType);
                if (textView != null) {
                    textView.setText(adjustedCount + "");
                }
                if (editText != null) {
                    editText.setText(adjustedCount + "");
                    String trim = editText.getText().toString().trim();
                    editText.setSelection(trim.length());
                }
                CommonUtils.showToast(context, "已达到最大数量");
                ivEditAdd.setImageResource(R.drawable.img_no_activate_jia);
                reachedLimit = true;
            }
        } else {
            if (currentNum < maxNum) {
                int addNum = currentNum + needNum;
                if (addNum <= maxNum) {
                    currentNum = addNum;
                }

                if (splitType.equals("4")) {
                    boolean invalidStep = CommonRedirectUtils.isInvalidStepCount(currentNum, lengthLimit);
                    if (invalidStep) {
                        currentNum = currentNum + 1;
                    }
                }
                cartItemsBean.setNum(currentNum + "");
                if (textView != null) {
                    textView.setText(currentNum + "");
                }
                if (editText != null) {
                    editText.setText(currentNum + "");
                }
                ivEditSubtract.setImageResource(R.drawable.img_activate_jian);
                ivEditSubtract.setClickable(true);
                ivEditAdd.setImageResource(R.drawable.img_activate_jia);
                ivEditAdd.setClickable(true);
                reachedLimit = false;
            } else {
                int adjustedCount = adjustToSplit(maxNum, category, splitType);
                if (textView != null) {
                    textView.setText(adjustedCount + "");
                }
                if (editText != null) {
                    editText.setText(adjustedCount + "");
                }
                ivEditAdd.setImageResource(R.drawable.img_no_activate_jia);
                CommonUtils.showToast(context, "已达到最大限购数");
                reachedLimit = true;
            }
        }
        // Submits with reachedLimit still set from this call, so a capped press is not reported;
        // the flag is then cleared for the next caller.
        if (canSubmit) {
            submitCartNumber(currentNum + "", cartItemsBean, ivEditSubtract, ivEditAdd, textView, editText);
        }
        reachedLimit = false;
    }

    /**
     * Rounds a cap down to the step for category "1": stock 9 becomes 8 with splitType "2" and 5
     * with "3"; with "4", a count rejected by isInvalidStepCount becomes the even number below or
     * equal to it. Other categories return the cap unchanged.
     */
    private int adjustToSplit(int stock, String category, String splitType) {
        int finalNum = stock;
        if (category.equals("1")) {
            if (splitType.equals("2")) {
                finalNum = (stock / 2) * 2;
            } else if (splitType.equals("3")) {
                finalNum = (stock / 5) * 5;
            } else if (splitType.equals("4")) {
                boolean invalidStep = CommonRedirectUtils.isInvalidStepCount(finalNum, lengthLimit);
                if (invalidStep) {
                    finalNum = (finalNum / 2) * 2;
                }
            }
        }
        return finalNum;
    }

    /**
     * Shows the same toast when num is not a multiple of 2 (splitType "2") or 5 (splitType "3"),
     * or when isInvalidStepCount rejects it (splitType "4"); it only warns and changes nothing.
     */
    private void showSplitTip(int num, String category, String splitType2) {
        if (category.equals("1")) {
            if (splitType2.equals("2")) {
                int moreNum = num % 2;
                if (moreNum != 0) {
                    CommonUtils.showToast(context, "此米数暂不支持购买，试试其他米数吧！");
                }
            } else if (splitType2.equals("3")) {
                int moreNum = num % 5;
                if (moreNum != 0) {
                    CommonUtils.showToast(context, "此米数暂不支持购买，试试其他米数吧！");
                }
            } else if (splitType2.equals("4")) {
                boolean invalidStep = CommonRedirectUtils.isInvalidStepCount(num, lengthLimit);
                if (invalidStep) {
                    CommonUtils.showToast(context, "此米数暂不支持购买，试试其他米数吧！");
                }
            }
        }
    }

    /**
     * reachedLimit is cleared first, so a later submit from this path always passes its cap flag
     * check.
     */
    private void decreaseQuantityBy(int num, RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean, int needNum, ImageView ivEditSubtract, ImageView ivEditAdd, TextView textView, EditText editText, boolean canSubmit) {
        String length = cartItemsBean.getLength();
        reachedLimit = false;
        if (!TextUtils.isEmpty(length)) {
            lengthLimit = Double.parseDouble(length);
        }
        int currentNum = num;
        // Above 1 the step is subtracted with a floor of 1; for example 3 with step 5 gives -2,
        // which becomes 1. For splitType "4", a rejected count drops by one more unless that would
        // reach 0.
        if (currentNum > 1) {
            currentNum -= needNum;
            if (currentNum <= 0) {
                currentNum = 1;
            }
            if ("4".equals(cartItemsBean.getSplitType())) {
                boolean invalidStep = CommonRedirectUtils.isInvalidStepCount(currentNum, lengthLimit);
                if (invalidStep) {
                    int lowerNum = currentNum - 1;
                    if (lowerNum != 0) {
                        currentNum = lowerNum;
                    }
                }
            }
            cartItemsBean.setNum(currentNum + "");
            try {

                if (textView != null) {
                    textView.setText(currentNum + "");
                }
                if (editText != null) {
                    editText.setText(currentNum + "");
                    String trim = editText.getText().toString().trim();
                    editText.setSelection(trim.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivEditSubtract.setImageResource(R.drawable.img_activate_jian);
            ivEditSubtract.setClickable(true);
            ivEditAdd.setImageResource(R.drawable.img_activate_jia);
            ivEditAdd.setClickable(true);
        } else {
            // At 1 or below, itemDataType "1" items go to 0 and others stay at 1 with a toast;
            // this branch does not write the item's number and disables the subtract button.
            if (cartItemsBean.getItemDataType().equals("1")) {
                currentNum = 0;
                if (textView != null) {
                    textView.setText(currentNum + "");
                }
                if (editText != null) {
                    editText.setText(currentNum + "");
                }
            } else {
                currentNum = 1;
                if (textView != null) {
                    textView.setText(currentNum + "");
                }
                if (editText != null) {
                    editText.setText(currentNum + "");
                }
                CommonUtils.showToast(context, "数量不能少于1");
            }
            ivEditSubtract.setImageResource(R.drawable.img_no_activate_jian);
            ivEditSubtract.setClickable(false);
        }
        if (canSubmit) {
            submitCartNumber(currentNum + "", cartItemsBean, ivEditSubtract, ivEditAdd, textView, editText);
        }
    }

    /**
     * 输入数量超过上限时回退到允许的最大数量
     */
    private void clampQuantityText(String trim, int maxNum, int stock, String category, RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean, EditText editText, ImageView ivEditAdd, ImageView ivEditSubtract) {
        // Changes the field only when a positive number exceeds the cap; the watcher stays
        // attached, so the clamped setText re-enters onTextChanged, finds a value within the cap
        // and stops.
        if (!TextUtils.isEmpty(trim)) {
            int num = Integer.parseInt(trim);
            if (num > 0) {
                if (maxNum == 0) {
                    if (num > stock) {
                        int adjustedCount = adjustToSplit(stock, category, splitType);
                        cartItemsBean.setNum(adjustedCount + "");
                        editText.setText(adjustedCount + "");
                        String trim1 = editText.getText().toString().trim();
                        editText.setSelection(trim1.length());

                        ivEditAdd.setImageResource(R.drawable.img_no_activate_jia);
                        ivEditAdd.setClickable(false);
                        ivEditSubtract.setImageResource(R.drawable.img_activate_jian);
                        ivEditSubtract.setClickable(true);
                    }
                } else {
                    if (num > maxNum) {
                        int adjustedCount = adjustToSplit(maxNum, category, splitType);
                        cartItemsBean.setNum(adjustedCount + "");
                        editText.setText(adjustedCount + "");
                        String trim1 = editText.getText().toString().trim();
                        editText.setSelection(trim1.length());

                        ivEditAdd.setImageResource(R.drawable.img_no_activate_jia);
                        ivEditAdd.setClickable(false);
                        ivEditSubtract.setImageResource(R.drawable.img_activate_jian);
                        ivEditSubtract.setClickable(true);
                    }
                }
            }
        }
    }

    @NonNull
    private List<RedemptionSuccessBean> buildSelectedShops(List<RedemptionSuccessBean> redemptionList) {
        List<RedemptionSuccessBean> redemptionSuccessBeans = new ArrayList<>();
        if (redemptionList == null || redemptionList.size() == 0) {
            return redemptionSuccessBeans;
        }
        for (int i = 0; i < redemptionList.size(); i++) {
            List<RedemptionSuccessBean.ListBean> shopLists = redemptionList.get(i).getList();
            List<RedemptionSuccessBean.DisItemsBean> disItems = redemptionList.get(i).getDisItems();
            RedemptionSuccessBean.UserSaleCommonBean userSaleCommon = redemptionList.get(i).getUserSaleCommon();
            boolean isAdd = false;
            if (shopLists != null && shopLists.size() != 0) {
                outer:
                for (int j = 0; j < shopLists.size(); j++) {
                    RedemptionSuccessBean.ListBean listBean = shopLists.get(j);
                    if (listBean.getDataType() != null && listBean.getDataType().equals("0")) {
                        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();
                        // getCartItems must be non-null for every dataType "0" shop, otherwise the
                        // scan throws.
                        for (int k = 0; k < cartItems.size(); k++) {
                            if (cartItems.get(k).getIsSelect()) {
                                isAdd = true;
                                break outer;
                            }
                        }
                    }
                }
            }
            if (isAdd) {
                RedemptionSuccessBean redemptionSuccessBean = new RedemptionSuccessBean();
                List<RedemptionSuccessBean.DisItemsBean> disList = new ArrayList<>();
                if (disItems != null && disItems.size() != 0) {

                    for (int k = 0; k < disItems.size(); k++) {
                        RedemptionSuccessBean.DisItemsBean disPrice = new RedemptionSuccessBean.DisItemsBean();
                        RedemptionSuccessBean.DisItemsBean disPrice1 = disItems.get(k);
                        disPrice.setDisId(disPrice1.getDisId());
                        disPrice.setDisType(disPrice1.getDisType());
                        disPrice.setGiftId(disPrice1.getGiftId());
                        disPrice.setId(disPrice1.getId());
                        disPrice.setName(disPrice1.getName());
                        disPrice.setNum(disPrice1.getNum());
                        disPrice.setPhoto(disPrice1.getPhoto());
                        disPrice.setPrice(disPrice1.getPrice());
                        disPrice.setItemPrice(disPrice1.getItemPrice());
                        disPrice.setSkuId(disPrice1.getSkuId());
                        disPrice.setProductId(disPrice1.getProductId());
                        disList.add(disPrice);
                    }
                    redemptionSuccessBean.setDisItems(disList);
                }
                if (shopLists != null && shopLists.size() != 0) {
                    List<RedemptionSuccessBean.ListBean> listBeans = new ArrayList<>();
                    for (int j = 0; j < shopLists.size(); j++) {
                        RedemptionSuccessBean.ListBean listBeann = new RedemptionSuccessBean.ListBean();
                        RedemptionSuccessBean.ListBean listBean = shopLists.get(j);
                        listBeann.setId(listBean.getId());
                        listBeann.setHeadimg(listBean.getHeadimg());
                        listBeann.setNickname(listBean.getNickname());
                        listBeann.setUsername(listBean.getUsername());
                        listBeann.setUserType(listBean.getUserType());
                        listBeann.setDataType(listBean.getDataType());
                        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItemsBeans = new ArrayList<>();
                        List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = listBean.getCartItems();
                        if (cartItems == null || cartItems.size() == 0) {

                        } else {
                            for (int k = 0; k < cartItems.size(); k++) {
                                RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItems.get(k);
                                boolean select = cartItemsBean.getIsSelect();
                                if (select) {
                                    RedemptionSuccessBean.ListBean.CartItemsBean itemBean = new RedemptionSuccessBean.ListBean.CartItemsBean();
                                    itemBean.setBuyCount(cartItemsBean.getBuyCount());
                                    itemBean.setCartId(cartItemsBean.getCartId());
                                    itemBean.setCategory(cartItemsBean.getCategory());
                                    itemBean.setCreateTime(cartItemsBean.getCreateTime());
                                    itemBean.setEndTime(cartItemsBean.getEndTime());
                                    itemBean.setDisId(cartItemsBean.getDisId());
                                    itemBean.setIcon(cartItemsBean.getIcon());
                                    itemBean.setItemName(cartItemsBean.getItemName());
                                    itemBean.setItemPrice(cartItemsBean.getItemPrice());
                                    itemBean.setLumpNum(cartItemsBean.getLumpNum());
                                    itemBean.setMarketPrice(cartItemsBean.getMarketPrice());
                                    itemBean.setMassId(cartItemsBean.getMassId());
                                    itemBean.setMaxNum(cartItemsBean.getMaxNum());
                                    itemBean.setNum(cartItemsBean.getNum());
                                    itemBean.setProductId(cartItemsBean.getProductId());
                                    itemBean.setProductItemId(cartItemsBean.getProductItemId());
                                    itemBean.setReservedStock(cartItemsBean.getReservedStock());
                                    itemBean.setSkuId(cartItemsBean.getSkuId());
                                    itemBean.setSkuState(cartItemsBean.getSkuState());
                                    itemBean.setStartTime(cartItemsBean.getStartTime());
                                    itemBean.setState(cartItemsBean.getState());
                                    itemBean.setStock(cartItemsBean.getStock());
                                    itemBean.setStockLock(cartItemsBean.getStockLock());
                                    itemBean.setTitle(cartItemsBean.getTitle());
                                    itemBean.setType(cartItemsBean.getType());
                                    itemBean.setUnit(cartItemsBean.getUnit());
                                    itemBean.setItemDataType(cartItemsBean.getItemDataType());
                                    itemBean.setUpdateTime(cartItemsBean.getUpdateTime());
                                    itemBean.setSplitType(cartItemsBean.getSplitType());
                                    itemBean.setIsSelect(cartItemsBean.getIsSelect());
                                    itemBean.setIsEdit(cartItemsBean.getIsEdit());
                                    itemBean.setIsStraight(cartItemsBean.getIsStraight());
                                    itemBean.setLength(cartItemsBean.getLength());
                                    itemBean.setSkuSpecId(cartItemsBean.getSkuSpecId());
                                    itemBean.setSpec(cartItemsBean.getSpec());
                                    itemBean.setCoinRatio(cartItemsBean.getCoinRatio());
                                    itemBean.setSpecName(cartItemsBean.getSpecName());
                                    itemBean.setIsLimit(cartItemsBean.getIsLimit());
                                    itemBean.setLengthNum(cartItemsBean.getLengthNum());
                                    // discountPrice is price × num as text; for example "12.5" and
                                    // "3" give "37.5". Both must parse as numbers.
                                    double itemPrice = Double.parseDouble(cartItemsBean.getItemPrice());
                                    double itemNum = Double.parseDouble(cartItemsBean.getNum());
                                    itemBean.setDiscountPrice(itemPrice * itemNum + "");
                                    cartItemsBeans.add(itemBean);
                                }
                            }
                            listBeann.setCartItems(cartItemsBeans);
                        }
                        List<RedemptionSuccessBean.ListBean.UserSaleBean> userSaleBeans = new ArrayList<>();
                        List<RedemptionSuccessBean.ListBean.UserSaleBean> userSale = listBean.getUserSale();
                        if (userSale == null || userSale.size() == 0) {

                        } else {
                            for (int k = 0; k < userSale.size(); k++) {
                                RedemptionSuccessBean.ListBean.UserSaleBean userSaleBean = new RedemptionSuccessBean.ListBean.UserSaleBean();
                                RedemptionSuccessBean.ListBean.UserSaleBean userSaleBean1 = userSale.get(k);
                                userSaleBean.setEndTime(userSaleBean1.getEndTime());
                                userSaleBean.setParam(userSaleBean1.getParam());
                                userSaleBean.setStartTime(userSaleBean1.getStartTime());
                                userSaleBean.setRuleText(userSaleBean1.getRuleText());
                                userSaleBean.setThresholdMoney(userSaleBean1.getThresholdMoney());
                                userSaleBean.setThresholdNum(userSaleBean1.getThresholdNum());
                                userSaleBean.setType(userSaleBean1.getType());
                                userSaleBean.setIsGroup(userSaleBean1.getIsGroup());
                                userSaleBean.setDisRulesId(userSaleBean1.getDisRulesId());
                                userSaleBean.setIsWhole(userSaleBean1.getIsWhole());
                                userSaleBeans.add(userSaleBean);
                            }
                            listBeann.setUserSale(userSaleBeans);
                        }
                        listBeans.add(listBeann);
                    }
                    redemptionSuccessBean.setList(listBeans);
                }
                // userSaleCommon must be non-null for every included group, since it is copied
                // field by field without a check.
                RedemptionSuccessBean.UserSaleCommonBean bean = new RedemptionSuccessBean.UserSaleCommonBean();
                bean.setDisRulesId(userSaleCommon.getDisRulesId());
                bean.setEndTime(userSaleCommon.getEndTime());
                bean.setIsGroup(userSaleCommon.getIsGroup());
                bean.setParam(userSaleCommon.getParam());
                bean.setRuleText(userSaleCommon.getRuleText());
                bean.setStartTime(userSaleCommon.getStartTime());
                bean.setThresholdMoney(userSaleCommon.getThresholdMoney());
                bean.setThresholdNum(userSaleCommon.getThresholdNum());
                bean.setType(userSaleCommon.getType());
                bean.setMainDatatype(userSaleCommon.getMainDatatype());
                bean.setRuleTextShort(userSaleCommon.getRuleTextShort());
                bean.setIsShowMainItem(userSaleCommon.getIsShowMainItem());
                bean.setSelect_main(userSaleCommon.getSelect_main());
                bean.setShowDiscountPrice(userSaleCommon.getShowDiscountPrice());
                bean.setShowMainItemPrice(userSaleCommon.getShowMainItemPrice());
                bean.setProductNum(userSaleCommon.getProductNum());
                bean.setGiftNum(userSaleCommon.getGiftNum());
                bean.setIsWhole(userSaleCommon.getIsWhole());
                redemptionSuccessBean.setUserSaleCommon(bean);

                redemptionSuccessBeans.add(redemptionSuccessBean);

            }
        }
        return redemptionSuccessBeans;
    }

    /**
     * Returns true when any cart item in any group has isEdit set; the break ends only the
     * innermost loop, which leaves the result unchanged. Every shop with a non-empty shop list
     * must have non-null cart items.
     */
    private boolean hasEditingItems() {
        boolean isBack = false;
        if (redemptionList == null || redemptionList.size() == 0) {
            return isBack;
        }
        for (int i = 0; i < redemptionList.size(); i++) {
            List<RedemptionSuccessBean.ListBean> shopLists = redemptionList.get(i).getList();
            if (shopLists == null || shopLists.size() == 0) {

            } else {
                for (int j = 0; j < shopLists.size(); j++) {
                    List<RedemptionSuccessBean.ListBean.CartItemsBean> cartItems = shopLists.get(j).getCartItems();
                    for (int k = 0; k < cartItems.size(); k++) {
                        RedemptionSuccessBean.ListBean.CartItemsBean cartItemsBean = cartItems.get(k);
                        boolean isEdit = cartItemsBean.getIsEdit();
                        if (isEdit) {
                            isBack = true;
                            break;
                        }
                    }
                }
            }
        }
        return isBack;
    }

    /**
     * Returns true for a back key without repeats, consuming it so the dialog stays open; all
     * other keys go to the default handling.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0;
        }
    };
}
