/*
 * As a Runnable, shows an OK dialog on the activity whose OK button, through
 * DialogOkClickListener, sets dialogAccepted.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.util.DialogUtils;

final class ShowDialogRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        DialogUtils.showOkDialog(activity, new DialogOkClickListener(this));
    }

    final ConversationActivity activity;

    ShowDialogRunnable(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
