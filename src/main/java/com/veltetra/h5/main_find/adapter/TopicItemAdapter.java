/*
 * Shows topic tags as selectable chips, styles each one by its isSelect flag and reports taps
 * through OnTagClickListener. setTags must run before the list is shown, because getItemCount
 * reads the list without a null check. The adapter only displays the selection and never changes
 * isSelect itself.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.TopiclistV2DataReq;

import java.util.List;

public class TopicItemAdapter extends RecyclerView.Adapter<TopicItemAdapter.ItemViewHolder>  {

   private List<TopiclistV2DataReq.DatasBeanX> tags;
    private Context context;

    public TopicItemAdapter(Context context) {
        this.context=context;
    }


    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Keeps the list by reference and calls no notify method.
     */
    public void setTags(List<TopiclistV2DataReq.DatasBeanX> tags) {
        this.tags = tags;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item_view,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if(tags!=null&&tags.size()!=0){
            TopiclistV2DataReq.DatasBeanX tag=tags.get(position);
            holder.text_tag_name.setText(tag.getName());
            // Both branches set the background and the text colour, because a recycled holder
            // keeps the look of its earlier row.
            if(tag.getisSelect()){
                holder.rl_tag.setBackgroundResource(R.drawable.tag_select_bg);
                holder.text_tag_name.setTextColor(Color.parseColor("#ffffff"));
            }else{
                holder.rl_tag.setBackgroundResource(R.drawable.tag_item_bg);
                holder.text_tag_name.setTextColor(Color.parseColor("#888888"));
            }

        }

        // Set even when tags is empty, and it reports the position captured at bind time.
        holder.rl_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onTagClick(v,position);
                }
            }
        });
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @InjectView(R.id.text_tag_name)
        TextView text_tag_name;
        @InjectView(R.id.rl_tag)
        RelativeLayout rl_tag;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the two @InjectView fields from itemView.
            ButterKnife.inject(this,itemView);
        }
    }



    public interface OnTagClickListener{
        void onTagClick(View view,int position);
    }
    /**
     * While this is null, taps are ignored.
     */
    private OnTagClickListener listener;


    public void setOnTagClickListener(OnTagClickListener listener){
        this.listener=listener;
    }


}
