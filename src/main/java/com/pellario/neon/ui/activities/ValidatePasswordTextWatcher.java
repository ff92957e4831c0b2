package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellario.neon.Logger;

// Referenced classes of package com.pellario.neon.ui.activities:
//            GroupAdminValidatePasswordActivity

final class ValidatePasswordTextWatcher
    implements TextWatcher
{

    final GroupAdminValidatePasswordActivity activity;

    public final void afterTextChanged(Editable editable)
    {
        Logger.debug("password field afterTextChanged", GroupAdminPasswordActivity.class);
        // Any non-empty input enables confirm. Unlike setting a password there is no
        // four-character minimum, because the response decides whether the password is right.
        activity.toolbar.setPositiveButtonEnabled(activity.passwordField.length() > 0);
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    ValidatePasswordTextWatcher(GroupAdminValidatePasswordActivity groupadminvalidatepasswordactivity)
    {
        super();
        activity = groupadminvalidatepasswordactivity;
    }
}
