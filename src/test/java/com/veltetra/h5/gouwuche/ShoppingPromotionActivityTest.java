package com.veltetra.h5.gouwuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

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
        Intent intent = new Intent().putExtra("disId", "9").putExtra("disItems", new ArrayList<>());
        ShoppingPromotionActivity screen = AppHost.launch(ShoppingPromotionActivity.class, intent);
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).containsAll(
                List.of("全部", "贴纸", "书签", "森林系手绘贴纸 一套8张", "复古邮票贴纸 一套6张", "确定"))));

        View row = (View) ShoppingCartActivityTest.withText(screen.getWindow().getDecorView(), "森林系手绘贴纸 一套8张").get(0).getParent().getParent();
        View add = row.findViewById(R.id.iv_edit_add);
        assertTrue(AppHost.seen(add));
        add.performClick();
        row.findViewById(R.id.iv_select).performClick();
        assertTrue(AppHost.idleUntil(() -> "已换购 1 件".equals(((android.widget.TextView) screen.findViewById(R.id.tv_redemption_num)).getText().toString())));

        View confirm = screen.findViewById(R.id.btn_order);
        assertTrue(AppHost.seen(confirm));
        confirm.performClick();
        assertTrue(AppHost.idleUntil(() -> backend.requests().stream()
                .anyMatch(r -> r.startsWith("POST /api/web/cart/change-item") && r.contains("disId=9") && r.contains("21"))));
    }
}
