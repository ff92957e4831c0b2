/*
 * Tracks whether a channel name has been typed. After each text change it sets hasName from the
 * box's current text and asks the activity to re-evaluate the save button.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellario.neon.util.StringUtils;

final class NewChannelNameWatcher implements TextWatcher {
    final NewChannelActivity activity;

    NewChannelNameWatcher(NewChannelActivity newChannelActivity) {
        this.activity = newChannelActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the box itself instead of the callback's charSequence. The before and after
        // callbacks do nothing.
        this.activity.hasName = !StringUtils.isEmpty(this.activity.channelNameBox.getText().toString());
        this.activity.updateSaveButton();
    }
}
