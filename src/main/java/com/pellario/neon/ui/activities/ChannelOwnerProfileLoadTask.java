/*
 * Background task that fills the channel owner profile form from the global config entry named
 * channelOwnerProfile. For each field it keeps the value in the activity's matching saved field
 * and writes it into the matching text box, so the saved copies hold what was loaded. Any
 * exception is logged and stops the remaining fields from being filled, while fields already set
 * stay as they are.
 */
package com.pellario.neon.ui.activities;

import org.json.JSONObject;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

final class ChannelOwnerProfileLoadTask extends BackgroundTask2 {
    final ChannelOwnerProfileActivity activity;
    ChannelOwnerProfileLoadTask(ChannelOwnerProfileActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    @Override
    protected final void execute() throws TaskException {
        try {
            ConfigEntry entry = activity.dataModel.getGlobal("channelOwnerProfile");
            // Only a YES state with a JSON object under value fills the form; otherwise every box
            // keeps its current text.
            if (entry.state == TriState.YES) {
                JSONObject json = entry.json.optJSONObject("value");
                if (json != null) {
                    // getString throws when name is missing, which skips every field after it. The
                    // other top-level fields use optString and become empty strings when absent.
                    activity.savedName = json.getString("name");
                    activity.nameBox.setText(activity.savedName);
                    if (!StringUtils.isBlank(activity.savedName)) {
                        // The cursor is placed after the loaded name, at offset 5 for "Alice"; a
                        // blank name leaves the cursor where it is.
                        activity.nameBox.setSelection(activity.savedName.length());
                    }
                    activity.savedBusinessName = json.optString("businessName");
                    activity.companyNameBox.setText(activity.savedBusinessName);
                    activity.savedSecondaryEmail = json.optString("secondaryEmailAddress");
                    activity.secondaryEmailBox.setText(activity.savedSecondaryEmail);
                    activity.savedPhoneNumber = json.optString("phoneNumber");
                    activity.phoneNumberBox.setText(activity.savedPhoneNumber);
                    JSONObject address;
                    // getJSONObject throws when address is absent or not an object. In that case
                    // the exception is caught below, after the name, business, email and phone
                    // fields are already set.
                    if ((address = json.getJSONObject("address")) != null) {
                        address = json.getJSONObject("address");
                        activity.savedStreet = address.optString("street");
                        activity.streetBox.setText(activity.savedStreet);
                        activity.savedCity = address.optString("city");
                        activity.cityBox.setText(activity.savedCity);
                        activity.savedRegion = address.optString("region");
                        activity.stateBox.setText(activity.savedRegion);
                        activity.savedPostalCode = address.optString("postalCode");
                        activity.zipBox.setText(activity.savedPostalCode);
                        activity.savedCountry = address.optString("country");
                        activity.countryBox.setText(activity.savedCountry);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
};
