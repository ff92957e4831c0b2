/*
 * Handles the positive toolbar button on the set-password screen. When the confirm field exactly
 * matches the password field, it sends a set-password request for the group and closes the screen.
 * Otherwise it shows a long toast at the top saying the passwords don't match, and the screen
 * stays open for editing.
 */
package com.pellario.neon.ui.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.group.GroupAdminSetPassword;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.util.ToastUtils;

final class PasswordConfirmClickListener
    implements android.view.View.OnClickListener
{

    final GroupAdminPasswordActivity activity;


	//set group password
    public final void onClick(View view)
    {

        Logger.debug("mButtonToolbar Positive Button Clicked", GroupAdminPasswordActivity.class);

        // The comparison uses String.equals, so it is case-sensitive and two empty fields count as
        // a match.
        if(activity.confirmField.getText().toString().equals(activity.passwordField.getText().toString()))
        {
            GroupRepository grouprepository = activity.dataStore;
            String groupUri = activity.groupUri;
            String password = activity.passwordField.getText().toString();
            // The activity's dataStore is cast to GroupService to send the request.
            GroupService repo = (GroupService)grouprepository;
            GroupAdminSetPassword groupadminsetpassword = new GroupAdminSetPassword(groupUri, password);
            
            repo.send(groupadminsetpassword);
            // The screen closes right after the send, without waiting for any reply.
            activity.finish();
            return;
        } else
        {
            ToastUtils.showToast(activity, activity.getString(R.string.group_settings_password_nomatch), Gravity.TOP, 0, 100, Toast.LENGTH_LONG);
            return;
        }
    }

    PasswordConfirmClickListener(GroupAdminPasswordActivity groupadminpasswordactivity)
    {
        super();
        activity = groupadminpasswordactivity;
    }
}
