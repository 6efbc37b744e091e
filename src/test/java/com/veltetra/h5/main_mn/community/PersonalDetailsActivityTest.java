package com.veltetra.h5.main_mn.community;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
        PreferenceStore.setIsFirst(AppHost.context(), 0);
        PreferenceStore.setAccessToken(AppHost.context(), "tok");
        AppHost.backend().reset();
    }

    /** The list of the page that the pager shows. */
    private static RecyclerView shownList(PersonalDetailsActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static boolean showsTwoRows(PersonalDetailsActivity screen) {
        RecyclerView list = shownList(screen);
        return list != null && list.getChildCount() >= 2 && AppHost.seen(list.getChildAt(0)) && AppHost.seen(list.getChildAt(1));
    }

    @Test
    public void theUsersHeaderProductsAndPostsAreShown() {
        PersonalDetailsActivity screen = AppHost.launch(PersonalDetailsActivity.class,
                new Intent().putExtra("userId", 2).putExtra("selectPosition", 0));
        assertTrue(AppHost.idleUntil(() -> showsTwoRows(screen)));
        assertTrue(AppHost.visibleTexts(screen).containsAll(Arrays.asList("纸胶带研究社", "已关注", "商品", "已截团", "动态", "樱花季和纸胶带")));
        assertTrue(AppHost.seen(screen.findViewById(R.id.back)) && AppHost.seen(screen.findViewById(R.id.text_attention)));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        assertTrue(AppHost.idleUntil(() -> showsTwoRows(screen) && AppHost.visibleTexts(screen).contains("浏览")));
    }
}
