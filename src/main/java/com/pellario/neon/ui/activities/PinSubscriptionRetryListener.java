/*
 * Retry click finishes the subscription screen with result 91, the same code that the cancel
 * dialog button returns.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class PinSubscriptionRetryListener implements View.OnClickListener {

    final CustomPinSubscriptionActivity activity;

    PinSubscriptionRetryListener(CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finishWithResult(91);
    }

}
