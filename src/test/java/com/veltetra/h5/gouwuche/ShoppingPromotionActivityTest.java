/*
 * Robolectric tests of ShoppingPromotionActivity, the trade-in goods screen for the promotion
 * whose id comes in the disId extra. Both tests start it with an empty disItems list. A test finds
 * a goods row two parents above its name label, raises the quantity, checks the row and watches
 * tv_redemption_num count the choice. On confirm it expects a change-item POST that carries the
 * promotion id and the chosen sku. The second test also loads a further page and checks that the
 * count and the sent choice survive it.
 */
package com.veltetra.h5.gouwuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ShoppingPromotionActivityTest {

    private final BackendServer backend = AppHost.backend();

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theChosenTradeInGoodsAreCountedAndSent() {
        // disItems starts empty, so no goods are chosen when the screen opens.
        Intent intent = new Intent().putExtra("disId", "9").putExtra("disItems", new ArrayList<>());
        ShoppingPromotionActivity screen = AppHost.launch(ShoppingPromotionActivity.class, intent);
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).containsAll(
                List.of("全部", "贴纸", "书签", "森林系手绘贴纸 一套8张", "复古邮票贴纸 一套6张", "确定"))));

        // The name label sits two levels below the row view that holds the add button and the
        // check mark.
        View row = (View) ShoppingCartActivityTest.withText(screen.getWindow().getDecorView(), "森林系手绘贴纸 一套8张").get(0).getParent().getParent();
        View add = row.findViewById(R.id.iv_edit_add);
        assertTrue(AppHost.seen(add));
        add.performClick();
        row.findViewById(R.id.iv_select).performClick();
        // After one add and a check, the counter reads one chosen piece.
        assertTrue(AppHost.idleUntil(() -> "已换购 1 件".equals(((android.widget.TextView) screen.findViewById(R.id.tv_redemption_num)).getText().toString())));

        View confirm = screen.findViewById(R.id.btn_order);
        assertTrue(AppHost.seen(confirm));
        confirm.performClick();
        assertTrue(AppHost.idleUntil(() -> backend.requests().stream()
                .anyMatch(r -> r.startsWith("POST /api/web/cart/change-item") && r.contains("disId=9") && r.contains("21"))));
    }

    @Test
    public void aFurtherPageKeepsTheChosenCountAndSendsIt() {
        Intent intent = new Intent().putExtra("disId", "9").putExtra("disItems", new ArrayList<>());
        ShoppingPromotionActivity screen = AppHost.launch(ShoppingPromotionActivity.class, intent);
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("森林系手绘贴纸 一套8张")));
        View row = (View) ShoppingCartActivityTest.withText(screen.getWindow().getDecorView(), "森林系手绘贴纸 一套8张").get(0).getParent().getParent();
        row.findViewById(R.id.iv_edit_add).performClick();
        row.findViewById(R.id.iv_select).performClick();
        TextView counter = screen.findViewById(R.id.tv_redemption_num);
        assertTrue(AppHost.idleUntil(() -> "已换购 1 件".equals(counter.getText().toString())));

        // the stand-in's page 2 brings the same three goods again, unchosen
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        AppHost.advance(1000);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Six items means page 2 was appended after page 1 rather than replacing it.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 6 && AppHost.settled()));
        assertEquals("2", backend.parameters("/api/web/cart/change-product-list").get("page"));
        // The count stays at one because the repeated goods on page 2 arrive unchosen.
        assertEquals("已换购 1 件", counter.getText().toString());

        screen.findViewById(R.id.btn_order).performClick();
        assertTrue(AppHost.idleUntil(() -> backend.parameters("/api/web/cart/change-item") != null));
        // skuIdInfo is a JSON array with one entry per chosen sku and its count. The page-2 copies
        // of the same goods add no entry.
        assertEquals("[{\"skuId\":\"21\",\"count\":1}]", backend.parameters("/api/web/cart/change-item").get("skuIdInfo"));
    }
}
