/*
 * Robolectric tests of a user's detail page, launched with userId and selectPosition extras. One
 * test checks the header texts and the lists of two pager pages. The other taps the follow button
 * for a followed user, for an unfollowed one, and for the logged-in user. shownList finds the
 * pager page whose left edge equals the pager's scroll offset, which is the page on screen.
 */
package com.veltetra.h5.main_mn.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PersonalDetailsActivityTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** The list of the page that the pager shows. */
    private static RecyclerView shownList(PersonalDetailsActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A ViewPager lays its pages side by side and scrolls to show one, so the shown page
            // has its left at scrollX. When no child matches, null is returned.
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static boolean showsTwoRows(PersonalDetailsActivity screen) {
        RecyclerView list = shownList(screen);
        // Returns false rather than throwing while no page matches, so idleUntil keeps waiting.
        return list != null && list.getChildCount() >= 2 && AppHost.seen(list.getChildAt(0)) && AppHost.seen(list.getChildAt(1));
    }

    @Test
    public void theUsersHeaderProductsAndPostsAreShown() {
        PersonalDetailsActivity screen = AppHost.launch(PersonalDetailsActivity.class,
                new Intent().putExtra("userId", 2).putExtra("selectPosition", 0));
        assertTrue(AppHost.idleUntil(() -> showsTwoRows(screen)
                && AppHost.visibleTexts(screen).containsAll(Arrays.asList("纸胶带研究社", "已关注", "商品", "已截团", "动态", "樱花季和纸胶带"))));
        assertTrue(AppHost.seen(screen.findViewById(R.id.back)) && AppHost.seen(screen.findViewById(R.id.text_attention)));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        assertTrue(AppHost.idleUntil(() -> showsTwoRows(screen) && AppHost.visibleTexts(screen).contains("浏览")));
    }

    /** Taps 关注 on the page of the user with that id once its name shows; returns the button. */
    private static TextView tapFollow(int userId, String name) {
        PersonalDetailsActivity screen = AppHost.launch(PersonalDetailsActivity.class,
                new Intent().putExtra("userId", userId).putExtra("selectPosition", 2));
        // The button is tapped only after the header shows the expected name, so it acts on the
        // loaded user.
        assertTrue(AppHost.idleUntil(() -> name.equals(AppHost.text(screen, R.id.user_name))));
        TextView button = screen.findViewById(R.id.text_attention);
        button.performClick();
        return button;
    }

    @Test
    public void followUnfollowsAFollowedUserFollowsAnOtherAndRefusesOneself() {
        TextView followed = tapFollow(2, "纸胶带研究社");
        assertTrue(AppHost.idleUntil(() -> "关注".equals(followed.getText().toString())));
        assertEquals("已取消关注", AppHost.toast());
        assertEquals("2", AppHost.backend().parameters("/api/web/user/follow").get("userId"));

        TextView other = tapFollow(3, "小鹿插画");
        assertTrue(AppHost.idleUntil(() -> "已关注".equals(other.getText().toString())));
        assertEquals("已关注", AppHost.toast());
        assertEquals("3", AppHost.backend().parameters("/api/web/user/follow").get("userId"));

        // Storing 3 as the user id makes user 3 the logged-in user. Following them is then refused
        // with a toast, and after the reset no follow request is recorded.
        PreferenceStore.setUserId(AppHost.context(), "3");
        AppHost.backend().reset();
        tapFollow(3, "小鹿插画");
        assertEquals("无法关注自己！", AppHost.toast());
        assertNull(AppHost.backend().parameters("/api/web/user/follow"));
    }
}
