package com.pellario.neon.ui.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * One thing to tell the user about, as BbmNotificationManager shows it.
 */
public interface Notification {
    String getTitle();

    String getText();

    /**
     * As android.app.Notification's priority: higher shows more prominently.
     */
    int getPriority();

    Bitmap getLargeIcon();

    /**
     * When it happened, in milliseconds, or null for now.
     */
    Long getWhen();

    PendingIntent getContentIntent();

    TapAction getTapAction();

    /**
     * The kind, one of BbmNotificationManager's TYPE_ constants.
     */
    int getType();
}
