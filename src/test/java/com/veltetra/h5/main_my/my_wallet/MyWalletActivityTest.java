package com.veltetra.h5.main_my.my_wallet;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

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
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
    }

    @Test
    public void aRechargeIsPaidByAMethodPickedInThePanelAtTheBottom() {
        // as the mi-coin entry of the wallet opens it
        MyWalletActivity screen = AppHost.launch(MyWalletActivity.class, new Intent().putExtra("banlanceType", "2"));
        View recharge = screen.findViewById(R.id.text_tixian);
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(recharge) && AppHost.visibleTexts(screen).contains("35.00")));
        recharge.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_input_money)).setText("10");
        dialog.findViewById(R.id.btn_withdraw).performClick();

        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View popup = windows.get(windows.size() - 1);
        View weixin = popup.findViewById(R.id.rl_weixin);
        View pay = popup.findViewById(R.id.rl_jiarugouwuche_btn);
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(weixin) && AppHost.seen(pay)));
        // the methods sit in a panel at the bottom; the wallet stays in sight above them
        int[] at = new int[2];
        weixin.getLocationOnScreen(at);
        assertTrue(at[1] > popup.getHeight() / 2);

        weixin.performClick();
        pay.performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line ->
                line.startsWith("POST /api/web/pay/mibi") && line.contains("payTotal=10"))));
    }
}
