/*
 * Lists the user's saved addresses in a RecyclerView. Each row shows contact and phone, tag,
 * address text and a mark for the default address. The caller supplies the rows with setItems and
 * one OnAddressActionListener with setOnAddressActionListener. onBindViewHolder fills each row and
 * sends four separate click areas to that listener. Select, edit and row clicks report the bound
 * position, and delete reports the row's id instead.
 */
package com.veltetra.h5.main_my.useraddress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.useraddress.bean.UserAddressReq;

import java.util.List;

public class UserAddressAdapter extends RecyclerView.Adapter<UserAddressAdapter.ItemViewHolder> {
    private OnAddressActionListener listener;
    private Context context;
    private List<UserAddressReq.DatasBean> items;

    public UserAddressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // items is null until setItems is called, so the count cannot be asked for before then.
        return items.size();
    }

    /**
     * Does not notify the adapter, so the caller refreshes the view after changing the list.
     */
    public void setItems(List<UserAddressReq.DatasBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_address_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Unlike the tag adapter, this check does not test for null, so setItems must have been
        // called.
        if (items.size() != 0){
            String contacter = items.get(position).getContacter();
            String phone = items.get(position).getPhone();
            String tag = items.get(position).getTag();
            String address = items.get(position).getAddress();
            String isDefault = items.get(position).getIsDefault();

            // Joins contact and phone with two spaces. For example, "Ann" and "555" show as "Ann
            // 555".
            holder.text_name_phone.setText(contacter + "  " + phone);
            holder.text_select_weizhi.setText(tag);
            holder.text_address.setText(address);
            // isDefault is a string, and only "1" marks the default address. Any other value shows
            // the unselected image, and a null value throws.
            if (isDefault.equals("1")){
                holder.img_select.setImageResource(R.drawable.xuanzhong);
            }else {
                holder.img_select.setImageResource(R.drawable.gouwuche_unselect_bg);
            }

        }

        // Every handler captures the position at bind time and is attached even when the list is
        // empty. listener must be set before any click.
        holder.ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(v, position);
            }
        });

        holder.ll_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(v, position);
            }
        });

        holder.ll_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, because the list may have been emptied after this row was
                // bound.
                if (items == null || items.size() == 0) return;
                // Passes the address id rather than the position, so the listener can act on the
                // record itself.
                listener.onDelete(v, items.get(position).getId());
            }
        });

        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ll_click is a separate area from the select, edit and delete areas, and each one
                // reports to its own callback.
                listener.onItemClick(v, position);
            }
        });
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text_name_phone)
        TextView text_name_phone;
        @InjectView(R.id.text_select_weizhi)
        TextView text_select_weizhi;
        @InjectView(R.id.text_address)
        TextView text_address;
        @InjectView(R.id.img_select)
        ImageView img_select;
        @InjectView(R.id.ll_bianji)
        LinearLayout ll_bianji;
        @InjectView(R.id.ll_shanchu)
        LinearLayout ll_shanchu;
        @InjectView(R.id.ll_select)
        LinearLayout ll_select;
        @InjectView(R.id.ll_click)
        LinearLayout ll_click;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    public void setOnAddressActionListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * Three callbacks get the adapter position. onDelete gets the address id instead.
     */
    public interface OnAddressActionListener{
        void onSelect(View view, int position);
        void onEdit(View view, int position);
        void onDelete(View view, String id);
        void onItemClick(View view, int position);
    }
}
