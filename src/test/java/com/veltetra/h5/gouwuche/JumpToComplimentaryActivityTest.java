/*
 * Robolectric test of the gift-choice screen reached from the shopping cart. Selecting every cart
 * item makes the gift rule row with 去换赠品 appear, and clicking that row opens
 * JumpToComplimentaryActivity. There the counter tv_redemption_num tracks the chosen gifts against
 * a limit of one. The test swaps the chosen gift, confirms, and checks that the backend received a
 * change-item POST with giftId=3.
 */
package com.veltetra.h5.gouwuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class JumpToComplimentaryActivityTest {

    /**
     * Backend recorder from AppHost; its request lines are searched after confirming.
     */
    private final BackendServer backend = AppHost.backend();

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /**
     * Takes the first shown TextView with the gift name from ShoppingCartActivityTest.withText and
     * returns the iv_select check mark in that label's parent. get(0) throws when the name is not
     * shown.
     */
    private static View checkOf(Activity screen, String gift) {
        return ((View) ShoppingCartActivityTest.withText(screen.getWindow().getDecorView(), gift).get(0).getParent()).findViewById(R.id.iv_select);
    }

    @Test
    public void theCartsReachedGiftRuleOpensTheGiftsAndTheChosenOneIsSent() {
        ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(cart).contains("星空蓝 20mm")));
        cart.findViewById(R.id.ll_select_all).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(cart).contains("去换赠品")));
        View giftRule = ShoppingCartActivityTest.withText(cart.getWindow().getDecorView(), "去换赠品").get(0);
        ((View) giftRule.getParent()).performClick();
        Activity gifts = AppHost.follow(cart);
        assertEquals(JumpToComplimentaryActivity.class, gifts.getClass());

        TextView count = gifts.findViewById(R.id.tv_redemption_num);
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(gifts).containsAll(List.of("选择赠品", "牛皮纸书衣", "黄铜夹子 2枚", "确定"))));
        // One gift starts out chosen. Unchecking it drops the count to 0/1, and checking another
        // brings it back to 1/1.
        assertEquals("已换购 1/1 件", count.getText().toString());
        checkOf(gifts, "牛皮纸书衣").performClick();
        assertEquals("已换购 0/1 件", count.getText().toString());
        // Lets the list settle before the second check mark is looked up and checked for
        // visibility.
        AppHost.advance(100);
        View brass = checkOf(gifts, "黄铜夹子 2枚");
        assertTrue(AppHost.seen(brass));
        brass.performClick();
        assertEquals("已换购 1/1 件", count.getText().toString());

        View confirm = gifts.findViewById(R.id.btn_order);
        assertTrue(AppHost.seen(confirm));
        confirm.performClick();
        assertTrue(AppHost.idleUntil(() -> backend.requests().stream()
                .anyMatch(r -> r.startsWith("POST /api/web/cart/change-item") && r.contains("giftId=3"))));
        assertTrue(AppHost.idleUntil(() -> ShoppingCartActivity.class.getName().equals(
                shadowOf(gifts).getNextStartedActivity() == null ? null : ShoppingCartActivity.class.getName())));
    }
}
