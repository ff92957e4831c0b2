package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The invite screen's PIN field: the keyboard's action adds the typed PIN as a tag.
 */
final class InvitePinEditorActionListener implements TextView.OnEditorActionListener {
    final InviteActivity activity;

    InvitePinEditorActionListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return PinSuggestionClickListener.addTypedPin(activity);
    }
}
