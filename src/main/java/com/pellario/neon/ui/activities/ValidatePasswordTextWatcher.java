/*
 * Enables the positive toolbar button on the validate-password screen as soon as the password
 * field has any text. This is unlike PasswordTextWatcher, which requires at least 4 characters.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellario.neon.Logger;

final class ValidatePasswordTextWatcher
    implements TextWatcher
{

    final GroupAdminValidatePasswordActivity activity;

    public final void afterTextChanged(Editable editable)
    {
        Logger.debug("password field afterTextChanged", GroupAdminPasswordActivity.class);
        // Here a single character is enough, while an empty field disables the button.
        activity.toolbar.setPositiveButtonEnabled(activity.passwordField.length() > 0);
    }

    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }

    ValidatePasswordTextWatcher(GroupAdminValidatePasswordActivity groupadminvalidatepasswordactivity)
    {
        super();
        activity = groupadminvalidatepasswordactivity;
    }
}
