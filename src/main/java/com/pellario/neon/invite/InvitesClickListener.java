/*
 * Click handler whose only action is to ask the activity to clear its search.
 */
package com.pellario.neon.invite;

import android.view.View;

final class InvitesClickListener implements View.OnClickListener
{
    final InvitesActivity activity;

    InvitesClickListener(InvitesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.clearSearch();
    }
}
