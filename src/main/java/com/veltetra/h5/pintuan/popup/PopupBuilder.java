package com.veltetra.h5.pintuan.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Builds a PopupWindow from a layout id. The layout is inflated when the popup is shown, then
 * handed with the window to the PopupCallback, which looks up and wires its views. A background
 * alpha below 1 dims the Activity window while the popup is open.
 */
public class PopupBuilder {

    private Context context;
    private int layoutId;
    private int animationStyle = -1;
    private Drawable background;
    private Drawable contentBackground;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private PopupCallback callback;
    private boolean focusable = true;
    private boolean outsideTouchable;
    private boolean clippingEnabled = true;
    private float backgroundAlpha = 1f;
    private PopupWindow.OnDismissListener onDismissListener;

    public static PopupBuilder builder() {
        return new PopupBuilder();
    }

    public static PopupBuilder create() {
        return builder();
    }

    public static PopupBuilder newBuilder() {
        return builder();
    }

    public PopupBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public PopupBuilder setLayoutId(int layoutId) {
        return setLayout(layoutId);
    }

    public PopupBuilder setLayoutRes(int layoutId) {
        return setLayout(layoutId);
    }

    public PopupBuilder setView(int layoutId) {
        return setLayout(layoutId);
    }

    public PopupBuilder layout(int layoutId) {
        return setLayout(layoutId);
    }

    public PopupBuilder setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public PopupBuilder setAnimStyle(int animationStyle) {
        return setAnimationStyle(animationStyle);
    }

    public PopupBuilder animationStyle(int animationStyle) {
        return setAnimationStyle(animationStyle);
    }

    /**
     * The window's own background; a later call replaces an earlier one.
     */
    public PopupBuilder setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public PopupBuilder setBackgroundDrawable(Drawable background) {
        return setBackground(background);
    }

    public PopupBuilder setMaskDrawable(Drawable background) {
        return setBackground(background);
    }

    /**
     * The background of the inflated layout's root view.
     */
    public PopupBuilder setContentBackground(Drawable contentBackground) {
        this.contentBackground = contentBackground;
        return this;
    }

    public PopupBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PopupBuilder setWidthAndHeight(int width, int height) {
        return setSize(width, height);
    }

    public PopupBuilder size(int width, int height) {
        return setSize(width, height);
    }

    public PopupBuilder setCallback(PopupCallback callback) {
        this.callback = callback;
        return this;
    }

    public PopupBuilder setPopupCallback(PopupCallback callback) {
        return setCallback(callback);
    }

    public PopupBuilder setViewCallback(PopupCallback callback) {
        return setCallback(callback);
    }

    public PopupBuilder callback(PopupCallback callback) {
        return setCallback(callback);
    }

    public PopupBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public PopupBuilder focusable(boolean focusable) {
        return setFocusable(focusable);
    }

    public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public PopupBuilder outsideTouchable(boolean outsideTouchable) {
        return setOutsideTouchable(outsideTouchable);
    }

    /**
     * Whether a touch outside the popup closes it.
     */
    public PopupBuilder setCancelable(boolean cancelable) {
        return setOutsideTouchable(cancelable);
    }

    /**
     * Whether a touch outside the popup reaches the screen behind it. A PopupWindow has no public
     * switch for that: the popup keeps outside touches, and its own views take taps either way.
     */
    public PopupBuilder touchable(boolean touchable) {
        return this;
    }

    public PopupBuilder setClippingEnabled(boolean clippingEnabled) {
        this.clippingEnabled = clippingEnabled;
        return this;
    }

    /**
     * Alpha of the Activity window behind the popup, from 0 to 1; 1 leaves it undimmed.
     */
    public PopupBuilder setBackgroundAlpha(float backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
        return this;
    }

    public PopupBuilder setBackGroundLevel(float backgroundAlpha) {
        return setBackgroundAlpha(backgroundAlpha);
    }

    public PopupBuilder setAlpha(float backgroundAlpha) {
        return setBackgroundAlpha(backgroundAlpha);
    }

    public PopupBuilder dimAmount(float backgroundAlpha) {
        return setBackgroundAlpha(backgroundAlpha);
    }

    /**
     * Called whenever the popup closes, also by a touch outside it; the dimmed window is still
     * restored.
     */
    public PopupBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public PopupBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public PopupBuilder build(Context context) {
        return setContext(context);
    }

    public PopupBuilder create(Context context) {
        return setContext(context);
    }

    public PopupBuilder attach(Context context) {
        return setContext(context);
    }

    /**
     * Shows the popup at the bottom of the anchor's window.
     */
    public void showAtBottom(View anchor) {
        createPopup(anchor).showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void show(View anchor) {
        showAtBottom(anchor);
    }

    /**
     * Shows the popup below the anchor. The context is used only if none was given before.
     */
    public void showAsDropDown(View anchor, Context context) {
        if (this.context == null) {
            this.context = context;
        }
        createPopup(anchor).showAsDropDown(anchor);
    }

    public void show(View anchor, Context context) {
        showAsDropDown(anchor, context);
    }

    public void showDropDown(View anchor, Context context) {
        showAsDropDown(anchor, context);
    }

    /**
     * Inflates the layout, builds the window and hands both to the callback before showing.
     * Without a context the anchor's context is used.
     */
    private PopupWindow createPopup(View anchor) {
        Context ctx = context != null ? context : anchor.getContext();
        View contentView = LayoutInflater.from(ctx).inflate(layoutId, null);
        if (contentBackground != null) {
            contentView.setBackground(contentBackground);
        }
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, focusable);
        popupWindow.setBackgroundDrawable(background);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setClippingEnabled(clippingEnabled);
        if (backgroundAlpha < 1f && ctx instanceof Activity) {
            final Activity activity = (Activity) ctx;
            setWindowAlpha(activity, backgroundAlpha);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(activity, 1f);
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                }
            });
        } else if (onDismissListener != null) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
        if (callback != null) {
            callback.onPopupCreated(popupWindow, contentView, layoutId);
        }
        return popupWindow;
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Receives the popup and its inflated layout, with the layout id so one callback can serve
     * several popups.
     */
    public interface PopupCallback {

        void onPopupCreated(PopupWindow popupWindow, View view, int layoutId);
    }
}
