/*
 * Shows painter works with an image, a title and a like count, and passes like taps and item taps
 * to an OnPainterWorkListener with the bound position. Like state has two sources: the bean's
 * islikes flag and a comma-separated id string read from PreferenceStore. When that string lists
 * the work's id, the row shows as liked and the bean's count is raised once. Otherwise bindLike
 * draws the state from the bean alone. setWorkList must supply the list before the RecyclerView
 * asks for a count.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.FindDataV4Req;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class PainterWorkAdapter extends RecyclerView.Adapter<PainterWorkAdapter.PainterViewHolder> {

    private List<FindDataV4Req.DatasBean.ListBean> workList;
    private Context context;
    private OnPainterWorkListener clickListener = null;

    public PainterWorkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // This reads workList without a null check, so setWorkList must run before the first
        // layout pass.
        return workList.size();
    }

    public void setWorkList(List<FindDataV4Req.DatasBean.ListBean> list) {
        this.workList = list;
    }

    @Override
    public PainterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mi_painter_work_view, viewGroup, false);
        return new PainterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PainterViewHolder viewHolder, final int position) {

        // The tag is rewritten on each bind, so a recycled row carries its current position.
        viewHolder.itemView.setTag(position);

        if (workList != null && workList.size() != 0) {
            FindDataV4Req.DatasBean.ListBean bean = workList.get(position);

            // Both URLs use only the first comma-separated path of the photo field.
            String originURL = "https://img.cdn.example" + bean.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";
            String middleURL = CommonUtils.buildImageUrl(bean.getPhoto().split(",")[0], 750, 378, 504);
            CommonUtils.loadImageRounded(context, middleURL, originURL, viewHolder.image);

            viewHolder.likeCount.setText("" + bean.getLikesNum());
            viewHolder.titleText.setText(bean.getTitle());

            // An id counts as liked locally when it is one of the comma-separated ids in the stored
            // string.
            String userType = PreferenceStore.getLikeType(context);
            // An empty stored string, or one without this id, falls back to the bean's own islikes
            // flag.
            if (TextUtils.isEmpty(userType) || !CommonRedirectUtils.isLiked(userType, "" + bean.getId())) {
                bindLike(viewHolder, bean);
            } else {
                //点赞成功，改变图标
                viewHolder.likeIcon.setImageResource(R.drawable.img_revision_have_like);
                // The count is raised only while islikes is not 1, and islikes is then set to 1. A
                // bean with 5 likes and islikes 0 shows 6 on this bind and on every later rebind,
                // not 7.
                if (bean.getIslikes() != 1) {
                    bean.setLikesNum(bean.getLikesNum() + 1);
                }
                bean.setIslikes(1);
                viewHolder.likeCount.setText(("" + bean.getLikesNum()));
            }
        }

        // Like taps are only forwarded with the position; this adapter sends no request and
        // changes no state for them.
        viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLikeClick(v, position);
                }
            }
        });
        // The image and the row both report onItemClick with the same captured position.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }

    //item点击跳转
    private void openDetail(FindDataV4Req.DatasBean.ListBean bean) {
        // Art type "1" opens InformationDetailsActivity, "2" opens PingtieDetailsActivity, and any
        // other value starts nothing. No NEW_TASK flag is set, so the context must be able to
        // start an activity without it.
        if (bean.getArtType().equals("1")) {
            Intent in = new Intent(context, InformationDetailsActivity.class);
            in.putExtra("id", bean.getId());
            context.startActivity(in);
        } else if (bean.getArtType().equals("2")) {
            Intent in = new Intent(context, PingtieDetailsActivity.class);
            in.putExtra("id", bean.getId());
            context.startActivity(in);
        }
    }

    private void bindLike(PainterViewHolder viewHolder, FindDataV4Req.DatasBean.ListBean bean) {
        // An islikes value of 1 shows the filled icon, and any other value shows the unliked icon.
        if (bean.getIslikes() == 1) {
            viewHolder.likeIcon.setImageResource(R.drawable.img_revision_have_like);
        } else {
            viewHolder.likeIcon.setImageResource(R.drawable.weidianzan);
        }
        viewHolder.likeCount.setText(("" + bean.getLikesNum()));
        bean.setLikesNum(bean.getLikesNum());
    }

    /**
     * Looks up the row views once per inflated layout, so each bind reuses the references.
     */
    public static class PainterViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, likeIcon;
        public RelativeLayout likeLayout;
        public TextView likeCount, titleText;

        public PainterViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_img_view);
            likeIcon = v.findViewById(R.id.img_dianzan);
            likeCount = v.findViewById(R.id.text_dianzan_num);
            likeLayout = v.findViewById(R.id.rl_paintor_dianzan);
            titleText = v.findViewById(R.id.text_mi_painter_title);
        }
    }

    public void setOnWorkClickListener(OnPainterWorkListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives like taps and image or row taps separately, each with the tapped view and the bound
     * position.
     */
    public interface OnPainterWorkListener {
        void onLikeClick(View view, int position);

        void onItemClick(View view, int position);
    }
}
