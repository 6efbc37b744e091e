/*
 * Supplies topic tags to a FlowTag layout, drawing each tag as its content wrapped in "#" signs.
 * It also tells FlowTag which positions may be selected, based on the style chosen at
 * construction.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.FlowTag;
import com.veltetra.h5.main_find.bean.TopicListReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个用于在流式布局中展示话题标签的适配器类
 */
public class TopicTagAdapter<T> extends BaseAdapter implements FlowTag.SelectableItems {
    // context
    private final Context context;
    // 样式标识，为 1 时偶数位置可选
    private final int style;
    // 适配标签数据列表
    private final List<TopicListReq.DatasBean> tags;



    public TopicTagAdapter(Context context, int style) {
        this.context = context;
        this.style = style;
        tags = new ArrayList<>();
    }

    public void setTags(List<TopicListReq.DatasBean> tags) {
        this.tags.clear();
        // Clearing first makes this a replacement rather than an append, and addTags then notifies
        // once.
        addTags(tags);
    }

    public void addTags(List<TopicListReq.DatasBean> tags) {
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh tag view, e.g. content "music" shows "#music#".
        String name = tags.get(position).getContent();
        View v = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        ((TextView) v.findViewById(R.id.tv_tag)).setText("#" + name + "#");
        return v;
    }

    @Override
    public boolean isSelectable(int position) {
        // Only style 1 allows selection, and then only at positions 0, 2, 4 and so on; any other
        // style makes every tag unselectable.
        return style == 1 && position % 2 == 0;
    }
}
