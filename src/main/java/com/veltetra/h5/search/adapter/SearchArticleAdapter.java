/*
 * Binds article search results into RecyclerView rows and handles all of their clicks and likes
 * itself. onBindViewHolder fills the date, nickname, counts and avatar. It lays out text or images
 * by the article's artType and decides the like icon from both the article's own flag and like ids
 * kept in PreferenceStore. Row and image clicks go to openDetail, which chooses a destination
 * activity by artType. Nickname and avatar clicks go to openUserProfile. A like click sends a POST
 * through likeArticle; on success the response updates the same ContentBean and holder views and
 * saves the new state back through CommonRedirectUtils, so later binds show it.
 */
package com.veltetra.h5.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.adapter2.CollageAdapter;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义适配器SearchArticleAdapter
 */
public class SearchArticleAdapter extends RecyclerView.Adapter<SearchArticleAdapter.ArticleViewHolder>{
    /**
     * Read by getItemCount, binding and every click handler through the position captured at bind
     * time; setData replaces it without notifying the RecyclerView.
     */
    private List<SearchArticleReq.DatasBean.ContentBean> articles;
    /**
     * Used to inflate rows, load images, read preferences and start activities.
     */
    private Context context;

    public SearchArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // setData must have been called with a non-null list before the RecyclerView first asks
        // for the count, since the size is read directly.
        return articles.size();
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ArticleViewHolder holder = null;


        View v = LayoutInflater.from(context).inflate(R.layout.item_content_adapter_view, parent, false);
        holder = new ArticleViewHolder(v);

