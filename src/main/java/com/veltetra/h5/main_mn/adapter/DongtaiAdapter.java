/*
 * Renders a user's posts as rows with either one cover image or a grid of up to three images, a
 * title area whose text depends on artType, like, comment and visit counts, and the post's day and
 * month. onBindViewHolder fills each row from the item at its position. It then routes taps on the
 * row, the cover, the three fixed image views and every grid tile to openDetail. openDetail reads
 * the same item's artType to choose a native detail screen or the in-app web page. setData must be
 * called before the adapter is used, because getItemCount reads the list directly.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.adapter2.CollageAdapter;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.bean.ItemPersonalDongtaiReq;
import com.veltetra.h5.utils.CenteredImageSpan;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

/**
 * Exposes no click callback; all navigation happens inside openDetail.
 */
public class DongtaiAdapter extends RecyclerView.Adapter<DongtaiAdapter.DongtaiViewHolder> {

    private Context context;

    /**
     * Held by reference. setData does not notify the RecyclerView, so the caller refreshes it.
     */
    private List<ItemPersonalDongtaiReq.DatasBean.ContentBean> items;

    public DongtaiAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ItemPersonalDongtaiReq.DatasBean.ContentBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * imageOne, imageTwo and imageThree only receive click listeners in this adapter; no content
     * is bound to them here.
     */
    public static class DongtaiViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public ImageView imageOne, imageTwo, imageThree;
        public TextView dayView, monthView;
        public TextView titleView, likesView, commentsView, visitsView;
        public ImageView logoImage;
        public LinearLayout itemContainer;
        public RecyclerView imageList;
        public RelativeLayout logoLayout, imageLayout;

