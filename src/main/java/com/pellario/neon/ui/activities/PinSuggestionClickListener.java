package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.invite.InviteManager;

/**
 * Adds the PIN typed in the invite screen's PIN field as a tag.
 */
final class PinSuggestionClickListener implements View.OnClickListener {
    final InviteActivity activity;

    PinSuggestionClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        addTypedPin(activity);
    }

    /**
     * A PIN becomes a tag at once (kind 0); a custom PIN becomes a tag of kind 1 whose lookup
     * answers as a "resolveVanityPinResult" event. Empty, invalid or already added text is left
     * in the field.
     */
    static boolean addTypedPin(InviteActivity activity) {
        String pin = activity.pinField.getText().toString().trim();
        if (!InviteManager.isValidPin(pin) || InviteActivity.isPinAdded(pin)) {
            return false;
        }
        String label = String.format(activity.getResources().getString(R.string.invite_activity_pin), pin);
        if (InviteManager.isPin(pin)) {
            InviteActivity.pendingTags.add(new VanityPin(label, pin, 0));
        } else {
            VanityPin tag = new VanityPin(pin, null, 1);
            tag.pinApplied = true;
            InviteActivity.pendingTags.add(tag);
            tag.lookup(pin);
        }
        activity.pinField.setText("");
        activity.pinSuggestion.setVisibility(View.GONE);
        activity.rebuildTags();
        if (activity.stateUpdater.running) {
            activity.stateUpdater.start();
        }
        return true;
    }
}
