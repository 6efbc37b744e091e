/*
 * Checks the gift page reached from the store. The page opens with a giftId and a balance of 1280
 * points, and open waits until the price and the button's word have loaded. A gift within the
 * balance asks for confirmation, and only a confirmed tap posts an exchange. A gift above the
 * balance relabels the button and opens no dialog. exchanges counts the recorded exchange POSTs,
 * which lets the test show that a cancel sends nothing.
 */
package com.veltetra.h5.main_sami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class IntegralDetailsActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The gift's page as the store's 兑换 opens it, once the gift's price is shown and its button has its word. */
    private static IntegralDetailsActivity open(int giftId, String price, String word) {
        // Gift 1 costs 300 and shows the exchange word; gift 4 costs 1500, which is more than
        // myPoint 1280, and shows the too-few-points word.
        IntegralDetailsActivity screen = AppHost.launch(IntegralDetailsActivity.class,
                new Intent().putExtra("giftId", giftId).putExtra("myPoint", 1280));
        assertTrue(AppHost.idleUntil(() -> price.equals(AppHost.text(screen, R.id.tv_jifen_num))
                && word.equals(AppHost.text(screen, R.id.btn_more))));
        return screen;
    }

    private static long exchanges() {
        // The exchange requests are matched by line prefix, so every POST to that path is counted.
        return AppHost.backend().requests().stream().filter(line -> line.startsWith("POST /api/web/point/exchange")).count();
    }

    @Test
    public void theExchangeAsksFirstSendsNothingOnCancelAndExchangesOnConfirm() {
        IntegralDetailsActivity screen = open(1, "300", "积分兑换");
        AppHost.tap(screen.findViewById(R.id.btn_more));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The message states the price shown on the page.
        assertEquals("确定使用300积分兑换该商品", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.tv_logout_cancel).performClick();
        // Cancel only dismisses the dialog; the count check further down confirms that no request
        // went out.
        assertFalse(ask.isShowing());

        AppHost.tap(screen.findViewById(R.id.btn_more));
        // The second tap opens a new dialog, so the dialog is looked up again instead of reusing
        // ask.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        assertTrue(AppHost.idleUntil(() -> "兑换成功".equals(AppHost.toast())));
        // the one exchange sent is the confirmed one: the cancel sent nothing
        assertEquals(1, exchanges());
        // The gift is identified in the request by the id parameter.
        assertEquals("1", AppHost.backend().parameters("/api/web/point/exchange").get("id"));
    }

    @Test
    public void aGiftAboveTheBalanceShowsTooFewPointsAndATapAsksNothing() {
        IntegralDetailsActivity screen = open(4, "1500", "积分不足");
        Button button = screen.findViewById(R.id.btn_more);
        assertTrue(AppHost.seen(button));
        AppHost.tap(button);
        // No dialog has been shown in this test, so the latest dialog is null only if the tap
        // asked nothing.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
