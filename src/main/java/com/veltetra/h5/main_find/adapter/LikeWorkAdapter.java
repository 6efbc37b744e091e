/*
 * Shows works with an image and a like count, lets the user like a work through a POST request,
 * and reports image or row taps to a registered listener. Row taps go to the adapter itself as
 * OnClickListener, which reads the position from the tag written during bind. Image taps use a
 * per-bind listener. A like tap on a work already marked liked shows a toast; otherwise likeWork
 * posts the work id. On a "like success" reply, likeWork updates the bean and the views, but only
 * if the holder still shows that work.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.FindDataReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeWorkAdapter extends RecyclerView.Adapter<LikeWorkAdapter.WorkViewHolder> implements View.OnClickListener {

    private List<FindDataReq.DatasBean.HszpBean> workList;
    private Context context;
    /**
     * This value is sent as the third argument of every onItemClick call this adapter makes.
     */
    public static int DEFAULT_VALUE = 999;
    private OnWorkItemClickListener clickListener = null;

    public LikeWorkAdapter(Context context, List<FindDataReq.DatasBean.HszpBean> workList) {
        this.workList = workList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list comes from the constructor and is read here without a null check, so it must
        // not be null.
        return workList.size();
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, (int) v.getTag(), DEFAULT_VALUE);
        }
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.paintor_work_view, viewGroup, false);
        WorkViewHolder viewHolder = new WorkViewHolder(view);
        // The adapter is set once per inflated row, and the position it reports comes from the tag
        // rather than from a captured variable.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final WorkViewHolder viewHolder, final int position) {

        // The tag is rewritten on each bind, so a recycled row reports its current position.
        viewHolder.itemView.setTag(position);

        if (workList != null && workList.size() != 0) {
            // Both URLs use only the first comma-separated path of the photo field.
            String originURL = "https://img.cdn.example" + workList.get(position).getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";
            String middleURL = CommonUtils.buildImageUrl(workList.get(position).getPhoto().split(",")[0], 330, 378, 504);
            CommonUtils.loadImageRounded(context, middleURL, originURL, viewHolder.image);

            viewHolder.likeCount.setText("" + workList.get(position).getLikesNum());

            // A likes value of 1 shows the filled icon and accent text; any other value shows the
            // unliked icon with white text.
            if (workList.get(position).getLikes() == 1) {
                viewHolder.likeIcon.setImageResource(R.drawable.yijingdianzan);
                viewHolder.likeCount.setTextColor(Color.parseColor("#d6974c"));
            } else {
                viewHolder.likeIcon.setImageResource(R.drawable.weidianzan);
                viewHolder.likeCount.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (workList == null || workList.size() == 0) {
                    return;
                }

                // The like state is read from the list at tap time. Once likeWork has set the bean
                // to liked, a second tap shows the toast instead of posting again.
                if (workList.get(position).getLikes() == 1) {
                    CommonUtils.showToast(context, "已经点赞了哦");
                } else {
                    // The holder, id and current count are passed so the reply can update this row
                    // without another lookup.
                    likeWork(viewHolder, workList.get(position).getId(), workList.get(position).getLikesNum());
                }
            }
        });

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onItemClick(v, position, DEFAULT_VALUE);
                }
            }
        });
    }

    public void setOnItemClickListener(OnWorkItemClickListener listener) {
        this.clickListener = listener;
    }

    public static class WorkViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, likeIcon;
        public RelativeLayout likeLayout;
        public TextView likeCount;

        public WorkViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_img_view);
            likeIcon = v.findViewById(R.id.img_dianzan);
            likeCount = v.findViewById(R.id.text_dianzan_num);
            likeLayout = v.findViewById(R.id.rl_paintor_dianzan);
        }
    }

    //画师作品点赞接口
    private void likeWork(final WorkViewHolder viewHolder, final int id, final int likeCount) {

        Map<String, String> params = new HashMap<>();
        // The work id is sent as a string under "aid".
        params.put("aid", "" + id);

        // The access token is appended to the URL, and the headers come from CommonUtils.
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url(ApiUrls.articleLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getRequestHeaders())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Failures are handed to handleUnauthorized and show no toast here.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        DianzanSuccessReq dianzan = new Gson().fromJson(response, DianzanSuccessReq.class);
                        // A ret of 0 takes the success path; any other value shows the server
                        // message as a toast.
                        if (dianzan.getRet() == 0) {
                            // The holder may have been rebound to another row while the request
                            // ran, so the id check sends the update only to the same work. If the
                            // holder now shows work 12 but id is 7, nothing changes.
                            int boundPos = viewHolder.getAdapterPosition();
                            boolean sameWork = boundPos != RecyclerView.NO_POSITION && workList != null
                                    && boundPos < workList.size() && workList.get(boundPos).getId() == id;
                            // Only the exact message "like success" updates the row; another
                            // message with ret 0 leaves it as it was.
                            if (dianzan.getMsg().equals("like success") && sameWork) {
                                // This icon resource differs from the liked icon used in
                                // onBindViewHolder, so a later rebind shows yijingdianzan instead.
                                viewHolder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
                                // likeCount is the count passed in, so 7 shows as 8. The bean in
                                // workList is set liked with that count, so a rebind keeps it.
                                workList.get(boundPos).setLikes(1);
                                workList.get(boundPos).setLikesNum(likeCount + 1);
                                viewHolder.likeCount.setText("" + (likeCount + 1));
                                viewHolder.likeCount.setTextColor(Color.parseColor("#d6974c"));
                            }
                        } else {
                            CommonUtils.showToast(context, dianzan.getMsg());
                        }
                    }
                });
    }

    public interface OnWorkItemClickListener {
        void onItemClick(View view, int position, int positionLvOrRv);
    }
}
