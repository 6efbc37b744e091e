/*
 * Robolectric test of WeChatPaidActivity, opened with the comma-separated order ids 101 and 102.
 * It waits until both orders' shops, an item, the combined total 合计：￥64.10 and the share button
 * are shown. It then checks that the back control, the more button and the user's head image are
 * visible.
 */
package com.veltetra.h5.gouwuche.order;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class WeChatPaidActivityTest {

    private final BackendServer backend = AppHost.backend();

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    @Test
    public void theOrdersToPayForAddUpBesideTheShareButton() {
        WeChatPaidActivity screen = AppHost.launch(WeChatPaidActivity.class, new Intent().putExtra("orderIds", "101,102"));
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(screen).containsAll(
                List.of("纸胶带研究社", "文具控阿梨", "樱花季和纸胶带", "合计：￥64.10", "分享给微信好友"))));
        assertTrue(AppHost.seen(screen.findViewById(R.id.tv_titlebar_left)));
        assertTrue(AppHost.seen(screen.findViewById(R.id.btn_more)));
        assertTrue(AppHost.seen(screen.findViewById(R.id.img_userhead)));
    }
}
