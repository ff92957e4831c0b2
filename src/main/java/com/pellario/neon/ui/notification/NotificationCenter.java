package com.pellario.neon.ui.notification;

import java.util.Collection;

/**
 * A source of notifications registered with BbmNotificationManager. Entries keyed by the key the
 * user is looking at are not tracked.
 */
public interface NotificationCenter {
    void onStart();

    void onStop();

    /**
     * The notifications to show; removing from it drops them.
     */
    Collection<Notification> getPending();

    void clear();

    void remove(String key);

    void setCurrentUri(String key);
}
