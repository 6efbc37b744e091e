/*
 * Static helpers that share either a web page or a bitmap to a chosen platform through the Umeng
 * social share API, reporting success, failure or cancellation with a toast. shareWeb, and share,
 * which forwards to it, build a UMWeb with a title, description and thumbnail. shareImage first
 * checks that the WeChat or QQ app is installed when one of those platforms is chosen.
 */
package com.veltetra.h5.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veltetra.h5.utils.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {
    /**
     * 分享网页类型
     *
     * @param activity
     * @param url
     * @param title
     * @param content
     * @param img
     * @param defaultImage
     * @param shareMedia
     */
    public static void shareWeb(final Activity activity, String url, String title, String content, String img, int defaultImage, final SHARE_MEDIA shareMedia) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        // When img is null or empty, the thumbnail falls back to the defaultImage resource;
        // otherwise it is built from the img string.
        if (TextUtils.isEmpty(img)) {
            web.setThumb(new UMImage(activity, defaultImage));
        } else {
            web.setThumb(new UMImage(activity, img));
        }  //缩略图
        new ShareAction(activity).setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Each toast is posted to the activity's UI thread, since a Toast must be
                        // created on a thread with a Looper.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // The throwable can be null, so its message is logged only when one is
                        // present.
                        if (t != null) {
                            Log.d("throw", "throw:" + t.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, " 分享取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .share();
    }

    /**
     * 分享网页类型，同{@link #shareWeb}
     */
    public static void share(Activity activity, String url, String title, String content, String img, int defaultImage, SHARE_MEDIA shareMedia) {
        // Pure delegation with the same arguments and the same behavior.
        shareWeb(activity, url, title, content, img, defaultImage, shareMedia);
    }

    /**
     * 分享图片类型
     *
     * @param context
     * @param mShareBitmap
     * @param shareMedia
     */
    public static void shareImage(final Context context, Bitmap mShareBitmap, final SHARE_MEDIA shareMedia) {
        // Compares the enum constant's name, so only WEIXIN and QQ are checked against their app
        // package names and every other platform goes straight to sharing; a missing app shows a
        // toast and returns without sharing.
        if (shareMedia.name().equals("WEIXIN") && !CommonUtils.isAppInstalled(context, "com.tencent.mm")) {
            CommonUtils.showToast(context, "请先安装微信");
            return;
        } else if (shareMedia.name().equals("QQ") && !CommonUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            CommonUtils.showToast(context, "请先安装QQ");
            return;
        }
        UMImage image = new UMImage(context, mShareBitmap);
        // context is cast to Activity, so callers must pass an Activity or this line throws
        // ClassCastException.
        new ShareAction((Activity) context)
                .setPlatform(shareMedia)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        CommonUtils.showToast(context, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        CommonUtils.showToast(context, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        CommonUtils.showToast(context, "分享取消");
                    }
                })
                .share();
    }

}
