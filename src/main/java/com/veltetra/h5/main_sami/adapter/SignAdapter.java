/*
 * Renders up to seven days of sign-in status as a row of day cells. Each cell shows the week label
 * and day, with the current day highlighted and signed days marked by a dot. onCreateViewHolder
 * makes the adapter the cell click handler. Clicks pass the position stored in the tag to
 * SignClickListener, and nothing happens while no listener is set. setItems must run before
 * getItemCount is called.
 */
package com.veltetra.h5.main_sami.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_sami.bean.MainSignReq;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignViewHolder> implements View.OnClickListener {
    private Context context;
    private List<MainSignReq> items;

    private SignClickListener listener = null;

    public SignAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<MainSignReq> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        //最多显示七天
        int count;
        // The count is capped at seven: 10 entries shows 7 cells and 4 entries shows 4, and
        // entries past the seventh never appear.
        if (items.size() <= 7) {
            count = items.size();
        } else {
            count = 7;
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast expects the Integer position set during bind.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }


    @Override
    public void onBindViewHolder(SignViewHolder holder, int position) {
        // Stores the position so the shared click handler can find the tapped cell.
        holder.itemView.setTag(position);
        if (items != null && items.size() != 0) {
            MainSignReq bean = items.get(position);
            boolean isIntraday = bean.isIntradaySign();
            boolean isSign = bean.isSign();

            // The week value is shown after the prefix "周", so the bean supplies only the day
            // part.
            holder.weekText.setText("周" + bean.getWeek());
            holder.dayText.setText(bean.getSignDay());
            // On the current day the dot stays hidden even if the day is signed, because the
            // highlighted background takes its place.
            if (isIntraday) {
                //签到当前日期改变背景颜色
                holder.signBackground.setBackgroundResource(R.drawable.bg_sign_intraday);
                holder.dotView.setVisibility(View.GONE);
                //修改文字颜色
                holder.dayText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                // Resource 0 clears any highlight left by a recycled holder that last showed the
                // current day.
                holder.signBackground.setBackgroundResource(0);
                holder.dayText.setTextColor(Color.parseColor("#222222"));
                // The dot is set in both cases, so recycled cells never keep a stale mark.
                if (isSign) {
                    holder.dotView.setVisibility(View.VISIBLE);
                } else {
                    holder.dotView.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_sign_adapter_view, parent, false);
        SignViewHolder vh = new SignViewHolder(view);
        view.setOnClickListener(this);

        return vh;
    }

    /**
     * Holds the week and day text, the background layout and the signed-dot view of one day cell.
     */
    public static class SignViewHolder extends RecyclerView.ViewHolder {
        private TextView weekText, dayText;
        private RelativeLayout signBackground;
        private View dotView;

        public SignViewHolder(View itemView) {
            super(itemView);

            weekText = itemView.findViewById(R.id.text_week);
            dayText = itemView.findViewById(R.id.text_sign_day);
            signBackground = itemView.findViewById(R.id.rl_sign_bg);
            dotView = itemView.findViewById(R.id.view_sign_dot);
        }
    }

    public void setOnItemClickListener(SignClickListener listener) {
        this.listener = listener;
    }

    public interface SignClickListener {
        void onItemClick(View item, int position);
    }
}
