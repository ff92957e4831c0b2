/*
 * Forwards the file picker's permission calls to PermissionUtils unchanged.
 */
package com.pellario.neon.util;

import android.app.Activity;

/**
 * The permission steps of the file picker.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean checkOrRequest(Activity a, String permission, int requestCode, int rationaleRes, CancelListener onCancel) {
        return PermissionUtils.checkOrRequest(a, permission, requestCode, rationaleRes, onCancel);
    }

    /**
     * Null or empty results count as refused, as in PermissionUtils.
     */
    public static boolean allGranted(int[] grantResults) {
        return PermissionUtils.allGranted(grantResults);
    }

    public static String describeResults(String[] permissions, int[] grantResults) {
        return PermissionUtils.describe(permissions, grantResults);
    }

    /**
     * Takes rationaleRes before requestCode, while checkOrRequest takes requestCode first; both
     * are int, so swapped arguments still compile.
     */
    public static void showDenied(Activity a, String permission, int rationaleRes, int requestCode, CancelListener onCancel) {
        PermissionUtils.showDeniedRationale(a, permission, rationaleRes, requestCode, onCancel);
    }
}
