/*
 * Shows the activity's message count view while the watched view has focus and sets it to GONE
 * when focus leaves, so the count only takes layout space during editing.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class AddChannelPostFocusListener implements View.OnFocusChangeListener {
    final AddChannelPostActivity activity;

    AddChannelPostFocusListener(AddChannelPostActivity addChannelPostActivity) {
        this.activity = addChannelPostActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.messageCountView.setVisibility(View.VISIBLE);
        } else {
            this.activity.messageCountView.setVisibility(View.GONE);
        }
    }
}
