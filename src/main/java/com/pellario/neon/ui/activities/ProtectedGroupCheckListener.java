/*
 * Reacts to each change of the new group screen's protected switch. It updates the passphrase
 * views, sets the lock icon on the details text, and then refreshes the save button.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

final class ProtectedGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NewGroupActivity activity;

    ProtectedGroupCheckListener(NewGroupActivity newGroupActivity) {
        this.activity = newGroupActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The passphrase views follow the switch, and the details show the matching lock icon.
        NewGroupActivity.showPassphraseViews(this.activity, isChecked);
        // The details view may be null, in which case only the icon step is skipped.
        if (this.activity.protectedGroupDetails != null) {
            this.activity.protectedGroupDetails.setCompoundDrawablesWithIntrinsicBounds(
                    isChecked ? this.activity.lockedIcon : this.activity.unlockedIcon, null, null, null);
        }
        // Runs after the views change, so whatever it reads already reflects the new switch state.
        this.activity.updateSaveButton();
    }
}
