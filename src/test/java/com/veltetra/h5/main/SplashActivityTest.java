/*
 * Robolectric tests of the splash screen's start-up flow: the consent dialog on first run, the
 * version check against the test backend, the optional update offer, the splash banner with its
 * skip button, and the countdown that hands over to the login or main screen. Each test launches
 * the activity, drives its dialogs and the main looper through AppHost, and reads the next started
 * activity from the Robolectric shadow. The permission and first-run preferences set before launch
 * choose which path the splash takes. The backend is reset around every test so that recorded
 * requests and canned answers do not carry over.
 */
package com.veltetra.h5.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.login.LoginActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.textview.LinkClickSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One backend handle shared by all tests; resetBackend clears its recorded requests and canned
     * answers.
     */
    private final BackendServer backend = AppHost.backend();

    /**
     * Annotated for both phases, so the same method clears the backend before each test and again
     * after it.
     */
    @Before
    @After
    public void resetBackend() {
        AppHost.resetBackend();
    }

    /**
     * Takes the next queued started intent and returns its class name, or null when none is
     * queued. Each call consumes one intent, so a second call sees only later starts.
     */
    private static String next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunAsksConsentThenChecksVersionAndGoesToLogin() {
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent());
        // On first run the consent dialog is the latest dialog, and its views are found through
        // its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView message = dialog.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("《用户协议》"));
        assertEquals(View.GONE, splash.findViewById(R.id.btn_publish).getVisibility());

        // The consent message carries exactly two clickable link spans; the first opens the H5
        // banner page.
        LinkClickSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), LinkClickSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        assertEquals(H5BannerActivity.class.getName(), next(splash));

        // Confirming stores permission 1, after which the version check runs and the splash image
        // path gets saved.
        dialog.findViewById(R.id.tv_logout_confirm).performClick();
        assertEquals(1, PreferenceStore.getIsPermission(splash));
        assertTrue(AppHost.idleUntil(() -> !PreferenceStore.getSplashImg(splash).isEmpty()));
        assertTrue(backend.requests().contains("GET /api/web/app/version platform=android"));
        // The countdown runs for three seconds of looper time; with isFirst left unset the splash
        // goes on to login, while with isFirst 0 it goes to the main screen.
        AppHost.advance(3000);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void declinedConsentClosesTheAppWithoutAVersionCheck() {
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent());
        // Cancelling finishes the splash at once; advancing past the countdown then shows that no
        // next screen starts and no request is sent.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_logout_cancel).performClick();
        assertTrue(splash.isFinishing());
        AppHost.advance(3000);
        assertEquals(0, PreferenceStore.getIsPermission(splash));
        assertEquals(null, next(splash));
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void newerVersionOffersUpdateAndCancelGoesOnToMainScreen() {
        // With consent already stored the dialog is skipped, and isFirst 0 makes the main screen
        // the destination.
        PreferenceStore.setIsPermission(AppHost.context(), 1);
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        // The canned version answer has forceUpdate 0, so the update it offers can be declined.
        backend.answer("app/version", "{\"ret\":0,\"datas\":{\"versionCode\":\"2\",\"forceUpdate\":\"0\","
                + "\"url\":\"http://www.app.example/app.apk\",\"imageVersion\":\"1\"}}");
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent());
        // The update dialog appears only after the version response, so the test idles until it is
        // showing.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("应用检测到有新的版本，是否进行更新？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        dialog.findViewById(R.id.tv_logout_cancel).performClick();
        AppHost.advance(3000);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivityNew.class.getName(), next(splash));
    }

    @Test
    public void splashBannerShowsTheServersImageAndSkipLeavesAtOnce() {
        PreferenceStore.setIsPermission(AppHost.context(), 1);
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent());
        // The image path is saved once the backend has answered, and the banner view is visible
        // alongside it.
        assertTrue(AppHost.idleUntil(() -> !PreferenceStore.getSplashImg(splash).isEmpty()));
        assertEquals("/newImage/splash.png", PreferenceStore.getSplashImg(splash));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.banner).getVisibility());

        // btn_publish is the skip button here: it leaves at once without waiting for the
        // countdown.
        splash.findViewById(R.id.btn_publish).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(splash));
    }

    @Test
    public void leavingAndComingBackBeforeTheCountdownEndsOpensTheMainScreenOnce() {
        PreferenceStore.setIsPermission(AppHost.context(), 1);
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        // Built through a controller so that the test can pause and resume the activity itself.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        SplashActivity splash = controller.get();
        assertTrue(AppHost.idleUntil(() -> backend.requests().size() == 1 && AppHost.settled()));
        // Resuming sends a second version check, so the wait needs two such requests and a settled
        // looper before the countdown is advanced.
        controller.pause().resume();
        assertTrue(AppHost.idleUntil(() -> backend.requests().stream()
                .filter(r -> r.startsWith("GET /api/web/app/version")).count() == 2 && AppHost.settled()));

        AppHost.advance(3000);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivityNew.class.getName(), next(splash));
        // The second call returns null, so the first launch and the resume between them started
        // the main screen only once.
        assertEquals(null, next(splash));
    }
}
