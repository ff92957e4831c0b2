package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps searchInProgress equal to whether the search text is non-empty.
 */
final class SearchTextWatcher implements TextWatcher {

    /**
     * The activity containing this text watcher.
     */
    final TeamChatSetupActivity activity;

    /**
     * Tracks whether the watched text is non-empty.
     * @param activity The activity containing this text watcher.
     */
    SearchTextWatcher(TeamChatSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Null or empty text gives false. PositiveButtonUpdater reads this flag.
        this.activity.searchInProgress
                .set(
                Boolean.valueOf(
                        editable != null
                                && editable.length() > 0));
    }
}
