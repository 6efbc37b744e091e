/*
 * Robolectric tests of the coin-task popup that opens from the sami tab of MainActivityNew, which
 * is launched at tab position 2 through the defaultItemPos extra. openPopup uses the recursive
 * entry search to find the menu item whose subtree holds 赚金币 and clicks it. It then scans every
 * window root held by WindowManagerGlobal for one that contains task_recycler_view, and the tests
 * act on that window. Each test starts with AppHost logged in by loggedIn.
 */
package com.veltetra.h5.fragment.sami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_find.PublishPingtieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CoinTaskPopupTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /**
     * Opens the coin-task popup through the 赚金币 entry of the sami tab's page, tapped again until the task rows
     * have come and it opens; returns the popup's window.
     */
    private static View openPopup(MainActivityNew main) {
        // A one-element array lets the lambda record the found window, because a lambda may only
        // capture effectively final locals.
        View[] popup = new View[1];
        assertTrue(AppHost.idleUntil(() -> {
            ViewPager pager = main.findViewById(R.id.vp_pager);
            // getItem(2) matches the defaultItemPos of 2 that the tests launch with. Until the
            // adapter and the fragment's view exist, page stays null and this round only scans the
            // windows.
            View page = pager.getAdapter() == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
            View earn = page == null ? null : entry(page.findViewById(R.id.recycler_view_transverse), "赚金币");
            if (earn != null) {
                earn.performClick();
                AppHost.advance(500);
            }
            // Every window root is checked because the popup lives in its own window, not in the
            // activity's view tree. A later match overwrites an earlier one.
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window.findViewById(R.id.task_recycler_view) != null) {
                    popup[0] = window;
                }
            }
            return popup[0] != null;
        }));
        return popup[0];
    }

    /**
     * Depth-first search. It returns group when a direct TextView child has exactly this text, or
     * else the child of group whose subtree holds that text. Called on the transverse menu, this
     * gives the whole menu item, which is what gets clicked. It returns null when no TextView
     * matches.
     */
    private static View entry(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares with the CharSequence itself, so a styled text matches
            // without a toString call.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return group;
            }
            if (child instanceof ViewGroup && entry((ViewGroup) child, text) != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aTappedTaskRowOpensItsScreenAndClosesThePopup() {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, new Intent().putExtra("defaultItemPos", 2));
        View popup = openPopup(main);
        RecyclerView rows = popup.findViewById(R.id.task_recycler_view);
        // the second task, 发布拼贴笔记, opens the publish screen
        rows.scrollToPosition(1);
        AppHost.advance(100);
        AppHost.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_goward));
        // getNextStartedActivity is null when the tap started nothing. The ternary turns that case
        // into a failed assertion instead of a NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishPingtieActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        // The popup window must already be detached once the new screen has been started.
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void thePopupShowsItsRowsTakesTouchesAndItsCloseIconClosesIt() {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, new Intent().putExtra("defaultItemPos", 2));
        View popup = openPopup(main);
        int flags = ((WindowManager.LayoutParams) popup.getLayoutParams()).flags;
        // The AND with FLAG_NOT_TOUCHABLE is 0 only when that flag is clear, which means the popup
        // window receives touches.
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        RecyclerView rows = popup.findViewById(R.id.task_recycler_view);
        View close = popup.findViewById(R.id.tv_titlebar_left);
        assertTrue(rows.getChildCount() >= 2 && AppHost.seen(rows.getChildAt(0)) && AppHost.seen(rows.getChildAt(1)) && AppHost.seen(close));
        close.performClick();
        assertFalse(popup.isAttachedToWindow());
    }
}
