/*
 * Opens EditProfileNameActivity when the display-name area is clicked, passing the profile's
 * mpcUri under the "mpc_uri" extra so the launched screen gets the uri it applies to; the debug
 * log is tagged with ViewProfileActivity.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class DisplayNameClickListener
    implements android.view.View.OnClickListener
{

    final ViewMpcProfileActivity activity;

    DisplayNameClickListener(ViewMpcProfileActivity viewmpcprofileactivity)
    {
        activity = viewmpcprofileactivity;
    }

    public final void onClick(View view)
    {
        Logger.debug("mEditDisplayNameArea Clicked", ViewProfileActivity.class);
        Intent intent = new Intent(activity, EditProfileNameActivity.class);
        intent.putExtra("mpc_uri", activity.mpcUri);
        activity.startActivity(intent);
    }
}
