/*
 * Listens to core list events for pending contacts and keeps two maps keyed by invitation id:
 * active holds notifications created but not yet shown, and pending holds those the manager shows.
 * A qualifying invite is tracked and its notification task started. When the task calls activate,
 * the entry moves to pending and the tray refreshes with an alert. An invite that is removed or
 * stops qualifying leaves both maps, and the tray refreshes only if it was shown.
 */
package com.pellario.neon.ui.notification;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.InviteStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Notifications of contact invitations, keyed by invitation id, from the core's "pendingContact"
 * list: a received invitation still pending, or a sent one that was accepted. Each waits in
 * active until its task finds the contact and activates it.
 */
public final class InvitesNotificationModel implements EventListener, NotificationCenter {
    private final Map<String, Notification> active = new HashMap<String, Notification>();
    private final Map<String, Notification> pending = new HashMap<String, Notification>();
    private String currentUri;

    public InvitesNotificationModel(AppEnvironment environment) {
        environment.addListener(this);
    }

    @Override
    public void onEvent(EventMessage event) {
        JSONObject data = event.data;
        if (data == null || !"pendingContact".equals(data.optString("type"))) {
            return;
        }
        JSONArray elements = data.optJSONArray("elements");
        // The null check in the loop condition skips events that have no elements array.
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject element = elements.optJSONObject(i);
            if ("listRemove".equals(event.type)) {
                drop(element.optString("id"));
            } else if ("listAdd".equals(event.type) || "listChange".equals(event.type)) {
                ContactInvite invite = new ContactInvite();
                invite.updateFrom(element);
                // An invite qualifies when it was received, is pending and is not ignored, or when
                // it was sent and has been accepted. Anything else is dropped, so a received
                // invite that is accepted or ignored leaves the tray.
                boolean received = invite.incoming && invite.status == InviteStatus.Pending && !invite.isIgnored;
                boolean accepted = !invite.incoming && invite.status == InviteStatus.Accepted;
                if (!received && !accepted) {
                    drop(invite.id);
                } else if (!active.containsKey(invite.id) && !pending.containsKey(invite.id)) {
                    track(invite);
                }
            }
        }
    }

    private void drop(String id) {
        // This is read before remove, because only a shown entry needs a tray update; dropping an
        // active one just discards it.
        boolean shown = pending.containsKey(id);
        remove(id);
        if (shown) {
            BbmApplication.getNotificationManager().refresh();
        }
    }

    private void track(ContactInvite invite) {
        // Nothing is tracked while notifications are off or while the invite is the key on screen;
        // a later change event for the same id can track it then.
        if (BbmApplication.getSettings().areNotificationsEnabled() && !isCurrent(invite.id)) {
            InviteNotification notification = new InviteNotification(this, invite);
            active.put(invite.id, notification);
            notification.start();
        }
    }

    /**
     * Moves a tracked invitation to the shown set.
     */
    final void activate(String id) {
        if (active.containsKey(id)) {
            // Only ids still in active move, so a task that finishes after its invite was dropped
            // does not bring it back.
            pending.put(id, active.remove(id));
            BbmApplication.getNotificationManager().refresh();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public Collection<Notification> getPending() {
        // Returns a live view, so removals made through it by the manager reach this map.
        return pending.values();
    }

    @Override
    public void clear() {
        // Only shown entries are cleared; active ones can still be activated later.
        pending.clear();
    }

    @Override
    public void remove(String id) {
        active.remove(id);
        pending.remove(id);
    }

    @Override
    public void setCurrentUri(String key) {
        // Unlike the message center, this does not remove an entry that is already shown; it only
        // stops new tracking.
        currentUri = key;
    }

    private boolean isCurrent(String key) {
        // A null or empty id never matches, so it is never held back.
        return currentUri != null && !TextUtils.isEmpty(key) && key.equals(currentUri);
    }
}
