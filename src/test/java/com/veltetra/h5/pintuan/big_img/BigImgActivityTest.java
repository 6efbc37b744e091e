/*
 * Checks that the picture viewer, given two picture addresses and the tapped position 1, opens on
 * that picture and shows its place as a counter.
 */
package com.veltetra.h5.pintuan.big_img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class BigImgActivityTest {

    @Test
    public void thePictureTappedOpensWithItsPlaceShown() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("https://files.example/static/product1a.png", "https://files.example/static/product1b.png"));
        BigImgActivity screen = AppHost.launch(BigImgActivity.class, new Intent().putStringArrayListExtra("imgData", photos).putExtra("clickPosition", 1));
        // The pager must already be on the given position right after launch, without any waiting.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
        TextView index = screen.findViewById(R.id.text_index);
        // The position is zero-based, so index 1 shows as the second of two: 1 + 1 over the list
        // size 2 gives "2/2".
        assertEquals("2/2", index.getText().toString());
        assertTrue(AppHost.seen(index));
        assertTrue(AppHost.seen(screen.findViewById(R.id.view_pager)));
    }
}
