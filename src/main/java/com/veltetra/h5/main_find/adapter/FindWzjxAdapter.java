/*
 * Feeds a RecyclerView with cards made of a cover image and a title, taken from ListBean items
 * supplied through setItems. onBindViewHolder loads the first photo path of each item. It sends
 * taps on the image and on the row to a FindWzjxItemClickListener along with the bound position.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.FindDataReqNew;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class FindWzjxAdapter extends RecyclerView.Adapter<FindWzjxAdapter.ViewHolder> {
    /**
     * Null counts as empty, since getItemCount then returns 0. setItems stores the reference
     * without notifying, so the caller refreshes the list.
     */
    private List<FindDataReqNew.DatasBean.ListBean> items;
    private Context context;

    public FindWzjxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List<FindDataReqNew.DatasBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public FindWzjxAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建布侷文件
        View view = LayoutInflater.from(context).inflate(R.layout.find_ztjx_item_view, parent, false);
        return new FindWzjxAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_image)
        ImageView mImage;
        @InjectView(R.id.item_title)
        TextView itemTitle;

        public ViewHolder(View view) {
            super(view);
            //注入
            ButterKnife.inject(this, view);
        }

    }

    @Override
    public void onBindViewHolder(FindWzjxAdapter.ViewHolder holder, final int position) {
        FindDataReqNew.DatasBean.ListBean item = items.get(position);
        holder.itemTitle.setText(item.getTitle());

        //缩略图
        String secondPhoto0 = "https://pic.cdn.example" + item.getPhoto().split(",")[0] + "?imageMogr2/crop/20x20/gravity/center";
        //高清图
        String photo0 = "https://file.cdn.example" + item.getPhoto().split(",")[0];
        // Only the first comma-separated photo path is used, so "a.jpg,b.jpg" loads a.jpg. Its
        // 20x20 center crop from one host is the placeholder, and the path appended to the other
        // host is the full image passed to CommonUtils.loadImage.
        CommonUtils.loadImage(context, photo0, secondPhoto0, holder.mImage);

        //点击事件
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set; the image and the row report the same
                // position.
                if(listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public interface FindWzjxItemClickListener {
        //点击事件
        void onItemClick(View v, int position);

    }


    /**
     * Null until setOnItemClickListener is called; it must be set before rows are tapped for
     * clicks to be reported.
     */
    private FindWzjxItemClickListener listener;

    public void setOnItemClickListener(FindWzjxItemClickListener listener) {
        this.listener = listener;
    }
}
