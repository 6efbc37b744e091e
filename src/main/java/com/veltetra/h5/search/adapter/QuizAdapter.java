/*
 * Binds question-and-answer search results into RecyclerView rows. setData supplies the list and
 * onCreateViewHolder inflates a row whose views QuizViewHolder caches. onBindViewHolder then fills
 * the avatar, nickname, question text, date, answer count and either one image or a grid of up to
 * three for one position. Clicks on the row, the single image or any grid image are forwarded with
 * the bound position to the listener from setOnItemClickListener. An avatar click opens
 * PersonalDetailsActivity directly with that row's user id.
 */
package com.veltetra.h5.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.DensityUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.QuizViewHolder>{

    private int selectedIndex;//选择的位置
    /**
     * Stays null until setOnItemClickListener runs; each click handler checks it, so clicks do
     * nothing while no listener is set.
     */
    private QuizItemClickListener itemClickListener = null;
    private final Context context;
    /**
     * The caller's list is stored as given and read by getItemCount, binding and the avatar click
     * handler; setData does not notify the RecyclerView, so the caller must request a refresh
     * after changing it.
     */
    private List<SearchArticleReq.DatasBean.ContentBean> articles;

    public QuizAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so setData must have been called with a non-null list before
        // the RecyclerView first asks for the count.
        return articles.size();
    }

    public void setData(List<SearchArticleReq.DatasBean.ContentBean> articles) {
        this.articles = articles;
    }

    @NonNull
    @Override
    public QuizViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the actual attach to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_ring_quiz_view, parent, false);
        return new QuizViewHolder(v);
    }

    /**
     * Each view is looked up once when the row is inflated, so binding a recycled row only sets
     * content and listeners.
     */
    public static class QuizViewHolder extends RecyclerView.ViewHolder {
        private final ImageView coverImage;
        private final TextView nicknameText;
        private final TextView contentText;
        private final ImageView itemImage;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public LinearLayout imagesLayout;
        public RelativeLayout logoLayout;
        public TextView quizText;//问答
        public TextView timeText;//创建时间
        public TextView answerText;//回答
        private final ImageView playIcon;

        public QuizViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img_view);
            nicknameText = itemView.findViewById(R.id.text_recommend_nickname);
            contentText = itemView.findViewById(R.id.text_topic_content);
            itemImage = itemView.findViewById(R.id.item_image);

            image1 = itemView.findViewById(R.id.img_trevi_one);
            image2 = itemView.findViewById(R.id.img_trevi_two);
            image3 = itemView.findViewById(R.id.img_trevi_three);
            imagesLayout = itemView.findViewById(R.id.ll_trevi_view);

            logoLayout = itemView.findViewById(R.id.rl_logo);
            playIcon  = itemView.findViewById(R.id.img_play_btn);
            quizText = itemView.findViewById(R.id.text_quiz);
            timeText = itemView.findViewById(R.id.text_time);
            answerText = itemView.findViewById(R.id.trevi_answer);
        }
    }

    public interface QuizItemClickListener {
        void onItemClick ( View view ,int pos );
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;


    }

    @Override
    public void onBindViewHolder(@NonNull final QuizViewHolder holder, final int position) {
        // With a null or empty list nothing is bound, but the click listeners below are still
        // attached.
        if(articles != null && articles.size() != 0){

            SearchArticleReq.DatasBean.ContentBean article = articles.get(position);
            String videoUrl = article.getVideoUrl();
            String videoImage = article.getVideoImage();
            String nickname = article.getNickname();
            String content = article.getContent();
            String createTime = article.getCreateTime();
            int commentsNum = article.getCommentsNum();
            String headimg = article.getHeadimg();
            int integral = article.getIntegral();//悬赏分数

            // A head image value containing "http" is used as a complete URL for both URL
            // arguments; any other value is treated as a key and appended to two fixed host
            // prefixes, the second with an image-processing query suffix.
            if(headimg.contains("http")) {
                String imagekey = article.getHeadimg();
                CommonUtils.loadAvatarImage(context, imagekey, imagekey, holder.coverImage);
            }else{
                String imagekey = article.getHeadimg();
                String blurUrl = "https://sami-1256315447.picgz.myqcloud.com" + imagekey+ "?imageMogr2/iradius/5";
                String imageUrl = "https://sami-1256315447.file.myqcloud.com" + imagekey;

                CommonUtils.loadAvatarImage(context, imageUrl, blurUrl, holder.coverImage);
            }

            holder.nicknameText.setText(nickname);

            // Empty content hides the text; a non-zero integral sends the integral as a string
            // plus the content to setRewardContent, otherwise the content is prefixed and styled
            // here.
            if(!TextUtils.isEmpty(content)){
                holder.contentText.setVisibility(View.VISIBLE);
                if(integral!=0){//有悬赏
                    String mAnswer = article.getContent();
                    CommonRedirectUtils.setRewardContent(context, ""+integral, mAnswer, holder.contentText);
                }else{
                    // For content "abc" the text is "Q：abc"; the size span covers only index 1
                    // (the full-width colon) and the colour span covers indexes 0 to 1, so "Q：" is
                    // coloured and the question itself keeps the view's style.
                    String letter = "Q：" + article.getContent();
                    SpannableString ss = new SpannableString(letter);
                    //文字大小
                    ss.setSpan(DensityUtils.getSizeSpan(context, 16.0F), 1, 2,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#d4ab7f")), 0, 2,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置文字颜色
                    holder.contentText.setText(ss);
                }
            }else{
                holder.contentText.setVisibility(View.GONE);
            }

            // Only the text before the first space is shown, or the whole value if it has no
            // space; an empty createTime leaves timeText untouched, so a recycled row keeps its
            // previous text.
            if(!TextUtils.isEmpty(createTime)){
                holder.timeText.setText(createTime.split(" ")[0]);
            }

            holder.answerText.setText("共"+commentsNum+"回答");

            //可能为空，注意处理
            if(!TextUtils.isEmpty(article.getPhoto())){
                // String.split drops trailing empty strings, so a value like "a," yields one key
                // and takes the single-image branch below, while "a,b" takes the grid.
                String[] images = article.getPhoto().split(",");
                if (images.length > 1) {
                    // Both grid branches build blurUrl from images[0] alone and pass it as the
                    // second URL for every slot.
                    holder.logoLayout.setVisibility(View.GONE);
                    holder.imagesLayout.setVisibility(View.VISIBLE);
                    // Exactly two keys fill the first two slots and clear the third slot.
                    // Three or more keys show only the first three.
                    if (images.length == 2) {
                        String blurUrl = "https://sami-1256315447.picgz.myqcloud.com" + images[0]+ "?imageMogr2/crop/10x10";
                        String imageUrl1 = CommonUtils.buildImageUrlWithSize(images[0], 750, 250, 250);
                        String imageUrl2 = CommonUtils.buildImageUrlWithSize(images[1], 750, 250, 250);
                        CommonUtils.loadImageRounded(context, imageUrl1, blurUrl, holder.image1);
                        CommonUtils.loadImageRounded(context, imageUrl2, blurUrl, holder.image2);
                        // The holder may be recycled from a row that filled all three slots, so
                        // the third slot's background and image are cleared here.
                        holder.image3.setBackgroundResource(0);
                        holder.image3.setImageDrawable(null);
                    }else if (images.length > 2) {
                        String blurUrl = "https://sami-1256315447.picgz.myqcloud.com" + images[0]+ "?imageMogr2/crop/10x10";
                        String imageUrl1 = CommonUtils.buildImageUrlWithSize(images[0], 750, 250, 250);
                        String imageUrl2 = CommonUtils.buildImageUrlWithSize(images[1], 750, 250, 250);
                        String imageUrl3 = CommonUtils.buildImageUrlWithSize(images[2], 750, 250, 250);
                        CommonUtils.loadImageRounded(context, imageUrl1, blurUrl, holder.image1);
                        CommonUtils.loadImageRounded(context, imageUrl2, blurUrl, holder.image2);
                        CommonUtils.loadImageRounded(context, imageUrl3, blurUrl, holder.image3);
                    }

                }else{
                    // Exactly one key: the grid is hidden and the single image area shown.
                    holder.logoLayout.setVisibility(View.VISIBLE);
                    holder.imagesLayout.setVisibility(View.GONE);
                    //第一张是否为视频
                    if(videoUrl!=null&&videoUrl.contains(".mp4")){
                        Glide.with(SmApplication.getAppContext()).load(videoImage).into(holder. itemImage);
                        holder.playIcon.setVisibility(View.VISIBLE);
                    }else{
                        String blurUrl = "https://sami-1256315447.picgz.myqcloud.com" + article.getPhoto().split(",")[0]+ "?imageMogr2/crop/10x10";
                        String imageUrl1 = CommonUtils.buildImageUrlWithSize(article.getPhoto().split(",")[0], 750, 1024, 400);
                        CommonUtils.loadImageRounded(context, imageUrl1, blurUrl, holder.itemImage);
                        holder.playIcon.setVisibility(View.GONE);

                    }
                }
            }else{
                // No photo value hides both image areas.
                holder.logoLayout.setVisibility(View.GONE);
                holder.imagesLayout.setVisibility(View.GONE);
            }
        }
        // Listeners are replaced on each bind and capture the position given to that bind, so a
        // click reports the position the row was last bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });

        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });

        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }

            }
        });
        holder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }

            }
        });
        holder.image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }

            }
        });

        //点击头像跳转用户详情
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list may have been emptied or replaced by setData after this row was bound.
                if(articles == null || articles.size() == 0) {
                    return;
                }

                Intent intent = new Intent(context, PersonalDetailsActivity.class);
                intent.putExtra("userId",articles.get(position).getUserId());
                // A user type containing "30" puts selectPosition 0 in the intent, any other value
                // puts 2.
                if(articles.get(position).getUserType().contains("30")){
                    intent.putExtra("selectPosition",0);
                }else{
                    intent.putExtra("selectPosition",2);
                }
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    //暴露接口，设置监听，传递下去
    public void setOnItemClickListener(QuizItemClickListener itemClickListener) {
        // Replaces any earlier listener; passing null stops click forwarding.
        this.itemClickListener = itemClickListener;
    }

}
