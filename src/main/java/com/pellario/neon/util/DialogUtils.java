package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.pellario.neon.R;

/**
 * Location service checks, the prompt that leads to the location settings, and a plain OK dialog.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Whether the GPS or the network location provider is on. */
    public static boolean isLocationEnabled(Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isLocationAvailable(Context c) { return isLocationEnabled(c); }
    public static boolean isLocationServicesEnabled(Context c) { return isLocationEnabled(c); }
    public static boolean canUseLocation(Context c) { return isLocationEnabled(c); }

    /** Tells that location is off; OK opens the location settings, cancel tells the listener. */
    public static void promptLocationSettings(final Activity activity, final View.OnClickListener onCancel) {
        new AlertDialog.Builder(activity).setMessage(R.string.location_service_failed)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancel != null) {
                            onCancel.onClick(null);
                        }
                    }
                }).show();
    }

    public static void showLocationSettingsPrompt(Activity activity, View.OnClickListener onCancel) {
        promptLocationSettings(activity, onCancel);
    }

    /** A message with one OK button, which tells the listener. */
    public static void showOkDialog(Activity activity, final View.OnClickListener onOk) {
        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOk.onClick(null);
                    }
                }).show();
    }

    /**
     * Asks for the name of a new category; OK with a name that is not blank hands the trimmed name
     * and a new id (the current time) to the callback. Closing the dialog tells the dismiss
     * listener.
     */
    public static AlertDialog showCategoryPicker(Activity activity, DialogInterface.OnDismissListener onDismiss, final ResultCallback callback) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint(R.string.add_category);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.add_category).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String name = input.getText().toString().trim();
                        if (!name.isEmpty()) {
                            callback.onResult(name, System.currentTimeMillis());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }
}
