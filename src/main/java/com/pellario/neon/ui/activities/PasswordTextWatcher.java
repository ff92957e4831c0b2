/*
 * Enables the positive toolbar button on the set-password screen only when the password field
 * holds at least 4 characters. For example, "abc" keeps it disabled and "abcd" enables it.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellario.neon.Logger;

final class PasswordTextWatcher
    implements TextWatcher
{

    final GroupAdminPasswordActivity activity;

    public final void afterTextChanged(Editable editable)
    {
        Logger.debug("password field afterTextChanged", GroupAdminPasswordActivity.class);
        // Only the length of passwordField is checked. The confirm field does not affect the
        // button.
        activity.toolbar.setPositiveButtonEnabled(activity.passwordField.length() >= 4);
    }

    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }

    PasswordTextWatcher(GroupAdminPasswordActivity groupadminpasswordactivity)
    {
        super();
        activity = groupadminpasswordactivity;
    }
}
