/*
 * Shows a list of article beans in a RecyclerView, one welface_push_view row each, with an
 * optional image card, a title and a date. onCreateViewHolder makes the whole row clickable
 * through the adapter itself. onBindViewHolder stores the row position as the view tag so onClick
 * can read it back, and the image gets its own listener that uses the bound position. Both paths
 * report to the single OnItemClickListener set by setOnItemClickListener, and nothing is reported
 * while it is null.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.ArtcleRecommendReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ArticleRecommendAdapter extends RecyclerView.Adapter<ArticleRecommendAdapter.ArticleViewHolder>
        implements View.OnClickListener  {

   /**
    * Kept by reference exactly as passed to the constructor; a null list shows zero rows.
    */
   private List<ArtcleRecommendReq.DatasBean> articles;
    private Context context;

    public ArticleRecommendAdapter(Context context, List<ArtcleRecommendReq.DatasBean> articles) {
     this.context=context;
        this.articles=articles;
    }


    @Override
    public int getItemCount() {
        return articles!=null?articles.size():0;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the Integer position set in onBindViewHolder, unboxed here by the cast.
            itemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, final int position) {

        // Read back by onClick; it is set on every bind because a recycled view still carries the
        // tag of the row it showed before.
        holder.itemView.setTag(position);
        if(articles!=null&&articles.size()!=0){
            ArtcleRecommendReq.DatasBean articles_data=articles.get(position);


            if(!TextUtils.isEmpty(articles_data.getPhoto())){
                holder.card.setVisibility(View.VISIBLE);
                // Only the first entry of the comma-separated photo field is used, so for
                // "a.jpg,b.jpg" both URLs are built from "a.jpg". This URL adds the image host and
                // a query, and loadImageRounded receives it together with the sized URL.
                String url = "https://images.example"+ articles_data .getPhoto().split(",")[0] + "?imageView2/1/w/10/h/10";// 取图片的第一张
                String temp = CommonUtils.buildImageUrlWithSize(articles_data .getPhoto().split(",")[0], 750, 350, 200);
                CommonUtils.loadImageRounded(context, temp, url, holder.image);
            }else{
                holder.card.setVisibility(View.GONE);
            }
            // Each field sets its visibility in both branches because a recycled holder keeps the
            // state of its previous row.
            if(TextUtils.isEmpty(articles_data.getTitle())){
                holder.title.setVisibility(View.GONE);
            }else{
                holder.title.setText(articles_data.getTitle());
                holder.title.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(articles_data.getCreateTime())){
                holder.time.setVisibility(View.GONE);
            }else{
                // Keeps only the text before the first space, so a value like "day time" shows as
                // "day".
                holder.time.setText(articles_data.getCreateTime().split(" ")[0]+"");
                holder.time.setVisibility(View.VISIBLE);
            }

            // Image clicks use the position captured at bind time, while clicks elsewhere on the
            // row go through onClick and the view tag.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(v,position);
                    }
                }
            });

        }

    }


    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public ImageView logo;
        public TextView title;
        public TextView time;
        public RelativeLayout card;

        public ArticleViewHolder(View view) {
            super(view);
           image= view.findViewById(R.id.iv_img_view);  
           logo= view.findViewById(R.id.img_article_logo);
           title= view.findViewById(R.id.text_title_welfare);
           time= view.findViewById(R.id.text_time_welfare);
            card= view.findViewById(R.id.rl_card);
        }
    }




    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.welface_push_view,parent,false);
        ArticleViewHolder  viewHolder=new ArticleViewHolder(view);
        // The adapter is the listener for every row; see onClick.
        view.setOnClickListener(this);
        return viewHolder;
    }



    /**
     * 定义item 点击事件的回调接口
     */

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    /**
     * Null until setOnItemClickListener is called; both click paths check it.
     */
    private OnItemClickListener itemClickListener=null;


    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

}
