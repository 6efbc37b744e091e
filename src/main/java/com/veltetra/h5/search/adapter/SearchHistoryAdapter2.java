/*
 * Lists saved search keywords as tappable rows in a RecyclerView. The adapter itself is each row's
 * click listener, registered once per created view in onCreateViewHolder. onBindViewHolder writes
 * the row's position into the view tag, and onClick reads it back to tell the
 * OnHistoryClickListener which row was tapped. setKeywords must run before the list is shown, and
 * it does not notify the adapter.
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

public class SearchHistoryAdapter2 extends RecyclerView.Adapter<SearchHistoryAdapter2.SearchHistoryViewHolder> implements View.OnClickListener {

    /**
     * Stays null until setKeywords runs; getItemCount reads it directly.
     */
    private List<String> keywords;
    private OnHistoryClickListener listener = null;

    private Context context;

    public SearchHistoryAdapter2(Context c) {
        context = c;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    /**
     * Taps are ignored when no listener is set. The cast depends on the Integer tag written in
     * onBindViewHolder.
     */
    @Override
    public void onClick(View view) {
        if (null != listener) {
            //注意这里使用getTag方法获取数据
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnHistoryClickListener {
        void onItemClick(View view, int position);
    }

    // 创建ViewHolder
    public static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public SearchHistoryViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.text_content);
        }
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(position);
        if(keywords.size() != 0) {
            final String keyword = keywords.get(position);
            viewHolder.textView.setText(keyword);
        }
    }

    /**
     * Registering the listener here adds one listener per created view instead of one per bind;
     * the current position comes from the tag.
     */
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 载入layout
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_history_view, viewGroup, false);
        // 建立ViewHolder
        SearchHistoryViewHolder shvh = new SearchHistoryViewHolder(v);
        // 设置监听器
        v.setOnClickListener(this);
        return shvh;
    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener){
        this.listener = listener;
    }

}
