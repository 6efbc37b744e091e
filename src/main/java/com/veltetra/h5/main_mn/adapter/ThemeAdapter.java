/*
 * Shows theme names in a RecyclerView and passes each row tap, with its position, to one listener.
 * The entry whose isChick flag is set gets a white background; the rest are grey. setData must run
 * before the first getItemCount and setOnThemeClickListener before the first tap, since neither is
 * null-checked.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.ThemeItemReq;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>{

    public static class ThemeViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;

        public ThemeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv);
        }
    }

    /**
     * The caller's list itself; setData does not notify, so the caller must refresh the view.
     */
    private List<ThemeItemReq> themes;
    private Context context;
    private OnThemeClickListener listener;

    public ThemeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Both branches give themes.size(); a null list throws.
        return themes.size()==0?0:themes.size();
    }

    public void setData(List<ThemeItemReq> list) {
        this.themes = list;
    }

    public void setOnThemeClickListener(OnThemeClickListener listener){
        this.listener = listener;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the adapter's context rather than the parent's.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.theme_item, parent, false);

        return new ThemeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {
        // The row's view id becomes its position, so the third row gets id 2.
        holder.itemView.setId(position);

        ThemeItemReq bannerBean = themes.get(position);

        holder.nameView.setText(bannerBean.getShowName());

        // Both branches set background and text color, because recycled rows would otherwise keep
        // the previous entry's look.
        if(bannerBean.isChick()){
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.nameView.setTextColor(Color.parseColor("#d8b691"));
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#DDDDDD"));
            holder.nameView.setTextColor(Color.parseColor("#333333"));
        }
        // listen to clicks here
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is fixed at bind time. This adapter changes no isChick flag itself; the
                // listener decides what a tap does.
                listener.onThemeClick(v,position);
            }
        });
    }

    public interface OnThemeClickListener{
        void onThemeClick(View v, int position);
    }
}
