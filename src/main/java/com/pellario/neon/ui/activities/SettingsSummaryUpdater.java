package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.Bali;
import com.pellario.neon.tasks.UiUpdateTask;

/**
 * Shows the trimmed account name as the summary. A blank name leaves the current summary
 * untouched.
 */
final class SettingsSummaryUpdater extends UiUpdateTask {
    final SettingsAccountActivity activity;

    SettingsSummaryUpdater(SettingsAccountActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void update() {
        String number = Bali.getContactsCache().accountName.trim();
        if (!TextUtils.isEmpty(number))
            activity.bbidSetting.setSummary(number);
    }
}
