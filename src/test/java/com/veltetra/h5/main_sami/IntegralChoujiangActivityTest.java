package com.veltetra.h5.main_sami;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class IntegralChoujiangActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Whether the grid, drawn as the screen shows it, writes that prize's name in a cell. */
    private static boolean drawn(View grid, String name) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888));
        grid.draw(canvas);
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            if (name.equals(shadowOf(canvas).getDrawnTextEvent(i).text)) {
                return true;
            }
        }
        return false;
    }

    /** The lottery as the sign-in screen's 积分抽奖 opens it, once its grid shows the prizes; returns the word on the grid. */
    private static TextView open() {
        IntegralChoujiangActivity screen = AppHost.launch(IntegralChoujiangActivity.class, new Intent());
        View grid = screen.findViewById(R.id.lucky_view);
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(grid) && drawn(grid, "10积分")));
        TextView word = null;
        ViewGroup frame = (ViewGroup) grid.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof TextView) {
                word = (TextView) frame.getChildAt(i);
            }
        }
        return word;
    }

    @Test
    public void theCentreButtonCarriesItsWordAndATapOnItDraws() {
        TextView word = open();
        assertTrue(AppHost.seen(word));
        assertTrue("抽奖".contentEquals(word.getText()));

        // the word lies on the grid's centre cell, which takes the tap; the grid spins to the prize drawn
        AppHost.tap(word);
        assertTrue(AppHost.idleUntil(() -> {
            AppHost.advance(500);
            return "恭喜获得10积分".equals(AppHost.toast());
        }));
    }

    @Test
    public void aRefusedDrawToastsTheServersMessage() {
        AppHost.backend().answer("point/lucky-draw", "{\"ret\":1,\"msg\":\"积分不足，无法抽奖\"}");
        AppHost.tap(open());
        assertTrue(AppHost.idleUntil(() -> "积分不足，无法抽奖".equals(AppHost.toast())));
    }
}
