/*
 * Text watcher on the list title that enables the toolbar's positive (create) button only while
 * the trimmed text is not empty.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Create is enabled only while the title holds more than blanks.
 */
final class ListTitleWatcher implements TextWatcher {
    final NewListActivity activity;

    ListTitleWatcher(NewListActivity activity) {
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
        // If the toolbar is null, edits change nothing. A title of only spaces, such as "   ",
        // trims to empty and disables the button.
        if (activity.toolbar != null) {
            activity.toolbar.setPositiveButtonEnabled(!TextUtils.isEmpty(s.toString().trim()));
        }
    }
}
