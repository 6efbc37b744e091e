/*
 * Lets the user pick quantities of each purchasable item. Each row shows an icon, the name, the
 * price with an optional struck-through market price, and stock or remaining length, plus either a
 * minus/plus/input stepper or a nested SpecItemAdapter2 for items with spec options. Stepper
 * quantities live in itemCounts, indexed like items. Every change from the buttons, the input
 * field or the delayed input check goes through a CommonRedirectUtils call that returns the new
 * array, followed by updateSelectTotals, which writes each item's selectTotalNum. Spec quantities
 * are written into each SpecItemsBean by the nested adapter's callback, and getSelectedItems reads
 * both sources to build the request list.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.PintieDetailReq;
import com.veltetra.h5.pintuan.bean.SelectItemNumReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.List;

public class SkuSelectAdapter extends RecyclerView.Adapter<SkuSelectAdapter.SkuViewHolder> {
    private List<PintieDetailReq.DatasBean.SkuItemsBean> items;
    /**
     * Holds one stepper count per item in the same order as items; it is sized once in the
     * constructor, so the list must not change length afterwards.
     */
    int[] itemCounts;
    Context context;
    private SkuItemClickListener itemClickListener = null;
    /**
     * Created on the thread that builds the adapter and used to post the delayed input checks of
     * QuantityWatcher.
     */
    Handler handler = new Handler();
    /**
     * splitType and length are scratch values shared by all rows; each handler reloads them from
     * its own item, storing a null splitType as "" and an empty length string as 0.
     */
    String splitType;
    double length;

    public SkuSelectAdapter(Context context, List<PintieDetailReq.DatasBean.SkuItemsBean> items) {
        this.context = context;
        this.items = items;
        // items must be non-null here, and every count starts at zero.
        itemCounts = new int[items.size()];
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_popup_new_view, parent, false);
        return new SkuViewHolder(v);
    }

    /**
     * 获取已选套餐项列表，每项包含 skuId 和对应的 spec 数量列表
     */
    public List<SelectItemNumReq> getSelectedItems() {
        // Returns an empty list when there are no items; otherwise it returns one entry per item
        // in list order, including items with nothing selected.
        List<SelectItemNumReq> selectedSkuItems = new ArrayList<>();

        if (items == null || items.size() == 0) {
            return selectedSkuItems;
        }

        for (int i = 0; i < items.size(); i++) {
            PintieDetailReq.DatasBean.SkuItemsBean skuItem = items.get(i);
            List<PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems = skuItem.getSpecItems();
            skuItem.getSpecCount();
            String itemId = skuItem.getId();
            SelectItemNumReq selectItem = new SelectItemNumReq();
            selectItem.setSkuId(itemId);

            // Example: spec counts 2, 0 and 3 give buyNum [2, 0, 3] and a total of 5; an item
            // without specs gets no buyNum, only its itemCounts value as its total.
            if (specItems != null && specItems.size() != 0) {
                // 有规格细选的情况，汇总各规格数量
                int[] specNumbers = new int[specItems.size()];
                int totalNum = 0;
                for (int j = 0; j < specItems.size(); j++) {
                    PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItem = specItems.get(j);
                    specNumbers[j] = specItem.getSelectItemNum();
                    totalNum += specItem.getSelectItemNum();
                }
                selectItem.setBuyNum(specNumbers);
                selectItem.setSelectTotalNum(totalNum);
            } else {
                // 无规格，取主数量
                selectItem.setSelectTotalNum(itemCounts[i]);
            }
            selectedSkuItems.add(selectItem);
        }
        return selectedSkuItems;
    }

    public void setItemClickListener(SkuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position) {
        holder.itemView.setId(position);
        // Keeps this holder out of the recycled pool, since the listeners and TextWatcher added
        // below are tied to this position and its counts.
        holder.setIsRecyclable(false);
        PintieDetailReq.DatasBean.SkuItemsBean param;
        String price;
        String marketPrice;
        int specCount;
        List<PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems;
        if (items == null || items.size() == 0) {
            return;
        }

        param = items.get(position);
        price = param.getItemPrice();
        marketPrice = param.getMarketPrice();
        specCount = param.getSpecCount();
        specItems = param.getSpecItems();
        // maxNum arrives as a string and must parse as an integer.
        int maxNum = Integer.parseInt(param.getSkuStock().getMaxNum());
        int stock = param.getSkuStock().getStock();
        String categoryName = param.getCategory();
        int enableLimited = param.getIsLimit();
        // This local comes from getLengthNum and shadows the length field. The field is set just
        // below from the getLength string, e.g. "12.5" gives 12.5 and an empty string gives 0.
        // Both values are passed to the spec adapter.
        double length = param.getLengthNum();
        String lengthUnit = param.getUnit();
        String coinRatio = param.getCoinRatio();
        String isShowStock = param.getIsShowStock();
        splitType = param.getSplitType();
        if (splitType == null) {
            splitType = "";
        }
        String length1 = param.getLength();
        if (!TextUtils.isEmpty(length1)) {
            this.length = Double.parseDouble(length1);
        } else {
            this.length = 0;
        }

        CommonRedirectUtils.showCreditMaxText(coinRatio, holder.coinText);

        // Any "0" inside isShowStock hides both stock labels. Otherwise, limited items show the
        // remaining length, e.g. 12.5 with unit "m" gives "剩余米数12.5m", and other items show the
        // stock count.
        if (isShowStock.contains("0")) {
            holder.remainText.setVisibility(View.GONE);
            holder.stockNumText.setVisibility(View.GONE);
        } else {
            if (enableLimited == 1) {
                holder.remainText.setVisibility(View.VISIBLE);
                holder.stockNumText.setVisibility(View.GONE);
                holder.remainText.setText("剩余米数" + length + lengthUnit);

            } else {
                holder.remainText.setVisibility(View.GONE);
                holder.stockNumText.setVisibility(View.VISIBLE);
                holder.stockNumText.setText("库存" + stock);

            }
        }
        // Both icon URLs are derived from the same icon path and given together to
        // CommonUtils.loadImageRounded.
        String picture = "https://img-cdn.example" + param.getIcon() + "?imageView2/1/w/20/h/20";
        String pictureSquare = CommonUtils.buildImageUrlWithSize(param.getIcon(), 330, 120, 120);
        CommonUtils.loadImageRounded(context, pictureSquare, picture, holder.image);

        // 赋值
        holder.title.setText(param.getItemName());
        holder.stockText.setText("库存" + param.getSkuStock().getStock());
        holder.soldText.setText("￥" + param.getItemPrice() + "/");

        // 判断是显示折扣还是售价
        if (Double.parseDouble(price) >= Double.parseDouble(marketPrice)) {
            holder.marketPriceText.setVisibility(View.GONE);
        } else {
            holder.marketPriceText.setVisibility(View.VISIBLE);
            holder.marketPriceText.setPaintFlags(holder.marketPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.marketPriceText.setText("￥" + marketPrice);
        }

        // Shows the count kept in itemCounts, so a row that is bound again keeps what the user
        // chose.
        holder.countInput.setText("" + itemCounts[position]);
        holder.unitText.setText(param.getUnit());

        // 减号按钮默认状态
        if (itemCounts[position] == 0) {
            holder.minusButton.setImageResource(R.drawable.img_no_activate_jian);
            holder.minusButton.setClickable(false);
        } else {
            holder.minusButton.setImageResource(R.drawable.img_activate_jian);
            holder.minusButton.setClickable(true);
        }

        // 存在规格项，展示多规格选择
        if (specItems != null && specItems.size() != 0) {
            holder.specRecycler.setVisibility(View.VISIBLE);
            holder.specRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            SpecItemAdapter2 adapter = new SpecItemAdapter2(context);
            adapter.setData(specItems, splitType, categoryName, this.length, enableLimited, length, holder.remainText, lengthUnit, isShowStock);
            holder.specRecycler.setAdapter(adapter);
            List<PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> finalSpecItems = specItems;
            // The nested adapter reports one count per spec, so counts must have at least as many
            // entries as specItems. Their sum becomes the item's selectTotalNum, e.g. [1, 4] gives
            // 5.
            adapter.setOnCountChangeListener(new SpecItemAdapter2.OnCountChangeListener() {
                @Override
                public void onCountChanged(int[] counts) {
                    // 回写各规格选中数量并汇总
                    int specCount = 0;
                    if (finalSpecItems != null && finalSpecItems.size() != 0) {
                        for(int i = 0; i < finalSpecItems.size(); i++) {
                            PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItem = finalSpecItems.get(i);
                            specItem.setSelectItemNum(counts[i]);
                            specCount += specItem.getSelectItemNum();
                        }
                    }
                   param.setSpecItems(finalSpecItems);
                    param.setSelectTotalNum(specCount);
                }
            });
            // Spec items hide stockText and mainLayout, so their quantities change only through
            // the nested list.
            holder.stockText.setVisibility(View.GONE);
            holder.mainLayout.setVisibility(View.GONE);
        }

        // 无规格项配置
        else {
            holder.specRecycler.setVisibility(View.GONE);
            // For items without specs the stock-number text is hidden even if the stock branch
            // above showed it, which leaves stockText as the only stock label.
            holder.stockNumText.setVisibility(View.GONE);
            holder.stockText.setVisibility(View.VISIBLE);
            holder.mainLayout.setVisibility(View.VISIBLE);
        }
        // 显示库存
        if (isShowStock.contains("0")) {
            holder.stockText.setVisibility(View.GONE);
        }

        // 图片点击
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // 减号点击
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCounts[position] == 0) {
                    return;
                }
                // Reloads splitType and length from this row's item, since another row may have
                // overwritten the shared fields after this one was bound.
                splitType = param.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                String length = param.getLength();
                if (!TextUtils.isEmpty(length)) {
                    SkuSelectAdapter.this.length = Double.parseDouble(length);
                } else {
                    SkuSelectAdapter.this.length = 0;
                }
                // The utility returns the updated counts array, which replaces itemCounts before
                // the totals are recomputed.
                itemCounts = CommonRedirectUtils.updateQuantityWithUnit(context, itemCounts, categoryName, splitType, position, stock, SkuSelectAdapter.this.length, "", holder.minusButton, holder.plusButton, holder.countInput, null);

                updateSelectTotals(itemCounts);


            }
        });


        // 加号点击
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitType = param.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                String length = param.getLength();
                if (!TextUtils.isEmpty(length)) {
                    SkuSelectAdapter.this.length = Double.parseDouble(length);
                } else {
                    SkuSelectAdapter.this.length = 0;
                }
                // Follows the same flow as the minus button, with maxNum also passed; the returned
                // array replaces itemCounts.
                itemCounts = CommonRedirectUtils.updateQuantityByType(context, itemCounts, categoryName, splitType, maxNum, position, stock, SkuSelectAdapter.this.length, "", holder.minusButton, holder.plusButton, holder.countInput, null);

                updateSelectTotals(itemCounts);

            }
        });

        // 输入框手动输入，防抖处理
        holder.countInput.addTextChangedListener(new SkuSelectAdapter.QuantityWatcher(param, position, maxNum, stock, categoryName, holder));
        // 获得焦点且数量为 0 时清空输入框
        holder.countInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, a zero count empties the field so that typed digits do not
                // follow a leading 0, e.g. typing 5 gives "5" rather than "05". Losing focus puts
                // the stored count back.
                if (hasFocus) {
                    if (itemCounts[position] == 0) {
                        holder.countInput.setText("");
                    } else {
                        holder.countInput.setText("" + itemCounts[position]);
                    }
                } else {
                    holder.countInput.setText("" + itemCounts[position]);
                }
            }
        });

    }

    /**
     * 汇总每个 SkuItemsBean 的 selectTotalNum 字段：有规格时累加各规格数量，否则取 counts 中的数量。
     */
    private void updateSelectTotals(int[] counts) {
        if (items == null || items.size() == 0) return;
        for (int idx = 0; idx < items.size(); idx++) {
            PintieDetailReq.DatasBean.SkuItemsBean currentItem = items.get(idx);
            List<PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specs = currentItem.getSpecItems();
            if (specs != null && specs.size() != 0) {
                // 多规格：累加各规格数量
                int total = 0;
                for (int s = 0; s < specs.size(); s++) {
                    PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean sp = specs.get(s);
                    total += sp.getSelectItemNum();
                }
                currentItem.setSelectTotalNum(total);
            } else {
                // 无规格：取主数量
                currentItem.setSelectTotalNum(counts[idx]);
            }
        }
    }


    /**
     * Handles typing in the count field of one row in two stages: an immediate adjustment on every
     * change, and a check one second after the last change.
     */
    class QuantityWatcher implements TextWatcher {
        final int position;
        final int maxNum;
        final int stock;
        final String category;
        final PintieDetailReq.DatasBean.SkuItemsBean item;
        final SkuSelectAdapter.SkuViewHolder holder;

        QuantityWatcher(PintieDetailReq.DatasBean.SkuItemsBean item, int position, int maxNum, int stock, String categoryName, SkuViewHolder holder) {
            this.item = item;
            this.position = position;
            this.maxNum = maxNum;
            this.stock = stock;
            this.category = categoryName;
            this.holder = holder;
        }

        /**
         * lastText holds the text before each change, and pendingRefresh is the delayed update
         * still waiting to run, if any.
         */
        private CharSequence lastText;
        private Runnable pendingRefresh;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            splitType = item.getSplitType();
            if (splitType == null) {
                splitType = "";
            }
            String length1 = item.getLength();
            if (!TextUtils.isEmpty(length1)) {
                length = Double.parseDouble(length1);
            } else {
                length = 0;
            }
            // Runs on every keystroke. This watcher is passed along with the row's views, and the
            // returned array replaces itemCounts.
            itemCounts = CommonRedirectUtils.adjustCountOnInputAdd(context, itemCounts, position, text, splitType, length, maxNum, stock, category, this, holder.minusButton, holder.plusButton, holder.countInput);

            updateSelectTotals(itemCounts);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cancelling the previous update before posting a new one means only the last edit
            // within one second is checked, e.g. typing "1" then "2" quickly runs the delayed
            // check once, with "12".
            if (pendingRefresh != null) {
                handler.removeCallbacks(pendingRefresh);
            }
            splitType = item.getSplitType();
            if (splitType == null) {
                splitType = "";
            }
            String length1 = item.getLength();
            if (!TextUtils.isEmpty(length1)) {
                length = Double.parseDouble(length1);
            } else {
                length = 0;
            }
            pendingRefresh = new DelayedQuantityUpdate(this);
            handler.postDelayed(pendingRefresh, 1000);
        }

        class DelayedQuantityUpdate implements Runnable {
            final TextWatcher watcher;

            DelayedQuantityUpdate(TextWatcher watcher) {
                this.watcher = watcher;
            }

            @Override
            public void run() {
                // Reads the field when the check runs rather than the text of the edit that
                // scheduled it, so it sees the latest input.
                String text = holder.countInput.getText().toString();
                splitType = item.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                String length1 = item.getLength();
                if (!TextUtils.isEmpty(length1)) {
                    length = Double.parseDouble(length1);
                } else {
                    length = 0;
                }
                // The watcher is passed to the utility together with the field, and the returned
                // array replaces itemCounts.
                itemCounts = CommonRedirectUtils.updateQuantityOnInput(context, itemCounts, position, text, splitType, length, maxNum, stock, category, watcher, holder.minusButton, holder.plusButton, holder.countInput);

                updateSelectTotals(itemCounts);
            }
        }
    }


    /**
     * Holds each row's views; onBindViewHolder shows mainLayout or specRecycler depending on
     * whether the item has specs.
     */
    public static class SkuViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView soldText;
        public TextView stockText;
        public TextView marketPriceText;
        public ImageView minusButton;
        public ImageView plusButton;
        public TextView unitText;
        public EditText countInput;
        public RecyclerView specRecycler;
        public TextView remainText;
        public TextView stockNumText;
        public TextView coinText;
        public RelativeLayout mainLayout;

        public SkuViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_img_view);
            title = view.findViewById(R.id.text_commodity_title);
            stockText = view.findViewById(R.id.text_price_cangku);
            soldText = view.findViewById(R.id.text_price_yishou);
            minusButton = view.findViewById(R.id.img_jian);
            plusButton = view.findViewById(R.id.img_jia);
            countInput = view.findViewById(R.id.et_input);
            unitText = view.findViewById(R.id.text_unit);
            marketPriceText = view.findViewById(R.id.text_price_dazhe);
            mainLayout = view.findViewById(R.id.rl_main);
            specRecycler = view.findViewById(R.id.recyclerView);
            remainText = view.findViewById(R.id.text_num);
            stockNumText = view.findViewById(R.id.text_num_stock);
            coinText = view.findViewById(R.id.text_coin);

        }
    }

    /**
     * Called with the tapped icon view and its row position.
     */
    public interface SkuItemClickListener {
        void onItemClick(View view, int position);
    }
}
