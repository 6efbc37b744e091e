/*
 * Robolectric test of the phone-change flow. UpdatePhoneNumActivity refuses an empty number, sends
 * the number Base64-encoded with the captcha to send-code, and starts VerificationPhoneNumActivity
 * for a result. It also refuses the number already bound. The verify screen refuses an empty code,
 * sends the Base64 code and finishes. Its result is handed back through receiveResult, after which
 * the change screen finishes with code 1 and a toast.
 */
package com.veltetra.h5.main_my.my_infos.updateInfos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class UpdatePhoneNumActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The app's own toast (CustomToast) shows its message in a custom view. */

    @Test
    public void aNewNumberGetsACodeIsVerifiedAndTheEmptyOrSameNumberIsRefused() {
        // as the profile's phone row opens it
        UpdatePhoneNumActivity change = AppHost.launch(UpdatePhoneNumActivity.class, new Intent());
        // Tapping with no number is refused before any request.
        change.findViewById(R.id.login_btn).performClick();
        assertEquals("请填写手机号码", AppHost.toast());

        // The captcha image is awaited before the number and captcha are typed.
        assertTrue(AppHost.idleUntil(() -> ((ImageView) change.findViewById(R.id.auth_code_img)).getDrawable() != null));
        ((EditText) change.findViewById(R.id.et_phone_num)).setText("13900001111");
        ((EditText) change.findViewById(R.id.et_input_code)).setText("ab12");
        change.findViewById(R.id.login_btn).performClick();
        // The peek leaves the started intent in place, so follow can still take it as the verify
        // screen, and asked keeps it for receiveResult.
        assertTrue(AppHost.idleUntil(() -> shadowOf(change).peekNextStartedActivityForResult() != null));
        assertEquals(Base64.encodeToString("13900001111".getBytes(), Base64.NO_WRAP),
                AppHost.backend().parameters("/api/web/site/send-code").get("phone"));
        ShadowActivity.IntentForResult asked = shadowOf(change).peekNextStartedActivityForResult();
        VerificationPhoneNumActivity verify = (VerificationPhoneNumActivity) AppHost.follow(change);

        // the number already bound is refused, once the user's reply (asked for on opening, read by no view) is handled
        assertTrue(AppHost.idleUntil(AppHost::settled));
        ((EditText) change.findViewById(R.id.et_phone_num)).setText("13800138000");
        change.findViewById(R.id.login_btn).performClick();
        assertEquals("该手机号已绑定当前账号", AppHost.toast());
        // No next start is recorded, so the bound number opens no verification.
        assertNull(shadowOf(change).getNextStartedActivity());

        // The verify screen shows the number the change screen passed to it.
        assertEquals("13900001111", AppHost.text(verify, R.id.text_phone_num));
        verify.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", AppHost.toast());
        ((EditText) verify.findViewById(R.id.et_msg_code)).setText("123456");
        verify.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.idleUntil(verify::isFinishing));
        // The code, like the phone, is sent Base64-encoded with NO_WRAP.
        assertEquals(Base64.encodeToString("123456".getBytes(), Base64.NO_WRAP), AppHost.backend().parameters("/api/web/user/phone").get("code"));
        // The result is delivered by hand: the verify screen's code and intent go to the change
        // screen as the answer to asked.
        shadowOf(change).receiveResult(asked.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(change.isFinishing());
        // Handling that answer finishes the change screen with result code 1.
        assertEquals(1, shadowOf(change).getResultCode());
        assertEquals("修改成功", AppHost.toast());
    }
}
