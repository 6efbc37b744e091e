package com.veltetra.h5.main_mn.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class H5BannerActivityTest {

    @Before
    public void loggedIn() {
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
    }

    @Test
    public void thePageLoadsTheLinkUnderItsBarAndMoreOffersTheShares() {
        H5BannerActivity page = AppHost.launch(H5BannerActivity.class, new Intent().putExtra("link", ApiUrls.memberCenterUrl));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(ApiUrls.memberCenterUrl));
        assertTrue(AppHost.seen(page.findViewById(R.id.back)) && AppHost.seen(page.findViewById(R.id.moreBtn)));

        page.findViewById(R.id.moreBtn).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(share.getContentView().findViewById(R.id.ll_weixin_friend))));
        share.getContentView().findViewById(R.id.img_guanbi).performClick();
        assertEquals(false, share.isShowing());

        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
