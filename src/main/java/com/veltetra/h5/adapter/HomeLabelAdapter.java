/*
 * Renders a row of selectable labels in which the item at selectedPosition gets the selected
 * background and its click-state icon, and every other item gets the unselected background and its
 * normal icon. selectedPosition starts at 0 and changes only through setSelectedPosition, which
 * rebinds every row. A tap does not change the selection by itself; it forwards the view and
 * position to a listener of type LabelAdapter.OnLabelClickListener, which decides what to select.
 * Icons go through loadImage, which hides the image when the path is empty.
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

public class HomeLabelAdapter extends RecyclerView.Adapter<HomeLabelAdapter.HomeLabelViewHolder> {
    private final Context context;
    private List<MainNewDataReq.DatasBean.PortraitBean> portraits;
    // 记录当前选中的位置（默认为0 选中第一个）
    private int selectedPosition = 0;
    /**
     * Uses LabelAdapter's listener type, so one handler can serve both adapters; it stays null
     * until setOnItemClickListener runs, and taps are ignored while it is null.
     */
    private LabelAdapter.OnLabelClickListener listener = null;

    public HomeLabelAdapter(Context context, List<MainNewDataReq.DatasBean.PortraitBean> portraits) {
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
        // Any int is accepted, and a value outside 0..size-1 leaves every row unselected;
        // notifyDataSetChanged rebinds all rows, so the old selection is cleared in the same pass
        // that draws the new one.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeLabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_labek_one_adapter, parent, false);
        return new HomeLabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeLabelViewHolder holder, final int position) {
        if (portraits != null && portraits.size() != 0) {
            MainNewDataReq.DatasBean.PortraitBean portraitDataBean = portraits.get(position);
            String normalImg = portraitDataBean.getPhoto();
            String selectedImg = portraitDataBean.getPhotoClick();

            String name = portraitDataBean.getName();
            // Read per item and applied below to the background's visibility.
            boolean isShow = portraitDataBean.getIsShow();

            holder.nameText.setText(name);

            // 根据选中状态设置不同的背景样式
            if (selectedPosition == position) {
                // Both the background and the icon are set in each branch, so a recycled holder
                // never keeps the other state's look.
                holder.background.setBackgroundResource(R.drawable.bg_main_label_select);
                // 选中状态，加载选中图标
                loadImage(holder, selectedImg);
            } else {
                holder.background.setBackgroundResource(R.drawable.bg_main_label_unselect);
                // 未选中状态，加载默认图标
                loadImage(holder, normalImg);
            }

            // isShow 为 true 时隐藏背景布局
            if (isShow) {
                // INVISIBLE keeps the background's layout space, so the row keeps its size whether
                // or not the background is drawn.
                holder.background.setVisibility(View.INVISIBLE);
            } else {
                holder.background.setVisibility(View.VISIBLE);
            }

            // The position passed on is the one captured at this bind.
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
    private void loadImage(@NonNull HomeLabelViewHolder holder, String path) {
        // Visibility is set in both branches because holders are recycled: a row that hid its icon
        // for an empty path must show it again when it is rebound with a real path.
        if (TextUtils.isEmpty(path)) {
            holder.image.setVisibility(View.GONE);
        } else {
            // The path is appended as a relative path to the same fixed file-host prefix that the
            // other adapters use.
            String imgUrl = "https://files.media.example" + path;
            Glide.with(context).load(imgUrl).into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        }
    }

    // 自定义ViewHolder，包含背景布局
    public class HomeLabelViewHolder extends RecyclerView.ViewHolder {
        // 图标
        private final ImageView image;
        // 文本
        private final TextView nameText;
        // 背景
        private final RelativeLayout background;

        /**
         * Looks up the icon, name and background views once per inflated row.
         */
        public HomeLabelViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_label);
            nameText = itemView.findViewById(R.id.text_name);
            background = itemView.findViewById(R.id.rl_label_bg); // 获取背景布局引用
        }
    }

    // 定义点击事件接口
    public interface HomeLabelClickListener {
        void onItemClick(View view, int position);
    }

    // 提供设置监听器的方法
    public void setOnItemClickListener(LabelAdapter.OnLabelClickListener listener) {
        this.listener = listener;
    }
}
