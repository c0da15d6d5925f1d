/*
 * Reports whether the app holds one permission right now, passing the enum's toString() as the
 * permission name to ContextCompat.checkSelfPermission and comparing with PERMISSION_GRANTED.
 */
package com.mobile.newbonrixlead.permissionutils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * True when the permission is granted to the app now.
     */
    public static boolean isGranted(Context context, PermissionEnum permission) {
        return ContextCompat.checkSelfPermission(context, permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }
}
