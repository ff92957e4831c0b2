/*
 * Dialog button handler that cancels the dialog, hands off to
 * ServiceAdvanceWebViewActivity.openInBbmAndFinish, and then also finishes the activity itself.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class ServiceWebViewCancelListener implements DialogInterface.OnClickListener {
    final ServiceAdvanceWebViewActivity activity;

    ServiceWebViewCancelListener(ServiceAdvanceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ServiceAdvanceWebViewActivity.openInBbmAndFinish(this.activity);
        this.activity.finish();
    }
}
