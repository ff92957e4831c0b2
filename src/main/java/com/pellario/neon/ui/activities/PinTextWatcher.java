package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.invite.InviteManager;

/**
 * While the PIN field holds a PIN or custom PIN not added yet, offers it as a suggestion to tap;
 * a new edit hides the last lookup error.
 */
final class PinTextWatcher implements TextWatcher {
    final InviteActivity activity;

    PinTextWatcher(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String pin = s.toString().trim();
        if (InviteManager.isValidPin(pin) && !InviteActivity.isPinAdded(pin)) {
            activity.pinSuggestion.setText(String.format(activity.getResources().getString(R.string.invite_activity_pin), pin));
            activity.pinSuggestion.setVisibility(View.VISIBLE);
        } else {
            activity.pinSuggestion.setVisibility(View.GONE);
        }
        if (activity.pinErrorText != null) {
            activity.pinErrorText.setVisibility(View.GONE);
        }
    }
}
