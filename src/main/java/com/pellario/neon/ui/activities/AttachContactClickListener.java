/*
 * Handles the quickshare contact button by logging the click, launching the activity's contact
 * picker for quick share, and then hiding the input panel's lower panel.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class AttachContactClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        Logger.log("quickshare attach contact clicked", ConversationActivity.class);
        activity.launchContactPickerForQuickShare();
        activity.inputPanel.hideLowerPanel();
    }

    final ConversationActivity activity;

    AttachContactClickListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
