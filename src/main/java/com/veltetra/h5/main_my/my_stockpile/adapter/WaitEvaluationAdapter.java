/*
 * Lists orders awaiting evaluation, one row per RowsBean passed to setRows. Each bind sets the
 * nickname and avatar, fills a nested vertical list with that row's items through
 * ItemOrderAdapter, and wires a button that starts CommentSystemActivity with those items. setRows
 * only swaps the reference, so it must be called before the list is laid out, since getItemCount
 * reads rows.size(), and the adapter must be notified afterwards for a change to be drawn.
 */
package com.veltetra.h5.main_my.my_stockpile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.main_mn.evaluation_system.CommentSystemActivity;
import com.veltetra.h5.main_my.my_stockpile.bean.WaitEvaluationReq;
import com.veltetra.h5.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class WaitEvaluationAdapter extends RecyclerView.Adapter<WaitEvaluationAdapter.ViewHolder> {

    private static final String TAG = "WaitEvaluationAdapter:";
    private OnEvaluateListener listener = null;

    private Context context;

    public WaitEvaluationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the caller's list by reference, not as a copy, so later edits to it show up on the
     * next bind.
     */
    private List<WaitEvaluationReq.DatasBean.RowsBean> rows;

    // 设置数据
    public void setRows(List<WaitEvaluationReq.DatasBean.RowsBean> rows) {
        this.rows = rows;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wait_evaluation_adapter_view,parent,false);
        return new ViewHolder(view);
    }


    public void setOnEvaluateListener(OnEvaluateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // An unset or empty list returns before any view is touched, so the holder keeps whatever
        // it showed before.
        if (rows == null || rows.size()==0){
            return;
        }

        WaitEvaluationReq.DatasBean.RowsBean bean = rows.get(position);
        final List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean> items = bean.getItems();
        final String headimg = bean.getHeadimg();
        final String nickname = bean.getNickname();

        // A null or empty nickname writes an empty string instead, so a recycled row does not keep
        // the previous store's name.
        if (TextUtils.isEmpty(nickname)) {
            holder.tv_store_name.setText("");
        } else {
            holder.tv_store_name.setText(nickname);
        }

        // Any headimg containing "http" is used as both original and thumbnail URL; any other
        // value is treated as a relative path and prefixed with one host for the thumbnail and
        // another for the original, so /a.png yields two URLs ending in /a.png, the thumbnail with
        // an extra image query.
        if (headimg != null && headimg.contains("http")) {
            // 完整 URL
            CommonUtils.loadAvatarImage(context, headimg, headimg, holder.img_head_view);
        } else {
            // 相对路径，需要拼接
            String thumbUrl = "https://pic.example" + headimg + "?imageMogr2/iradius/5";
            String originalUrl = "https://file.example" + headimg;
            CommonUtils.loadAvatarImage(context, originalUrl, thumbUrl, holder.img_head_view);
        }

        // The layout manager and inner adapter are rebuilt on every bind, so the nested list
        // always shows this row's items; a row with no items gets a null adapter so a recycled row
        // drops the old ones.
        if (items != null && items.size() != 0){
            // 设置 RecyclerView 的布局管理器
            holder.recycler_view.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

            ItemOrderAdapter adapter = new ItemOrderAdapter(context,items);
            holder.recycler_view.setAdapter(adapter);
        } else {
            holder.recycler_view.setAdapter(null);
        }

        // Each bind replaces the listener with one capturing this bind's items, so a recycled
        // button opens the items of the row it now shows.
        holder.btn_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CommentSystemActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs the items list to be Serializable at runtime or it throws
                // ClassCastException; FLAG_ACTIVITY_NEW_TASK lets the start succeed when context
                // is not an Activity.
                bundle.putSerializable("itemsBeanList", (Serializable) items);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img_head_view)
        CustomRoundView img_head_view;
        @InjectView(R.id.tv_store_name)
        TextView tv_store_name;
        @InjectView(R.id.recycler_view)
        RecyclerView recycler_view;
        @InjectView(R.id.btn_evaluate)
        Button btn_evaluate;

        public ViewHolder(View view) {
            super(view);

            // ButterKnife fills the four annotated fields here, so they are non-null before
            // onBindViewHolder reads them.
            ButterKnife.inject(this, view);

        }

    }



    /**
     * Nested adapter for one row's items; the outer adapter creates a new instance on each bind
     * and passes that row's list, which is held by reference.
     */
    public static class ItemOrderAdapter extends RecyclerView.Adapter<ItemOrderAdapter.ItemViewHolder> {

        private List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean> items;
        private OnItemClickListener listener = null;
        private Context context;

        public ItemOrderAdapter(Context context,List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean> items){
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

            if (items != null && items.size() != 0){

                WaitEvaluationReq.DatasBean.RowsBean.ItemsBean bean = items.get(position);

                // Both URLs come from the same icon path: a small thumbnail through a fixed query
                // suffix and a sized original through CommonUtils.buildImageUrlWithSize, and
                // loadImageRounded receives both.
                final String thumbUrl = "https://pic.example" + bean.getIcon() + "?imageView2/1/w/10/h/10";
                final String originalUrl = CommonUtils.buildImageUrlWithSize(bean.getIcon(), 330, 189, 189);

                CommonUtils.loadImageRounded(context, originalUrl, thumbUrl, holder.iv_photo);

                holder.tv_name.setText(bean.getItemName());
                holder.tv_price_value.setText(bean.getItemPrice());
                // The count is prefixed with x, so a num of 3 displays as x3.
                holder.text_count.setText("x"+bean.getNum());

            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluation_item_view, parent, false);
            return new ItemViewHolder(view);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * Not static, so each holder keeps a reference to the ItemOrderAdapter that created it.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @InjectView(R.id.iv_photo)
            ImageView iv_photo;
            @InjectView(R.id.tv_name)
            TextView tv_name;
            @InjectView(R.id.tv_price_value)
            TextView tv_price_value;
            @InjectView(R.id.text_count)
            TextView text_count;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

    }


    public interface OnEvaluateListener {
        void onRemarkClick(View v, String journalId);

        void onItemClick(View v, int pos);
    }

}
