/*
 * Handles the negative toolbar button on the set-password screen. It logs and closes the screen
 * without sending any password.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class PasswordCancelClickListener
    implements android.view.View.OnClickListener
{

    final GroupAdminPasswordActivity activity;

    public final void onClick(View view)
    {
        Logger.debug("mButtonToolbar Negative Button Clicked", GroupAdminPasswordActivity.class);
        activity.finish();
    }

    PasswordCancelClickListener(GroupAdminPasswordActivity groupadminpasswordactivity)
    {
        super();
        activity = groupadminpasswordactivity;
    }

}
