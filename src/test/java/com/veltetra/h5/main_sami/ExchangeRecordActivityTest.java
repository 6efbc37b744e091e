/*
 * Follows the store's exchange-record button into the record list, then follows a record into its
 * detail screen, checking the texts shown at each step. AppHost.follow yields the activity that
 * the given screen started, and each result is checked by type before it is used.
 */
package com.veltetra.h5.main_sami;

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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ExchangeRecordActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theRecordsAreListedAndARecordOpensItsDetail() {
        // as the store's 兑换记录 opens it
        InteralStoreActivity store = AppHost.launch(InteralStoreActivity.class, new Intent());
        store.findViewById(R.id.btn_duihuan).performClick();
        Activity records = AppHost.follow(store);
        assertTrue(records instanceof ExchangeRecordActivity);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The test waits until a third row is laid out and visible, so that all three listed
        // records can be on screen together.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() >= 3 && AppHost.seen(list.getChildAt(2))));
        assertTrue(AppHost.visibleTexts(records).containsAll(Arrays.asList("兑换记录", "森林系手绘贴纸", "樱花季和纸胶带", "5元无门槛米券")));

        // Tapping the first row must open the record with id 301.
        list.getChildAt(0).performClick();
        Activity detail = AppHost.follow(records);
        assertTrue(detail instanceof ExchangeDetailActivity);
        assertTrue(AppHost.idleUntil(() -> "301".equals(AppHost.text(detail, R.id.text_order_id))));
        // split(" ")[1] takes the path from a request line of the form "METHOD path …"; the first
        // exchange-log request must be for record 301.
        assertEquals("/api/web/point/exchange-log/301", AppHost.backend().requests().stream()
                .filter(line -> line.contains("exchange-log/")).findFirst().get().split(" ")[1]);
        // The detail shows the gift name, its cost in points and the exchange time.
        assertTrue(AppHost.visibleTexts(detail).containsAll(Arrays.asList("兑换详情", "森林系手绘贴纸", "200积分", "2024-06-18 12:30:05")));
    }
}
