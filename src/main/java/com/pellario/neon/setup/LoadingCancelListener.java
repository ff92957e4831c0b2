/*
 * When the loading screen's contact prompt is cancelled, this clears the visible flag and the
 * stored prompt, then finishes the loading activity.
 */
package com.pellario.neon.setup;

import android.content.DialogInterface;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final LoadingActivity activity;

    LoadingCancelListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With the flag reset, ContactListAccessTask can show the prompt again later.
        this.activity.contactPromptVisible.set(Boolean.valueOf(false));
        LoadingActivity.clearContactPrompt(this.activity);
        this.activity.finish();
    }
}
