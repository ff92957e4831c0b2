/*
 * Static factories for the PendingIntents that notifications open: a main-screen section, a
 * one-to-one conversation with the chat list beneath it, and the in-call screen for a user.
 */
package com.pellario.neon.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.pellario.neon.R;
import com.pellario.neon.setup.SetupIntents;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.ui.voice.activities.InCallActivity;

public final class NotificationIntents {
    public static PendingIntent sectionIntent(Context context, int i) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("active_section", i);
        intent.setAction("com.pellario.neon.ui.activities.action.SECTION_CHANGED");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT means each call cancels the earlier section
        // intent, so only the latest one still fires.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public static PendingIntent conversationIntent(Context context, String str) {
        if (str == null) {
            return null;
        }
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("conversation_uri", str);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.putExtra("active_section", R.id.slide_menu_item_main_chats);
        intent2.setAction("com.pellario.neon.ui.activities.action.SECTION_CHANGED");
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity, on the chats section, goes under the conversation, and the URI's hash
        // keeps one PendingIntent per conversation.
        TaskStackBuilder create = TaskStackBuilder.create(context);
        create.addNextIntent(intent2);
        create.addNextIntent(intent);
        return create.getPendingIntent(str.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent inCallIntent(Context context, String str) {
        if (str == null) {
            return null;
        }
        Intent intent = new Intent(context, InCallActivity.class);
        intent.putExtra("user_uri", str);
        // Marks the call screen as not reached from setup. Request code 0 with FLAG_CANCEL_CURRENT
        // replaces any earlier in-call intent.
        intent.putExtra(SetupIntents.EXTRA_FROM_SETUP, false);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
