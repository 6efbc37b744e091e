/*
 * Checks the points task list: each task row shows a status word from the loaded task states, and
 * tapping a row starts the screen for that task. Started intents are read one at a time from the
 * activity's shadow, so each check follows its click in order.
 */
package com.veltetra.h5.main_sami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MoreIntergralTaskActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void eachTaskRowShowsItsStateAndOpensItsScreen() {
        MoreIntergralTaskActivity screen = AppHost.launch(MoreIntergralTaskActivity.class, new Intent());
        // text_pintie_get showing 已完成 means the task states have loaded; the other rows are read
        // only after that.
        assertTrue(AppHost.idleUntil(() -> "已完成".equals(AppHost.text(screen, R.id.text_pintie_get))));
        assertEquals("领取", AppHost.text(screen, R.id.text_sign_get));
        assertEquals("前往", AppHost.text(screen, R.id.text_sign_get_attention));
        assertEquals("已完成", AppHost.text(screen, R.id.text_like_get));

        screen.findViewById(R.id.rl_sign_get).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is checked
        // before the next click.
        assertEquals(SignActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.rl_goward).performClick();
        Intent pintuan = shadowOf(screen).getNextStartedActivity();
        // This row passes its target through the name extra, while the attention row below uses a
        // type extra.
        assertEquals("拼团推荐", pintuan.getStringExtra("name"));
        screen.findViewById(R.id.rl_sign_attention).performClick();
        assertEquals("shetuan", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
    }
}
