/*
 * When the loading screen's contact prompt is dismissed, this clears the visible flag and the
 * stored prompt without finishing the activity.
 */
package com.pellario.neon.setup;

import android.content.DialogInterface;

final class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final LoadingActivity activity;

    LoadingDismissListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // With the flag false, ContactListAccessTask may show the prompt again if the active state
        // still points at the contact prompt.
        this.activity.contactPromptVisible.set(Boolean.valueOf(false));
        LoadingActivity.clearContactPrompt(this.activity);
    }
}
