/*
 * Click listener that hands any tap on its view to the held activity's onBackPressed.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class BackButtonClickListener
    implements android.view.View.OnClickListener
{

    final EditProfileNameActivity activity;

    BackButtonClickListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
