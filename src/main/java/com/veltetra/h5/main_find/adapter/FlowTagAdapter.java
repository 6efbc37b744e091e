/*
 * Adapts a list of tag beans to views for the FlowTag layout, with one inflated row per tag
 * showing its content text. Callers either replace or append tags, and both paths notify the list
 * so it redraws. isSelectable marks only even positions as selectable, and only when viewType is
 * 1.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.FlowTag;
import com.veltetra.h5.main_find.bean.ArticleOrPintieTagReq;

import java.util.ArrayList;
import java.util.List;

public class FlowTagAdapter<T> extends BaseAdapter implements FlowTag.SelectableItems {

    /**
     * Only the value 1 enables selection in isSelectable; any other value makes every position
     * unselectable.
     */
    private final int viewType;
    private final Context context;
    private final List<ArticleOrPintieTagReq> tags;

    public FlowTagAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        tags = new ArrayList<ArticleOrPintieTagReq>();
    }

    /**
     * Clears the list and then goes through addTags, so the single notifyDataSetChanged call there
     * covers both the clear and the new items.
     */
    public void replaceTags(List<ArticleOrPintieTagReq> tags) {
        this.tags.clear();
        addTags(tags);
    }

    public void addTags(List<ArticleOrPintieTagReq> tags) {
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
        // A fresh view is inflated on each call and convertView is not reused, so every row starts
        // from the layout's default state.
        View view = LayoutInflater.from(context).inflate(R.layout.publish_topic_tag_item, null);
        TextView tagView = view.findViewById(R.id.tv_tag);
        ArticleOrPintieTagReq tag = tags.get(position);
        // A tag with empty or null content keeps its row but hides the text view.
        if (TextUtils.isEmpty(tag.getContent())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(tag.getContent());
            tagView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean isSelectable(int position) {
        // Example with viewType 1: positions 0, 2 and 4 are selectable, while 1 and 3 are not.
        return viewType == 1 && position % 2 == 0;
    }

}
