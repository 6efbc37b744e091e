/*
 * Lists promotion rules, each with a selected or unselected icon taken from its bean's isSelect
 * flag. Row taps are not handled here: they are passed with the row position to the
 * PromotionClickListener set through setParentAdapter. That listener must update the beans and
 * refresh the adapter before an icon changes. setData must be called before the item count is
 * requested.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.RedemptionSuccessBean;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {

    /**
     * Stored by reference from setData; getItemCount and onBindViewHolder read it directly.
     */
    private List<RedemptionSuccessBean.ListBean.UserSaleBean> items;
    private Context context;
    private PromotionActionListener actionListener = null;
    private PromotionClickListener parentAdapter;

    public PromotionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<RedemptionSuccessBean.ListBean.UserSaleBean> items) {
        this.items = items;
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_promotion_view, parent, false);
        return new PromotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PromotionViewHolder holder, final int position) {
        final RedemptionSuccessBean.ListBean.UserSaleBean promotionBean = items.get(position);
        holder.tv_redemption_name.setText(promotionBean.getRuleText());
        // The icon is set in both branches so that a recycled holder never keeps the previous
        // row's state.
        if (promotionBean.getIsSelect()) {
            holder.iv_select.setImageResource(R.drawable.xuanzhong);
        } else {
            holder.iv_select.setImageResource(R.drawable.gouwuche_unselect_bg);
        }
        // Uses the position captured at bind time; a tap does nothing until a listener has been
        // set through setParentAdapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (parentAdapter != null) {
                    parentAdapter.onItemClick(view, position);
                }
            }
        });
    }

    public void setActionListener(PromotionActionListener listener) {
        this.actionListener = listener;
    }

    public static class PromotionViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_select;
        public TextView tv_redemption_name;

        public PromotionViewHolder(View v) {
            super(v);
            iv_select = v.findViewById(R.id.iv_select_redemption);
            tv_redemption_name = v.findViewById(R.id.tv_redemption_name);
        }
    }

    public interface PromotionActionListener {
        void onAction(int actionId, View view, int position);
    }

    public interface PromotionClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Despite its name, this stores the click listener that receives every row tap.
     */
    public void setParentAdapter(PromotionClickListener listener) {
        this.parentAdapter = listener;
    }
}
