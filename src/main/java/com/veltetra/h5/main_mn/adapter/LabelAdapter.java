/*
 * Shows each string of the constructor's list as one label cell inflated from a fixed layout, and
 * looks up the text view once per holder.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    /**
     * Must be non-null, because getItemCount reads its size directly. The list is kept as given,
     * so later changes to it appear only after the adapter is notified.
     */
    private List<String> labels;
    private final Context context;

    public LabelAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        if (labels == null || labels.size() == 0)
            return;
        holder.labelView.setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, and uses the parent only
        // for layout params without attaching to it.
        View view = LayoutInflater.from(context).inflate(R.layout.hot_list_item_label_view, parent, false);
        return new LabelViewHolder(view);
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.text_label);
        }
    }
}
