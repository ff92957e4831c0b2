/*
 * Continue button on the what's-new screen. It saves version 7 with a synchronous commit. If
 * contact access is already granted it finishes the step; otherwise it shows the contact prompt
 * dialog.
 */
package com.pellario.neon.setup;

import android.content.SharedPreferences;
import android.view.View;

import com.pellario.neon.BbmApplication;

final class WhatsNewClickListener implements View.OnClickListener {
    final WhatsNewActivity activity;

    WhatsNewClickListener(WhatsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences.Editor edit = BbmApplication.getDefaultPreferences().edit();
        edit.putInt("whats_new_version", 7);
        edit.commit();
        if (BbmApplication.getSettings().hasContactAccess()) {
            this.activity.finishStep();
        } else {
            this.activity.contactPromptDialog.show();
        }
    }
}
