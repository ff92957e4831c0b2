/*
 * Ends the private chat when the dialog's right button is pressed. The click is logged, the dialog
 * is dismissed, and then endChat is called on the activity.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.Logger;

final class RightButtonClickListener implements DialogInterface.OnClickListener
{
    final PrivateConversationActivity activity;

    RightButtonClickListener(PrivateConversationActivity privateConversationActivity) {
        this.activity = privateConversationActivity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        Logger.debug("right button clicked", PrivateConversationActivity.class);
        dialogInterface.dismiss();
        PrivateConversationActivity.endChat(this.activity);
    }
}
