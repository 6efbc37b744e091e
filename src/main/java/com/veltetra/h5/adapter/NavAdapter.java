/*
 * Binds a navigation bar in which the item at selectedPosition shows its click-state photo and the
 * highlight text color, while the other items show their normal photo and gray text.
 * setSelectedPosition only stores the index, so the caller must notify the adapter afterwards for
 * the rows to redraw; getSelectedPosition reads the index back. Images load through Glide as
 * bitmaps into a BitmapImageViewTarget. Each tap reports its position to the NavClickListener.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainNavReq;
import com.veltetra.h5.utils.LogUtils;

import java.util.List;

public class NavAdapter extends RecyclerView.Adapter<NavAdapter.NavViewHolder> {
    private final Context context;
    /**
     * Left at its default of 0, so the first item is drawn as selected until the index is changed.
     */
    private int selectedPosition; // 选中位置
    private List<MainNavReq.DatasBean.NavigationBean> navItems;
    private NavAdapter.NavClickListener listener = null;

    public NavAdapter(Context context, List<MainNavReq.DatasBean.NavigationBean> navItems) {
        this.context = context;
        this.navItems = navItems;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return navItems.size();
    }

    public void setSelectedPosition(int position) {
        // No notify call is made here; rows that are already bound keep their old highlight until
        // the adapter is told to rebind them.
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_nav_view, parent, false);
        return new NavAdapter.NavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavAdapter.NavViewHolder holder, final int position) {
        if (navItems != null && navItems.size() != 0) {
            MainNavReq.DatasBean.NavigationBean navItem = navItems.get(position);
            String initTitle = navItem.getName();
            String initPhoto = navItem.getPhoto();
            String initPhotoClick = navItem.getPhotoClick();

            // 设置图片和文字
            String finalImg;
            // The image URL and the text color are chosen together in each branch, so a recycled
            // holder never keeps the previous row's color.
            if (selectedPosition == position) {
                // 选中状态
                finalImg = "https://files.media.example" + initPhotoClick;
                holder.nameText.setTextColor(Color.parseColor("#d4ab7f"));
            } else {
                // 未选中状态
                finalImg = "https://files.media.example" + initPhoto;
                // 非选中文字为灰色
                holder.nameText.setTextColor(Color.parseColor("#666666"));
            }

            // Logs the chosen image URL for each bound position through LogUtils.
            LogUtils.log("MainActivityNew==", position + "==response=finalImg=" + finalImg);

            // 为 ImageView 设置图片
            Glide.with(this.context)
                    .asBitmap()
                    .load(finalImg)
                    .into(new BitmapImageViewTarget(holder.image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // super.setResource places the bitmap on the view; the next line then
                            // sets the same bitmap on holder.image directly.
                            super.setResource(resource);
                            holder.image.setImageBitmap(resource);
                        }
                    });

            holder.nameText.setText(initTitle);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnItemClickListener must
                    // run before any row can be tapped.
                    listener.onItemClick(position);
                }
            });

        }
    }

    // 定义点击事件接口
    public interface NavClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; every row's click handler reads this field when the tap
     * happens.
     */
    public void setOnItemClickListener(NavAdapter.NavClickListener listener) {
        this.listener = listener;
    }

    public class NavViewHolder extends RecyclerView.ViewHolder {
        // 图标
        private final ImageView image;
        // 文本
        private final TextView nameText;

        /**
         * Finds the icon and title views once per inflated row.
         */
        public NavViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_main);
            nameText = itemView.findViewById(R.id.text_main);
        }
    }
}
