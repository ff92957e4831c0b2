package com.pellario.neon;

/**
 * Clears the notifications that the main screen stands for.
 */
public final class NotificationsHelper {
    final BbmApplication app;
    /**
     * Set once the main screen was opened from the setup notification.
     */
    public boolean setupNotificationHandled;

    NotificationsHelper(BbmApplication app) {
        this.app = app;
    }

    public final void clearMainNotifications() {
        BbmApplication.getNotificationManager().clearNotifications();
    }

    public final void markSetupNotificationHandled() {
        setupNotificationHandled = true;
    }
}
