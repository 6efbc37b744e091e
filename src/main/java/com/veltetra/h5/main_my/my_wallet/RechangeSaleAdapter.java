/*
 * Binds a list of discount rules to tiles. setDiscountRules stores the list, getItemCount reports
 * its size, and onBindViewHolder labels each tile and attaches a click handler that forwards the
 * rule's payTotal and id through OnItemClickListener. The list and the listener can each be set at
 * any time, and a missing one is tolerated.
 */
package com.veltetra.h5.main_my.my_wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.bean.MyMoneyReq;

import java.util.List;

/**
 * Discount tiles of the mi-coin recharge dialog: the coins a rule gives and the price paid for
 * them. A tap hands the price and the rule id to the dialog.
 */
public class RechangeSaleAdapter extends RecyclerView.Adapter<RechangeSaleAdapter.SaleViewHolder> {
    private Context context;
    private List<MyMoneyReq.DatasBean.DiscountRulesBean> discountRules;
    private OnItemClickListener listener;

    /**
     * context is used only to get the LayoutInflater for new tiles.
     */
    public RechangeSaleAdapter(Context context) {
        this.context = context;
    }

    public void setDiscountRules(List<MyMoneyReq.DatasBean.DiscountRulesBean> discountRules) {
        // Stores the reference without notifying, so callers must call notifyDataSetChanged after
        // replacing it.
        this.discountRules = discountRules;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any rules arrive.
        return discountRules == null ? 0 : discountRules.size();
    }

    @NonNull
    @Override
    public SaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rechange_sale_view, parent, false);
        return new SaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SaleViewHolder holder, int position) {
        // Captured as final for the click handler; each rebind attaches a new handler, so a
        // recycled tile always reports the rule it currently shows.
        final MyMoneyReq.DatasBean.DiscountRulesBean rule = discountRules.get(position);
        holder.mibiText.setText(rule.getMiMoney() + "米币");
        holder.priceText.setText("售价" + rule.getPayTotal() + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    // payTotal goes out as the same String shown on the tile: a rule with payTotal
                    // "10" shows 售价10元 and sends "10".
                    listener.onItemClick(v, rule.getPayTotal(), rule.getId());
                }
            }
        });
    }

    public static class SaleViewHolder extends RecyclerView.ViewHolder {
        public TextView mibiText, priceText;

        public SaleViewHolder(View itemView) {
            super(itemView);
            mibiText = itemView.findViewById(R.id.text_mibi);
            priceText = itemView.findViewById(R.id.text_price);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String payTotal, String discountRulesId);
    }
}
