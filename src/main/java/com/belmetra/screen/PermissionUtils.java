/*
 * Checks runtime permissions and builds or starts the intent that opens a given package's system
 * settings page. Below Android M every permission counts as granted, because those versions grant
 * permissions at install time. The settings intent is only built and started on Gingerbread and
 * later.
 */
package com.belmetra.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * The enum's toString() must give the manifest permission name, since that string is what gets
     * checked.
     */
    public static boolean isGranted(Context context, PermissionEnum permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission.toString()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when every permission is granted, and true for an empty array; a call with
     * a single argument resolves to the non-varargs overload.
     */
    public static boolean isGranted(Context context, PermissionEnum... permission) {
        for (PermissionEnum permissionEnum : permission) {
            if (!isGranted(context, permissionEnum)) {
                return false;
            }
        }
        return true;
    }

    public static Intent openApplicationSettings(String packageName) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
        } else {
            // Before Gingerbread an empty intent is returned, and the Context overload starts
            // nothing there.
            intent = new Intent();
        }
        return intent;
    }

    public static void openApplicationSettings(Context context, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            Intent intent = openApplicationSettings(packageName);
            context.startActivity(intent);
        }
    }

}
