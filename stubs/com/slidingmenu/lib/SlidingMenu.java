// Replacement for SlidingMenu (jfeinstein10, package com.slidingmenu.lib): lies over the Activity's content and shows a menu layout from the chosen side on toggle()
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final FrameLayout menuFrame;
    private int mode = LEFT;
    private int touchModeAbove;
    private int shadowWidth;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(GONE);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Over the content: its Z draws it, and gives it touches, above the Activity's views.
        setTranslationZ(1);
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

    /**
     * Puts this layout over the Activity's content, first among its views, so that the ids in the menu are
     * found from the Activity, and those of a menu attached later before an earlier one's. The content's
     * views stay where they are (moving them would detach and attach them again, fragment containers too).
     */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        if (getParent() != null) {
            return;
        }
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        contentParent.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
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
}
