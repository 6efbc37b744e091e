package com.veltetra.h5.main_my.my_stockpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_my.useraddress.UserAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DeliveryBillTest {

    @Before
    public void loggedIn() {
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
    }

    @Test
    public void anAddressChangeRedrawsTheFreightAndTheAmountDue() {
        // as the shipping screen opens the bill it made
        DeliverbilldetailActivity bill = AppHost.launch(DeliverbilldetailActivity.class,
                new Intent().putExtra("orderDistributeId", "1"));
        assertTrue(AppHost.idleUntil(() -> AppHost.text(bill, R.id.text_mijuan_freight).equals("可用米券(2)")));
        assertEquals("￥8.00", AppHost.text(bill, R.id.text_pay));

        bill.findViewById(R.id.text_jump_to).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(bill).peekNextStartedActivityForResult();
        Activity addresses = AppHost.follow(bill);
        assertTrue(addresses instanceof UserAddressActivity);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        list.scrollToPosition(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1400);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_click).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(bill).receiveResult(asked.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        assertTrue(AppHost.idleUntil(() -> AppHost.text(bill, R.id.text_pay).equals("￥12.00")));
        assertEquals("￥12.00", AppHost.text(bill, R.id.text_freight_price));
        assertEquals("可用米券(2)", AppHost.text(bill, R.id.text_mijuan_freight));
        assertEquals("上海市徐汇区漕溪北路200号星禾大厦15楼", AppHost.text(bill, R.id.text_address));
        assertTrue(AppHost.backend().requests().stream().anyMatch(line ->
                line.startsWith("POST /api/web/order-distribute/update-address") && line.contains("addressId=2")));
    }
}
