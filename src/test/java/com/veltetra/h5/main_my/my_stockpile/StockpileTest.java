package com.veltetra.h5.main_my.my_stockpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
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
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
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
        assertTrue(AppHost.idleUntil(() -> groups.getGroupCount() == 3));
        assertEquals("纸胶带研究社", ((TextView) groups.getGroupView(0, true, null, list).findViewById(R.id.tv_store_name)).getText());
        assertEquals("￥0.00", total(stockpile));

        // 樱花季和纸胶带 10.8 x 2, then only one of the two to ship; 复古牛皮纸手账本 A5 28.0 x 1
        item(list, 0, 0).findViewById(R.id.iv_select).performClick();
        assertEquals("￥21.60", total(stockpile));
        View row = item(list, 0, 0);
        row.findViewById(R.id.img_edit).performClick();
        ((EditText) row.findViewById(R.id.tv_edit_buy_number)).setText("1");
        row.findViewById(R.id.rl_wancheng_btn).performClick();
        assertEquals("x1", ((TextView) item(list, 0, 0).findViewById(R.id.text_count)).getText());
        assertEquals("￥10.80", total(stockpile));
        item(list, 1, 0).findViewById(R.id.iv_select).performClick();
        assertEquals("￥38.80", total(stockpile));

        // submit, confirm the postage notice: the shipping screen gets those two items
        stockpile.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        Activity shipping = AppHost.follow(stockpile);
        assertTrue(shipping instanceof FahuodanDetailsActivity);
        List<MyStockpileReq.DatasBean.ContentBean> shipped = (List<MyStockpileReq.DatasBean.ContentBean>) shipping.getIntent().getSerializableExtra("fahuodanData");
        assertEquals("1", shipped.get(0).getCb_orderItems().get(0).getOib_num());
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line ->
                line.startsWith("POST /api/web/order-distribute/express") && line.contains("orderItemIds=2011,2021"))));
    }
}
