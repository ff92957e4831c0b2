/*
 * Completion callback that calls the activity's launchBbidEditor only when
 * ToastUtils.isMarshmallowOrHigher() is true; otherwise completion does nothing.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.util.CancelListener;
import com.pellario.neon.util.ToastUtils;

final class SettingsRefreshCallback implements CancelListener {
    SettingsRefreshCallback(SettingsAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        if (ToastUtils.isMarshmallowOrHigher())
            activity.launchBbidEditor();
    }

    final SettingsAccountActivity activity;
}
