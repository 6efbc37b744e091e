/*
 * Shows the avatars of users who liked a post in a RecyclerView, loading each one from an absolute
 * URL or from a relative path expanded onto image hosts. The adapter itself is the click listener
 * of every row view. onBindViewHolder stores the position in the view tag, and onClick reads it
 * back and hands it to the OnHeadClickListener set through setOnHeadClickListener.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.main_find.bean.PintieDetailReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class UserHeadAdapter extends RecyclerView.Adapter<UserHeadAdapter.UserHeadViewHolder> implements View.OnClickListener {

    private Context context;
    private List<PintieDetailReq.DatasBean.LikesBean> likes;
    private OnHeadClickListener listener = null;

    public UserHeadAdapter(Context ctx, List<PintieDetailReq.DatasBean.LikesBean> likes) {
        context = ctx;
        // The likes list is kept by reference, so the caller's later changes show up once the
        // adapter is notified.
        this.likes = likes;
    }

    @Override
    public void onBindViewHolder(UserHeadViewHolder holder, int position) {
        // The tag is set on every bind, so a recycled view reports its current position when
        // clicked.
        holder.itemView.setTag(position);
        // An empty list binds nothing; getItemCount then returns zero, so no row asks for binding.
        if (likes.size() != 0) {
            String headImgUrl = likes.get(position).getHeadimg();
            // An absolute URL, or a missing one, is passed as is for both sizes. Any other value is
            // treated as a relative path and gets the thumbnail and file hosts.
            if (headImgUrl == null || headImgUrl.contains("http")) {
                CommonUtils.loadAvatarImage(context, headImgUrl, headImgUrl, holder.headView);
            } else {
                String smallUrl = "https://sami-1256315447.picgz.myqcloud.com" + headImgUrl + "?imageMogr2/iradius/5";
                String bigUrl = "https://sami-1256315447.file.myqcloud.com" + headImgUrl;
                CommonUtils.loadAvatarImage(context, bigUrl, smallUrl, holder.headView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is cast back to int; it holds the position stored by the latest bind of this
            // view.
            listener.onHeadClick(v, (int) v.getTag());
        }
    }

    @Override
    public UserHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dianzan_userhead_view, parent, false);
        UserHeadViewHolder vh = new UserHeadViewHolder(v);
        // The adapter's single listener is attached once per created view rather than on every
        // bind.
        v.setOnClickListener(this);
        return vh;
    }

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.listener = listener;
    }


    public interface OnHeadClickListener {
        void onHeadClick(View view, int position);
    }

    public static class UserHeadViewHolder extends RecyclerView.ViewHolder {
        public CustomRoundView headView;

        public UserHeadViewHolder(View v) {
            super(v);
            headView = v.findViewById(R.id.user_hand);
        }
    }
}
