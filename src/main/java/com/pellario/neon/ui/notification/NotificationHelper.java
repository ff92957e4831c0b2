/*
 * Makes the app's ongoing status notification in one call. It registers the channel, picks the
 * text from the connection state, and adds a tap intent only when the package has a launch
 * activity. Nothing is kept between calls.
 */
package com.pellario.neon.ui.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pellario.neon.R;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.app.ConnectionStatus;

/**
 * Builds the service's ongoing notification, which tells whether the app is connected. Tapping it
 * opens the app.
 */
public final class NotificationHelper {

    private static final String CHANNEL_ID = "service";

    private NotificationHelper() {
    }

    public static Notification create(final Context context, final ConnectionState connectionState) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every call, before the builder names it, so the channel id it
        // uses always refers to a registered channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_MIN));
        // getLaunchIntentForPackage gives null when the package has no launch activity, hence the
        // check before the content intent is set.
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Only CONNECTED reads as connected; every other status gets the lost-connection text.
        final Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.bbm_logo_splash)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(connectionState.status == ConnectionStatus.CONNECTED
                        ? R.string.overlay_bbm_ongoing_notification_reason : R.string.bbm_has_lost_its_connection))
                .setOngoing(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
