/*
 * Dialog button handler that logs the user out. It clears all stored data, relaunches
 * StartupActivity, and finishes every activity in the settings screen's affinity.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.pellario.neon.BbmApplication;

final class LogoutClickListener implements android.content.DialogInterface.OnClickListener {
    LogoutClickListener(SettingsAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null dialog makes the click a no-op, so nothing is cleared.
        if (dialog != null) {
            dialog.dismiss();
            BbmApplication.getInstance().setupManager.clearAllData(true);
            Intent intent = new Intent(BbmApplication.getInstance()
                    .getApplicationContext(), StartupActivity.class);
            // NEW_TASK is needed because the intent is started from the application rather than
            // from an activity. CLEAR_TOP with SINGLE_TOP removes any activities above an existing
            // StartupActivity and reuses it.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BbmApplication.getInstance().startActivity(intent);
            android.support.v4.app.ActivityCompat.finishAffinity(activity);
        }
    }

    final SettingsAccountActivity activity;
}
