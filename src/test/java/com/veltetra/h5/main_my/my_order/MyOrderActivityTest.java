package com.veltetra.h5.main_my.my_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyOrderActivityTest {

    @Before
    public void loggedIn() {
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
    }

    @Test
    public void theOrdersAreListedWithTheirActionsAndARowOpensItsDetail() {
        MyOrderActivity screen = AppHost.launch(MyOrderActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() >= 2));
        assertTrue(AppHost.seen(list.getChildAt(1)));
        assertTrue(AppHost.visibleTexts(screen).contains("我的订单"));
        assertTrue(AppHost.visibleTexts(screen).contains("等待买家付款"));
        assertTrue(AppHost.visibleTexts(screen).contains("已下单"));
        View first = list.getChildAt(0);
        assertTrue(AppHost.seen(first.findViewById(R.id.btn_order_fukuang)));
        assertTrue(AppHost.seen(list.getChildAt(1).findViewById(R.id.btn_order)));

        first.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyOrderRefundActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("orderId"));
    }
}
