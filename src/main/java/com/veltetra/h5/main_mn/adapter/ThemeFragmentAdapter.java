/*
 * Binds a list of items to cards with a title, remaining time, starting price, total sales, a
 * cover and the author's nickname and avatar, and reports card taps to a listener. setData stores
 * the list without notifying the RecyclerView, so the caller must refresh the adapter afterwards.
 * Until a list is set, the count is zero.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.main_mn.bean.ThemeFragmentReq;
import com.veltetra.h5.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class ThemeFragmentAdapter extends RecyclerView.Adapter<ThemeFragmentAdapter.ViewHolder> {
    private Context context;

    /**
     * Kept as given and read at bind time; a null list yields zero items.
     */
    private List<ThemeFragmentReq.DatasBean.ContentBean> contentList;
    private ThemeItemClickListener onItemClickListener;

    public ThemeFragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contentList != null ? contentList.size() : 0;
    }

    /**
     * 设置数据
     */
    public void setData(List<ThemeFragmentReq.DatasBean.ContentBean> data) {
        this.contentList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.theme_fragment_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The remaining time is computed on every bind from the item's end time and the current
        // time formatted by CommonUtils.formatDate. It updates only when the card is bound again.
        final ThemeFragmentReq.DatasBean.ContentBean contentBean = contentList.get(position);
        String currentTime = CommonUtils.formatDate(System.currentTimeMillis());
        String endTime = "";
        // A parse failure is only logged. Binding continues with endTime still empty.
        try {
            endTime = CommonUtils.getDurationText(contentBean.getEndTime(), currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tv_recommend_title.setText(contentBean.getTitle());
        // The labels add fixed Chinese prefixes and suffixes: a remaining-time prefix, the price
        // with a yuan sign and a trailing "from" mark, and a total-sales prefix.
        holder.tv_recommend_end_time.setText("距离结束还剩：" + endTime);
        holder.tv_recommend_price.setText("￥" + contentBean.getPrice() + "起");
        holder.tv_all_xiaoliang.setText("总销量" + contentBean.getTotal());
        holder.user_name.setText(contentBean.getNickname());

        // Only the first entry of the comma-separated photo field is used. A small processed
        // version goes to loadImageRounded as the second address, and a sized version as the main
        // image.
        String imgBg = "https://images.example" + contentBean.getPhoto().split(",")[0] + "?imageView2/1/w/20/h/20";
        String picurl = CommonUtils.buildImageUrlWithSize(contentBean.getPhoto().split(",")[0], 330, 200, 200);
        CommonUtils.loadImageRounded(context, picurl, imgBg, holder.iv_img_view);

        // Follows the same avatar rule as the post cards. A value containing "http" is used
        // unchanged as both addresses, while a relative path is joined to the file host and to the
        // image host with a processing suffix.
        if (contentBean.getHeadimg().contains("http")) {
            String userUrl = contentBean.getHeadimg();
            CommonUtils.loadAvatarImage(context, userUrl, userUrl, holder.user_head_img);
        } else {
            String head = "https://images.example" + contentBean.getHeadimg() + "?imageMogr2/iradius/5";
            String userUrl = "https://files.example" + contentBean.getHeadimg();
            CommonUtils.loadAvatarImage(context, userUrl, head, holder.user_head_img);
        }

        // Captures the bind-time position, and taps are ignored when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);

                }
            }
        });
    }

    public void setOnItemClickListener(ThemeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_img_view)
        ImageView iv_img_view;

        @InjectView(R.id.tv_recommend_title)
        TextView tv_recommend_title;

        @InjectView(R.id.tv_recommend_end_time)
        TextView tv_recommend_end_time;

        @InjectView(R.id.tv_recommend_price)
        TextView tv_recommend_price;

        @InjectView(R.id.tv_all_xiaoliang)
        TextView tv_all_xiaoliang;

        @InjectView(R.id.user_head_img)
        CustomRoundView user_head_img;

        @InjectView(R.id.user_name)
        TextView user_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public interface ThemeItemClickListener {
        void onItemClick(View view, int position);
    }
}
