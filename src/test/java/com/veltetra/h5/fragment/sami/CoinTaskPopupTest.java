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

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.AppHost;
import com.veltetra.h5.R;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_find.PublishPingtieActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CoinTaskPopupTest {

    @Before
    public void loggedIn() {
        AppHost.loggedIn();
    }

    /** Opens the sami tab and its coin-task popup through the 赚金币 entry; returns the popup's window. */
    private static View openPopup(MainActivityNew main) {
        RecyclerView entries = main.findViewById(R.id.recycler_view_transverse);
        assertTrue(AppHost.idleUntil(() -> {
            AppHost.advance(100);
            // the entries are laid out at a phone's width, whatever size their layout gives them now
            entries.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            entries.layout(0, 0, 720, 400);
            return entry(entries, "赚金币") != null
                    && AppHost.backend().requests().stream().anyMatch(line -> line.contains("/coin/task"));
        }));
        entry(entries, "赚金币").performClick();
        AppHost.advance(500);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View popup = windows.get(windows.size() - 1);
        assertTrue(popup.findViewById(R.id.task_recycler_view) != null);
        return popup;
    }

    private static View entry(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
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
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishPingtieActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertFalse(popup.isAttachedToWindow());
    }

    @Test
    public void thePopupWindowTakesTouchesAndItsCloseIconClosesIt() {
        MainActivityNew main = AppHost.launch(MainActivityNew.class, new Intent().putExtra("defaultItemPos", 2));
        View popup = openPopup(main);
        int flags = ((WindowManager.LayoutParams) popup.getLayoutParams()).flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        popup.findViewById(R.id.tv_titlebar_left).performClick();
        assertFalse(popup.isAttachedToWindow());
    }
}
