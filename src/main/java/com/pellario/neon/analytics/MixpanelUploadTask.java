/*
 * Uploads ad events once its inputs are ready. It reads the ad events result and the global
 * adsEnabled setting, and only when both are settled does it pass them to the owner's upload
 * method and record the upload time in the default preferences. The boolean it returns tells the
 * task runner whether that upload happened.
 */
package com.pellario.neon.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

import java.util.List;

@SuppressWarnings("deprecation")
public final class MixpanelUploadTask implements Task {

    final AnalyticsTracker owner;
    final Context context;

    public MixpanelUploadTask(AnalyticsTracker analyticsTracker, Context context) {
        this.owner = analyticsTracker;
        this.context = context;
    }

    @Override
    public final boolean execute() throws TaskException {
        final TaskResult appEventsResult = BbmApplication.getAdsModel().getAdEvents();
        final ConfigEntry adsEnabledConfigEntry = BbmApplication.getContactsModel().getGlobal("adsEnabled");

        // Pending events, or a MAYBE state for adsEnabled, mean the data is not available yet; the
        // task then returns false without sending anything or writing the timestamp.
        boolean success = !appEventsResult.isPending() && (adsEnabledConfigEntry.state != TriState.MAYBE);

        if (success) {
            List appEvents = (List) appEventsResult.get();

            // Only a YES state reads the flag, taken from the "value" key with false when the key
            // is absent; a NO state counts as disabled.
            boolean adsEnabled = (adsEnabledConfigEntry.state == TriState.YES)
                    ? adsEnabledConfigEntry.data.optBoolean("value", false)
                    : false;
            owner.sendToMixpanel(context, appEvents, adsEnabled);

            // The timestamp is written only after the send call returns, and apply() writes it
            // asynchronously.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edit.putLong("mixpanel_last_upload", System.currentTimeMillis());
            edit.apply();
        }

        return success;
    }
}
