/*
 * Shows notification rows with a date, title and message, and on tap opens one of three screens
 * chosen by the entry's operation code; any other code does nothing. The adapter also forwards
 * ACTION_CLICK with the tagged position to SystemInformClickListener, but onBindViewHolder
 * replaces that per-row handler with its own. setItems must run first, since getItemCount and
 * onBindViewHolder dereference the list directly.
 */
package com.veltetra.h5.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.SysteminformformReq;
import com.veltetra.h5.main_my.my_award.MyPrizeDetailActivity;
import com.veltetra.h5.main_my.my_mijuan.MyMijuanActivity;
import com.veltetra.h5.main_sami.SignActivity;

import java.util.List;

public class SystemInformAdapter extends RecyclerView.Adapter<SystemInformAdapter.SystemInformViewHolder> implements View.OnClickListener {

    public interface SystemInformClickListener {
        void onItemClick(int id, View view, int position);
    }

    /**
     * Action code that onClick passes to SystemInformClickListener.
     */
    public static final int ACTION_CLICK = 998;

    private SystemInformClickListener listener = null;

    private List<SysteminformformReq.DatasBean.RowsBean> items;
    private Context context;

    public SystemInformAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SystemInformViewHolder extends RecyclerView.ViewHolder {
        public SystemInformViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_msg_time);
            titleText = itemView.findViewById(R.id.text_title);
            contentText = itemView.findViewById(R.id.text_content);

        }

        /**
         * Child views looked up once per inflated row.
         */
        TextView timeText, titleText, contentText;
    }

    /**
     * Reports the position that onBindViewHolder stored as the view's tag.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(ACTION_CLICK, v, (int) v.getTag());
        }
    }

    public void setItems(List<SysteminformformReq.DatasBean.RowsBean> items) {
        this.items = items;
    }

    @Override
    public SystemInformAdapter.SystemInformViewHolder onCreateViewHolder(ViewGroup parent,
                                                                         int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.systeminform_view, parent, false);

        SystemInformAdapter.SystemInformViewHolder holder = new SystemInformAdapter.SystemInformViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(SystemInformAdapter.SystemInformViewHolder holder,
                                 final int position) {

        // Stores the position so the adapter-wide onClick can read it.
        holder.itemView.setTag(position);

        // Only the size is checked here, so items must already be non-null when binding starts.
        if (items.size() != 0) {
            SysteminformformReq.DatasBean.RowsBean content = items.get(position);
            // Shows the part of the timestamp before the first space; the title and message come
            // from the entry's nested content object.
            holder.timeText.setText(content.getCreateTime().split(" ")[0]);
            holder.titleText.setText(content.getContent().getTitle());
            holder.contentText.setText(content.getContent().getMsg());
        }

        // Replaces the adapter-wide listener set in onCreateViewHolder, so taps navigate instead
        // of notifying SystemInformClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items == null || items.size() == 0)
                    return;
                // Codes "22", "12" and "28" open MyMijuanActivity, SignActivity and
                // MyPrizeDetailActivity respectively.
                if (items.get(position).getOperation().equals("22")) {  // 米券

                    Intent intent = new Intent(context, MyMijuanActivity.class);
                    // NEW_TASK lets startActivity run from a non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (items.get(position).getOperation().equals("12")) {   // 签到

                    Intent intent = new Intent(context, SignActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (items.get(position).getOperation().equals("28")) {  // 奖品详情

                    Intent intent = new Intent(context, MyPrizeDetailActivity.class);
                    // Only this branch passes data: the entry's object id goes in unparsed as the
                    // "id" extra, typed as the bean returns it.
                    intent.putExtra("id", items.get(position).getOdbjectId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Registers the receiver for the adapter-wide onClick.
     */
    public void setListener(SystemInformClickListener listener) {
        this.listener = listener;
    }
}
