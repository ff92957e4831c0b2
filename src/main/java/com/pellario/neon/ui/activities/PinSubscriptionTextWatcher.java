/*
 * Validates the PIN as it is typed, but only while the entitlement check is skipped and the text
 * has at least three characters. An invalid PIN shows the INVALID error and disables the positive
 * button; any other text clears the error and enables it.
 */
package com.pellario.neon.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.ResultCode;

final class PinSubscriptionTextWatcher implements TextWatcher {

    final CustomPinSubscriptionActivity activity;

    PinSubscriptionTextWatcher(CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(
            CharSequence charSequence, int first, int count, int after) {
    }

    @Override
    public final void onTextChanged(
            CharSequence charSequence, int start, int before, int count) {
        // Below three characters nothing changes; for example, typing the first two digits keeps
        // the previous error and button state.
        if (activity.entitlementSkipped && charSequence.length() >= 3) {
            //validate pin
            final String pinNumber = charSequence.toString();

            if (pinNumber != null && !pinNumber.isEmpty() && !InviteManager.isValidPin(pinNumber)) {
                activity.showPinResultError(ResultCode.INVALID);
                activity.updatePositiveButton(false);
            } else {
                activity.showPinResultError(ResultCode.SUCCESS);
                activity.updatePositiveButton(true);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

}
