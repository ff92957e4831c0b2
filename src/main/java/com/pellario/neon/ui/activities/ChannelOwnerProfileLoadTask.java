package com.pellario.neon.ui.activities;

import org.json.JSONObject;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

/**
 * Fills the profile form from the stored "channelOwnerProfile" setting.
 */
final class ChannelOwnerProfileLoadTask extends BackgroundTask2 {
    final ChannelOwnerProfileActivity activity;
    ChannelOwnerProfileLoadTask(ChannelOwnerProfileActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    @Override
    protected final void execute() throws TaskException {
        try {
            ConfigEntry entry = activity.settingsModel.getSetting("channelOwnerProfile");
            // Runs only once the setting has loaded (YES).
            if (entry.state == TriState.YES) {
                JSONObject json = entry.json.optJSONObject("value");
                if (json != null) {
                    // The name is required: getString throws if it is missing, and the catch then
                    // skips every later field.
                    activity.name = json.getString("name");
                    activity.nameEdit.setText(activity.name);
                    if (!StringUtils.isBlank(activity.name)) {
                        // Places the cursor at the end of the name.
                        activity.nameEdit.setSelection(activity.name.length());
                    }
                    // The other fields are optional; optString gives an empty string when a key is
                    // missing.
                    activity.businessName = json.optString("businessName");
                    activity.businessNameEdit.setText(activity.businessName);
                    activity.secondaryEmail = json.optString("secondaryEmailAddress");
                    activity.emailEdit.setText(activity.secondaryEmail);
                    activity.phoneNumber = json.optString("phoneNumber");
                    activity.phoneEdit.setText(activity.phoneNumber);
                    JSONObject address;
                    // getJSONObject throws rather than returning null, so a profile without an
                    // address stops here with the earlier fields already filled.
                    if ((address = json.getJSONObject("address")) != null) {
                        address = json.getJSONObject("address");
                        activity.street = address.optString("street");
                        activity.streetEdit.setText(activity.street);
                        activity.city = address.optString("city");
                        activity.cityEdit.setText(activity.city);
                        activity.region = address.optString("region");
                        activity.regionEdit.setText(activity.region);
                        activity.postalCode = address.optString("postalCode");
                        activity.postalCodeEdit.setText(activity.postalCode);
                        activity.country = address.optString("country");
                        activity.countryEdit.setText(activity.country);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged, and fields filled before the error stay filled.
            Logger.error(e);
        }
    }
};
