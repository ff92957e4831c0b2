/*
 * Click handler that opens GenericTextActivity from the subscription screen; the intent uses the
 * application context, but the activity starts it.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.BbmApplication;

final class PinSubscriptionHelpListener implements View.OnClickListener {

    final CustomPinSubscriptionActivity activity;

    PinSubscriptionHelpListener(CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(
                BbmApplication.getInstance().getApplicationContext(), GenericTextActivity.class);
        // Starting from the activity keeps the new screen in the activity's task, so no new-task
        // flag is needed.
        activity.startActivity(intent);
    }

}
