/*
 * Handles the negative toolbar button on the validate-password screen. It logs and closes the
 * screen without sending a request or registering a response listener.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class ValidatePasswordCancelClickListener
    implements android.view.View.OnClickListener
{

    final GroupAdminValidatePasswordActivity activity;

    public final void onClick(View view)
    {
        Logger.debug("mButtonToolbar Negative Button Clicked", GroupAdminValidatePasswordActivity.class);
        activity.finish();
    }

    ValidatePasswordCancelClickListener(GroupAdminValidatePasswordActivity groupadminvalidatepasswordactivity)
    {
        super();
        activity = groupadminvalidatepasswordactivity;
    }
}
