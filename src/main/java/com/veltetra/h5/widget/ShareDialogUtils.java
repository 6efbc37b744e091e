/*
 * Shows a bottom PopupWindow that shares a web page. showShareDialog inflates the layout, makes it
 * 30% of the screen tall and dims the host window, and a dismiss listener restores the window.
 * setShareClick wires each network button to ShareUtils.shareWeb, then an optional wufu card
 * request, then dismissal. The copy button puts title and url on the clipboard. showSharePopup is
 * a plain alias.
 */
package com.veltetra.h5.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.veltetra.h5.R;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.settings.ShareUtils;
import com.veltetra.h5.utils.CommonUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share popup at the bottom of a screen: QQ, Weibo, WeChat moments, WeChat friends, and
 * copying the link.
 */
public class ShareDialogUtils {

    /**
     * Shows the popup over anchor's window. url, title, desc and image describe the shared page;
     * with getCard set, sharing a detail page also asks for the wufu card it earns. type and id name
     * the shared item.
     */
    public static void showShareDialog(View anchor, final Activity activity, final String url, final String title,
                                       final String desc, final String image, final boolean getCard,
                                       String type, String id) {
        // A missing or finishing activity returns at once, before anything is inflated or the
        // window is dimmed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View contentView = View.inflate(activity, R.layout.pop_share, null);
        // The height is rounded from the display height, so a 2400-pixel screen gives a 720-pixel
        // popup.
        int popHeight = Math.round(activity.getResources().getDisplayMetrics().heightPixels * 0.30f);
        // Passing true makes the popup focusable, so it takes key input and the back key can close
        // it.
        final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popHeight, true);
        // A transparent but non-null background lets outside touches dismiss the popup on older
        // Android versions without drawing anything.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        // The dimming is undone only by the dismiss listener, so every way of closing must go
        // through pop.dismiss(), as each click handler here does.
        setBackgroundAlpha(activity, 0.7f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1.0f);
            }
        });

        contentView.findViewById(R.id.img_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        setShareClick(contentView.findViewById(R.id.ll_qqshare), pop, activity, url, title, desc, image, getCard, SHARE_MEDIA.QQ);
        setShareClick(contentView.findViewById(R.id.ll_weiboshare), pop, activity, url, title, desc, image, getCard, SHARE_MEDIA.SINA);
        setShareClick(contentView.findViewById(R.id.ll_pyq_share), pop, activity, url, title, desc, image, getCard, SHARE_MEDIA.WEIXIN_CIRCLE);
        setShareClick(contentView.findViewById(R.id.ll_weixin_friend), pop, activity, url, title, desc, image, getCard, SHARE_MEDIA.WEIXIN);
        contentView.findViewById(R.id.ll_copyshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Title, three spaces, then url: a title "News" gives "News   " followed by the
                // url.
                clipboard.setText(title + "   " + url);
                CommonUtils.showToast(activity.getApplicationContext(), "分享信息复制成功");
                pop.dismiss();
            }
        });

        // The anchor only supplies the window, and the popup sits at that window's bottom edge.
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public static void showSharePopup(View anchor, Activity activity, String url, String title, String desc,
                                      String image, boolean getCard, String type, String id) {
        showShareDialog(anchor, activity, url, title, desc, image, getCard, type, id);
    }

    private static void setShareClick(View button, final PopupWindow pop, final Activity activity, final String url,
                                      final String title, final String desc, final String image,
                                      final boolean getCard, final SHARE_MEDIA media) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share is started first, then the card request when getCard is set, then
                // dismissal, which also restores the window alpha.
                ShareUtils.shareWeb(activity, url, title, desc, image, R.drawable.logo, media);
                if (getCard) {
                    CommonRedirectUtils.fetchWufuCard(activity, ApiUrls.wufuGetCardUrl, "1");
                }
                pop.dismiss();
            }
        });
    }

    private static void setBackgroundAlpha(Activity activity, float alpha) {
        // The alpha applies to the whole activity window: 0.7 dims it behind the popup, and 1.0
        // restores it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
