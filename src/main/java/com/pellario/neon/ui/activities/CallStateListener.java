/*
 * Reacts to call events for the conversation screen by refreshing its options menu and, on an
 * update, opening the in-call screen for the conversation's contact. A call start or a state
 * change also unregisters this listener from the call manager, so it hears later events only if
 * added again. An idle event refreshes the menu but keeps the registration, and an ending event
 * does nothing.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.Logger;
import com.pellario.neon.model.Contact;
import com.pellario.neon.ui.voice.activities.InCallActivity;

final class CallStateListener implements com.pellario.neon.call.CallEventListener {
    final ConversationActivity activity;

    CallStateListener(final ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallStarted() {
        activity.invalidateOptionsMenu();
        com.pellario.neon.calls.CallManager.getInstance(activity).removeListener(this);
    }

    @Override
    public final void onCallEnding() {
    }

    @Override
    public final void onCallIdle() {
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onCallUpdated() {
        final Intent intent = new Intent(activity, InCallActivity.class);
        com.google.common.base.Optional<Contact> contact = activity.contactState.get();
        // The in-call screen opens only when contact.isPresent() holds. Otherwise nothing starts.
        if (contact.isPresent()) {
            // The contact's uri reaches the in-call screen as the user_uri extra.
            intent.putExtra("user_uri", contact.get().uri);

            Logger.info("Open in call activity", ConversationActivity.class);

            activity.startActivity(intent);
        }
    }

    @Override
    public final void onCallStateChanged(final boolean callAllowed, final int stringId) {
        activity.invalidateOptionsMenu();
        com.pellario.neon.calls.CallManager.getInstance(activity).removeListener(this);
    }
}
