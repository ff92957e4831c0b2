/*
 * Applies the allow-contact-upload switch. Turning it on requires READ_CONTACTS. If
 * ensurePermission returns false, the switch is forced back off and the setting is saved as not
 * allowed.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.util.PermissionUtils;

final class ContactUploadCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsContactsActivity activity;

  ContactUploadCheckListener(final SettingsContactsActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
    Logger.log("allow contact upload onCheckedChanged", SettingsContactsActivity.class);
    // Request code 15 tags this permission request. Turning the switch off never checks
    // permission.
    if ((isChecked) && (!PermissionUtils.ensurePermission(this.activity, "android.permission.READ_CONTACTS", 15, R.string.rationale_read_contacts))) {
      if (this.activity.contactUploadToggle != null) {
        this.activity.contactUploadToggle.setChecked(false);
      }
      isChecked = false;
    }
    // Runs in every case, including the forced-off one, so a refused permission is stored as
    // false.
    BbmApplication.getInstance().setIcebergUploadAllowed(isChecked);
  }
}
