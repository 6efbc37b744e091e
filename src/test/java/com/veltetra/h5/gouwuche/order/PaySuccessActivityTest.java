/*
 * Robolectric test of PaySuccessActivity, opened with a paid total and an order type. It checks
 * that the sum, the two buttons and the recommended goods are on screen. It also checks that 查看订单
 * opens MyOrderActivity and finishes both the success screen and an order list that was opened
 * before it.
 */
package com.veltetra.h5.gouwuche.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PaySuccessActivityTest {

    private final BackendServer backend = AppHost.backend();

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void thePaidSumShowsWithTheWaysOnAndLookingAtTheOrderOpensTheOrders() {
        // the order list that the pay flow left open
        MyOrderActivity flow = AppHost.launch(MyOrderActivity.class, new Intent());
        // The total "50.5" must be shown with two decimals, as ￥50.50.
        PaySuccessActivity screen = AppHost.launch(PaySuccessActivity.class, new Intent().putExtra("totalPrice", "50.5").putExtra("type", "order"));
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).containsAll(
                List.of("支付成功", "￥50.50", "查看订单", "返回首页", "查看更多", "和纸材质 樱花烫金", "一套8张 原创手绘"))));
        RecyclerView recommended = screen.findViewById(R.id.recycler_view_buy);
        // At least two recommended rows must be laid out and visible.
        assertTrue(AppHost.seen(recommended) && recommended.getChildCount() >= 2);

        View lookOrder = screen.findViewById(R.id.text_look_order);
        assertTrue(AppHost.seen(lookOrder));
        lookOrder.performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The earlier order list is finished as well as the success screen, so no second list is
        // left behind the new one.
        assertTrue(flow.isFinishing());
    }
}
