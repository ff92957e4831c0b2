/*
 * Background task that shows the cached account name, trimmed, as the summary of the activity's
 * bbidSetting.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;

final class SettingsSummaryUpdater extends BackgroundTask2 {
    final SettingsAccountActivity activity;

    SettingsSummaryUpdater(SettingsAccountActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() {
        String number = BbmApplication.getContactsCache().accountName.trim();
        // A blank name leaves the existing summary unchanged; for example, "  " trims to empty and
        // is skipped.
        if (!TextUtils.isEmpty(number))
            activity.bbidSetting.setSummary(number);
    }
}
