package com.veltetra.h5.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.pintuan.loadmore.PintuanPullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreParametersTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The home tab's load-more sends the label's params (groupType, sort, sortField) as parameters of their own. */
    @Test
    public void homeLoadMoreSendsTheLabelsParamsAsParameters() {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> {
            RecyclerView firstPage = main.findViewById(R.id.tuijian_recycler_view);
            return firstPage != null && firstPage.getAdapter() != null && firstPage.getAdapter().getItemCount() > 0;
        }));
        PintuanPullToRefreshLayout recommend = main.findViewById(R.id.refresh_view);
        // the pull-up at the list's end, as the refresh layout runs it
        recommend.autoLoadMore();
        AppHost.advance(1000);
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().parameters("/api/web/product/recommend") != null));
        Map<String, String> sent = AppHost.backend().parameters("/api/web/product/recommend");
        assertEquals("2", sent.get("page"));
        assertEquals("0,4", sent.get("groupType"));
        assertEquals("desc", sent.get("sort"));
        assertEquals("1", sent.get("sortField"));
    }
}
