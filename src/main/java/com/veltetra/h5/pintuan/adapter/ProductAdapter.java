/*
 * Drives a RecyclerView of product groups, one row per group, where each row renders the group's
 * items flagged by getSelectMaterial with price, stock, image and a quantity editor. The per-group
 * counter lives in selectedNums and the per-group stock in stockCounts. Buttons, the spec dialog,
 * the spec and material lists and QuantityWatcher change them, then syncBuyNum copies counters
 * into the item beans and updateBottomBar recounts the caller's SelectItemNumReq list through
 * syncSelectedItems. bindViews must run before anything calls updateBottomBar, and
 * setSelectedItems must supply the request list before clicks or syncBuyNum read it.
 */
package com.veltetra.h5.pintuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.custom_view.AutoLineFeedLayoutManager;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.pintuan.bean.SelectItemNumReq;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.KeyboardUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.CountDownBuilder;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ItemViewHolder> {

    /**
     * Used for inflation, toasts, preferences and starting the image viewer. The material and spec
     * list clicks cast it to Activity to hide the keyboard, so those clicks need an Activity
     * context.
     */
    Context context;
    /**
     * One entry per row. The constructor sizes selectedNums and stockCounts from it, so the list
     * must keep its size while this adapter uses it, or row indices run past those arrays.
     */
    private List<PintuanProductReq.DatasBean.ProductItemsBeanX> productGroups;
    /**
     * Indexed by row position: the image viewer opens at that index, and a material click replaces
     * the entry of its row with the clicked item's icon.
     */
    private ArrayList<String> imageUrls;
    /**
     * Row counter per group index, package-visible so QuantityWatcher and DelayedUpdateTask can
     * write it. It is replaced by the array each CommonRedirectUtils count method returns, so code
     * must read the field again after such a call rather than keep an older reference.
     */
    int[] selectedNums;
    /**
     * Stock of each row's selected spec. It starts at 0 and changes only when binding finds a
     * selected spec or a spec is clicked, and a value of 0 shows the row as sold out.
     */
    int[] stockCounts;
    /**
     * Host-screen views stored by bindViews. updateBottomBar switches the first five of these
     * without null checks.
     */
    private LinearLayout specLayout;
    private RelativeLayout selectedBar;
    private TextView selectedText;
    private Button confirmButton;
    private LinearLayout selectLayout;
    private RelativeLayout bottomLayout;
    private RecyclerView materialList;
    /**
     * The caller's request list, kept by reference and changed in place: syncSelectedItems writes
     * totals and per-spec counts into it, and material and spec clicks write the chosen material
     * and spec ids.
     */
    private List<SelectItemNumReq> selectedItems;
    /**
     * Together with suppressHighlight this gates the grey flash in onBindViewHolder: it runs only
     * when both are true and the item's skuId equals highlightSkuId. A material or spec click sets
     * suppressHighlight to false, so later rebinds no longer flash.
     */
    private boolean highlightSelected;
    private boolean suppressHighlight;
    /**
     * Split type of the last row bound or edited, shared by all rows. Every path reloads it from
     * its own item and turns null into "" before passing it on.
     */
    String splitType;
    /**
     * When 1, rows show getPindanPrice instead of getItemPrice, and with nothing chosen the bottom
     * bar shows selectLayout.
     */
    private int pintuanMode;
    /**
     * Each row's holder keeps its own pending delayed update, so an edit in one row leaves another
     * row's update pending. The Handler is bound to the thread that builds the adapter.
     */
    Handler handler = new Handler();
    /**
     * When true, prices are shown with a suffix label instead of a leading currency sign.
     */
    private boolean meterCurrency;
    /**
     * With a zero total, singleMaterial or previewMode makes the bottom bar show confirmButton.
     */
    private boolean singleMaterial;
    /**
     * soldOutState, then presaleState, override every other bottom-bar rule regardless of counts.
     */
    private boolean soldOutState;
    private boolean presaleState;
    /**
     * "1" and "0" select different binding and syncing paths. Several checks call equals on it
     * directly, so it must be non-null.
     */
    String productType;
    private boolean previewMode;
    private String highlightSkuId;

    public ProductAdapter(Context context, List<PintuanProductReq.DatasBean.ProductItemsBeanX> productGroups, int pintuanMode, ArrayList<String> imageUrls,
                          boolean meterCurrency, boolean singleMaterial, boolean soldOutState, boolean presaleState, boolean previewMode,
                          String highlightSkuId, String productType) {
        this.context = context;
        this.productGroups = productGroups;
        this.imageUrls = imageUrls;
        this.pintuanMode = pintuanMode;
        this.meterCurrency = meterCurrency;
        this.singleMaterial = singleMaterial;
        this.soldOutState = soldOutState;
        this.presaleState = presaleState;
        this.previewMode = previewMode;
        this.highlightSkuId = highlightSkuId;
        this.productType = productType;
        // Both arrays run parallel to productGroups and start at 0 for every group.
        selectedNums = new int[productGroups.size()];
        stockCounts = new int[productGroups.size()];
        for (int i = 0; i < selectedNums.length; i++) {
            selectedNums[i] = 0;
        }
    }

    @Override
    public int getItemCount() {
        // productGroups is dereferenced here and in the constructor, so it cannot be null.
        return productGroups.size();
    }

    /**
     * Recounts the total chosen across all requests, then picks the bottom-bar state in this
     * order: soldOutState, presaleState, zero total, non-zero total. E.g. with soldOutState true,
     * specLayout stays visible even when items are chosen. With a non-zero total only the selected
     * bar and its text change, so the other views keep their previous visibility.
     */
    final void updateBottomBar() {
        List synced = syncSelectedItems();
        int totalCount = 0;
        if (synced != null && synced.size() != 0) {
            for (int i = 0; i < synced.size(); i++) {
                totalCount += ((SelectItemNumReq) synced.get(i)).getSelectTotalNum();
            }
        }
        if (soldOutState) {
            specLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
            selectedBar.setVisibility(View.GONE);
            return;
        }
        if (presaleState) {
            specLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
            selectedBar.setVisibility(View.GONE);
            return;
        }
        if (totalCount == 0) {
            if (singleMaterial || previewMode) {
                specLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
            } else if (pintuanMode == 1) {
                specLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
            } else {
                specLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                selectLayout.setVisibility(View.GONE);
            }
            selectedBar.setVisibility(View.GONE);
        } else {
            // The first non-zero total switches the stored first-click flag from 0 to 1; later
            // calls leave it as it is.
            if (PreferenceStore.getIsFristClickAdd(context) == 0) {
                PreferenceStore.setIsFristClickAdd(context, 1);
            }
            selectedBar.setVisibility(View.VISIBLE);
            selectedText.setText("已选 (" + totalCount + ")");
        }
    }

    /**
     * Writes current counts into each request by matching its sku id against every item's id in
     * every group. Single-spec items outside productType "1" take their group's counter. Others
     * take per-spec counts from the spec beans, e.g. counts 2, 0, 3 give buyNum [2, 0, 3] and
     * total 5. Requests with no matching item keep their old values, and each request's skuId must
     * be non-null. Returns the same list, or null when none was set.
     */
    public List<SelectItemNumReq> syncSelectedItems() {
        if (selectedItems != null && selectedItems.size() != 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                SelectItemNumReq req = selectedItems.get(i);
                String skuId = req.getSkuId();
                if (productGroups != null && productGroups.size() != 0) {
                    for (int j = 0; j < productGroups.size(); j++) {
                        List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> items = productGroups.get(j).getProductItems();
                        if (items != null && items.size() != 0) {
                            for (int k = 0; k < items.size(); k++) {
                                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item = items.get(k);
                                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = item.getSpecItems();
                                int specCount = item.getSpecCount();
                                String itemId = item.getId();
                                if (skuId.equals(itemId)) {
                                    req.setSkuId(itemId);
                                    if ((specs == null || specs.size() == 0 || specCount <= 1) && !productType.equals("1")) {
                                        req.setSelectTotalNum(selectedNums[j]);
                                    } else {
                                        int[] buyNums = new int[specs.size()];
                                        int totalNum = 0;
                                        for (int m = 0; m < specs.size(); m++) {
                                            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = specs.get(m);
                                            buyNums[m] = spec.getSelectItemNum();
                                            totalNum += spec.getSelectItemNum();
                                        }
                                        req.setBuyNum(buyNums);
                                        req.setSelectTotalNum(totalNum);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return selectedItems;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pintuan_view, parent, false);
        return new ItemViewHolder(view, context);
    }

    /**
     * Must run before the first updateBottomBar call, which the count buttons, the quantity
     * watcher and the spec dialog trigger, since that method uses these views directly.
     */
    public void bindViews(LinearLayout specLayout, RelativeLayout selectedBar, TextView selectedText, Button confirmButton, LinearLayout selectLayout, RelativeLayout bottomLayout, RecyclerView materialList) {
        this.specLayout = specLayout;
        this.selectedBar = selectedBar;
        this.selectedText = selectedText;
        this.confirmButton = confirmButton;
        this.selectLayout = selectLayout;
        this.bottomLayout = bottomLayout;
        this.materialList = materialList;
    }

    /**
     * Set to true to allow the highlight flash on the next binds; material and spec clicks turn it
     * off again.
     */
    public void setSuppressHighlight(boolean suppressHighlight) {
        this.suppressHighlight = suppressHighlight;
    }

    /**
     * Seeds counters and bean counts from saved requests by matching request skuId to item id.
     * Outside productType "1", a multi-spec item with buyNum takes the sum. E.g. buyNum [1, 4]
     * gives a group counter of 5 and copies 1 and 4 into its first two specs; otherwise the
     * request total is used. For productType "1" the item total comes from the request, and the
     * group counter only when the request's material id is this item. buyNum must not be longer
     * than the item's spec list.
     */
    public void setSelectedItems(List<SelectItemNumReq> selectedItems, boolean highlightSelected) {
        this.selectedItems = selectedItems;
        this.highlightSelected = highlightSelected;
        if (selectedItems != null && selectedItems.size() != 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                SelectItemNumReq req = selectedItems.get(i);
                String skuId = req.getSkuId();
                String materialId = req.getSelectMaterialId();
                if (productGroups != null && productGroups.size() != 0) {
                    for (int j = 0; j < productGroups.size(); j++) {
                        List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> items = productGroups.get(j).getProductItems();
                        if (items != null && items.size() != 0) {
                            for (int k = 0; k < items.size(); k++) {
                                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item = items.get(k);
                                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = item.getSpecItems();
                                int specCount = item.getSpecCount();
                                String itemId = item.getId();
                                if (skuId.equals(itemId)) {
                                    int totalNum = req.getSelectTotalNum();
                                    int[] buyNums = req.getBuyNum();
                                    if (TextUtils.isEmpty(productType) || !productType.equals("1")) {
                                        if (buyNums != null && buyNums.length != 0 && specCount > 1) {
                                            int totalNum2 = 0;
                                            for (int m = 0; m < buyNums.length; m++) {
                                                totalNum2 += buyNums[m];
                                                specs.get(m).setSelectItemNum(buyNums[m]);
                                            }
                                            selectedNums[j] = totalNum2;
                                            item.setSelectTotalNum(totalNum2);
                                        } else {
                                            selectedNums[j] = totalNum;
                                            item.setSelectTotalNum(totalNum);
                                        }
                                    } else {
                                        item.setSelectTotalNum(totalNum);
                                        if (!TextUtils.isEmpty(materialId) && materialId.equals(itemId)) {
                                            selectedNums[j] = totalNum;
                                        }
                                        if (buyNums != null && buyNums.length != 0) {
                                            for (int m = 0; m < buyNums.length; m++) {
                                                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = specs.get(m);
                                                spec.setSelectItemNum(buyNums[m]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The rows are bound again from these counts; a recheck still pending in any row would read
        // an old row.
        handler.removeCallbacksAndMessages(null);
        notifyDataSetChanged();
    }

    /**
     * Returns the lowest spec price, or market price when specPrice is false, starting from the
     * first spec; e.g. "12.5", "9.9", "10" give 9.9. A null or empty list gives 0.0, and a price
     * string that is not a number throws NumberFormatException.
     */
    private double getLowestPrice(List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs, boolean specPrice) {
        double lowestPrice = 0.0;
        if (specs != null && specs.size() != 0) {
            lowestPrice = specPrice
                ? Double.parseDouble(specs.get(0).getSpecPrice())
                : Double.parseDouble(specs.get(0).getMarketPrice());
            for (int i1 = 0; i1 < specs.size(); i1++) {
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = specs.get(i1);
                String specPriceStr = spec.getSpecPrice();
                String marketPriceStr = spec.getMarketPrice();
                if (specPrice) {
                    if (Double.parseDouble(specPriceStr) < lowestPrice) {
                        lowestPrice = Double.parseDouble(specPriceStr);
                    }
                } else if (Double.parseDouble(marketPriceStr) < lowestPrice) {
                    lowestPrice = Double.parseDouble(marketPriceStr);
                }
            }
        }
        return lowestPrice;
    }

    /**
     * For each item of the group, it may flash the row background, and binds every item flagged by
     * getSelectMaterial into the row; with several flagged items the last one's values remain.
     * setIsRecyclable(false) keeps RecyclerView from handing this holder to another position, so
     * listeners attached in bindItemView stay with their row.
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        if (productGroups != null && productGroups.size() != 0) {
            PintuanProductReq.DatasBean.ProductItemsBeanX group = productGroups.get(position);
            final int soldOut = group.getSoldOut();
            String productTitle = group.getDatabaseName();
            int buyCount = group.getBuyCount();
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> items = group.getProductItems();
            if (items != null && items.size() != 0) {
                for (int i = 0; i < items.size(); i++) {
                    boolean selected = items.get(i).getSelectMaterial();
                    String itemId = items.get(i).getSkuId();
                    // The flash makes both containers grey, and a one-second CountDownBuilder
                    // turns them white again when it finishes.
                    if (suppressHighlight) {
                        if (TextUtils.isEmpty(highlightSkuId) || !highlightSkuId.equals(itemId) || !highlightSelected) {
                            holder.itemContainer.setBackgroundColor(Color.parseColor("#ffffffff"));
                            holder.containerLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
                        } else {
                            holder.itemContainer.setBackgroundColor(Color.parseColor("#fff2f2f2"));
                            holder.containerLayout.setBackgroundColor(Color.parseColor("#fff2f2f2"));
                            CountDownBuilder.newInstance()
                                .setMillisInFuture(1000L)
                                .setCountDownInterval(1000L)
                                .setFinishListener(new CountDownBuilder.OnFinishListener() {
                                    @Override
                                    public void onFinish2() {
                                        holder.itemContainer.setBackgroundColor(Color.parseColor("#ffffffff"));
                                        holder.containerLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
                                    }
                                }).start();
                        }
                    }
                    if (selected) {
                        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean selectedItem = items.get(i);
                        final int index = i;
                        final List specs = selectedItem.getSpecItems();
                        bindItemView(holder, position, index, selectedItem, specs, soldOut);
                        // For productType "1" the title and sold count come from the group, and
                        // the group's items are offered as a material list. Other types hide the
                        // divider.
                        if (!TextUtils.isEmpty(productType) && productType.equals("1")) {
                            if (productGroups != null && productGroups.size() == 1) {
                                // With a single group the divider is drawn white.
                                holder.dividerView.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                            holder.productTitle.setText(productTitle);
                            holder.soldCountText.setText("已售" + buyCount);
                            if (items != null && items.size() != 0) {
                                // A new SkuMaterialAdapter is created on every bind, with a click
                                // listener that captures this row's position and holder.
                                SkuMaterialAdapter materialAdapter = new SkuMaterialAdapter(context, items);
                                holder.materialList.setAdapter(materialAdapter);
                                holder.materialList.setVisibility(View.VISIBLE);
                                materialAdapter.setOnItemClickListener(new SkuMaterialAdapter.SkuMaterialItemClickListener() {
                                    // Makes the clicked item the material of each request whose
                                    // sku id equals its id, and clears the material id on requests
                                    // matching other items of the group. If a request's stored
                                    // specItemId matches a spec of the clicked item, that spec's
                                    // count becomes the group counter and the item total. The row
                                    // is then rebound with the clicked item and every row is
                                    // refreshed. selectedItems must be set before this runs.
                                    @Override
                                    public void onItemClick(int subClickPosition) {
                                        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean parentItem = ProductAdapter.this.productGroups.get(position).getProductItems().get(subClickPosition);
                                        List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = parentItem.getSpecItems();
                                        String iconUrl = parentItem.getIcon();
                                        // The row's image entry is replaced so the image viewer
                                        // shows the clicked item's icon.
                                        ProductAdapter.this.imageUrls.set(position, "https://cdn-files.example" + iconUrl);
                                        for (int i = 0; i < items.size(); i++) {
                                            String subSkuId = items.get(i).getId();
                                            for (int j = 0; j < ProductAdapter.this.selectedItems.size(); j++) {
                                                String skuId = ProductAdapter.this.selectedItems.get(j).getSkuId();
                                                String specItemId = ProductAdapter.this.selectedItems.get(j).getSpecItemId();
                                                if (subSkuId.equals(skuId)) {
                                                    if (subClickPosition == i) {
                                                        ProductAdapter.this.selectedItems.get(j).setSelectMaterialId(subSkuId);
                                                        for (int k = 0; k < specs.size(); k++) {
                                                            String specitemId = specs.get(k).getId();
                                                            if (!TextUtils.isEmpty(specItemId) && specItemId.equals(specitemId)) {
                                                                ProductAdapter.this.selectedNums[position] = specs.get(k).getSelectItemNum();
                                                                parentItem.setSelectTotalNum(ProductAdapter.this.selectedNums[position]);
                                                            }
                                                        }
                                                    } else {
                                                        ProductAdapter.this.selectedItems.get(j).setSelectMaterialId("");
                                                    }
                                                }
                                            }
                                        }
                                        ProductAdapter.this.bindItemView(holder, position, subClickPosition, parentItem, specs, soldOut);
                                        ProductAdapter.this.suppressHighlight = false;
                                        ProductAdapter.this.notifyDataSetChanged();
                                        KeyboardUtils.hideKeyboard((Activity) ProductAdapter.this.context);
                                    }
                                });
                            } else {
                                holder.materialList.setVisibility(View.GONE);
                            }
                        } else {
                            holder.dividerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders one item into the row and wires its controls. Every listener captures this bind's
     * bean, indices and specs. A later bind replaces the click listeners, since a view keeps one
     * OnClickListener, but adds a further QuantityWatcher next to the earlier ones.
     */
    private void bindItemView(final ItemViewHolder holder,
                              final int groupIndex, final int subIndex,
                              final PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean bean,
                              final List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs,
                              final int soldOut) {
        int selectTotalNum = bean.getSelectTotalNum();
        final int specCount = bean.getSpecCount();
        String itemPrice = bean.getItemPrice();
        String marketPrice = bean.getMarketPrice();
        final String unit = bean.getUnit();
        String pindanPrice = bean.getPindanPrice();
        int buyCount = bean.getBuyCount();
        final int isLimit = bean.getIsLimit();
        String isShowStock = bean.getIsShowStock();
        // getMaxNum is a string parsed here, so a non-numeric value throws before anything is
        // drawn.
        final int maxNum = Integer.parseInt(bean.getMaxNum());
        int stock = bean.getStock();
        final String category = bean.getCategory();
        // Overwrites the shared splitType with this item's value.
        splitType = bean.getSplitType();
        String splitName = bean.getSplitName();
        String remark = bean.getRemark();
        String iconUrl = bean.getIcon();
        String itemName = bean.getItemName();
        final double lengthNum = bean.getLengthNum();
        String coinRatio = bean.getCoinRatio();
        if (splitType == null) {
            splitType = "";
        }
        // The first selected spec's stock becomes the row stock. With none selected, stockCounts
        // keeps the value from the last bind or spec click, which is 0 at first.
        if (specs != null && specs.size() != 0) {
            for (int i = 0; i < specs.size(); i++) {
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = specs.get(i);
                boolean specSelected = specs.get(i).getSelectSpec();
                if (specSelected) {
                    stockCounts[groupIndex] = specs.get(i).getStock();
                    break;
                }
            }
        }
        // Empty, "0" and "0.00" count as no ratio. INVISIBLE keeps the label's space in the
        // layout.
        if (TextUtils.isEmpty(coinRatio) || coinRatio.equals("0") || coinRatio.equals("0.00")) {
            holder.coinRatioText.setVisibility(View.INVISIBLE);
        } else {
            holder.coinRatioText.setVisibility(View.VISIBLE);
            holder.coinRatioText.setText("创意币最高抵" + coinRatio + "%");
        }
        boolean hasSpecs;
        // Rows without several specs get the plus/minus editor, and multi-spec rows get
        // specLayout, which opens the spec dialog; in both cases zero stock shows the sold-out
        // text instead. selectedCountText is set only on multi-spec rows.
        if (specs == null || specs.size() == 0 || specCount <= 1) {
            if (stockCounts[groupIndex] == 0) {
                holder.soldOutText.setVisibility(View.VISIBLE);
                holder.specLayout.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.GONE);
                holder.remainingMetersText.setVisibility(View.GONE);
            } else {
                holder.soldOutText.setVisibility(View.GONE);
                holder.specLayout.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.VISIBLE);
            }
            hasSpecs = false;
        } else {
            if (stockCounts[groupIndex] == 0) {
                holder.soldOutText.setVisibility(View.VISIBLE);
                holder.stockText.setVisibility(View.VISIBLE);
                holder.specLayout.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.GONE);
                holder.remainingMetersText.setVisibility(View.GONE);
            } else {
                holder.soldOutText.setVisibility(View.GONE);
                holder.stockText.setVisibility(View.GONE);
                holder.specLayout.setVisibility(View.VISIBLE);
                holder.selectLayout.setVisibility(View.GONE);
            }
            if (selectTotalNum != 0) {
                holder.selectedCountText.setVisibility(View.VISIBLE);
                holder.selectedCountText.setText(" " + selectTotalNum + " ");
            } else {
                holder.selectedCountText.setVisibility(View.GONE);
            }
            hasSpecs = true;
        }
        // isShowStock containing "0" hides both stock labels. Otherwise length-limited items show
        // the remaining length and others show the stock count.
        if (isShowStock.contains("0")) {
            holder.remainingMetersText.setVisibility(View.GONE);
            holder.stockText.setVisibility(View.GONE);
        } else if (isLimit == 1) {
            holder.remainingMetersText.setVisibility(View.VISIBLE);
            holder.stockText.setVisibility(View.GONE);
            updateRemainingMeters(holder, specs, unit, lengthNum, category);
        } else {
            holder.remainingMetersText.setVisibility(View.GONE);
            holder.stockText.setVisibility(View.VISIBLE);
            holder.stockText.setText("库存" + stock);
        }
        // A small version of the icon serves as the placeholder while the image sized by
        // buildImageUrlWithSize loads.
        String placeholderUrl = "https://cdn-images.example" + iconUrl + "?imageView2/1/w/20/h/20";
        String compressedUrl = CommonUtils.buildImageUrlWithSize(iconUrl, 330, 202, 202);
        CommonUtils.loadImageRounded(context, compressedUrl, placeholderUrl, holder.productImage);
        // Overwrites the stock text with the row stock from stockCounts; visibility stays as
        // chosen above.
        holder.stockText.setText("库存" + stockCounts[groupIndex]);
        if (TextUtils.isEmpty(splitName)) {
            holder.splitTypeText.setVisibility(View.GONE);
        } else {
            holder.splitTypeText.setText(splitName);
            holder.splitTypeText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(remark) || TextUtils.isEmpty(productType) || !productType.equals("1")) {
            holder.remarkText.setVisibility(View.GONE);
        } else {
            holder.remarkText.setText(remark);
            holder.remarkText.setVisibility(View.VISIBLE);
        }
        // For productType "0" the title and sold count come from the item; for "1" they come from
        // the group in onBindViewHolder.
        if (!TextUtils.isEmpty(productType) && productType.equals("0")) {
            holder.productTitle.setText(itemName);
            holder.soldCountText.setText("已售" + buyCount);
        }
        // Zero stock greys the title.
        if (stockCounts[groupIndex] == 0) {
            holder.productTitle.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.productTitle.setTextColor(Color.parseColor("#222222"));
        }
        // pintuanMode 1 shows pindanPrice and other modes show itemPrice. With meterCurrency the
        // price gets a suffix label. Multi-spec rows of productType "0" label the unit with the
        // first spec's name plus a fixed suffix, and outside pintuanMode they show the lowest spec
        // price, e.g. "12" and "9.5" give a formatted 9.5.
        if (pintuanMode == 1) {
            if (meterCurrency) {
                holder.priceText.setText(pindanPrice + "米币");
            } else if (!hasSpecs || !productType.equals("0")) {
                holder.priceText.setText("￥" + pindanPrice);
                holder.unitText.setText("/" + unit);
            } else {
                holder.priceText.setText("￥" + pindanPrice);
                holder.unitText.setText("/" + specs.get(0).getSpecName() + "起");
            }
        } else if (meterCurrency) {
            holder.priceText.setText(itemPrice + "米币");
        } else if (!hasSpecs || !productType.equals("0")) {
            holder.priceText.setText("￥" + itemPrice);
            holder.unitText.setText("/" + unit);
        } else {
            double lowestPrice = getLowestPrice(specs, true);
            holder.priceText.setText("￥" + CommonUtils.formatTwoDecimals(lowestPrice));
            holder.unitText.setText("/" + specs.get(0).getSpecName() + "起");
        }
        // The struck-through original price shows only when itemPrice is below marketPrice and
        // productType is not "1", e.g. 8 against 10. Multi-spec rows show the lowest market price
        // over their specs. Both strings must parse as numbers.
        if (Double.parseDouble(itemPrice) >= Double.parseDouble(marketPrice) || productType.equals("1")) {
            holder.originalPriceText.setVisibility(View.GONE);
        } else {
            holder.originalPriceText.setVisibility(View.VISIBLE);
            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (meterCurrency) {
                holder.originalPriceText.setText("￥" + marketPrice + "米币");
            } else if (hasSpecs) {
                double lowestMarketPrice = getLowestPrice(specs, false);
                holder.originalPriceText.setText("￥" + lowestMarketPrice + "起");
            } else {
                holder.originalPriceText.setText("￥" + marketPrice);
            }
        }
        // The counter is seeded from the item total that syncBuyNum, setSelectedItems or the spec
        // dialog wrote. The text is set before this bind's QuantityWatcher is added at the end of
        // the method, so that watcher does not see the seed, but watchers added by earlier binds
        // of this holder are still attached and do receive it.
        holder.quantityInput.setText("" + selectTotalNum);
        String quantityStr = holder.quantityInput.getText().toString().trim();
        if (TextUtils.isEmpty(quantityStr)) {
            selectedNums[groupIndex] = 0;
        } else {
            selectedNums[groupIndex] = Integer.parseInt(quantityStr);
        }
        final double skuLength = bean.getSkuLength();
        int stockCount = stockCounts[groupIndex];
        String finalUnit = bean.getUnit();
        // May hide the whole-roll button for this row's length, stock and unit.
        updateStockHint(skuLength, stockCount, holder, finalUnit);
        // For productType "1", the group's soldOut flag chooses between the editor and the
        // sold-out text, overriding the stock-based choice above. The spec list appears only for
        // category "1". Price, unit and stock come from the first selected spec.
        if (!TextUtils.isEmpty(productType) && productType.equals("1")) {
            if (soldOut == 1) {
                holder.selectLayout.setVisibility(View.GONE);
                holder.soldOutText.setVisibility(View.VISIBLE);
            } else {
                holder.selectLayout.setVisibility(View.VISIBLE);
                holder.soldOutText.setVisibility(View.GONE);
            }
            holder.specLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(category) || !category.equals("1")) {
                holder.specList.setVisibility(View.GONE);
            } else {
                bindSpecList(holder, specs, groupIndex, subIndex);
            }
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.originalPriceText.setVisibility(View.GONE);
            if (specs != null && specs.size() != 0) {
                for (int i1 = 0; i1 < specs.size(); i1++) {
                    PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = specs.get(i1);
                    boolean specSelected = specs.get(i1).getSelectSpec();
                    String specName = specs.get(i1).getSpecName();
                    if (specSelected) {
                        holder.priceText.setText("￥" + spec.getSpecPrice());
                        if (category.equals("1")) {
                            holder.unitText.setText("/" + specName);
                        } else {
                            holder.unitText.setText("/" + unit);
                        }
                        holder.stockText.setText("库存" + spec.getStock());
                        break;
                    }
                }
            }
        }
        // Multi-spec rows choose counts in the spec dialog instead of the plus/minus editor.
        holder.specLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecDialog(context, bean, groupIndex, holder);
            }
        });
        // Reloads splitType from this item, since the field may hold another row's value.
        // decreaseCount returns the new counters, which syncBuyNum and updateBottomBar then
        // spread. The remaining-length label is redrawn only for length-limited items.
        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitType = bean.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                selectedNums = CommonRedirectUtils.decreaseCount(context, selectedNums, category, splitType, groupIndex, stockCounts[groupIndex], skuLength, unit, holder.decreaseButton, holder.increaseButton, holder.quantityInput, holder.couponText);
                syncBuyNum(selectedNums, groupIndex, subIndex);
                updateBottomBar();
                if (isLimit == 1) {
                    updateRemainingMeters(holder, specs, unit, lengthNum, category);
                }
            }
        });
        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitType = bean.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                // A length-limited step is allowed only if the stored spec lengths plus one
                // selected spec length stay within lengthNum; e.g. lengthNum 20, stored 18 and
                // spec "3" give 21, so a toast is shown and nothing changes. A spec must be
                // selected here, because the empty default cannot be parsed as a number.
                if (isLimit == 1) {
                    String specValue = "";
                    for (int i = 0; i < specs.size(); i++) {
                        for (int j = 0; j < specs.size(); j++) {
                            if (specs.get(j).getSelectSpec()) {
                                specValue = specs.get(j).getSpec();
                                break;
                            }
                        }
                    }
                    double selectedTotal = sumSpecLength(specs);
                    if (selectedTotal + Double.parseDouble(specValue) <= lengthNum) {
                        selectedNums = CommonRedirectUtils.increaseCount(context, selectedNums, category, splitType, maxNum, groupIndex, stockCounts[groupIndex], skuLength, unit, holder.decreaseButton, holder.increaseButton, holder.quantityInput, holder.couponText);
                        syncBuyNum(selectedNums, groupIndex, subIndex);
                        updateBottomBar();
                        updateRemainingMeters(holder, specs, unit, lengthNum, category);
                    } else {
                        CommonUtils.showToast(context, "库存不足");
                    }
                } else {
                    selectedNums = CommonRedirectUtils.increaseCount(context, selectedNums, category, splitType, maxNum, groupIndex, stockCounts[groupIndex], skuLength, unit, holder.decreaseButton, holder.increaseButton, holder.quantityInput, holder.couponText);
                    syncBuyNum(selectedNums, groupIndex, subIndex);
                    updateBottomBar();
                }
            }
        });
        // Adds one whole skuLength to the counter if the result stays within the row stock, e.g.
        // count 5, skuLength 50 and stock 60 give 55; the sum is truncated to int. Setting the
        // text fires the row's watchers, which carry the new count into the beans and the bottom
        // bar.
        holder.couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedNums[groupIndex] + bean.getSkuLength() <= stockCounts[groupIndex]) {
                    selectedNums[groupIndex] = (int) (selectedNums[groupIndex] + bean.getSkuLength());
                    holder.quantityInput.setText(selectedNums[groupIndex] + "");
                    holder.quantityInput.setSelection((selectedNums[groupIndex] + "").length());
                    holder.decreaseButton.setImageResource(R.drawable.img_activate_jian);
                    holder.decreaseButton.setClickable(true);
                } else {
                    CommonUtils.showToast(context, "库存不足，无法整卷添加");
                }
            }
        });
        // Each bind adds one more watcher to this input. It carries the indices and limits of this
        // bind.
        holder.quantityInput.addTextChangedListener(new QuantityWatcher(this, bean, isLimit, groupIndex, specs, lengthNum, maxNum, category, holder, subIndex, unit));
        // The image and the title both open the image viewer at this row's index.
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageViewer(groupIndex);
            }
        });
        holder.productTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageViewer(groupIndex);
            }
        });
    }

    /**
     * Shows lengthNum minus the stored spec lengths, clamped at zero; e.g. lengthNum 50 with
     * counts 3 × "10" and 2 × "5" shows 10. For category "1" the unit label comes from the
     * selected spec's name, otherwise from unit. category must be non-null whenever specs exist.
     */
    final void updateRemainingMeters(ItemViewHolder holder, List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs, String unit, double lengthNum, String category) {
        String displayCategory = unit;
        if (specs != null && specs.size() != 0 && category.equals("1")) {
            // Without a selected spec the label stays empty
            displayCategory = "";
            for (int i = 0; i < specs.size(); i++) {
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = specs.get(i);
                boolean specSelected = specs.get(i).getSelectSpec();
                if (specSelected) {
                    displayCategory = specs.get(i).getSpecName();
                    break;
                }
            }
        }
        // A name containing either of the two checked substrings is shown as the first one; any
        // other name is shown unchanged.
        String displayCategory2 = displayCategory.contains("米") ? "米" : displayCategory.contains("整卷") ? "米" : displayCategory;
        double remaining = lengthNum - sumSpecLength(specs);
        holder.remainingMetersText.setText("剩余米数:" + CommonUtils.formatPrice(remaining >= 0.0 ? remaining : 0.0) + displayCategory2);
    }

    /**
     * Sets the count to the largest whole number of the selected spec that fits in what the
     * unselected specs leave. For example, lengthNum 20, unselected 2 x 5 and specValue "3" give
     * (20 - 10) / 3, truncated to 3. That count is then capped by stock and by the row's maxNum
     * (0 means no limit), as a typed count is.
     */
    void recalcQuantity(int[] state, int viewIndex, EditText input, double lengthNum, String specValue, List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs, TextWatcher watcher, int maxNum) {
        for (int i = 0; i < specs.size(); i++) {
            double total = 0.0;
            for (int j = 0; j < specs.size(); j++) {
                // Only unselected specs count as used length, because the selected spec's count is
                // the value being replaced.
                if (!specs.get(j).getSelectSpec()) {
                    double num = specs.get(j).getSelectItemNum();
                    double spec = Double.parseDouble(specs.get(j).getSpec());
                    total += num * spec;
                }
            }
            double remaining = lengthNum - total;
            int value = (int) (remaining / Double.parseDouble(specValue));
            value = Math.min(value, maxNum == 0 ? stockCounts[viewIndex] : Math.min(maxNum, stockCounts[viewIndex]));
            state[viewIndex] = value;
            // The passed watcher is detached while the text is written, so this write does not run
            // its onTextChanged and afterTextChanged again; other watchers on the input still see
            // it.
            input.removeTextChangedListener(watcher);
            input.setText(value + "");
            input.setSelection((value + "").length());
            input.addTextChangedListener(watcher);
        }
    }

    /**
     * Fills the row's horizontal spec list; null or empty specs hide it. A click shows that spec's
     * price, stock and name and makes its stock the row stock. It also stores the spec's id as
     * specItemId on requests matching the item and takes the spec's stored count as the counter
     * and item total, then refreshes all rows. selectedItems must be set before a click.
     */
    private void bindSpecList(ItemViewHolder holder, List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs, int groupIndex, int subIndex) {
        if (specs == null || specs.size() == 0) {
            holder.specList.setVisibility(View.GONE);
            return;
        }
        SkuSpecAdapter specAdapter = new SkuSpecAdapter(context, specs, holder.quantityInput);
        holder.specList.setAdapter(specAdapter);
        holder.specList.setVisibility(View.VISIBLE);
        specAdapter.setOnItemClickListener(new SkuSpecAdapter.SkuSpecItemClickListener() {
            @Override
            public void onItemClick(int index) {
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = specs.get(index);
                String specName = spec.getSpecName();
                holder.priceText.setText("￥" + spec.getSpecPrice());
                holder.stockText.setText("库存" + spec.getStock());
                stockCounts[groupIndex] = spec.getStock();
                holder.unitText.setText("/" + specName);
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean parentItem = productGroups.get(groupIndex).getProductItems().get(subIndex);
                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItems = parentItem.getSpecItems();
                String skuId = parentItem.getId();
                for (int i = 0; i < selectedItems.size(); i++) {
                    SelectItemNumReq req = selectedItems.get(i);
                    if (skuId.equals(req.getSkuId()) && specItems != null && specItems.size() != 0) {
                        for (int j = 0; j < specItems.size(); j++) {
                            if (index == j) {
                                req.setSpecItemId(specItems.get(j).getId());
                                selectedNums[groupIndex] = specItems.get(j).getSelectItemNum();
                                parentItem.setSelectTotalNum(selectedNums[groupIndex]);
                            }
                        }
                    }
                }
                suppressHighlight = false;
                notifyDataSetChanged();
                KeyboardUtils.hideKeyboard((Activity) context);
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity. The viewer
     * receives the whole URL list with this row's index.
     */
    private void openImageViewer(int groupIndex) {
        Intent intent = new Intent(context, BigImgActivity.class);
        intent.putStringArrayListExtra("imgData", imageUrls);
        intent.putExtra("clickPosition", groupIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * For productType "1", the row counter is written into the spec whose id matches the stored
     * specItemId of requests that selected this item as their material, and into the item's total,
     * which seeds the counter when the row is bound again. For other types, every
     * group's item at skuIndex gets a new total. Each group must therefore hold at least skuIndex
     * + 1 items.
     */
    final void syncBuyNum(int[] quantities, int itemIndex, int skuIndex) {
        if (!TextUtils.isEmpty(productType) && productType.equals("1")) {
            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item = productGroups.get(itemIndex).getProductItems().get(skuIndex);
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = item.getSpecItems();
            String skuId = item.getId();
            for (int i = 0; i < selectedItems.size(); i++) {
                SelectItemNumReq req = selectedItems.get(i);
                String materialId = req.getSelectMaterialId();
                String specItemId = req.getSpecItemId();
                if (!TextUtils.isEmpty(materialId) && materialId.equals(skuId)) {
                    for (int j = 0; j < specs.size(); j++) {
                        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = specs.get(j);
                        String specitemId = spec.getId();
                        if (!TextUtils.isEmpty(specItemId) && specItemId.equals(specitemId)) {
                            spec.setSelectItemNum(quantities[itemIndex]);
                            item.setSelectTotalNum(quantities[itemIndex]);
                        }
                    }
                }
            }
        } else if (productGroups != null && productGroups.size() != 0) {
            for (int i = 0; i < productGroups.size(); i++) {
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item = productGroups.get(i).getProductItems().get(skuIndex);
                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = item.getSpecItems();
                int specCount = item.getSpecCount();
                // Multi-spec items take the sum of their spec counts and ignore quantities, e.g.
                // counts 3 and 2 give 5. Other items take quantities[i] for their own group.
                if (specs != null && specs.size() != 0 && specCount > 1) {
                    int total = 0;
                    for (int j = 0; j < specs.size(); j++) {
                        total += specs.get(j).getSelectItemNum();
                    }
                    item.setSelectTotalNum(total);
                } else {
                    item.setSelectTotalNum(quantities[i]);
                }
            }
        }
    }

    /**
     * Only ever hides couponText: when skuLength is 0, when one whole length exceeds the stock
     * (e.g. 50 against 30), or when the unit is anything but the one checked. Otherwise the view
     * keeps the visibility it already had.
     */
    private void updateStockHint(double skuLength, int stockCount, ItemViewHolder holder, String unit) {
        if (skuLength == 0.0 || skuLength > stockCount) {
            holder.couponText.setVisibility(View.GONE);
        } else if (!unit.equals("米")) {
            holder.couponText.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a centered dialog for choosing a count per spec. Outside touches do not cancel it, and
     * back presses are handled below, so the close icon and the confirm button dismiss it. Confirm
     * copies the SpecAdapter counts into the specs and the item total, then rebinds the rows,
     * which seeds each counter from that total, and recounts the bottom bar. When the item has no
     * specs there is no SpecAdapter, so confirm does nothing and the dialog stays open.
     */
    private void showSpecDialog(Context context, final PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item, final int groupIndex, final ItemViewHolder holder) {
        View contentView = View.inflate(context, R.layout.dialog_select_shopping_view, null);
        final CenterDialog dialog = new CenterDialog(context, 0, 0, contentView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the first back press consumes it, so it does not dismiss the
                // dialog; repeats of a held key return false.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        ImageView shoppingImage = contentView.findViewById(R.id.img_shopping);
        ImageView closeImage = contentView.findViewById(R.id.img_guanbi);
        TextView shoppingTitle = contentView.findViewById(R.id.text_shopping_title);
        TextView numLabel = contentView.findViewById(R.id.text_num);
        TextView coinLabel = contentView.findViewById(R.id.text_coin);
        TextView stockLabel = contentView.findViewById(R.id.text_num_stock);
        Button withdrawButton = contentView.findViewById(R.id.btn_withdraw);
        RecyclerView specRecycler = contentView.findViewById(R.id.recyclerView);
        specRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = item.getSpecItems();
        String splitType = item.getSplitType();
        String category = item.getCategory();
        double skuLength = item.getSkuLength();
        int isLimit = item.getIsLimit();
        double lengthNum = item.getLengthNum();
        String unit = item.getUnit();
        int stock = item.getStock();
        String isShowStock = item.getIsShowStock();
        CommonRedirectUtils.showCreditMaxText(item.getCoinRatio(), coinLabel);
        SpecAdapter specAdapter = null;
        if (specs != null && specs.size() != 0) {
            specAdapter = new SpecAdapter(context);
            specAdapter.setSpecData(specs, splitType, category, skuLength, isLimit, lengthNum, numLabel, unit, isShowStock, pintuanMode);
            specRecycler.setAdapter(specAdapter);
        }
        shoppingTitle.setText(item.getItemName());
        // Same label rule as in bindItemView, except that the remaining-length unit here always
        // comes from unit.
        if (isShowStock.contains("0")) {
            numLabel.setVisibility(View.GONE);
            stockLabel.setVisibility(View.GONE);
        } else if (isLimit == 1) {
            numLabel.setVisibility(View.VISIBLE);
            stockLabel.setVisibility(View.GONE);
            double remaining = lengthNum - sumSpecLength(specs);
            numLabel.setText("剩余米数:" + CommonUtils.formatPrice(remaining >= 0.0 ? remaining : 0.0) + unit);
        } else {
            numLabel.setVisibility(View.GONE);
            stockLabel.setVisibility(View.VISIBLE);
            stockLabel.setText("库存" + stock);
        }
        String placeholderUrl = "https://cdn-images.example" + item.getIcon() + "?imageView2/1/w/20/h/20";
        String compressedUrl = CommonUtils.buildImageUrlWithSize(item.getIcon(), 330, 202, 202);
        CommonUtils.loadImageRounded(context, compressedUrl, placeholderUrl, shoppingImage);
        final CenterDialog dialogRef = dialog;
        final SpecAdapter adapterRef = specAdapter;
        final List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specList = specs;
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRef.dismiss();
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterRef != null) {
                    // nums must hold one entry for every spec, in the same order as specList.
                    int[] nums = adapterRef.getSelectedNums();
                    int totalSelected = 0;
                    if (specList != null && specList.size() != 0) {
                        for (int i = 0; i < specList.size(); i++) {
                            specList.get(i).setSelectItemNum(nums[i]);
                            totalSelected += nums[i];
                        }
                    }
                    // The same list is written back. The item total set next is what the rebind
                    // uses to seed the row counter.
                    item.setSpecItems(specList);
                    item.setSelectTotalNum(totalSelected);
                    notifyDataSetChanged();
                    updateBottomBar();
                    dialogRef.dismiss();
                }
            }
        });
    }

    /**
     * Sums count × length over the specs, e.g. 2 × "10" and 1 × "5" give 25. Specs with an empty
     * length are skipped, a null or empty list gives 0, and a non-numeric length throws.
     */
    double sumSpecLength(List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs) {
        double total = 0.0;
        if (specs == null || specs.size() == 0) {
            return 0.0;
        }
        for (int i = 0; i < specs.size(); i++) {
            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean spec = specs.get(i);
            int count = spec.getSelectItemNum();
            String specLength = spec.getSpec();
            if (!TextUtils.isEmpty(specLength)) {
                total += count * Double.parseDouble(specLength);
            }
        }
        return total;
    }

    /**
     * Looks up every view of a row once. The list decoration is added here rather than in bind, so
     * rebinding does not stack decorations.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by QuantityWatcher on every edit, even when the task is not posted, and removed from
         * the Handler before it is replaced.
         */
        Runnable pendingCheck;
        public ImageView productImage;
        public TextView productTitle;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView soldCountText;
        public ImageView decreaseButton;
        public ImageView increaseButton;
        public EditText quantityInput;
        public TextView couponText;
        public TextView splitTypeText;
        public RelativeLayout specLayout;
        public RelativeLayout selectLayout;
        public TextView selectedCountText;
        public TextView stockText;
        public TextView soldOutText;
        public LinearLayout itemContainer;
        public RecyclerView materialList;
        public RecyclerView specList;
        public TextView unitText;
        public View dividerView;
        public TextView remarkText;
        public LinearLayout containerLayout;
        public TextView remainingMetersText;
        public TextView coinRatioText;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_img_view);
            productTitle = itemView.findViewById(R.id.text_commodity_title);
            priceText = itemView.findViewById(R.id.text_price);
            originalPriceText = itemView.findViewById(R.id.text_price_dazhe);
            soldCountText = itemView.findViewById(R.id.text_price_yishou);
            decreaseButton = itemView.findViewById(R.id.img_jian);
            increaseButton = itemView.findViewById(R.id.img_jia);
            quantityInput = itemView.findViewById(R.id.et_input);
            couponText = itemView.findViewById(R.id.text_zheng_juan);
            splitTypeText = itemView.findViewById(R.id.text_splitType);
            specLayout = itemView.findViewById(R.id.rl_select_spec);
            selectLayout = itemView.findViewById(R.id.rl_select);
            selectedCountText = itemView.findViewById(R.id.text_conserveCount);
            stockText = itemView.findViewById(R.id.text_repertory);
            soldOutText = itemView.findViewById(R.id.text_sell_out);
            itemContainer = itemView.findViewById(R.id.ll_shopping_view);
            materialList = itemView.findViewById(R.id.material_recyclerView);
            specList = itemView.findViewById(R.id.specitem_recyclerView);
            unitText = itemView.findViewById(R.id.text_unit);
            dividerView = itemView.findViewById(R.id.view_line);
            remarkText = itemView.findViewById(R.id.text_remark);
            containerLayout = itemView.findViewById(R.id.ll_shopping_view_all);
            remainingMetersText = itemView.findViewById(R.id.text_num_supply);
            coinRatioText = itemView.findViewById(R.id.text_coin);
            // The material list wraps its items over lines, and the spec list scrolls
            // horizontally.
            AutoLineFeedLayoutManager autoLayoutManager = new AutoLineFeedLayoutManager();
            autoLayoutManager.setAutoMeasureEnabled(true);
            materialList.setLayoutManager(autoLayoutManager);
            materialList.addItemDecoration(new GridItemDecoration(context, 25, 10));
            specList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
