/*
 * Binds wallet transaction records to rows of item_my_wallet_view. setData stores the record list
 * together with the balance type, and onBindViewHolder formats each amount from both.
 */
package com.veltetra.h5.main_my.my_response;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.bean.MyWalletReq;

import java.util.List;

/**
 * Transaction records of the wallet screen: what the record was for, its time and the amount,
 * signed by its type (1 income, 2 expense) and shown in yuan or mi-coins by the balance type.
 */
public class MyWalletAdapter extends RecyclerView.Adapter<MyWalletAdapter.WalletViewHolder> {
    private Context context;
    private List<MyWalletReq.DatasBean.ContentBean> records;
    /**
     * This is read for every row. Any value but "2", null included, formats amounts with the yuan
     * sign.
     */
    private String balanceType;//余额类型 1代表余额，2代表米币

    public MyWalletAdapter(Context context) {
        this.context = context;
    }

    /**
     * No notify call is made here, so the caller has to refresh or attach the adapter afterwards.
     */
    public void setData(List<MyWalletReq.DatasBean.ContentBean> records, String balanceType) {
        this.records = records;
        this.balanceType = balanceType;
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as zero rows.
        return records == null ? 0 : records.size();
    }

    @NonNull
    @Override
    public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_wallet_view, parent, false);
        return new WalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletViewHolder holder, int position) {
        MyWalletReq.DatasBean.ContentBean bean = records.get(position);
        holder.titleText.setText(bean.getRemark());
        holder.timeText.setText(bean.getCreateTime());
        // Any type but "2", null included, gets "+". For example, type "2" with total "5.00" and
        // balance type "1" shows "-￥5.00".
        String sign = "2".equals(bean.getType()) ? "-" : "+";
        if ("2".equals(balanceType)) {
            holder.moneyText.setText(sign + bean.getOrderTotal() + "米币");
        } else {
            holder.moneyText.setText(sign + "￥" + bean.getOrderTotal());
        }
    }

    public static class WalletViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, timeText, moneyText;

        public WalletViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_title);
            timeText = itemView.findViewById(R.id.text_time);
            moneyText = itemView.findViewById(R.id.text_money);
        }
    }
}
