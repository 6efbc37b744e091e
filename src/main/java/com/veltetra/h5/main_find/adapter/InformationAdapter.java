/*
 * Binds article rows that show no image, one large image or up to three small ones, plus a title
 * and a creation date split into year, day and month labels. A row gets a grey background when its
 * activity end time compares as not later than now. The year label shows on the first row and on
 * any row whose year differs from the row above, so rows of one year sit under a single heading.
 * Taps on the row or any of its images go to openDetail, which starts InformationDetailsActivity
 * for art type "1" or PingtieDetailsActivity for "2", passing the id. setContentList must supply
 * the list before the RecyclerView counts rows.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.FindHotContentReq;
import com.veltetra.h5.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.InformationViewHolder> {

    private List<FindHotContentReq.DatasBean.ContentBean> contentList;
    private OnInformationClickListener clickListener = null;
    private Context context;

    /**
     * These fields are shared by every bind. They are cleared before each bind, so a row whose
     * date fails to parse shows empty date fields.
     */
    private String day;
    private String month;
    private String year;

    public InformationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // This reads contentList without a null check, so setContentList must be called first.
        return contentList.size();
    }

    public void setContentList(List<FindHotContentReq.DatasBean.ContentBean> list) {
        this.contentList = list;
    }

    @NonNull
    @Override
    public InformationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mring_main_information_view, viewGroup, false);
        return new InformationViewHolder(view);
    }


    public void setOnItemClickListener(OnInformationClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull InformationViewHolder viewHolder, final int position) {

        // This guard stops get(position) from running on a null or empty list.
        if (contentList == null || contentList.size() == 0) {
            return;
        }

        FindHotContentReq.DatasBean.ContentBean bean = contentList.get(position);

        final String photos = bean.getPhoto();
        String activityEnd = bean.getActivityEnd();

        if (!TextUtils.isEmpty(photos)) {//是否大于1张图
            String[] imgs = photos.split(",");
            // More than one path switches to the three-slot layout and hides the single large
            // view.
            if (imgs.length > 1) {
                viewHolder.singleImg.setVisibility(View.GONE);
                viewHolder.multiImgLayout.setVisibility(View.VISIBLE);
                if (imgs.length == 2) {
                    // With only two images, the third slot's background and image are cleared.
                    viewHolder.imgThree.setBackgroundResource(0);
                    viewHolder.imgThree.setImageDrawable(null);
                    // Both slots share one URL built from the first path with a 5x5 crop query.
                    // Each slot's other URL comes from buildImageUrl with its own path.
                    String originURL = "https://img.cdn.example" + imgs[0] + "?imageMogr2/crop/5x5/gravity/center";
                    String middleURL1 = CommonUtils.buildImageUrl(imgs[0], 750, 200, 300);
                    String middleURL2 = CommonUtils.buildImageUrl(imgs[1], 750, 200, 300);
                    CommonUtils.loadImageRounded(context, middleURL1, originURL, viewHolder.imgOne);
                    CommonUtils.loadImageRounded(context, middleURL2, originURL, viewHolder.imgTwo);
                } else if (imgs.length > 2) {
                    String originURL = "https://img.cdn.example" + imgs[0] + "?imageMogr2/crop/5x5/gravity/center";
                    String middleURL1 = CommonUtils.buildImageUrl(imgs[0], 750, 200, 300);
                    String middleURL2 = CommonUtils.buildImageUrl(imgs[1], 750, 200, 300);
                    String middleURL3 = CommonUtils.buildImageUrl(imgs[2], 750, 200, 300);
                    CommonUtils.loadImageRounded(context, middleURL1, originURL, viewHolder.imgOne);
                    CommonUtils.loadImageRounded(context, middleURL2, originURL, viewHolder.imgTwo);
                    CommonUtils.loadImageRounded(context, middleURL3, originURL, viewHolder.imgThree);
                }
            } else {
                // A photo string without a comma lands here and uses the single large view, with a
                // 10x10 crop and different buildImageUrl arguments.
                viewHolder.singleImg.setVisibility(View.VISIBLE);
                viewHolder.multiImgLayout.setVisibility(View.GONE);
                String originURL = "https://img.cdn.example" + imgs[0] + "?imageMogr2/crop/10x10/gravity/center";
                String middleURL = CommonUtils.buildImageUrl(imgs[0], 750, 1024, 450);
                CommonUtils.loadImageRounded(context, middleURL, originURL, viewHolder.singleImg);
            }
        } else {
            // Without a photo string, both image areas are hidden and only the text shows.
            viewHolder.singleImg.setVisibility(View.GONE);
            viewHolder.multiImgLayout.setVisibility(View.GONE);
        }

        //文章标题
        if (TextUtils.isEmpty(bean.getTitle())) {
            viewHolder.titleText.setVisibility(View.GONE);
        } else {
            viewHolder.titleText.setText(bean.getTitle());
            viewHolder.titleText.setVisibility(View.VISIBLE);
        }

        // The current time is formatted once per bind and passed as the second argument to
        // compareTime.
        String systemTime = CommonUtils.formatTime(System.currentTimeMillis());
        year = "";
        month = "";
        day = "";

        try {
            // getYear runs first, so a ParseException here leaves all three fields empty. A
            // failure in getDay keeps the year and month already parsed.
            year = CommonUtils.getYear(bean.getCreateTime());
            month = CommonUtils.getMonth(bean.getCreateTime());
            day = CommonUtils.getDay(bean.getCreateTime());

            if (!TextUtils.isEmpty(activityEnd)) {
                long timeDifference = CommonUtils.compareTime(activityEnd, systemTime);
                // A positive result keeps the plain background, and zero or negative applies the
                // grey drawable.
                if (timeDifference > 0) {
                    viewHolder.itemLayout.setBackgroundResource(0);
                } else {
                    viewHolder.itemLayout.setBackgroundResource(R.drawable.bg_information_gray);
                }
            } else {
                // The background is cleared explicitly because a recycled holder may still carry
                // grey from an earlier row.
                viewHolder.itemLayout.setBackgroundResource(0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the row falls back to the plain background and no grey is
            // applied.
            viewHolder.itemLayout.setBackgroundResource(0);
        }

        // After a failed parse the labels read only "年" and "月", and the day is blank.
        viewHolder.yearText.setText(year + "年");
        viewHolder.dayText.setText(day);
        viewHolder.monthText.setText(month + "月");

        // Row 0 has no row above it, so its year label is always shown.
        if (position == 0) {
            viewHolder.yearText.setVisibility(View.VISIBLE);
        } else {
            // Position is at least 1 in this branch, so the result is always position - 1;
            // position 3 compares against row 2.
            int lastPosition = position - 1 <= 0 ? 0 : (position - 1);
            FindHotContentReq.DatasBean.ContentBean lastBean = contentList.get(lastPosition);

            try {
                String lastYear = CommonUtils.getYear(lastBean.getCreateTime());
                // Equal years hide this row's label. For rows 2 and 3 of the same year, only the
                // earlier row shows the heading.
                if (lastYear.equals(year)) {
                    viewHolder.yearText.setVisibility(View.GONE);
                } else {
                    viewHolder.yearText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.yearText.setVisibility(View.VISIBLE);
            }

        }


        // All five listeners capture the bound position and open the same detail.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        viewHolder.singleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        viewHolder.imgOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        viewHolder.imgTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        viewHolder.imgThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
    }

    //item点击跳转
    private void openDetail(int position) {

        // Nothing happens when the list is null or empty.
        if (contentList != null && contentList.size() != 0) {
            // Only art types "1" and "2" start an activity; any other value does nothing on tap.
            if (contentList.get(position).getArtType().equals("1")) {
                Intent in = new Intent(context, InformationDetailsActivity.class);
                in.putExtra("id", contentList.get(position).getId());
                // NEW_TASK allows starting the activity from a Context that is not an Activity.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            } else if (contentList.get(position).getArtType().equals("2")) {
                Intent in = new Intent(context, PingtieDetailsActivity.class);
                in.putExtra("id", contentList.get(position).getId());
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        }
    }

    /**
     * Looks up every row view once per inflated layout, so binds reuse the references instead of
     * searching the tree.
     */
    public static class InformationViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgOne, imgTwo, imgThree, singleImg;
        public LinearLayout multiImgLayout, itemLayout;
        public TextView titleText, yearText, dayText, monthText;


        public InformationViewHolder(@NonNull View v) {
            super(v);
            imgOne = v.findViewById(R.id.img_trevi_one);
            imgTwo = v.findViewById(R.id.img_trevi_two);
            imgThree = v.findViewById(R.id.img_trevi_three);
            singleImg = v.findViewById(R.id.iv_img_view);
            multiImgLayout = v.findViewById(R.id.ll_trevi_view);
            titleText = v.findViewById(R.id.text_title_trevi);

            dayText = v.findViewById(R.id.text_reqi);
            monthText = v.findViewById(R.id.text_yuefen);
            itemLayout = v.findViewById(R.id.ll_main_item);
            yearText = v.findViewById(R.id.text_year);
        }
    }


    /**
     * This callback shape takes the tapped view and its adapter position.
     */
    public interface OnInformationClickListener {
        void onItemClick(View view, int position);
    }
}
