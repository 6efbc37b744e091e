/*
 * Renders a list of calendar entries as day and weekday cells and highlights the one whose start
 * time equals a selected value. The caller supplies the list through setDates and the selection
 * through setSelectedStartTime. Neither setter notifies the RecyclerView, so the caller must
 * refresh the adapter afterwards for the change to appear. Taps go to the registered listener with
 * the bound position.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_sami.bean.RecommendReq;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {
    private Context context;
    private CalendarItemClickListener onItemClickListener = null;
    /**
     * Compared by equals against each entry's start time. Null, or a value that matches no entry,
     * leaves every cell unselected.
     */
    private String selectedStartTime;
    /**
     * Must be set to a non-null list before the RecyclerView asks for the item count, because
     * getItemCount reads its size directly.
     */
    private List<RecommendReq.DatasBean.CalendarListBean> dates;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public void setDates(List<RecommendReq.DatasBean.CalendarListBean> dates) {
        this.dates = dates;
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_adapter_view, parent, false);
        return new CalendarViewHolder(view);
    }

    public void setSelectedStartTime(String selectedStartTime) {
        this.selectedStartTime = selectedStartTime;
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, final int position) {
        if (dates == null || dates.size() == 0)
            return;
        RecommendReq.DatasBean.CalendarListBean bean = dates.get(position);
        final String date = bean.getDate();
        String week = bean.getWeek();
        final String startTime = bean.getStartTime();
        holder.dayView.setText(date);
        holder.weekView.setText(week);

        // An empty start time never counts as selected, even when selectedStartTime is also empty.
        // A match switches the background and both texts to the accent color. Every other entry
        // gets the unselected background and white text.
        if (!TextUtils.isEmpty(startTime) && startTime.equals(selectedStartTime)) {
            holder.container.setBackgroundResource(R.drawable.bg_select_calendar);
            holder.dayView.setTextColor(Color.parseColor("#ED7569"));
            holder.weekView.setTextColor(Color.parseColor("#ED7569"));
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_unselect_calendar);
            holder.dayView.setTextColor(Color.parseColor("#ffffff"));
            holder.weekView.setTextColor(Color.parseColor("#ffffff"));
        }
        // A new listener is set on every bind, so a recycled holder reports the position it was
        // last bound to. When no listener is registered the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(CalendarItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        private TextView weekView;
        private TextView dayView;
        private LinearLayout container;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            weekView = itemView.findViewById(R.id.text_week);
            dayView = itemView.findViewById(R.id.text_sign_day);
            container = itemView.findViewById(R.id.ll_calendar);
        }
    }

    public interface CalendarItemClickListener {
        public void onItemClick(View view, int position);
    }
}
