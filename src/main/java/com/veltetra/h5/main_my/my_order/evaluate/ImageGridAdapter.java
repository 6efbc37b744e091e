/*
 * Shows a list of LocalMedia pictures as grid cells, each loaded by Glide from its path with a
 * delete mark, followed by one add cell while the list is under the cap. getItemCount and
 * getItemViewType both key off list.size(), so the add cell is always the position just past the
 * last picture. Taps leave through two listeners: ImageActionListener for add and delete, and
 * OnImageClickListener for a picture itself. A delete edits the caller's list in place and redraws
 * the whole grid.
 */
package com.veltetra.h5.main_my.my_order.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.veltetra.h5.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a publish or evaluate form: one cell per picture with a delete mark, and an add
 * cell at the end while fewer than selectMax pictures are shown.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context context;
    /**
     * The caller's list, kept by reference: a delete removes the picture from it.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on the number of pictures; it is 9 until setSelectMax replaces it.
     */
    private int selectMax = 9;
    private ImageActionListener actionListener;
    private OnImageClickListener imageClickListener;

    public ImageGridAdapter(Context context, ImageActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /** Callers give the remaining slots: the cap is the pictures already in the list plus these. */
    public void setSelectMax(int selectMax) {
        // Reads list.size() at call time, so setList must come first. Example: 2 pictures in the
        // list and 4 remaining slots give a cap of 6.
        this.selectMax = list.size() + selectMax;
    }

    public void setOnItemClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Below the cap, one extra cell holds the add button. Example: cap 9 with 3 pictures gives
        // 4 cells, with the add cell at position 3; with 9 pictures there are 9 cells and no add
        // cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the grid is full, no position reaches list.size(), so every cell is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Holders are reused across both cell types, so each branch sets the delete mark's
        // visibility and the image's click listener again.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setImageResource(R.drawable.add_photo);
            holder.deleteView.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        Glide.with(context).load(media.getPath()).into(holder.imageView);
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time, since earlier deletes shift
                // the position this cell was bound with; a missing or out-of-range index is
                // ignored.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION || index >= list.size()) {
                    return;
                }
                list.remove(index);
                // A full refresh rebinds every cell. Later pictures move down one place, and the
                // add cell returns once the list drops below the cap.
                notifyDataSetChanged();
                if (actionListener != null) {
                    // The listener gets the index the picture had, after the list has already
                    // shrunk.
                    actionListener.onDeletePicClick(index);
                }
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * The add cell was tapped, or the picture at the given index was removed from the list.
     */
    public interface ImageActionListener {
        void onAddPicClick();

        void onDeletePicClick(int position);
    }

    public interface OnImageClickListener {
        void onItemClick(int position, View v);
    }
}
