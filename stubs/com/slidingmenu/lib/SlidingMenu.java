// Replacement for SlidingMenu (jfeinstein10, package com.slidingmenu.lib): wraps the Activity's content and shows a menu layout over it from the chosen side on toggle()
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final FrameLayout content;
    private final FrameLayout menuFrame;
    private int mode = LEFT;
    private int touchModeAbove;
    private int shadowWidth;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(GONE);
        // The menu comes before the content, as in the library, so that a menu attached later (around an
        // earlier one) has its ids found first from the Activity; its Z draws it, and gives it touches, over the content.
        menuFrame.setTranslationZ(1);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        ((LayoutParams) menuFrame.getLayoutParams()).gravity = mode == RIGHT ? Gravity.END : Gravity.START;
        menuFrame.requestLayout();
    }

    /** Gestures are not handled: the menu opens and closes through toggle() only. */
    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** Moves the Activity's content views into this layout and puts it in their place, so ids in the menu are found from the Activity. */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        if (getParent() != null) {
            return;
        }
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            content.addView(child);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
    }

    private boolean isMenuShowing() {
        return menuFrame.getVisibility() == VISIBLE;
    }

    public void toggle() {
        menuFrame.setVisibility(isMenuShowing() ? GONE : VISIBLE);
    }

    /** Obfuscated name of toggle(). */
    public void h() {
        toggle();
    }
}
