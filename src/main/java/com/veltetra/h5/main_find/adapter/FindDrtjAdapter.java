/*
 * Shows a two-column feed of posts, each with an image sized from the post's own dimensions, a
 * title, the author's name and avatar, and a like button. setItems supplies the list and builds
 * one random fallback width per item, which is used whenever a post has no width. Taps on the
 * image or on the whole row go to the ItemClickListener with the position. Taps on the like area
 * post the article id, and a successful like updates the row only if it still shows the same bean.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.FindDrtjDataReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.ScreenUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindDrtjAdapter extends RecyclerView.Adapter<FindDrtjAdapter.ViewHolder> {

    private ItemClickListener listener;
    private Context context;
    private List<FindDrtjDataReq.DatasBean.ContentBean> items;
    /**
     * One width per item, from 320 to 359, drawn when setItems runs and indexed by position like
     * items.
     */
    private List<Integer> randomWidths;

    public FindDrtjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Zero until setItems has supplied a list.
        return items != null ? items.size() : 0;
    }

    private void initRandomWidths(List<FindDrtjDataReq.DatasBean.ContentBean> items) {
        randomWidths = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Math.random() lies in [0,1), so the cast adds 0 to 39.
            randomWidths.add(320 + (int) (Math.random() * 40));
        }
    }
    @Override
    public FindDrtjAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.find_drtj_item_view, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(List<FindDrtjDataReq.DatasBean.ContentBean> items){
        this.items = items;
        // Replacing the list redraws every fallback width, so posts without a width can change
        // size after each setItems.
        initRandomWidths(items);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FindDrtjDataReq.DatasBean.ContentBean bean = items.get(position);
        holder.itemTitle.setText(bean.getTitle());
        holder.user_name.setText(bean.getNickname());
        holder.text_dianzan_num.setText(bean.getLikesNum()+"");
        // likes of 0 means not liked, and any other value shows the liked icon; likesNum is the
        // count shown beside it.
        if(bean.getLikes() ==0){
            holder.img_dianzan.setImageResource(R.drawable.zuoping_dianzan);
        }else{
            holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
        }
        // 动态设置图片大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mImage.getLayoutParams();
        // Half of the screen width less 24; for example, a 1080 screen gives 528.
        float width = (ScreenUtils.getScreenWidth(holder.mImage.getContext()) - 24) / 2;
        // Only the height is assigned directly below; the column width is written into the weight
        // field.
        params.weight = (int) width;

        // 基于第一张图片的宽高比
        float ratio = (width * 1.0F)/ (bean.getWidth().equals("") ? randomWidths.get(position):Integer.parseInt(bean.getWidth()));
        int height;
        // A missing height uses 400; otherwise the scaled height is capped at 400. For example, a
        // height of "1200" at ratio 0.5 gives 600, which is cut to 400, while "600" gives 300.
        if (bean.getHeight().equals("")) {
            height = 400;
        }else{
            height = (int)(Integer.parseInt(bean.getHeight()) * ratio);
            height = height < 400 ? height:400;
        }
        params.height = height;
        holder.mImage.setLayoutParams(params);

        // Only the first comma-separated photo is used. The thumbnail URL asks for a 10 by 10
        // version, and the main URL asks for a width-by-height crop from the top left. Because
        // width is a float, it appears in the URL with a decimal part, for example 528.0x300.
        String imgThumbUrl = "https://images.example" + bean.getPhoto().split(",")[0] + "?imageView2/1/w/10/h/10";
        String imgUrl = "https://images.example" + bean.getPhoto().split(",")[0] + "?imageMogr2/crop/"+ width + "x"+ height +"/gravity/northwest";
        CommonUtils.loadImage(context, imgUrl, imgThumbUrl, holder.mImage);
        // The image and the whole row both report the bind-time position.
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

        // A head image containing "http" is passed as is for both URLs; otherwise it is prefixed
        // with two different hosts, and one of them also gets a rounding query.
        if(bean.getHeadimg().contains("http")){
            String avatar_url = bean.getHeadimg();
            CommonUtils.loadHeadImage(context,avatar_url,avatar_url,holder.user_head_img);
        }else{
            String avatar_url = "https://images.example" + bean.getHeadimg() + "?imageMogr2/iradius/5";
            String avatarUrl = "https://files.example" + bean.getHeadimg();
            CommonUtils.loadHeadImage(context,avatarUrl,avatar_url,holder.user_head_img);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        holder.ll_dianzan_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLike(holder,bean);
            }
        });
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Posts the article id to the like endpoint with the token appended to the URL. On success the
     * count shown is the likesNum read here at tap time plus one, so 7 shows 8. The bean itself is
     * not updated, so a later bind shows its stored likes and likesNum again.
     */
    private void sendLike(final ViewHolder holder, final FindDrtjDataReq.DatasBean.ContentBean bean) {
        int contentId = bean.getId();
        String title = bean.getTitle();
        boolean isArtType = bean.getArtType().contains("1");
        final int likes = bean.getLikesNum();
        // 发送赞
        Map<String, String> map = new HashMap<>();
        map.put("aid", contentId + "");
        OkHttpUtils
                .post()
                .url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        DianzanSuccessReq dianzanSuccessReq = gson.fromJson(response, DianzanSuccessReq.class);
                        if (dianzanSuccessReq.getRet() == 0) {
                            // Only a msg of "like success" changes anything; other replies with a
                            // ret of 0 produce no visible effect.
                            if(dianzanSuccessReq.getMsg().equals("like success")){
                                // The holder may have been rebound while the request was running,
                                // so the row is updated only if it is still bound to a position
                                // that holds this same bean. The toast shows in either case.
                                int pos = holder.getAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION && items != null && pos < items.size() && items.get(pos) == bean) {
                                    holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
                                    holder.text_dianzan_num.setText((likes + 1)+"");
                                }
                                CommonUtils.showToast(context,"点赞成功");
                            }

                        } else {
                            CommonUtils.showToast(context,dianzanSuccessReq.getMsg());
                        }
                    }
                });
    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.item_image)
        ImageView mImage;
        @InjectView(R.id.item_title)
        TextView itemTitle;

        @InjectView(R.id.user_name)
        TextView user_name;
        @InjectView(R.id.user_head_img)
        ImageView user_head_img;
        @InjectView(R.id.img_dianzan)
        ImageView img_dianzan;
        @InjectView(R.id.text_dianzan_num)
        TextView text_dianzan_num;
        @InjectView(R.id.ll_view)
        LinearLayout ll_view;
        @InjectView(R.id.ll_dianzan_view)
        LinearLayout ll_dianzan_view;


        public ViewHolder(final View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
    /**
     * id receives the adapter position, not the post's own id.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int id);
    }
}
