package com.veltetra.h5.main_mn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MainEnterShaixuanActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Opens the list as a caller does; returns the parameters of the product list it asked for once its rows show. */
    private static Map<String, String> listAsked(Intent intent) {
        AppHost.backend().reset();
        MainEnterShaixuanActivity screen = AppHost.launch(MainEnterShaixuanActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> list.getChildCount() > 0 && AppHost.seen(list.getChildAt(0))));
        assertEquals(intent.getStringExtra("name"), AppHost.text(screen, R.id.tv_titlebar_center));
        return AppHost.backend().parameters("/api/web/product/list");
    }

    @Test
    public void eachCallersListIsAskedForWithItsOwnParams() {
        // a home module: its query string, position, interface and content type
        Map<String, String> home = listAsked(new Intent().putExtra("params", "groupType=0,4&keyword=手帐本").putExtra("name", "手帐本")
                .putExtra("position", "index").putExtra("interfaceFrontend", "/product/recommend").putExtra("contentType", "1"));
        assertEquals("0,4 手帐本 index /product/recommend 1 1", home.get("groupType") + " " + home.get("keyword") + " " + home.get("position")
                + " " + home.get("interfaceFrontend") + " " + home.get("contentType") + " " + home.get("page"));
        // a category coupon's goods (my coupons)
        Map<String, String> coupon = listAsked(new Intent().putExtra("name", "商品列表").putExtra("couponId", "31").putExtra("isCouponId", true));
        assertEquals("31 1", coupon.get("couponId") + " " + coupon.get("isCouponId"));
        assertNull(coupon.get("groupType"));
        // a sale rule's collect-order list (the product page's and the cart's 去凑单)
        Map<String, String> rule = listAsked(new Intent().putExtra("disRulesIds", "5").putExtra("name", "凑单列表").putExtra("showType", 1));
        assertEquals("5", rule.get("disRulesIds"));
        assertNull(rule.get("couponId"));
    }
}
