/*
 * Robolectric tests of the article details screen for article 1. They cover its comment and goods
 * lists, its title, its author name and its bars of buttons, plus the like, favourite and follow
 * actions. Actions are checked through the toast text and the parameters the test backend recorded
 * per endpoint. The follow test changes the stored user id partway through. As user 2, the author,
 * the follow is refused with no request; as user 1 the button toggles between unfollow and follow.
 */
package com.veltetra.h5.main_find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class InformationDetailsActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /**
     * Both lists fill after their data arrives, so the check idles until two rows exist and both
     * are on screen.
     */
    private static boolean twoRowsSeen(RecyclerView rows) {
        return AppHost.idleUntil(() -> rows.getChildCount() >= 2 && AppHost.seen(rows.getChildAt(0)) && AppHost.seen(rows.getChildAt(1)));
    }

    @Test
    public void theArticleShowsItsGoodsCommentsAndBars() {
        InformationDetailsActivity article = AppHost.launch(InformationDetailsActivity.class, new Intent().putExtra("id", 1));
        assertTrue(twoRowsSeen(article.findViewById(R.id.pinlun_recycler_view)));
        assertTrue(twoRowsSeen(article.findViewById(R.id.recyclerview_shopping)));
        assertTrue(AppHost.visibleTexts(article).contains("新手拼贴入门：从一卷纸胶带开始"));
        assertTrue(AppHost.visibleTexts(article).contains("纸胶带研究社"));
        // Each id is asserted with its resource entry name as the message, so a failure names the
        // hidden view.
        for (int id : new int[]{R.id.back, R.id.moreBtn, R.id.img_main_top, R.id.text_item_attention, R.id.rl_look_more, R.id.rl_weitao_item,
                R.id.ll_reply, R.id.ll_dianzan_bottom, R.id.ll_shoucang, R.id.rl_dianzan, R.id.weitao_shoucang, R.id.rl_weitao_msgcount, R.id.btn_more}) {
            assertTrue(article.getResources().getResourceEntryName(id), AppHost.seen(article.findViewById(id)));
        }
    }

    /** Whether the latest toast (the app's own toast view) says this. */
    private static boolean toasted(String text) {
        // Idles because the toast follows the backend reply, and matches on the text of the app's
        // own toast view through AppHost.toast().
        return AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null
                && text.equals(AppHost.toast()));
    }

    @Test
    public void theLikeFavouriteAndFollowButtonsSendTheArticleAndItsAuthorButNotAFollowOfMyself() {
        // the article's author is user 2: as user 2 the follow is refused
        PreferenceStore.setUserId(AppHost.context(), "2");
        InformationDetailsActivity article = AppHost.launch(InformationDetailsActivity.class, new Intent().putExtra("id", 1));
        assertTrue(AppHost.idleUntil(() -> AppHost.visibleTexts(article).contains("纸胶带研究社")));
        article.findViewById(R.id.text_item_attention).performClick();
        assertTrue(toasted("无法关注自己！"));
        // No parameters were recorded for the follow endpoint, so the refusal happened before any
        // request.
        assertNull(AppHost.backend().parameters("/api/web/user/follow"));
        // Changed only after the refused tap; the later taps run as user 1.
        PreferenceStore.setUserId(AppHost.context(), "1");
        // the author is followed, so the tap unfollows
        assertTrue(AppHost.idleUntil(() -> "已关注".equals(AppHost.text(article, R.id.text_item_attention))));
        article.findViewById(R.id.text_item_attention).performClick();
        assertTrue(AppHost.idleUntil(() -> "关注".equals(AppHost.text(article, R.id.text_item_attention))));
        assertEquals("已取消关注", AppHost.toast());
        // The userId sent is the author's, 2, not that of the user now logged in.
        assertEquals("2", AppHost.backend().parameters("/api/web/user/follow").get("userId"));
        // and the next tap follows the author back
        article.findViewById(R.id.text_item_attention).performClick();
        assertTrue(AppHost.idleUntil(() -> "已关注".equals(AppHost.text(article, R.id.text_item_attention))));
        assertEquals("关注成功", AppHost.toast());

        article.findViewById(R.id.ll_dianzan_bottom).performClick();
        assertTrue(toasted("点赞成功"));
        // Both aid here and objectId below carry the article id 1 from the intent extra.
        assertEquals("1", AppHost.backend().parameters("/api/web/article/like").get("aid"));
        article.findViewById(R.id.ll_shoucang).performClick();
        assertTrue(toasted("收藏成功"));
        assertEquals("1", AppHost.backend().parameters("/api/web/favorite").get("objectId"));
    }
}
