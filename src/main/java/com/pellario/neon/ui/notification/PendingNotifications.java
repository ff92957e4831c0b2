/*
 * Receives application events and turns them into notification tasks, keyed by invitation id or
 * chat URI. New group invitations, while the global invites flag is on, and unread group chats
 * each start a task after track has stored it in active. A task that finishes its attempt calls
 * activate, which moves it into pending, the collection getPending exposes, and asks the
 * notification manager to refresh. remove drops a key from both maps. currentUri, set from the UI,
 * stops tracking of the screen the user is viewing.
 */
package com.pellario.neon.ui.notification;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.gcm.GcmMessages;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.Invitation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tracks notifications by key, either a chat URI or an invitation id. A started task waits in
 * active until its attempt calls activate. That moves it to pending, the set getPending
 * exposes.
 */
public final class PendingNotifications implements EventListener, NotificationCenter {
    /**
     * Started tasks that have not been activated yet; package-private, unlike pending.
     */
    final Map<String, Notification> active;
    private final Map<String, Notification> pending;
    private String currentUri;
    /**
     * False until a global listChange arrives, so invitations reported before it are not tracked.
     */
    private boolean invitesEnabled = false;

    public PendingNotifications(AppEnvironment environment) {
        environment.addListener(this);
        this.pending = new HashMap();
        this.active = new HashMap();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onEvent(EventMessage event) {
        int i = 0;
        Invitation invitation;
        GroupInvitation worker;
        if (event.type.equals("listAdd")) {
            JSONObject event2 = event.data;
            switch (event2.optString("type")) {
                case "groupInvitation":
                    JSONArray optJSONArray = event2.optJSONArray("elements");
                    while (i < optJSONArray.length()) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        invitation = new Invitation();
                        invitation.updateFrom(optJSONObject);
                        String str = invitation.id;
                        worker = new GroupInvitation(this, invitation);
                        // Old invitations, and all invitations while invites are off, create a
                        // worker that is never started.
                        if (invitation.isNew && this.invitesEnabled) {
                            // track runs before start, so an attempt that finishes inside start
                            // already finds its key in active. If track skipped the key, the task
                            // still runs, and its activate only acts if an earlier notification
                            // for that key is pending.
                            track(str, worker);
                            worker.start();
                            GcmMessages.onMessageHandled();
                        }
                        i++;
                    }
                default:
            }
        } else if (event.type.equals("listChange")) {
            JSONObject event2 = event.data;
            String optString = event2.optString("type");
            if (optString.equals("global")) {
                JSONArray optJSONArray = event2.optJSONArray("elements");
                while (i < optJSONArray.length()) {
                    // With several elements, the last one's invites flag wins.
                    this.invitesEnabled = optJSONArray.optJSONObject(i).optJSONObject("value").optBoolean("invites");
                    i++;
                }
            } else if (optString.equals("groupConversation")) {
                JSONArray optJSONArray = event2.optJSONArray("elements");
                while (i < optJSONArray.length()) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    ChatItem chatItem = new ChatItem();
                    chatItem.updateFrom(optJSONObject);
                    // Only chats with unread messages and a non-zero timestamp get a notification.
                    if (chatItem.hasUnread && chatItem.timestamp != 0) {
                        GroupNotification notification = new GroupNotification(this, chatItem);
                        track(chatItem.uri, notification);
                        notification.start();
                        GcmMessages.onMessageHandled();
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void clear() {
        // Only activated notifications are cleared; tasks still in active can activate later.
        this.pending.clear();
    }

    @Override
    public final void setCurrentUri(String str) {
        this.currentUri = str;
    }

    /**
     * A key still in active moves to pending and triggers a refresh. A key already pending only
     * triggers update(true), and a removed or untracked key is ignored.
     */
    final void activate(String str) {
        if (this.active.containsKey(str)) {
            this.pending.put(str, this.active.remove(str));
            BbmApplication.getNotificationManager().refresh();
        } else if (this.pending.containsKey(str)) {
            BbmApplication.getNotificationManager().update(true);
        }
    }

    public final void remove(String str) {
        this.active.remove(str);
        this.pending.remove(str);
    }

    private void track(String str, Notification notification) {
        // Nothing is tracked when notifications are off in settings or when the key belongs to the
        // screen now open.
        if (BbmApplication.getSettings().areNotificationsEnabled() && !isCurrent(str)) {
            this.active.put(str, notification);
        }
    }

    @Override
    public final Collection<Notification> getPending() {
        // HashMap.values() is a live view, so later activate and remove calls show through it.
        return this.pending.values();
    }

    public final boolean isCurrent(String str) {
        // A null current URI or an empty key is never current.
        return (this.currentUri == null || TextUtils.isEmpty(str)) ? false : str.equals(this.currentUri);
    }
}
