/*
 * Drives the wallet screen under Robolectric at 360×740 dp, after logging in before each test. The
 * banlanceType extra picks which balance loads. With "2", text_tixian opens an amount dialog whose
 * submit raises a payment panel; with "1", it opens a withdrawal form whose submit brings up a
 * review message dialog. Each test clicks and types, waits with AppHost.idleUntil for the
 * asynchronous replies, then checks what reached the backend through its recorded request lines or
 * the parsed parameters of a path.
 */
package com.veltetra.h5.main_my.my_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MyWalletActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void aRechargeIsPaidByAMethodPickedInThePanelAtTheBottom() {
        // as the mi-coin entry of the wallet opens it
        MyWalletActivity screen = AppHost.launch(MyWalletActivity.class, new Intent().putExtra("banlanceType", "2"));
        // With banlanceType "2", text_tixian acts as the recharge button; the wait below also
        // requires the loaded balance 35.00 before clicking.
        View recharge = screen.findViewById(R.id.text_tixian);
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(recharge) && AppHost.visibleTexts(screen).contains("35.00")));
        recharge.performClick();
        // The amount dialog's views are looked up in the latest dialog's decor view, not in the
        // activity.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_input_money)).setText("10");
        dialog.findViewById(R.id.btn_withdraw).performClick();

        // The payment panel is not a Dialog, so it is taken as the last window in the window
        // manager's list; this relies on it being the most recently added.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View popup = windows.get(windows.size() - 1);
        View weixin = popup.findViewById(R.id.rl_weixin);
        View pay = popup.findViewById(R.id.rl_jiarugouwuche_btn);
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(weixin) && AppHost.seen(pay)));
        // the methods sit in a panel at the bottom; the wallet stays in sight above them
        int[] at = new int[2];
        // getLocationOnScreen fills at with x then y. For example, if the panel is 1480 px tall,
        // the row's y must exceed 740 px, which puts it in the lower half.
        weixin.getLocationOnScreen(at);
        assertTrue(at[1] > popup.getHeight() / 2);

        // The method row is clicked before the pay button, so the payment is made with a method
        // chosen.
        weixin.performClick();
        pay.performClick();
        // the stand-in answers the payment as not completed
        assertTrue(AppHost.idleUntil(() -> "支付未完成，请稍后重试".equals(AppHost.toast())));
        // The pay request's line must carry the typed amount as payTotal=10, which ties the order
        // to the dialog's input.
        assertTrue(AppHost.backend().requests().stream().anyMatch(line ->
                line.startsWith("POST /api/web/pay/mibi") && line.contains("payTotal=10")));
    }

    @Test
    public void aWithdrawBelowTheMinimumIsRefusedAndAnotherIsSentForReview() {
        // as the wallet's balance entry opens it
        MyWalletActivity screen = AppHost.launch(MyWalletActivity.class, new Intent().putExtra("banlanceType", "1"));
        // The form is opened only after the balance 128.50 has loaded.
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("128.50")));
        screen.findViewById(R.id.text_tixian).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Submitting with no amount is refused at once with the minimum-amount toast; the
        // assertion runs without waiting, so this check happens synchronously.
        dialog.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("提现金额不能小于最低限额10.00元",
                AppHost.toast());

        ((EditText) dialog.findViewById(R.id.et_input_money)).setText("20");
        ((EditText) dialog.findViewById(R.id.et_input_name)).setText("小萨米");
        ((EditText) dialog.findViewById(R.id.et_input_account)).setText("6222020000000000");
        ((EditText) dialog.findViewById(R.id.et_input_bank)).setText("星禾银行");
        dialog.findViewById(R.id.btn_withdraw).performClick();
        // The reply replaces the latest dialog with a message dialog; text_btn appearing in it
        // shows that the reply arrived.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.text_btn) != null));
        assertEquals("成功提交审核，提现将在7个工作日内到账",
                ((TextView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_message)).getText().toString());
        // parameters gives the withdraw request's fields by name: orderTotal is the typed amount,
        // type is sent as "1", and the bank and account fields are passed through as entered.
        java.util.Map<String, String> sent = AppHost.backend().parameters("/api/web/user/withdraw");
        assertEquals("20", sent.get("orderTotal"));
        assertEquals("1", sent.get("type"));
        assertEquals("星禾银行", sent.get("bankName"));
        assertEquals("6222020000000000", sent.get("payerAccount"));
    }

    @Test
    public void aTapBeforeTheBalanceCouldBeLoadedAsksForTheBalanceAgain() {
        // A ret 1 reply to the balance request leaves the screen without a balance.
        AppHost.backend().answer("v2/user/money", "{\"ret\":1,\"msg\":\"x\"}");
        MyWalletActivity screen = AppHost.launch(MyWalletActivity.class, new Intent().putExtra("banlanceType", "2"));
        // After the screen settles on the refused reply, reset lets the next balance request get
        // the normal reply, so 35.00 can appear only if the tap asks for the balance again.
        assertTrue(AppHost.idleUntil(AppHost::settled));
        AppHost.backend().reset();
        screen.findViewById(R.id.text_tixian).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("35.00")));
    }
}
