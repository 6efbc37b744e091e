/*
 * Checks that the promotion product screen, opened with disRulesId 5, requests the sale-rule
 * products for that id and shows them side by side.
 */
package com.veltetra.h5.pintuan;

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
public class PintuanKuadianpuActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void thePromotionsProductsAreShownSideBySide() {
        PintuanKuadianpuActivity screen = AppHost.launch(PintuanKuadianpuActivity.class, new Intent().putExtra("disRulesId", "5"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() >= 2));
        // The test waits for two rows before it reads the request log, so the sale-rule request
        // has already been recorded when this check runs.
        assertTrue(AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/product/sale-rule") && line.contains("disRulesId=5")));
        assertTrue(AppHost.visibleTexts(screen).containsAll(java.util.Arrays.asList("跨店铺活动", "樱花季和纸胶带", "森林系手绘贴纸")));
        // Equal bottoms for the first two children mean they share one line. Stacked rows would
        // give the second row a larger bottom.
        assertTrue(list.getChildAt(0).getBottom() == list.getChildAt(1).getBottom());
    }
}
