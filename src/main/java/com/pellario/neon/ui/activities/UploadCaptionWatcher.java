/*
 * Text watcher that copies the trimmed caption into the activity's pendingPath on each change.
 * UploadResponseHandler later sends that value as the picture caption.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class UploadCaptionWatcher implements TextWatcher {

    final GroupPictureUploadActivity activity;

    UploadCaptionWatcher(GroupPictureUploadActivity groupPictureUploadActivity) {
        this.activity = groupPictureUploadActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // It reads the whole field rather than the changed span s, so pendingPath holds the full
        // current text with surrounding spaces removed.
        this.activity.pendingPath = this.activity.captionInput.getText().toString().trim();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
