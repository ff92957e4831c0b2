/*
 * Handles the quickshare location button. When isContact is true, it only shows the
 * outer_circle_add_to_bbm_contacts_for_feature_toast message. Otherwise it requests the location
 * and hides the input panel's lower panel.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.util.ToastUtils;

final class AttachLocationClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        Logger.log("quickshare attach location clicked", ConversationActivity.class);
        // isContact.get() yields a Boolean that is unboxed here, so a null value would throw
        // NullPointerException.
        if(activity.isContact.get().booleanValue())
        {
            ToastUtils.showToast(activity, activity.getString(R.string.outer_circle_add_to_bbm_contacts_for_feature_toast));
        } else
        {
            activity.requestLocation();
            activity.inputPanel.hideLowerPanel();
        }
    }

    final ConversationActivity activity;

    AttachLocationClickListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
