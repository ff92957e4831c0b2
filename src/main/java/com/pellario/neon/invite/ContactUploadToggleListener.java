/*
 * Reacts to the contact-upload switch by storing the choice on the application, but only when the
 * profile setting is not restricted. Turning the switch on first requires the read-contacts
 * permission.
 */
package com.pellario.neon.invite;

import android.Manifest;
import android.widget.CompoundButton;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ui.activities.SettingsCategoriesActivity;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ProfileUtils;

final class ContactUploadToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final InvitesActivity activity;

    ContactUploadToggleListener(InvitesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        Logger.userAction("allow contact upload onCheckedChanged", SettingsCategoriesActivity.class);
        // When the profile is restricted, nothing is stored and the switch keeps the state the
        // user gave it.
        if (!ProfileUtils.isRestricted(BbmApplication.getAdsModel().metadataSetting.get()))
        {
            boolean allow = isChecked;
            // If ensurePermission returns false, the switch is flipped back off and false is
            // stored, so the request is refused for now.
            if (allow && !PermissionUtils.ensurePermission(activity,
                    Manifest.permission.READ_CONTACTS,
                    15,
                    R.string.rationale_read_contacts))
            {
                allow = false;
                buttonView.setChecked(false);
            }
            BbmApplication.getInstance().setIcebergUploadAllowed(allow);
        }
    }
}
