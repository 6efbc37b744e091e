/*
 * Opens the PintuanMainActivity product page for id 1 on channel 1 and waits for its top image to
 * get a drawable from the picture the backend serves. It then taps the image and checks that the
 * full-screen BigImgActivity's pager shows the picture too.
 */
package com.veltetra.h5.backend;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pictures on the https picture hosts that the code names load from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PictureLoadingTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theProductsPictureLoadsOnItsPageAndFullScreen() {
        PintuanMainActivity product = AppHost.launch(PintuanMainActivity.class,
                new Intent().putExtra("id", 1).putExtra("channel", "1"));
        ImageView top = product.findViewById(R.id.img_top);
        assertTrue(AppHost.idleUntil(() -> top.getDrawable() != null));

        top.performClick();
        Activity big = AppHost.follow(product);
        assertTrue(big instanceof BigImgActivity);
        ViewPager pager = big.findViewById(R.id.view_pager);
        // The child count is checked first because the pager has no page views until its adapter
        // is set; only then is the first child cast to ImageView.
        assertTrue(AppHost.idleUntil(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null));
    }
}
