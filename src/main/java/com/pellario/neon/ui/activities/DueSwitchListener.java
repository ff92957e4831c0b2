package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

/**
 * The due date can be picked only while the due switch is on.
 */
final class DueSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NewListItemActivity activity;

    DueSwitchListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.dueDateButton.setEnabled(isChecked);
    }
}
