/*
 * Lists a product's spec items as rows showing a price, a name, an optional stock count, a
 * struck-out market price and a quantity field between minus and plus buttons. setSpecData must
 * run first, because it seeds selectedNums with one count per row. Button clicks pass that array
 * to CommonRedirectUtils and keep the array it returns. Typing is handled on each keystroke by
 * SpecNumWatcher and again one second later by SpecNumDelayedTask, and both read and replace this
 * adapter's fields directly. In mode 1 each count is weighted by its item's spec value, the plus
 * button and the delayed task keep the weighted sum within maxTotal, and remainView shows what is
 * left.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class SpecAdapter extends RecyclerView.Adapter<SpecAdapter.SpecViewHolder> {
    Context context;
    List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItems;
    //用来记录各个item
    int[] selectedNums;
    /**
     * Built without a Looper, so it posts to the looper of the thread that creates the adapter;
     * the watchers use it to delay each edit by one second.
     */
    Handler handler = new Handler();
    /**
     * Holds the task most recently posted by any row's watcher, so SpecNumDelayedTask can cancel
     * it after clamping an entry that went over the limit.
     */
    Runnable pendingTask;
    /**
     * Called only from SpecNumWatcher.onTextChanged, when a keystroke is accepted; the buttons and
     * the delayed tasks do not call it.
     */
    OnSelectedNumChangeListener listener = null;

    String productId;
    String productSn;
    double unitRatio;
    /**
     * A value of 1 turns on the weighted limit and the remaining label, and the stock count can
     * show only when the value is 0.
     */
    int mode;
    double maxTotal;
    TextView remainView;
    String unitSuffix;

    private String selectedSpecName;
    private String stockFlag;
    private int priceType;

    public SpecAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // specItems is read without a null check, so setSpecData must be called before the list is
        // laid out.
        return specItems.size();
    }

    /**
     * Replaces every row setting at once and rebuilds selectedNums at the size of specItems from
     * each item's getSelectItemNum. calcTotal indexes specItems by this array's positions, so the
     * two must stay the same length.
     */
    public void setSpecData(List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItems,
                            String productId, String productSn, double unitRatio, int mode, double maxTotal, TextView remainView, String unitSuffix, String stockFlag, int priceType) {
        this.specItems = specItems;
        this.productId = productId;
        this.productSn = productSn;
        this.unitRatio = unitRatio;
        this.mode = mode;
        this.maxTotal = maxTotal;
        this.remainView = remainView;
        this.unitSuffix = unitSuffix;
        this.stockFlag = stockFlag;
        this.priceType = priceType;
        //创建用于存放数据的数组
        selectedNums = new int[specItems.size()];
        //给数组填入初始值
        for (int i = 0; i < specItems.size(); i++) {
            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean itemsBean = specItems.get(i);
            selectedNums[i] = itemsBean.getSelectItemNum();
        }
    }

    @Override
    public SpecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_item_pintuan_view, parent, false);
        return new SpecViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final SpecViewHolder holder, final int position) {
        if (specItems == null || specItems.size() == 0) {
            return;
        }
        final PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean specItem = specItems.get(position);
        final String marketPrice = specItem.getMarketPrice();
        final String specPrice = specItem.getSpecPrice();
        final String specName = specItem.getSpecName();
        final int stock = specItem.getStock();
        final int selectItemNum = specItem.getSelectItemNum();
        final String pindanPrice = specItem.getPindanPrice();

        // A priceType of 1 shows the pindan price and any other value shows the spec price; a spec
        // price of 12.5 with priceType 0 shows "￥12.5/".
        holder.priceText.setText("￥" + (priceType == 1 ? pindanPrice : specPrice) + "/");
        holder.unitText.setText(specName);
        holder.stockText.setText("库存" + stock);
        holder.numInput.setText("" + selectItemNum);

        // 库存
        if (stockFlag.contains("1") && mode == 0) {
            // Shown only when stockFlag contains the character 1 and mode is 0.
            holder.stockText.setVisibility(View.VISIBLE);
        } else {
            holder.stockText.setVisibility(View.GONE);
        }

        //单个原价
        final Double dprice = Double.parseDouble(specPrice);
        final Double sprice = Double.parseDouble(marketPrice);
        // The market price appears struck through only when it is higher than the spec price: spec
        // 8.5 with market 10 shows "￥10", while spec 10 with market 10 hides it.
        if (dprice >= sprice) {
            holder.originalPriceText.setVisibility(View.GONE);
        } else {
            holder.originalPriceText.setVisibility(View.VISIBLE);
            holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.originalPriceText.setText("￥" + marketPrice);
        }
        //按钮 -
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSpecName = specItems.get(position).getSpecName();
                selectedNums = CommonRedirectUtils.decreaseNum(context, selectedNums, productSn, productId, position, stock, unitRatio, selectedSpecName, holder.minusButton, holder.plusButton, holder.numInput, null);
                // 米数模式：更新剩余米数
                if (mode == 1 && remainView != null) {
                    // Clamped so the label never shows a negative amount.
                    double remaining = maxTotal - calcTotal();
                    if (remaining < 0) remaining = 0;
                    remainView.setText("剩余米数" + CommonUtils.formatNumber(remaining) + unitSuffix);
                }
            }
        });
        //按钮 +
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean specItemsBean = specItems.get(position);
                selectedSpecName = specItemsBean.getSpecName();
                String spec = specItemsBean.getSpec();
                int maxNum = Integer.parseInt(specItemsBean.getMaxNum());
                if (mode == 1) { // 米数模式：先判断是否超限
                    // One more unit must fit before increaseNum runs: with maxTotal 10 and spec
                    // 2.5, a current total of 7.5 reaches 10 and is allowed, while a total of 8
                    // would reach 10.5, so the toast shows instead.
                    if (calcTotal() + Double.parseDouble(spec) <= maxTotal) {
                        selectedNums = CommonRedirectUtils.increaseNum(context, selectedNums, productSn, productId, maxNum, position, stock, unitRatio, selectedSpecName, holder.minusButton, holder.plusButton, holder.numInput, null);
                        if (remainView != null) {
                            double remaining = maxTotal - calcTotal();
                            if (remaining < 0) remaining = 0;
                            remainView.setText("剩余米数" + CommonUtils.formatNumber(remaining) + unitSuffix);
                        }
                    } else {
                        // When the total already equals maxTotal, only the text color is reset and
                        // the count is left unchanged.
                        if (calcTotal() == maxTotal) {
                            holder.numInput.setTextColor(Color.parseColor("#333333"));
                        }
                        CommonUtils.showToast(context, "库存不足");
                    }
                } else {
                    selectedNums = CommonRedirectUtils.increaseNum(context, selectedNums, productSn, productId, maxNum, position, stock, unitRatio, selectedSpecName, holder.minusButton, holder.plusButton, holder.numInput, null);
                }
            }
        });
        //输入框
        holder.numInput.addTextChangedListener(new SpecNumWatcher(this, position, stock, holder));

        // Each setText below also fires this row's text watchers, so every change of focus
        // schedules a delayed task as well.
        holder.numInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A count of zero empties the field on focus, so typing does not follow a
                    // leading 0; any other count is rewritten with the cursor at the end.
                    if (selectedNums[position] == 0) {
                        holder.numInput.setText("");
                    } else {
                        holder.numInput.setText("" + selectedNums[position]);
                        holder.numInput.setSelection(("" + selectedNums[position]).length());
                    }
                } else {
                    holder.numInput.setText("" + selectedNums[position]);
                    holder.numInput.setSelection(("" + selectedNums[position]).length());
                }
            }
        });
    }

    public static class SpecViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public TextView priceText;
        public TextView unitText;
        public TextView originalPriceText;
        public TextView stockText;
        public ImageView minusButton;
        public ImageView plusButton;
        public EditText numInput;

        public SpecViewHolder(View root) {
            super(root);
            priceText = root.findViewById(R.id.text_price);
            unitText = root.findViewById(R.id.text_unit);
            originalPriceText = root.findViewById(R.id.text_price_dazhe);
            stockText = root.findViewById(R.id.text_repertory);
            minusButton = root.findViewById(R.id.img_jian);
            plusButton = root.findViewById(R.id.img_jia);
            numInput = root.findViewById(R.id.et_input);
            rootLayout = root.findViewById(R.id.rl_main);
        }
    }

    /** 计算已选总米数 */
    final double calcTotal() {
        // Sums each count times its item's parsed spec value and skips items whose spec is empty:
        // counts {2, 1} with specs "1.5" and "3" give 6.0. Returns 0 before setSpecData has run.
        double total = 0;
        if (selectedNums == null || selectedNums.length == 0) return total;
        for (int i = 0; i < selectedNums.length; i++) {
            String spec = specItems.get(i).getSpec();
            if (!TextUtils.isEmpty(spec)) {
                total += selectedNums[i] * Double.parseDouble(spec);
            }
        }
        return total;
    }

    /** 输入时自动填入剩余数量 */
    final void setRemainingInput(int[] nums, int exceptIdx, EditText editText, double maxTotal, String spec) {
        // Adds up what every other row uses, then writes into editText the largest whole count of
        // this row that fits into the rest of maxTotal. That setText fires the row's watchers,
        // which store the new value.
        if (nums == null || nums.length == 0) return;
        double usedByOthers = 0;
        for (int i = 0; i < nums.length; i++) {
            if (exceptIdx == i) continue;
            String s = specItems.get(i).getSpec();
            if (!TextUtils.isEmpty(s)) {
                usedByOthers += nums[i] * Double.parseDouble(s);
            }
        }
        // The int cast truncates toward zero: with maxTotal 10, other rows using 4 and spec 2.5,
        // the result is 6 / 2.5 = 2.4, so 2 is written.
        int remaining = (int) ((maxTotal - usedByOthers) / Double.parseDouble(spec));
        editText.setText("" + remaining);
    }

    /**
     * Returns the adapter's own array, not a copy; later edits may write into it or replace it
     * with a new array.
     */
    public int[] getSelectedNums() {
        return selectedNums;
    }

    // 用于向外传递数据的接口
    public interface OnSelectedNumChangeListener {
        void onSelectedNumChanged(int[] nums);
    }

    public void setOnSelectedNumChangeListener(OnSelectedNumChangeListener theListener) {
        this.listener = theListener;
    }
}
