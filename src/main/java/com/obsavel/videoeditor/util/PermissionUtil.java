/*
 * Turns ContextCompat.checkSelfPermission's result into a yes or no for one permission, so callers
 * need not compare against PERMISSION_GRANTED.
 */
package com.obsavel.videoeditor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /** Whether the app holds the permission. */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
