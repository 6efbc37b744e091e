package com.veltetra.h5.pintuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PintuanMainActivityTest {

    @Before
    public void loggedIn() {
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
    }

    /** Opened as the favourite list and the promotion list open it. */
    private static PintuanMainActivity open() {
        PintuanMainActivity page = AppHost.launch(PintuanMainActivity.class, new Intent().putExtra("id", 1).putExtra("channel", "2"));
        RecyclerView skus = page.findViewById(R.id.recycler_product);
        assertTrue(AppHost.idleUntil(() -> skus.getChildCount() == 3));
        return page;
    }

    private static boolean toastSays(String text) {
        return AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null
                && text.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString()));
    }

    private static boolean requested(String method, String params) {
        return AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line -> line.startsWith(method) && line.contains(params)));
    }

    @Test
    public void theSkuListAndTheBuyBarAreShownBelowTheTitle() {
        PintuanMainActivity page = open();
        assertTrue(AppHost.visibleTexts(page).contains("樱花季和纸胶带"));
        RecyclerView skus = page.findViewById(R.id.recycler_product);
        for (int i = 0; i < skus.getChildCount(); i++) {
            assertTrue("sku " + i, AppHost.seen(skus.getChildAt(i).findViewById(R.id.text_commodity_title)));
        }
        assertEquals("星空蓝 20mm", ((TextView) skus.getChildAt(1).findViewById(R.id.text_commodity_title)).getText().toString());
        // A pindan product offers buying alone or in a pindan, on the screen.
        assertTrue(AppHost.visibleTexts(page).containsAll(Arrays.asList("单独购买", "发起拼单")));
        assertTrue(AppHost.seen(page.findViewById(R.id.text_single_buy)));
        assertTrue(AppHost.seen(page.findViewById(R.id.text_pindan_buy)));
    }

    @Test
    public void theFavouriteIsAddedAndCancelled() {
        PintuanMainActivity page = open();
        assertTrue(AppHost.seen(page.findViewById(R.id.img_shoucang)));
        page.findViewById(R.id.img_shoucang).performClick();
        assertTrue(requested("POST /api/web/favorite ", "type=1"));
        assertTrue(requested("POST /api/web/favorite ", "objectId=1"));
        assertTrue(toastSays("收藏成功"));
        // The stand-in answers the new favourite's id, 21, which the cancel sends back.
        page.findViewById(R.id.img_shoucang).performClick();
        assertTrue(requested("DELETE /api/web/favorite/delete", "ids=21"));
        assertTrue(toastSays("取消收藏成功"));
    }

    @Test
    public void aFavouriteProductCancelsItsFavoriteId() throws IOException {
        String detail = new String(Files.readAllBytes(Paths.get("stubs/server/data/product/detail.json")), StandardCharsets.UTF_8);
        AppHost.backend().answer("product/detail", detail.replace("\"favoriteId\":0", "\"favoriteId\":7"));
        PintuanMainActivity page = open();
        page.findViewById(R.id.img_shoucang).performClick();
        assertTrue(requested("DELETE /api/web/favorite/delete", "ids=7"));
        assertTrue(toastSays("取消收藏成功"));
    }
}
