/*
 * Turns a product list and a caller's per-spec buy counts into one editable row per selected spec,
 * and writes edited counts back into both. buildSkuItems runs once from the constructor: for each
 * selected entry it creates a row bean, copied from the matching product item, for every spec with
 * a non-zero count. It also seeds selectedNums, an int array whose index matches the skuItems
 * position. Minus, plus and typed input each send selectedNums through CommonRedirectUtils, store
 * the returned array and mirror it into the rows' spec beans with applySelectedNums. Typed input
 * then hands collectSelectedItems to the listener, which copies the counts back into products and
 * into the caller's SelectItemNumReq buy arrays. Rows limited by length share one budget per sku
 * id, which calcUsedLength sums across all rows with that id.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.pintuan.bean.SelectItemNumReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row data lives in skuItems and selectedNums; products and selectedItems are touched only when
 * counts are collected.
 */
public class ProductSkuAdapter extends RecyclerView.Adapter<ProductSkuAdapter.SkuViewHolder> {

    /**
     * A value of 2 shows pindan prices; any other value shows item prices.
     */
    private int mode = -1;
    /**
     * Each entry stands for one selected spec of one sku and holds a single-element spec list, so
     * one sku can appear in several rows.
     */
    private List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> skuItems = new ArrayList<>();
    /**
     * This is the caller's list, held by reference; collectSelectedItems overwrites each entry's
     * buy array and total in place and returns this same list.
     */
    private List<SelectItemNumReq> selectedItems;
    /**
     * Counts are written back into this tree by the first phase of collectSelectedItems.
     */
    private List<PintuanProductReq.DatasBean.ProductItemsBeanX> products;
    private int limitFlag;

    Context context;
    /**
     * "1" turns on the title, material, unit and per-spec price block and the remaining-length
     * label; "0" turns on the delayed input check in SpecNumWatcher.
     */
    String selectMode;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * adapter; only the delayed input checks use it.
     */
    Handler handler = new Handler();
    /**
     * Shared by every row and overwritten from the current row's bean just before each
     * CommonRedirectUtils call, so a value left here by another row's bind never reaches those
     * calls.
     */
    String splitType;
    double skuLength;
    /**
     * Parallel to skuItems: selectedNums[i] is the count of row i. It stays null when no row is
     * built, which is harmless because getItemCount is then 0 and no bind reads it.
     */
    int[] selectedNums;

    OnSelectionChangedListener listener = null;

    public ProductSkuAdapter(Context context,
                             List<PintuanProductReq.DatasBean.ProductItemsBeanX> list,
                             List<SelectItemNumReq> selectedItems, int mode, int limitFlag, String selectMode) {
        this.context = context;
        this.mode = mode;
        this.limitFlag = limitFlag;
        this.selectMode = selectMode;
        this.selectedItems = selectedItems;
        this.products = list;
        // Must run here because getItemCount and every bind read skuItems and selectedNums.
        buildSkuItems(list, selectedItems);
    }

