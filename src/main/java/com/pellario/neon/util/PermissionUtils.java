/*
 * Wraps Android runtime permissions for activities. checkOrRequest answers at once when a
 * permission is held and otherwise starts a request, putting a rationale dialog first when the
 * platform asks for one. The grant arrives later through the activity's permission result
 * callback, where allGranted and describe read the arrays. The showDeniedRationale pair handles a
 * refusal, and the calendar methods check and request read and write access together. Most other
 * public methods are aliases that forward unchanged.
 */
package com.pellario.neon.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.pellario.neon.Logger;

/**
 * Runtime permissions: checks against the platform, requests with a rationale first when the
 * platform asks for one, and the messages shown after a refusal.
 */
public final class PermissionUtils {

    /** For requests whose rationale needs nothing done on cancel. */
    public static final CancelListener callback = new CancelListener() {
        @Override
        public void onCancel() {
            // Only logs, so passing this listener leaves the screen as it is when the rationale is
            // cancelled; PermissionCallback finishes the activity instead.
            Logger.debug("permission rationale cancelled");
        }
    };

    /**
     * Read at index 0 and write at index 1; the calendar methods check both and request them as
     * one pair.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Aliases of hasPermission with the same result.
     */
    public static boolean checkPermission(Context context, String permission) { return hasPermission(context, permission); }
    public static boolean isGranted(Context context, String permission) { return hasPermission(context, permission); }

