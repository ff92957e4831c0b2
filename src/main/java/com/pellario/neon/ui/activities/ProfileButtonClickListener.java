/*
 * Click listener for the display-name edit icon; it calls editDisplayName on the activity held by
 * the refresh task that created it.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ProfileButtonClickListener
    implements android.view.View.OnClickListener
{

    final ProfileRefreshTask task;

    ProfileButtonClickListener(ProfileRefreshTask profilerefreshtask)
    {
        task = profilerefreshtask;
    }

    public final void onClick(View view)
    {
        task.activity.editDisplayName();
    }
}
