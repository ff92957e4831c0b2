/*
 * Gathers the pending notifications of every registered center and mirrors them in the system tray
 * on one high-importance channel. Each update recomputes the unread count and posts one entry for
 * each pending notification under its identity hash. It then cancels the ids posted last time that
 * are no longer pending, so the tray matches what the centers hold. Each clearing or ignoring call
 * changes the centers first and then calls update(false), so the tray changes without a new sound
 * or vibration.
 */
package com.pellario.neon.ui.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.NotificationSounds;
import com.pellario.neon.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Shows the pending notifications of the registered centers in the status bar, one entry each,
 * and takes away those that are gone. The key the user is looking at is passed to every center,
 * which then leaves it out.
 */
public final class BbmNotificationManager {
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_INVITE = 2;
    public static final int TYPE_GROUP = 4;
    public static final int TYPE_CHANNEL_POST = 5;
    public static final int TYPE_CHANNEL_COMMENT = 6;
    private static final String CHANNEL_ID = "messages";
    private final Context context;
    public final NotificationManager systemNotifications;
    private final List<NotificationCenter> centers = new ArrayList<NotificationCenter>();
    /**
     * Holds the ids posted by the last update; they are compared with the new ones to find entries
     * to cancel and entries that have already alerted.
     */
    private final Set<Integer> shown = new HashSet<Integer>();
    private int unreadCount;

    public BbmNotificationManager(Context context) {
        this.context = context;
        this.systemNotifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is shared by this channel and every builder below.
        systemNotifications.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH));
    }

    public void register(NotificationCenter center) {
        // A center is started as it is added, and it takes part from the next update.
        centers.add(center);
        center.onStart();
    }

    /**
     * Shows what is pending and alerts the user to it.
     */
    public void refresh() {
        update(true);
    }

    /**
     * Shows what is pending, alerting the user only when alert is set, and removes the entries
     * that are no longer pending.
     */
    public void update(boolean alert) {
        refreshUnreadCount();
        Set<Integer> now = new HashSet<Integer>();
        NotificationSounds settings = BbmApplication.getSettings();
        for (NotificationCenter center : centers) {
            for (Notification notification : center.getPending()) {
                // The id is the object's identity hash, so an entry lasts only while the center
                // keeps returning the same object. A center that replaces the object gets a new
                // entry, and the old id is cancelled below.
                int id = System.identityHashCode(notification);
                now.add(id);
                // setOnlyAlertOnce is true on quiet passes and for ids already shown, so a
                // notification that is refreshed unchanged with alert set stays silent. setNumber
                // carries the total over all centers, not this notification's own count.
                android.app.Notification.Builder builder = new android.app.Notification.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.bbm_logo_splash)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getText())
                        .setLargeIcon(notification.getLargeIcon())
                        .setContentIntent(notification.getContentIntent())
                        .setNumber(unreadCount)
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(!alert || shown.contains(id));
                Long when = notification.getWhen();
                if (when != null) {
                    builder.setWhen(when.longValue()).setShowWhen(true);
                }
                if (notification instanceof InviteNotification) {
                    InviteNotification invite = (InviteNotification) notification;
                    // Invite notifications get accept and ignore buttons, each intent built from
                    // its own action string.
                    builder.addAction(0, context.getString(R.string.message_button_accept), invite.createActionIntent("intent_accept_action"))
                            .addAction(0, context.getString(R.string.ignore), invite.createActionIntent("intent_ignore_action"));
                }
                if (alert && settings != null && settings.isVibrateEnabled()) {
                    // The vibration pattern is no delay, then 250 ms, and it applies only on
                    // alerting passes when settings exist and allow it.
                    builder.setVibrate(new long[] {0, 250});
                }
                systemNotifications.notify(id, builder.build());
            }
        }
        // Cancelling happens before shown is replaced. For example, if the last pass showed {A, B}
        // and this one has {B, C}, A is cancelled and shown becomes {B, C}.
        for (Integer id : shown) {
            if (!now.contains(id)) {
                systemNotifications.cancel(id);
            }
        }
        shown.clear();
        shown.addAll(now);
    }

    /**
     * The centers leave out the notifications of key, the screen now shown; null for none.
     */
    public void setIgnoreKey(String key) {
        for (NotificationCenter center : centers) {
            // Each center decides how to use the key; the message center also drops that
            // conversation's entry at once.
            center.setCurrentUri(key);
        }
        update(false);
    }

    /**
     * Drops the notifications kept under key.
     */
    public void clear(String key) {
        for (NotificationCenter center : centers) {
            center.remove(key);
        }
        update(false);
    }

    public void clearNotifications() {
        for (NotificationCenter center : centers) {
            center.clear();
        }
        update(false);
    }

    public void clearPostNotifications() {
        clearType(TYPE_CHANNEL_POST);
    }

    public void clearCommentNotifications() {
        clearType(TYPE_CHANNEL_COMMENT);
    }

    private void clearType(int type) {
        for (NotificationCenter center : centers) {
            Collection<Notification> pending = center.getPending();
            // For the centers that return a HashMap's values view, removing through this iterator
            // deletes the entry from the center's own map.
            for (Iterator<Notification> i = pending.iterator(); i.hasNext();) {
                if (i.next().getType() == type) {
                    i.remove();
                }
            }
        }
        update(false);
    }

    /**
     * The number shown on the entries: how many are pending.
     */
    public void refreshUnreadCount() {
        // Sums the pending count of every center; for example, 2 message entries and 1 invite put
        // 3 on every entry.
        int count = 0;
        for (NotificationCenter center : centers) {
            count += center.getPending().size();
        }
        unreadCount = count;
    }

    public void clearUnreadCount() {
        // Only the field is reset, and the next update recomputes it from the centers.
        unreadCount = 0;
    }
}
