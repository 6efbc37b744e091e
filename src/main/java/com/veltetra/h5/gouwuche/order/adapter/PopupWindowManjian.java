/*
 * Shows discount rules in a popup as a single-choice list. Each row shows a rule text cut to 30
 * characters and an icon that follows the bean's select flag. Tapping a row sets that flag on the
 * tapped entry only and clears it on the others. It then redraws every row and hands the whole
 * list to the OnSelectListener.
 */
package com.veltetra.h5.gouwuche.order.adapter;

import android.content.Context;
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
import com.veltetra.h5.gouwuche.bean.SuccessBean;

import java.util.List;

public class PopupWindowManjian extends RecyclerView.Adapter<PopupWindowManjian.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Held by reference, not copied, so the click handler rewrites the select flags on these same
     * beans.
     */
    private List<SuccessBean.UserSaleBean> saleList;
    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnSelectListener listener = null;

    public PopupWindowManjian(Context context, List<SuccessBean.UserSaleBean> userSaleBeanList) {
        this.context = context;
        this.saleList = userSaleBeanList;
    }

    @Override
    public int getItemCount() {
        return saleList.size();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.popup_order_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.itemView.setId(position);
        if (saleList.size() != 0) {

            SuccessBean.UserSaleBean userSaleBean = saleList.get(position);

            holder.text_end_time.setVisibility(View.GONE);

            String ruleText = userSaleBean.getRuleText();
            if (!userSaleBean.isLastItem()) {
                // A 45-character text shows as its first 30 characters plus "...", 33 characters
                // in all; null, empty or shorter texts are shown unchanged.
                holder.text_itemname.setText(!TextUtils.isEmpty(ruleText) && ruleText.length() > 30 ? ruleText.substring(0, 30) + "..." : ruleText);
            } else {
                // The entry flagged as last always reads "不使用优惠" (do not use a discount), whatever
                // its rule text.
                holder.text_itemname.setText("不使用优惠");
            }
            boolean isSelect = userSaleBean.getSelectReduce();
            if (isSelect) {

                holder.img_select.setImageResource(R.drawable.xuanze_xuanzhong);
            } else {
                holder.img_select.setImageResource(R.drawable.xuanze_weixuanzhong);
            }
        }

        // The listener captures position from this bind; notifyDataSetChanged below rebinds all
        // rows, so each row then gets a fresh listener.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Single selection: only the clicked item stays selected
                for (int i = 0; i < saleList.size(); i++) {
                    SuccessBean.UserSaleBean userSaleBean = saleList.get(i);
                    if (i == position) {
                        userSaleBean.setSelectReduce(true);
                        continue;
                    }
                    userSaleBean.setSelectReduce(false);
                }

                // Redraws every row so only the tapped row shows the selected icon, then passes
                // the whole updated list, not just the tapped entry, to the listener.
                notifyDataSetChanged();
                listener.onSelected(v, saleList);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text_itemname)
        TextView text_itemname;
        @InjectView(R.id.text_end_time)
        TextView text_end_time;
        @InjectView(R.id.img_select)
        ImageView img_select;
        @InjectView(R.id.rl_item)
        RelativeLayout rl_item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface OnSelectListener {
        void onSelected(View view, List<SuccessBean.UserSaleBean> list);
    }
}
