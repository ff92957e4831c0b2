/*
 * On the keyboard's Done action, clears any PIN error and, when the entitlement check was skipped,
 * validates the typed PIN again to enable or disable the positive button.
 */
package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.ResultCode;

final class PinSubscriptionEditorActionListener implements TextView.OnEditorActionListener {

    final CustomPinSubscriptionActivity activity;

    PinSubscriptionEditorActionListener(CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView pin, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // SUCCESS is shown first to clear an earlier error; INVALID below replaces it when the
            // PIN fails.
            activity.showPinResultError(ResultCode.SUCCESS);
            final String pinNumber = activity.pinInput.getText().toString();

            // When entitlementSkipped is false, the button is left in its current state.
            if (activity.entitlementSkipped) {
                if (pinNumber != null && !pinNumber.isEmpty()) {
                    if (InviteManager.isValidPin(pinNumber)) {
                        activity.updatePositiveButton(true);
                    } else {
                        activity.showPinResultError(ResultCode.INVALID);
                        activity.updatePositiveButton(false);
                    }
                } else {
                    activity.updatePositiveButton(false);
                }
            }
        }
        // Always false, so the editor's default Done handling still runs.
        return false;
    }

}
