/*
 * Opens GroupPictureActivity for the current groupUri when clicked; FLAG_ACTIVITY_REORDER_TO_FRONT
 * brings an already running instance of that activity to the front instead of starting another
 * one.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class GroupPictureClickListener
    implements android.view.View.OnClickListener
{

    final ViewGroupProfileActivity activity;

    GroupPictureClickListener(ViewGroupProfileActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent(activity,
                GroupPictureActivity.class);
        intent.putExtra("groupUri", activity.groupUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
