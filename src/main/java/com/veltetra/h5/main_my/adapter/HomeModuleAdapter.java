/*
 * Renders a list of home modules, where each row holds its own nested grid of child entries.
 * setData must be called before the list is shown, because getItemCount reads the stored list
 * directly. On each bind, the row's children are filtered against the permissions string and a
 * fresh four-column MyMainAdapter grid is built. Clicks on that grid's children are forwarded to
 * the single ModuleClickListener held here, with the link and title passed through unchanged.
 */
package com.veltetra.h5.main_my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.UserInfosReq;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleAdapter extends RecyclerView.Adapter<HomeModuleAdapter.ModuleViewHolder> {

    private ModuleClickListener listener = null;

    private Context context;

    private List<UserInfosReq.DatasBean.HomeModuleBean> modules;

    private String permissions;

    public HomeModuleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Stores both references without copying them or refreshing the list, so changes reach the
     * screen only after the caller notifies the adapter.
     */
    public void setData(List<UserInfosReq.DatasBean.HomeModuleBean> modules, String permissions) {
        this.modules = modules;
        this.permissions = permissions;
    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.my_main_adapter_view, parent, false);
        return new ModuleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder holder, final int i) {
        holder.itemView.setId(i);

        if (modules == null || modules.size() == 0)
            return;

        List<UserInfosReq.DatasBean.HomeModuleBean.ChildrenBean> children = modules.get(i).getChildren();
        if (children == null || children.size() == 0) {
            // Clearing the adapter stops a recycled holder from still showing the grid of the
            // module it was last bound to.
            holder.recyclerView.setAdapter(null);
            return;
        }

        /**
         * 根据权限，动态显示菜单
         */
        List<UserInfosReq.DatasBean.HomeModuleBean.ChildrenBean> mList = new ArrayList<>();
        {
            // A code containing "myTeam" needs "70" in permissions and a code containing "mituan"
            // needs "71", both as plain substring tests; every other child is kept. For example,
            // with permissions "70" a "myTeam" child stays and a "mituan" child is dropped. code
            // must be non-null, and so must permissions whenever a code matches either word.
            for (int j = 0; j < children.size(); j++) {
                UserInfosReq.DatasBean.HomeModuleBean.ChildrenBean bean = children.get(j);
                String code = bean.getCode();
                if (code.contains("myTeam")) {
                    if (permissions.contains("70")) {
                        mList.add(bean);
                    }
                } else if (code.contains("mituan")) {
                    if (permissions.contains("71")) {
                        mList.add(bean);
                    }
                } else {
                    mList.add(bean);
                }
            }
        }

        // Vertical scrolling is switched off so the nested grid does not scroll on its own inside
        // the outer list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recyclerView.setLayoutManager(layoutManager);
        MyMainAdapter adapter = new MyMainAdapter(context);
        adapter.setChildren(mList);
        holder.recyclerView.setAdapter(adapter);

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        adapter.setOnChildClickListener(new MyMainAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, String link, String title) {
                if (listener != null) {
                    listener.onItemClick(view, link, title);
                }
            }
        });

    }

    public void setOnItemClickListener(ModuleClickListener listener) {
        this.listener = listener;
    }

    public interface ModuleClickListener {
        void onItemClick(View itemView, String link, String title);
    }

    public static class ModuleViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.main_item_recycler_view);
        }
    }
}
