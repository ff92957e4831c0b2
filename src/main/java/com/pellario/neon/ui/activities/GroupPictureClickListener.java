package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class GroupPictureClickListener
    implements android.view.View.OnClickListener
{

    final ViewGroupProfileActivity activity;

    GroupPictureClickListener(ViewGroupProfileActivity vgpa)
    {
        activity = vgpa;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent(activity,
                GroupPictureActivity.class);
        // The key is groupUri, but the value passed is the activity's groupId.
        intent.putExtra("groupUri", activity.groupUri);
        intent.addFlags(0x20000);
        activity.startActivity(intent);
    }
}