    @Override
    public int getItemCount() {
        // A product whose selected counts are all zero adds no row, so it is not listed here.
        return skuItems.size();
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_new_view, parent, false);
        return new SkuViewHolder(view);
    }

    /**
     * Phase one finds, for each row, the product items with the same id and copies the row's spec
     * count onto the product spec with the same spec id. Phase two rebuilds each selected entry
     * from products: the buy array is filled by spec index and the total is their sum. For
     * example, specs with counts 2 and 3 give buyNum [2, 3] and total 5.
     */
    public List<SelectItemNumReq> collectSelectedItems() {
        // 将skuItems的SpecItems写回products
        if (skuItems != null && skuItems.size() != 0) {
            for (int i = 0; i < skuItems.size(); i++) {
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productItemsBean = skuItems.get(i);
                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> skuItemsSpecItems = productItemsBean.getSpecItems();
                String skuItemId = productItemsBean.getId();
                for (int j = 0; j < products.size(); j++) {
                    List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> productItems = products.get(j).getProductItems();
                    if (productItems != null && productItems.size() != 0) {
                        for (int k = 0; k < productItems.size(); k++) {
                            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productItem = productItems.get(k);
                            String productItemId = productItem.getId();
                            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> productItemsSpecItems = productItem.getSpecItems();
                            if (skuItemId.equals(productItemId)) {
                                for (int m = 0; m < skuItemsSpecItems.size(); m++) {
                                    String skuItemSpecId = skuItemsSpecItems.get(m).getId();
                                    for (int n = 0; n < productItemsSpecItems.size(); n++) {
                                        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean specItemsBean = productItemsSpecItems.get(n);
                                        String productItemSpecId = specItemsBean.getId();
                                        if (skuItemSpecId.equals(productItemSpecId)) {
                                            specItemsBean.setSelectItemNum(skuItemsSpecItems.get(m).getSelectItemNum());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A null list is returned as null and an empty list as itself; only the write-back into
        // products has happened by then.
        if (selectedItems == null || selectedItems.size() == 0) {
            return selectedItems;
        }

        for (int i = 0; i < selectedItems.size(); i++) {
            SelectItemNumReq selectItemNumReq = selectedItems.get(i);
            String selectedItemId = selectItemNumReq.getSkuId();
            int[] selectedItemNum = selectItemNumReq.getBuyNum();
            // Starts at zero for each entry, so an entry whose sku id matches no product item ends
            // with a total of 0 while its buy array keeps its old values.
            int selectedItemTotalNum = 0;
            if (products == null || products.size() == 0) {

            } else {
                for (int j = 0; j < products.size(); j++) {
                    List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> productItemsBeanXList = products.get(j).getProductItems();
                    for (int k = 0; k < productItemsBeanXList.size(); k++) {
                        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productItemsBean = productItemsBeanXList.get(k);
                        String productItemId = productItemsBean.getId();
                        List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItemsBeanList = productItemsBean.getSpecItems();
                        if (selectedItemId.equals(productItemId)) {
                            selectItemNumReq.setSkuId(productItemId);
                            if (specItemsBeanList == null || specItemsBeanList.size() == 0) {

                            } else {
                                for (int m = 0; m < specItemsBeanList.size(); m++) {
                                    // The spec's position in the product item is the index into
                                    // the buy array, so the array must be at least as long as that
                                    // spec list.
                                    selectedItemNum[m] = specItemsBeanList.get(m).getSelectItemNum();
                                    selectedItemTotalNum += specItemsBeanList.get(m).getSelectItemNum();
                                }
                            }
                        }
                    }
                }
            }
            selectItemNumReq.setSelectTotalNum(selectedItemTotalNum);
        }

        return selectedItems;
    }

    /**
     * Rows are added in order: selected entries first, then product groups, then spec index, so
     * the row order follows the caller's selection. If the same sku id appears in two selected
     * entries, or in two groups, it yields rows for each match.
     */
    private void buildSkuItems(List<PintuanProductReq.DatasBean.ProductItemsBeanX> list, List<SelectItemNumReq> selectedItems) {
        skuItems.clear();

        if (selectedItems != null && selectedItems.size() != 0) {

            for (int i = 0; i < selectedItems.size(); i++) {
                SelectItemNumReq selectItemNumReq = selectedItems.get(i);
                int[] selectedItemNum = selectItemNumReq.getBuyNum();
                String selectedItemId = selectItemNumReq.getSkuId();
                // A null or empty product list adds no rows for this entry.
                if (list == null || list.size() == 0) {

                } else {
                    for (int j = 0; j < list.size(); j++) {
                        PintuanProductReq.DatasBean.ProductItemsBeanX productItemsBeanX = list.get(j);
                        String specName = productItemsBeanX.getDatabaseName();
                        List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> productItemsBeanList = productItemsBeanX.getProductItems();
                        if (productItemsBeanList == null || productItemsBeanList.size() == 0) {

                        } else {
                            for (int k = 0; k < productItemsBeanList.size(); k++) {
                                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productItemsBean = productItemsBeanList.get(k);
                                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItemsBeanList = productItemsBean.getSpecItems();
                                // Only product items whose id equals the selected sku id produce
                                // rows; the id is compared with equals, so a null sku id on a
                                // selected entry throws here.
                                if (selectedItemId.equals(productItemsBean.getId())) {
                                    // 加入SkuItem
                                    for (int m = 0; m < specItemsBeanList.size(); m++) {
                                        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean specItems = specItemsBeanList.get(m);
                                        // Specs with a zero count are skipped. For example, buyNum
                                        // [0, 2, 1] over three specs gives two rows, for spec 1
                                        // with 2 and spec 2 with 1.
                                        if (selectedItemNum[m] == 0) {

                                        } else {
                                            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productItems = new PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean();
                                            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItemsList = new ArrayList<>();
                                            // The spec taken from the product item gets the
                                            // selected count before it becomes the row's only
                                            // spec.
                                            specItems.setSelectItemNum(selectedItemNum[m]);
                                            specItemsList.add(specItems);
                                            productItems.setSpecItems(specItemsList);
                                            productItems.setSelectTotalNum(productItemsBean.getSelectTotalNum());
                                            productItems.setStockLock(productItemsBean.getStockLock());
                                            // Stock comes from the spec rather than the product
                                            // item, so each row shows the stock of its own spec.
                                            productItems.setStock(specItems.getStock());
                                            productItems.setItemPrice(productItemsBean.getItemPrice());
                                            productItems.setSkuId(productItemsBean.getId());
                                            productItems.setSpecName(productItemsBean.getSpecName());
                                            productItems.setReservedStock(productItemsBean.getReservedStock());
                                            productItems.setPindanPrice(productItemsBean.getPindanPrice());
                                            productItems.setMaxNum(productItemsBean.getMaxNum());
                                            productItems.setMarketPrice(productItemsBean.getMarketPrice());
                                            productItems.setLumpNum(productItemsBean.getLumpNum());
                                            productItems.setSkuSpecId(productItemsBean.getSkuSpecId());
                                            productItems.setBuyCount(productItemsBean.getBuyCount());
                                            productItems.setItemName(productItemsBean.getItemName());
                                            productItems.setSelectMaterial(productItemsBean.getSelectMaterial());
                                            productItems.setCategory(productItemsBean.getCategory());
                                            productItems.setCommodity_category(productItemsBean.getCommodity_category());
                                            productItems.setCreateTime(productItemsBean.getCreateTime());
                                            productItems.setEndTime(productItemsBean.getEndTime());
                                            productItems.setIcon(productItemsBean.getIcon());
                                            productItems.setId(productItemsBean.getId());
                                            productItems.setIsLimit(productItemsBean.getIsLimit());
                                            productItems.setIsShowStock(productItemsBean.getIsShowStock());
                                            productItems.setIsStraight(productItemsBean.getIsStraight());
                                            productItems.setLengthNum(productItemsBean.getLengthNum());
                                            productItems.setRemark(productItemsBean.getRemark());
                                            productItems.setSale_mode(productItemsBean.getSale_mode());
                                            productItems.setSku_material(productItemsBean.getSku_material());
                                            productItems.setSku_style(productItemsBean.getSku_style());
                                            productItems.setSku_workmanship(productItemsBean.getSku_workmanship());
                                            productItems.setSkuLength(productItemsBean.getSkuLength());
                                            productItems.setSpecCount(productItemsBean.getSpecCount());
                                            productItems.setSplitName(productItemsBean.getSplitName());
                                            productItems.setSplitType(productItemsBean.getSplitType());
                                            productItems.setStartTime(productItemsBean.getStartTime());
                                            productItems.setType(productItemsBean.getType());
                                            productItems.setUnit(productItemsBean.getUnit());
                                            productItems.setUpdateTime(productItemsBean.getUpdateTime());
                                            // The group's database name goes onto the row, where
                                            // onBindViewHolder shows it as the title in select
                                            // mode "1".
                                            productItems.setDatabaseName(specName);
                                            productItems.setCoinRatio(productItemsBean.getCoinRatio());

                                            skuItems.add(productItems);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 初始化selectedNums
        if (skuItems != null && skuItems.size() != 0) {
            // Each row's starting count is the count of its single spec, so selectedNums[i]
            // matches skuItems.get(i) from the start.
            selectedNums = new int[skuItems.size()];
            for (int i = 0; i < skuItems.size(); i++) {
                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItemsBeanList = skuItems.get(i).getSpecItems();
                if (specItemsBeanList == null || specItemsBeanList.size() == 0) {

                } else {
                    int selectNum = specItemsBeanList.get(0).getSelectItemNum();
                    selectedNums[i] = selectNum;
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, final int position) {

        // The holder is kept out of recycling, so it is never reused for another position while it
        // carries this position's listeners and watcher.
        holder.setIsRecyclable(false);

        if (skuItems != null && skuItems.size() != 0) {
            final PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean bean = skuItems.get(position);
            final List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specList = bean.getSpecItems();
            final String specPrice = bean.getItemPrice();
            final String marketPrice = bean.getMarketPrice();
            final String itemName = bean.getItemName();

            final String specName = bean.getDatabaseName();
            final String pindanIntroductoryPrice = bean.getPindanPrice();
            bean.getSpecCount();
            String maxNum = bean.getMaxNum();
            // maxNum is a string in the bean; a value that is not an integer makes
            // Integer.parseInt throw here.
            int maxNumInt = Integer.parseInt(maxNum);
            final int stock = bean.getStock();
            final String categoryType = bean.getCategory();
            // These shared fields are refreshed again by the click handlers and the watcher before
            // use, because binding later rows overwrites them.
            splitType = bean.getSplitType();
            skuLength = bean.getSkuLength();
            final int isLimit = bean.getIsLimit();
            final String isShowStock = bean.getIsShowStock();
            final double lengthNum = bean.getLengthNum();
            final String unit = bean.getUnit();
            final String icon = bean.getIcon();

            final String skuId = bean.getId();
            holder.numberInput.setInputType(InputType.TYPE_NULL);

            if (splitType == null) {
                splitType = "";
            }

            String baseImgUrl = "https://cdn.example" + icon + "?imageView2/1/w/20/h/20";

            String specImgUrl = CommonUtils.buildImageUrl(icon, 330, 150, 150);

            // The sized URL is tried with the second URL built above as the other source, both
            // from the same icon path.
            CommonUtils.loadImage(context, specImgUrl, baseImgUrl, holder.productImage);


            // This price may be replaced further down by the spec's own price when selectMode is
            // "1".
            if (mode == 2) {
                holder.priceText.setText("￥" + pindanIntroductoryPrice + "/");
            } else {
                holder.priceText.setText("￥" + specPrice + "/");
            }

            // This runs before this bind's watcher is added at the end of the method, so setting
            // the text here does not run the new watcher.
            holder.numberInput.setText(selectedNums[position] + "");

            // contains is a substring test, and "0" is checked first, so a value holding both "0"
            // and "1" hides every stock and length label.
            if (isShowStock.contains("0")) {
                holder.numText.setVisibility(View.GONE);
                holder.stockNumText.setVisibility(View.GONE);
                holder.stockText.setVisibility(View.GONE);
                holder.supplyNumText.setVisibility(View.GONE);
            } else {
                // Remaining length is the row's lengthNum minus what all rows of this sku use,
                // clamped at 0. For example, lengthNum 100 and two rows of the sku with spec 2.5 ×
                // 4 and spec 10 × 3 use 40, leaving 60.
                if (isLimit == 1) { // 按米限制
                    holder.stockText.setVisibility(View.GONE);
                    holder.stockNumText.setVisibility(View.GONE);

                    // Select mode "1" uses the label with a colon in supplyNumText; other modes
                    // put the same figure in numText.
                    if (selectMode.equals("1")) {
                        holder.numText.setVisibility(View.GONE);
                        holder.supplyNumText.setVisibility(View.VISIBLE);

                        double useNum = calcUsedLength(skuId);
                        double shengyuNum = lengthNum - useNum;
                        if (shengyuNum >= 0) {
                            holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(shengyuNum) + unit);
                        } else {
                            holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(0.0) + unit);
                        }
                    } else {
                        holder.supplyNumText.setVisibility(View.GONE);
                        holder.numText.setVisibility(View.VISIBLE);


                        // Same remaining-length figure and clamp at zero as above, built without
                        // the colon.
                        String sku_used = "剩余米数" + CommonUtils.formatNumber(lengthNum - calcUsedLength(skuId) >= 0
                                ? lengthNum - calcUsedLength(skuId) : 0) + unit;
                        holder.numText.setText(sku_used);
                    }
                } else { // 按件限制
                    holder.numText.setVisibility(View.GONE);
                    holder.stockNumText.setVisibility(View.VISIBLE);
                    String sku_used = "库存" + stock;
                    holder.stockNumText.setText(sku_used);
                    holder.stockText.setText("库存" + stock);
                    holder.stockText.setVisibility(View.VISIBLE);
                    holder.supplyNumText.setVisibility(View.GONE);
                }

            }
            // These run after every branch above, so the nested spec list and stockNumText are
            // hidden on each row whatever the branch chose.
            holder.specList.setVisibility(View.GONE);
            holder.stockNumText.setVisibility(View.GONE);
            holder.mainLayout.setVisibility(View.VISIBLE);

            // The struck-through market price shows only when the item price is below it; for
            // example, 80 against 100 shows a struck ￥100. The item price is compared even when
            // mode 2 displays the pindan price, and non-numeric strings make parseDouble throw.
            if (Double.parseDouble(specPrice) >= Double.parseDouble(marketPrice)) {
                holder.discountPriceText.setVisibility(View.GONE);
            } else {
                holder.discountPriceText.setVisibility(View.VISIBLE);
                holder.discountPriceText.setPaintFlags(holder.discountPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中间划线
                holder.discountPriceText.setText("￥" + marketPrice);
            }

            if (!TextUtils.isEmpty(selectMode) && selectMode.equals("1")) {
                holder.materialText.setVisibility(View.VISIBLE);

                holder.titleText.setText(specName);

                String sku_workmanship = bean.getSku_workmanship(); // 工艺
                String sku_material = bean.getSku_material(); // 材质

                // Each row holds one spec, so this loop sets the labels once; with more specs the
                // last one's values would stay.
                if (specList != null && specList.size() != 0) {
                    for (int i = 0; i < specList.size(); i++) {
                        final String spec = specList.get(i).getSpecName();
                        final String specItemPrice = specList.get(i).getSpecPrice();
                        final String specPindanPrice = specList.get(i).getPindanPrice();
                        final int specStock = specList.get(i).getStock();

                        // Category "1" shows workmanship, material and spec name, with the spec
                        // name as the unit; other categories show the item name and the bean's
                        // unit.
                        if (categoryType.equals("1")) {
                            holder.materialText.setText(sku_workmanship + sku_material + "," + spec);
                        } else {
                            holder.materialText.setText(itemName);
                        }

                        if (categoryType.equals("1")) {
                            holder.unitText.setText(spec);
                        } else {
                            holder.unitText.setText(unit);
                        }

                        if (mode == 2) {
                            holder.priceText.setText("￥" + specPindanPrice + "/");
                        } else {
                            holder.priceText.setText("￥" + specItemPrice + "/");
                        }

                        // Spec stock is shown only for rows limited by count whose show-stock flag
                        // contains "1".
                        if (isShowStock.contains("1") && isLimit == 0) {
                            holder.stockText.setText("库存" + specStock);
                            holder.stockText.setVisibility(View.VISIBLE);
                        } else {
                            holder.stockText.setVisibility(View.GONE);
                        }
                    }
                }
            }


            // The click handlers and the watcher capture these values from this bind.
            final int finalMaxNum = maxNumInt;
            final int finalStock = stock;
            holder.minusButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-reads the split type from this row's bean, because another row's
                            // bind may have overwritten the shared field.
                            splitType = bean.getSplitType();
                            if (splitType == null) {
                                splitType = "";
                            }
                            selectedNums = CommonRedirectUtils.reduceCount(context, selectedNums,
                                    categoryType, splitType, position,
                                    finalStock, skuLength, "", holder.minusButton,
                                    holder.plusButton, holder.numberInput, null);
                            // The returned array replaces selectedNums and is mirrored into the
                            // spec beans before calcUsedLength reads those beans.
                            applySelectedNums(selectedNums);
                            double shengyuNum = lengthNum - calcUsedLength(skuId);
                            if (shengyuNum >= 0) {
                                holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(shengyuNum) + unit);
                            } else {
                                holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(0.0) + unit);
                            }
                            // Rebinding every row refreshes the remaining length shown on other
                            // rows of the same sku, which share the budget.
                            notifyDataSetChanged();
                        }
                    }
            );

            holder.plusButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            splitType = bean.getSplitType();
                            if (splitType == null) {
                                splitType = "";
                            }

                            // Each row has one spec, so type ends as that spec's length string; an
                            // empty spec list leaves it empty, and parseDouble below then throws.
                            String type = "";
                            for (int i = 0; i < specList.size(); i++) {
                                type = specList.get(i).getSpec();
                            }

                            if (isLimit == 1) { // 按米限制
                                // One more unit must fit in the remaining length. For example,
                                // lengthNum 100, used 95 and spec 10 give 105, so the count is
                                // left unchanged and the toast reports insufficient stock.
                                if ((calcUsedLength(skuId) + Double.parseDouble(type)) <= lengthNum) {
                                    selectedNums = CommonRedirectUtils.increaseCount(context, selectedNums,
                                            categoryType, splitType, finalMaxNum, position,
                                            finalStock, skuLength, "", holder.minusButton,
                                            holder.plusButton, holder.numberInput, null);
                                    applySelectedNums(selectedNums);
                                    double shengyuNum = lengthNum - calcUsedLength(skuId);
                                    if (shengyuNum >= 0) {
                                        holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(shengyuNum) + unit);
                                    } else {
                                        holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(0.0) + unit);
                                    }
                                    notifyDataSetChanged();
                                } else {
                                    CommonUtils.showToast(context, "库存不足");
                                }

                            } else { // 按件限制
                                // Count-limited rows rely on increaseCount with maxNum and stock
                                // for their bounds and skip the full rebind.
                                selectedNums = CommonRedirectUtils.increaseCount(context, selectedNums,
                                        categoryType, splitType, finalMaxNum, position,
                                        finalStock, skuLength, "", holder.minusButton,
                                        holder.plusButton, holder.numberInput, null);
                                applySelectedNums(selectedNums);
                            }
                        }
                    }
            );


            // Each bind creates a new watcher bound to this row's position and captured values.
            TextWatcher textWatcher = new SpecNumWatcher(this, holder, bean, isLimit, skuId, lengthNum, specList, position, finalMaxNum, finalStock, categoryType, unit);
            holder.numberInput.addTextChangedListener(textWatcher);

            holder.numberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus, a zero count shows as an empty field so typing starts fresh; on
                    // focus loss the stored count is written back. Each setText runs the field's
                    // watchers.
                    if (hasFocus) {
                        // 获得焦点
                        if (selectedNums[position] == 0) {
                            holder.numberInput.setText("");
                        } else {
                            holder.numberInput.setText(selectedNums[position] + "");
                        }
                    } else { // 失去焦点
                        holder.numberInput.setText(selectedNums[position] + "");
                    }
                }
            });

        }

    }

    /**
     * Sums count × spec length over every row whose id equals skuId, because one sku is split into
     * a row per spec. For example, rows with 4 × "2.5" and 3 × "10" give 40. Each spec string must
     * parse as a number.
     */
    private double calcUsedLength(String skuId) {
        double used = 0;
        for (int i = 0; i < skuItems.size(); i++) {
            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean bean = skuItems.get(i);
            String skuId2 = bean.getId();
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specList = bean.getSpecItems();
            if (skuId.equals(skuId2)) {
                for (int j = 0; j < specList.size(); j++) {
                    PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean specBean = specList.get(j);
                    int buyNum = specBean.getSelectItemNum();
                    String spec = specBean.getSpec();
                    used += buyNum * Double.parseDouble(spec);
                }
            }
        }

        return used;
    }

    /**
     * Copies selectedNums[i] into the first spec of row i; the array must be at least as long as
     * skuItems.
     */
    private void applySelectedNums(int[] selectedNums) {
        if (skuItems == null || skuItems.size() == 0) {

        } else {
            for (int i = 0; i < skuItems.size(); i++) {
                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItemsBeanList = skuItems.get(i).getSpecItems();
                if (specItemsBeanList == null || specItemsBeanList.size() == 0) {

                } else {
                    specItemsBeanList.get(0).setSelectItemNum(selectedNums[i]);
                }
            }
        }
    }

    /**
     * The listener is called only from SpecNumWatcher.onTextChanged, with the result of
     * collectSelectedItems.
     */
    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up all views of a row once, so binding only sets their content.
     */
    public static class SkuViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView titleText;
        public TextView stockText;
        public TextView priceText;
        public ImageView minusButton;
        public ImageView plusButton;
        public EditText numberInput;
        public TextView discountPriceText;
        public TextView unitText;
        public RecyclerView specList;
        public RelativeLayout mainLayout;
        public LinearLayout contentLayout;
        public TextView numText;
        public TextView stockNumText;
        public TextView materialText;
        public TextView supplyNumText;

        public SkuViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_img_view);
            titleText = itemView.findViewById(R.id.text_commodity_title);
            stockText = itemView.findViewById(R.id.text_price_cangku);
            priceText = itemView.findViewById(R.id.text_price_yishou);
            minusButton = itemView.findViewById(R.id.img_jian);
            plusButton = itemView.findViewById(R.id.img_jia);
            numberInput = itemView.findViewById(R.id.et_input);
            discountPriceText = itemView.findViewById(R.id.text_price_dazhe);
            unitText = itemView.findViewById(R.id.text_unit);
            specList = itemView.findViewById(R.id.recyclerView);
            mainLayout = itemView.findViewById(R.id.rl_main);
            contentLayout = itemView.findViewById(R.id.ll_main);
            numText = itemView.findViewById(R.id.text_num);
            stockNumText = itemView.findViewById(R.id.text_num_stock);
            materialText = itemView.findViewById(R.id.text_material);
            supplyNumText = itemView.findViewById(R.id.text_num_supply);
        }
    }

    /**
     * Each instance holds one row's values from the bind that created it. onTextChanged applies
     * the typed count at once, and afterTextChanged schedules a later re-check.
     */
    private class SpecNumWatcher implements TextWatcher {
        final ProductSkuAdapter adapter;
        final SkuViewHolder holder;
        final PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean bean;
        final int isLimit;
        final String skuId;
        final double lengthNum;
        final List specList;
        final int position;
        final int maxNum;
        final int stockCount;
        final String categoryType;
        final String unit;
        private CharSequence previousText;
        private Runnable pendingUpdate;

        public SpecNumWatcher(ProductSkuAdapter adapter, SkuViewHolder holder, PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean bean, int isLimit, String skuId, double lengthNum, List specList, int position, int maxNum, int stockCount, String categoryType, String unit) {
            this.adapter = adapter;
            this.holder = holder;
            this.bean = bean;
            this.isLimit = isLimit;
            this.skuId = skuId;
            this.lengthNum = lengthNum;
            this.specList = specList;
            this.position = position;
            this.maxNum = maxNum;
            this.stockCount = stockCount;
            this.categoryType = categoryType;
            this.unit = unit;
        }

        /**
         * pendingUpdate belongs to this row's watcher, so a new edit cancels only this row's
         * delayed check.
         */
        public void afterTextChanged(Editable s) {
            if (pendingUpdate != null) {
                adapter.handler.removeCallbacks(pendingUpdate);
            }
            // A new task is created on every edit, but in select modes other than "0" it is never
            // posted, and it is only there to be cancelled by the next edit.
            pendingUpdate = new DelayedUpdateTask(this, this);
            if (!TextUtils.isEmpty(adapter.selectMode) && adapter.selectMode.equals("0")) {
                // Each edit cancels the previous task, so the check runs once, 1000 ms after the
                // last keystroke. For example, typing "1" then "2" within a second checks only
                // "12".
                adapter.handler.postDelayed(pendingUpdate, 1000);
            }
        }

        public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
            previousText = seq;
        }

        public void onTextChanged(CharSequence seq, int start, int before, int count) {
            // Reads the whole field from the holder instead of the changed slice in seq.
            String value = holder.numberInput.getText().toString();
            // Refreshes the shared fields from this row's bean before they are passed to
            // CommonRedirectUtils.
            adapter.splitType = bean.getSplitType();
            adapter.skuLength = bean.getSkuLength();

            if (adapter.splitType == null) {
                adapter.splitType = "";
            }
            if (isLimit == 1) { // 按米限制
                // Once the sku's used length already exceeds lengthNum, typed values for it are
                // not applied and the listener is not called.
                if (adapter.calcUsedLength(skuId) <= lengthNum) {
                    String type = "";
                    // Uses the first spec flagged as selected; if none is flagged, type stays
                    // empty.
                    for (int i = 0; i < specList.size(); i++) {
                        if (((PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean) specList.get(i)).getSelectSpec()) {
                            type = ((PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean) specList.get(i)).getSpec();
                            break;
                        }
                    }

                    double useNum = adapter.calcUsedLength(skuId);
                    // The used length from before this edit is passed along with the remaining
                    // budget, and the returned array replaces selectedNums.
                    adapter.selectedNums = CommonRedirectUtils.applyInputLength(adapter.context, adapter.selectedNums, position, value, adapter.splitType, adapter.skuLength, maxNum, stockCount, categoryType, this, useNum, type, holder.numberInput, lengthNum);
                    adapter.applySelectedNums(adapter.selectedNums);
                    double shengyuNum = lengthNum - adapter.calcUsedLength(skuId);
                    if (shengyuNum >= 0) {
                        holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(shengyuNum) + unit);
                    } else {
                        holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(0.0) + unit);
                    }

                    // collectSelectedItems also writes the counts into products and into the
                    // caller's list before the listener gets that list.
                    if (adapter.listener != null) {
                        adapter.listener.onSelectionChanged(adapter.collectSelectedItems());
                    }
                }
            } else { // 按件限制
                // Count-limited rows validate the typed value against maxNum and stock through
                // updateInputCount.
                adapter.selectedNums = CommonRedirectUtils.updateInputCount(adapter.context, adapter.selectedNums, position, value, adapter.splitType, adapter.skuLength, maxNum, stockCount, categoryType, this,
                        holder.minusButton, holder.plusButton, holder.numberInput);
                adapter.applySelectedNums(adapter.selectedNums);
                if (adapter.listener != null) {
                    adapter.listener.onSelectionChanged(adapter.collectSelectedItems());
                }
            }
        }

        /**
         * Built with the same watcher as owner and watcher. When it runs it re-reads the field, so
         * it checks the text as it stands then, not as it was when posted.
         */
        class DelayedUpdateTask implements Runnable {
            final TextWatcher watcher;
            final SpecNumWatcher owner;

            public DelayedUpdateTask(SpecNumWatcher owner, TextWatcher watcher) {
                this.owner = owner;
                this.watcher = watcher;
            }

            @Override
            public void run() {
                String value = owner.holder.numberInput.getText().toString();
                owner.adapter.splitType = owner.bean.getSplitType();
                owner.adapter.skuLength = owner.bean.getSkuLength();

                if (owner.adapter.splitType == null) {
                    owner.adapter.splitType = "";
                }
                if (owner.isLimit == 1) { // 按米限制
                    // Uses the same used-length gate as onTextChanged; when the sku is already
                    // over its length, the check is skipped.
                    if (owner.adapter.calcUsedLength(owner.skuId) <= owner.lengthNum) {
                        owner.adapter.selectedNums = CommonRedirectUtils.checkInputCount(owner.adapter.context, owner.adapter.selectedNums,
                                owner.position, value, owner.adapter.splitType, owner.adapter.skuLength,
                                owner.maxNum, owner.stockCount, owner.categoryType, watcher,
                                owner.holder.minusButton, owner.holder.plusButton, owner.holder.numberInput);
                        owner.adapter.applySelectedNums(owner.adapter.selectedNums);
                        double shengyuNum = owner.lengthNum - owner.adapter.calcUsedLength(owner.skuId);
                        if (shengyuNum >= 0) {
                            owner.holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(shengyuNum) + owner.unit);
                        } else {
                            owner.holder.supplyNumText.setText("剩余米数:" + CommonUtils.formatNumber(0.0) + owner.unit);
                        }
                    }
                } else { // 按件限制
                    owner.adapter.selectedNums = CommonRedirectUtils.checkInputCount(owner.adapter.context, owner.adapter.selectedNums, owner.position, value, owner.adapter.splitType, owner.adapter.skuLength,
                            owner.maxNum, owner.stockCount, owner.categoryType, watcher, owner.holder.minusButton,
                            owner.holder.plusButton, owner.holder.numberInput);
                    // Unlike onTextChanged, the delayed check updates the counts without calling
                    // the listener.
                    owner.adapter.applySelectedNums(owner.adapter.selectedNums);
                }
            }
        }
    }

    /**
     * Called with the caller's selected-items list after a typed count has been written back.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<SelectItemNumReq> list);
    }

}
