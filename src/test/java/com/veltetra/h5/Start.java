package com.veltetra.h5;

import android.app.Activity;
import android.content.Intent;

import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Starts the app the way its host does: the launcher SplashActivity, with the backend stand-in running,
 * until the splash countdown runs out; then prints the screen reached, its visible texts and the
 * requests the backend got. It starts as a returning user (consent given, logged in) unless
 * -Dstart.firstRun=true, which starts as a new install.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        BackendServer backend = AppHost.backend();
        if (!Boolean.getBoolean("start.firstRun")) {
            PreferenceStore.setIsPermission(RuntimeEnvironment.getApplication(), 1);
            PreferenceStore.setIsFirst(RuntimeEnvironment.getApplication(), 0);
            PreferenceStore.setAccessToken(RuntimeEnvironment.getApplication(), "returning-user");
        }
        Activity screen = AppHost.launch(SplashActivity.class, new Intent());
        final Activity splash = screen;
        AppHost.idleUntil(() -> splash.isFinishing() || !backend.requests().isEmpty());
        AppHost.advance(10000);
        AppHost.idleUntil(splash::isFinishing);
        if (splash.isFinishing()) {
            screen = AppHost.follow(splash);
            final Activity reached = screen;
            AppHost.idleUntil(() -> backend.requests().size() > 3);
            AppHost.advance(1000);
            AppHost.idleUntil(() -> false == reached.isFinishing() && AppHost.visibleTexts(reached).size() > 5);
        }
        System.out.println("== screen: " + screen.getClass().getName());
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("   " + text);
        }
        System.out.println("== backend requests:");
        for (String line : backend.requests()) {
            System.out.println("   " + line);
        }
    }
}
