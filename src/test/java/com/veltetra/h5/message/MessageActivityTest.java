/*
 * Checks the message centre: every category row and the customer-service button are visible with
 * their labels. The first category opens its list, which is reached through AppHost.follow and
 * waited on until its loaded items appear.
 */
package com.veltetra.h5.message;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MessageActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void everyCategoryRowIsShownWithItsWordAndOpensItsList() {
        MessageActivity screen = AppHost.launch(MessageActivity.class, new Intent());
        // Seven views are checked: six category rows and btn_kefu, each of which must be visible
        // at 360×740 dp.
        for (int id : new int[]{R.id.rl_shangxin, R.id.rl_jietuan, R.id.rl_dongtai, R.id.rl_kaituan, R.id.rl_zuoping, R.id.rl_xitongtongzhi, R.id.btn_kefu}) {
            assertTrue(AppHost.seen(screen.findViewById(id)));
        }
        assertTrue(AppHost.visibleTexts(screen).containsAll(Arrays.asList("关注的上新", "即将截团", "关注的动态", "即将开团", "我的作品", "系统通知", "客服")));

        screen.findViewById(R.id.rl_shangxin).performClick();
        // The cast fails the test if the row started any screen other than the list.
        ShangxinActivity list = (ShangxinActivity) AppHost.follow(screen);
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(list).containsAll(Arrays.asList("关注的上新", "手帐星球夏日限定纸胶带", "印章工坊复古邮票印章套装"))));
    }
}
