/*
 * Renders point-range filter options as selectable labels built from each config's start and end
 * values. Each option's color follows the config's select flag. A tap recolors that label as
 * selected and hands the position and the whole list to PointRangeListener, so the owner can
 * update the select flags and refresh. setItems must be called before getItemCount is used.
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
import com.veltetra.h5.bean.PointReq;

import java.util.List;

public class PointRangeAdapter extends RecyclerView.Adapter<PointRangeAdapter.PointRangeViewHolder> {
    private Context context;

    private List<PointReq.DatasBean.PointFilterConfigBean> items;

    private PointRangeListener listener = null;

    public PointRangeAdapter(Context context) {
        this.context = context;

    }


    @Override
    public int getItemCount() {
        // Dereferences the list without a null check, so setItems has to come first.
        return items.size();
    }

    public void setItems(List<PointReq.DatasBean.PointFilterConfigBean> items) {
        this.items = items;
    }

    @Override
    public PointRangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_range_adapter_view, parent, false);
        return new PointRangeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PointRangeViewHolder holder, final int position) {
        // Leaves the holder unchanged when no data is present.
        if (items == null || items.size() == 0) {
            return;
        }

        PointReq.DatasBean.PointFilterConfigBean config = items.get(position);
        int _startValue = config.getStart();
        int _endValue = config.getEnd();
        String pointString;

        // The selected color is drawn from the bean's flag, so selection survives rebinding.
        boolean isSelected = config.isSelect();
        if (isSelected) {
            holder.rangeText.setTextColor(Color.parseColor("#d4ab7f"));
        } else {
            holder.rangeText.setTextColor(Color.parseColor("#999999"));

        }

        // Start -1 means "全部" whatever the end is. Otherwise an end of 0 means open-ended: start
        // 500 and end 0 gives "500以上", while start 100 and end 500 gives "100-500".
        if (_startValue == -1) {
            pointString = "全部";
        } else {
            if(_endValue ==0){
                pointString = _startValue + "以上";
            }else{
                pointString = _startValue + "-" + _endValue;
            }
        }

        holder.rangeText.setText(pointString);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Highlights the tapped label at once, but only when a listener is set;
                    // clearing the other labels is left to the listener and a later rebind.
                    holder.rangeText.setTextColor(Color.parseColor("#d4ab7f"));

                    listener.onRangeSelected(v, position, items);
                }
            }
        });
    }

    /**
     * Holds the label and root layout of one range option.
     */
    public static class PointRangeViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;

        private TextView rangeText;

        public PointRangeViewHolder(View itemView) {
            super(itemView);
            rangeText = itemView.findViewById(R.id.text_integral_range);
            rootLayout = itemView.findViewById(R.id.rl_main_integral);
        }
    }

    public void setOnRangeSelectedListener(PointRangeListener listener) {
        this.listener = listener;
    }

    public interface PointRangeListener {
        void onRangeSelected(View v, int position, List<PointReq.DatasBean.PointFilterConfigBean> items);
    }
}
