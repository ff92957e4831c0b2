package com.pellario.neon.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.pellario.neon.R;

/**
 * The device's connectivity, and the dialog shown without it.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The network operator as "MCC:MNC", such as "310:260"; empty when the device gives none. */
    public static String getNetworkOperator(Context context) {
        final android.telephony.TelephonyManager manager = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String operator = manager == null ? null : manager.getNetworkOperator();
        if (operator == null || operator.length() < 4) {
            return "";
        }
        return operator.substring(0, 3) + ":" + operator.substring(3);
    }

    public static boolean isConnected(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Tells that there is no network; retry runs the retry listener, cancel the cancel listener. */
    public static void showNoNetworkDialog(Context context, final View.OnClickListener retry, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(context).setMessage(R.string.no_connection_found)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retry.onClick(null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, cancel).show();
    }
}
