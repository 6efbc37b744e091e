/*
 * Lists the spec items of one SKU as rows with a price, a market price, stock and an editable
 * count. The chosen counts are kept in the shared counts array, indexed like specItems. setData
 * must run first: it stores the SKU context and seeds counts from each item's selected number. The
 * plus and minus buttons and typing in the count field all change counts through
 * CommonRedirectUtils. Typing goes through SpecQuantityWatcher and a delayed SpecQuantityRunnable,
 * which read and write this adapter's package-private fields. When mode is 1, the sum of count
 * times spec over all rows is capped at maxMeters and the remainder is written to remainderText.
 */
package com.veltetra.h5.main_find.adapter;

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
import com.veltetra.h5.main_find.bean.InformationDetailReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class SpecItemAdapter extends RecyclerView.Adapter<SpecItemAdapter.SpecViewHolder> {

    /**
     * Null until setData is called; getItemCount and every bind read it, so setData has to run
     * before the list is shown.
     */
    List<InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems; // 存储规格项目数据
    Context context; // 存储上下文对象
    String productId;
    /**
     * Passed to every CommonRedirectUtils quantity call; the price shown in a row is read from
     * that row's item instead.
     */
    double price;
    String unitSuffix;
    /**
     * A value of 1 turns on the meter cap. A value of 0, together with a "1" in typeFlag, decides
     * whether stock is shown.
     */
    int mode;
    double maxMeters;
    /**
     * Replaced by the array that each CommonRedirectUtils call returns, so other classes read
     * adapter.counts fresh each time instead of keeping a reference.
     */
    int[] counts;
    /**
     * Bound to the thread that constructs the adapter; SpecQuantityWatcher posts its delayed runs
     * here.
     */
    Handler handler = new Handler();
    /**
     * The run most recently posted by any row's watcher; SpecQuantityRunnable cancels it when the
     * cap is exceeded.
     */
    Runnable pendingRunnable; // 延时执行任务
    String skuCode;
    TextView remainderText;
    private String selectedSpecName;
    private String typeFlag;

    public SpecItemAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return specItems.size();
    }

    /**
     * Sums count times spec over all rows and skips rows with an empty spec. For example, counts
     * of 2 and 3 with specs "1.5" and "2" give 2*1.5 + 3*2 = 9.0. Returns 0.0 before setData has
     * built counts.
     */
    final double totalSpecValue() {
        if (counts == null || counts.length == 0) {
            return 0.0;
        }
        double total = 0.0;
        for (int i = 0; i < counts.length; i++) {
            String spec = specItems.get(i).getSpec();
            if (!TextUtils.isEmpty(spec)) {
                total += counts[i] * Double.parseDouble(spec);
            }
        }
        return total;
    }

    // 创建视图持有者
    @Override
    public SpecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_pintuan_view, parent, false);
        return new SpecViewHolder(view);
    }

    /**
     * Replaces all row state at once and rebuilds counts from each item's getSelectItemNum, so
     * changes made earlier in the adapter are dropped. It calls no notify method.
     */
    public void setData(
            List<InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems,
            String skuCode,
            String productId,
            double price,
            int mode,
            double maxMeters,
            TextView remainderText,
            String unitSuffix,
            String typeFlag
    ) {
        this.specItems = specItems;         // 直接存在Adapter中
        this.skuCode = skuCode;
        this.productId = productId;
        this.price = price;
        this.mode = mode;                   // 重要：规格模式判断依据
        this.maxMeters = maxMeters;         // 米模式数量限制
        this.remainderText = remainderText; // 剩余数量显示控件
        this.unitSuffix = unitSuffix;       // 单位后缀
        this.typeFlag = typeFlag;          // 规格类型标记
        // 初始化数据

        counts = new int[specItems.size()]; // 创建规格数量数组
        for (int i = 0; i < specItems.size(); i++) {
            InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean bean = specItems.get(i);
            counts[i] = bean.getSelectItemNum();

        }
    }

    // 绑定数据到视图持有者
    @Override
    public void onBindViewHolder(SpecViewHolder holder, int i) {

        if (specItems != null && specItems.size() != 0) {
            InformationDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItemsBean = specItems.get(i); // 获取当前规格项目数据

            String marketPrice = specItemsBean.getMarketPrice(); // 获取市场价
            String price = specItemsBean.getSpecPrice(); // 获取规格价
            String specName = specItemsBean.getSpecName(); // 获取规格名称
            int stock = specItemsBean.getStock(); // 获取库存数量
            // The field text comes from the item's select number, not from counts.
            int packageNum = specItemsBean.getSelectItemNum();

            holder.textPrice.setText("￥" + price + "/"); // 设置价格文本
            holder.unit.setText(specName); // 设置单位文本
            holder.stockText.setText("库存" + stock); // 设置库存文本
            holder.countInput.setText(packageNum + ""); // 设置数量文本

            // Stock is shown only when typeFlag contains "1", mode is 0 and there is more than one
            // spec; every other case hides it. typeFlag has to be non-null here.
            if (typeFlag.contains("1")&&mode==0) {
                if (specItems.size() == 1) {
                    holder.stockText.setVisibility(View.GONE); // 设置库存隐藏
                } else {
                    holder.stockText.setVisibility(View.VISIBLE); // 设置库存显示

                }
            } else {
                holder.stockText.setVisibility(View.GONE); // 设置库存隐藏

            }
            // Both prices are parsed as doubles. The struck-through market price shows only when
            // the spec price is lower: "8" against "10" shows "￥10起", while "10" against "10"
            // hides it.
            if (Double.parseDouble(price) >= Double.parseDouble(marketPrice)) {
                holder.discountPrice.setVisibility(View.GONE); // 隐藏折扣价

            } else {
                holder.discountPrice.setVisibility(View.VISIBLE);
                holder.discountPrice.setPaintFlags(holder.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
                holder.discountPrice.setText("￥" + marketPrice + "起"); // 设置折扣价格文本

            }
            // 设置减号点击事件
            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded before the update so the CommonRedirectUtils call receives the name
                    // of the tapped row.
                    selectedSpecName = specItems.get(i).getSpecName();
                    counts = CommonRedirectUtils.updateQuantityWithUnit(
                            context,
                            counts,
                            productId,
                            skuCode,
                            i,
                            stock,
                            SpecItemAdapter.this.price,
                            selectedSpecName,
                            holder.minusButton,
                            holder.plusButton,
                            holder.countInput,
                            null
                    );
                    // A decrease needs no cap check; only the remainder text is refreshed, and a
                    // negative remainder is shown as 0.
                    if (mode == 1 && remainderText != null) {
                        double left = maxMeters - totalSpecValue();
                        remainderText.setText("剩余米数" + CommonUtils.formatPrice(left >= 0 ? left : 0.0) + unitSuffix);
                    }
                }
            });

            // 设置加号点击事件
            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSpecName = specItems.get(i).getSpecName();

                    // Parsed again on every tap and passed on as the per-item limit.
                    int maxNum = Integer.parseInt(specItems.get(i).getMaxNum()); // 获取最大数量
                    String spec = specItems.get(i).getSpec();
                    if (mode == 1) {
                        // In meter mode, one more step is allowed only if adding one spec stays
                        // within maxMeters. With maxMeters 10 and a total of 8, a spec of 2 gives
                        // 8 + 2 = 10 and passes, while a spec of 3 gives 11 and shows the toast
                        // instead.
                        if (totalSpecValue() + Double.parseDouble(spec) <= maxMeters) {
                            counts = CommonRedirectUtils.updateQuantityByType(
                                    context,
                                    counts,
                                    productId,
                                    skuCode,
                                    maxNum,
                                    i,
                                    stock,
                                    SpecItemAdapter.this.price,
                                    selectedSpecName,
                                    holder.minusButton,
                                    holder.plusButton,
                                    holder.countInput,
                                    null
                            );
                            if (remainderText != null) {
                                double left = maxMeters - totalSpecValue();
                                remainderText.setText("剩余米数" + CommonUtils.formatPrice(left >= 0 ? left : 0.0) + unitSuffix);
                            }
                        } else {
                            // Exact equality means the cap is fully used; the field colour is set
                            // before the insufficient-stock toast.
                            if (totalSpecValue() == maxMeters) {
                                holder.countInput.setTextColor(Color.parseColor("#333333"));
                            }
                            CommonUtils.showToast(context, "库存不足");
                        }
                    } else {

                        // Outside meter mode, the only limits are those CommonRedirectUtils
                        // applies using maxNum and stock.
                        counts = CommonRedirectUtils.updateQuantityByType(
                                context,
                                counts,
                                productId,
                                skuCode,
                                maxNum,
                                i,
                                stock,
                                SpecItemAdapter.this.price,
                                selectedSpecName,
                                holder.minusButton,
                                holder.plusButton,
                                holder.countInput,
                                null
                        );

                    }
                }
            });

            // 添加文本变化监听,绑定延时执行任务
            holder.countInput.addTextChangedListener(new SpecQuantityWatcher(
                    SpecItemAdapter.this, i, stock, holder));

            // 添加焦点变化监听
            holder.countInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus, a zero count is cleared so the user can type straight away, and
                    // any other value is rewritten from counts with the cursor at the end. Leaving
                    // the field writes counts[i] back, so an emptied field shows 0 again. Each of
                    // these setText calls also fires this row's SpecQuantityWatcher.
                    if (hasFocus) { // 获取到焦点
                        if (counts[i] == 0) {
                            holder.countInput.setText(""); // 获取焦点时清空为0的数据
                        } else {
                            // 设置EditText的文本内容为当前项的数量
                            holder.countInput.setText(counts[i] + ""); // 设置EditText的文本内容为当前项的数量
                            holder.countInput.setSelection((counts[i] + "").length()); // 设置光标位置到文本末尾
                        }
                    } else {
                        // 设置EditText的文本内容为当前项的数量
                        holder.countInput.setText(counts[i] + ""); // 设置EditText的文本内容为当前项的数量
                        holder.countInput.setSelection((counts[i] + "").length()); // 设置光标位置到文本末尾
                    }
                }
            });
        }
    }


    // 把输入框设为除其他规格外剩余可选的数量
    final void fillRemainingQuantity(int[] counts, int position, android.widget.EditText et, double mode, String spec) {
        // Writes how many whole specs still fit under the cap after the other rows are counted;
        // the mode parameter receives the cap, which SpecQuantityRunnable passes as maxMeters.
        // With a cap of 10, other rows totalling 4 and spec "2.5", (10 - 4) / 2.5 = 2.4, which
        // truncates to 2. counts itself changes only through the watcher that this setText fires.
        // Does nothing before counts exists.
        if (counts == null || counts.length == 0) return;
        double total = 0;
        for (int i = 0; i < counts.length; i++) {
            if (position == i) continue;
            String s = specItems.get(i).getSpec();
            if (!TextUtils.isEmpty(s)) total += counts[i] * Double.parseDouble(s);
        }
        double remaining = mode - total;
        double step = Double.parseDouble(spec);
        int n = (int) (remaining / step);
        et.setText("" + n);
    }


    /**
     * Looks up each row's views once, when the holder is created.
     */
    public static class SpecViewHolder extends RecyclerView.ViewHolder {
        public TextView unit; // 单位文本视图
        public TextView discountPrice; // 折扣价视图
        public TextView stockText; // 库存文本视图
        public TextView textPrice; // 价格文本视图

        public ImageView minusButton; // 减号按钮视图
        public ImageView plusButton; // 加号按钮视图
        public EditText countInput; // 数量输入框
        public RelativeLayout itemLayout; // 项目布局视图

        // 构造函数，初始化视图持有者中的视图组件
        public SpecViewHolder(View view) {
            super(view); // 调用父类构造函数

            textPrice = view.findViewById(R.id.text_price); // 初始化价格文本视图
            unit = view.findViewById(R.id.text_unit); // 初始化单位文本视图
            discountPrice = view.findViewById(R.id.text_price_dazhe); // 初始化折扣价视图
            stockText = view.findViewById(R.id.text_repertory); // 初始化库存文本视图
            minusButton = view.findViewById(R.id.img_jian); // 初始化减号按钮视图
            plusButton = view.findViewById(R.id.img_jia); // 初始化加号按钮视图
            countInput = view.findViewById(R.id.et_input); // 初始化数量输入框视图
            itemLayout = view.findViewById(R.id.rl_main); // 初始化项目布局视图
        }
    }

    /**
     * Receives the counts array after each typed change that SpecQuantityWatcher applies.
     */
    public interface OnQuantityChangedListener {
        void onQuantityChanged(int[] counts);
    }

    /**
     * Package-private so SpecQuantityWatcher can call it; while it is null, changes are not
     * reported.
     */
    OnQuantityChangedListener listener = null;

    public void setOnQuantityChangedListener(OnQuantityChangedListener listener) {
        this.listener = listener;
    }
}
