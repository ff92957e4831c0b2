/*
 * Waits for the server's answer to an admin-by-password request sent by
 * ValidatePasswordConfirmClickListener. If the password is accepted, it closes the screen. If not,
 * it shows an incorrect-password toast.
 */
package com.pellario.neon.ui.activities;

import android.view.Gravity;
import android.widget.Toast;

import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.util.ToastUtils;

final class PasswordResponseCallback
    implements EventListener
{

    final ValidatePasswordConfirmClickListener parent;

    PasswordResponseCallback(ValidatePasswordConfirmClickListener validatepasswordconfirmclicklistener)
    {
        super();
        parent = validatepasswordconfirmclicklistener;
    }

    public final void onEvent(EventMessage eventmessage)
    {
        // Other event types pass through untouched, and the listener stays registered until a
        // matching response arrives.
        if(eventmessage.type.equals("groupAdminRequestByPasswordResponse"))
        {
            // It removes itself on the first matching response, so later responses of this type no
            // longer reach it.
            parent.activity.dataStore.client.dispatcher.removeListener(this);
            // optBoolean gives false when the key is missing, so a response without the flag
            // counts as rejected.
            if(eventmessage.data.optBoolean("isPasswordAccepted"))
                parent.activity.finish();
            else
                ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.group_settings_password_incorrect), Gravity.TOP, 0, 100, Toast.LENGTH_LONG);
        }
    }

    public final void onReset()
    {
    }
}
