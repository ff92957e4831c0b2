/*
 * On click, starts GroupsIconActivity for a result with request code 1, so the launching
 * activity's onActivityResult must check that code; any Activity can be passed in, not only the
 * group profile screen.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class GroupIconClickListener
    implements android.view.View.OnClickListener
{

    final android.app.Activity activity;

    GroupIconClickListener(android.app.Activity viewgroupprofileactivity)
    {
        activity = viewgroupprofileactivity;
    }

    public final void onClick(View view)
    {
        Logger.debug("mGroupIcon Clicked", ViewGroupProfileActivity.class);
        Intent intent = new Intent(activity, GroupsIconActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
