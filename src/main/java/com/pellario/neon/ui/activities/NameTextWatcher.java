/*
 * Text watcher that keeps the profile screen's save button enabled only while the name box holds
 * non-blank text, and it rechecks on every change.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellario.neon.util.StringUtils;

final class NameTextWatcher implements TextWatcher {
    final ChannelOwnerProfileActivity activity;
    NameTextWatcher(ChannelOwnerProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void afterTextChanged(Editable editable) {}
    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int before, int count) {}
    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // The watcher reads the box itself rather than the callback's sequence; for example, three
        // spaces count as blank and disable the button.
        activity.toolbar.setPositiveButtonEnabled(!StringUtils.isBlank(activity.nameBox.getText().toString()));
    }
};
