package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupAdminRequestByPassword;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.group.GroupService;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupAdminValidatePasswordActivity, PasswordResponseCallback

final class ValidatePasswordConfirmClickListener
    implements android.view.View.OnClickListener
{

    final GroupAdminValidatePasswordActivity activity;

    public final void onClick(View view)
    {
        Logger.debug("mButtonToolbar Positive Button Clicked", GroupAdminValidatePasswordActivity.class);
        // The listener is registered before the request is sent, so a quick reply is not missed.
        // Each click adds another listener, and each one removes itself on the first response.
        PasswordResponseCallback passwordresponsecallback = new PasswordResponseCallback(this);
        activity.dataStore.client.dispatcher.addListener(passwordresponsecallback);
        GroupRepository grouprepository = activity.dataStore;
        String s = activity.groupId;
        String s1 = activity.passwordField.getText().toString();
        GroupService repo = (GroupService)grouprepository;
        GroupAdminRequestByPassword groupadminrequestbypassword = new GroupAdminRequestByPassword(s, s1);
        
        repo.send(groupadminrequestbypassword);
    }

    ValidatePasswordConfirmClickListener(GroupAdminValidatePasswordActivity groupadminvalidatepasswordactivity)
    {
        super();
        activity = groupadminvalidatepasswordactivity;
    }
}
