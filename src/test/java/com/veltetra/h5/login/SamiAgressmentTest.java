/*
 * Robolectric test of SamiAgressment. It shows that the back button sits in a bar at the top of
 * the screen, ahead of the web page in their shared parent, and that tapping it finishes the
 * screen.
 */
package com.veltetra.h5.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SamiAgressmentTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theBackIsSeenAboveThePageAndClosesTheScreen() {
        SamiAgressment screen = AppHost.launch(SamiAgressment.class, new Intent());
        View back = screen.findViewById(R.id.back);
        View page = screen.findViewById(R.id.webview);
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(back)));
        // the back's bar is on top of the screen, the page below it
        View bar = (View) back.getParent();
        ViewGroup screenRoot = (ViewGroup) bar.getParent();
        // The bar must start at y 0 and be the root's first child, with the web view after it in
        // the same root.
        assertTrue(bar.getTop() == 0 && screenRoot.indexOfChild(bar) == 0 && screenRoot.indexOfChild(page) > 0);
        AppHost.tap(back);
        assertTrue(screen.isFinishing());
    }
}
