/*
 * Shows a list of promotion rows in a RecyclerView, each with an image, a title, a struck-through
 * original price, the current price, a select toggle and an editable quantity with plus and minus
 * buttons. A quantity can change by typing, by the plus button or by the minus button. In each
 * case it is checked against the item limit, the shop limit and stock, and for category "1" it is
 * rounded to the step set by the row's split type. Each accepted value is written back into the
 * row, and the selected total in goodssum is recomputed. setData must supply a list before the
 * RecyclerView binds or counts rows.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.ShoppingPromotionReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class PromotionAdapter2 extends RecyclerView.Adapter<PromotionAdapter2.ViewHolder> {

    /**
     * Checkout button. Its click listener is set again on every bind and passes the adapter's
     * current rows to onCheckoutListener.
     */
    private Button button;                      // 结算商品
    /**
     * Shared by all rows and reloaded from a row's length before each check. When a row's length
     * is empty, the value from the last row that had one stays in place.
     */
    private double itemLength;                  // 布 长度
    /**
     * Shared by all rows, so every handler re-reads it from its own row before branching on it.
     */
    private String splitType;

    // data
    private List<ShoppingPromotionReq.DatasBean.RowsBean> rows;
    private Context context;
    /**
     * Created on the thread that builds the adapter. It delays the re-check of typed quantities.
     */
    private Handler handler = new Handler();
    private OnItemClickListener itemClickListener = null;
    // 已换购商品数量
    private TextView goodssum;

    public PromotionAdapter2(Context context, TextView goodssum, Button button) {
        this.context = context;
        this.goodssum = goodssum;
        this.button = button;
    }

    @Override
    public int getItemCount() {
        // Reads rows directly, so setData must already have been called with a list.
        return rows.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_promotion_view, parent, false);
        return new ViewHolder(view);
    }


    /**
     * 连带销售规则约束
     */
    private void checkMultipleRule(int multiple, String category,String splitType) {

        // Only warns and never changes the count, because the callers do the rounding themselves.
        // For example, a count of 7 with split type "2" gives 7 % 2 = 1 and shows the toast, while
        // 10 with split type "3" passes.
        if (category.equals("1")){//布料
            if (splitType.equals("2")){//倍数
                if (multiple % 2 != 0){
                    CommonUtils.showToast(context,"此米数暂不支持购买，试试其他米数吧！");
                }
            }else if (splitType.equals("3")){//倍数
                if (multiple % 5  != 0){
                    CommonUtils.showToast(context,"此米数暂不支持购买，试试其他米数吧！");
                }
            }else if (splitType.equals("4")){//按长度校验
                // Uses whatever itemLength was loaded last, so callers refresh it from their row
                // before calling.
                if (CommonRedirectUtils.isUnsupportedLength(multiple,itemLength)) {
                    CommonUtils.showToast(context,"此米数暂不支持购买，试试其他米数吧！");
                }
            }
        }

    }

    public void setData(List<ShoppingPromotionReq.DatasBean.RowsBean> rowsBeans) {
        this.rows = rowsBeans;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Stops before touching a row when there is no data. Below, maxNum, disMaxNum and stock go
        // through Integer.parseInt, so each must be a numeric string. A value of 0 for maxNum or
        // disMaxNum means that limit is skipped in every check that follows.
        if (rows == null || rows.size() == 0){
            return;
        }
        // 设置中间横线
        holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // 设置商品内容
        final ShoppingPromotionReq.DatasBean.RowsBean rowsBean = rows.get(position);

        // 商品selector
        final boolean isSelect = rowsBean.getIsSelect();

        // 货品限购
        final int maxNum = Integer.parseInt(rowsBean.getMaxNum());

        // 店铺限购
        final int disMaxNum = Integer.parseInt(rowsBean.getDisMaxNum());

        // 货品库存
        final int stock = Integer.parseInt(rowsBean.getStock());

        // 货品分类
        final String category = rowsBean.getCategory();

        // 连带销售
        splitType = rowsBean.getSplitType();

        // A null split type becomes "" so that the equals checks fall through to their default
        // branches instead of throwing.
        if (splitType == null) {
            splitType = "";
        }

        // 布长度
        String length = rowsBean.getLength();

        // An empty length leaves itemLength at the value of an earlier row.
        if (!TextUtils.isEmpty(length)) {
            itemLength = Double.parseDouble(length);
        }

        // 商品标题
        holder.titleText.setText(rowsBean.getItemName());
        // Builds two URLs from the same icon path, one with a small centred crop query and one
        // sized through getImageUrl. Both go to loadImage along with the target view.
        String url = "https://cdn.shop.example" + rowsBean.getIcon() + "?imageMogr2/crop/10x10/gravity/center";
        String orginalpic = CommonUtils.getImageUrl(rowsBean.getIcon(), 330, 189, 189);
        CommonUtils.loadImage(context, orginalpic, url, holder.image);
        // 当前价格
        holder.discountPrice.setText("￥" + rowsBean.getPrice());
        // 原价
        holder.originalPrice.setText("￥" + rowsBean.getItemPrice());

        //商品数量
        if (holder.textWatcher != null) {
            // A recycled holder still carries the watcher from its previous row, and that watcher
            // captured the old row. Removing it first keeps the setText below from clamping or
            // writing into the wrong row.
            holder.numberEdit.removeTextChangedListener(holder.textWatcher);
        }
        // Cancels a delayed check left over from the previous binding, which would otherwise read
        // this row's text against the old row's limits.
        if (holder.pendingRunnable != null) {
            handler.removeCallbacks(holder.pendingRunnable);
        }
        // Set while no watcher is attached, so loading the stored number does not start
        // validation.
        holder.numberEdit.setText(rowsBean.getNum());

        if (isSelect){
            holder.selectIcon.setImageResource(R.drawable.xuanzhong);
        }else{
            holder.selectIcon.setImageResource(R.drawable.gouwuche_unselect_bg);
        }

        // 刷新换购总数
        updateTotal(rows);

        // 设置是否选中商品
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the isSelect value captured at bind time. notifyDataSetChanged rebinds the
                // row, so the next click sees the new value.
                rowsBean.setIsSelect(!isSelect);
                notifyDataSetChanged();
                // Recomputes the total from every row's selection state after the toggle.
                updateTotal(rows);
            }
        });

        // 监听商品数量输入
        TextWatcher textWatcher = new TextWatcher() {

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field's full current text rather than the changed span.
                String countStr = holder.numberEdit.getText().toString();
                // Re-reads the shared splitType and itemLength from this row, since other rows may
                // have changed them since binding.
                splitType = rowsBean.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                String length = rowsBean.getLength();
                if (!TextUtils.isEmpty(length)) {
                    itemLength = Double.parseDouble(length);
                }
                // Empty or non-numeric text is left alone here. The delayed check also skips empty
                // text, and its parse error is caught and printed.
                if (!TextUtils.isEmpty(countStr)) {
                    int typedCount;
                    try {
                        typedCount = Integer.parseInt(countStr);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Counts of zero or below pass through unchanged at this stage.
                    if (typedCount > 0) {
                        // 货品限购
                        if (maxNum == 0) {
                            // 店铺限购
                            if (disMaxNum != 0) {
                                // With no item limit, the cap is the smaller of the shop limit and
                                // stock. For example, disMaxNum 10 and stock 6 give a cap of 6.
                                int max = disMaxNum;
                                if (disMaxNum >= stock) {
                                    max = stock;
                                }
                                // Typing 8 against a cap of 6 with split type "3" gives
                                // adjustBy(6) = 5, which goes into the row and the field, and the
                                // plus button is disabled.
                                if (typedCount > max){
                                    int adjustedCount = adjustBy(max,category,splitType);
                                    rowsBean.setNum(adjustedCount + "");
                                    setNumForView(adjustedCount, false,this);
                                }
                            } else {
                                // With neither limit set, stock alone is the cap.
                                if (typedCount > stock){
                                   int adjustedCount = adjustBy(stock,category,splitType);
                                   rowsBean.setNum(adjustedCount + "");
                                   setNumForView(adjustedCount,false,this);
                                }
                            }
                        }else{
                            // 店铺限购
                            if (disMaxNum != 0) {
                                // With both limits set, the cap is the smaller of the two. Stock
                                // is not compared in this branch.
                                int max = disMaxNum;
                                if (disMaxNum >= maxNum) {
                                    max = maxNum;
                                }
                                if (typedCount > max){
                                    int adjustedCount = adjustBy(max,category,splitType);
                                    rowsBean.setNum(adjustedCount + "");
                                    setNumForView(adjustedCount, false,this);
                                }
                            } else {
                                // With only an item limit, maxNum is the cap.
                                if (typedCount > maxNum){
                                    int adjustedCount = adjustBy(maxNum,category,splitType);
                                    rowsBean.setNum(adjustedCount + "");
                                    setNumForView(adjustedCount,false,this);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each keystroke cancels the previous pending check, so only the text left after
                // one second without typing is checked.
                if (holder.pendingRunnable != null) {
                    handler.removeCallbacks(holder.pendingRunnable);
                }

                splitType = rowsBean.getSplitType();
                if (splitType == null) {
                    splitType = "";
                }
                String length = rowsBean.getLength();
                if (!TextUtils.isEmpty(length)) {
                    itemLength = Double.parseDouble(length);
                }

                // Captured so the delayed code can detach and reattach this same watcher while it
                // rewrites the field.
                final TextWatcher textWatcher = this;
                holder.pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The catch covers parse failures such as text too large for an int, which
                        // leaves the field as typed.
                        try {
                            splitType = rowsBean.getSplitType();
                            if (splitType == null) {
                                splitType = "";
                            }
                            String length = rowsBean.getLength();
                            if (!TextUtils.isEmpty(length)) {
                                itemLength = Double.parseDouble(length);
                            }
                            String countStr = holder.numberEdit.getText().toString();
                            if (!TextUtils.isEmpty(countStr)) {
                                // Counts of zero or below are ignored, so such text stays in the
                                // field.
                                int count = Integer.parseInt(countStr);

                                if (count > 0) {
                                    // 布料
                                    if (category.equals("1")) {
                                        // 2米倍数
                                        if (splitType.equals("2")) {
                                            checkMultipleRule(count,category,splitType);
                                            // Rounds up to the next even number. 7 gives s = 4 and
                                            // a count of 8, while 8 stays 8.
                                            int s = count % 2 == 0 ? count / 2 : count / 2 + 1;
                                            int roundedCount = s * 2;
                                            updateNumByQuery(roundedCount,textWatcher);
                                        } else if (splitType.equals("3")) {      //5米倍数
                                            checkMultipleRule(count,category,splitType);
                                            // Rounds up to a multiple of 5. 12 gives 12 / 5 = 2,
                                            // and the nonzero remainder makes s = 3, so the count
                                            // becomes 15.
                                            int s = count % 5 == 0 ? count / 5 : count / 5 + 1;
                                            int roundedCount = s * 5;
                                            updateNumByQuery(roundedCount,textWatcher);
                                        }else if (splitType.equals("4")) {   //按长度校验
                                            checkMultipleRule(count,category,splitType);
                                            // When the helper reports the length as unsupported,
                                            // one is added and the result goes straight to the
                                            // limit check without being tested again.
                                            if (CommonRedirectUtils.isUnsupportedLength(count,itemLength)){
                                                count = count + 1;
                                                updateNumByQuery(count, textWatcher);
                                            }else{
                                                updateNumByQuery(count, textWatcher);
                                            }
                                        }else{ // 默认为1的倍数
                                            // Split types other than "2", "3" and "4" keep the
                                            // typed count and only apply the limits.
                                            updateNumByQuery(count, textWatcher);
                                        }
                                    }else{
                                        updateNumByQuery(count, textWatcher);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // 延迟1秒，如果不再输入字符，就执行run方法
                handler.postDelayed(holder.pendingRunnable, 1000);
            }

            // 二次根据购买数量与库存校验数量
            private void updateNumByQuery(int count, TextWatcher watcher) {
                // Uses the same cap selection as onTextChanged. A count within the cap is stored
                // as given and the plus button is enabled. A count above the cap is replaced by
                // adjustBy(cap) and the plus button is disabled.
                if (maxNum == 0) {
                    if (disMaxNum != 0) {
                        int max = disMaxNum;
                        if (disMaxNum >= stock) {
                            max = stock;
                        }
                        // For example, a rounded count of 8 against a cap of 6 with split type "2"
                        // becomes 6.
                        if (count > max){
                            int adjustedCount = adjustBy(max,category,splitType);
                            rowsBean.setNum(adjustedCount + "");
                            setNumForView(adjustedCount, false,watcher);
                        }else {
                            // The row only gets the rounded or length-bumped value at this point.
                            // onTextChanged stored nothing for counts that were within the cap.
                            rowsBean.setNum(count + "");
                            setNumForView(count, true,watcher);
                        }

                    } else {
                        if (count > stock){
                            int adjustedCount = adjustBy(stock,category,splitType);
                            rowsBean.setNum(adjustedCount + "");
                            setNumForView(adjustedCount,false,watcher);
                        }else{
                            rowsBean.setNum(count + "");
                            setNumForView(count, true,watcher);
                        }
                    }
                }else{
                    if (disMaxNum != 0) {
                        int max = disMaxNum;
                        if (disMaxNum >= maxNum) {
                            max = maxNum;
                        }
                        if (count > max){
                            int adjustedCount = adjustBy(max,category,splitType);
                            rowsBean.setNum(adjustedCount + "");
                            setNumForView(adjustedCount, false,watcher);
                        }else {
                            rowsBean.setNum(count + "");
                            setNumForView(count, true,watcher);
                        }
                    } else {
                        if (count > maxNum){
                            int adjustedCount = adjustBy(maxNum,category,splitType);
                            rowsBean.setNum(adjustedCount + "");
                            setNumForView(adjustedCount,false,watcher);
                        }else{
                            rowsBean.setNum(count + "");
                            setNumForView(count, true,watcher);
                        }
                    }
                }
            }

            // 更新数量输入框及加减按钮状态
            private void setNumForView(int num, boolean legal, TextWatcher watcher) {
                // The watcher is detached while the text is replaced so that setText does not call
                // back into it and recurse. The cursor is then moved to the end and the watcher is
                // reattached.
                try {
                    holder.numberEdit.removeTextChangedListener(watcher);
                    holder.numberEdit.setText(num+ "");
                    holder.numberEdit.setSelection((num+ "").length());
                    holder.numberEdit.addTextChangedListener(watcher);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When legal is false, the value was capped, so the plus button is greyed out and
                // made unclickable.
                if (!legal){
                    holder.addButton.setImageResource(R.drawable.img_no_activate_jia);
                    holder.addButton.setClickable(false);
                }else{
                    holder.addButton.setImageResource(R.drawable.img_activate_jia);
                    holder.addButton.setClickable(true);
                }
                // The minus button is always re-enabled, because any value written here is a
                // positive number.
                holder.subtractButton.setImageResource(R.drawable.img_activate_jian);
                holder.subtractButton.setClickable(true);
                // Every path that writes a number refreshes the total.
                updateTotal(rows);
            }

        };
        holder.numberEdit.addTextChangedListener(textWatcher);
        // Kept on the holder so the next bind of this holder can remove it.
        holder.textWatcher = textWatcher;

        // 增加商品数量
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field counts as 0, so the first plus click from blank starts at 0 plus
                // the step.
                String countStr = holder.numberEdit.getText().toString().trim();
                int num = 0;
                if (TextUtils.isEmpty(countStr)) {
                    num = 0;
                } else {
                    num = Integer.parseInt(countStr);
                }
                // 商品类型
                splitType = rowsBean.getSplitType();

                if (splitType == null){
                    splitType = "";
                }
                // 布料
                if (category.equals("1")) {
                    // 根据连带销售
                    if (splitType.equals("2")) { //2米倍数
                        // The plus step is 2 for split type "2" and 5 for "3". Every other case
                        // steps by 1, and the length rule for "4" is applied later inside
                        // applyAdjustNumForCount2.
                        applyAdjustNumForCount3(num, maxNum, stock, rowsBean, holder,2,splitType,category,disMaxNum);

                    } else if (splitType.equals("3")) { //5米倍数
                        applyAdjustNumForCount3(num, maxNum, stock, rowsBean, holder,5,splitType,category,disMaxNum);

                    } else if (splitType.equals("4")) { // 按长度校验
                        applyAdjustNumForCount3(num, maxNum, stock, rowsBean, holder,1,splitType,category,disMaxNum);
                    }else{
                        applyAdjustNumForCount3(num, maxNum, stock, rowsBean, holder,1,splitType,category,disMaxNum);
                    }
                }else{ // 配件类商品
                    applyAdjustNumForCount3(num, maxNum, stock, rowsBean, holder,1,splitType,category,disMaxNum);
                }
                // Refreshes the total after the row's number has changed.
                updateTotal(rows);
            }
        });

        // 减少商品数量
        holder.subtractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 0, which takes the lower-bound branch of
                // applyAdjustNumForCount and resets the field to 1.
                String countStr = holder.numberEdit.getText().toString().trim();
                int num = 0;
                if (TextUtils.isEmpty(countStr)) {
                    num = 0;
                } else {
                    num = Integer.parseInt(countStr);
                }
                // 商品类型
                splitType = rowsBean.getSplitType();

                if (splitType == null){
                    splitType = "";
                }
                // 布料
                if (category.equals("1")) {
                    // 根据连带销售
                    if (splitType.equals("2")) {//2米倍数
                        // The minus step matches the plus step for each split type, so pressing
                        // plus then minus returns to the same value unless a cap or the length
                        // rule adjusted it.
                        applyAdjustNumForCount(num,splitType, rowsBean, holder,2);
                    } else if (splitType.equals("3")) { //5米倍数
                        applyAdjustNumForCount(num,splitType, rowsBean, holder,5);

                    } else if (splitType.equals("4")) { // 按长度校验
                        applyAdjustNumForCount(num,splitType, rowsBean, holder,1);
                    }else{
                        applyAdjustNumForCount(num,splitType, rowsBean, holder,1);
                    }
                } else{ // 配件
                    applyAdjustNumForCount(num,splitType, rowsBean, holder,1);
                }
                // Refreshes the total after the decrease.
                updateTotal(rows);
            }
        });

        // Replaced on every bind. Each replacement hands over the same rows field, so the last
        // bound listener still sees all rows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckoutListener != null){
                    onCheckoutListener.onCheckout(rows);
                }
            }
        });

    }

    // 刷新商品总数
    private void updateTotal(List<ShoppingPromotionReq.DatasBean.RowsBean> rows) {
        // Adds the num of every selected row. For example, selected rows with 2 and 5 give a total
        // of 7. num must be a numeric string, and an empty or null list gives 0.
        int total = 0;
        if (rows != null && rows.size() != 0) {
            for (int i = 0; i < rows.size(); i++) {
                ShoppingPromotionReq.DatasBean.RowsBean rowsBean = rows.get(i);
                boolean isSelect = rowsBean.getIsSelect();
                if (isSelect) {
                    int number = Integer.parseInt(rowsBean.getNum());
                    total = total + number;
                }
            }
        }
        goodssum.setText("已换购 " + total + " 件");
    }

    /**
     * ================ 连带销售购买方式 =====================
     */
    private void applyAdjustNumForCount3(int count, int maxNum, int stock, ShoppingPromotionReq.DatasBean.RowsBean rowsBean, ViewHolder holder, int splitNum, String splitType, String category,int disMaxNum) {
        // Loads this row's length, then picks the cap the same way the typing path does. It passes
        // isStock true when no item limit is set, so that the toast names the right kind of
        // maximum.
        String length = rowsBean.getLength();
        if (!TextUtils.isEmpty(length)) {
            itemLength = Double.parseDouble(length);
        }
        if (maxNum == 0) { // 货品限购
            if (disMaxNum != 0) {
                int max = disMaxNum;
                if (disMaxNum >= stock) {
                    max = stock;
                }
                applyAdjustNumForCount2(count, max,rowsBean,holder,splitNum, splitType,category,true);
            } else {
                applyAdjustNumForCount2(count, stock,rowsBean,holder,splitNum, splitType,category,true);
            }
        } else {
            // 店铺限购
            if (disMaxNum != 0) {
                int max = disMaxNum;
                if (disMaxNum >= maxNum) {
                    max = maxNum;
                }
                applyAdjustNumForCount2(count, max,rowsBean,holder,splitNum, splitType,category,false);
            } else {
                applyAdjustNumForCount2(count, maxNum,rowsBean,holder,splitNum, splitType,category,false);
            }
        }
    }

    /**
     * The stock parameter here is the cap chosen by the caller, not necessarily the real stock.
     * Below the cap, the count is raised by one step. At or above the cap, it snaps to
     * adjustBy(cap).
     */
    private void applyAdjustNumForCount2(int count, int stock, ShoppingPromotionReq.DatasBean.RowsBean rowsBean, ViewHolder holder, int splitNum, String splitType,String category,boolean isStock) {
        // The step is added only if the result fits under the cap. For example, count 4 with cap 5
        // and step 2 would give 6, so the count stays 4, but count 4 with cap 6 moves to 6. The
        // next click then finds 6 not below 6 and takes the else branch.
        if (count < stock) {
            // 按倍数递增，超出上限时保持原数量
            int increased = count + splitNum;
            if (increased <= stock) {
                count = increased;
            }
            if (splitType.equals("4")) { // 按长度校验
                // For split type "4", one more is added when the helper reports the stepped count
                // as unsupported.
                if (CommonRedirectUtils.isUnsupportedLength(count,itemLength)) {
                    count = count + 1;
                }
            }
            rowsBean.setNum(count + "");
            // The watcher is still attached here, so this setText also runs onTextChanged and
            // schedules the delayed check for the new value.
            holder.numberEdit.setText(count + "");
            // 设置将光标移动到文本最后
            holder.numberEdit.setSelection((count + "").length());

            holder.subtractButton.setImageResource(R.drawable.img_activate_jian);
            holder.subtractButton.setClickable(true);
            holder.addButton.setImageResource(R.drawable.img_activate_jia);
            holder.addButton.setClickable(true);

        } else {
           // For example, a cap of 7 with split type "2" snaps the count down to 6 and disables
           // the plus button.
           int adjustedCount = adjustBy(stock,category,splitType);
            rowsBean.setNum(adjustedCount + "");
            holder.numberEdit.setText(adjustedCount + "");
            holder.numberEdit.setSelection((adjustedCount + "").length());
            holder.addButton.setImageResource(R.drawable.img_no_activate_jia);
            holder.addButton.setClickable(false);
            // isStock picks which limit message is shown.
            if (isStock){
                CommonUtils.showToast(context,"已达到最大数量");
            }else{
                CommonUtils.showToast(context,"已达到最大限购数");
            }
        }
    }

    /**
     * For category "1", this rounds a cap down to the split type's step. For example, 7 with split
     * type "2" gives 6, and 13 with split type "3" gives 10. A cap smaller than the step gives 0,
     * as 1 with split type "2" shows. Other categories return the cap unchanged.
     */
    private int adjustBy(int maxNum,String category,String splitType){
        if (category.equals("1")){
            int num = 0;
            if (splitType.equals("2")) { // 2米倍数
                num = maxNum / 2 * 2;
            }else if (splitType.equals("3")) {    // 5米倍数
                num = maxNum / 5 * 5;
            }else if (splitType.equals("4")) { // 按长度校验
                    // When the length rule rejects the cap, it is rounded down to an even number.
                    // Otherwise it is kept as is.
                    if (CommonRedirectUtils.isUnsupportedLength(maxNum,itemLength)){
                        num = maxNum / 2 * 2;
                    }else{
                        num = maxNum;
                    }
            }else{
                num = maxNum;
            }
            return num;
        }else{
            return maxNum;
        }
    }


    /**
     * ================ 连带销售购买方式 =====================
     */
    private void applyAdjustNumForCount(int count, String splitType, ShoppingPromotionReq.DatasBean.RowsBean rowsBean, ViewHolder holder,int splitNum) {
        // Loads this row's length so the length rule below compares against this row.
        String length = rowsBean.getLength();
        if (!TextUtils.isEmpty(length)) {
            itemLength = Double.parseDouble(length);
        }
        // Subtracts the step and never goes below 1. For example, 10 with step 5 gives 5, and 6
        // with step 5 gives 1.
        if (count > 1) {
            count = count - splitNum;
            if (count <= 0) {
                count = 1;
            }
            // For split type "4", one more is taken off when the length is unsupported, unless
            // that would reach zero.
            if (splitType.equals("4")) { // 按长度校验
                if (CommonRedirectUtils.isUnsupportedLength(count,itemLength)) {
                    if (count - 1 != 0) {
                        count = count - 1;
                    }
                }
            }
            rowsBean.setNum(count + "");

            // This setText also triggers the attached watcher and its delayed check.
            try {
                holder.numberEdit.setText(count + "");
                holder.numberEdit.setSelection((count + "").length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.subtractButton.setImageResource(R.drawable.img_activate_jian);
            holder.subtractButton.setClickable(true);
            holder.addButton.setImageResource(R.drawable.img_activate_jia);
            holder.addButton.setClickable(true);
        } else {
            // A count of 1 or less, including an empty field read as 0, is forced to 1. A toast is
            // shown and the minus button is disabled until a later update re-enables it.
            holder.numberEdit.setText("1");
            CommonUtils.showToast(context, "数量不能少于1");
            rowsBean.setNum(1 + "");
            holder.subtractButton.setImageResource(R.drawable.img_no_activate_jian);
            holder.subtractButton.setClickable(false);
        }
    }


    // 对外暴露点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Stores the listener for item clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private OnCheckoutListener onCheckoutListener;

    /**
     * Receives the adapter's own rows list with each row's current selection and num.
     */
    public interface OnCheckoutListener {
        void onCheckout(List<ShoppingPromotionReq.DatasBean.RowsBean> rows);
    }

    public void setOnCheckoutListener(OnCheckoutListener listener) {
        this.onCheckoutListener = listener;
    }

    /**
     * Besides the views, the holder keeps the watcher and delayed check from its latest bind, so
     * that rebinding can detach them before loading another row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView selectIcon;
        public ImageView subtractButton,addButton;
        public TextView originalPrice;
        public TextView discountPrice;

        public EditText numberEdit;
        public TextView titleText;
        TextWatcher textWatcher;
        Runnable pendingRunnable;

        /**
         * Looks up each view in the row layout once, when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_img_view);
            selectIcon = itemView.findViewById(R.id.iv_select);

            subtractButton = itemView.findViewById(R.id.iv_edit_subtract);
            titleText = itemView.findViewById(R.id.text_commodity_title);
            originalPrice = itemView.findViewById(R.id.tv_origh_price);
            discountPrice = itemView.findViewById(R.id.tv_discounts_price);
            addButton = itemView.findViewById(R.id.iv_edit_add);
            numberEdit = itemView.findViewById(R.id.tv_edit_buy_number);
        }
    }

}
