/*
 * When the snackbar on the channel post screen is dismissed, for any dismiss event, logs it, gives
 * focus back to the message input and then hides the keyboard.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ToastUtils;

final class ChannelPostSnackbarCallback extends android.support.design.widget.Snackbar.Callback {
    
    final ViewChannelPostActivity activity;
    
    ChannelPostSnackbarCallback(ViewChannelPostActivity activity) {
        this.activity = activity;
    }
    
    public final void onDismissed(android.support.design.widget.Snackbar snackbar, int event) {
        Logger.debug("Snackbar onDismissed", ViewChannelPostActivity.class);
        activity.messageInput.requestFocus();
        ToastUtils.hideKeyboard(activity);
    }
}
