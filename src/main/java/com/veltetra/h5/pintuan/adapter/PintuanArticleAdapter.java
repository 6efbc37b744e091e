/*
 * Binds a list of articles to rows. Each row shows an avatar, nickname, a date, either a cover
 * image or up to two photo thumbnails with a photo count, and a video marker. Tapping a row opens
 * a detail screen chosen by the article type. setArticles has to be called before the RecyclerView
 * asks for the item count, because getItemCount reads the list directly. All photo URLs go through
 * loadImage, which builds a sized URL with CommonUtils and loads it with rounded corners.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class PintuanArticleAdapter extends RecyclerView.Adapter<PintuanArticleAdapter.ArticleViewHolder> {


    private Context context = null;

    private List<PintuanProductReq.DatasBean.ArticleListBean> articles = null;


    private ArticleItemClickListener itemClickListener = null;

    public interface ArticleItemClickListener{
        public void onItemClick(View view, int position);
    }

    /**
     * articles stays null until setArticles is called.
     */
    public PintuanArticleAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Replaces the list reference without notifying the adapter, so the caller must call
     * notifyDataSetChanged after swapping data on an attached adapter.
     */
    public void setArticles(List<PintuanProductReq.DatasBean.ArticleListBean> articles){
        this.articles= articles;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_seed_content_view,parent,false);
        return new ArticleViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        // A null or empty list binds nothing, so a recycled row keeps whatever content it showed
        // before.
        if (articles == null || articles.size() == 0){
            return;
        }
        PintuanProductReq.DatasBean.ArticleListBean articleItem = articles.get(position);
        final  String photo =articleItem.getPhoto();
        String headimg = articleItem.getHeadimg();
        String nicknamek=articleItem.getNickname();
        final String artType = articleItem.getArtType();
        String content = articleItem.getContent();
        String mtitle = articleItem.getTitle();
        String mvideoImage = articleItem.getVideoImage();
        String mvideoUrl = articleItem.getVideoUrl();
        final String id = articleItem.getId();
        String createtime =  articleItem.getCreateTime();

        // photo is a comma-separated list of paths. Example: "a.jpg,b.jpg,c.jpg" gives three
        // entries, so the second thumbnail loads b.jpg and the count reads "3张".
        final String[] contentImgs = photo.split(",");


        // A full URL is used for both sizes, and a bare path gets the two fixed host prefixes.
        // Without an avatar, the pending Glide request is cleared and the drawable removed, so a
        // recycled row does not keep another user's image.
        if (!TextUtils.isEmpty(headimg)) {
            //头像
            if (headimg.contains("http")) {
                //完整URL直接加载，否则拼接图片地址
                CommonUtils.loadAvatarImage(context,headimg,headimg,holder.headImage);

            } else {
                String smallUrl = "https://images.cdn.example" + headimg + "?imageMogr2/iradius/5";
                String bigUrl = "https://assets.cdn.example" + headimg;
                CommonUtils.loadAvatarImage(context,bigUrl,smallUrl,holder.headImage);
            }


        } else {
            Glide.with(context).clear(holder.headImage);
            holder.headImage.setImageDrawable(null);
        }

        // Type "1" shows the title with a single cover image: the video cover if there is one,
        // otherwise the first photo. Any other type shows the content text with one or two photo
        // thumbnails.
        if (artType.equals("1")){

            holder.contentText.setText(mtitle);
            holder.articleImage.setVisibility(View.VISIBLE);
            holder.pintieImage.setVisibility(View.GONE);
            holder.pintieImageTwo.setVisibility(View.GONE);
            holder.imageCountText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mvideoImage)){
                loadImage(holder.articleImage, contentImgs[0]);
            }else {
                Glide.with(context).load(mvideoImage).into(holder.articleImage);
            }
            
        }else {


            holder.contentText.setText(content);
            holder.articleImage.setVisibility(View.GONE);
            holder.pintieImage.setVisibility(View.VISIBLE);

            loadImage(holder.pintieImage, contentImgs[0]);

            // split never returns null, so only the length matters here. A single photo hides the
            // second thumbnail and the count; two or more photos show the second photo and the
            // total count.
            if (contentImgs!= null && contentImgs.length != 0){
                if (contentImgs.length == 1 ){
                    holder.pintieImageTwo.setVisibility(View.GONE);
                    holder.imageCountText.setVisibility(View.GONE);
                } else {
                    holder.pintieImageTwo.setVisibility(View.VISIBLE);
                    holder.imageCountText.setVisibility(View.VISIBLE);
                    loadImage(holder.pintieImageTwo, contentImgs[1]);
                    holder.imageCountText.setText(contentImgs.length+"张");
                }

            }


        }

        // The video marker depends only on videoUrl, whatever the article type is.
        if (TextUtils.isEmpty(mvideoUrl)){
            holder.videoIcon.setVisibility(View.GONE);
        }else {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(nicknamek);
        // Only the text before the first space is shown; an empty createtime hides the date view.
        if (!TextUtils.isEmpty(createtime)){
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(createtime.split(" ")[0]);
        }else {
            holder.timeText.setVisibility(View.GONE);
        }


        // Type "2" opens PingtieDetailsActivity, any other non-empty type opens
        // InformationDetailsActivity, and an empty type does nothing. Both pass id parsed as an
        // int, so a non-numeric id throws when the row is tapped. FLAG_ACTIVITY_NEW_TASK lets the
        // start succeed when context is not an Activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(artType)){
                    if (artType.equals("2")){
                        Intent intent = new Intent(context, PingtieDetailsActivity.class);
                        intent.putExtra("id",Integer.parseInt(id));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, InformationDetailsActivity.class);
                        intent.putExtra("id",Integer.parseInt(id));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    }
                }
            }
        });


    }

    /**
     * Cover and thumbnails all use the same size arguments and the same corner value, so every
     * photo is requested at one size.
     */
    private void loadImage(ImageView imageView, String imagePath) {
        String bigUrl = CommonUtils.buildImageUrlWithSize(imagePath, 750, 202, 202);

        CommonUtils.loadCircleImage(context,bigUrl, imageView,5);
    }

    /**
     * Opens the author's profile with userId parsed as an int and the raw userType. A userType
     * containing "30" sends selectPosition 0, and any other userType sends 2. Nothing happens when
     * the list is null or empty.
     */
    private void openPersonalDetails(int position) {
        if (articles == null || articles.size() == 0) {
            return;
        }

        String selectId = articles.get(position).getUserId();
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("userId", Integer.parseInt(selectId));
        String user_type = articles.get(position).getUserType();
        intent.putExtra("userType", user_type);
        if (articles.get(position).getUserType().contains("30")) {
            intent.putExtra("selectPosition", 0);
        } else {
            intent.putExtra("selectPosition", 2);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder{
        public ImageView articleImage,headImage,videoIcon,pintieImage,pintieImageTwo;
        public TextView nameText,timeText,contentText,imageCountText;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.img_article);
            headImage = itemView.findViewById(R.id.img_head);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.text_time);
            contentText = itemView.findViewById(R.id.text_content);
            videoIcon = itemView.findViewById(R.id.img_video);
            pintieImage = itemView.findViewById(R.id.img_article_pintie);
            pintieImageTwo = itemView.findViewById(R.id.img_article_pintie_two);
            imageCountText = itemView.findViewById(R.id.text_pintie_img_num);

        }
    }
    public void setOnItemClickListener(ArticleItemClickListener listener){
        itemClickListener = listener;
    }
}
