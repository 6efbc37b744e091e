// Stand-in for 7moor imkf: its permission check, handed on to ContextCompat.checkSelfPermission
package com.m7.imkfsdk.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionXUtil {

    public static boolean permissionIsAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
