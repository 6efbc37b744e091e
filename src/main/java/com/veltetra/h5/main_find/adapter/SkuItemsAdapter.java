/*
 * Lets the user pick a quantity for each SKU of an item. Counts for SKUs without specs are kept in
 * selectedNums, indexed by row position, and SKUs with specs get a nested SpecItemAdapter in their
 * row. The plus button, the minus button and typed input all go through CommonRedirectUtils, which
 * returns the updated array, and each change then runs syncSelectTotals to write the totals back
 * into the beans. QuantityTextWatcher checks typed input on every keystroke and applies it through
 * DelayedUpdateTask on the adapter's Handler once typing has paused for a second.
 * buildSelectItemReqs turns the beans and selectedNums into one request per SKU.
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
import com.veltetra.h5.main_find.bean.InformationDetailReq;
import com.veltetra.h5.pintuan.bean.SelectItemNumReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.List;

public class SkuItemsAdapter extends RecyclerView.Adapter<SkuItemsAdapter.SkuViewHolder> {
    private OnSkuItemClickListener itemClickListener = null;
    Context context;
    /**
     * The Handler is bound to the looper of the thread that builds the adapter. The delayed tasks
     * of every row are posted to it, so they run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Each entry is the chosen count for the row at that index. The array is replaced by the one
     * each CommonRedirectUtils call returns.
     */
    int[] selectedNums;
    /**
     * lengthValue and splitType are shared by all rows and are overwritten on every bind and
     * event. Because of that, each handler reloads them from its own bean right before using them,
     * instead of relying on what another row left behind.
     */
    double lengthValue;
    String splitType;


    private List<InformationDetailReq.DatasBean.SkuItemsBean> skuItems;

    public SkuItemsAdapter(Context context, List<InformationDetailReq.DatasBean.SkuItemsBean> skuData) {
        this.context= context;
        this.skuItems = skuData;
        // The array is sized once from the list, so the list must keep its length; a row added
        // later would index past the end of the array.
        selectedNums = new int[skuItems.size()]; // 根据商品数量初始化选中数量数组
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建每个商品的视图
        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_new_view, parent, false);
        return new SkuViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SkuViewHolder holder, final int position) {
        holder.itemView.setId(position);
        // Holders are never handed to another position, so the position and bean captured by the
        // listeners below stay tied to the row they were bound for.
        holder.setIsRecyclable(false); //不复用

        if (skuItems == null || skuItems.size() == 0) {
            return;
        }
        final InformationDetailReq.DatasBean.SkuItemsBean skuItemsBean = skuItems.get(position);
        final String itemPrice = skuItemsBean.getItemPrice();
        final String marketPrice = skuItemsBean.getMarketPrice();
        final List<InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems = skuItemsBean.getSpecItems();
        skuItemsBean.getSpecCount();
        final int isLimit = skuItemsBean.getIsLimit();
        final double lengthNum = skuItemsBean.getLengthNum();
        final String unit = skuItemsBean.getUnit();
        final String coinRatio = skuItemsBean.getCoinRatio();
        // maxNum must be an integer string; any other text makes parseInt throw and the bind
        // fails.
        final int maxNum = Integer.parseInt(skuItemsBean.getSkuStock().getMaxNum());
        final int stock = skuItemsBean.getSkuStock().getStock();
        final String category = skuItemsBean.getCategory();
        splitType = skuItemsBean.getSplitType();
        final String isShowStock = skuItemsBean.getIsShowStock();
        // A null split type is replaced so that CommonRedirectUtils and the nested adapter get an
        // empty string rather than null.
        if (splitType == null) {
            splitType = "";
        }
        String lengthStr = skuItemsBean.getLength();
        // When the bean has no length, lengthValue falls back to 0.
        if (!TextUtils.isEmpty(lengthStr)) {
            lengthValue = Double.parseDouble(lengthStr);
        } else {
            lengthValue = 0;
        }
        CommonRedirectUtils.showCoinRatio(coinRatio, holder.coinView);
        // Any "0" in the flag hides both remaining-amount texts. Otherwise the limit flag picks
        // which one shows: for example, isLimit 1 with lengthNum 35.5 and unit m shows the
        // remaining length as 35.5m, and any other isLimit value shows the stock count.
        if (isShowStock.contains("0")) {
            holder.numView.setVisibility(View.GONE);
            holder.stockNumView.setVisibility(View.GONE);
        } else {
            if (isLimit == 1) {//限尺
                holder.numView.setVisibility(View.VISIBLE);
                holder.stockNumView.setVisibility(View.GONE);
                holder.numView.setText("剩余米数" + lengthNum + unit);
            } else {  //普通
                holder.numView.setVisibility(View.GONE);
                holder.stockNumView.setVisibility(View.VISIBLE);
                holder.stockNumView.setText("库存" + stock); // 设置库存
            }
        }

        // Builds a 20 by 20 thumbnail URL on a fixed host and a compressed URL from CommonUtils,
        // and loadImageWithThumbnail receives both.
        String compressImgUrl1 = "https://pic.cdn.example" + skuItems.get(position).getIcon() + "?imageView2/1/w/20/h/20";
        String compressImgUrl = CommonUtils.getCompressImgUrl(skuItems.get(position).getIcon(), 330, 120, 120);
        CommonUtils.loadImageWithThumbnail(context, compressImgUrl, compressImgUrl1, holder.imageView);

        holder.titleView.setText(skuItemsBean.getItemName()); // 设置标题
        holder.stockView.setText("库存" + skuItemsBean.getSkuStock().getStock()); // 设置库存
        holder.soldView.setText("￥" + skuItemsBean.getItemPrice() + "/"); // 设置价格
        holder.unitView.setText(skuItemsBean.getUnit()); // 设置单位

        // Both prices must parse as numbers. The struck-through market price shows only when the
        // selling price is lower: 8.5 against 10 shows "￥10" crossed out, while 10 against 10
        // hides it.
        if (Double.parseDouble(itemPrice) >= Double.parseDouble(marketPrice)) {
            holder.marketPriceView.setVisibility(View.GONE);
        } else {
            holder.marketPriceView.setVisibility(View.VISIBLE);
            holder.marketPriceView.setPaintFlags(holder.marketPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.marketPriceView.setText("￥" + marketPrice);
        }
        // Shows the stored count, so a rebind restores what was chosen before.
        holder.quantityInput.setText(selectedNums[position] + "");

        // At zero the minus button is greyed and set unclickable. Setting its click listener
        // further down makes it clickable again, which is why that handler checks for zero itself.
        if (selectedNums[position] == 0) {
            holder.minusButton.setImageResource(R.drawable.img_no_activate_jian);
            holder.minusButton.setClickable(false);
        } else {
            holder.minusButton.setImageResource(R.drawable.img_activate_jian);
            holder.minusButton.setClickable(true);
        }
        // Without specs, the row's own stock text and the rl_main layout show and the spec list
        // hides. With specs, quantities are picked in the nested list and those two views are
        // hidden instead.
        if (specItems == null || specItems.size() == 0) { //没有规格
            holder.specRecyclerView.setVisibility(View.GONE);
            holder.stockNumView.setVisibility(View.GONE);
            holder.stockView.setVisibility(View.VISIBLE);
            holder.rootLayout.setVisibility(View.VISIBLE);
        } else { //有规格
            holder.specRecyclerView.setVisibility(View.VISIBLE);
            holder.specRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // A new nested adapter is made on every bind. It receives lengthValue as just computed
            // for this row, together with this row's numView for it to use.
            SpecItemAdapter specItemAdapter = new SpecItemAdapter(context);
            specItemAdapter.setData(specItems, splitType, category, lengthValue, isLimit, lengthNum, holder.numView, unit, isShowStock);
            holder.specRecyclerView.setAdapter(specItemAdapter);
            specItemAdapter.setOnQuantityChangedListener(new SpecItemAdapter.OnQuantityChangedListener() {
                @Override
                public void onQuantityChanged(int[] selectedNums) {
                    int count = 0;
                    if (specItems != null && specItems.size() != 0) {
                        for (int i = 0; i < specItems.size(); i++) {
                            InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItemsBean = specItems.get(i);
                            specItemsBean.setSelectItemNum(selectedNums[i]);
                            count = count + specItemsBean.getSelectItemNum();
                        }
                    }
                    skuItemsBean.setSpecItems(specItems);
                    skuItemsBean.setSelectTotalNum(count);
                }
            });
            holder.stockView.setVisibility(View.GONE);
            holder.rootLayout.setVisibility(View.GONE);
        }

        // This runs after the spec branch because the branch without specs turns stockView back
        // on.
        if (isShowStock.contains("0")) {
            holder.stockView.setVisibility(View.GONE);
        }

        // 设置点击事件
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to decrease at zero.
                if (selectedNums[position] == 0) {
                    return;
                }
                // Reloads the shared fields from this row's bean before the call.
                splitType = skuItemsBean.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                String lengthStr = skuItemsBean.getLength();
                if (!TextUtils.isEmpty(lengthStr)) {
                    lengthValue = Double.parseDouble(lengthStr);
                } else {
                    lengthValue = 0;
                }
                // decreaseQuantity receives this row's buttons and input box, and returns the
                // array that replaces selectedNums. Totals are then recomputed across all SKUs.
                selectedNums = CommonRedirectUtils.decreaseQuantity(context, selectedNums, category, splitType, position, stock, lengthValue, "", holder.minusButton, holder.plusButton, holder.quantityInput, null);
                syncSelectTotals(selectedNums);
            }
        });

        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitType = skuItemsBean.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                String lengthStr = skuItemsBean.getLength();
                if (!TextUtils.isEmpty(lengthStr)) {
                    lengthValue = Double.parseDouble(lengthStr);
                } else {
                    lengthValue = 0;
                }
                // Follows the minus path, but also passes maxNum and stock to increaseQuantity.
                selectedNums = CommonRedirectUtils.increaseQuantity(context, selectedNums, category, splitType, maxNum, position, stock, lengthValue, "", holder.minusButton, holder.plusButton, holder.quantityInput, null);
                syncSelectTotals(selectedNums);
            }
        });

        // The watcher carries this row's bean, position, limits and holder, so it can reload the
        // shared fields and update this row's views.
        holder.quantityInput.addTextChangedListener(new QuantityTextWatcher(this, skuItemsBean, position, maxNum, stock, category, holder));

        // 设置焦点监听，获取焦点且数量为0时清空输入
        holder.quantityInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // setText here fires the row's text watcher. Clearing the box therefore runs the
                // keystroke check and schedules a delayed apply. Losing focus rewrites the stored
                // count, so an emptied box with a count of 0 goes back to "0".
                if (hasFocus) {
                    // 如果当前值为0，清空输入框
                    if (selectedNums[position] == 0) {
                        holder.quantityInput.setText("");
                    } else {
                        holder.quantityInput.setText(selectedNums[position] + "");
                    }
                } else {
                    holder.quantityInput.setText(selectedNums[position] + "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, the same as the constructor.
        return skuItems.size();
    }

    public interface OnSkuItemClickListener {
        void onItemClick(View view, int position);
    }

    // 设置点击监听器
    public void setItemClickListener(OnSkuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Builds one request per SKU in list order, and a null or empty list yields an empty result.
     * For SKUs with specs it sends the per-spec counts from the beans: counts 2, 0 and 3 give
     * buyNum [2, 0, 3] and a total of 5. For SKUs without specs it sends only selectedNums[i] as
     * the total.
     */
    public List<SelectItemNumReq> buildSelectItemReqs() {
        List<SelectItemNumReq> selectItemNumReqList = new ArrayList<>();
        if (skuItems == null || skuItems.size() == 0) {
            return selectItemNumReqList;
        }
        for (int i = 0; i < skuItems.size(); i++) {
            InformationDetailReq.DatasBean.SkuItemsBean skuItemsBean = skuItems.get(i);
            List<InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems = skuItemsBean.getSpecItems();
            skuItemsBean.getSpecCount();
            String skuId = skuItemsBean.getId();
            SelectItemNumReq selectItemNumReq = new SelectItemNumReq();
            selectItemNumReq.setSkuId(skuId);
            if (specItems != null && specItems.size() != 0) {
                int[] buyNum = new int[specItems.size()];
                int totalNum = 0;
                for (int z = 0; z < specItems.size(); z++) {
                    InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItemsBean = specItems.get(z);
                    int selectItemNum = specItemsBean.getSelectItemNum();
                    buyNum[z] = selectItemNum;
                    totalNum = totalNum + selectItemNum;
                }
                selectItemNumReq.setBuyNum(buyNum);
                selectItemNumReq.setSelectTotalNum(totalNum);
            } else {
                // Relies on selectedNums being aligned index by index with skuItems.
                selectItemNumReq.setSelectTotalNum(selectedNums[i]);
            }
            selectItemNumReqList.add(selectItemNumReq);
        }
        return selectItemNumReqList;
    }

    public static class SkuViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView stockNumView;
        public TextView coinView;
        public TextView titleView;
        public TextView stockView;
        public ImageView minusButton;
        public ImageView plusButton;
        public RelativeLayout rootLayout;
        public RecyclerView specRecyclerView;
        public EditText quantityInput;
        public TextView soldView;
        public TextView unitView;
        public TextView marketPriceView;
        public TextView numView;

        public SkuViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img_view);
            titleView = itemView.findViewById(R.id.text_commodity_title);
            stockView = itemView.findViewById(R.id.text_price_cangku);
            soldView = itemView.findViewById(R.id.text_price_yishou);
            minusButton = itemView.findViewById(R.id.img_jian);
            plusButton = itemView.findViewById(R.id.img_jia);
            quantityInput = itemView.findViewById(R.id.et_input);
            unitView = itemView.findViewById(R.id.text_unit);
            marketPriceView = itemView.findViewById(R.id.text_price_dazhe);
            specRecyclerView = itemView.findViewById(R.id.recyclerView);
            rootLayout = itemView.findViewById(R.id.rl_main);
            numView = itemView.findViewById(R.id.text_num);
            stockNumView = itemView.findViewById(R.id.text_num_stock);
            coinView = itemView.findViewById(R.id.text_coin);
        }
    }

    /**
     * Recomputes the total of every SKU, not just the edited row. SKUs with specs sum their spec
     * counts from the beans, and the rest take the entry at the same index. For example,
     * quantities [0, 4] with a second SKU that has no specs set its total to 4.
     */
    private void syncSelectTotals(int[] quantities) {
        if (skuItems == null || skuItems.size() == 0) {
            return;
        }

        for (int i = 0; i < skuItems.size(); i++) {
            InformationDetailReq.DatasBean.SkuItemsBean skuItemsBean = skuItems.get(i);
            List<InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems = skuItemsBean.getSpecItems();
            if (specItems != null && specItems.size() != 0) {
                int total = 0;
                for (int j = 0; j < specItems.size(); j++) {
                    total = total + specItems.get(j).getSelectItemNum();
                }
                skuItemsBean.setSelectTotalNum(total);
            } else {
                skuItemsBean.setSelectTotalNum(quantities[i]);
            }
        }
    }

    /**
     * Watches one row's input box. It reaches all shared state through the explicit adapter
     * reference it holds.
     */
    class QuantityTextWatcher implements TextWatcher {
        final SkuItemsAdapter adapter;
        final InformationDetailReq.DatasBean.SkuItemsBean item;
        final int position;
        final int maxNum;
        final int stock;
        final String category;
        final SkuViewHolder holder;
        private CharSequence lastText;
        private Runnable pendingUpdate;

         QuantityTextWatcher(SkuItemsAdapter adapter, InformationDetailReq.DatasBean.SkuItemsBean item, int position, int maxNum, int stock, String category, SkuViewHolder holder) {
            this.adapter = adapter;
            this.item = item;
            this.position = position;
            this.maxNum = maxNum;
            this.stock = stock;
            this.category = category;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            lastText = charSequence;

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Checks every keystroke at once through checkInputQuantity, passing the watcher
            // itself, and keeps the returned array as selectedNums.
            String currentText = charSequence.toString();
            adapter.splitType = item.getSplitType();
            if (adapter.splitType == null) {
                adapter.splitType = "";
            }
            String lengthStr = item.getLength();
            if (!TextUtils.isEmpty(lengthStr)) {
                adapter.lengthValue = Double.parseDouble(lengthStr);
            } else {
                adapter.lengthValue = 0;
            }
            adapter.selectedNums = CommonRedirectUtils.checkInputQuantity(adapter.context, adapter.selectedNums, position, currentText, adapter.splitType, adapter.lengthValue, maxNum, stock, category, QuantityTextWatcher.this, holder.minusButton, holder.plusButton, holder.quantityInput);
            adapter.syncSelectTotals(adapter.selectedNums);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // This cancels this row's earlier pending apply. Only the row's last edit within the
            // window is applied.
            if (pendingUpdate != null) {
                adapter.handler.removeCallbacks(pendingUpdate);
            }
            adapter.splitType = item.getSplitType();
            if (adapter.splitType == null) {
                adapter.splitType = "";
            }
            String lengthStr = item.getLength();
            if (!TextUtils.isEmpty(lengthStr)) {
                adapter.lengthValue = Double.parseDouble(lengthStr);
            } else {
                adapter.lengthValue = 0;
            }
            // 输入停止1秒后再应用数量
            pendingUpdate = new DelayedUpdateTask(this, QuantityTextWatcher.this);
            // One second after the last change, the delayed task applies whatever text the box
            // holds at that moment.
            adapter.handler.postDelayed(pendingUpdate, 1000);
        }

         /**
          * Both fields refer to the same watcher, because afterTextChanged passes this and
          * QuantityTextWatcher.this.
          */
         class DelayedUpdateTask implements Runnable {
            final TextWatcher watcher;
            final QuantityTextWatcher quantityWatcher;

             DelayedUpdateTask(QuantityTextWatcher quantityWatcher, TextWatcher watcher) {
                this.quantityWatcher = quantityWatcher;
                this.watcher = watcher;
            }

            @Override
            public void run() {
                // The text is read when the task runs, not when it was scheduled, so the content
                // after the pause is what gets applied.
                String finalText = holder.quantityInput.getText().toString();
                quantityWatcher.adapter.splitType = quantityWatcher.item.getSplitType();
                if (quantityWatcher.adapter.splitType == null) {
                    quantityWatcher.adapter.splitType = "";
                }
                String lengthStr = quantityWatcher.item.getLength();
                if (!TextUtils.isEmpty(lengthStr)) {
                    quantityWatcher.adapter.lengthValue = Double.parseDouble(lengthStr);
                } else {
                    quantityWatcher.adapter.lengthValue = 0;
                }
                // applyInputQuantity returns the array that replaces selectedNums, and the totals
                // are recomputed afterwards.
                quantityWatcher.adapter.selectedNums = CommonRedirectUtils.applyInputQuantity(
                        quantityWatcher.adapter.context,
                        quantityWatcher.adapter.selectedNums,
                        quantityWatcher.position,
                        finalText,
                        quantityWatcher.adapter.splitType,
                        quantityWatcher.adapter.lengthValue,
                        quantityWatcher.maxNum,
                        quantityWatcher.stock,
                        quantityWatcher.category,
                        watcher,
                        holder.minusButton,
                        holder.plusButton,
                        holder.quantityInput
                );
                quantityWatcher.adapter.syncSelectTotals(quantityWatcher.adapter.selectedNums);
            }
        }
    }
}
