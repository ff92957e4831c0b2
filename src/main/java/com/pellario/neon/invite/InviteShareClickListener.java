/*
 * Click handler that starts the InviteManager invite flow from the activity, getting the manager
 * through the application instance.
 */
package com.pellario.neon.invite;

import android.view.View;

import com.pellario.neon.BbmApplication;

final class InviteShareClickListener implements View.OnClickListener
{
    final InvitesActivity activity;

    InviteShareClickListener(InvitesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        InviteManager.get(BbmApplication.getInstance()).startInvite(activity, true, true, true, null, null);
    }
}
