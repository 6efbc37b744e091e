/*
 * Shows a list of LettersBean users with avatar, nickname, fan count and a follow button. setData
 * must supply the list before the RecyclerView asks for the count. A follow-button click reports
 * the row position through ShetuanItemListener.onAttentionClick. Row and avatar clicks report the
 * user's id through onHeadClick.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_mn.bean.LettersBean;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ItemAllShetuanAdapter extends RecyclerView.Adapter<ItemAllShetuanAdapter.ViewHolder> {

    private static final String TAG = "ItemShetuanAdapter:";
    private List<LettersBean> letters;
    /**
     * Called without a null check, so setShetuanItemListener must run before any row is clicked.
     */
    private ShetuanItemListener listener = null;
    private Context context;

    public ItemAllShetuanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return letters.size();
    }

    /**
     * Keeps the list reference and does not notify the adapter.
     */
    public void setData(List<LettersBean> lttrs) {
        letters = lttrs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViewLayout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_main_shetuan_view, parent, false);
        return new ViewHolder(itemViewLayout);
    }

    public void setShetuanItemListener(ShetuanItemListener itemListener) {
        listener = itemListener;

    }

    public interface ShetuanItemListener {
        void onAttentionClick(View v, int position);

        void onHeadClick(View v, int userId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);

        if (letters != null && letters.size() != 0) {
            // A head image value containing "http" is used as both the full and the thumbnail URL.
            // Any other value is a path appended to two CDN hosts, and the thumbnail adds a
            // rounded-corner parameter.
            if (letters.get(position).getHeadimg().contains("http")) {
                String thumbUrl = letters.get(position).getHeadimg();
                String imgUrl = letters.get(position).getHeadimg();
                CommonUtils.loadAvatarImage(context, imgUrl, thumbUrl, holder.imgHeadView);
            } else {
                String thumbUrl = "https://cdn-images.example" + letters.get(position).getHeadimg() + "?imageMogr2/iradius/5";
                String imgUrl = "https://cdn-files.example" + letters.get(position).getHeadimg();
                CommonUtils.loadAvatarImage(context, imgUrl, thumbUrl, holder.imgHeadView);
            }
            holder.text_name.setText(letters.get(position).getNickname());
            holder.text_fans_count.setText("粉丝:" + letters.get(position).getFans());
            // Any followId other than the literal text "null" counts as followed and gets the grey
            // "已关注" style. "null" gets the gold "关注" style.
            if (!letters.get(position).getFollowId().equals("null")) {
                holder.text_item_attention.setBackgroundResource(R.drawable.main_weiguanzhu_bg);
                holder.text_item_attention.setText("已关注");
                holder.text_item_attention.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.text_item_attention.setBackgroundResource(R.drawable.main_guanzhu_bg);
                holder.text_item_attention.setText("关注");
                holder.text_item_attention.setTextColor(Color.parseColor("#d8b691"));
            }
        }
        holder.text_item_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position, not a user id.
                listener.onAttentionClick(v, position);
            }
        });
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the list is null or empty.
                if (letters == null || letters.size() == 0) {
                    return;
                }

                LettersBean letterBean = letters.get(position);
                // onHeadClick receives the user's id, not the position.
                listener.onHeadClick(v, letters.get(position).getId());
            }
        });
        holder.imgHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the same callback as a row click, with the user's id.
                listener.onHeadClick(v, letters.get(position).getId());
            }
        });

    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.user_head_img)
        ImageView imgHeadView;
        @InjectView(R.id.text_name)
        TextView text_name;
        @InjectView(R.id.text_fans_count)
        TextView text_fans_count;
        @InjectView(R.id.text_item_attention)
        TextView text_item_attention;
        @InjectView(R.id.rl_item)
        RelativeLayout rl_item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);

        }
    }

}
