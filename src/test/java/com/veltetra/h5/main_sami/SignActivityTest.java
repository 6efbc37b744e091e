/*
 * Tests the sign-in screen: the sign button, the strategy dialog, a refused sign-in, and a sign-in
 * that also brings a card. open waits until the balance 1280 is shown. A successful sign-in shows
 * a dialog and reloads the points log, which then holds a +5 row. Tests that need another reply
 * set it with backend().answer before clicking the button.
 */
package com.veltetra.h5.main_sami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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
public class SignActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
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
        // The button's word view must be visible as well as the button itself.
        assertTrue(AppHost.seen(button.findViewById(R.id.text_sign_revision)));
        assertTrue(AppHost.visibleTexts(screen).containsAll(java.util.Arrays.asList("签到", "积分商城", "积分抽奖", "签到攻略")));

        // the points log's first page is in before the sign-in
        assertTrue(AppHost.idleUntil(AppHost::settled));
        button.performClick();
        // The sign-in request may be sent with or without a query, so both the prefix with a
        // trailing space and the bare line are accepted.
        assertTrue(AppHost.idleUntil(() -> AppHost.backend().requests().stream().anyMatch(line -> line.startsWith("GET /api/web/sign-in ") || line.equals("GET /api/web/sign-in"))));
        // A dialog and a +5 row together show that both the sign-in reply and the reload have
        // arrived.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && AppHost.visibleTexts(screen).contains("+5")));
        // and reloaded after it, lists its four rows once
        RecyclerView rewards = screen.findViewById(R.id.recyclerView);
        // Counting only after the screen settles keeps a reload that is still running from passing
        // with a partial list.
        assertTrue(AppHost.idleUntil(AppHost::settled));
        assertEquals(4, rewards.getAdapter().getItemCount());
    }

    @Test
    public void theStrategyDialogClosesByItsButton() {
        SignActivity screen = open();
        screen.findViewById(R.id.text_strategy_sign).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View close = dialog.findViewById(R.id.rl_btn);
        // The close row is waited on because the dialog is laid out after it is shown.
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(close)));
        assertTrue(AppHost.visibleTexts(screen).contains("关闭"));
        // the strategy's picture between the title and 关闭
        ImageView picture = (ImageView) ((ViewGroup) close.getParent()).getChildAt(1);
        assertTrue(AppHost.seen(picture) && picture.getDrawable() != null);
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRefusedSignInToastsTheServersMessage() {
        SignActivity screen = open();
        // The answer is set after open, so the initial loads get their normal replies; ret 1 makes
        // the sign-in fail and its msg is toasted.
        AppHost.backend().answer("sign-in", "{\"ret\":1,\"msg\":\"今天已经签过到了\"}");
        screen.findViewById(R.id.rl_sign_btn).performClick();
        assertTrue(AppHost.idleUntil(() -> "今天已经签过到了".equals(AppHost.toast())));
        // no success dialog
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSignInThatBringsACardShowsTheCardOverTheSuccessDialog() {
        SignActivity screen = open();
        // A reply that includes a wufucard object adds a card dialog on top of the success dialog.
        AppHost.backend().answer("sign-in", "{\"ret\":0,\"msg\":\"ok\",\"datas\":{\"getPoint\":5,\"wufucard\":{\"bigPhoto\":\"/static/wufu1.png\"}}}");
        screen.findViewById(R.id.rl_sign_btn).performClick();
        // The latest dialog is the card only once img_wufu_card can be found in it; before that it
        // may still be the success dialog.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img_wufu_card) != null));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(card.findViewById(R.id.img_wufu_card))));
        // Two dialogs are showing, because the success dialog stays open under the card.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        // Only the card is checked as closed; the success dialog is left as it is.
        card.findViewById(R.id.img_guanbi).performClick();
        assertFalse(card.isShowing());
        // the points log, cleared by the sign-in, shows again once its reload is in
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).contains("+5")));
    }
}
