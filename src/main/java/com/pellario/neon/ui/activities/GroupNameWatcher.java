/*
 * Sends each edit of the new-group name field to the form's save-button check. The two earlier
 * callbacks do nothing, so the check runs once per edit.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the save button whenever the group name changes.
 */
final class GroupNameWatcher implements TextWatcher {
    final NewGroupActivity activity;

    GroupNameWatcher(NewGroupActivity activity) {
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
        // This runs after the edit is applied, so updateSaveButton sees the new name.
        activity.updateSaveButton();
    }
}
