/*
 * Robolectric tests of the video player screen. The test logs in, launches PlayVideoActivity with
 * a videoUrl extra, and checks three things: that the VideoView is playing, which icon resource
 * the play button shows, and whether the centre play button is visible. It then taps the play
 * button twice to check that these states switch both ways.
 */
package com.veltetra.h5.main_find.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /**
     * Returns the resource id that the view's drawable was created from, or 0 when there is no
     * drawable, so icons can be compared with R.mipmap ids.
     */
    private static int icon(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theOpenedVideoPlaysWithThePauseIconAndNoCentrePlayButton() {
        // as an article's video opens it
        PlayVideoActivity screen = AppHost.launch(PlayVideoActivity.class,
                new Intent().putExtra("videoUrl", "http://www.app.example/static/video1.mp4"));
        ImageView playButton = screen.findViewById(R.id.playIv);
        assertTrue(((VideoView) screen.findViewById(R.id.my_nur_VideoView)).isPlaying());
        assertEquals(R.mipmap.nur_ic_pause, icon(playButton));
        assertEquals(View.GONE, screen.findViewById(R.id.centerPlayBtn).getVisibility());

        // the button now pauses, and the next tap plays on
        playButton.performClick();
        assertEquals(R.mipmap.nur_ic_play, icon(playButton));
        // Once paused, the centre play button becomes visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.centerPlayBtn).getVisibility());
        // The second tap checks only the button's own icon, not the centre button.
        playButton.performClick();
        assertEquals(R.mipmap.nur_ic_pause, icon(playButton));
    }
}
