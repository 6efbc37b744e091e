/*
 * Feeds a RecyclerView with article cards built from ListBean items: title, author name and
 * avatar, like icon and count, an optional article logo, and a cover image. The caller supplies
 * the list with setItems, can set the logo flag with setHideArticleLogo, and registers a
 * FindQuanbuItemClickListener. onBindViewHolder reads all three each time a row is bound. Taps on
 * the cover image and on the whole row both go to that listener. likeArticle posts a like for an
 * article id and, on success, updates the holder it was passed.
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
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.FindDataReqNew;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindQuanbuAdapter extends RecyclerView.Adapter<FindQuanbuAdapter.ViewHolder> {
    /**
     * Kept by reference; null counts as an empty list, because getItemCount returns 0 for it.
     */
    private List<FindDataReqNew.DatasBean.ListBean> items;
    private Context context;
    /**
     * Read at bind time, so a change shows only on rows bound after it.
     */
    private boolean hideArticleLogo;

    public FindQuanbuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Does not notify observers, so the caller refreshes the RecyclerView after replacing the
     * list.
     */
    public void setItems(List<FindDataReqNew.DatasBean.ListBean> items) {
        this.items = items;
    }

    @Override
    public FindQuanbuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建布侷文件
        View view= LayoutInflater.from(context).inflate(R.layout.find_quanbu_item_view,parent,false);
        return new FindQuanbuAdapter.ViewHolder(view);
    }

    public void setHideArticleLogo(boolean hideArticleLogo) {
        this.hideArticleLogo = hideArticleLogo;
    }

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
        @InjectView(R.id.img_article_logo)
        ImageView img_article_logo;


        public ViewHolder(View view) {
            super(view);
            //注入
            ButterKnife.inject(this, view);
        }

    }

    @Override
    public void onBindViewHolder( final FindQuanbuAdapter.ViewHolder holder,  final int position) {
        final FindDataReqNew.DatasBean.ListBean item = items.get(position);
        holder.itemTitle.setText(item.getTitle());
        holder.user_name.setText(item.getNickname());
        // Appending "" passes a String, because setText with a plain int would look the number up
        // as a string resource id.
        holder.text_dianzan_num.setText(item.getLikesNum()+"");
        //判断是否点过赞
        if(item.getLikes()==0){
            // Only a likes value of 0 shows the empty icon; any other value shows the liked one.
            holder.img_dianzan.setImageResource(R.drawable.zuoping_dianzan);
        }else{
            holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
        }

        //判断上面是否显示文章logo
        if(item.getArtType().equals("1")){
            //判断是否需要隐藏logo
            if(hideArticleLogo){
                // The logo shows only when artType is "1" and hideArticleLogo is false. For
                // example, artType "1" with the flag set hides it, and artType "2" hides it
                // whatever the flag.
                holder.img_article_logo.setVisibility(View.GONE);
            }else{
                holder.img_article_logo.setVisibility(View.VISIBLE);
            }
        }else{
            holder.img_article_logo.setVisibility(View.GONE);
        }

        /*********加载文章首图******/
        //缩略图
        String secondPhoto0 = "https://pic.cdn.example" + item.getPhoto().split(",")[0] + "?imageMogr2/crop/20x20/gravity/center";
        //高清图
        String photo0 = CommonUtils.buildImageUrl(item.getPhoto().split(",")[0],330,300,300);
        // Photo holds comma-separated paths and only the first is used, so "a.jpg,b.jpg" loads
        // a.jpg. The host-prefixed 20x20 center crop is the placeholder, shown while the URL from
        // CommonUtils.buildImageUrl loads.
        CommonUtils.loadImage(context,photo0, secondPhoto0, holder.mImage);
        //点击
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap is ignored; the row tap below reports the
                // same position.
                if(listener != null) {
                    listener.onItemClick(v, position);
                }

            }
        });

        //头像
        if(item.getHeadimg().contains("http")){
            // A head image containing "http" is taken as a full URL and used for both the main and
            // the placeholder load. Otherwise it is treated as a path and appended to two hosts,
            // and the one carrying the query string is the placeholder.
            String headimg = item.getHeadimg();
            CommonUtils.loadHeadImage(context,headimg,headimg,holder.user_head_img);
        }else{
            String user_secondPhoto0 = "https://pic.cdn.example" + item.getHeadimg() + "?imageMogr2/iradius/5";
            String user_photo0 = "https://file.cdn.example" + item.getHeadimg();
            CommonUtils.loadHeadImage(context,user_photo0, user_secondPhoto0, holder.user_head_img);
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

        holder.ll_dianzan_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * position is the adapter position the row had when it was bound.
     */
    public interface FindQuanbuItemClickListener {
        //点击事件
        void onItemClick(View v, int position);


    }


    /**
     * Null until setOnItemClickListener is called; both click handlers check it before calling.
     */
    private FindQuanbuItemClickListener listener;

    public void setOnItemClickListener(FindQuanbuItemClickListener listener) {
        this.listener = listener;
    }


    /***************************点赞*******************************/

    private void likeArticle(final ViewHolder holder, int Id,final int LikesNum) {
        Map<String, String> params = new HashMap<>();
        params.put("aid", "" + Id + "");

        // The article id goes in the aid form field, while the user's token from PreferenceStore
        // is appended to the like URL instead of being sent as a parameter.
        String URL = ApiUrls.articleLikeUrl + PreferenceStore.getToken(SmApplication.getAppContext());

        com.zhy.http.okhttp.OkHttpUtils
                .post()//
                .url(URL)
                .params(params)
                .headers(CommonUtils.getRequestHeaders())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Request failures go to CommonRedirectUtils.handleError and leave the row
                        // unchanged.
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        DianzanSuccessReq userLoginResp = new Gson().fromJson(response, DianzanSuccessReq.class);
                        // A ret of 0 with the message "like success" sets the liked icon and shows
                        // LikesNum+1, so 7 becomes 8. A ret of 0 with any other message changes
                        // nothing, and any other ret shows the server's message in a toast.
                        if (userLoginResp.getRet() == 0) {
                            if (userLoginResp.getMsg().equals("like success")) {
                                //点赞成功
                                holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
                                holder.text_dianzan_num.setText(""+(LikesNum+1));
                                CommonUtils.showToast(context,"点赞成功");
                            }
                        } else {
                            CommonUtils.showToast(context,userLoginResp.getMsg());
                        }
                    }
                });

    }

}
