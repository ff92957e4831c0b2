/*
 * Text watcher on the item title field that, after every edit, asks NewListItemActivity to work
 * out again whether its add button is enabled.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the add button whenever the item title changes.
 */
final class ListItemTitleWatcher implements TextWatcher {
    final NewListItemActivity activity;

    ListItemTitleWatcher(NewListItemActivity activity) {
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
        // Only this callback acts, so the check sees the text after each edit is complete; the
        // other two callbacks are empty.
        NewListItemActivity.updateAddButtonState(activity);
    }
}
