/*
 * Lists promotion rules with their full and short text. For most rule types it also shows an
 * action row that opens MainEnterShaixuanActivity for that rule's id. Type "7" or "8" hides the
 * action row, and any other type shows it with a fixed label. setRuleList stores the caller's list
 * by reference. getItemCount here returns 0 for a null list.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;

import java.util.List;

public class SaleRuleAdapter extends RecyclerView.Adapter<SaleRuleAdapter.SaleRuleViewHolder> {


    /**
     * Used only to start the activity. Inflation uses the parent's context instead.
     */
    private final Context context;
    private List<PintuanProductReq.DatasBean.UserSaleBean> ruleList;


    public SaleRuleAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return ruleList == null || ruleList.size() == 0 ? 0 : ruleList.size();
    }

    public void setRuleList(List<PintuanProductReq.DatasBean.UserSaleBean> ruleList) {
        this.ruleList = ruleList;
    }

    @NonNull
    @Override
    public SaleRuleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pop_window_promotion_adapter_view, viewGroup, false);
        return new SaleRuleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SaleRuleViewHolder viewHolder, int i) {
        if (ruleList == null || ruleList.size() == 0) {
            return;
        }
        PintuanProductReq.DatasBean.UserSaleBean bean = ruleList.get(i);

        String ruleName = bean.getRuleText();
        // The switch below needs a non-null type, because switching on a null String throws a
        // NullPointerException.
        final String type = bean.getType();
        String ruleTextShort = bean.getRuleTextShort();

        viewHolder.ruleNameText.setText(ruleName);
        viewHolder.ruleShortText.setText(ruleTextShort);

        // Both branches set visibility, so a recycled row is reset. For example, type "3" shows
        // the row with the fixed label, and "7" hides it.
        switch (type) {
            case "7":
            case "8":
                viewHolder.actionLayout.setVisibility(View.GONE);
                break;
            default:
                viewHolder.actionLayout.setVisibility(View.VISIBLE);
                viewHolder.actionText.setText("去凑单");
                break;
        }

        // The listener sits on the action row, and that row is GONE for types "7" and "8", so
        // those rows cannot be tapped there.
        viewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!type.equals("7") || !type.equals("8")) {
                    openSaleList(bean);
                }
            }
        });
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context. The rule id goes
     * under "disRulesIds" and a fixed title under "name".
     */
    private void openSaleList(PintuanProductReq.DatasBean.UserSaleBean bean) {
        Intent intent = new Intent(context, MainEnterShaixuanActivity.class);
        intent.putExtra("disRulesIds", bean.getDisRulesId());
        intent.putExtra("name", "凑单列表");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class SaleRuleViewHolder extends RecyclerView.ViewHolder {

        private final TextView ruleNameText;

        private final TextView actionText;

        private final TextView ruleShortText;

        private final LinearLayout actionLayout;

        public SaleRuleViewHolder(@NonNull View itemView) {
            super(itemView);
            ruleNameText = itemView.findViewById(R.id.tv_redemption_name);
            actionText = itemView.findViewById(R.id.text_redemption);
            actionLayout = itemView.findViewById(R.id.ll_redemption);
            ruleShortText = itemView.findViewById(R.id.iv_across_the_store);
        }
    }
}
