/*
 * Applies the device contacts sync switch through ContactsProviderUtil. Enabling it requires
 * WRITE_CONTACTS. If ensurePermission returns false, the switch is reset and sync is set to off.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.contacts.ContactsProviderUtil;
import com.pellario.neon.util.PermissionUtils;

final class DeviceSyncCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsContactsActivity activity;

  DeviceSyncCheckListener(final SettingsContactsActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
    Logger.log("DeviceContactsSync changed " + isChecked, SettingsContactsActivity.class);
    // Request code 26 tags this request, and the read-contacts rationale string is reused for it.
    if ((isChecked) && (!PermissionUtils.ensurePermission(this.activity, "android.permission.WRITE_CONTACTS", 26, R.string.rationale_read_contacts))) {
      this.activity.deviceSyncToggle.setChecked(false);
      isChecked = false;
    }
    // Called in every case, so a refused permission leaves sync disabled.
    ContactsProviderUtil.setSyncEnabled(this.activity, isChecked);
  }
}
