/*
 * Binds a list of ListBean items into one shared item layout and picks which parts of it to show
 * from the type string fixed at construction: "nftSlide", "article", "themeSlide", or anything
 * else for a generic product card. onCreateViewHolder makes the adapter the click listener of each
 * item view, and onBindViewHolder stores the position as the view tag so onClick can pass it to
 * the NewestClickListener. Taps on the nickname or avatar go through openDetail to
 * PersonalDetailsActivity. For themeSlide items, binding replaces the item view's listener so that
 * a tap redirects to a theme detail page instead of reaching the NewestClickListener.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainNewDataReq.DatasBean.PortraitBean.ListBean;
import com.veltetra.h5.bean.MainNewDataReq.DatasBean.PortraitBean.VisitListBean;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.custom_view.CoverView;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NewestAdapter extends RecyclerView.Adapter<NewestAdapter.NewestViewHolder> implements View.OnClickListener {
    private NewestClickListener listener = null;
    private List<ListBean> items;
    private Context context;
    /**
     * Compared with equals in every bind, so it must be non-null; it applies to every item in this
     * adapter.
     */
    private String type;

    public NewestAdapter(Context context,List<ListBean> items,String type) {
        this.context = context;
        // Held as given; getItemCount and openDetail both read this same list.
        this.items = items;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface NewestClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the position stored in onBindViewHolder; for themeSlide items this method
            // is not reached because binding installs another listener.
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public NewestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_fragment_newest_view, parent, false);
        NewestViewHolder holder = new NewestViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewestViewHolder holder, int position) {
        // Set before the empty check so the click handler can always read a position from the tag.
        holder.itemView.setTag(position);
        if (items != null && items.size() != 0) {
            ListBean listBean = items.get(position);
            String photo = listBean.getPhoto();
            String photoNew = listBean.getPhotoNew();
            String nickname = listBean.getNickname();
            String headimg = listBean.getHeadimg();
            String content = listBean.getContent();
            String artType = listBean.getArtType();
            String title = listBean.getTitle();
            String videoImage = listBean.getVideoImage();
            String coverPhoto = listBean.getCoverPhoto();
            String endTime = listBean.getEndTime();
            String designTags = listBean.getDesignTags();
            String workNum = listBean.getWorkNum();
            String visitNum = listBean.getVisitNum();
            int id = listBean.getId();
            List<VisitListBean> visitList = listBean.getVisitList();

            int coinRatio = listBean.getCoinRatio();
            List<String> customLabel = listBean.getCustomLabel();
            int stock = listBean.getStock();

            // A ratio of 0 hides the coin section; for example, 30 shows the section with the text
            // "最高抵30%".
            if (coinRatio != 0){
                holder.coinLayout.setVisibility(View.VISIBLE);
                holder.coinText.setText("最高抵"+coinRatio+"%");
            }else {
                holder.coinLayout.setVisibility(View.GONE);
            }
            // Holders are recycled, so each branch sets the visibility of the sections it depends
            // on instead of trusting the previous bind.
            if (type.equals("nftSlide")){
                holder.label.setVisibility(View.GONE);
                holder.nickname.setVisibility(View.GONE);
                holder.nftLayout.setVisibility(View.GONE);
                holder.otherSlideLayout.setVisibility(View.VISIBLE);
                holder.themeSlideLayout.setVisibility(View.GONE);
                holder.headImage.setVisibility(View.GONE);
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.stock.setText(stock + "份");

                // Only the first comma-separated photo is used. With an empty photo, the cover is
                // cleared.
                if (!TextUtils.isEmpty(photo)) {
                    String img = photo.split(",")[0];
                    CommonUtils.loadCircleImage(context,img,holder.cover,5);
                } else {
                    Glide.with(context).clear(holder.cover);
                }
                holder.title.setText(listBean.getTitle());
            }else if (type.equals("article")){
                holder.headImage.setVisibility(View.VISIBLE);
                holder.labelLayout.setVisibility(View.GONE);
                holder.nftLayout.setVisibility(View.GONE);
                holder.otherSlideLayout.setVisibility(View.VISIBLE);
                holder.themeSlideLayout.setVisibility(View.GONE);
                // A head image that already contains "http" is used as is for both the full and
                // the rounded URL; otherwise the relative path is prefixed with the file host for
                // the full image and with the image host plus an iradius/5 parameter for the
                // rounded one.
                if (!TextUtils.isEmpty(headimg)) {
                    if (headimg.contains("http")) {
                        CommonUtils.loadAvatarImage(context, headimg, headimg, holder.headImage);
                    }else {
                        String circleUrl = "https://images.cdn.example" + headimg + "?imageMogr2/iradius/5";
                        String url = "https://files.cdn.example" + headimg;
                        CommonUtils.loadAvatarImage(context, url, circleUrl, holder.headImage);
                    }

                } else {
                    // Clearing the Glide request first stops a pending load for a previous item
                    // from filling this recycled view later.
                    Glide.with(context).clear(holder.headImage);
                    holder.headImage.setImageDrawable(null);
                }
                // photoNew wins over photo when it is non-empty; only its first comma-separated
                // entry is sized with 750, 416, 416, and a non-empty videoImage replaces the sized
                // cover. Example: photoNew empty and photo "a.jpg,b.jpg" sizes "a.jpg".
                String coverUrl = TextUtils.isEmpty(photoNew)?photo:photoNew;
                if (!TextUtils.isEmpty(coverUrl)) {
                    coverUrl = CommonUtils.buildImageUrlWithSize(coverUrl.split(",")[0], 750, 416, 416);
                    String img = TextUtils.isEmpty(videoImage) ? coverUrl : videoImage;
                    CommonUtils.loadCircleImage(context,img,holder.cover,5);

                }
                // artType is compared with equals, so it must be non-null here; for type "2" the
                // content stands in when the title is empty.
                if (artType.equals("2")){
                    if (TextUtils.isEmpty(title)){
                        holder.title.setText(content);
                    }else {
                        holder.title.setText(title);
                    }
                }else {
                    holder.title.setText(title);
                }
                // Names longer than 7 characters are cut to the first 7 plus "..." (for example
                // "abcdefghij" becomes "abcdefg..."); shorter names get two trailing spaces.
                if (!TextUtils.isEmpty(nickname) && nickname.length() > 7) {
                    holder.nickname.setText(nickname.substring(0, 7) + "...");
                } else {
                    holder.nickname.setText(nickname+ "  ");
                }
                // The video icon only marks items whose videoImage is non-empty.
                if (!TextUtils.isEmpty(videoImage)) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                }
            }else if(type.equals("themeSlide")){
                holder.otherSlideLayout.setVisibility(View.GONE);
                holder.themeSlideLayout.setVisibility(View.VISIBLE);
                // Only the first comma-separated cover photo is used, as a path appended to the
                // file host; coverPhoto has to be non-null in this branch.
                String coverPhotoUrl = coverPhoto.split(",")[0];
                String allCoverUrl = "https://files.cdn.example" + coverPhotoUrl;
                CommonUtils.loadCircleImage(context,allCoverUrl,holder.themeImage,5);
                // The current time is formatted with the same helper the end time is compared
                // against, and both strings go to getTimeDiffShort.
                String nowTime = CommonUtils.formatDate(System.currentTimeMillis());
                String endTimeTxt = null;
                try {
                    // setText is inside the try, so on a ParseException the end-time view is
                    // cleared in the catch.
                    endTimeTxt = CommonUtils.getTimeDiffShort(endTime, nowTime);
                    holder.themeEndTime.setText(endTimeTxt);
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.themeEndTime.setText("");
                }
                // Only the first comma-separated design tag is shown; the tag view is hidden when
                // there are none.
                if (!TextUtils.isEmpty(designTags)){
                    holder.tag.setText(designTags.split(",")[0]);
                    holder.tag.setVisibility(View.VISIBLE);
                }else {
                    holder.tag.setVisibility(View.GONE);
                }
                holder.themeTitle.setText(title);
                holder.productCount.setText(workNum+"个作品");
                holder.viewCount.setText(visitNum+"人围观");
                holder.senderName.setText("发起人："+nickname);
                // Visitor avatars are collected as full URLs: values containing "http" are kept,
                // and every other value is appended to the file host.
                List<String> backImgs = new ArrayList<>();
                if (visitList != null && visitList.size() != 0) {
                    for (int i = 0; i < visitList.size(); i++) {
                        VisitListBean backImg = visitList.get(i);
                        String visitorHeadimg = backImg.getHeadimg();
                        if (visitorHeadimg != null && visitorHeadimg.contains("http")) {
                            backImgs.add(backImg.getHeadimg());
                        } else {
                            backImgs.add("https://files.cdn.example" + visitorHeadimg);
                        }
                    }
                }
                // A new anonymous binder is made per bind; it loads each visitor URL with Glide
                // using the adapter's own context and shows default_headimg both while loading and
                // on error.
                CircleImageBinder circleImageBinder = new CircleImageBinder<String>() {
                    @Override
                    public void loadImage(Context context, ImageView imageView, String imageUrl) {
                        RequestBuilder<Drawable> request = Glide.with(NewestAdapter.this.context).load(imageUrl).error(R.drawable.default_headimg);
                        request.placeholder(R.drawable.default_headimg).into(imageView);
                    }
                };
                if (backImgs.size() != 0) {
                    holder.coverView.setVisibility(View.VISIBLE);
                    holder.coverView.setAdapter(circleImageBinder);
                    // At most three avatars are passed to the cover view, and the dot appears once
                    // there are three or more. For example, 5 visitors show the first 3 with the
                    // dot; 2 visitors show both and keep the dot invisible.
                    holder.coverView.setData(backImgs.size() >= 3 ? backImgs.subList(0, 3) : backImgs);
                    if (backImgs.size() >= 3) {
                        holder.dot.setVisibility(View.VISIBLE);
                    }else {
                        holder.dot.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.coverView.setVisibility(View.GONE);
                    holder.dot.setVisibility(View.INVISIBLE);
                }
                // This replaces the adapter listener set in onCreateViewHolder for this view, so
                // theme items open the theme detail URL built from the captured id rather than
                // calling the NewestClickListener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = ApiUrls.webBaseUrl + "/mihouse/themeDetail/" + id;
                        CommonRedirectUtils.redirect(context, url, "2",0);
                    }
                });
            } else {
                // Only the first custom label is shown; a null or empty label list hides the label
                // view.
                if (customLabel!=null&&customLabel.size()!=0){
                    String firstLabel = customLabel.get(0);
                    holder.label.setVisibility(View.VISIBLE);
                    holder.label.setText(firstLabel);
                }else {
                    holder.label.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(photo)) {
                    String picture = listBean.getPhoto().split(",")[0];
                    String img = CommonUtils.buildImageUrlWithSize(picture, 330, 416, 416);//进行缩略图处理
                    CommonUtils.loadCircleImage(context,img,holder.cover,5);

                } else {
                    Glide.with(context).clear(holder.cover);
                }
                // Same truncation as the article branch: more than 7 characters become the first 7
                // plus "...".
                if (!TextUtils.isEmpty(nickname) && nickname.length() > 7) {
                    holder.nickname.setText(nickname.substring(0, 7) + "...");
                } else {
                    holder.nickname.setText(nickname+ "  ");
                }
                holder.nftLayout.setVisibility(View.GONE);
                holder.headImage.setVisibility(View.GONE);
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.otherSlideLayout.setVisibility(View.VISIBLE);
                holder.themeSlideLayout.setVisibility(View.GONE);


                holder.title.setText(listBean.getTitle());
            }
            // Every type except themeSlide shows a price, formatted to two decimals behind "￥" and
            // drawn with the sizes 12 and 16 by setSizedDecimalText.
            if (!type.equals("themeSlide")){
                String formatPrice="￥"+ CommonUtils.formatTwoDecimals(listBean.getPrice());
                CommonUtils.setSizedDecimalText(context,formatPrice,holder.price,12,16);
            }
        }
        // These listeners are set outside the empty check and capture the bound position;
        // openDetail checks the list again before it reads from it.
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
    }
    /**
     * Opens the profile of the item's user: a userType containing "30" passes selectPosition 0,
     * any other value passes 2. FLAG_ACTIVITY_NEW_TASK lets the start work when the stored context
     * is not an Activity. The userType must be non-null because contains is called on it.
     */
    private void openDetail(int position){
        if (items == null||items.size()==0){return;}
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("userId",items.get(position).getUserId());
        intent.putExtra("userType",items.get(position).getUserType());
        if (items.get(position).getUserType().contains("30")){
            intent.putExtra("selectPosition",0);
        }else {
            intent.putExtra("selectPosition",2);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setListener(NewestClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the views of every branch of the shared layout, so one holder type serves all four
     * display types; the private final fields are still readable from the enclosing adapter.
     */
    public static class NewestViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView price;
        public TextView nickname;
        public TextView label;
        public TextView stock;
        public LinearLayout nftLayout;
        public ImageView headImage;
        public RelativeLayout labelLayout;
        public ImageView videoIcon;
        public LinearLayout otherSlideLayout;
        public LinearLayout themeSlideLayout;
        private final ImageView themeImage;
        private final TextView themeEndTime;
        private final TextView tag;
        private final TextView themeTitle;
        private final TextView productCount;
        private final TextView viewCount;
        private final TextView senderName;
        private final CoverView coverView;
        private final TextView dot;
        private final LinearLayout coinLayout;
        private final TextView coinText;

        public NewestViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_img_view);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            nickname = itemView.findViewById(R.id.tv_name);
            label = itemView.findViewById(R.id.text_label);
            stock = itemView.findViewById(R.id.text_stock);
            nftLayout = itemView.findViewById(R.id.ll_nft_module);
            headImage = itemView.findViewById(R.id.user_head_img);
            labelLayout = itemView.findViewById(R.id.rl_label);
            videoIcon = itemView.findViewById(R.id.img_video);
            otherSlideLayout = itemView.findViewById(R.id.ll_other_slide);
            themeSlideLayout = itemView.findViewById(R.id.ll_theme_slide);

            themeImage = itemView.findViewById(R.id.img_view);
            themeEndTime = itemView.findViewById(R.id.text_end_time);
            tag = itemView.findViewById(R.id.text_tag);
            themeTitle = itemView.findViewById(R.id.text_tiele);
            productCount = itemView.findViewById(R.id.text_priduct);
            viewCount = itemView.findViewById(R.id.text_vision);
            senderName = itemView.findViewById(R.id.text_name);
            coverView = itemView.findViewById(R.id.cover_view);
            dot = itemView.findViewById(R.id.text_dot);
            coinLayout = itemView.findViewById(R.id.ll_main_coin);
            coinText = itemView.findViewById(R.id.text_coin);

        }
    }
}
