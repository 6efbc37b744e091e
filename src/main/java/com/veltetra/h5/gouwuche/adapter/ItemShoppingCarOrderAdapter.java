/*
 * Shows the shops of one selected cart as an expandable list. Each group row holds a shop's avatar
 * and name. Its children are that shop's cart items, showing image, price, count, delivery flag
 * and stock note, with a remark box under the last item. setCartData must run before the list asks
 * for children, because it sets groups from the cart at the chosen index; setStockIds marks items
 * and redraws. Typed remarks are written back onto the group objects, and the external checkout
 * button hands the whole carts list to the CartActionListener.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

/**
 * 按店铺分组显示购物车商品的适配器
 */
public class ItemShoppingCarOrderAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * All carts given to setCartData. Only the entry at selectedIndex feeds groups, but the
     * checkout callback receives the full list.
     */
    private List<RedemptionSuccessBean> carts;
    /**
     * Set together with specIds by setStockIds. Either may be null, which getChildView handles the
     * same as an empty list.
     */
    private List<Integer> skuIds;
    private List<Integer> specIds;
    /**
     * The shop groups shown in the list; null until setCartData runs.
     */
    private List<RedemptionSuccessBean.ListBean> groups;
    private Button checkoutButton;
    private int selectedIndex;

    public ItemShoppingCarOrderAdapter(Context context, Button checkoutButton) {
        this.context = context;
        this.checkoutButton = checkoutButton;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        RedemptionSuccessBean.ListBean group = groups.get(groupPosition);
        return group.getCartItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the ExpandableListView from treating child rows as selectable
        // items.
        return false;
    }

    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        // A recycled row reuses the holder kept in its tag, and only a fresh inflation creates
        // one. Inflating with no parent means the root layout params do not come from the list.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_item_shopping_car_child, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final RedemptionSuccessBean.ListBean group = groups.get(groupPosition);

        group.getId();
        group.getNickname();
        group.getIsSelect_shop();

        final RedemptionSuccessBean.ListBean.CartItemsBean cartItem = group.getCartItems().get(childPosition);
        String icon = cartItem.getIcon();
        cartItem.getCartId();
        String itemName = cartItem.getItemName();
        String itemPrice = cartItem.getItemPrice();
        String num = cartItem.getNum();
        cartItem.getIsSelect();
        cartItem.getNum();
        String unit = cartItem.getUnit();
        String specName = cartItem.getSpecName();
        cartItem.getItemDataType();
        cartItem.getProductId();
        String straight = cartItem.getIsStraight();
        String specId = cartItem.getSkuSpecId();
        String skuId = cartItem.getSkuId();

        // Only the exact text "1" shows the delivery flag. Null, empty and other values hide it,
        // and those branches must set GONE because a recycled row may still show the flag.
        if(!TextUtils.isEmpty(straight)){
            if(straight.equals("1")){
                childViewHolder.text_straight.setVisibility(View.VISIBLE);
            }else {
                childViewHolder.text_straight.setVisibility(View.GONE);
            }
        }else {
            childViewHolder.text_straight.setVisibility(View.GONE);
        }
        //判断留言的显示
        if(childPosition==group.getCartItems().size()-1){
            // In a group of three items, only childPosition 2 shows the remark box, so each shop
            // gets one remark field.
            childViewHolder.rl_user_leave_message.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.rl_user_leave_message.setVisibility(View.GONE);
        }
        cartItem.getCreateTime();
        //图片大小压缩
        String originalImg = "https://pic.shop-cdn.example" + icon + "?imageMogr2/crop/10x10/gravity/center";
        // The cropped picture-host URL becomes the quick thumbnail, and the sized URL from
        // buildImageUrlWithSize is the main image.
        String compressImg = CommonUtils.buildImageUrlWithSize(icon, 330, 150, 150);

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        // The main request skips memory and disk caches, so it is fetched again each time the row
        // is shown; the placeholder fills the gap until the thumbnail or image arrives.
        RequestOptions requestOptions1 = new RequestOptions()
                .placeholder(R.drawable.default_img)
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(this.context)
                .load(compressImg)
                .apply(requestOptions1)
                .thumbnail(
                        Glide.with(context)
                                .load(originalImg)
                                .apply(requestOptions)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(childViewHolder.iv_photo);
        childViewHolder.tv_name.setText(itemName);
        childViewHolder.text_count.setText("x"+num);
        // A non-empty spec name replaces the unit after the slash, so the label reads price/spec
        // or price/unit.
        if(TextUtils.isEmpty(specName)){
            childViewHolder.tv_price_value.setText(itemPrice+"/"+unit);
        }else {
            childViewHolder.tv_price_value.setText(itemPrice+"/"+specName);
        }
        // specIds take precedence, and skuIds are checked only when specIds is null or empty.
        // Matching compares each id's text form with the item's id exactly. A
        // match shows the stock note and turns the count red.
        if (specIds != null && specIds.size() != 0) {
            // Matching compares text: with specIds [105, 7], an item specId "7" matches while "07"
            // does not. The else branches restore the gray count and hide the note, so a recycled
            // row does not keep a red flag.
            if (containsId(specIds, specId)) {
                childViewHolder.text_kucun.setVisibility(View.VISIBLE);
                childViewHolder.text_count.setTextColor(Color.RED);
            } else {
                childViewHolder.text_kucun.setVisibility(View.GONE);
                childViewHolder.text_count.setTextColor(Color.parseColor("#666666"));
            }
        } else if (skuIds != null && skuIds.size() != 0) {
            if (containsId(skuIds, skuId)) {
                childViewHolder.text_kucun.setVisibility(View.VISIBLE);
                childViewHolder.text_count.setTextColor(Color.RED);
            } else {
                childViewHolder.text_kucun.setVisibility(View.GONE);
                childViewHolder.text_count.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            childViewHolder.text_kucun.setVisibility(View.GONE);
            childViewHolder.text_count.setTextColor(Color.parseColor("#666666"));
        }

        // The EditText's own tag holds the watcher added on the previous bind. It must be removed
        // before setText, or setting this group's remark would fire the old watcher and overwrite
        // the remark of the group this row showed before.
        TextWatcher oldWatcher = (TextWatcher) childViewHolder.et_user_input.getTag();
        if (oldWatcher != null) {
            childViewHolder.et_user_input.removeTextChangedListener(oldWatcher);
        }
        childViewHolder.et_user_input.setText(group.getRemark() == null ? "" : group.getRemark());
        // The watcher captures this bind's group, so every edit is stored with setRemark on the
        // shop the row currently shows.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = childViewHolder.et_user_input.getText().toString();
                group.setRemark(inputText);
            }
        };
        childViewHolder.et_user_input.addTextChangedListener(watcher);
        // Saving the watcher in the tag lets the next bind of this recycled row find and remove
        // it.
        childViewHolder.et_user_input.setTag(watcher);
     
        // Every child bind replaces the checkout button's listener. Each version reports the same
        // carts list, and a click sends nothing while no CartActionListener is set.
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //向上层回调
                if (cartListener != null) {
                    cartListener.onCartClick(v, carts);
                }
            }
        });
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty item list counts as 0 children, so that group expands to nothing.
        if (groups.get(groupPosition).getCartItems() == null || groups.get(groupPosition).getCartItems().size() <= 0) {
            return 0;
        }
        return groups.get(groupPosition).getCartItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Null groups counts as 0, which lets the list be shown before setCartData has run.
        if (groups == null || groups.size() <= 0) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.order_item_shopping_car_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        //用数据填充
        final RedemptionSuccessBean.ListBean group = groups.get(groupPosition);
        String nickname = group.getNickname();
        String headimg = group.getHeadimg();
        // A headimg containing "http" is used directly for both URLs. A null or relative value is
        // joined to two CDN hosts, with a processing query added to the compressed one.
        if (headimg != null && headimg.contains("http")) {
            CommonUtils.loadAvatarImage(context, headimg, headimg, groupViewHolder.imgHeadView);
        } else {
            String compressedPic = "https://pic.shop-cdn.example" + headimg + "?imageMogr2/iradius/5";
            String originalPic = "https://file.shop-cdn.example" + headimg;
            CommonUtils.loadAvatarImage(context, originalPic, compressedPic, groupViewHolder.imgHeadView);
        }

        // A null nickname sets empty text, so a recycled row drops the previous shop's name.
        if (nickname != null) {
            groupViewHolder.tvStoreName.setText(nickname);
        } else {
            groupViewHolder.tvStoreName.setText("");
        }

        List<RedemptionSuccessBean.ListBean.CartItemsBean> goods = group.getCartItems();
        // The ll_shetuan block is hidden for a shop with no cart items and shown otherwise; both
        // branches are needed because rows are recycled.
        if (goods == null || goods.size() == 0) {
            groupViewHolder.ll_shetuan.setVisibility(View.GONE);
        }else {
            groupViewHolder.ll_shetuan.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    static class ChildViewHolder {
        @InjectView(R.id.iv_photo)
        ImageView iv_photo;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_price_value)
        TextView tv_price_value;
        @InjectView(R.id.text_count)
        TextView text_count;
        @InjectView(R.id.rl_user_leave_message)
        RelativeLayout rl_user_leave_message;
        @InjectView(R.id.et_user_input)
        EditText et_user_input;
        @InjectView(R.id.text_straight)
        TextView text_straight;
        @InjectView(R.id.text_kucun)
        TextView text_kucun;

        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * tvStoreName and tv_store_name are bound to the same view, as are imgHeadView and
     * img_head_view. getGroupView uses only the first name of each pair.
     */
    static class GroupViewHolder {
        @InjectView(R.id.tv_store_name)
        TextView tvStoreName;
        @InjectView(R.id.img_head_view)
        ImageView imgHeadView;
        @InjectView(R.id.ll_shetuan)
        RelativeLayout ll_shetuan;
        @InjectView(R.id.tv_store_name)
        TextView tv_store_name;
        @InjectView(R.id.img_head_view)
        ImageView img_head_view;

        GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * carts must hold an entry at selectedIndex: index 1 needs at least two carts, or get throws
     * IndexOutOfBoundsException. This method does not notify the list; setStockIds does.
     */
    public void setCartData(List<RedemptionSuccessBean> carts, int selectedIndex) {
        this.carts = carts;
        this.selectedIndex = selectedIndex;
        groups = carts.get(selectedIndex).getList();
    }

    /**
     * Replaces both id lists and redraws every row, so stock notes and count colors follow the new
     * ids.
     */
    public void setStockIds(List<Integer> skuIds, List<Integer> specIds) {
        this.skuIds = skuIds;
        this.specIds = specIds;
        notifyDataSetChanged();
    }

    /**
     * Linear scan that compares each id's decimal text with the item's id. A null id never
     * matches, and an empty list returns false.
     */
    private static boolean containsId(List<Integer> ids, String id) {
        for (Integer value : ids) {
            if (String.valueOf(value).equals(id)) {
                return true;
            }
        }
        return false;
    }

    public interface CartActionListener {
        void onCartClick(View view, List<RedemptionSuccessBean> carts);
    }
    private CartActionListener cartListener;
    public void setCartListener(CartActionListener cartListener) {
        this.cartListener = cartListener;
    }

}
