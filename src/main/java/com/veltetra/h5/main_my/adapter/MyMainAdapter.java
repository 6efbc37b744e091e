/*
 * Renders a list of child entries, each as a row with a name and an icon, and reports row taps to
 * one registered listener. setChildren stores the list reference only and does not notify the
 * RecyclerView, so callers refresh the view themselves after changing it. Each bind hides the name
 * or icon view when its value is empty. It loads the icon through Glide from a fixed host prefix
 * plus the first comma-separated path. It then attaches a click handler that passes the entry's
 * code and link.
 */
package com.veltetra.h5.main_my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.bean.UserInfosReq;

import java.util.List;

/**
 * "我的"页面适配器
 */
public class MyMainAdapter extends RecyclerView.Adapter<MyMainAdapter.MainViewHolder>{

    private Context context;
    /**
     * Held by reference; getItemCount reads its size directly, so it must be set before the
     * adapter is attached.
     */
    private List<UserInfosReq.DatasBean.HomeModuleBean.ChildrenBean> children;

    private OnChildClickListener listener = null;

    public MyMainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    public void setChildren(List<UserInfosReq.DatasBean.HomeModuleBean.ChildrenBean> children) {
        this.children = children;
    }

    @Override
    public MyMainAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_main_view, parent ,false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyMainAdapter.MainViewHolder holder, final int position) {
        // The item view's id is set to the adapter position, so a handler that receives the view
        // can read the position back from getId.
        holder.itemView.setId(position);
        if (children == null || children.size() == 0) {
            return;
        }
        UserInfosReq.DatasBean.HomeModuleBean.ChildrenBean childrenBean = children.get(position);

        final String text = childrenBean.getName();
        String icon = childrenBean.getPhoto();
        final String code = childrenBean.getCode();
        final String link = childrenBean.getLink();

        if (!TextUtils.isEmpty(text)) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(text);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(icon)) {
            holder.iconView.setVisibility(View.VISIBLE);

            // Only the first entry of a comma-separated photo value is used, e.g. "a.png,b.png"
            // yields "a.png", which is then appended to the fixed host prefix.
            String soup = icon.split(",")[0];
            String file = "https://files.example" + soup;

            Glide.with(context)
                    .load(file)
                    .into(holder.iconView);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // code and link are captured at bind time, so a click reports the values of the entry last
        // bound to this holder; with no listener set the click is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildClick(v, code, link);
                }
            }
        });
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;

        /**
         * Looks up the icon and name views once per holder, so bind only fills them in.
         */
        public MainViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.img_phone);
            nameView = view.findViewById(R.id.text_name);
        }
    }

    /**
     * webUrl receives the entry's link value unchanged.
     */
    public interface OnChildClickListener {
        void onChildClick(View view, String code, String webUrl);
    }
}
