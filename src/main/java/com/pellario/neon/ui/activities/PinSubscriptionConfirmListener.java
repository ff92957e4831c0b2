/*
 * Click handler that asks the user to confirm the typed PIN. It builds a non-cancelable alert
 * headed by the PIN, and the alert's positive button hands off to PinConfirmDialogListener, which
 * sends it. Nothing happens when the activity has no PIN input.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;

final class PinSubscriptionConfirmListener implements View.OnClickListener {

    final CustomPinSubscriptionActivity activity;

    PinSubscriptionConfirmListener(CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.pinInput != null) {
            // The text is captured now, so later edits to the field do not change the PIN that the
            // dialog confirms and sends.
            final String pin = activity.pinInput.getText().toString();

            final AlertDialogBuilder alert = AlertDialogBuilder.create(true);
            alert.title = activity.getResources().getString(R.string.custom_pin_activity_title);
            alert.setHeadline(pin)
                    .setMessage(activity.getResources()
                            .getString(R.string.custom_pin_confirm_text))
                    .setNegativeButton(R.string.cancel_narrowbutton)
                    .setPositiveButton(R.string.custom_pin_confirm_postivie_text).positiveListener =
                    new PinConfirmDialogListener(activity, alert, pin);
            alert.setCancelable(false);
            alert.show(activity);
        }
    }

}
