/*
 * Robolectric test that opens MyHistoryRecordActivity for a logged-in user. It checks that the
 * title and a viewed item's title are visible once two rows are on screen.
 */
package com.veltetra.h5.main_my.my_history_record;

import static org.junit.Assert.assertTrue;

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
public class MyHistoryRecordActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theHistoryRowsAreShown() {
        MyHistoryRecordActivity screen = AppHost.launch(MyHistoryRecordActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list fills only after its request returns. Both of the first rows must be laid out
        // and seen, or the item title would be missing from the visible texts.
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() >= 2 && AppHost.seen(list.getChildAt(0)) && AppHost.seen(list.getChildAt(1))));
        assertTrue(AppHost.visibleTexts(screen).containsAll(java.util.Arrays.asList("浏览历史", "夏日配色灵感合集")));
    }
}