        public DongtaiViewHolder(View view) {
            super(view);
            imageOne = view.findViewById(R.id.img_trevi_one);
            imageTwo = view.findViewById(R.id.img_trevi_two);
            imageThree = view.findViewById(R.id.img_trevi_three);
            coverImage = view.findViewById(R.id.iv_img_view);
            logoImage = view.findViewById(R.id.img_article_logo);
            itemContainer = view.findViewById(R.id.ll_trevi_view);
            titleView = view.findViewById(R.id.text_title_trevi);
            likesView = view.findViewById(R.id.trevi_dianzan);
            commentsView = view.findViewById(R.id.text_message);
            visitsView = view.findViewById(R.id.text_look);
            dayView = view.findViewById(R.id.text_reqi);
            monthView = view.findViewById(R.id.text_yuefen);
            logoLayout = view.findViewById(R.id.rl_logo);
            imageList = view.findViewById(R.id.recyclerview_img);
            imageLayout = view.findViewById(R.id.rl_img);
        }
    }

    @Override
    public DongtaiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the adapter's context rather than the parent's, with attachToRoot false
        // so RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dongtai_view, parent, false);
        return new DongtaiViewHolder(view);
    }

    /**
     * Shared by all rows, but each bind overwrites both before reading them, so they only carry
     * values within a single onBindViewHolder call.
     */
    private String month, day;

    @Override
    public void onBindViewHolder(DongtaiViewHolder holder, int position) {
        // The position is stored as the row's view id rather than a tag; nothing in this adapter
        // reads it back.
        holder.itemView.setId(position);

        if (items != null && items.size() != 0) {
            ItemPersonalDongtaiReq.DatasBean.ContentBean contentBean = items.get(position);
            // A null or empty photo string hides the whole image area; otherwise the
            // comma-separated list picks the layout below.
            String photo = contentBean.getPhoto();
            if (!TextUtils.isEmpty(photo)) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                // 判断长度
                String[] photoArr = photo.split(",");
                // One path uses the single cover view with a thumbnail URL and a sized URL, while
                // two or more paths switch to the grid. For example, "a.jpg" shows a cover while
                // "a.jpg,b.jpg" shows a two-tile grid.
                if (photoArr.length == 1) {
                    holder.logoLayout.setVisibility(View.VISIBLE);
                    holder.imageList.setVisibility(View.GONE);
                    // thumbUrl is the same photo path on the image host with a crop query
                    // appended. loadImageWithThumbnail receives it alongside the sized url from
                    // getImageUrl.
                    String thumbUrl = "https://img-cdn.example" + photoArr[0] + "?imageMogr2/crop/10x10/gravity/center";
                    String url = CommonUtils.getImageUrl(photoArr[0], 750, 1024, 450);
                    CommonUtils.loadImageWithThumbnail(context, url, thumbUrl, holder.coverImage);
                } else if (photoArr.length >= 2) {
                    holder.logoLayout.setVisibility(View.GONE);
                    holder.imageList.setVisibility(View.VISIBLE);
                    // A fresh three-column manager and adapter are set on every bind, replacing
                    // whatever a recycled holder carried.
                    holder.imageList.setLayoutManager(new GridLayoutManager(context, 3));
                    if (photoArr.length >= 3) {
                        // Caps the grid at three entries: five photos "a,b,c,d,e" become "a,b,c".
                        // With exactly three this is a same-length copy.
                        photoArr = Arrays.copyOf(photoArr, 3);
                    }
                    CollageAdapter collageAdapter = new CollageAdapter(context, photoArr);
                    holder.imageList.setAdapter(collageAdapter);
                    // A tap on any grid image opens the post itself; the tapped tileIndex is
                    // ignored.
                    collageAdapter.setOnItemClickListener(new CollageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int tileIndex) {
                            openDetail(position);
                        }
                    });
                }
            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }

            String title = contentBean.getTitle();
            String content = contentBean.getContent();

            String artType = contentBean.getArtType();
            // A null or empty artType skips this whole block, leaving titleView with whatever text
            // and visibility it had before.
            if (!TextUtils.isEmpty(artType)) {
                if (artType.equals("1")) {
                    //正常的图文文章
                    holder.titleView.setVisibility(View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.img_article_label);
                    // If the drawable cannot be loaded, titleView keeps its earlier text even
                    // though it has been made visible.
                    if (drawable != null) {
                        // Two leading spaces let the image span cover the first character, while
                        // the second space separates the label from the title.
                        SpannableString spannableString = new SpannableString("  " + title);
                        drawable.setBounds(0, 0, 70, 35);// 设置图片的大小
                        CenteredImageSpan span = new CenteredImageSpan(drawable);
                        spannableString.setSpan(span, 0, 1, 1);
                        holder.titleView.setText(spannableString);
                    }
                } else if (artType.equals("2")) {
                    //评贴
                    if (TextUtils.isEmpty(content)) {
                        holder.titleView.setVisibility(View.GONE);
                    } else {
                        holder.titleView.setText(content);
                        holder.titleView.setVisibility(View.VISIBLE);
                    }
                } else if (artType.equals("99")) {
                    // 问答
                    if (TextUtils.isEmpty(title)) {
                        holder.titleView.setVisibility(View.GONE);
                    } else {
                        holder.titleView.setVisibility(View.VISIBLE);
                        // A non-zero integral is passed as text to setIntegralTitle together with
                        // the title, e.g. 50 becomes "50"; zero shows the plain title.
                        int integral = contentBean.getIntegral();
                        if (integral != 0) {
                            String text = contentBean.getTitle();
                            CommonRedirectUtils.setIntegralTitle(context, integral + "", text, holder.titleView);
                        } else {
                            holder.titleView.setText(title);
                        }
                    }
                } else {
                    // Any artType other than "1", "2" and "99", including "15", shows the content
                    // field the same way as a review post.
                    if (TextUtils.isEmpty(content)) {
                        holder.titleView.setVisibility(View.GONE);;
                    } else {
                        holder.titleView.setText(content);
                        holder.titleView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Appending "" turns each count into its text, e.g. 12 shows as "12".
            holder.likesView.setText(contentBean.getLikesNum() + "");
            holder.commentsView.setText(contentBean.getCommentsNum() + "");
            holder.visitsView.setText(contentBean.getVisitNum() + "");

            // If parsing createTime fails, month and day are cleared for this row.
            try {
                month = CommonUtils.getMonth(contentBean.getCreateTime());
                day = CommonUtils.getDay(contentBean.getCreateTime());
            } catch (ParseException e) {
                month = "";
                day = "";
                e.printStackTrace();
            }
            holder.dayView.setText(day);
            // A month of "3" displays as "3月"; after a parse failure it shows only "月".
            holder.monthView.setText(month + "月");
        }

        // Each bind attaches fresh listeners that capture the bound position, so every tap opens
        // the item at that index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(position);
            }
        });
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        holder.imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        holder.imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        holder.imageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
    }

    /**
     * Dispatches on artType. "1" opens InformationDetailsActivity and "2" opens
     * PingtieDetailsActivity, each with the post id as "id". "15" and "99" open H5BannerActivity
     * with a "link" built from an ApiUrls prefix plus the id. Any other, null or empty artType
     * does nothing, as does a null or empty list.
     */
    private void openDetail(int position) {
        if (items != null && items.size() != 0) {
            ItemPersonalDongtaiReq.DatasBean.ContentBean contentBean = items.get(position);
            String artType = contentBean.getArtType();
            if (!TextUtils.isEmpty(artType)) {
                if (artType.equals("1")) {
                    // 文章
                    Intent intent = new Intent(context, InformationDetailsActivity.class);
                    intent.putExtra("id", contentBean.getId());
                    // Required because the stored context may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (artType.equals("2")) {
                    // 评贴
                    Intent intent = new Intent(context, PingtieDetailsActivity.class);
                    intent.putExtra("id", contentBean.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (artType.equals("15")) {
                    // The id is appended directly, so id 123 yields the prefix followed by "123".
                    String url = ApiUrls.pintieDetailPrefixUrl + contentBean.getId();
                    Intent intent = new Intent(context, H5BannerActivity.class);
                    intent.putExtra("link", url);
                    // EXCLUDE_FROM_RECENTS keeps the web page's task out of the recent-apps list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                } else if (artType.equals("99")) {
                    String url = ApiUrls.qaDetailPrefixUrl + contentBean.getId();
                    Intent intent = new Intent(context, H5BannerActivity.class);
                    intent.putExtra("link", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                }
            }
        }
    }

}
