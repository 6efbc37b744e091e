/*
 * Builds a list of product rows from the given products and the caller's selections, and lets the
 * user change the quantity on each row. The constructor keeps only beans whose items have a
 * nonzero selection, storing each bean and its matching selection at the same index and seeding
 * buyCounts from the selection totals. Binding fills each row from its bean's items and wires
 * minus/plus buttons, a text watcher and, for multi-spec items in buyMode "0", a nested
 * SpecAdapter. Each change updates buyCounts or spec counts, then syncSelectTotals copies totals
 * into the item beans. getSelectedSkus writes those counts back into the caller's selections list,
 * which SelectionListener receives from the text watcher and the nested spec callback; products,
 * matchedSelections and buyCounts must stay index-aligned for all of this to work.
 */
package com.veltetra.h5.pintuan.adapter;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.pintuan.bean.SelectItemNumReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecAdapter extends RecyclerView.Adapter<ProductSpecAdapter.ItemViewHolder> {

    /**
     * Rows shown by the adapter. A bean is appended once per matching (item, selection) pair, so
     * the same bean can appear on several rows.
     */
    private List<PintuanProductReq.DatasBean.ProductItemsBeanX> products = new ArrayList<>();
    Context context;
    private int activityType = -1;//2：拼单商品

    /**
     * Per-row quantity, indexed like products. The count helpers return a replacement array that
     * is assigned back here, and getSelectedSkus and syncSelectTotals read it by row index.
     */
    int[] buyCounts;
    String buyMode;
    /**
     * The caller's list. getSelectedSkus updates its entries in place and returns this same list.
     */
    private List<SelectItemNumReq> selections;
    private int pageType;

    /**
     * Selection matched to each row, at the same index as products. Binding reads its sku id and
     * buy numbers by row position.
     */
    private List<SelectItemNumReq> matchedSelections = new ArrayList<>();

    /**
     * Scratch values that are overwritten on every bind and in every click or text handler. Each
     * handler reloads them from its own item before calling the count helpers.
     */
    String splitType;
    double skuLength;
    //编辑框输入后延迟处理
    Handler handler = new Handler();
    /**
     * Single debounce slot shared by all rows, so a new edit in any row cancels an update still
     * pending from another row. The handler has no Looper argument and posts to the thread that
     * built the adapter.
     */
    Runnable pendingTask;

    SelectionListener listener = null;

    /**
     * Only the parameters are stored directly; the rows come from filtering. Example: bean A with
     * items s1 and s2, and selections [s2 total 3, s9 total 5, s1 total 0], gives products [A],
     * matchedSelections [s2's req] and buyCounts [3]. s9 matches no item, and s1 is dropped for
     * its zero total.
     */
    public ProductSpecAdapter(Context context, List<PintuanProductReq.DatasBean.ProductItemsBeanX> products, List<SelectItemNumReq> selections, int activityType, int pageType, String buyMode) {

        this.context = context;
        this.activityType = activityType;
        this.pageType = pageType;
        this.buyMode = buyMode;
        this.selections = selections;

        if (products!=null && products.size() != 0){
            PintuanProductReq.DatasBean.ProductItemsBeanX bean;
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> productItems;
            String skuId ;//商品id
            for (int i=0;i<products.size();i++){
                bean = products.get(i);
                productItems = bean.getProductItems();
                if (productItems!=null && productItems.size() != 0){
                    for (int j = 0;j<productItems.size();j++){
                        skuId = productItems.get(j).getId();//商品id
                        if (selections != null && selections.size() !=0){
                              for (int k = 0;k<selections.size();k++){
                                  SelectItemNumReq req = selections.get(k);
                                  int selectTotalNum = req.getSelectTotalNum();
                                  // req.getSkuId() is dereferenced here, so every selection must
                                  // carry a non-null sku id.
                                  if (req.getSkuId().equals(skuId) && selectTotalNum != 0 ){
                                      this.products.add(bean);
                                      this.matchedSelections.add(req);
                                  }
                              }
                        }
                    }
                }
            }
        }

        if (this.products != null && this.products.size() != 0){
            // Sized from the filtered rows, so there is one slot per matched pair. With no rows,
            // buyCounts stays null.
            buyCounts = new int[this.products.size()];
            if (this.matchedSelections != null && this.matchedSelections.size() != 0){
                for (int i=0;i<this.matchedSelections.size();i++){
                    buyCounts[i] = this.matchedSelections.get(i).getSelectTotalNum();
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_new_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool, so each row keeps its own views. The
        // listeners below are added rather than replaced; addTextChangedListener appends, so
        // reusing a holder would stack watchers.
        holder.setIsRecyclable(false);//禁止回收复用
        if (products != null && products.size() != 0){
            final PintuanProductReq.DatasBean.ProductItemsBeanX bean = products.get(position);
            final List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> productItems = bean.getProductItems();

            String databaseName = bean.getDatabaseName();

            if (productItems != null && productItems.size() != 0){

                // Every item of the row's bean writes into the same holder views, so for
                // unconditional setters the last item's values are what stay on screen.
                for(int i = 0;i<productItems.size();i++) {
                    final PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productGroup = productItems.get(i);
                    final List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItems = productGroup.getSpecItems();

                    String itemPrice = productGroup.getItemPrice();
                    String marketPrice = productGroup.getMarketPrice();
                    String itemName = productGroup.getItemName();
                    String pindanPrice = productGroup.getPindanPrice();
                    int groupCount  = productGroup.getSpecCount();
                    // maxNum must be an integer string, because parseInt throws on anything else,
                    // including null.
                    final int maxNum = Integer.parseInt(productGroup.getMaxNum());
                    final int stock = productGroup.getStock();
                    final String category = productGroup.getCategory();
                    // Written to the shared fields, so the nested adapter setup below and the
                    // helpers see this item's values.
                    splitType = productGroup.getSplitType();
                    skuLength = productGroup.getSkuLength();
                    final int isLimit = productGroup.getIsLimit();
                    String isShowStock = productGroup.getIsShowStock();//是否显示库存
                    double lengthNum = productGroup.getLengthNum();
                    final String unit = productGroup.getUnit();
                    String icon = productGroup.getIcon();
                    String skuId = productGroup.getId();//商品skuid

                    if (splitType == null) {
                        splitType = "";
                    }

                    String smallImage = "https://cdn.example" + icon + "?imageView2/1/w/20/h/20";
                    String bigImage = CommonUtils.getImageUrl(icon, 330, 150, 150);
                    CommonUtils.loadImage(context,bigImage,smallImage, holder.image);

                    holder.stockText.setText("库存" + stock);
                    //购买选择的数据
                    String selectSkuId = matchedSelections.get(position).getSkuId();
                    // The row's matched selection decides which item sets the unit price. Only the
                    // item whose id equals it writes the pindan price (activityType 2) or
                    // otherwise the item price.
                    if (!TextUtils.isEmpty(selectSkuId)){
                        if (selectSkuId .equals(skuId)){
                            if (activityType == 2){//拼单
                                holder.soldPrice.setText("￥"+ pindanPrice + "/");
                            }else {
                                holder.soldPrice.setText("￥"+ itemPrice + "/");
                            }

                        }

                    }

                    // The field shows the row's count, not the item's, so all items of a row share
                    // one input.
                    holder.countInput.setText(buyCounts[position] +"");//编辑框内容

                    // Stock labels follow a precedence. Any "0" in isShowStock hides them all;
                    // otherwise length-limit mode shows only the remaining length; otherwise both
                    // stock labels are shown.
                    if (isShowStock.contains("0")){//不显示库存
                        holder.numText.setVisibility(View.GONE);
                        holder.stockNumText.setVisibility(View.GONE);
                        holder.stockText.setVisibility(View.GONE);
                        holder.supplyText.setVisibility(View.GONE);
                    }else if (isLimit == 1){//限米数模式
                        holder.stockText.setVisibility(View.GONE);
                        holder.stockNumText.setVisibility(View.GONE);
                        holder.supplyText.setVisibility(View.GONE);
                        if (specItems!=null && specItems.size()>1){
                            holder.numText.setVisibility(View.VISIBLE);
                            // getLowestPrice returns the summed selected length, so the label
                            // shows lengthNum minus that sum, floored at 0. Example: lengthNum 50
                            // with specs selected 2 × 10 and 1 × 5 gives 50 − 25 = 25.
                            holder.numText.setText("剩余米数" + CommonUtils.formatNumber(lengthNum - getLowestPrice(specItems)>=0 ? lengthNum - getLowestPrice(specItems) : 0) + unit);
                        }else {
                            holder.numText.setVisibility(View.GONE);
                        }

                    }else {
                        holder.numText.setVisibility(View.GONE);
                        holder.stockNumText.setVisibility(View.VISIBLE);
                        holder.stockNumText.setText("库存" + stock);
                        holder.stockText.setText("库存" + stock);
                        holder.stockText.setVisibility(View.VISIBLE);
                        holder.supplyText.setVisibility(View.GONE);
                    }
                    //多规格时显示规格列表
                    if (specItems != null && specItems.size() != 0 && groupCount > 1 && buyMode.equals("0")) {

                        // Only specs with a nonzero buy count go into the nested list. Example:
                        // buy numbers [0, 2, 1] put specs 1 and 2 into selectedSpecs. specItems
                        // must be at least as long as the buy-number array.
                        final int[] selectItemNums = matchedSelections.get(position).getBuyNum();
                        final List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> selectedSpecs = new ArrayList<>();

                        for (int j = 0; j < selectItemNums.length; j++) {
                            if (selectItemNums[j] != 0) {//如果某个规则的购买数量不为0
                                selectedSpecs.add(specItems.get(j));
                            }
                        }

                        holder.specList.setVisibility(View.VISIBLE);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                        holder.specList.setLayoutManager(layoutManager);
                        final SpecAdapter specAdapter = new SpecAdapter(context);
                        specAdapter.setSpecData(selectedSpecs, splitType, category, skuLength, isLimit, lengthNum, holder.numText, unit, isShowStock, pageType);
                        holder.specList.setAdapter(specAdapter);

                        specAdapter.setOnSelectedNumChangeListener(new SpecAdapter.OnSelectedNumChangeListener() {
                            @Override
                            public void onSelectedNumChanged(int[] selectedNums) {
                                // selectedNums is indexed like selectedSpecs. Counts are copied
                                // onto the selected specs, then onto the full specItems by
                                // matching id, so unselected specs keep their previous count and
                                // still enter the total. Example: specs [a, b, c] with b and c
                                // selected and new counts [3, 0] gives b = 3, c = 0, and total =
                                // a's count + 3.
                                int totalNum = 0;

                                if (selectedSpecs != null && selectedSpecs.size() != 0) {
                                    for (int j = 0; j < selectedSpecs.size(); j++) {
                                        selectedSpecs.get(j).setSelectItemNum(selectedNums[j]);
                                    }
                                }
                                if (specItems != null && specItems.size() != 0) {
                                    for (int j = 0; j < specItems.size(); j++) {
                                        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean bean = specItems.get(j);//全部规则

                                        for (int k = 0; k < selectedSpecs.size(); k++) {
                                            PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean selectedSpec = selectedSpecs.get(k);//选中规则

                                            if (bean.getId().equals(selectedSpec.getId())) {
                                                bean.setSelectItemNum(selectedSpec.getSelectItemNum());//刷新
                                            }

                                        }
                                        totalNum += bean.getSelectItemNum();
                                    }
                                }
                                productGroup.setSpecItems(specItems);
                                productGroup.setSelectTotalNum(totalNum);//总数量
                                if (listener != null) {
                                    // Passes the caller's selections after getSelectedSkus has
                                    // rebuilt them from the spec counts just stored.
                                    listener.onSelectionChanged(getSelectedSkus());//修改和选中数据
                                }
                            }
                        });
                        // In the multi-spec case, the nested list replaces the row's own quantity
                        // controls and stock label.
                        holder.stockText.setVisibility(View.GONE);

                        //隐藏数量控制
                        holder.mainLayout.setVisibility(View.GONE);
                    } else {
                        // This branch runs after the stock-visibility block, so here stockText
                        // ends up visible whatever that block decided.
                        holder.specList.setVisibility(View.GONE);
                        holder.stockNumText.setVisibility(View.GONE);
                        holder.mainLayout.setVisibility(View.VISIBLE);
                        holder.stockText.setVisibility(View.VISIBLE);
                    }


                    // Both prices must parse as numbers. The struck-through market price shows
                    // only when the item price is lower. Example: item 80 and market 100 show ￥100
                    // struck through.
                    if (Double.parseDouble(itemPrice)  >= Double.parseDouble(marketPrice))
                        holder.discountPrice.setVisibility(View.GONE);
                    else {
                        holder.discountPrice.setVisibility(View.VISIBLE);
                        holder.discountPrice.setPaintFlags(holder.discountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.discountPrice.setText("￥" + marketPrice);
                    }

                    //商品数量控制
                    if (stock == 0 ){
                        // Out-of-stock rows get both buttons in the inactive image and set
                        // non-clickable. With stock, the minus button's image and clickability
                        // follow whether the row's count is zero.
                        holder.minusButton.setImageResource(R.drawable.img_no_activate_jian);
                        holder.plusButton.setImageResource(R.drawable.img_no_activate_jia);

                        holder.minusButton.setClickable(false);
                        holder.plusButton.setClickable(false);
                    }else {
                        if (buyCounts[position] == 0){
                            holder.minusButton.setImageResource(R.drawable.img_no_activate_jian);
                            holder.minusButton.setClickable(false);
                        }else {
                            holder.minusButton.setImageResource(R.drawable.img_activate_jian);
                            holder.minusButton.setClickable(true);
                        }
                    }

                    // buyMode "1" titles the row with the database name and describes the first
                    // spec that has a nonzero buy number. Any other mode uses the item name and
                    // unit.
                    if (!TextUtils.isEmpty(buyMode) && buyMode.equals("1")){
                        holder.materialText.setVisibility(View.VISIBLE);
                        holder.title.setText(databaseName);
                        if (matchedSelections != null && matchedSelections.size() !=0){
                            SelectItemNumReq req = matchedSelections.get(position);
                            int selectTotalNum = req.getSelectTotalNum();
                            // Here the row's selection is matched on the item's getId, as
                            // elsewhere.
                            if (skuId.equals(req.getSkuId()) && selectTotalNum != 0) {//数量不为零
                                // Because of the break, only the first nonzero entry is used.
                                // Example: buy numbers [0, 2, 4] show spec 1's name, price and
                                // stock. The entries index into specItems, which must cover them.
                                int[] buyNum = req.getBuyNum();
                                String skuWorkmanship = productGroup.getSku_workmanship();
                                String skuMaterial = productGroup.getSku_material();

                                if (buyNum!=null && buyNum.length!=0){
                                    for (int i1 = 0;i1<buyNum.length;i1++){
                                        if (buyNum[i1] != 0){//不为零
                                            String specName = specItems.get(i1).getSpecName();
                                            String specPrice = specItems.get(i1).getSpecPrice();//根据规格获取的商品单价
                                            String pdanPrice = specItems.get(i1).getPindanPrice();//根据规格获取的商品单价
                                            int specStock = specItems.get(i1).getStock();//根据规格获取的商品库存
                                            // category "1" shows workmanship, material and spec
                                            // name together; other categories show just the item
                                            // name.
                                            if (category.equals("1")) {
                                                holder.materialText.setText(skuWorkmanship + skuMaterial + "," +specName);
                                            }else {
                                                holder.materialText.setText(itemName);
                                            }
                                            holder.unitText.setText(specName);
                                            if (activityType==2){
                                                holder.soldPrice.setText("￥"+ pdanPrice + "/");
                                            }else {
                                                holder.soldPrice.setText("￥"+ specPrice + "/");
                                            }
                                            holder.stockText.setText("库存" + specStock);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }else {
                        holder.materialText.setVisibility(View.GONE);
                        holder.title.setText(itemName);
                        holder.unitText.setText(productGroup.getUnit());
                    }

                    //减
                    holder.minusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The shared splitType may have been overwritten by a later bind or by
                            // another row's handler, so the click reloads its own item's value
                            // first.
                            splitType = productGroup.getSplitType();
                            if (splitType == null) {
                                splitType = "";
                            }
                            // The helper returns the array that replaces buyCounts.
                            // syncSelectTotals then copies the row counts into every single-spec
                            // item; the listener is not called from this handler.
                            buyCounts = CommonRedirectUtils.decreaseCount(context,buyCounts,category,splitType,position,stock, skuLength,"",holder.minusButton,holder.plusButton,holder.countInput,null);
                            syncSelectTotals(buyCounts);//刷新商品中保存的选中总数
                        }
                    });


                    //加
                    holder.plusButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            splitType = productGroup.getSplitType();
                            if (splitType == null) {
                                splitType = "";
                            }

                            // maxNum and stock were captured from this item at bind time, so the
                            // limits stay fixed until the row is bound again.
                            buyCounts = CommonRedirectUtils.increaseCount(context,buyCounts,category,splitType,maxNum, position,stock, skuLength,"",holder.minusButton,holder.plusButton,holder.countInput,null);
                            syncSelectTotals(buyCounts);//刷新商品中保存的选中总数
                        }
                    });

                    //编辑框修改
                    if (i == productItems.size() - 1) {
                        // Only the last item adds a watcher, so each row has one watcher, and it
                        // is bound to that last item's limits.
                        holder.countInput.addTextChangedListener(new CountTextWatcher(this,holder,productGroup,position,maxNum, stock, category));
                    }

                    // Gaining focus clears a zero count so typing starts from an empty field.
                    // Losing focus rewrites the field from buyCounts. Each setText also fires the
                    // row's watcher.
                    holder.countInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                if (buyCounts[position] == 0) {
                                    holder.countInput.setText("");//编辑框内容
                                } else
                                    holder.countInput.setText(buyCounts[position] + "");//编辑框内容

                            } else {
                                holder.countInput.setText(buyCounts[position] + "");//编辑框内容
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Holds one row's holder, item and limits. Each text change updates buyCounts at once and
     * notifies the listener, while afterTextChanged also schedules a delayed re-application of the
     * final text.
     */
    private class CountTextWatcher implements TextWatcher{
        final ItemViewHolder holder;
        private CharSequence charSequence;
        final PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productGroup;
        final int position;
        final int maxNum;
        final int stock;
        final String category;
        final ProductSpecAdapter adapter;

        CountTextWatcher(ProductSpecAdapter adapter, ItemViewHolder holder, PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productGroup, int position,int maxNum, int stock, String category) {
            this.adapter = adapter;
            this.holder = holder;
            this.productGroup = productGroup;
            this.position = position;
            this.maxNum = maxNum;
            this.stock = stock;
            this.category = category;
        }
        //编辑框属性改变之后
        @Override
        public void afterTextChanged(Editable s) {
            // Debounces input: each change cancels the pending update and, only in buyMode "0",
            // posts a new one 1000 ms later, so it runs once typing pauses for a second. In other
            // modes the task is created but never posted.
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask); // 取消之前的未完成任务
            }

            pendingTask = new DelayedCountUpdate(this, this);
            if (!TextUtils.isEmpty(buyMode) && buyMode.equals("0")){
                handler.postDelayed(pendingTask, 1000);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            charSequence = s;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {//数据变化了
            // Reads the field's current text rather than s. This watcher is passed to the helper
            // along with the buttons and the field.
            String numStr = holder.countInput.getText().toString();//编辑框内容
            splitType = productGroup.getSplitType();
            skuLength = productGroup.getSkuLength();//分割长度
            if (splitType == null) {
                splitType = "";
            }

            buyCounts = CommonRedirectUtils.updateCountOnTextChanged(context,buyCounts,position,numStr, splitType,skuLength,maxNum, stock,category,this,holder.minusButton,holder.plusButton,holder.countInput);
            syncSelectTotals(buyCounts);//刷新商品中保存的选中总数
            if (listener != null) {
                // Unlike the button handlers, text edits notify the listener, with the selections
                // rebuilt by getSelectedSkus.
                listener.onSelectionChanged(getSelectedSkus());
            }

        }

        // 添加一个延迟更新的任务
        class DelayedCountUpdate implements Runnable {
            final CountTextWatcher countWatcher;
            final TextWatcher watcher;

            DelayedCountUpdate(CountTextWatcher countWatcher, TextWatcher watcher) {
                this.countWatcher = countWatcher;
                this.watcher = watcher;
            }
            @Override
            public void run() {
                // Runs on the handler's thread after the delay and reads the text as it is at that
                // moment, not as it was when the task was scheduled.
                String numStr = holder.countInput.getText().toString(); // 编辑框内容
                splitType = productGroup.getSplitType();
                skuLength = productGroup.getSkuLength(); // 分割长度
                if (splitType == null) {
                    splitType = "";
                }
                buyCounts = CommonRedirectUtils.applyCountInput(context,buyCounts,position,numStr,splitType, skuLength,maxNum, stock,category,watcher,holder.minusButton,holder.plusButton,holder.countInput);
                syncSelectTotals(buyCounts); // 刷新商品中保存的选中总数
            }

        }
    }

    //获取选中的skuid和数量
    public List<SelectItemNumReq> getSelectedSkus() {
        // Writes current counts into the caller's selection objects in place and returns the same
        // list. Each selection is matched by sku id against every item of every row. Here j is the
        // row index, which is also the buyCounts index.
        if (selections != null && selections.size() !=0) {
            for (int i =0;i<selections.size();i++){
                SelectItemNumReq selectItemNumReq = selections.get(i);
                String code = selectItemNumReq.getSkuId();
                int[] buyNum = selectItemNumReq.getBuyNum();
                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> productItems;
                List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItems;

                if (products!=null && products.size() != 0){
                    for (int j = 0;j<products.size();j++){
                        productItems = products.get(j).getProductItems();

                        if (productItems!=null && productItems.size() != 0){
                            for(int k = 0;k<productItems.size();k++) {
                                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productGroup = productItems.get(k);
                                specItems = productGroup.getSpecItems();

                                int groupCount  = productGroup.getSpecCount();
                                String skuId = productGroup.getId();//商品id

                                if (code.equals(skuId)){
                                    selectItemNumReq.setSkuId(skuId);
                                    if (!TextUtils.isEmpty(buyMode) && buyMode.equals("1")) {
                                        // In buyMode "1", the row count becomes the total. Each
                                        // spec's slot in the existing buyNum array gets that count
                                        // if the spec is marked selected, otherwise 0. Example:
                                        // count 4 with selected flags [false, true] gives buyNum
                                        // [0, 4]. The array is written in place, so it must be at
                                        // least as long as specItems.
                                        selectItemNumReq.setSelectTotalNum(buyCounts[j]);
                                        if (specItems != null && specItems.size() != 0) {
                                            for (int l = 0;l<specItems.size();l++){
                                                boolean selectSpec = specItems.get(l).getSelectSpec();
                                                if (selectSpec){
                                                    buyNum[l] = buyCounts[j];
                                                }else {
                                                    buyNum[l] = 0;
                                                }
                                            }
                                        }
                                    } else {
                                        if (specItems != null && specItems.size() != 0 && groupCount > 1) {

                                            // In other modes, multi-spec items get a fresh array
                                            // of per-spec counts and their sum. Example: counts
                                            // [1, 0, 3] give buyNum [1, 0, 3] and total 4.
                                            int[] buyNums = new int[specItems.size()];
                                            int totalNum = 0;
                                            for (int m = 0;m<specItems.size();m++){
                                                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean specItem = specItems.get(m);
                                                int selectItemNum = specItem.getSelectItemNum();
                                                buyNums[m] = selectItemNum;
                                                totalNum += selectItemNum;
                                            }

                                            selectItemNumReq.setBuyNum(buyNums);
                                            selectItemNumReq.setSelectTotalNum(totalNum);

                                        } else {

                                            // Single-spec items take the row's count.
                                            selectItemNumReq.setSelectTotalNum(buyCounts[j]);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        return selections;
    }

    /**
     * Receives the list returned by getSelectedSkus, which is the caller's own selections list.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<SelectItemNumReq> selectedSkus);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView stockText;
        public TextView soldPrice;
        public ImageView minusButton;
        public ImageView plusButton;
        public EditText countInput;
        public TextView discountPrice;
        public TextView unitText;
        public RecyclerView specList;
        public RelativeLayout mainLayout;
        public LinearLayout contentLayout;
        public TextView numText;
        public TextView stockNumText;
        public TextView materialText;//面料text
        public TextView supplyText;

        /**
         * All views are looked up once here and kept for the holder's lifetime.
         */
        public ItemViewHolder(View view) {
            super(view);
            // 在Item中根据id找到ImageView
            image = view.findViewById(R.id.iv_img_view);
            title = view.findViewById(R.id.text_commodity_title);
            stockText = view.findViewById(R.id.text_price_cangku);
            soldPrice = view.findViewById(R.id.text_price_yishou);
            minusButton = view.findViewById(R.id.img_jian);
            plusButton = view.findViewById(R.id.img_jia);
            countInput = view.findViewById(R.id.et_input);
            discountPrice = view.findViewById(R.id.text_price_dazhe);
            unitText = view.findViewById(R.id.text_unit);
            specList = view.findViewById(R.id.recyclerView);
            mainLayout = view.findViewById(R.id.rl_main);
            contentLayout = view.findViewById(R.id.ll_main);
            numText = view.findViewById(R.id.text_num);
            stockNumText = view.findViewById(R.id.text_num_stock);
            materialText = view.findViewById(R.id.text_material);
            supplyText = view.findViewById(R.id.text_num_supply);
        }
    }

    /**
     * Returns the total selected length: the sum of each spec's selected count times its spec
     * value parsed as a double. Specs whose spec is empty are skipped. Example: 2 × "1.5" plus 1 ×
     * "" gives 3.0. An empty or null list gives 0.
     */
    private double getLowestPrice(List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItems){
        double selectItemNumPrice = 0;
        if (specItems != null && specItems.size() != 0){
            for (int i = 0;i<specItems.size();i++){
                PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean bean = specItems.get(i);
                int selectItemNum = bean.getSelectItemNum();
                String spec = bean.getSpec();//规格单位长度米数
                if (!TextUtils.isEmpty(spec)){
                    selectItemNumPrice = selectItemNumPrice + selectItemNum * Double.parseDouble(spec);
                }
            }
        }
        return selectItemNumPrice;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    //把购买数量同步到各商品的选中总数
    private void syncSelectTotals(int[] buyCounts) {
        // Copies counts into every item's select total. Items with more than one spec sum their
        // spec counts; all other items take their row's entry, so every single-spec item of a row
        // shares one count. Example: buyCounts [3, 0] sets 3 on those items in row 0 and 0 on
        // those in row 1.
        if (products == null || products.size() == 0) {
            return;
        }
        for (int position = 0; position < products.size(); position++) {
            List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> productItems = products.get(position).getProductItems();

            if (productItems != null && productItems.size() != 0) {
                for (int i = 0; i < productItems.size(); i++) {
                    PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean productGroup = productItems.get(i);
                    List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specItems = productGroup.getSpecItems();

                    int groupCount = productGroup.getSpecCount();

                    if (specItems != null && specItems.size() != 0 && groupCount > 1) {
                        int totalNum = 0;
                        for (int j = 0; j < specItems.size(); j++) {
                            totalNum = totalNum + specItems.get(j).getSelectItemNum();
                        }

                        productGroup.setSelectTotalNum(totalNum);

                    } else {
                        productGroup.setSelectTotalNum(buyCounts[position]);
                    }


                }
            }
        }
    }


}
