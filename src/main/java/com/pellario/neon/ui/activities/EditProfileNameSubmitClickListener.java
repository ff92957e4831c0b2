/*
 * Passes a tap on the submit button for the profile name to EditProfileNameActivity.submitName,
 * which does all the work; the tapped view is not used.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class EditProfileNameSubmitClickListener
    implements android.view.View.OnClickListener
{

    final EditProfileNameActivity activity;

    EditProfileNameSubmitClickListener(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        EditProfileNameActivity.submitName(activity);
    }
}
