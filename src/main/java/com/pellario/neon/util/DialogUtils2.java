package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.pellario.neon.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Helpers for the partner-app protocol: its error dialogs, the decoding of the texts that a
 * partner app puts in a link, and checks that an app can take an intent.
 */
public final class DialogUtils2 {

    private DialogUtils2() {
    }

    /**
     * Shows a message that cannot be dismissed by touching outside; OK cancels it, so the cancel
     * listener runs however the dialog goes.
     */
    public static AlertDialog showDialog(Activity activity, String message, String title, DialogInterface.OnCancelListener cancelListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setOnCancelListener(cancelListener)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static AlertDialog showErrorDialog(Activity activity, String message, String title, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(activity, message, title, cancelListener);
    }

    public static AlertDialog showErrorDialog(Activity activity, String title) {
        return showMessageDialog(activity, title, null);
    }

    public static AlertDialog showAlert(Activity activity, String title) {
        return showMessageDialog(activity, title, null);
    }

    public static AlertDialog showMessageDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static AlertDialog showError(Context context, String message) {
        return showMessageDialog(context, null, message);
    }

    /** Decodes a URL-encoded text from a partner link; null stays null. */
    public static String decodeMessage(String message) {
        if (message == null) {
            return null;
        }
        try {
            return URLDecoder.decode(message, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Logger.error(e);
            return message;
        }
    }

    /** Whether an installed activity takes the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        return isIntentAvailable(context, intent);
    }
}
