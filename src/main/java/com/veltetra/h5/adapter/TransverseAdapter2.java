package com.veltetra.h5.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainNewDataReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class TransverseAdapter2 extends RecyclerView.Adapter<TransverseAdapter2.TransverseViewHolder> {

    private final Context context;
    private List<MainNewDataReq.DatasBean.TransverseBean> transverseList;
    /**
     * Null until setOnItemClickListener is called; while it is null, a tap on the "赚金币" entry does
     * nothing.
     */
    private OnItemClickListener itemClickListener = null;

    public TransverseAdapter2(Context context, List<MainNewDataReq.DatasBean.TransverseBean> transverseList) {
        this.context = context;
        this.transverseList = transverseList;
    }

    @Override
    public int getItemCount() {
        return transverseList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TransverseViewHolder holder, int position) {
        if (transverseList == null || transverseList.size() == 0) {
            return;
        }
        MainNewDataReq.DatasBean.TransverseBean transverseBean = transverseList.get(position);
        final String link = transverseBean.getLink();
        final String type = transverseBean.getOpenType();
        final String appId = transverseBean.getParams();
        String photo = transverseBean.getPhoto();
        final String name = transverseBean.getName();
        String url = "https://files.cdn.example" + photo;

        // Only position 2 uses the big layout. Both layouts get their visibility set on every
        // bind, so a recycled holder switches cleanly: position 2 shows rl_big and hides rl_small,
        // and position 0 does the reverse.
        if(position == 2) {
            holder.smallLayout.setVisibility(View.GONE);
            holder.bigLayout.setVisibility(View.VISIBLE);
            holder.bigTitle.setText(name);
            CommonUtils.loadCircleImage(context, url, holder.bigImage, 12);
        } else {
            holder.smallLayout.setVisibility(View.VISIBLE);
            holder.bigLayout.setVisibility(View.GONE);
            holder.smallTitle.setText(name);
            CommonUtils.loadCircleImage(context, url, holder.smallImage, 12);
        }

        //设置Item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name test comes first, so an entry named exactly "赚金币" goes to the listener
                // with its position and never redirects, even when it has a link.
                if (!TextUtils.isEmpty(name) && name.equals("赚金币")) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                } else {
                    if (!TextUtils.isEmpty(appId) && appId.contains("appid")) {
                        CommonRedirectUtils.redirectByUrl(context, "wxapp://wxapp?" + appId, type, 0);
                    } else {
                        CommonRedirectUtils.redirectByUrl(context, link, type, 0);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public TransverseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_main_sami_transverce, parent, false);
        return new TransverseViewHolder(view);
    }

    /**
     * Looks up the small and big variants' views once; onBindViewHolder shows one variant and
     * hides the other.
     */
    public class TransverseViewHolder extends RecyclerView.ViewHolder {
        private final ImageView smallImage;
        private final ImageView bigImage;
        private final TextView smallTitle;
        private final TextView bigTitle;
        private final RelativeLayout smallLayout;
        private final RelativeLayout bigLayout;

        public TransverseViewHolder(@NonNull View itemView) {
            super(itemView);
            smallImage = itemView.findViewById(R.id.img_item_small);
            bigImage = itemView.findViewById(R.id.img_item_big);
            smallTitle = itemView.findViewById(R.id.text_title);
            bigTitle = itemView.findViewById(R.id.text_title_big);

            smallLayout = itemView.findViewById(R.id.rl_small);
            bigLayout = itemView.findViewById(R.id.rl_big);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * The callback gets only the adapter position, so the owner looks the entry up itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
