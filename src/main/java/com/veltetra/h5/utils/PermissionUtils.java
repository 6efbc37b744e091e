/*
 * Checks runtime permissions and turns a permission result into one granted or denied callback.
 * requestPermissions stores the request code and callback in static fields, then asks the system
 * through ActivityCompat. onRequestResult is reached directly or through its two aliases; it
 * matches the code, clears the stored callback and reports. Only one request is tracked at a time,
 * so a second request before the first result replaces the stored code and callback.
 */
package com.veltetra.h5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: requestPermissions keeps the callback, and the screen's
 * onRequestPermissionsResult hands the result on through onRequestResult (or its other names).
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, String... permissions);

        void onPermissionDenied(int requestCode, String... permissions);
    }

    /**
     * These fields are shared by every caller, and only the latest request is remembered.
     */
    private static int pendingRequestCode;
    private static PermissionCallback pendingCallback;

    public static boolean lacksPermissions(Context context, String... permissions) {
        // Returns true at the first permission that is not granted. An empty list returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        // Both values are stored before asking, because the answer arrives later through the
        // screen's onRequestPermissionsResult.
        pendingRequestCode = requestCode;
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A result for another code is ignored, and so is a result that arrives after the callback
        // was already used.
        if (pendingCallback == null || requestCode != pendingRequestCode) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        // The stored callback is cleared before calling it, so a repeated result is ignored and
        // the callback may start a new request.
        pendingCallback = null;
        List<String> denied = new ArrayList<>();
        // The loop is bounded by both arrays, so arrays of unequal length are not overrun.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty grantResults array, as when the request is interrupted, counts as denied and
        // reports an empty denied list. A grant passes the full permissions array; a denial passes
        // only the refused permissions.
        if (denied.isEmpty() && grantResults.length > 0) {
            callback.onPermissionGranted(requestCode, permissions);
        } else {
            callback.onPermissionDenied(requestCode, denied.toArray(new String[0]));
        }
    }

    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        onRequestResult(activity, requestCode, permissions, grantResults);
    }

    public static void onPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        onRequestResult(activity, requestCode, permissions, grantResults);
    }
}
