/*
 * A confirmation prompt tied to a ChannelPromptLauncher: confirming it applies the prompt choice
 * through the application settings, and cancelling does nothing.
 */
package com.pellario.neon.util;

import android.app.Activity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ui.prompt.ConfirmationPrompt;

final class ChannelPostDialog extends ConfirmationPrompt {
    final ChannelPromptLauncher outerHandler;

    ChannelPostDialog(ChannelPromptLauncher owner, Activity activity, String msg) {
        super(activity, msg, false);
        this.outerHandler = owner;
    }

    @Override
    public final void onConfirm() {
        BbmApplication.getSettings().applyPromptChoice();
    }

    @Override
    public final void onCancel(int which) {
    }
}
