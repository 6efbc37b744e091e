/*
 * Robolectric tests of the goods picker as the collage post form opens it, covering its list of
 * goods with tick boxes, the confirm button and the result it returns. openFromThePost builds the
 * same extras the form passes, including the heading text. Confirming finishes the screen with
 * result code 990. It also stores the ticked SKU ids in preferences as one comma-separated string.
 */
package com.veltetra.h5.main_find.Associated_goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
public class AssociatedGoodsActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The goods screen as the collage post form opens it. */
    private static AssociatedGoodsActivity openFromThePost() {
        // titlePaper becomes the heading shown on the screen, which the first test finds among the
        // visible texts.
        Intent fromThePost = new Intent().putExtra("inputContent", "周末的拼贴").putExtra("photo", "/a.png").putExtra("artType", "2")
                .putExtra("titlePaper", "拼贴相关产品");
        return AppHost.launch(AssociatedGoodsActivity.class, fromThePost);
    }

    @Test
    public void theGoodsAreListedEachWithItsTickAndTheConfirmButtonBelow() {
        AssociatedGoodsActivity goods = openFromThePost();
        RecyclerView rows = goods.findViewById(R.id.recyclerView);
        // Rows are added only after the goods load, so the test idles until at least two are laid
        // out and the second is on screen.
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() >= 2 && AppHost.seen(rows.getChildAt(1))));
        assertTrue(AppHost.seen(rows.getChildAt(1).findViewById(R.id.iv_select)));
        assertTrue(AppHost.visibleTexts(goods).containsAll(java.util.Arrays.asList("拼贴相关产品", "和风樱花纸胶带套装 6卷", "复古邮票贴纸 100枚", "确定")));
        assertTrue(AppHost.seen(goods.findViewById(R.id.btn_confirm)));
    }

    @Test
    public void tickingTwoGoodsAndConfirmingReturnsThem() {
        AssociatedGoodsActivity goods = openFromThePost();
        RecyclerView rows = goods.findViewById(R.id.recyclerView);
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() >= 2));
        rows.getChildAt(0).findViewById(R.id.iv_select).performClick();
        rows.getChildAt(1).findViewById(R.id.iv_select).performClick();
        // Each tick raises the count in the confirm label: two ticks give 确定（2）.
        assertEquals("确定（2）", AppHost.text(goods, R.id.btn_confirm));
        goods.findViewById(R.id.btn_confirm).performClick();
        assertTrue(goods.isFinishing());
        assertEquals(990, shadowOf(goods).getResultCode());
        // Ids 101 and 102 are those of the first two rows, joined with a comma in tick order.
        assertEquals("101,102", PreferenceStore.getAssociationSkuId(goods));
    }
}