        return holder;
    }

    /**
     * titleText shows the title or the content depending on artType; nameText and nickNameText are
     * looked up with the same id and so refer to the same view, which gets both the nickname text
     * and the profile click.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;//作品展示图片
        private ImageView articleLogo;//用户头标
        private TextView titleText;//作品/动态主题
        private TextView nameText;//用户昵称
        private TextView likeCountText;//点赞数
        private TextView messageText;//信息
        private TextView lookCountText;//浏览数
        private ImageView userHeadImage;//用户头像
        private RelativeLayout logoLayout;
        private TextView nickNameText;//昵称
        private LinearLayout likeLayout;//点赞
        private ImageView likeIcon;//点赞图标
        private RelativeLayout imageCountLayout; //图片数量
        private TextView imageCountText;//图片数量
        private TextView timeText;//创建时间
        private RelativeLayout imageLayout;//图片预览
        private RecyclerView imageList;//动态 多图
        private TextView quizText;//问答
        private LinearLayout lookLayout;//浏览
        public ImageView trevi1Image;
        public ImageView trevi2Image;
        public ImageView trevi3Image;
        public LinearLayout treviLayout;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            trevi1Image = itemView.findViewById(R.id.img_trevi_one);
            trevi2Image = itemView.findViewById(R.id.img_trevi_two);
            trevi3Image = itemView.findViewById(R.id.img_trevi_three);
            treviLayout = itemView.findViewById(R.id.ll_trevi_view);


            coverImage = itemView.findViewById(R.id.iv_img_view);
            articleLogo = itemView.findViewById(R.id.img_article_logo);
            userHeadImage = itemView.findViewById(R.id.user_head_img);
            titleText = itemView.findViewById(R.id.text_attention_title);
            nameText = itemView.findViewById(R.id.text_atten_name);
            likeCountText = itemView.findViewById(R.id.text_atten_dianzan);
            messageText = itemView.findViewById(R.id.text_atten_message);
            lookCountText = itemView.findViewById(R.id.text_atten_look);
            logoLayout = itemView.findViewById(R.id.rl_logo);
            nickNameText = itemView.findViewById(R.id.text_atten_name);
            likeLayout = itemView.findViewById(R.id.ll_dianzan);
            likeIcon = itemView.findViewById(R.id.img_dianzan);
            imageCountLayout = itemView.findViewById(R.id.rl_img_num);
            imageCountText = itemView.findViewById(R.id.text_num);
            timeText = itemView.findViewById(R.id.text_atten_time);
            imageLayout = itemView.findViewById(R.id.rl_img);
            imageList = itemView.findViewById(R.id.recyclerview_img);
            quizText = itemView.findViewById(R.id.text_quiz);
            lookLayout = itemView.findViewById(R.id.ll_look);
        }
    }

    /**
     * Sets the icon from the article's islikes flag (0 means not liked) and shows its likes count.
     */
    private void refreshLikeView(ArticleViewHolder holder, SearchArticleReq.DatasBean.ContentBean article) {
        if(article.getIslikes()==0){
            holder.likeIcon.setImageResource(R.drawable.img_attention_like);
        }else {
            holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
        }
        holder.likeCountText.setText("" + article.getLikesNum());
        article.setLikesNum(article.getLikesNum());
    }

    public void setData(List<SearchArticleReq.DatasBean.ContentBean> articles) {
        this.articles = articles;
    }

    @Override
    public void onBindViewHolder(final ArticleViewHolder holder, final int position) {
        // The row's view id is set to its position before the empty check, so it is updated even
        // when no data is bound.
        holder.itemView.setId(position);
        // Returns before any content or click listener is bound when the list is null or empty.
        if(articles == null || articles.size() == 0){
            return;
        }
        SearchArticleReq.DatasBean.ContentBean article = articles.get(position);
        //可能为空，注意处理
        final String photo = article.getPhoto();
        String createTime = article.getCreateTime();
        String artType = article.getArtType();
        String title = article.getTitle();
        String content = article.getContent();

        if(!TextUtils.isEmpty(createTime)){
            holder.timeText.setText(createTime.split(" ")[0]);
        }
        holder.nameText.setText(article.getNickname());
        holder.likeCountText.setText(""+article.getLikesNum());
        // The message counter shows the article's share number.
        holder.messageText.setText(""+article.getShareNm());

        // Only "1" and "2" change the title and image views; any other type, including "15" and
        // "99" that openDetail handles, leaves them as the recycled row last had them.
        if(!TextUtils.isEmpty(artType)){

            if(artType.equals("1")){
                //只有文字
                holder.imageLayout.setVisibility(View.GONE);
                // Text-only articles hide the image area and show the title, or hide the title
                // view when the title is empty.
                if(TextUtils.isEmpty(title)){
                    holder.titleText.setVisibility(View.GONE);
                }else{
                    holder.titleText.setText(title);
                    holder.titleText.setVisibility(View.VISIBLE);
                }
            }else if(artType.equals("2")){
                // Type "2" shows the article content, not its title, in the title view.
                if(TextUtils.isEmpty(content)){
                    holder.titleText.setVisibility(View.GONE);
                }else{
                    holder.titleText.setText(content);
                    holder.titleText.setVisibility(View.VISIBLE);
                }
                //文字和图片
                if(!TextUtils.isEmpty(photo)){
                    String[] images = photo.split(",");
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    //只有一张图片
                    if(images.length == 1){
                        holder.coverImage.setVisibility(View.VISIBLE);
                        holder.treviLayout.setVisibility(View.GONE);
                        holder.imageList.setVisibility(View.GONE);

                        String imageKey = images[0];
                        // blurUrl is the key on a fixed host prefix with a crop query; imageUrl
                        // comes from buildImageUrlWithSize with this branch's own size arguments.
                        String blurUrl = "https://sami-1256315447.picgz.myqcloud.com" + imageKey + "?imageMogr2/crop/10x10";
                        String imageUrl = CommonUtils.buildImageUrlWithSize(imageKey, 750, 450, 450);

                        CommonUtils.loadImageRounded(context, imageUrl, blurUrl, holder.coverImage);
                    }else if(images.length >= 2){
                        //有多张图片，使用RecyclerView
                        holder.coverImage.setVisibility(View.GONE);
                        holder.treviLayout.setVisibility(View.GONE);
                        holder.imageList.setVisibility(View.VISIBLE);
                        int imagesLength = images.length;
                        // A new three-column grid and CollageAdapter are set on every bind; with
                        // five keys copyOfRange(images, 0, 3) passes only the first three, and two
                        // or three keys are passed as they are.
                        holder.imageList.setLayoutManager(new GridLayoutManager(context, 3));
                        CollageAdapter adapter;
                        if(imagesLength > 3){
                            adapter = new CollageAdapter(context, Arrays.copyOfRange(images, 0, 3));
                        }else{
                            adapter = new CollageAdapter(context, images);
                        }
                        holder.imageList.setAdapter(adapter);
                        // A click on any tile opens the detail of the whole row's position, not of
                        // the tile.
                        adapter.setOnItemClickListener(new CollageAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                openDetail(position);
                            }
                        });
                    }
                }else{
                    holder.imageLayout.setVisibility(View.GONE);
                }
            }
        }

        //加载头像
        String headimg = article.getHeadimg();
        // An empty head image leaves the avatar view as the recycled row last had it.
        if(!TextUtils.isEmpty(headimg)) {
            String imagekey = "";
            String avatarUrl = "";
            // A value containing "http" is used as both URLs; otherwise it is a key placed after
            // two fixed host prefixes, and imagekey is reused to carry the second URL.
            if (headimg.contains("http")) {
                imagekey = article.getHeadimg();
                avatarUrl = article.getHeadimg();
            } else {
                imagekey = article.getHeadimg();
                String blurUrl = "https://sami-1256315447.picgz.myqcloud.com" + imagekey + "?imageMogr2/iradius/5";
                String imageUrl = "https://sami-1256315447.file.myqcloud.com" + imagekey;

                avatarUrl = imageUrl;
                imagekey = blurUrl;
            }

            CommonUtils.loadAvatarImage(context, avatarUrl, imagekey, holder.userHeadImage);
        }

        //根据存储，显示是否点赞
        final String content_id = PreferenceStore.getLikeType(context);
        if(content_id!=null&&!content_id.equals("")&&CommonRedirectUtils.isLiked(content_id, ""+article.getId())){
            holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
            // The check on islikes makes the local like count once: likesNum 4 with islikes 0
            // shows 5 and sets islikes to 1, so the next bind of the same article shows 5 again,
            // not 6.
            if (article.getIslikes() == 0) {
                article.setIslikes(1);
                article.setLikesNum(article.getLikesNum()+1);
            }
            holder.likeCountText.setText(""+article.getLikesNum());
        }else{
            // With no stored like ids, or this article not among them, the display follows the
            // article's own flag and count.
            refreshLikeView(holder,article);
        }

        //文章详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });

        holder.trevi1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        holder.trevi2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        holder.trevi3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });

        // Nickname and avatar clicks both go to the user profile of the article at this position.
        holder.nickNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(position);
            }
        });
        holder.userHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile(position);
            }
        });

        //点赞
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list may have been emptied or replaced after this row was bound.
                if(articles == null || articles.size() == 0) {
                    return;
                }

                // The holder is passed so the response can update this row's icon and count
                // without a rebind.
                likeArticle(holder, articles.get(position));
            }
        });

    }

    /**
     * Maps artType to a destination: "1" opens InformationDetailsActivity and "2"
     * PingtieDetailsActivity, each with the article id; "15" and "99" open H5BannerActivity with a
     * link built from an ApiUrls prefix plus the id; any other type does nothing.
     */
    private void openDetail(int position) {
        if(articles == null || articles.size() == 0) {
            return;
        }

        SearchArticleReq.DatasBean.ContentBean article = articles.get(position);
        String artType = article.getArtType();
        int artID = article.getId();

        if(!TextUtils.isEmpty(artType)){
            if(artType.equals("1")){
                Intent intent = new Intent(context, InformationDetailsActivity.class);
                intent.putExtra("id",artID);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The context may not be an Activity, so each start uses FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent);
            }else if(artType.equals("2")){
                //动态详情
                Intent intent = new Intent(context, PingtieDetailsActivity.class);
                intent.putExtra("id",artID);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else if (artType.equals("15")){
               // For id 42 the link is the prefix followed directly by "42", with no separator
               // added here.
               String link =  ApiUrls.pintieDetailPrefixUrl + artID;
                Intent intent = new Intent(context, H5BannerActivity.class);
                intent.putExtra("link",link);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else if (artType.equals("99")){
                String link =  ApiUrls.qaDetailPrefixUrl+ artID;
                Intent intent = new Intent(context, H5BannerActivity.class);
                intent.putExtra("link",link);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * A user type containing "30" puts selectPosition 0 in the intent, any other value puts 2,
     * next to the user id.
     */
    private void openUserProfile(int position) {
        if(articles == null || articles.size() == 0) {
            return;
        }

        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("userId",articles.get(position).getUserId());
       if(articles.get(position).getUserType().contains("30")){
           intent.putExtra("selectPosition",0);
       }else{
           intent.putExtra("selectPosition",2);
       }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the like toggle for one article; the server reply decides whether the result was a
     * like or a cancel, and both the bean and the holder views are updated only from that reply.
     */
    private void likeArticle(final ArticleViewHolder holder, final SearchArticleReq.DatasBean.ContentBean article) {
        Map<String, String> map = new HashMap<>();
        // The article id is sent as the form parameter "aid".
        map.put("aid",""+ article.getId());
        // The access token is appended directly to the like URL, and the common headers are added
        // to the request.
        OkHttpUtils
                .post()
                .url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(context))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
               .build()
               .execute(new StringCallback() {
                   @Override
                   public void onError(Request request, Exception e) {
                       // Network failures go only to handleRequestError; the row and the bean stay
                       // unchanged.
                       CommonRedirectUtils.handleRequestError(e);
                   }

                   @Override
                   public void onResponse(String s) {
                       try {
                           Gson gson = new Gson();
                           // A malformed body or a missing msg throws inside this try and is only
                           // printed, leaving the row unchanged.
                           DianzanSuccessReq dianzanBean = gson.fromJson(s, DianzanSuccessReq.class);
                           // A ret other than 0 passes msg to CommonUtils.showToast. A ret of 0
                           // with a msg other than the two below changes nothing.
                           if (dianzanBean.getRet() == 0) {
                               //点赞保存
                               final String content_id = PreferenceStore.getLikeType(context);
                               if (dianzanBean.getMsg().equals("like success")) {
                                   holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
                                   // The shown count is the old count plus one, and the bean is
                                   // then raised by one so both agree.
                                   holder.likeCountText.setText(""+(article.getLikesNum()+1));
                                   article.setIslikes(1);
                                   article.setLikesNum(article.getLikesNum() + 1);
                                   CommonRedirectUtils.saveLikeState(content_id, ""+article.getId(), true);
                               } else if (dianzanBean.getMsg().equals("cancel like success")) {
                                   holder.likeIcon.setImageResource(R.drawable.img_attention_like);
                                   article.setIslikes(0);
                                   // The count never drops below zero: likesNum 3 shows and stores
                                   // 2, while likesNum 0 shows "0" and stores 0.
                                   if(article != null && article.getLikesNum()>0){
                                       holder.likeCountText.setText(""+(article.getLikesNum()-1));
                                       article.setLikesNum(article.getLikesNum()-1);
                                   }else{
                                       holder.likeCountText.setText("0");
                                       article.setLikesNum(0);
                                   }                   CommonRedirectUtils.saveLikeState(content_id, ""+article.getId(), false);
                               }
                           } else {
                               // A non-zero ret shows the server's msg as a toast and changes
                               // nothing else.
                               CommonUtils.showToast(context, dianzanBean.getMsg());
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });
    }
}
