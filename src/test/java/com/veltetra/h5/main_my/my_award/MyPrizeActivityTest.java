/*
 * Robolectric test that opens MyPrizeActivity for a logged-in user and taps the first prize row's
 * detail link. It takes the started activity as the detail screen and waits for its express line
 * to fill. It then checks the title, win-date and consignee fields, and that a GET for prize 401
 * was made.
 */
package com.veltetra.h5.main_my.my_award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyPrizeActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void aPrizesDetailLinkOpensItsDeliveryDetail() {
        // as the my tab's prize entry opens it
        MyPrizeActivity screen = AppHost.launch(MyPrizeActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The prize list fills asynchronously, and the first view holder is null until a row is
        // bound.
        assertTrue(AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_look_detail).performClick();
        // follow hands back the activity the prize screen started. Its type is asserted before any
        // of its views are read.
        Activity detail = AppHost.follow(screen);
        assertTrue(detail instanceof MyPrizeDetailActivity);
        // Only the express line is waited for. The other fields are read straight after with no
        // wait, so they must be filled no later than this one.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(detail, R.id.text_express).equals("中通快递 ZT7312045566")));
        assertEquals("黄铜镂空书签", AppHost.text(detail, R.id.tv_recommend_title));
        assertEquals("中奖日期 2024-06-17", AppHost.text(detail, R.id.text_time));
        assertEquals("小萨米", AppHost.text(detail, R.id.text_consignee));
        // The prize id travels in the request path, 401 here.
        assertTrue(AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/point/prize/401")));
    }
}
