package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Interpolates by quadratic ease-out when mode equals INTERPOLATOR_DECELERATE, otherwise by a
 * normalized exponential curve. Also holds static scroll and measure helpers.
 */
@SuppressWarnings("unused")
public class SmartUtil implements Interpolator {
    //<editor-fold desc="View">
    private int mType;
    /**
     * 标准滚动
     */
    public static int INTERPOLATOR_DECELERATE = 1;
    public static int INTERPOLATOR_VISCOUS_FLUID = 0;

    public SmartUtil(int mode) {
        this.mType = mode;
    }

    /**
     * Whether the view scrolls its own content.
     */
    public static boolean isScrollableView(View mScrollableChildView) {
        return mScrollableChildView instanceof AbsListView
                || mScrollableChildView instanceof ScrollView
                || mScrollableChildView instanceof ScrollingView
                || mScrollableChildView instanceof WebView
                || mScrollableChildView instanceof NestedScrollingChild;
    }

    /**
     * Whether the view is a scrollable view or a paging / nested scrolling container.
     */
    public static boolean isContentView(View child) {
        return isScrollableView(child)
                || child instanceof ViewPager
                || child instanceof NestedScrollingParent;
    }


    /**
     * Scrolls the list vertically by the given number of pixels.
     */
    public static void scrollListBy(@NonNull AbsListView listView, int pixelsY) {
        // scrollListBy exists from API 19. Older ListViews re-select the first visible row shifted
        // by pixelsY, and other lists use smoothScrollBy with duration 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.scrollListBy(pixelsY);
        } else if (listView instanceof ListView) {

            // Emulate scrollListBy by setting the selection a bit offset from the current position
            final int firstPos = listView.getFirstVisiblePosition();
            if (firstPos == ListView.INVALID_POSITION) {
                return;
            }
            final View child = listView.getChildAt(0);
            if (child == null) {
                return;
            }
            final int newFirstPos = firstPos;
            // Positive pixelsY moves content up: top 10 and pixelsY 30 put the row at -20.
            final int top = child.getTop() - pixelsY;
            ((ListView) listView).setSelectionFromTop(newFirstPos, top);
        } else {
            listView.smoothScrollBy(pixelsY, 0);
        }
    }

    /**
     * Measures the view and returns its measured height.
     */
    public static int measureViewHeight(final View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A view without layout params is measured as MATCH_PARENT wide and WRAP_CONTENT high.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Parent spec 0 is UNSPECIFIED with size 0. A fixed lp.width is measured exactly, while
        // MATCH_PARENT and WRAP_CONTENT are unconstrained.
        final int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, lp.width);
        final int lpHeight = lp.height;
        int childHeightSpec;
        // Only a positive height is imposed. 0, MATCH_PARENT and WRAP_CONTENT measure
        // unconstrained, returning the content height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                                                               View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
        return child.getMeasuredHeight();
    }


    @Override
    public float getInterpolation(float input) {
        if (mType == INTERPOLATOR_DECELERATE) {
            // Input 0.5 gives 1 - 0.25 = 0.75, and input 1 gives 1.
            return 1.0F - (1.0F - input) * (1.0F - input);
        } else {
            float y = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
            // Outputs at or below 0 are returned without the offset.
            if (y > 0.0f) {
                return VISCOUS_FLUID_OFFSET + y;
            }
            return y;
        }
    }


    private static final float VISCOUS_FLUID_SCALE = 8.0f;
    private static final float VISCOUS_FLUID_NORMALIZE;
    private static final float VISCOUS_FLUID_OFFSET;

    static {
        // The normalize factor scales viscousFluid(1) to 1. The offset takes up the float rounding
        // left in that product, so input 1 returns 1.
        VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
        VISCOUS_FLUID_OFFSET = 1 - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);
    }

    /**
     * Exponential curve used by the non ease-out interpolation.
     */
    private static float viscousFluid(float x) {
        // Input is stretched by 8, so the knee at x = 1 is input 0.125. Both branches give
        // 0.36787945 there, keeping the curve continuous.
        x *= VISCOUS_FLUID_SCALE;
        return x < 1.0f ? (x - (1 - ((float) Math.exp(-x)))) : (0.36787945f + (1 - ((float) Math.exp(1.0f - x))) * 0.63212055f);
    }

    /**
     * Starts a vertical fling on the supported scrollable views.
     */
    public static void fling(final View mScrollableChildView, int msgY) {
        if (mScrollableChildView instanceof ScrollView) {
            ((ScrollView) mScrollableChildView).fling(msgY);
        } else if (mScrollableChildView instanceof AbsListView) {
            // AbsListView.fling exists from Lollipop, so older lists get no fling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((AbsListView) mScrollableChildView).fling(msgY);
            }
        } else if (mScrollableChildView instanceof WebView) {
            ((WebView) mScrollableChildView).flingScroll(0, msgY);
        } else if (mScrollableChildView instanceof NestedScrollView) {
            ((NestedScrollView) mScrollableChildView).fling(msgY);
        } else if (mScrollableChildView instanceof RecyclerView) {
            ((RecyclerView) mScrollableChildView).fling(0, msgY);
        }
    }

    /**
     * Read once at class load from system metrics, so later density changes are not seen.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * dp 转 px
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5 rounds positive values to nearest: 10.4dp at density 2 is 20.8, giving 21.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * px 转 dp
     */
    public static float px2dp(int pxValue) {
        return pxValue / density;
    }

    //</editor-fold>

    //<editor-fold desc="Check">

    /**
     * Check whether the view under the touch point can no longer scroll up (reached its top).
     * 判断触摸点下的 View 是否已滚动到顶部
     *
     * @param touchPoint touch point in the view's coordinates, may be null
     */
    public static boolean canRefresh(@NonNull View view, PointF touchPoint) {
        // A visible view that can still scroll up is not at its top. Otherwise the touched child
        // decides.
        if (canScrollVertically(view, -1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && touchPoint != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF newPoint = new PointF();
            // Children are tested last first, so the topmost hit child wins, and only that child
            // is checked.
            for (int i = childCount; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isTransformedTouchPointInView(viewGroup, child, touchPoint.x, touchPoint.y, newPoint)) {
                    // A hit child tagged fixed or fixed-bottom makes the result false.
                    if ("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())) {
                        return false;
                    }
                    // Shift into child coordinates for the recursion, then undo it so the caller's
                    // point is unchanged.
                    touchPoint.offset(newPoint.x, newPoint.y);
                    boolean ret = canRefresh(child, touchPoint);
                    touchPoint.offset(-newPoint.x, -newPoint.y);
                    return ret;
                }
            }
        }

        // With a null point or no visible child hit, the view counts as at its top.
        return true;
    }

    /*
     * Check whether the view under the touch point can no longer scroll down (reached its bottom).
     * 判断触摸点下的 View 是否已滚动到底部
     *
     * @param touchPoint touch point in the view's coordinates, may be null
     * @param checkSelf  if false, a view that cannot scroll up either is not treated as reaching its bottom
     */
    public static boolean canLoadMore(@NonNull View view, PointF touchPoint, boolean checkSelf) {

        if (canScrollVertically(view, 1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        // Unlike the top check, views that scroll their own content are not searched.
        if (view instanceof ViewGroup && touchPoint != null && !isScrollableView(view)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF newPoint = new PointF();
            for (int i = childCount; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isTransformedTouchPointInView(viewGroup, child, touchPoint.x, touchPoint.y, newPoint)) {
                    if ("fixed".equals(child.getTag()) || "fixed-top".equals(child.getTag())) {
                        return false;
                    }
                    touchPoint.offset(newPoint.x, newPoint.y);
                    boolean ret = canLoadMore(child, touchPoint, checkSelf);
                    touchPoint.offset(-newPoint.x, -newPoint.y);
                    return ret;
                }
            }
        }

        // With checkSelf false the view must also be able to scroll up, so content too short to
        // scroll is not at its bottom.
        return checkSelf || canScrollVertically(view, -1);
    }

    /**
     * Whether the view can scroll vertically in the given direction (negative: up, positive: down).
     */
    public static boolean canScrollVertically(@NonNull View v, int direction) {

        boolean canScroll = false;

        // Below API 14 canScrollVertically is not used. Lists compare visible rows and child
        // edges, and other views compare their scrollY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            if (v instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) v;
                ViewGroup parent = (ViewGroup) v;
                int childCount = parent.getChildCount();
                if (direction > 0) {
                    if (childCount > 0) {
                        int bottomChildIndex = childCount - 1;
                        return absListView.getLastVisiblePosition() < bottomChildIndex || parent.getChildAt(bottomChildIndex).getBottom() > v.getPaddingBottom();
                    }
                } else {
                    if (childCount > 0) {
                        return absListView.getFirstVisiblePosition() > 0 || parent.getChildAt(0).getTop() < v.getPaddingTop();
                    }
                }
                return canScroll;
            } else if (direction > 0) {
                return v.getScrollY() < 0;
            } else {
                return v.getScrollY() > 0;
            }

        }

        return v.canScrollVertically(direction);
    }

    /**
     * Whether the point lies inside the visible child; if so, newPoint receives the offset into the child's coordinates.
     */
    public static boolean isTransformedTouchPointInView(@NonNull View parent, @NonNull View child, float x, float y, PointF newPoint) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = new float[2];
        point[0] = x;
        point[1] = y;
        // This converts into child coordinates: x 50, parent scrollX 0 and child left 20 give 30.
        point[0] += parent.getScrollX() - child.getLeft();
        point[1] += parent.getScrollY() - child.getTop();
        boolean isInChild = point[0] >= 0 && point[1] >= 0 && point[0] < child.getWidth() && point[1] < child.getHeight();
        if (isInChild && newPoint != null) {
            // newPoint receives only the offset, here 30 - 50 = -20, which callers add to their
            // point.
            point[0] -= x;
            point[1] -= y;
            newPoint.set(point[0], point[1]);
        }
        return isInChild;
    }

    //</editor-fold>
}
