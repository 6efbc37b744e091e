package com.veltetra.h5.main_sami;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

    private static boolean requested(String start) {
        return AppHost.backend().requests().stream().anyMatch(line -> line.startsWith(start));
    }

    @Test
    public void theCentreButtonCarriesItsWordAndATapOnItDraws() {
        // as the sign-in screen's 积分抽奖 opens it
        IntegralChoujiangActivity screen = AppHost.launch(IntegralChoujiangActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> requested("GET /api/web/point/lucky")));
        View grid = screen.findViewById(R.id.lucky_view);
        assertTrue(AppHost.seen(grid));
        TextView word = null;
        ViewGroup frame = (ViewGroup) grid.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof TextView) {
                word = (TextView) frame.getChildAt(i);
            }
        }
        assertTrue(AppHost.seen(word));
        assertTrue("抽奖".contentEquals(word.getText()));

        // the word lies on the grid's centre cell, which takes the tap
        AppHost.tap(word);
        assertTrue(AppHost.idleUntil(() -> requested("POST /api/web/point/lucky-draw")));
    }

    @Test
    public void aRefusedDrawToastsTheServersMessage() {
        AppHost.backend().answer("point/lucky-draw", "{\"ret\":1,\"msg\":\"积分不足，无法抽奖\"}");
        IntegralChoujiangActivity screen = AppHost.launch(IntegralChoujiangActivity.class, new Intent());
        assertTrue(AppHost.idleUntil(() -> requested("GET /api/web/point/lucky")));
        View grid = screen.findViewById(R.id.lucky_view);
        assertTrue(AppHost.idleUntil(() -> AppHost.seen(grid)));
        View word = ((ViewGroup) grid.getParent()).getChildAt(1);
        AppHost.tap(word);
        assertTrue(AppHost.idleUntil(() -> "积分不足，无法抽奖".equals(AppHost.toast())));
    }
}
