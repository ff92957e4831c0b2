/*
 * Handles the positive toolbar button on the validate-password screen. It registers a
 * PasswordResponseCallback on the data store's dispatcher, then sends an admin-by-password request
 * with the group id and the typed password. The callback later handles the reply and closes the
 * screen.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupAdminRequestByPassword;
import com.pellario.neon.group.GroupService;

final class ValidatePasswordConfirmClickListener
    implements android.view.View.OnClickListener
{

    final GroupAdminValidatePasswordActivity activity;

    public final void onClick(View view)
    {
        Logger.debug("mButtonToolbar Positive Button Clicked", GroupAdminValidatePasswordActivity.class);
        PasswordResponseCallback responseCallback = new PasswordResponseCallback(this);
        // The listener is added before the request is sent, so the response cannot arrive before
        // there is a listener for it. Each click registers its own new callback.
        activity.dataStore.client.dispatcher.addListener(responseCallback);
        String groupId = activity.groupId;
        String password = activity.passwordField.getText().toString();
        GroupService repo = (GroupService)activity.dataStore;
        GroupAdminRequestByPassword request = new GroupAdminRequestByPassword(groupId, password);
        
        repo.send(request);
    }

    ValidatePasswordConfirmClickListener(GroupAdminValidatePasswordActivity groupadminvalidatepasswordactivity)
    {
        super();
        activity = groupadminvalidatepasswordactivity;
    }
}
