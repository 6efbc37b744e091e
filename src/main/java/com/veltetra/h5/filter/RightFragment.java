/*
 * Drives a sliding side panel where the user picks a top-level menu entry, a product type and
 * checked attribute options, then posts those picks over EventBus. The host passes in the
 * SlidingMenu and product-type list through setData, and the type grid is filled in bindViews only
 * if that list is already set. onCreateView inflates once, binds views and listeners, then
 * loadMenuData fetches the menu JSON and fills the menu grid and the option list for the first
 * entry. Shared fields record the chosen menu entry, the chosen type and the current option
 * groups; the buy, mask and reset actions read and clear them.
 */
package com.veltetra.h5.filter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_attention.bean.ProductTypeListReq;
import com.veltetra.h5.main_attention.bean.RightMeauReq;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.slidingmenu.adapter.ProductTypeAdapter;
import com.veltetra.h5.slidingmenu.adapter.RightMenuAdapter;
import com.veltetra.h5.slidingmenu.bean.SelectItemReq;
import com.veltetra.h5.slidingmenu.bean.TransmitDataReq;
import com.veltetra.h5.slidingmenu.news.AttrGroupAdapter;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.slidingmenu.lib.SlidingMenu;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class RightFragment extends Fragment implements View.OnClickListener, RightMenuAdapter.OnMenuItemClickListener {

    /**
     * Used as the page name for MobclickAgent page start and end tracking.
     */
    private static final String TAG = "RightFragment:";
    /**
     * Kept across onCreateView calls so the inflated layout and bound views are reused instead of
     * rebuilt.
     */
    private View rootView;

    private RecyclerView itemRecyclerView, typeRecyclerView;
    private LinearLayout allClickLayout, typeClickLayout;
    private LinearLayout maskLayout;
    private ImageView allArrowImage, typeArrowImage;
    /**
     * True while the matching grid shows every entry; false while it is collapsed to at most
     * three.
     */
    private boolean allExpanded, typeExpanded;
    private TextView buyNowText, addToCartText;
    private ExpandableListView shoppingCarList;
    private RightMenuAdapter menuAdapter;
    private ProductTypeAdapter typeAdapter;
    /**
     * Index into menuDatas of the highlighted entry; -1 means none, which makes buildSelectedItems
     * leave out the itemType item.
     */
    private int selectedMenuPosition = 0;
    /**
     * -1 means no product type is picked, and selectedPType then stays empty.
     */
    private int selectedTypePosition = -1;
    private String selectedPType = "";

    private AttrGroupAdapter subMenuAdapter;
    private ListView selectionList;
    private RelativeLayout listContainer;
    private List<RightMeauReq.DatasBean> menuDatas;
    /**
     * Attribute groups of the current menu entry, taken from its first db_children element; their
     * per-option checked flags are read by buildSelectedItems and cleared by resetSelection.
     */
    private List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX> childList;

    private SlidingMenu slidingMenu;
    private List<ProductTypeListReq> productTypes;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 全部 点击
            case R.id.ll_click_all:
                // menuAdapter exists only after the first successful menu response, so an earlier
                // tap does nothing and does not flip allExpanded.
                if (menuAdapter == null) {
                    break;
                }
                allExpanded = !allExpanded;
                if (allExpanded) {
                    allArrowImage.setImageResource(R.drawable.shangla);
                    if (menuDatas != null && menuDatas.size() != 0) {
                        // Expanded shows every entry, e.g. 7 entries gives a count of 7; collapsed
                        // below always sets 3.
                        menuAdapter.setItemCount(menuDatas.size());
                    }
                } else {
                    allArrowImage.setImageResource(R.drawable.xiala);
                    menuAdapter.setItemCount(3);
                }
                // Changing the item count redraws the grid, so the remembered entry is highlighted
                // again unless none is chosen.
                if (selectedMenuPosition != -1) {
                    menuAdapter.selectItem(selectedMenuPosition);
                }

                if (menuAdapter != null) {
                    menuAdapter.notifyDataSetChanged();
                }

                break;
            // 产品分类 点击
            case R.id.ll_click_type:
                // The flag flips even when there are no types, but the arrow and item count change
                // only for a non-empty list.
                typeExpanded = !typeExpanded;
                if (typeAdapter != null) {
                    if (productTypes != null && productTypes.size() != 0) {
                        if (typeExpanded) {
                            typeArrowImage.setImageResource(R.drawable.shangla);
                            typeAdapter.setItemCount(productTypes.size());
                            if (selectedTypePosition != -1) {
                                typeAdapter.selectItem(selectedTypePosition);
                            }

                        } else {
                            typeArrowImage.setImageResource(R.drawable.xiala);
                            // Collapsed shows min(size, 3): 5 types gives 3, 2 types gives 2.
                            typeAdapter.setItemCount(productTypes.size() >= 3 ? 3 : productTypes.size());
                            if (selectedTypePosition != -1) {
                                typeAdapter.selectItem(selectedTypePosition);
                            }

                        }
                    }
                    typeAdapter.notifyDataSetChanged();
                }
                break;
            // 立即购买 点击
            case R.id.text_diolog_lijigoumai:
                // The selection string is built before resetSelection runs, because that reset
                // clears the checked flags and the chosen type that it reads.
                String items = buildSelectedItems(childList);
                TransmitDataReq transmitDataReq = new TransmitDataReq();
                transmitDataReq.setpType(selectedPType);
                transmitDataReq.setSelectList(items);
                // Subscribers receive the chosen pType and the bracketed selection list in one
                // TransmitDataReq.
                EventBus.getDefault().post(transmitDataReq);

                slidingMenu.toggle();
                // Passing true re-highlights the first menu entry after the panel toggles.
                resetSelection(true);
                break;
            // 蒙版 点击
            case R.id.ll_mengban:
                // A mask tap toggles the panel and refetches the menu, which rebuilds the menu
                // adapter with entry 0 highlighted and fresh options; the type grid is reset here
                // the same way as in resetViews.
                slidingMenu.toggle();
                loadMenuData();
                if (typeAdapter != null && productTypes != null && productTypes.size() != 0) {
                    selectedTypePosition = -1;
                    selectedPType = "";
                    typeExpanded = false;
                    typeArrowImage.setImageResource(R.drawable.xiala);
                    typeAdapter.setItems(productTypes);
                    typeAdapter.setItemCount(productTypes.size() >= 3 ? 3 : productTypes.size());
                    typeRecyclerView.setAdapter(typeAdapter);
                }

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and bind only on the first call; later calls reuse the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.popup_menu_fragment_layout, container, false);
            bindViews(rootView);
        }
        // A cached view may still be attached to its old container, and a View can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, so each new view refetches the menu data and re-sets the
        // listeners.
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void initListeners() {
        allClickLayout.setOnClickListener(this);
        typeClickLayout.setOnClickListener(this);
        buyNowText.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        // This button only clears choices; false leaves no menu entry highlighted and sets
        // selectedMenuPosition to -1.
        addToCartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection(false);
            }
        });
    }

    /**
     * 获取右侧菜单的数据
     */
    private void loadMenuData() {
        // GET request carrying the stored access token as a query parameter plus the common
        // headers; the callback updates fields and views.
        OkHttpUtils.get()
                .url(ApiUrls.newIndexParamsUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures go only to the unauthorized handler; the panel keeps its
                        // previous data.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response is wrapped as the value of a datas key, e.g. [{...}]
                            // becomes {"datas":[{...}]}, so Gson can map it onto RightMeauReq.
                            String formatJson = "{\n" + "\"datas\":"
                                    + response + "}";
                            Gson gson = new Gson();
                            RightMeauReq reginReq = gson.fromJson(formatJson, RightMeauReq.class);
                            if (reginReq != null) {
                                menuDatas = reginReq.getDatas();
                                // A new adapter is built for each response, collapsed to three
                                // entries with entry 0 highlighted to match selectedMenuPosition.
                                menuAdapter = new RightMenuAdapter(getContext());
                                menuAdapter.setListener(RightFragment.this);
                                menuAdapter.setItems(menuDatas);
                                menuAdapter.setItemCount(3);
                                menuAdapter.selectItem(0);
                                selectedMenuPosition = 0;
                                itemRecyclerView.setAdapter(menuAdapter);
                                // The option groups shown at start belong to the first entry's
                                // first child.
                                List<RightMeauReq.DatasBean.ChildrenBeanXX> children = menuDatas.get(0).getDb_children();
                                if (children != null && children.size() != 0) {
                                    childList = children.get(0).getCbxx_children();
                                }

                                if (childList != null && childList.size() != 0) {
                                    listContainer.setVisibility(View.VISIBLE);
                                    // Each group's name check flag is cleared before the list is
                                    // shown.
                                    for (int i = 0; i < childList.size(); i++) {
                                        childList.get(i).setNameIsChecked(false);
                                    }
                                    subMenuAdapter = new AttrGroupAdapter(getContext());
                                    subMenuAdapter.setGroups(childList);
                                    selectionList.setAdapter(subMenuAdapter);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                });
    }

    private void initData() {

        loadMenuData();
    }

    /**
     * 重置选择项
     */
    private void resetSelection(boolean isResetSelectFirst) {
        // 初始化 产品分类 和 类型
        resetViews(isResetSelectFirst);
        // Clears the checked flag of every option in every group; group name flags are left as
        // they are.
        if (childList != null && childList.size() != 0) {
            for (int i = 0; i < childList.size(); i++) {
                List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> childrenBeans = childList.get(i).getCbx_children();
                if (childrenBeans != null) {
                    for (int j = 0; j < childrenBeans.size(); j++) {
                        childList.get(i).getCbx_children().get(j).setChecked(false);
                    }
                }
            }
        }
        // The option list is redrawn so the cleared checks show.
        if (subMenuAdapter != null) {
            subMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 右侧菜单的 点击Item 监听
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Called by RightMenuAdapter with the tapped entry's index into menuDatas.
        selectedMenuPosition = position;
        List<RightMeauReq.DatasBean.ChildrenBeanXX> db_children = menuDatas.get(position).getDb_children();
        // Cleared first so an entry without children hides the option list instead of keeping the
        // previous entry's options.
        childList = null;
        if (db_children != null && db_children.size() != 0) {
            childList = db_children.get(0).getCbxx_children();
        }
        if (childList != null && childList.size() != 0) {
            listContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < childList.size(); i++) {
                childList.get(i).setNameIsChecked(false);
            }
            // A fresh adapter is built per tap, so option checks from the previous entry are not
            // carried over.
            subMenuAdapter = new AttrGroupAdapter(getContext());
            subMenuAdapter.setGroups(childList);
            selectionList.setAdapter(subMenuAdapter);
        } else {
            listContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before the view is created: bindViews fills the type grid from productTypes,
     * and the buy and mask clicks toggle slidingMenu.
     */
    public void setData(SlidingMenu slidingMenu, List<ProductTypeListReq> productTypes) {
        this.slidingMenu = slidingMenu;
        this.productTypes = productTypes;
    }

    /**
     * 初始化 产品分类 和 类型 选择
     */
    public void resetViews(boolean isResetSelectFirst) {
        // Returns the type grid to collapsed with no type picked, and the menu grid to collapsed
        // with three entries; setting the adapter again redraws both grids.
        if (typeAdapter != null && productTypes != null && productTypes.size() != 0) {
            selectedTypePosition = -1;
            selectedPType = "";
            typeExpanded = false;
            typeArrowImage.setImageResource(R.drawable.xiala);
            typeAdapter.setItems(productTypes);
            typeAdapter.setItemCount(productTypes.size() >= 3 ? 3 : productTypes.size());
            typeRecyclerView.setAdapter(typeAdapter);
        }
        if (menuAdapter != null && menuDatas != null && menuDatas.size() != 0) {
            allArrowImage.setImageResource(R.drawable.xiala);
            allExpanded = false;
            menuAdapter.setItems(menuDatas);
            menuAdapter.setItemCount(3);
            // true highlights entry 0; false leaves nothing highlighted, and -1 then makes
            // buildSelectedItems skip itemType and onClick skip re-highlighting.
            if (isResetSelectFirst) {
                menuAdapter.selectItem(0);
                selectedMenuPosition = 0;
            } else {
                selectedMenuPosition = -1;
            }
            itemRecyclerView.setAdapter(menuAdapter);
        }
    }

    private void bindViews(View view) {
        itemRecyclerView = view.findViewById(R.id.item_recycler_view);
        typeRecyclerView = view.findViewById(R.id.type_recycler_view);
        allClickLayout = view.findViewById(R.id.ll_click_all);
        typeClickLayout = view.findViewById(R.id.ll_click_type);
        maskLayout = view.findViewById(R.id.ll_mengban);
        allArrowImage = view.findViewById(R.id.img_shangxiala);
        typeArrowImage = view.findViewById(R.id.img_shangxiala_type);
        buyNowText = view.findViewById(R.id.text_diolog_lijigoumai);
        addToCartText = view.findViewById(R.id.text_diolog_jiarugouwuche);
        shoppingCarList = view.findViewById(R.id.elv_shopping_car);
        selectionList = view.findViewById(R.id.selection_list);
        listContainer = view.findViewById(R.id.rl_list_view);
        // Three columns, so the collapsed count of three fills exactly one row.
        itemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        itemRecyclerView.addItemDecoration(new GridItemDecoration(getContext(), 10, 0));
        typeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        typeRecyclerView.addItemDecoration(new GridItemDecoration(getContext(), 10, 0));
        // The type adapter is always created so its listener can be set, but gets items only when
        // productTypes was supplied beforehand.
        typeAdapter = new ProductTypeAdapter(getContext());
        if (productTypes != null && productTypes.size() != 0) {
            typeAdapter.setItems(productTypes);
            typeAdapter.setItemCount(productTypes.size() >= 3 ? 3 : productTypes.size());
            typeRecyclerView.setAdapter(typeAdapter);
        }

        typeAdapter.setListener(new ProductTypeAdapter.OnProductTypeClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedTypePosition = position;
                // Records the tapped type's pType for the next buy action; productTypes must be
                // set at this point.
                selectedPType = productTypes.get(position).getpType();
            }
        });
    }

    /**
     * 获取筛选选项
     *
     * @param childList
     */
    private String buildSelectedItems(List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX> childList) {
        // Appends each SelectItemReq's toString plus a comma: first itemType for the highlighted
        // menu entry, then every checked option in group order.
        String items = "";
        if (menuDatas != null && selectedMenuPosition != -1) {
            SelectItemReq selectItemReq = new SelectItemReq();
            selectItemReq.setItemName("itemType");
            selectItemReq.setItemValue(menuDatas.get(selectedMenuPosition).getDb_itemValue());
            items += selectItemReq.toString() + ",";
        }
        if (childList != null && childList.size() != 0) {
            for (int i = 0; i < childList.size(); i++) {
                List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> childrenBeans = childList.get(i).getCbx_children();
                if (childrenBeans == null) {
                    continue;
                }
                for (int j = 0; j < childrenBeans.size(); j++) {
                    if (childrenBeans.get(j).isChecked()) {
                        SelectItemReq selectItemReq = new SelectItemReq();
                        selectItemReq.setItemName(childrenBeans.get(j).getItemName());
                        selectItemReq.setItemValue(childrenBeans.get(j).getItemValue());
                        items += selectItemReq.toString() + ",";
                    }
                }
            }
        }
        // The trailing comma is cut and the text bracketed: items "A,B," becomes "[A,B]", and
        // nothing selected gives "[]".
        items = "[" + (items.length() != 0 ? items.substring(0, items.length() - 1) : items) + "]";
        return items;
    }

    /**
     * Restores the menu grid to three entries with entry 0 highlighted; unlike resetViews it
     * leaves selectedMenuPosition, allExpanded and the arrow image unchanged.
     */
    public void refreshMenu() {
        if (menuAdapter != null) {
            menuAdapter.setItems(menuDatas);
            menuAdapter.setItemCount(3);
            menuAdapter.selectItem(0);
            itemRecyclerView.setAdapter(menuAdapter);
        }
    }


}
