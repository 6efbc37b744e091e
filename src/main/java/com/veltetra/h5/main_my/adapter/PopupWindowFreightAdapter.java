/*
 * Shows the available coupons plus one trailing extra row meaning no coupon is used, with a
 * single-choice selection mark. selected has one slot per row, including the extra row, and
 * exactly one slot is true after construction and after each row click. A row click clears every
 * other slot, redraws all rows and tells the FreightSelectListener the chosen position. A position
 * equal to the coupon count means the extra row.
 */
package com.veltetra.h5.main_my.adapter;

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

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.OrderMiJuanReq;

import java.util.List;

public class PopupWindowFreightAdapter extends RecyclerView.Adapter<PopupWindowFreightAdapter.ViewHolder>implements View.OnClickListener{
    private Context context;
    private List<OrderMiJuanReq.DatasBean.ContentBean> coupons;
    // 是否被选中过
    private boolean[] selected;

    private FreightSelectListener listener = null;

    public PopupWindowFreightAdapter(Context context, List<OrderMiJuanReq.DatasBean.ContentBean> coupons, int index) {
        this.context = context;
        this.coupons = coupons;
        // Example: 3 coupons give a 4-slot array; index -1 marks slot 3, the no-coupon row, while
        // index 1 marks the second coupon. index must lie between -1 and the coupon count.
        selected = new boolean[coupons.size() + 1];
        if (index == -1) {
            selected[coupons.size()] = true;
        } else {
            selected[index] = true;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the coupon count, for the trailing no-coupon row.
        return coupons.size() + 1;
    }

    @Override
    public void onClick(View v) {
        // Reads the clicked view's tag as an int position and forwards it, so the tag must be an
        // Integer and a listener must be set.
        listener.onItemSelected(v,(int)v.getTag());
    }

    public void setListener(FreightSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public PopupWindowFreightAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newsView = LayoutInflater.from(context).inflate(R.layout.popup_order_view, parent,false);
        return new ViewHolder(newsView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows use their position as view id.
        holder.itemView.setId(position);
        if (coupons != null) {
            // Positions below coupons.size() are coupon rows; the single last position is the
            // no-coupon row, which hides the end time.
            if (position < coupons.size()) {
                OrderMiJuanReq.DatasBean.ContentBean contentBean = coupons.get(position);
                String name = contentBean.getName();
                String endTime = contentBean.getEndTime();
                holder.text_end_time.setText(endTime + "失效");
                holder.text_end_time.setVisibility(View.VISIBLE);
                String substring;
                // Names longer than 30 characters are cut to the first 30 plus "...", e.g. a
                // 35-character name shows 30 characters and the ellipsis.
                if(!TextUtils.isEmpty(name)&&name.length()>30){
                    substring = name.substring(0, 30);
                    holder.text_itemname.setText(substring + "...");
                }else {
                    holder.text_itemname.setText(name);
                }

            } else {
                holder.text_end_time.setVisibility(View.GONE);
                holder.text_itemname.setText("不使用米劵");
            }
            // The icon comes from selected, so after notifyDataSetChanged it reflects the last
            // click.
            if (selected[position]) {
                Glide.with(context).load(R.drawable.xuanze_xuanzhong).into(holder.img_select);
            } else {
                Glide.with(context).load(R.drawable.xuanze_weixuanzhong).into(holder.img_select);
            }
        }

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loops over every row including the extra one, leaving exactly one slot true.
                for (int i = 0; i < coupons.size() + 1; i++) {
                    if (i == position) {
                        // 选中的条目及位置设置为true
                        selected[i] = true;
                    } else {
                        // 其他条目位置或未选中做如下设置
                        selected[i] = false;
                    }
                }
                // All rows are redrawn because the previous selection may be on any row.
                notifyDataSetChanged();
                // listener is called without a null check, so it must be set before any row is
                // clicked.
                listener.onItemSelected(view, position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text_itemname)
        TextView text_itemname;
        @InjectView(R.id.img_select)
        ImageView img_select;
        @InjectView(R.id.rl_item)
        RelativeLayout rl_item;
        @InjectView(R.id.text_end_time)
        TextView text_end_time;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this,view);
        }
    }

    public interface FreightSelectListener{
        void onItemSelected(View view, int index);
    }
}
