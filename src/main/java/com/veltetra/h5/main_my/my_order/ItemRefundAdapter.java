/*
 * Shows the items of an order in a RecyclerView so the user can pick items to refund, and sends
 * refund requests out through OnRefundListener. Each bind fills one row: spec text, image, name,
 * price, count, a status label and a select icon chosen from the item's refund state, item state
 * and end time. The same bind also recomputes the shared allSelected flag and reattaches click
 * listeners to the row icon and to the host screen's select-all layout and two refund buttons.
 * Selection lives in each item's isSelect flag. Clicks change that flag and call
 * notifyDataSetChanged, and the rebinds that follow redraw every row from it.
 */
package com.veltetra.h5.main_my.my_order;

import android.content.Context;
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
import com.veltetra.h5.main_my.bean.RefundReq;
import com.veltetra.h5.utils.CommonUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ItemRefundAdapter extends RecyclerView.Adapter<ItemRefundAdapter.ItemViewHolder> {

    private Context context;
    private List<RefundReq.DatasBean.OrderItemsBean> orderItems;
    /**
     * Shared by all binds and by the select-all click. It drives the select-all icon and decides
     * whether the next select-all click selects or clears.
     */
    private boolean allSelected = false;
    /**
     * These four views belong to the hosting screen, not to any row; the adapter only sets their
     * icon and click listeners.
     */
    private final ImageView selectAllIcon;
    private final LinearLayout selectAllLayout;
    private final Button refundAllButton;
    private final Button refundItemButton;
    /**
     * Value 1 hides each row's select icon and 0 shows it; any other value leaves the icon's
     * visibility as the recycled view already had it.
     */
    private int mode;
    /**
     * Null until setListener is called; both refund buttons do nothing while it is null.
     */
    private OnRefundListener listener;


    /**
     * Implemented by the host; the batch callback gets a new list built at click time, the single
     * one gets just an item id.
     */
    public interface OnRefundListener {
        void onBatchRefund(List<RefundReq.DatasBean.OrderItemsBean> selectedItems); // 批量退款
        void onItemRefund(String itemId); // 单个退款
    }

    /**
     * Holds one row's views; the annotated fields are filled by the generated injector when
     * ButterKnife.inject runs in the constructor, before any bind uses them.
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

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Keeps the caller's list reference, not a copy, so changes the caller makes to the list show
     * after the next notify.
     */
    public ItemRefundAdapter(Context context, List<RefundReq.DatasBean.OrderItemsBean> orderItems, int mode,ImageView selectAllIcon, LinearLayout selectAllLayout, Button refundAllButton, Button refundItemButton  ) {
        this.context = context;
        this.orderItems = orderItems;

        this.mode = mode;
        this.selectAllLayout = selectAllLayout;
        this.selectAllIcon = selectAllIcon;
        this.refundAllButton = refundAllButton;
        this.refundItemButton = refundItemButton;
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund_child, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        // Guards the empty case; getItemCount already returns 0 then, so no row is bound.
        if (orderItems == null || orderItems.size() == 0) {
            return;
        }
        // 使用 position 获取对应的商品数据
        RefundReq.DatasBean.OrderItemsBean item = orderItems.get(position);
        // 获取规格
        List<RefundReq.DatasBean.ItemTechBean> itemTechList = item.getItemTech();
        if(itemTechList == null || itemTechList.size() == 0){
            viewHolder.text_color_size.setVisibility(View.GONE);
        }else{
            viewHolder.text_color_size.setVisibility(View.VISIBLE);

            // 获取第一个元素
            RefundReq.DatasBean.ItemTechBean firstItemTech = itemTechList.get(0);
            // Only the first spec group is shown, its entries' show names joined with "; " and a
            // trailing separator, e.g. names Red and XL give "Red; XL; ".
            if(firstItemTech != null){
                List<RefundReq.DatasBean.ItemTechBean.ItemTechsBean> itemTechs = firstItemTech.getItemTechs();
                if(itemTechs != null && itemTechs.size() != 0){
                    String text_color_size = "";
                    for(int i=0; i<itemTechs.size(); i++){
                        RefundReq.DatasBean.ItemTechBean.ItemTechsBean itemTechsBean = itemTechs.get(i);
                        String showName = itemTechsBean.getShowName();
                        text_color_size += showName+"; ";
                    }
                    viewHolder.text_color_size.setText(text_color_size);
                }
            }
        }

        // Two URLs are built from the same icon path, a small resized one here and a sized one
        // next, and both go to loadImageRounded with the row's photo view.
        String itemIconUrl = "https://images.example" + item.getItemIcon() + "?imageView2/1/w/10/h/10";

        String thumbnailUrl = CommonUtils.buildImageUrlWithSize(item.getItemIcon(),330,189, 189);
        CommonUtils.loadImageRounded(context, thumbnailUrl, itemIconUrl, viewHolder.ivPhoto);

        viewHolder.tvName.setText(item.getItemName());
        // Price and unit are joined by a slash, e.g. price 12.5 and unit box give "12.5/box"; the
        // count gets an x prefix, e.g. 3 gives "x3".
        viewHolder.tvPriceValue.setText(item.getItemPrice() + "/" + item.getItemUnit());
        viewHolder.text_count.setText("x"+item.getItemNum());


        // isSelect and endTime are kept as bind-time values; the row's click handler reads these,
        // not the item's later state.
        boolean isSelect = item.getIsSelect();
        String endTime = item.getEndTime();
        boolean isButtonRefund = false;
        // 判断是否可以退款
        try {
            // Refund state "0" makes the row refundable and shows the icon from isSelect; "1" and
            // "2" show the unclickable icon and leave it not refundable; any other state leaves
            // the label and icon as the recycled view had them. A ParseException anywhere in this
            // block skips the rest of it, including the expiry check below.
            if (item.getItemRefundState().equals("0")) {

                isButtonRefund = true;
                if(item.getItemState().equals("0")){
                    viewHolder.text_pice.setText(CommonUtils.getCompactDateTime(item.getEndTime()) + "截团");
                }else if(item.getItemState().equals("11")){
                    viewHolder.text_pice.setText("退款成功");
                }else{
                    viewHolder.text_pice.setText(CommonUtils.getCompactDateTime(item.getEndTime()) + "截团");
                }



                if(isSelect){
                    viewHolder.ivSelect.setImageResource(R.drawable.xuanzhong);
                }else{
                    viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_bg);
                }
                isButtonRefund = true;
            }else  if (item.getItemRefundState().equals("1")) {

                viewHolder.text_pice.setText("退款待处理");
                viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
                isButtonRefund = false;
            }else if (item.getItemRefundState().equals("2")) {
                viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);

                if(item.getItemState().equals("0")){
                    viewHolder.text_pice.setText(CommonUtils.getCompactDateTime(item.getEndTime()) + "截团");
                }else if(item.getItemState().equals("11") || item.getItemState().equals("10")){

                    viewHolder.text_pice.setText("退款成功");
                    viewHolder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
                    isButtonRefund = false;
                }else{
                    viewHolder.text_pice.setText(CommonUtils.getCompactDateTime(item.getEndTime()) + "截团");
                    isButtonRefund = false;
                }
            }
            // 当前时间
            long currentTimeMillis = System.currentTimeMillis();
            // toTimestampMillis returns the end time as a decimal string on the same millisecond
            // scale as currentTimeMillis, so it is parsed and compared directly.
            long endTimestamp = Long.parseLong(CommonUtils.toTimestampMillis(item.getEndTime()));

            // 已截团的商品不可选
            if (endTimestamp <= currentTimeMillis) {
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


        // Only unexpired items in refund state "0" decide the select-all flag. It becomes true when all of
        // them are selected, becomes false at the first unselected one, and keeps its earlier
        // value if no such item exists.
        for (int i = 0; i < orderItems.size(); i++) {
            RefundReq.DatasBean.OrderItemsBean orderItemsBean = orderItems.get(i);
            boolean s = orderItemsBean.getIsSelect();
            String itemRefundState = orderItemsBean.getItemRefundState();
            // isExpired treats an unparseable end time as expired, so such items never affect the
            // flag.
            if(itemRefundState.equals("0") && !isExpired(orderItemsBean)){
                if(!s){
                    allSelected = false;
                    break;
                }else{
                    allSelected = true;
                }
            }
        }
        // The select-all icon is changed via its background, while row icons use setImageResource.
        if(allSelected){
            selectAllIcon.setBackgroundResource(R.drawable.xuanzhong);
        }else{
            selectAllIcon.setBackgroundResource(R.drawable.gouwuche_unselect_bg);
        }

        // 实现点击全选的逻辑
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Becomes true when at least one item is both unexpired and in refund state "0";
                // items whose end time fails to parse are skipped.
                boolean selectAll = false;

                for (int i = 0; i < orderItems.size(); i++) {
                    RefundReq.DatasBean.OrderItemsBean orderItemsBean = orderItems.get(i);
                    try {
                        long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
                        long endTimestamp = Long.parseLong(CommonUtils.toTimestampMillis(orderItemsBean.getEndTime()));
                        if (endTimestamp > currentTimeMillis && orderItemsBean.getItemRefundState().equals("0")) {
                            selectAll = true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                // With eligible items the click flips allSelected. Selecting marks only eligible
                // items, while clearing unmarks every unexpired item whatever its refund state,
                // and expired items keep their flags either way. The rebinds after
                // notifyDataSetChanged recompute allSelected from the items. Without eligible
                // items only a toast is shown and the flag stays as it was.
                if(selectAll){
                    allSelected = !allSelected;
                    if (allSelected) {
                        // 全选逻辑
                        for (int i = 0; i < orderItems.size(); i++) {
                            RefundReq.DatasBean.OrderItemsBean orderItemsBean = orderItems.get(i);
                            try {
                                long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
                                long endTimestamp = Long.parseLong(CommonUtils.toTimestampMillis(orderItemsBean.getEndTime()));
                                if (endTimestamp > currentTimeMillis && orderItemsBean.getItemRefundState().equals("0")) {
                                    orderItemsBean.setIsSelect(true); // 设置每个 item 为选中状态
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // 全不选逻辑
                        for (int i = 0; i < orderItems.size(); i++) {
                            RefundReq.DatasBean.OrderItemsBean orderItemsBean = orderItems.get(i);
                            try {
                                long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
                                long endTimestamp = Long.parseLong(CommonUtils.toTimestampMillis(orderItemsBean.getEndTime()));
                                if (endTimestamp > currentTimeMillis) {
                                    orderItemsBean.setIsSelect(false); // 设置每个 item 为未选中状态
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // 通知适配器数据已经发生变化
                    notifyDataSetChanged();
                }else{
                    CommonUtils.showToast(context,"暂无可退款的商品");
                }
            }
        });

        // isButtonRefund is reassigned above, so the anonymous class needs this effectively final
        // copy to capture it.
        boolean finalIsButtonRefund = isButtonRefund;
        viewHolder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    long currentTimeMillis = System.currentTimeMillis(); // 获取当前时间
                    long endTimestamp = Long.parseLong(CommonUtils.toTimestampMillis(endTime));
                    // The expiry test runs at click time against the bind-time end time, and only
                    // rows refundable at bind toggle. The new value is the opposite of the
                    // bind-time flag, which the rebind from notifyDataSetChanged then refreshes
                    // for the next click.
                    if (endTimestamp > currentTimeMillis && finalIsButtonRefund) {
                        // 绑定时的选中状态
                        boolean previousSelectedState = isSelect;

                        // 切换选中状态
                        item.setIsSelect(!previousSelectedState);
                        // 通知数据发生变化
                        notifyDataSetChanged();
                    }
                }catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // These shared buttons get a new listener on every bind, and the latest bind wins. The
        // batch handler reads the current list and passes every selected, unexpired item in refund state "0".
        refundAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    List<RefundReq.DatasBean.OrderItemsBean> selectedItems = new ArrayList<>();
                    for (int i = 0; i < orderItems.size(); i++) {
                        if(orderItems.get(i).getItemRefundState().equals("0") && orderItems.get(i).getIsSelect() && !isExpired(orderItems.get(i))){
                            selectedItems.add(orderItems.get(i));

                        }
                    }
                    listener.onBatchRefund(selectedItems);
                }
            }
        });
        // 单个商品退款
        refundItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured by the bind that set this listener; since every
                // bind replaces it, the id sent is that of the last row bound, whether or not it
                // is selected.
                if (listener != null) {
                    listener.onItemRefund(orderItems.get(position).getItemId());
                }
            }
        });
    }


    /**
     * True when the end time is at or before now. A ParseException also returns true, which keeps
     * such items out of the select-all flag and the batch refund.
     */
    private boolean isExpired(RefundReq.DatasBean.OrderItemsBean bean) {
        try {
            return Long.parseLong(CommonUtils.toTimestampMillis(bean.getEndTime())) <= System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Can be set after construction, since the refund button handlers read the field only when
     * clicked.
     */
    public void setListener(OnRefundListener listener) {
        this.listener = listener;
    }
}
