/*
 * Shows help entries as expandable rows: a title plus a WebView that renders the entry's HTML
 * content. Each row's open flag lives on its data bean, not on the holder. A tap on the row's
 * content layout flips that flag and calls notifyDataSetChanged, and the rebind then shows or
 * hides the web container to match. The adapter-level onClick also reports the tag position and
 * CLICK_TYPE to HelpClickListener when one is set. setItems must be called before the adapter is
 * used.
 */
package com.veltetra.h5.main_sami.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_sami.bean.SamiHelpReq;

import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.HelpViewHolder> implements View.OnClickListener {
    private Context context;

    private List<SamiHelpReq.DatasBean.RowsBean> items;

    /**
     * Sent as the type argument with every adapter-level click.
     */
    public static final int CLICK_TYPE = 0x3E6;

    private HelpClickListener listener = null;

    public HelpListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only, so callers must notify the adapter themselves after changing it.
     */
    public void setItems(List<SamiHelpReq.DatasBean.RowsBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // Relies on the Integer position that onBindViewHolder stores in the row's tag.
        if (listener != null) {
            listener.onItemClick(CLICK_TYPE, v, (Integer) v.getTag());
        }
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_view, parent, false);
        HelpViewHolder vh = new HelpViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // WebView settings are reapplied on every bind because holders are recycled between rows.
        holder.webView.setBackgroundColor(Color.WHITE);
        holder.webView.setVerticalScrollBarEnabled(false);
        holder.webView.setHorizontalScrollBarEnabled(false);
        //设置WebView是否保存密码
        holder.webView.getSettings().setSavePassword(true);
        //加载web资源时不使用缓存
        holder.webView
                .getSettings()
                .setCacheMode(
                        WebSettings.LOAD_NO_CACHE);
        //是否启动缓存
        holder.webView.getSettings().setAppCacheEnabled(false);
        //设置此属性，可在WebView中使用文件
        holder.webView.getSettings().setAllowFileAccess(true);
        //设置WebView是否支持使用JavaScript
        holder.webView.getSettings().setJavaScriptEnabled(true);
        //设置是否支持缩放
        holder.webView.getSettings().setBuiltInZoomControls(false);
        // The open flag is read from the bean, so expansion survives scrolling and recycling.
        boolean open = items.get(position).isOpen();
        if (items.size() != 0) {
            holder.titleText.setText(items.get(position).getTitle());
            if (open) {
                // GONE removes the web container from layout, so a collapsed row takes only the
                // title's height.
                holder.webContainer.setVisibility(View.VISIBLE);
            } else {
                holder.webContainer.setVisibility(View.GONE);
            }

        // The HTML string is loaded on every bind, whether the row is open or collapsed.
        holder.webView.loadDataWithBaseURL(null, items.get(position).getContent(),"text/html", "utf-8", null);
        }
        // Captures the open state at bind time; the click handler works from this value, not the
        // bean's current one.
        final boolean finalOpen = open;
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two setOpen calls amount to a toggle: an open row becomes closed and a
                // closed row becomes open.
                SamiHelpReq.DatasBean.RowsBean rowsBean=items.get(position);
                rowsBean.setOpen(!finalOpen);
                if (finalOpen) {
                    rowsBean.setOpen(false);
                }
                //重新绑定列表项以展开或收起内容
                HelpListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RelativeLayout contentLayout;
        WebView webView;
        LinearLayout webContainer;
        public HelpViewHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.webview);
            titleText = itemView.findViewById(R.id.tv_recommend_title);
            contentLayout = itemView.findViewById(R.id.rl_main);
            webContainer = itemView.findViewById(R.id.ll_webview);
        }
    }

    public void setOnItemClickListener(HelpClickListener listener) {
        this.listener = listener;
    }

    public interface HelpClickListener {
        void onItemClick(int type, View item, int position);
    }
}
