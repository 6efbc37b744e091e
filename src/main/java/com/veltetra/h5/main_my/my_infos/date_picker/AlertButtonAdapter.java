/*
 * Adapts two string lists to the rows of a button list. getCount and getItem read titles, and
 * getItemId is just the position. getView inflates a row layout only when there is no recycled
 * view to reuse, then fills in the title and colours it by looking the title up in
 * destructiveButtons.
 */
package com.veltetra.h5.main_my.my_infos.date_picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetra.h5.R;

import java.util.List;

/**
 * The vertical list of buttons; destructive buttons get their own text colour.
 */
public class AlertButtonAdapter extends BaseAdapter {

    /**
     * Row texts in display order; the row count and getItem both come from this list.
     */
    private List<String> titles;
    /**
     * Titles to colour as destructive, matched with contains, so every row with an equal string
     * gets that colour; null means no row does.
     */
    private List<String> destructiveButtons;

    public AlertButtonAdapter(List<String> titles, List<String> destructiveButtons) {
        this.titles = titles;
        this.destructiveButtons = destructiveButtons;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false lets the row take its layout params from the list without
            // being attached twice.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton, parent, false);
        }
        TextView tvAlert = convertView.findViewById(R.id.tvAlert);
        String title = titles.get(position);
        tvAlert.setText(title);
        // Both branches set the colour, so a recycled row never keeps the other one.
        if (destructiveButtons != null && destructiveButtons.contains(title)) {
            tvAlert.setTextColor(parent.getContext().getResources().getColor(R.color.textColor_alert_button_destructive));
        } else {
            tvAlert.setTextColor(parent.getContext().getResources().getColor(R.color.textColor_alert_button_others));
        }
        return convertView;
    }
}
