/*
 * Renders a row of selectable labels in which the item at selectedPosition gets the selected
 * background and its click-state icon, and every other item gets the unselected look and its
 * normal icon. setSelectedPosition stores the new index and rebinds every row. Taps are not
 * selections in themselves; they report the view and position to OnLabelClickListener, which is
 * expected to call setSelectedPosition.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainNewDataReq;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    private final Context context;
    private List<MainNewDataReq.DatasBean.PortraitBean> portraits;
    // 记录当前选中的位置（默认为0 选中第一个）
    private int selectedPosition = 0;
    /**
     * Stays null until setOnItemClickListener runs; taps are ignored while it is null.
     */
    private OnLabelClickListener listener = null;

    public LabelAdapter(Context context, List<MainNewDataReq.DatasBean.PortraitBean> portraits) {
        this.context = context;
        this.portraits = portraits;
    }

    @Override
    public int getItemCount() {
        return portraits.size();
    }

    /**
     * 刷新更新选中的位置
     */
    public void setSelectedPosition(int position) {
        // A value outside 0..size-1 leaves no row selected; notifyDataSetChanged redraws both the
        // previously selected row and the newly selected one.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_labek_one_adapter, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, final int position) {
        // The empty check guards the get below, since RecyclerView binds only positions under
        // getItemCount.
        if (portraits != null && portraits.size() != 0) {
            MainNewDataReq.DatasBean.PortraitBean portraitDataBean = portraits.get(position);
            String normalImg = portraitDataBean.getPhoto();
            String selectedImg = portraitDataBean.getPhotoClick();

            String name = portraitDataBean.getName();
            holder.nameText.setText(name);

            // 根据选中状态设置不同的背景样式
            if (selectedPosition == position) {
                // Background and icon are set together in each branch, so a recycled holder never
                // mixes one state's background with the other state's icon.
                holder.background.setBackgroundResource(R.drawable.bg_main_label_select);
                // 选中状态，加载选中图标
                loadImage(holder, selectedImg);
            } else {
                holder.background.setBackgroundResource(R.drawable.bg_main_label_unselect);
                // 未选中状态，加载默认图标
                loadImage(holder, normalImg);
            }

            // Reports the position captured at this bind, together with the tapped row view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    // 图片加载的统一方法
    private void loadImage(@NonNull LabelViewHolder holder, String path) {
        // Both branches set visibility, so a holder that hid its icon for an empty path shows it
        // again when rebound with a real one.
        if (TextUtils.isEmpty(path)) {
            holder.image.setVisibility(View.GONE);
        } else {
            // The relative path is joined to the fixed file-host prefix before Glide loads it.
            String imgUrl = "https://files.media.example" + path;
            Glide.with(context).load(imgUrl).into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        }
    }

    // 自定义ViewHolder，包含背景布局
    public class LabelViewHolder extends RecyclerView.ViewHolder {
        // 图标
        private final ImageView image;
        // 文本
        private final TextView nameText;
        // 背景
        private final RelativeLayout background;

        /**
         * Finds the icon, name and background views once per inflated row.
         */
        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_label);
            nameText = itemView.findViewById(R.id.text_name);
            background = itemView.findViewById(R.id.rl_label_bg); // 获取背景布局引用
        }
    }


    // 定义点击事件接口
    public interface OnLabelClickListener {
        /**
         * Receives the tapped row view and the position captured when that row was bound.
         */
        void onItemClick(View view, int position);
    }

    // 提供设置监听器的方法
    public void setOnItemClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

}