    /** True when there are results and each one is a grant. */
    public static boolean allGranted(int[] grantResults) {
        // The platform hands back empty arrays when a request is interrupted, so no results count
        // as refused rather than as all granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(int[] grantResults) { return allGranted(grantResults); }

    /**
     * True when the permission is held. Otherwise it is requested with the request code, after
     * the rationale when the platform asks for one; cancelling the rationale tells the listener.
     */
    public static boolean checkOrRequest(final Activity activity, final String permission, final int requestCode, int rationaleRes,
            final CancelListener onCancel) {
        if (hasPermission(activity, permission)) {
            return true;
        }
        // True when the user refused before without choosing not to be asked again; the request
        // then waits until OK is pressed on the dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity).setMessage(rationaleRes)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The four-argument overloads pass null, so cancelling then only
                            // closes the dialog.
                            if (onCancel != null) {
                                onCancel.onCancel();
                            }
                        }
                    }).show();
        } else {
            // No rationale needed, so the request goes out straight away; after the user chose not
            // to be asked again, the platform answers with a denial and shows nothing.
            ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
        }
        // False whether a dialog or a request was started; the outcome comes later to the activity
        // under the same request code.
        return false;
    }

    /**
     * Overloads without a listener: cancelling the rationale does nothing beyond closing it.
     */
    public static boolean checkOrRequest(Activity a, String permission, int requestCode, int rationaleRes) { return checkOrRequest(a, permission, requestCode, rationaleRes, null); }
    public static boolean checkOrRequestPermission(Activity a, String permission, int requestCode, int rationaleRes, CancelListener onCancel) { return checkOrRequest(a, permission, requestCode, rationaleRes, onCancel); }
    public static boolean ensurePermission(Activity a, String permission, int requestCode, int rationaleRes) { return checkOrRequest(a, permission, requestCode, rationaleRes, null); }
    public static boolean requestPermission(Activity a, String permission, int requestCode, int rationaleRes) { return checkOrRequest(a, permission, requestCode, rationaleRes, null); }
    public static boolean requestIfNeeded(Activity a, String permission, int requestCode, int rationaleRes) { return checkOrRequest(a, permission, requestCode, rationaleRes, null); }

    /**
     * After a refusal: the rationale with a retry that requests again with the request code;
     * cancelling tells the listener.
     */
    public static void showDeniedRationale(final Activity activity, final String permission, int rationaleRes, final int requestCode,
            final CancelListener onCancel) {
        // Shows the dialog whether or not the platform would ask for a rationale; OK repeats the
        // request, which the platform may answer at once with a denial.
        new AlertDialog.Builder(activity).setMessage(rationaleRes)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancel != null) {
                            onCancel.onCancel();
                        }
                    }
                }).show();
    }

    /**
     * Same dialog with a retry; the three-argument requestPermissionWithRationale below only shows
     * the message.
     */
    public static void showDeniedMessageWithRetry(Activity a, String permission, int rationaleRes, int requestCode, CancelListener onCancel) { showDeniedRationale(a, permission, rationaleRes, requestCode, onCancel); }
    public static void requestPermissionWithRationale(Activity a, String permission, int rationaleRes, int requestCode, CancelListener onCancel) { showDeniedRationale(a, permission, rationaleRes, requestCode, onCancel); }

    /** After a refusal: why the permission is needed, with nothing more asked. */
    public static void showDeniedRationale(Activity activity, String permission, int rationaleRes) {
        Logger.info("permission denied: " + permission);
        // A null listener on OK just dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage(rationaleRes).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Message-only aliases; none of them requests the permission again.
     */
    public static void showRationale(Activity a, String permission, int rationaleRes) { showDeniedRationale(a, permission, rationaleRes); }
    public static void showDeniedMessage(Activity a, String permission, int rationaleRes) { showDeniedRationale(a, permission, rationaleRes); }
    public static void showPermissionRationale(Activity a, String permission, int rationaleRes) { showDeniedRationale(a, permission, rationaleRes); }
    public static void showPermissionDeniedMessage(Activity a, String permission, int rationaleRes) { showDeniedRationale(a, permission, rationaleRes); }
    public static void requestPermissionWithRationale(Activity a, String permission, int rationaleRes) { showDeniedRationale(a, permission, rationaleRes); }

    /** Whether the calendar may be read and written; asks for it when not and when asked to. */
    public static boolean checkCalendarPermission(Activity activity, boolean request) {
        // Both must be held; holding only one of them gives false.
        if (hasPermission(activity, CALENDAR[0]) && hasPermission(activity, CALENDAR[1])) {
            return true;
        }
        if (request) {
            // Asks for both at once with request code 17, the same code that requestPermissions
            // uses.
            ActivityCompat.requestPermissions(activity, CALENDAR, 17);
        }
        return false;
    }

    /** Asks for the calendar permissions when they are missing; the flag asks even when they are held. */
    public static void requestPermissions(Activity activity, boolean always) {
        // With always false, the check runs with request false, so a missing permission is
        // requested once here rather than twice.
        if (always || !checkCalendarPermission(activity, false)) {
            ActivityCompat.requestPermissions(activity, CALENDAR, 17);
        }
    }

    public static void check(Activity activity, boolean always) { requestPermissions(activity, always); }

    /** The permissions and their results for a log line, such as "[CAMERA=granted]". */
    public static String describe(String[] permissions, int[] grantResults) {
        // For permissions android.permission.CAMERA and android.permission.RECORD_AUDIO with
        // results {PERMISSION_GRANTED} this gives "[CAMERA=granted, RECORD_AUDIO=denied]".
        final StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < permissions.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // Keeps the text after the last dot; a name without a dot gives lastIndexOf -1, so the
            // whole name is kept.
            final String name = permissions[i].substring(permissions[i].lastIndexOf('.') + 1);
            // A results array shorter than the permissions reads the missing entries as denied
            // instead of indexing past its end.
            sb.append(name).append('=').append(i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED ? "granted" : "denied");
        }
        return sb.append(']').toString();
    }

    /**
     * Aliases of describe.
     */
    public static String describePermissions(String[] p, int[] r) { return describe(p, r); }
    public static String describeResults(String[] p, int[] r) { return describe(p, r); }
    public static String formatPermissionResult(String[] p, int[] r) { return describe(p, r); }
    public static String formatResults(String[] p, int[] r) { return describe(p, r); }
}
