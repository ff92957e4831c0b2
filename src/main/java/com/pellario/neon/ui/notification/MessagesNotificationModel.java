/*
 * Listens to core conversation list events and keeps at most one notification per conversation
 * URI. Entries exist only for one-to-one conversations with unread messages, while notifications
 * are enabled and the conversation is not the one on screen. Each event is applied in full and
 * then refreshes the manager once, only if an entry was added, replaced or removed. Replacing an
 * entry creates a new object, which the manager posts as a new tray entry and alerts for.
 */
package com.pellario.neon.ui.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.Conversation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Notifications of unread chat messages, one a conversation, keyed by conversation URI, from the
 * core's "conversation" list. Group conversations and the conversation on screen are left out.
 */
public final class MessagesNotificationModel implements EventListener, NotificationCenter {
    private final Map<String, Notification> pending = new HashMap<String, Notification>();
    private String currentUri;

    public MessagesNotificationModel(AppEnvironment environment) {
        environment.addListener(this);
    }

    @Override
    public void onEvent(EventMessage event) {
        JSONObject data = event.data;
        if (data == null || !"conversation".equals(data.optString("type"))) {
            return;
        }
        JSONArray elements = data.optJSONArray("elements");
        // This is collected over all elements, so one event refreshes the tray at most once.
        boolean changed = false;
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject element = elements.optJSONObject(i);
            if ("listRemove".equals(event.type)) {
                // Removal events carry the URI under conversationUri; remove returns null when
                // nothing was shown, which leaves changed as it was.
                changed |= pending.remove(element.optString("conversationUri")) != null;
            } else if ("listAdd".equals(event.type) || "listChange".equals(event.type)) {
                Conversation conversation = new Conversation();
                conversation.updateFrom(element);
                if (conversation.unreadCount > 0 && !conversation.isGroup
                        && BbmApplication.getSettings().areNotificationsEnabled()
                        && !TextUtils.equals(conversation.uri, currentUri)) {
                    // A change with no new message keeps the shown entry, so it is not alerted again.
                    MessageNotification shown = (MessageNotification) pending.get(conversation.uri);
                    // For example, if the shown entry has last message id 10, a change that still
                    // has 10 keeps the old object, while 11 replaces it and gets a new identity
                    // hash, so the tray alerts for it.
                    if (shown == null || shown.conversation.lastMessageId != conversation.lastMessageId) {
                        pending.put(conversation.uri, new MessageNotification(conversation));
                        changed = true;
                    }
                } else {
                    // A conversation that is read, is a group, has notifications disabled or is on
                    // screen loses its entry; for example, unreadCount dropping to 0 clears it.
                    changed |= pending.remove(conversation.uri) != null;
                }
            }
        }
        if (changed) {
            // refresh alerts, but entries that were not replaced stay silent through the manager's
            // only-alert-once check.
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
        return pending.values();
    }

    @Override
    public void clear() {
        pending.clear();
    }

    @Override
    public void remove(String uri) {
        pending.remove(uri);
    }

    @Override
    public void setCurrentUri(String uri) {
        currentUri = uri;
        if (uri != null) {
            // The entry is removed without a refresh here; the manager's update after setIgnoreKey
            // cancels the tray entry.
            pending.remove(uri);
        }
    }

    /**
     * The unread messages of one conversation: its title and its last message.
     */
    static final class MessageNotification implements Notification {
        /**
         * A snapshot of the conversation as of the event; onEvent compares its lastMessageId to
         * decide whether to replace the entry.
         */
        private final Conversation conversation;

        MessageNotification(Conversation conversation) {
            this.conversation = conversation;
        }

        @Override
        public String getTitle() {
            // Falls back to the subject when the title is null or empty.
            return TextUtils.isEmpty(conversation.title) ? conversation.subject : conversation.title;
        }

        @Override
        public String getText() {
            // optString gives an empty string when the last message has no message field.
            return conversation.lastMessage.optString("message");
        }

        @Override
        public int getPriority() {
            return 0;
        }

        @Override
        public Bitmap getLargeIcon() {
            return BitmapFactory.decodeResource(BbmApplication.getInstance().getResources(), R.drawable.default_avatar);
        }

        @Override
        public Long getWhen() {
            // Seconds become milliseconds; a zero or negative timestamp returns null, so the
            // manager sets no time on the entry.
            return conversation.timestamp > 0 ? Long.valueOf(conversation.timestamp * 1000L) : null;
        }

        @Override
        public PendingIntent getContentIntent() {
            return NotificationIntents.conversationIntent(BbmApplication.getInstance(), conversation.uri);
        }

        @Override
        public TapAction getTapAction() {
            return null;
        }

        @Override
        public int getType() {
            return BbmNotificationManager.TYPE_MESSAGE;
        }
    }
}
