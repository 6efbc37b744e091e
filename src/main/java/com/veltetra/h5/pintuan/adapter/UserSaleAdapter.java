/*
 * Shows one row per sale rule and fills each row's content text from getRuleText. The row count
 * comes only from setItemCount, not from the list size, so no rows show until it is set.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;

import java.util.List;

public class UserSaleAdapter extends RecyclerView.Adapter<UserSaleAdapter.UserSaleViewHolder> {
    private Context context;
    List<PintuanProductReq.DatasBean.UserSaleBean> userSales;
    private int itemCount;

    public UserSaleAdapter(Context context,List<PintuanProductReq.DatasBean.UserSaleBean> userSales) {
        this.context = context;
        this.userSales=userSales;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        // The conditional returns itemCount in both branches, and it must not exceed
        // userSales.size(), since onBindViewHolder calls get for every position.
        return itemCount == 0 ? 0 : itemCount;
    }

    @Override
    public void onBindViewHolder(UserSaleViewHolder holder, int position) {
        // The id is set before the list check, so rows bound with no data still get their position
        // as their id.
        holder.itemView.setId(position);
        if (userSales==null||userSales.size()==0){
            return;
        }
        PintuanProductReq.DatasBean.UserSaleBean userSaleBean=userSales.get(position);
        holder.contentText.setText(userSaleBean.getRuleText());
    }

    @Override
    public UserSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.discounts_view, parent, false);
        return new UserSaleViewHolder(root);
    }

    public static class UserSaleViewHolder extends RecyclerView.ViewHolder {
        /**
         * This adapter writes only contentText; the other two views are just looked up.
         */
        public TextView unitText, contentText, contentJianText;

        public UserSaleViewHolder(View root) {
            super(root);
            contentText = root.findViewById(R.id.text_content);
            contentJianText = root.findViewById(R.id.text_content_jian);
            unitText = root.findViewById(R.id.text_unit);
        }
    }
}
