/*
 * Feeds an ExpandableListView menu in which each group is a category with a display name. A group
 * that has sub-entries expands to a single child row. That row hosts a three-column grid
 * RecyclerView backed by ChildGridAdapter, which lists all of the group's sub-entries and
 * highlights the one last tapped. setGroups replaces the data and refreshes the list, and group
 * and child views are recycled through holders filled by ButterKnife injection. filterSelected
 * reduces a cart list to copies that hold only selected items.
 */
package com.veltetra.h5.slidingmenu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.SuccessBean;
import com.veltetra.h5.main_attention.bean.RightMeauReq;
import com.veltetra.h5.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RightSlidingMenuAdapter extends BaseExpandableListAdapter {
    private final Context context;
	/**
	 * Null until setGroups runs; getGroupCount treats null as empty.
	 */
	private List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX> groups;
    private final TextView topTextView;
    private final TextView bottomTextView;
	private OnCartChangeListener cartListener;




    public RightSlidingMenuAdapter(Context context, TextView topTextView, TextView bottomTextView) {
	    this.context = context;
        this.topTextView = topTextView;
        this.bottomTextView = bottomTextView;
    }


    /**
     * Keeps entries whose data type is "0" and that have at least one selected cart item. It
     * returns new SuccessBean copies with the shop fields plus field-by-field copies of only the
     * selected items, and leaves the input list unchanged. Example: a shop whose items are
     * selected, unselected and selected yields one copy holding two items. A shop with nothing
     * selected, or with another data type, is dropped.
     */
    @NonNull
    private List<SuccessBean> filterSelected(List<SuccessBean> list) {
        List<SuccessBean> cartList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDataType().equals("0")) {
                boolean selectFlag = false;
                List<SuccessBean.CartItemsBeanXX> childList = list.get(i).getCartItems();
                // Stops at the first selected item; the copy is built only if one exists.
                for (int j = 0; j < childList.size(); j++) {
                    if (childList.get(j).getIsSelect()) {
                        selectFlag = true;
                        break;
                    }
                }
                if (selectFlag) {
                    SuccessBean shop = new SuccessBean();
                    shop.setId(list.get(i).getId());
                    shop.setHeadimg(list.get(i).getHeadimg());
                    shop.setNickname(list.get(i).getNickname());
                    shop.setUsername(list.get(i).getUsername());
                    shop.setUserType(list.get(i).getUserType());
                    List<SuccessBean.CartItemsBeanXX> tempList = new ArrayList<>();
                    List<SuccessBean.CartItemsBeanXX> bookList = list.get(i).getCartItems();
                    for (int m = 0; m < bookList.size(); m++) {
                        if (bookList.get(m).getIsSelect()) {
                            SuccessBean.CartItemsBeanXX book = new SuccessBean.CartItemsBeanXX();
                            book.setBuyCount(bookList.get(m).getBuyCount());
                            book.setCartId(bookList.get(m).getCartId());
                            book.setCategory(bookList.get(m).getCategory());
                            book.setCreateTime(bookList.get(m).getCreateTime());
                            book.setEndTime(bookList.get(m).getEndTime());
                            book.setIcon(bookList.get(m).getIcon());
                            book.setItemName(bookList.get(m).getItemName());
                            book.setItemPrice(bookList.get(m).getItemPrice());
                            book.setLumpNum(bookList.get(m).getLumpNum());
                            book.setMarketPrice(bookList.get(m).getMarketPrice());
                            book.setMassId(bookList.get(m).getMassId());
                            book.setMaxNum(bookList.get(m).getMaxNum());
                            book.setNum(bookList.get(m).getNum());
                            book.setProductId(bookList.get(m).getProductId());
                            book.setProductItemId(bookList.get(m).getProductItemId());
                            book.setReservedStock(bookList.get(m).getReservedStock());
                            book.setSkuId(bookList.get(m).getSkuId());
                            book.setSkuState(bookList.get(m).getSkuState());
                            book.setStartTime(bookList.get(m).getStartTime());
                            book.setState(bookList.get(m).getState());
                            book.setStock(bookList.get(m).getStock());
                            book.setStockLock(bookList.get(m).getStockLock());
                            book.setTitle(bookList.get(m).getTitle());
                            book.setType(bookList.get(m).getType());
                            book.setUnit(bookList.get(m).getUnit());
                            book.setUpdateTime(bookList.get(m).getUpdateTime());
                            tempList.add(book);
                        }
                        // Runs on every pass with the same tempList, so the shop ends up holding
                        // the list of copied selected items. Since selectFlag guarantees at least
                        // one item, this runs at least once.
                        shop.setCartItems(tempList);
                    }
                    cartList.add(shop);
                }
            }
        }
        return cartList;
    }

    private OnChildItemSelectListener childItemListener;
    /**
     * 设置一级分组数据源
     */
    public void setGroups(List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX> groups) {
        // Only the reference is stored, so later edits to the caller's list appear only after
        // another notifyDataSetChanged.
        this.groups = groups;
        //通知ListView去更新自己本身
        notifyDataSetChanged();
    }
	
	public  interface OnCartChangeListener {
        void onCartChange(List<SuccessBean> cartList);
    }

    /**
     * A group has at most one child, so childPosition here is 0, which gives the group's first
     * sub-entry.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getCbx_children().get(childPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The group's whole sub-entry list goes into one grid. A new ChildGridAdapter is built on
     * every call, so the highlight is cleared whenever the row is bound again, such as after the
     * group is collapsed and expanded.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sliding_menu_child, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        final List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list = groups.get(groupPosition).getCbx_children();
        // Three columns; the layout manager is replaced on every bind, including for recycled
        // views.
        viewHolder.item_recycler_view.setLayoutManager(new GridLayoutManager(context, 3));
        ChildGridAdapter childGridAdapter = new ChildGridAdapter(context);
        childGridAdapter.setChildren(list);
        // ChildGridAdapter counts items from this value, not from the list, so the value has to
        // equal the list size.
        childGridAdapter.setItemCount(list.size());
        viewHolder.item_recycler_view.setAdapter(childGridAdapter);
        return convertView;
    }

    /**
     * Returns one grid row for a group with sub-entries and none when that list is null or empty,
     * so such groups have nothing to expand.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getCbx_children() != null && groups.get(groupPosition).getCbx_children().size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Returns zero when groups is null or empty, so the list shows nothing before setGroups.
     */
    @Override
    public int getGroupCount() {
        if (groups != null && groups.size() > 0) {
            return groups.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sliding_menu_group, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();

        }
        LogUtils.log("---sdfs--55-", groupPosition + "---" +groups.toString());
        RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX rightMeauGroup = groups.get(groupPosition);
        LogUtils.log("---sdfs--444-", groups.size() + "");
        String groupName = rightMeauGroup.getCbx_showName();
        // A null name still sets empty text, so a recycled header does not keep the previous
        // group's name.
        if(groupName != null){
            viewHolder.text_typename.setText(groupName);
        } else {
            viewHolder.text_typename.setText("");
        }
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning false stops the expandable list from treating the grid row as clickable; taps are
     * handled by the grid items.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Grid of one group's sub-entries with single selection. selected holds one flag per entry,
     * and tapping an item sets only its flag and redraws every item, which clears the previous
     * highlight.
     */
    public static class ChildGridAdapter extends RecyclerView.Adapter<ChildGridAdapter.ChildGridViewHolder> {

        public List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> children;
        private int selectedPosition;
        private boolean[] selected;
        /**
         * Returned by getItemCount and set apart from children; it must not exceed
         * children.size(), because onBindViewHolder indexes children and selected by position.
         */
        private int itemCount;
        private Context context;

        public ChildGridAdapter(Context c) {
            context = c;
        }

        public List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> getChildren() {
            return children;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * Rebuilds every selection flag as false, sized to the new list; the list must be
         * non-null.
         */
        public void setChildren(List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> children) {
            this.children = children;
            selected = new boolean[children.size()];
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        @Override
        public ChildGridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // 载入layout
            View view = LayoutInflater.from(context).inflate(R.layout.item_view, viewGroup, false);
            // 建立ViewHolder
            return new ChildGridViewHolder(view);
        }

        /**
         * Marks one entry without clearing the others and without redrawing, unlike the click
         * handler; position must be inside the list.
         */
        public void selectPosition(int position) {
            selectedPosition = position;
            selected[position] = true;
        }

        @Override
        public void onBindViewHolder(ChildGridViewHolder viewHolder, int i) {
            // 设置position这样OnClick时可以获取哪个被点了。
            viewHolder.itemView.setId(i);
            // The click handler captures this bound position rather than reading the view id.
            final int position = i;
            if (children.size() != 0) {
                String name = children.get(i).getShowName();
                if(!TextUtils.isEmpty(name)) {
                    viewHolder.textView.setText(name);
                } else {
                    viewHolder.textView.setText("");
                }

                // Selected entries get tag_select_bg and all others get item_unselect_bg; setting
                // a background in both branches keeps recycled views from showing a stale one.
                if (selected[i]) {
                    viewHolder.background.setBackgroundResource(R.drawable.tag_select_bg);
                } else {
                    viewHolder.background.setBackgroundResource(R.drawable.item_unselect_bg);
                }
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only the tapped flag ends up true: tapping position 2 of four entries leaves
                    // false, false, true, false.
                    for (int i = 0; i < children.size(); i++) {
                        if (position == i) {
                            selected[i] = true;
                        } else {
                            selected[i] = false;
                        }
                    }

                    // A full refresh binds every item again, so both the new and the previous
                    // selection repaint.
                    notifyDataSetChanged();
                }
            });
        }

        // 创建ViewHolder
        public class ChildGridViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            RelativeLayout background;

            public ChildGridViewHolder(View v) {
                super(v);
                textView = v.findViewById(R.id.text_content);
                background = v.findViewById(R.id.rl_bg);
            }
        }
    }

    public interface OnChildItemSelectListener {
        void onChildItemSelect(String buyCount, int position);
    }

    public void setOnCartChangeListener(OnCartChangeListener listener) {
        this.cartListener = listener;
    }

    public void setOnChildItemSelectListener(OnChildItemSelectListener listener) {
        this.childItemListener = listener;
    }

    /**
     * Header holder; ButterKnife.inject fills both fields through the matching ViewInjector class,
     * and getGroupView keeps the holder in the view tag for reuse.
     */
    static class GroupViewHolder {
        @InjectView(R.id.text_typename)
        TextView text_typename;
        @InjectView(R.id.ll_click_all)
        LinearLayout ll_click_all;
        GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds a child row's grid RecyclerView; it is filled the same way and kept in the view tag by
     * getChildView.
     */
    static class ChildViewHolder {
        @InjectView(R.id.item_recycler_view)
        RecyclerView item_recycler_view;
        ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
