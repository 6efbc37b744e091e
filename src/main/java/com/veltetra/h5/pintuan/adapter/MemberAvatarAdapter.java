/*
 * Draws a row of avatars for one group order: the leader first, then each member, then a default
 * avatar as the last tile. The order bean is fixed at construction, and getItemCount sizes the row
 * as the member count plus two. onBindViewHolder maps each position to the leader, a member or the
 * default tile.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.utils.CommonUtils;

public class MemberAvatarAdapter extends RecyclerView.Adapter<MemberAvatarAdapter.MemberAvatarViewHolder>{

    private Context context;
    private PintuanProductReq.DatasBean.PindanLogBean pindanLogBean;

    public MemberAvatarAdapter(Context given_context,PintuanProductReq.DatasBean.PindanLogBean given_pindanLog) {
        this.context = given_context;
        this.pindanLogBean = given_pindanLog;
    }

    @Override
    public MemberAvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_pintuan_img_view, parent, false);
        return new MemberAvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MemberAvatarViewHolder holder, final int position) {

        holder.itemView.setId(position);

        // With no members, only position 0 (the leader) and position 1 (the default avatar) are
        // bound.
        if (pindanLogBean.getMembers() == null || pindanLogBean.getMembers().size() == 0) {
            if (position == 0) {

                String headImg = pindanLogBean.getHeadimg();
                // A head image containing "http" is used as given for both the image and the
                // thumbnail. Otherwise it is a path: it is appended to the file host for the
                // image, and to the image host with a rounded-corner query for the thumbnail.
                if (headImg.contains("http")) {
                    CommonUtils.loadAvatarImage(context, headImg, headImg, holder.headImg);
                } else {
                    String thumbUrl = "https://img.cdn.example" + headImg + "?imageMogr2/iradius/5";
                    String imageUrl = "https://file.cdn.example" + headImg;
                    CommonUtils.loadAvatarImage(context, imageUrl, thumbUrl, holder.headImg);
                }

                holder.leaderText.setVisibility(View.VISIBLE);

            } else {
                holder.headImg.setImageResource(R.drawable.touxiang);
                holder.leaderText.setVisibility(View.GONE);
            }

        } else {

            if (position == 0) {

                String headImg = pindanLogBean.getHeadimg();
                if (headImg.contains("http")) {
                    CommonUtils.loadAvatarImage(context, headImg, headImg, holder.headImg);
                } else {
                    String thumbUrl = "https://img.cdn.example" + headImg + "?imageMogr2/iradius/5";
                    String imageUrl = "https://file.cdn.example" + headImg;
                    CommonUtils.loadAvatarImage(context, imageUrl, thumbUrl, holder.headImg);
                }
                holder.leaderText.setVisibility(View.VISIBLE);

            } else if (position == pindanLogBean.getMembers().size() + 2 - 1) {
                holder.headImg.setImageResource(R.drawable.touxiang);
                holder.leaderText.setVisibility(View.GONE);
            } else {

                // Members are offset by one because position 0 is the leader.
                String headImg = pindanLogBean.getMembers().get(position - 1).getHeadimg();
                if (headImg.contains("http")) {
                    CommonUtils.loadAvatarImage(context, headImg, headImg, holder.headImg);
                } else {
                    String thumbUrl = "https://img.cdn.example" + headImg + "?imageMogr2/iradius/5";
                    String imageUrl = "https://file.cdn.example" + headImg;
                    CommonUtils.loadAvatarImage(context, imageUrl, thumbUrl, holder.headImg);
                }
                holder.leaderText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches equal the member count plus two, since an empty list gives 2.
        if (pindanLogBean.getMembers().size() != 0) {
            return 2 + pindanLogBean.getMembers().size();
        } else {
            return 2;
        }
    }

    public static class MemberAvatarViewHolder extends RecyclerView.ViewHolder {

        public ImageView headImg;
        public TextView leaderText;

        public MemberAvatarViewHolder(View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.user_head_img);
            leaderText = itemView.findViewById(R.id.text_tuanzhang);
        }
    }
}
