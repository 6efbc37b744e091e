/*
 * Feeds a RecyclerView a fixed set of rows, each inflated from stockpile_clear_stocks_view with
 * the context given to the constructor. Binding writes nothing but the view id, so rows differ
 * only in that id and in what the layout itself holds. A click callback can be stored through
 * setOnStockClickListener.
 */
package com.veltetra.h5.main_my.my_stockpile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;

public class StockClearAdapter extends RecyclerView.Adapter<StockClearAdapter.SelectViewHolder> {

    private OnStockClickListener listener;
    private Handler handler = new Handler();

    private Context context;


    public StockClearAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        // 以位置作为条目视图的 id
        holder.itemView.setId(position);
    }

    @Override
    public int getItemCount() {
        // The count is a constant five regardless of any data, so notify calls never change how
        // many rows appear; changing the row count means changing this value.
        return 5;
    }


    public void setOnStockClickListener(OnStockClickListener listener) {
        this.listener = listener;
    }

    public interface OnStockClickListener {
        void onStockClick(View v, int pos);
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.stockpile_clear_stocks_view, parent, false);
        return new SelectViewHolder(view);
    }


    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgSelect;

        public SelectViewHolder(View itemView) {
            super(itemView);

            imgSelect = itemView.findViewById(R.id.img_is_select);
        }
    }

}
