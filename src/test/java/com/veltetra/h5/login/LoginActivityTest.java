/*
 * Robolectric tests of the login, register, third-party binding and agreement screens against the
 * scripted backend. sendCode runs the shared first steps: wait for the captcha image, type the
 * phone and the captcha, tap send, wait for the success toast and type the SMS code. Each screen
 * passes its own view ids to it. The tests then check validation messages, which requests were or
 * were not made, that a token is saved and the main screen is opened, and the agreement page's
 * URL. The backend is reset both before and after each test, so recorded requests do not carry
 * over.
 */
package com.veltetra.h5.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.MainActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final BackendServer backend = AppHost.backend();

    @Before
    @After
    public void resetBackend() {
        AppHost.resetBackend();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The app's own toast (CustomToast) shows its message in a custom view. */
    private static String customToast() {
        return AppHost.toast();
    }

    private boolean requested(String path) {
        // Matches by prefix, so a request still counts when a query string follows the path.
        return backend.requests().stream().anyMatch(line -> line.startsWith(path));
    }

    /** Waits for the picture captcha, types phone and captcha, asks for the SMS code and types it. */
    private void sendCode(Activity screen, int captchaImage, int sendButton, int smsInput) {
        // The captcha image comes from the backend, so typing starts only once its drawable is
        // set.
        assertTrue(AppHost.idleUntil(() -> ((ImageView) screen.findViewById(captchaImage)).getDrawable() != null));
        type(screen, R.id.et_phone_num, "13800000000");
        type(screen, R.id.et_input_code, "ab12");
        screen.findViewById(sendButton).performClick();
        // The send is confirmed both by the system toast and by the recorded send-code request.
        assertTrue(AppHost.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(requested("GET /api/web/site/send-code"));
        type(screen, smsInput, "123456");
    }

    private void sendCode(Activity screen) {
        // The login and third-party screens share these ids; the register screen passes its own.
        sendCode(screen, R.id.auth_code_img, R.id.btn_sent_msg, R.id.login_msg_code);
    }

    @Test
    public void emptyPhoneIsRefusedWithTheCodesMessage() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_btn).performClick();
        // The empty login attempt reports through the app's custom toast, while the send button
        // uses a system toast with different wording.
        assertEquals("请输入手机号码", customToast());
        login.findViewById(R.id.btn_sent_msg).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        // Waits for the captcha request that the screen makes on its own, so the checks below run
        // after queued requests have gone out; the result is not asserted.
        AppHost.idleUntil(() -> requested("GET /api/web/site/captcha"));
        // With an empty phone, neither the login request nor the code request may be sent.
        assertFalse(requested("GET /api/web/login/phone"));
        assertFalse(requested("GET /api/web/site/send-code"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theLoginFormsFieldsAndWordedControlsAreShown() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> ((ImageView) login.findViewById(R.id.auth_code_img)).getDrawable() != null));
        for (int id : new int[]{R.id.et_phone_num, R.id.et_input_code, R.id.auth_code_img, R.id.login_msg_code, R.id.login_btn,
                R.id.ll_qqlogin, R.id.ll_weixin_login, R.id.ll_weibo_login}) {
            assertTrue(AppHost.seen(login.findViewById(id)));
        }
        for (String word : new String[]{"获取验证码", "登录", "立即注册", "第三方登录", "微信"}) {
            assertTrue(word, AppHost.visibleTexts(login).contains(word));
        }
    }

    @Test
    public void phoneCaptchaAndSmsCodeLogInSaveTheTokenAndOpenTheMainScreen() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        sendCode(login);
        login.findViewById(R.id.login_btn).performClick();
        // Waits until the saved access token is non-empty.
        assertTrue(AppHost.idleUntil(() -> !PreferenceStore.getAccessToken(login).isEmpty()));
        assertTrue(requested("GET /api/web/login/phone"));
        // Logging in stores 0 as the first-run flag.
        assertEquals(0, PreferenceStore.getIsFirst(login));
        assertEquals(MainActivityNew.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerNeedsTheAgreementThenRegistersAndCloses() {
        RegisterActivity register = AppHost.launch(RegisterActivity.class, new Intent());
        // On the register screen, the captcha image, send button and SMS field have other ids.
        sendCode(register, R.id.iv_captcha_code, R.id.register_btn, R.id.msg_code);
        register.findViewById(R.id.register_button_view).performClick();
        // The first tap is refused until the agreement box img_select is checked.
        assertEquals("请先同意悦享协议", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.img_select).performClick();
        register.findViewById(R.id.register_button_view).performClick();
        // Success shows as the screen finishing; the toast is checked afterwards.
        assertTrue(AppHost.idleUntil(register::isFinishing));
        assertEquals("账号注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdPartyLoginBindsThePhoneAndOpensTheMainScreen() {
        ThirdPartyLoginActivity bind = AppHost.launch(ThirdPartyLoginActivity.class, new Intent());
        sendCode(bind);
        bind.findViewById(R.id.login_btn).performClick();
        assertTrue(AppHost.idleUntil(() -> !PreferenceStore.getAccessToken(bind).isEmpty()));
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agreementPageLoadsTheAgreement() {
        SamiAgressment page = AppHost.launch(SamiAgressment.class, new Intent());
        WebView web = page.findViewById(R.id.webview);
        // Only the URL's ending is checked, so the host part may differ.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/yuexiangAgreement"));
    }
}
