/*
 * Click listener that passes the profile activity to NavigationHelper.navigate; the target is
 * decided there.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.util.NavigationHelper;

final class ProfileButtonClickListener2 implements View.OnClickListener
{
    ProfileButtonClickListener2(final ViewProfileActivity act)
    {
        super();
        activity = act;
    }

    @Override
    public void onClick(final View view)
    {
        NavigationHelper.navigate(activity);
    }

    final ViewProfileActivity activity;
}
