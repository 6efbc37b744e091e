/*
 * Tests CommonUtils' money and count formatting, its album save, its seconds clock and its
 * background check under Robolectric, with no backend involved. The save test waits on the main
 * looper with AppHost.idleUntil, because its toast and the end of its worker thread both arrive
 * later. The background test gives the shadow ActivityManager one fake task and one fake process,
 * then changes only the process's importance between the two calls.
 */
package com.veltetra.h5.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;

import com.veltetra.h5.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void moneyIsShownWithTwoDecimals() {
        // 12.5 gets a second decimal place, "12.50", and zero still shows two places, "0.00".
        assertEquals("12.50", CommonUtils.formatTwoDecimals(12.5));
        assertEquals("0.00", CommonUtils.formatTwoDecimals(0));
        // formatPrice rounds to one decimal first
        assertEquals("12.30", CommonUtils.formatPrice(12.34));
        // trailing zero cents are dropped, other cents kept
        assertEquals("12", CommonUtils.formatDoubleTrimZero("12.00"));
        // One nonzero decimal is padded back to cents, so "12.5" becomes "12.50" rather than
        // staying "12.5".
        assertEquals("12.50", CommonUtils.formatDoubleTrimZero("12.5"));
        // Empty input gives an empty string rather than an exception.
        assertEquals("", CommonUtils.formatDoubleTrimZero(""));
    }

    @Test
    public void countsFromTenThousandAreShownInTenThousands() {
        // Below ten thousand the count is left as it is.
        assertEquals("9999", CommonUtils.formatCount(9999));
        // 12345 / 10000 = 1.2345, which is shown with one decimal as "1.2".
        assertEquals("1.2", CommonUtils.formatCount(12345));
        // 30000 gives 3.0, and its ".0" is dropped to "3".
        assertEquals("3", CommonUtils.formatCount(30000));
        // A negative count shows nothing at all.
        assertEquals("", CommonUtils.formatCount(-1));
    }

    @Test
    public void savingABitmapToTheAlbumSaysSoAndEndsItsThread() {
        CommonUtils.saveBitmapToAlbum(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The success toast is posted to the main looper later, so this polls for up to ten
        // seconds instead of checking once.
        assertTrue(AppHost.idleUntil(() -> "保存图片到相册成功".equals(ShadowToast.getTextOfLatestToast())));
        // This passes only once no live thread has a frame from a nested or anonymous class of
        // CommonUtils (a name with "$"), meaning the save's worker has finished.
        assertTrue(AppHost.idleUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(CommonUtils.class.getName() + "$")))));
    }

    @Test
    public void theTimeInSecondsIsTheMillisecondsOverAThousand() {
        // One second of slack, since the two clocks are read at different instants and can fall
        // either side of a second boundary.
        assertTrue(Math.abs(CommonUtils.getCurrentTimeSeconds() - System.currentTimeMillis() / 1000) <= 1);
    }

    @Test
    public void theAppIsInTheBackgroundWhenItsProcessIsNotInTheForegroundThoughItsOwnTaskIsOnTop() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, "com.veltetra.h5.main.MainActivityNew");
        // The only task has the app's own main screen on top, so the task alone would suggest the
        // app is in front.
        shadowOf(activityManager).setTasks(Collections.singletonList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
        assertTrue(CommonUtils.isAppInBackground(context));
        // Only the importance changes between the two calls, so the result depends on the
        // process's importance, not on the top task.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertFalse(CommonUtils.isAppInBackground(context));
    }
}
