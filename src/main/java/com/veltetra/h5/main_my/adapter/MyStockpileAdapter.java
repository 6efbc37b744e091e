/*
 * Backs a two-level expandable list of stockpiled goods: each group is one ContentBean carrying
 * its owner's avatar, nickname and status, and its children are that group's order items.
 * Selection lives in the beans' isSelect and isSelect_shop flags and in the adapter's allSelected
 * field. Group, child and select-all clicks change those flags, then notifyDataSetChanged and
 * refreshSelectState redraw the list and report the new state to the SelectionListener. The list
 * shows nothing until setData supplies stockpileGroups. Submitting a partial selection copies the
 * selected, unrefunded items, fetches a tips text over HTTP, shows it in a dialog and passes the
 * copies to the ActionListener on confirm.
 */
package com.veltetra.h5.main_my.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.main_my.my_stockpile.bean.MyStockpileReq;
import com.veltetra.h5.main_sami.bean.LuckyHelpReq;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Purpose:我的备货 adapter
 */

public class MyStockpileAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LinearLayout selectAllLayout;//全选按钮
    private final ImageView selectAllIcon;//全选后的图标
    private final Button submitButton;//结算按钮
    /**
     * Backing data supplied by setData. The adapter keeps this reference and edits the beans'
     * selection flags in place, so the caller's list sees every change.
     */
    private List<MyStockpileReq.DatasBean.ContentBean> stockpileGroups;
    /**
     * True when every state "3" item is selected. The select-all button toggles it,
     * refreshSelectState recomputes it, and it is forwarded to both listeners.
     */
    private boolean allSelected;
    /**
     * When false, pressing submit with allSelected set skips the tips request and calls onSubmit
     * with null data.
     */
    private boolean isSpecialMode;
    /**
     * Selection clicks on groups, children and select-all act only while this is 0.
     */
    private int mode;
    /**
     * Shared by all group rows: both getGroupView and the group click handler overwrite it, so it
     * only holds the result of the most recent computation.
     */
    private boolean isSelectable = true;
    /**
     * These listeners are set through the setters at the end of the class, and each use is
     * null-checked.
     */
    private ActionListener actionListener;
    private QuantityListener quantityListener;
    private SelectionListener selectionListener;
    private double totalPrice;//总计

    /**
     * The three bottom-bar views belong to the host screen; getGroupView attaches the select-all
     * and submit click handlers to them.
     */
    public MyStockpileAdapter(Context context, LinearLayout selectAllLayout, ImageView selectAllIcon, Button submitButton) {
        this.context = context;
        this.selectAllLayout = selectAllLayout;
        this.selectAllIcon = selectAllIcon;
        this.submitButton = submitButton;

    }

    @Override
    public int getGroupCount() {

        // Returns 0 while no data has been set or the list is empty.
        if (stockpileGroups != null && stockpileGroups.size() > 0) {
            return stockpileGroups.size();
        }

        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Returns 0 for a group whose cb_orderItems is null or empty.
        if (stockpileGroups.get(groupPosition).getCb_orderItems() != null && stockpileGroups.get(groupPosition).getCb_orderItems().size() > 0) {
            return stockpileGroups.get(groupPosition).getCb_orderItems().size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stockpileGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return stockpileGroups.get(groupPosition).getCb_orderItems().get(childPosition);
    }

    /**
     * Positions double as ids. hasStableIds returns false because these ids shift whenever the
     * list changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds one group header, reusing the holder kept in the view's tag. It also re-registers the
     * shared select-all and submit handlers each time any header is drawn. Those handlers read
     * only adapter fields, so whichever registration is latest behaves the same.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Rows are inflated without a parent, and the holder is stored in the tag so later
            // binds reuse the looked-up views.
            convertView = View.inflate(context, R.layout.item_my_stockpile_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyStockpileAdapter.GroupViewHolder) convertView.getTag();
        }
        // groupItem, cb_userId and cb_userType are captured by the click handlers below, which run
        // after this bind returns.
        final MyStockpileReq.DatasBean.ContentBean groupItem = stockpileGroups.get(groupPosition);
        groupItem.getCb_id();
        String cb_nickname = groupItem.getCb_nickname();
        String cb_headimg = groupItem.getCb_headimg();
        final String cb_userId=groupItem.getCb_userId();
        final String cb_userType=groupItem.getCb_userType();
        groupItem.getGroupType();
        List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> cb_orderItems = groupItem.getCb_orderItems();


        // A headimg containing "http" is used unchanged for both images. Anything else is treated
        // as a path on the image host, with a processing query added only to the thumbnail URL.
        if (cb_headimg != null && cb_headimg.contains("http")) {
            CommonUtils.loadAvatarImage(context, cb_headimg, cb_headimg, holder.imgHeadView);
        } else {
            String imageUrl = "https://sami-1256315447.picgz.myqcloud.com" + cb_headimg + "?imageMogr2/iradius/5";
            String originalUrl = "https://sami-1256315447.file.myqcloud.com" + cb_headimg;
            CommonUtils.loadAvatarImage(context, originalUrl, imageUrl, holder.imgHeadView);
        }

        // A null nickname is replaced by empty text, so a recycled header does not keep another
        // group's name.
        if (cb_nickname != null) {
            holder.tvStoreName.setText(cb_nickname);
        } else {
            holder.tvStoreName.setText("");
        }

        // The header status comes from the first item only. Codes other than the six handled here
        // set no text.
        if (cb_orderItems != null && cb_orderItems.size() != 0) {
            String oib_itemState = cb_orderItems.get(0).getOib_itemState();
            if (oib_itemState != null) {
                if (oib_itemState.equals("0"))  {//未到货
                    holder.text_type.setText("未到货");
                } else if (oib_itemState.equals("1")) {
                    holder.text_type.setText("已到货");
                } else if (oib_itemState.equals("2")) {
                    holder.text_type.setText("已发货");
                } else if (oib_itemState.equals("3")) {//已到货（可发货）
                    holder.text_type.setText("可发货");
                } else if (oib_itemState.equals("4")) {//已配送
                    holder.text_type.setText("已配送");
                } else if (oib_itemState.equals("5")) {//到货异常
                    holder.text_type.setText("到货异常");
                }

            } else {
                holder.text_type.setVisibility(View.GONE);
            }
        }
        //根据商品状态和选中情况刷新店铺的选择状态
        for (int i = 0; i < cb_orderItems.size(); i++) {
            MyStockpileReq.DatasBean.ContentBean.OrderItemsBean orderItemsBean = cb_orderItems.get(i);
            String oib_itemState = orderItemsBean.getOib_itemState();
            // isSelectable is rewritten for each item visited, so it ends up describing the item
            // the loop stops on: the first unselected item, or the last item when all are
            // selected. Example: states "3" and "0", both selected, give false from the "0" item.
            if (oib_itemState.equals("0") || oib_itemState.equals("1") || oib_itemState.equals("2")||oib_itemState.equals("5")) {//订单状态若为未到货或者已到货则无法进行一下操作
                isSelectable = false;
            } else {
                isSelectable = true;
            }

            // The group flag becomes true only when every item is selected. An empty item list
            // leaves the stored flag unchanged.
            if(!orderItemsBean.getIsSelect()){//若有一个商品未选中，则店铺为未选中
                groupItem.setIsSelect_shop(false);
                break;
            }else {
                groupItem.setIsSelect_shop(true);
            }
        }

        // Captured for the click handler below, which toggles relative to this bind-time value.
        final boolean isSelected = groupItem.getIsSelect_shop();

        if (isSelectable) {//待发货可进行选择操作
            if (isSelected) {
                holder.ivSelect.setImageResource(R.drawable.xuanzhong);
            } else {
                holder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_bg);
            }
        } else {//选择按钮为灰色
            holder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
        }

        //group点击即可以全部选中
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the bind step, the click enables the group when any item has a state
                // outside 0, 1, 2 and 5. Example: a single "3" or "4" item among "0" items is
                // enough.
                for (int i = 0; i < cb_orderItems.size(); i++) {//有可发货的商品时，才能进行操作
                    MyStockpileReq.DatasBean.ContentBean.OrderItemsBean orderItemsBean = cb_orderItems.get(i);
                    String oib_itemState = orderItemsBean.getOib_itemState();
                    if (!oib_itemState.equals("0") && !oib_itemState.equals("1") && !oib_itemState.equals("2") && !oib_itemState.equals("5")) {
                        isSelectable = true;
                        break;
                    } else {
                        isSelectable = false;
                    }
                }
                // Toggling a group sets every item to the opposite of the group's bind-time flag,
                // including items in greyed states. It then redraws the list and recomputes the
                // select-all state.
                if (mode == 0 && isSelectable) {//mode为0时才可操作
                    //单个group  全选与全不选操作
                    groupItem.setIsSelect_shop(!isSelected);
                    List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> cbOrderItems = groupItem.getCb_orderItems();
                    for (int i = 0; i < cbOrderItems.size(); i++) {
                        cbOrderItems.get(i).setIsSelect(!isSelected);
                    }
                    notifyDataSetChanged();
                    refreshSelectState();
                }
            }
        });
        /*
            底部选择功能
         */
        //底部全选
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {//mode为0时才可点击
                    // Each press flips allSelected first, and the branch then applies the new
                    // value to the state "3" items of every group.
                    allSelected = !allSelected;
                    if (allSelected) {//若未选中则选择全部
                        for (int j = 0; j < stockpileGroups.size(); j++) {
                            List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> cb_orderItems = stockpileGroups.get(j).getCb_orderItems();
                            for (int k = 0; k < cb_orderItems.size(); k++) {
                                MyStockpileReq.DatasBean.ContentBean.OrderItemsBean orderItemsBean = cb_orderItems.get(k);
                                String oib_itemState = orderItemsBean.getOib_itemState();
                                // Only state "3" items are switched; items in other states keep
                                // their flag whichever way the toggle goes.
                                if (oib_itemState.equals("3")) {//可发货商品才可操作全选按钮
                                    orderItemsBean.setIsSelect(true);
                                }
                            }
                        }
                    } else {//未选中则移除全部选择
                        for (int j = 0; j < stockpileGroups.size(); j++) {
                            List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> cb_orderItems = stockpileGroups.get(j).getCb_orderItems();
                            for (int k = 0; k < cb_orderItems.size(); k++) {
                                MyStockpileReq.DatasBean.ContentBean.OrderItemsBean orderItemsBean = cb_orderItems.get(k);
                                String oib_itemState = orderItemsBean.getOib_itemState();
                                if (oib_itemState.equals("3")) {//可发货商品才可操作全选按钮
                                    orderItemsBean.setIsSelect(false);
                                }
                            }
                        }

                    }
                    notifyDataSetChanged();
                    final List<MyStockpileReq.DatasBean.ContentBean> selectedItems = getSelectedItems(stockpileGroups);
                    // If nothing is selected after selecting all, only a toast is shown. The icon
                    // and listener are skipped, while allSelected stays true.
                    if (allSelected) {
                        if (selectedItems == null || selectedItems.size() == 0) {//没有可发货的商品时提示
                            CommonUtils.showToast(context,"暂无可发货的商品");
                        } else {
                            selectAllIcon.setBackgroundResource(R.drawable.xuanzhong);
                            if (selectionListener != null) {
                                selectionListener.onSelectionChanged(stockpileGroups, allSelected);
                            }
                        }

                    } else {
                        selectAllIcon.setBackgroundResource(R.drawable.gouwuche_unselect_bg);
                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(stockpileGroups, allSelected);
                        }
                    }
                }
            }
        });
        //点击提交按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<MyStockpileReq.DatasBean.ContentBean> selectedItems = getSelectedItems(stockpileGroups);

                // With everything selected and special mode off, submission goes straight to
                // onSubmit with null data and no tips dialog. Otherwise at least one group must
                // have a selected item to reach the tips request; if none does, a hint dialog asks
                // the user to pick items.
                if (allSelected && !isSpecialMode) {

                    //无需请求提示语
                    if (actionListener != null) {
                        actionListener.onSubmit(null, true);
                    }
                } else {
                    if (selectedItems != null && selectedItems.size() > 0) {//判断提交的内容是否有选择

                        //1、请求提示语  2、弹窗   3、提交
                        requestPostageTips(selectedItems);

                    } else {
                        showSelectHintDialog();
                    }
                }


            }
        });
        //头像点击
        holder.imgHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPersonalDetails(cb_userId,cb_userType);
            }
        });
        //昵称点击
        holder.tvStoreName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPersonalDetails(cb_userId,cb_userType);
            }
        });


        return convertView;
    }

    /**
     * Purpose:选择提示按钮弹框
     */
    private void showSelectHintDialog() {
        // Shows a one-button hint dialog that touching outside does not dismiss, and that
        // keyListener keeps open on a normal back press. The cancel button and its divider are
        // hidden, so only the confirm button closes it.
        final View dialogView = View.inflate(context, R.layout.dialog_two_btn, null);
        final CenterDialog dialog = new CenterDialog(context,
                0, 0, dialogView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = dialogView.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = dialogView.findViewById(R.id.tv_logout_cancel);
        View view_line = dialogView.findViewById(R.id.view_line);
        tv_message.setText("选择可发货的商品");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_logout_cancel.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }

    /**
     * Recomputes allSelected from state "3" items only, stopping at the first unselected one; when
     * no such item exists, the previous value is kept. Example: "3" selected, "4" unselected and
     * "3" selected give true. The icon and the SelectionListener are then refreshed with the whole
     * list.
     */
    private void refreshSelectState() {
        out_loop:
        for (int j = 0; j < stockpileGroups.size(); j++) {
            List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> cb_orderItems = stockpileGroups.get(j).getCb_orderItems();
            //如果有其中一个有未选中的则全选按钮变为未选中状态
            for (int k = 0; k < cb_orderItems.size(); k++) {
                MyStockpileReq.DatasBean.ContentBean.OrderItemsBean orderItemsBean = cb_orderItems.get(k);
                boolean select = orderItemsBean.getIsSelect();
                String oib_itemState = orderItemsBean.getOib_itemState();
                if (oib_itemState.equals("3")) {//可发货商品才计入全选状态
                    if (!select) {
                        allSelected = false;
                        // The labelled break leaves both loops at the first unselected shippable
                        // item, so the flag stays false.
                        break out_loop;
                    } else {
                        allSelected = true;
                    }
                }
            }
        }

        if (allSelected) {
            selectAllIcon.setBackgroundResource(R.drawable.xuanzhong);
        } else {
            selectAllIcon.setBackgroundResource(R.drawable.gouwuche_unselect_bg);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(stockpileGroups, allSelected);
        }
    }

    /**
     * Binds one order item row and registers click handlers. These handlers capture this item, its
     * group, and the bind-time isSelected and greyed values.
     */
    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_stockpile_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final MyStockpileReq.DatasBean.ContentBean groupItem = stockpileGroups.get(groupPosition);
        groupItem.getIsSelect_shop();
        groupItem.getGroupType();
        // Each bind reads the item fresh from stockpileGroups. After notifyDataSetChanged, the row
        // therefore reflects flags changed by earlier clicks.
        final MyStockpileReq.DatasBean.ContentBean.OrderItemsBean orderItemsBean = groupItem.getCb_orderItems().get(childPosition);
        String oib_icon = orderItemsBean.getOib_icon();//图片
        final String oib_id = orderItemsBean.getOib_id();
        String oib_itemName = orderItemsBean.getOib_itemName();//商品名字
        String oib_price = orderItemsBean.getOib_price();//商品价格
        final String specName=orderItemsBean.getSpecName();
        String oib_num = orderItemsBean.getOib_num();//商品编辑购买数量
        final boolean isSelected = orderItemsBean.getIsSelect();//商品选中状态
        String oib_num_count = orderItemsBean.getOib_num();//商品数量
        final String arrivalDate = orderItemsBean.getArrivalDate();//到货时间
        final String readyDate = orderItemsBean.getReadyDate();//初次备货时间
        final String productType = orderItemsBean.getProductType();//商品类型
        final int stockDays = orderItemsBean.getStockDays();//囤货天数（天）
        final String oib_itemState = orderItemsBean.getOib_itemState();
        String oib_refundState = orderItemsBean.getOib_refundState();

        // The thumbnail adds a crop query to the host path. The full-image URL comes from
        // CommonUtils.buildImageUrlWithSize.
        String imageUrl = "https://sami-1256315447.picgz.myqcloud.com" + oib_icon + "?imageMogr2/crop/10x10/gravity/center";
        String originalUrl = CommonUtils.buildImageUrlWithSize(oib_icon, 330, 189, 189);
        CommonUtils.loadImageRounded(context, originalUrl, imageUrl, holder.ivPhoto);

        // The name color is reset to the default here; the state "3" branch below may turn it red
        // for long-stocked items.
        if (oib_itemName != null) {
            holder.tvName.setText(oib_itemName);
            holder.tvName.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.tvName.setText("");
        }

        // Example: price "12.5" with specName "box" shows "12.5/box"; with an empty specName and
        // unit "kg" it shows "12.5/kg".
        if (oib_price != null) {
            if(TextUtils.isEmpty(specName)) {
                holder.tvPriceValue.setText(oib_price + "/" + orderItemsBean.getOib_unit());
            }else{
                holder.tvPriceValue.setText(oib_price + "/"+specName);
            }

        } else {
            holder.tvPriceValue.setText("");
        }

        if (oib_num != null) {
            holder.tvEditBuyNumber.setText(oib_num);
        } else {
            holder.tvEditBuyNumber.setText("");
        }

       // oib_num fills both the edit field and the count label; for example, "3" shows as "x3".
       if(oib_num_count!=null){
           holder.text_count.setText("x" + oib_num_count);
       }else {
           holder.text_count.setText("");
        }



        // Every non-null state makes the label visible again, undoing a GONE left on a recycled
        // row. States 0, 2, 4 and 5 hide the date line.
        if (oib_itemState != null) {
            holder.text_yure.setVisibility(View.VISIBLE);
            if (oib_itemState.equals("0"))  {//未到货
                holder.text_yure.setText("未到货");
                holder.text_yure.setBackgroundResource(R.drawable.gouwuche_yure_bg);
                holder.tv_time.setVisibility(View.GONE);
            } else if (oib_itemState.equals("1")) {
                holder.text_yure.setText("已到货");
                holder.text_yure.setBackgroundResource(R.drawable.gouwuche_yure_bg);
                // The arrival line appears only when arrivalDate is non-empty.
                if (!TextUtils.isEmpty(arrivalDate)) {
                    holder.tv_time.setVisibility(View.VISIBLE);
                    holder.tv_time.setText(arrivalDate + "到货");//到货时间
                } else {
                    holder.tv_time.setVisibility(View.GONE);
                }
            } else if (oib_itemState.equals("2")) {
                holder.text_yure.setText("已发货");
                holder.text_yure.setBackgroundResource(R.drawable.gouwuche_yure_bg);
                holder.tv_time.setVisibility(View.GONE);
            } else if (oib_itemState.equals("3")) {//已到货（可发货）
                // For a shippable item the label follows the refund state: "0" shippable, "1"
                // refunding, "2" refunded. Other refund values leave the text unchanged.
                if (oib_refundState.equals("0")) {
                    holder.text_yure.setText("可发货");
                } else if (oib_refundState.equals("1")) {
                    holder.text_yure.setText("退款中");
                } else if (oib_refundState.equals("2")) {
                    holder.text_yure.setText("已退款");
                }
                holder.text_yure.setBackgroundResource(R.drawable.gouwuche_yure_kefahuo_bg);

                if (!TextUtils.isEmpty(readyDate)) {
                    holder.tv_time.setVisibility(View.VISIBLE);
                    String currentDate = CommonUtils.formatDate(System.currentTimeMillis());
                    try {
                        CommonUtils.getMillisBetween(
                                currentDate, readyDate);
                        // The name turns red only once stockDays reaches 358. Example: 400 gives
                        // red, while 100 gives the default color.
                        if (stockDays >0&&stockDays>= 358) {
                            holder.tvName.setTextColor(Color.parseColor("#f85f5f"));
                        } else {
                            holder.tvName.setTextColor(Color.parseColor("#333333"));
                        }
                        // With a non-negative stockDays, only the part of readyDate before its
                        // first space is shown, followed by the day count. A negative value shows
                        // the full readyDate without a count.
                        if (stockDays >= 0) {//是否有囤货日期显示
                            holder.tv_time.setText(readyDate.split(" ")[0] + "完成备货" + " 已囤货" + stockDays + "天");//初次备货时间
                        } else {
                            holder.tv_time.setText(readyDate + "完成备货");//初次备货时间
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    holder.tv_time.setVisibility(View.GONE);
                    holder.tvName.setTextColor(Color.parseColor("#333333"));
                }


            } else if (oib_itemState.equals("4")) {//已配送
                holder.text_yure.setText("已配送");
                holder.text_yure.setBackgroundResource(R.drawable.gouwuche_yure_bg);
                holder.tv_time.setVisibility(View.GONE);
            } else if (oib_itemState.equals("5")) {//到货异常
                holder.text_yure.setText("到货异常");
                holder.text_yure.setBackgroundResource(R.drawable.gouwuche_yure_bg);
                holder.tv_time.setVisibility(View.GONE);
            }
        } else {
            holder.text_yure.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
        }


        // greyed decides both the icon and whether the checkbox click below does anything. States
        // 0, 1, 2 and 5 are always greyed, and state 3 is greyed unless oib_refundState is "0".
        // Any other state, such as "4", is selectable.
        final boolean greyed;
        if (oib_itemState.equals("0") || oib_itemState.equals("1") || oib_itemState.equals("2")||oib_itemState.equals("5")) {//订单状态若为未到货或者已到货则无法进行一下操作
            greyed = true;
            holder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
        } else if (oib_itemState.equals("3")) {
            // Example: state "3" with refund "1" is greyed and shows the unclickable icon; with
            // refund "0", the icon follows isSelected.
            greyed = !oib_refundState.equals("0");
            if (oib_refundState.equals("0")) {
                if (isSelected) {
                    holder.ivSelect.setImageResource(R.drawable.xuanzhong);
                } else {
                    holder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_bg);
                }
            } else {
                holder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
            }
        } else {
            greyed = false;
            if (isSelected) {
                holder.ivSelect.setImageResource(R.drawable.xuanzhong);
            } else {
                holder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_bg);
            }
        }
        //点击放大显示图片
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets the full-size URLs of every item in this group, and
                // clickPosition makes it open at the tapped one. Example: tapping the second of
                // three items passes index 1.
                if (stockpileGroups != null && stockpileGroups.size() != 0) {
                    List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> cb_orderItems = stockpileGroups.get(groupPosition).getCb_orderItems();
                    ArrayList<String> listImg = new ArrayList<>();
                    for (int i = 0; i < cb_orderItems.size(); i++) {
                        listImg.add("https://sami-1256315447.file.myqcloud.com" + cb_orderItems.get(i).getOib_icon());
                    }
                    Intent intent = new Intent(context, BigImgActivity.class);
                    intent.putStringArrayListExtra("imgData", listImg);
                    intent.putExtra("clickPosition", childPosition);
                    context.startActivity(intent);
                }
            }
        });
        //child单个商品的按钮，自选中的按钮
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A greyed checkbox does not toggle.
                if (mode == 0 && !greyed) {//mode为0且勾选框未置灰时才可选择
                    orderItemsBean.setIsSelect(!isSelected);
                    // The condition holds when the item was selected before the click, meaning it
                    // is now deselected, so the group loses its selected flag. A click that
                    // selects leaves the group flag for getGroupView to recompute on the next
                    // redraw.
                    if (!isSelected == false) {
                        groupItem.setIsSelect_shop(false);
                    }
                    // Redrawing lets getGroupView recompute the group flag and icon from the new
                    // item flags, and refreshSelectState updates the select-all icon and listener.
                    notifyDataSetChanged();
                    refreshSelectState();
                }
            }
        });

        // The edit button shows rl_wancheng_btn and rl_jia_jan_view in place of the name and
        // text_pice. The done handler below reverses this.
        holder.imgEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tvName.setVisibility(View.INVISIBLE);
                holder.text_pice.setVisibility(View.INVISIBLE);
                holder.rl_wancheng_btn.setVisibility(View.VISIBLE);
                holder.rl_jia_jan_view.setVisibility(View.VISIBLE);
            }
        });
        holder.rl_wancheng_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reported number is the one typed in the edit field; the stored oib_num when
                // the field holds no number.
                int buyNum;
                try {
                    buyNum = Integer.valueOf(holder.tvEditBuyNumber.getText().toString().trim());
                } catch (NumberFormatException e) {
                    buyNum = Integer.valueOf(orderItemsBean.getOib_num());
                }
                holder.tvName.setVisibility(View.VISIBLE);
                holder.text_pice.setVisibility(View.VISIBLE);
                holder.rl_wancheng_btn.setVisibility(View.GONE);
                holder.rl_jia_jan_view.setVisibility(View.GONE);
                // Only the listener is told; the bean's oib_num is left as it was.
                if (quantityListener != null) {
                    quantityListener.onQuantityChanged(oib_id, buyNum);
                }

            }
        });

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // productType "9" opens the product screen with isLuckyBag set, and groupType "4"
                // opens a web page built from ApiUrls.webBaseUrl and the product id. Anything else
                // opens the product screen with channel "2". Both product paths need cb_productId
                // to parse as an int.
                if(!TextUtils.isEmpty(productType)&&productType.equals("9")){//福利购商品
                    Intent it = new Intent(context, PintuanMainActivity.class);
                    it.putExtra("id", Integer.parseInt(groupItem.getCb_productId()));
                    it.putExtra("isLuckyBag", true);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(it);
                }else  if(groupItem.getGroupType() != null&&groupItem.getGroupType().equals("4")){//秒杀标识
                    // Example: product id "15" gives webBaseUrl + "/smallproduct?id=15".
                    String fullUrl = ApiUrls.webBaseUrl + "/"+"smallproduct"+"?id="+groupItem.getCb_productId();
                    Intent mIntent = new Intent(SmApplication.getAppContext(),H5BannerActivity.class);
                    mIntent.putExtra("link", fullUrl);
                    context.startActivity(mIntent);
                }else {
                    Intent it = new Intent(context, PintuanMainActivity.class);
                    it.putExtra("id", Integer.parseInt(groupItem.getCb_productId()));
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    it.putExtra("channel","2");
                    context.startActivity(it);
                }

            }
        });



        // Only the last child of a group shows viewLast, and other rows hide it. Setting both
        // cases matters because rows are recycled across positions.
        if (childPosition == stockpileGroups.get(groupPosition).getCb_orderItems().size() - 1) {
            holder.viewLast.setVisibility(View.VISIBLE);
        } else {
            holder.viewLast.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returning false keeps the list from selecting child rows itself. All child interaction goes
     * through the listeners set in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Stores the list by reference along with the flags, redraws, then recomputes allSelected. The
     * passed isAllSelected therefore survives only when no state "3" item exists.
     */
    public void setData(List<MyStockpileReq.DatasBean.ContentBean> stockpileGroups, boolean isAllSelected, boolean isSpecialmode, int mode) {
        this.stockpileGroups = stockpileGroups;
        this.allSelected = isAllSelected;
        this.isSpecialMode = isSpecialmode;
        this.mode = mode;
        notifyDataSetChanged();
        refreshSelectState();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    static class GroupViewHolder {
        @InjectView(R.id.iv_select)
        ImageView ivSelect;
        @InjectView(R.id.tv_store_name)
        TextView tvStoreName;
        @InjectView(R.id.img_head_view)
        ImageView imgHeadView;

        @InjectView(R.id.text_type)
        TextView text_type;

        @InjectView(R.id.ll)
        RelativeLayout ll;

        /**
         * Binding requires every annotated id to be present in the header layout.
         */
        GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Item row views. getChildView's edit and done handlers toggle the name, text_pice,
     * rl_wancheng_btn and rl_jia_jan_view.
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
        EditText tvEditBuyNumber;
        @InjectView(R.id.iv_edit_add)
        ImageView ivEditAdd;
        @InjectView(R.id.view)
        View view;
        @InjectView(R.id.view_last)
        View viewLast;
        //修改数量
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

        @InjectView(R.id.tv_time)
        TextView tv_time;

        @InjectView(R.id.ll_item)
        LinearLayout ll_item;

        /**
         * Binding requires every annotated id to be present in the item layout.
         */
        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Opens the owner's profile in a new task, and friendId must parse as an int. A userType
     * containing "30" passes selectPosition 0; anything else passes 2.
     */
    private void startPersonalDetails(String friendId, String userType) {

        Intent it = new Intent(context, PersonalDetailsActivity.class);
        it.putExtra("userId", Integer.parseInt(friendId));
        it.putExtra("userType", userType);
        if (userType.contains("30")){
            it.putExtra("selectPosition", 0);
        }else {
            it.putExtra("selectPosition", 2);
        }
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);

    }

    /**
     * Shared by both dialogs: it consumes back key events with a repeat count of 0, so a normal
     * back press does not close them. Other keys pass through.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * 获取含有选中商品的店铺数据，每个店铺仅保留选中且未退款的商品
     */
    @NonNull
    private List<MyStockpileReq.DatasBean.ContentBean> getSelectedItems(List<MyStockpileReq.DatasBean.ContentBean> shoppingStyleContents) {
        // Builds new beans rather than returning the originals. A group is included when any of
        // its items is selected, and its copy keeps only items that are selected with refund state
        // "0". Example: items selected with refund "0", selected with refund "1", and unselected
        // give a copy holding just the first. A group whose only selected item is refunded still
        // appears, with an empty item list.
        List<MyStockpileReq.DatasBean.ContentBean> data = new ArrayList<>();
        for (int i = 0; i < shoppingStyleContents.size(); i++) {
            boolean isHaveSelectedGood = false;
            List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> cb_orderItems = shoppingStyleContents.get(i).getCb_orderItems();
            for (int k = 0; k < cb_orderItems.size(); k++) {
                MyStockpileReq.DatasBean.ContentBean.OrderItemsBean orderItemsBean = cb_orderItems.get(k);
                if (orderItemsBean.getIsSelect()) {
                    isHaveSelectedGood = true;
                    break;
                }
            }
            if (isHaveSelectedGood) {
                // The copy carries id, avatar, names, user type, product id, remark and user id;
                // other group fields keep their defaults.
                MyStockpileReq.DatasBean.ContentBean contentBean = new MyStockpileReq.DatasBean.ContentBean();
                contentBean.setCb_id(shoppingStyleContents.get(i).getCb_id());//id
                contentBean.setCb_headimg(shoppingStyleContents.get(i).getCb_headimg());//头像
                contentBean.setCb_username(shoppingStyleContents.get(i).getCb_username());//用户名称
                contentBean.setCb_userType(shoppingStyleContents.get(i).getCb_userType());//用户类型
                contentBean.setCb_nickname(shoppingStyleContents.get(i).getCb_nickname());//用户昵称
                contentBean.setCb_productId(shoppingStyleContents.get(i).getCb_productId());//商品id
                contentBean.setCb_remark(shoppingStyleContents.get(i).getCb_remark());//备注
                contentBean.setCb_userId(shoppingStyleContents.get(i).getCb_userId());

                List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> orderItemsBeanList = new ArrayList<>();
                List<MyStockpileReq.DatasBean.ContentBean.OrderItemsBean> cb_orderItems1 = shoppingStyleContents.get(i).getCb_orderItems();
                for (int j = 0; j < cb_orderItems1.size(); j++) {
                    MyStockpileReq.DatasBean.ContentBean.OrderItemsBean orderItemsBeanOne = cb_orderItems1.get(j);
                    if (orderItemsBeanOne.getIsSelect() &&
                            orderItemsBeanOne.getOib_refundState().equals("0")) {
                        MyStockpileReq.DatasBean.ContentBean.OrderItemsBean orderItemsBeanTwo = new MyStockpileReq.DatasBean.ContentBean.OrderItemsBean();
                        orderItemsBeanTwo.setOib_id(orderItemsBeanOne.getOib_id());//id
                        orderItemsBeanTwo.setIsSelect(orderItemsBeanOne.getIsSelect());//是否选中
                        orderItemsBeanTwo.setOib_icon(orderItemsBeanOne.getOib_icon());//商品图标
                        orderItemsBeanTwo.setOib_itemName(orderItemsBeanOne.getOib_itemName());//商品名字
                        orderItemsBeanTwo.setOib_itemState(orderItemsBeanOne.getOib_itemState());//商品备货状态
                        orderItemsBeanTwo.setOib_num(orderItemsBeanOne.getOib_num());//商品数量
                        orderItemsBeanTwo.setOib_price(orderItemsBeanOne.getOib_price());//商品价格
                        orderItemsBeanTwo.setOib_productId(orderItemsBeanOne.getOib_productId());//商品id
                        orderItemsBeanTwo.setOib_refundState(orderItemsBeanOne.getOib_refundState());//退款状态
                        orderItemsBeanTwo.setOib_type(orderItemsBeanOne.getOib_type());//商品类型
                        orderItemsBeanTwo.setOib_unit(orderItemsBeanOne.getOib_unit());//商品规格单位
                        orderItemsBeanTwo.setSpecName(orderItemsBeanOne.getSpecName());
                        orderItemsBeanTwo.setSkuSpecId(orderItemsBeanOne.getSkuSpecId());
                        orderItemsBeanList.add(orderItemsBeanTwo);//所包含的商品列表
                    }
                    // The same list object is assigned on every pass, so the copy ends holding all
                    // kept items.
                    contentBean.setCb_orderItems(orderItemsBeanList);

                }
                data.add(contentBean);
            }
        }


        return data;
    }
     /*
     请求提示语接口
     */
    public void requestPostageTips(final List<MyStockpileReq.DatasBean.ContentBean> data) {
        // Fetches the tips text with the stored access token and category "59". Only a ret of 0
        // with at least one row opens the confirm dialog, using the first row's content; any other
        // response ends the submission there. Request errors go to
        // CommonRedirectUtils.handleUnauthorized.
        OkHttpUtils.get()
                .url(ApiUrls.samiHelpAltUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("category", "59")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        LuckyHelpReq mJavaBean = gson.fromJson(response, LuckyHelpReq.class);
                        if (mJavaBean.getRet() == 0) {
                            List<LuckyHelpReq.DatasBean.RowsBean> rows = mJavaBean.getDatas().getRows();
                            if (rows != null && rows.size() != 0) {
                                String content = rows.get(0).getContent();
                                rows.get(0).getTitle();
                                showPostageDialog(content, data);
                            }
                        }

                    }
                });

    }

    /**
     * Shows the tips HTML in a WebView, adding an inline style to every <img tag that caps its
     * width at the container and keeps its aspect ratio. Confirm passes the copied selection and
     * the current allSelected to onSubmit before closing; cancel only closes.
     */
    private void showPostageDialog(String content, final List<MyStockpileReq.DatasBean.ContentBean> data) {
        final View dialogView = View.inflate(context, R.layout.dialog_postage_btn, null);
        final CenterDialog dialog = new CenterDialog(context,
                0, 0, dialogView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        TextView tv_logout_confirm = dialogView.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = dialogView.findViewById(R.id.tv_logout_cancel);

        WebView webView = dialogView.findViewById(R.id.webView);
        CommonRedirectUtils.configureWebView(context, webView);
        String newContent = content.replaceAll("<img", "<img style='max-width:100%;height:auto;'");
        webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onSubmit(data, allSelected);
                }

                dialog.dismiss();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /*
    Interfaces
     */
    public interface ActionListener {
        /**
         * data is null when submit is pressed with everything selected and special mode off;
         * otherwise it holds the copies from getSelectedItems.
         */
        void onSubmit(List<MyStockpileReq.DatasBean.ContentBean> data, boolean allSelected);

        void onClear();
    }

    public interface QuantityListener {
        /**
         * Receives the item's oib_id and the quantity typed for it.
         */
        void onQuantityChanged(String productId, int quantity);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setQuantityListener(QuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Receives the adapter's whole group list rather than a filtered one, plus the current
     * allSelected.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<MyStockpileReq.DatasBean.ContentBean> selectedItems, boolean allSelected);
    }

}
