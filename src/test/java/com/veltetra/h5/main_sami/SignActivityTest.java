package com.veltetra.h5.main_sami;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SignActivityTest {

    @Before
    public void loggedIn() {
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
    }

    private static SignActivity open() {
        SignActivity screen = AppHost.launch(SignActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("1280")));
        return screen;
    }

    @Test
    public void theSignButtonIsShownWithItsWordAndTappingItSignsIn() {
        SignActivity screen = open();
        View button = screen.findViewById(R.id.rl_sign_btn);
        assertTrue(AppHost.seen(button));
        assertTrue(AppHost.seen(button.findViewById(R.id.text_sign_revision)));
        assertTrue(AppHost.visibleTexts(screen).containsAll(java.util.Arrays.asList("签到", "积分商城", "积分抽奖", "签到攻略")));

        button.performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/sign-in ") || line.equals("GET /api/web/sign-in"))));
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("+5")));
    }

    @Test
    public void theStrategyDialogClosesByItsButton() {
        SignActivity screen = open();
        screen.findViewById(R.id.text_strategy_sign).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View close = dialog.findViewById(R.id.rl_btn);
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(close)));
        assertTrue(AppHost.visibleTexts(screen).contains("关闭"));
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
