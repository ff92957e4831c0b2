package com.pellario.neon.ui.activities;

import android.view.View;

final class SubmitClickListener2
    implements android.view.View.OnClickListener
{

    final EditProfileNameActivity activity;

    SubmitClickListener2(EditProfileNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // This is the same submit path as the keyboard action handled in ImeSubmitListener.
        EditProfileNameActivity.submitName(activity);
    }
}
