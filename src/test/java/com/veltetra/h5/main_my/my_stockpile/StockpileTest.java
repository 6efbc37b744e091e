/*
 * Tests the shippable stock list, opened with defaultPos 3. Ticking items and editing a quantity
 * update the total. Submitting and confirming the postage notice opens FahuodanDetailsActivity
 * with the chosen items, and the chosen ids are sent. Select-all toggles everything, and from the
 * shipping screen a pay through the rl_yue method delivers all three items. Rows are built
 * straight from the adapter, so the tests do not depend on screen size or layout.
 */
package com.veltetra.h5.main_my.my_stockpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_stockpile.bean.MyStockpileReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockpileTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** An item row as the list draws it: group g, item c. */
    private static View item(ExpandableListView list, int g, int c) {
        return list.getExpandableListAdapter().getChildView(g, c, false, null, list);
    }

    private static String total(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_total_price)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void selectedItemsAndTypedQuantitiesMakeTheTotalAndTheShipment() {
        // as the home tab's 我的备货 opens it, on the shippable tab
        MyStockPileActivity stockpile = AppHost.launch(MyStockPileActivity.class, new Intent().putExtra("defaultPos", 3));
        ExpandableListView list = stockpile.findViewById(R.id.elv_stockpile);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // The data arrives asynchronously; two groups, one per shop, must be present before rows
        // are built.
        assertTrue(AppHost.idleUntil(() -> groups.getGroupCount() == 2));
        assertEquals("纸胶带研究社", ((TextView) groups.getGroupView(0, true, null, list).findViewById(R.id.tv_store_name)).getText());
        assertEquals("￥0.00", total(stockpile));

        // 樱花季和纸胶带 10.8 x 2, then only one of the two to ship; 复古牛皮纸手账本 A5 28.0 x 1
        item(list, 0, 0).findViewById(R.id.iv_select).performClick();
        // Item 0 of group 0 costs 10.8 and has quantity 2, so ticking it gives 21.60.
        assertEquals("￥21.60", total(stockpile));
        View row = item(list, 0, 0);
        // The edit icon opens the quantity field; the typed value is applied only when
        // rl_wancheng_btn is pressed.
        row.findViewById(R.id.img_edit).performClick();
        ((EditText) row.findViewById(R.id.tv_edit_buy_number)).setText("1");
        row.findViewById(R.id.rl_wancheng_btn).performClick();
        assertEquals("x1", ((TextView) item(list, 0, 0).findViewById(R.id.text_count)).getText());
        // With quantity 1 the item now counts 10.80 once.
        assertEquals("￥10.80", total(stockpile));
        item(list, 1, 0).findViewById(R.id.iv_select).performClick();
        // Group 1's item adds 28.00 x 1: 10.80 + 28.00 = 38.80.
        assertEquals("￥38.80", total(stockpile));

        // submit, confirm the postage notice: the shipping screen gets those two items
        stockpile.findViewById(R.id.btn_submit).performClick();
        // The postage notice dialog appears after submit; it is awaited before confirming.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        Activity shipping = AppHost.follow(stockpile);
        assertTrue(shipping instanceof FahuodanDetailsActivity);
        // The extra is cast without a type check to a list of the chosen groups, hence the
        // suppressed unchecked warning.
        List<MyStockpileReq.DatasBean.ContentBean> shipped = (List<MyStockpileReq.DatasBean.ContentBean>) shipping.getIntent().getSerializableExtra("fahuodanData");
        // The typed quantity, "1", travels with the item rather than its original count of 2.
        assertEquals("1", shipped.get(0).getCb_orderItems().get(0).getOib_num());
        // Only the two ticked items are sent: 2011 (group 0, item 0) and 2021 (group 1, item 0).
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line ->
                line.startsWith("POST /api/web/order-distribute/express") && line.contains("orderItemIds=2011,2021"))));
    }

    @Test
    public void aGreyedItemsCheckboxDoesNotSelectIt() {
        MyStockPileActivity stockpile = AppHost.launch(MyStockPileActivity.class, new Intent().putExtra("defaultPos", 3));
        ExpandableListView list = stockpile.findViewById(R.id.elv_stockpile);
        assertTrue(AppHost.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2));
        // 复古牛皮纸手账本 A5 arrived with a fault (到货异常): its checkbox is greyed
        ((MyStockpileReq.DatasBean.ContentBean.OrderItemsBean) list.getExpandableListAdapter().getChild(1, 0)).setOib_itemState("5");
        item(list, 1, 0).findViewById(R.id.iv_select).performClick();
        // The tap on the greyed checkbox is ignored and the total stays 0.00.
        assertEquals("￥0.00", total(stockpile));
    }

    @Test
    public void selectAllUntickedClearsTheTotalAndTickedShipsEveryShippableItem() {
        MyStockPileActivity stockpile = AppHost.launch(MyStockPileActivity.class, new Intent().putExtra("defaultPos", 3));
        ExpandableListView list = stockpile.findViewById(R.id.elv_stockpile);
        assertTrue(AppHost.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2));
        View selectAll = stockpile.findViewById(R.id.ll_select_all);
        selectAll.performClick();
        // All three items together total 56.10: 21.60 for 2011 and 28.00 for 2021 leave 6.50 for
        // 2012.
        assertEquals("￥56.10", total(stockpile));
        selectAll.performClick();
        // A second tap unticks everything and clears the total.
        assertEquals("￥0.00", total(stockpile));

        // everything ticked again: the shipping screen fetches the shippable items and sends those
        selectAll.performClick();
        stockpile.findViewById(R.id.btn_submit).performClick();
        Activity shipping = AppHost.follow(stockpile);
        RecyclerView shops = shipping.findViewById(R.id.order_recyclerview);
        // The shipping screen loads the address and the shops asynchronously; both must be present
        // before ordering.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(shipping, R.id.text_address).length() > 0
                && shops.getAdapter() != null && shops.getAdapter().getItemCount() > 0));
        shipping.findViewById(R.id.btn_order).performClick();
        // btn_order opens a pay popup; rl_yue is chosen as the method and rl_jiarugouwuche_btn
        // confirms.
        View pay = shadowOf(shipping.getApplication()).getLatestPopupWindow().getContentView();
        pay.findViewById(R.id.rl_yue).performClick();
        pay.findViewById(R.id.rl_jiarugouwuche_btn).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/order-distribute/deliver") != null));
        assertEquals("2011,2012,2021", AppHost.backend().parameters("/api/web/order-distribute/deliver").get("orderItemIds"));
        // With everything ticked, all three ids are sent and isAll is "1".
        assertEquals("1", AppHost.backend().parameters("/api/web/order-distribute/deliver").get("isAll"));
    }
}
