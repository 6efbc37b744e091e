/*
 * Shows the items of one order as rows on a refund screen: a photo, name, count, spec text, price,
 * a status label and a select icon. Selection state lives on the item beans, so taps change the
 * beans and then call notifyDataSetChanged. Each bind then redraws every row and works out again
 * the shared select-all icon. The select-all layout, refund-all button and single refund button
 * belong to the host, and this adapter attaches their click listeners while binding. Their taps
 * therefore do nothing until at least one row has been bound. Refund requests leave through
 * OnRefundActionListener, set by its setter.
 */
package com.veltetra.h5.main_my.my_order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.bean.MyOrderRefundReq;
import com.veltetra.h5.utils.CommonUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ItemMyOrderRefundAdapter extends RecyclerView.Adapter<ItemMyOrderRefundAdapter.ItemViewHolder> {
    /**
     * Read in onBindViewHolder: 1 hides the row select icons, 0 shows them, and any other value
     * leaves their visibility untouched.
     */
    private int mode;
    /**
     * Shared by the bind pass, which recomputes it, and the select-all click, which flips it, so
     * it holds the result of the latest bind.
     */
    private boolean allSelected = false;
    private final LinearLayout selectAllLayout;
    private final ImageView selectAllIcon;
    private final Button refundAllButton;
    private final Button refundButton;
    private Context context;
    private List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> items;

    /**
     * Only tested against null: a non-null value switches the shown price from getPrice to
     * getPindanPrice.
     */
    private Object pindan;
    private String orderState;
    /**
     * The single callback receives one item id; the batch callback receives a new list built from
     * items whose refund state is "0".
     */
    public interface OnRefundActionListener {
        void onRefundSingle(String orderItemId);
        void onRefundBatch(List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> selectedItems);
    }

    private OnRefundActionListener refundListener;

    /**
     * The item list is stored as given and must not be null, since getItemCount reads its size.
     */
    public ItemMyOrderRefundAdapter(Context context,List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> items,
                                    int mode,ImageView selectAllIcon,LinearLayout selectAllLayout,Button refundAllButton,Button refundButton, String orderState) {
        this.context = context;
        this.items=items;
        this.mode = mode;
        this.selectAllLayout = selectAllLayout;
        this.selectAllIcon = selectAllIcon;
        this.refundAllButton=refundAllButton;
        this.refundButton=refundButton;
        this.orderState=orderState;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_refund_child, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Affects only rows bound after the call, so a notify is needed for rows already on screen.
     */
    public void setPindan(Object pindan) {
        this.pindan = pindan;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, final int position) {
        if (null==items || items.size()==0){
            return;
        }
        final MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean item = items.get(position);
        final List<MyOrderRefundReq.DatasBean.ContentBean.ItemTechBean> itemTech = item.getItemTech();
        String specName=item.getSpecName();
        String unit=item.getUnit();
        // Joins the showName of every entry in the first ItemTech, each followed by "; ". For
        // example, entries "Red" and "L" give "Red; L; ". The text is cleared first so a recycled
        // row keeps no old spec when the list is empty.
        if (itemTech!=null && itemTech.size()!=0){
            viewHolder.text_color_size.setVisibility(View.VISIBLE);
            viewHolder.text_color_size.setText("");
            MyOrderRefundReq.DatasBean.ContentBean.ItemTechBean itemTechBean = itemTech.get(0);
            if (itemTechBean!=null) {
                List<MyOrderRefundReq.DatasBean.ContentBean.ItemTechBean.ItemTechsBean> itemTechs = itemTechBean.getItemTechs();
                if (itemTechs!=null && itemTechs.size()!=0){
                    String showName="";
                    for (int i = 0; i <itemTechs.size() ; i++) {
                        MyOrderRefundReq.DatasBean.ContentBean.ItemTechBean.ItemTechsBean itemTechsBean = itemTechs.get(i);
                        showName=showName+itemTechsBean.getShowName()+"; ";
                    }
                    viewHolder.text_color_size.setText(showName);
                }
            }
        }else {
            viewHolder.text_color_size.setVisibility(View.GONE);
        }
        // Two URLs are built: a 10x10 variant of the icon and a sized one. loadImageRounded
        // receives both.
        final String imagUrl = "https://img.example"+item.getIcon()+"?imageView2/1/w/10/h/10";
        String imagUrl2 = CommonUtils.buildImageUrlWithSize(item.getIcon(), 330, 189, 189);
        CommonUtils.loadImageRounded(context,imagUrl2,imagUrl,viewHolder.ivPhoto);
        viewHolder.tvName.setText(item.getItemName());
        // Prefixes the quantity with "x", so 3 shows as "x3".
        viewHolder.text_count.setText("x"+item.getNum());
        // 订单状态为 "7" 时：隐藏单价标签，显示米币金额
        if (!TextUtils.isEmpty(orderState) && orderState.equals("7")) {
            viewHolder.tvPriceKey.setVisibility(View.GONE);
            viewHolder.tvPriceValue.setText(item.getPrice() + "米币");
        } else {
            // 其他状态：显示单价
            viewHolder.tvPriceKey.setVisibility(View.VISIBLE);

            // The price comes from getPrice or getPindanPrice, and its suffix is specName when
            // that is non-empty, else unit. For example, price 12, empty spec and unit "kg" give
            // "12/kg".
            if (pindan == null) {
                if (TextUtils.isEmpty(specName)) {
                    viewHolder.tvPriceValue.setText(item.getPrice() + "/" + unit);
                } else {
                    viewHolder.tvPriceValue.setText(item.getPrice() + "/" + specName);
                }
            } else {
                if (TextUtils.isEmpty(specName)) {
                    viewHolder.tvPriceValue.setText(item.getPindanPrice() + "/" + unit);
                } else {
                    viewHolder.tvPriceValue.setText(item.getPindanPrice() + "/" + specName);
                }
            }
        }
        //需要通过退款状态跟选择状态进行进行判断
        final boolean isSelect = item.getIsSelect();
        // Kept as a final local so the select click can check the end time when it fires.
        final String endTime = item.getEndTime();
        boolean refundable = false;
        // Only refund state "0" makes the row refundable, with a label and icon that follow the
        // item state and isSelect. States "1" and "2" always get the unclickable icon. A
        // ParseException from the date helpers skips the rest of this block, including the
        // end-time check below.
        try {
            if (item.getRefundState().equals("0")){
                refundable=true;
                if (item.getItemState().equals("11")){
                    viewHolder.text_pice.setText("退款成功");
                }else {
                    viewHolder.text_pice.setText(CommonUtils.getCompactDateTime(item.getEndTime())+"截团");
                }
                if (isSelect){
                    viewHolder.ivSelect.setImageResource(R.drawable.xuanzhong);
                }else {
                    viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_bg);
                }
                refundable=true;
            }else {
                if (item.getRefundState().equals("1")){
                    viewHolder.text_pice.setText("退款待处理");
                    viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
                }else if (item.getRefundState().equals("2")){
                    if (item.getItemState().equals("11") || item.getItemState().equals("10")){
                        viewHolder.text_pice.setText("退款成功");
                        viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
                    }else {
                        viewHolder.text_pice.setText(CommonUtils.getCompactDateTime(item.getEndTime())+"截团");
                        viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
                    }
                }
                refundable=false;
            }
            // Once the end time has passed, the icon becomes unclickable whatever the refund
            // state; the click handler repeats this time check.
            if (Long.parseLong(CommonUtils.toTimestampMillis(item.getEndTime())) <= System.currentTimeMillis()) {
                viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (mode == 1) {
            viewHolder.ivSelect.setVisibility(View.GONE);

        } else if (mode == 0) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        }
        //判断可退款的商品是否全部选中
        allSelected=false;
        for (int i = 0; i < items.size(); i++) {
            MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean childItem = items.get(i);
            boolean select = childItem.getIsSelect();
            if (childItem.getRefundState().equals("0") && isBeforeEnd(childItem.getEndTime())){
                if (!select) {
                    allSelected=false;
                    break;
                } else {
                    allSelected=true;
                }
            }
        }
        if (allSelected) {
            selectAllIcon.setBackgroundResource(R.drawable.xuanzhong);

        } else {
            selectAllIcon.setBackgroundResource(R.drawable.gouwuche_unselect_bg);
        }
        // A tap first looks for any item that is both before its end time and in refund state "0".
        // If there is none, it shows a toast and changes nothing.
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = false;
                for (int i = 0; i < items.size(); i++) {
                    MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean item = items.get(i);
                    try {
                        if (Long.parseLong(CommonUtils.toTimestampMillis(item.getEndTime())) > System.currentTimeMillis()) {
                            if (item.getRefundState().equals("0")){
                                flag = true;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (flag) {
                    // Flipping starts from the value the latest bind computed, so the tap inverts
                    // what the select-all icon currently shows.
                    allSelected = !allSelected;
                    if (allSelected) {
                        // The select loop changes only items with refund state "0"; the deselect
                        // loop filters only on end time.
                        for (int i = 0; i < items.size(); i++) {
                            MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean item = items.get(i);
                            try {
                                if (Long.parseLong(CommonUtils.toTimestampMillis(item.getEndTime())) > System.currentTimeMillis() && item.getRefundState().equals("0")) {
                                    item.setIsSelect(true);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        for (int i = 0; i < items.size(); i++) {
                            MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean item = items.get(i);
                            try {
                                if (Long.parseLong(CommonUtils.toTimestampMillis(item.getEndTime())) > System.currentTimeMillis()) {
                                    item.setIsSelect(false);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Rebinding every row also recomputes allSelected and the select-all icon from
                    // the updated beans.
                    notifyDataSetChanged();
                }else {
                    CommonUtils.showToast(context,"暂无可退款的商品");
                }
            }
        });
        // A final copy of this row's refundable result, so the click listener can read it.
        final boolean selectable = refundable;
        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Toggles against the isSelect captured at bind time. notifyDataSetChanged
                    // rebinds the row, which refreshes that captured value before the next tap.
                    if (Long.parseLong(CommonUtils.toTimestampMillis(endTime)) > System.currentTimeMillis()) {
                        if (selectable) {
                            item.setIsSelect(!isSelect);
                            notifyDataSetChanged();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // Collects every item in refund state "0", whatever its isSelect value or end time, and
        // hands the new list to onRefundBatch.
        refundAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refundListener != null) {
                    List<MyOrderRefundReq.DatasBean.ContentBean.OrderItemsBean> list = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getRefundState().equals("0")){
                            list.add(items.get(i));
                        }
                }
                    refundListener.onRefundBatch(list);
                }
            }
        });
        // 单个退款按钮
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refundListener != null) {
                    // This listener is replaced on every bind, so position is the one from the
                    // most recently bound row.
                    refundListener.onRefundSingle(items.get(position).getId());
                }
            }
        });




    }

    /**
     * The comparison is strict, so an end time equal to now counts as ended. A parse failure also
     * returns false, which treats the item as ended.
     */
    private boolean isBeforeEnd(String endTime) {
        try {
            return Long.parseLong(CommonUtils.toTimestampMillis(endTime)) > System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Until a listener is set, taps on the refund-all and single refund buttons do nothing.
     */
    public void setOnRefundActionListener(OnRefundActionListener listener) {
        this.refundListener = listener;
    }

    /**
     * The fields are package-visible so the generated injector can assign them. ButterKnife.inject
     * in the constructor fills them from the row view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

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
        @InjectView(R.id.view)
        View view;
        @InjectView(R.id.view_last)
        View viewLast;
        @InjectView(R.id.text_pice)
        TextView text_pice;
        @InjectView(R.id.text_color_size)
        TextView text_color_size;
        @InjectView(R.id.text_count)
        TextView text_count;

        /**
         * Injection runs once per holder, and recycled holders keep the same view references.
         */
        public ItemViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.inject(this,view);
        }
    }
}
