/*
 * Binds a list of rows, each showing an avatar, a nickname, a second text line and a count badge,
 * into inflated mass_count_view items. The caller supplies the list through setItems, and a click
 * on a row reaches the optional MassCountClickListener with the position that row was bound at.
 * getItemCount reads the stored list directly, so setItems has to run before the RecyclerView
 * first asks for a count.
 */
package com.veltetra.h5.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.MassCountReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class MassCountAdapter extends RecyclerView.Adapter<MassCountAdapter.MassCountViewHolder> {
    /**
     * Holds the list reference passed to setItems. It stays null until that call.
     */
    private List<MassCountReq.DatasBean.RowsBean> mItems;
    private Context mContext;
    private MassCountClickListener mListener = null;

    public MassCountAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(List<MassCountReq.DatasBean.RowsBean> items) {
        mItems = items;
    }

    @Override
    public MassCountAdapter.MassCountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.mass_count_view, viewGroup, false);
        return new MassCountAdapter.MassCountViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MassCountAdapter.MassCountViewHolder holder, final int position) {
        if (mItems == null || mItems.size() == 0) {
            return;
        }
        // Captured as a final copy so that the click listener below reports the position this
        // holder was bound for.
        final int mPosition = position;

        MassCountReq.DatasBean.RowsBean item = mItems.get(position);
        holder.nicknameView.setText(item.getNickname());
        holder.signView.setText(item.getWords());

        // A head image that already contains "http" is used as is for both URL arguments. Any
        // other value is treated as a path and joined to the two host prefixes below.
        if (item.getHeadimg() != null && item.getHeadimg().contains("http")) {
            String avatarUrl = item.getHeadimg();
            CommonUtils.loadAvatarImage(mContext, avatarUrl, avatarUrl, holder.avatarView);
        } else {
            // relative avatar path: rounded thumbnail from the image host, original from the file host
            String avatarUrl = "https://img-host.example" + item.getHeadimg() + "?imageMogr2/iradius/5";
            String directUrl = "https://raw-host.example" + item.getHeadimg();
            CommonUtils.loadAvatarImage(mContext, directUrl, avatarUrl, holder.avatarView);
        }

        // The count is parsed from its string form, so a value that is not an integer throws
        // NumberFormatException out of the bind. A count of 0 hides the badge, 1 to 99 is shown as
        // the number, and anything from 100 up shows "99+". For example, 150 gives "99+".
        int counter = Integer.parseInt(item.getCount().toString());
        if (counter == 0) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);

            if (counter < 100) {
                holder.countView.setText(item.getCount() + "");
            } else {
                holder.countView.setText("99+");
            }
        }

        // The listener is read when the click happens rather than at bind time, so setListener
        // still takes effect for rows that are already bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, mPosition);
                }
            }
        });
    }

    public void setListener(MassCountClickListener listener) {
        mListener = listener;
    }

    /**
     * Looks up the four child views once per inflated row, so later binds reuse these references
     * instead of searching the view tree again.
     */
    public static class MassCountViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nicknameView;
        public TextView signView;
        public TextView countView;

        public MassCountViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.img_shangxin);
            nicknameView = itemView.findViewById(R.id.text_nickname);
            countView = itemView.findViewById(R.id.text_shangxin_num);
            signView = itemView.findViewById(R.id.text_sign);
        }
    }

    /**
     * Receives the clicked row view and the position it was bound at.
     */
    public interface MassCountClickListener {
        void onItemClick(View view, int position);
    }

}
