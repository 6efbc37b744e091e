/*
 * Shows search-history strings in a RecyclerView and reports which row was tapped.
 * onCreateViewHolder registers the adapter itself as the click listener of each inflated row.
 * onBindViewHolder stores the row's position in the view tag and sets its text. onClick reads the
 * tag back and passes it to the listener set through setOnItemClickListener.
 */
package com.veltetra.h5.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;

import java.util.List;

/**
 * 自定义Adapter
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> implements
        View.OnClickListener {
    private HistoryItemClickListener itemClickListener = null;
    private List<String> items;

    private Context context;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> contentBeanList) {
        this.items = contentBeanList;
    }

    @Override
    public int getItemCount() {
        // setData must have been called with a non-null list before the RecyclerView first asks
        // for the count.
        return items.size();
    }

    /**
     * 搜索历史条目
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;//内容

        public HistoryViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.text_content);
        }
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        // The tag is set before the empty check, because onClick reads it as an int for every
        // click.
        holder.itemView.setTag(position);
        if (items.size()==0) {
            return;
        }
        holder.contentText.setText(items.get(position));
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryViewHolder holder = null;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_ring_search_history_view, parent, false);
        holder = new HistoryViewHolder(v);
        // One adapter instance serves as the click listener for all rows; the position comes from
        // the tag set at bind time.
        v.setOnClickListener(this);
        return holder;
    }

    //暴露接口，设置监听，传递下去
    public void setOnItemClickListener(HistoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener has been set.
        if (itemClickListener != null) {
            //注意这里使用getTag方法获取数据
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    //声明接口
    public interface HistoryItemClickListener {
        void onItemClick(View view, int position);
    }
}
