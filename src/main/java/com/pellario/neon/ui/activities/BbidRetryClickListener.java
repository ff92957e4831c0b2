/*
 * Sends the user back to retry after an identity error: a click relaunches the Intent stored in
 * the error activity's launching Intent, reports a retry result, refreshes platform properties
 * when online, then closes the error activity.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

final class BbidRetryClickListener implements android.view.View.OnClickListener {

    final BbidErrorActivity activity;

    BbidRetryClickListener(final BbidErrorActivity bbidErrorActivity) {
        this.activity = bbidErrorActivity;
    }

    @Override
    public final void onClick(final View view) {
        Logger.userAction("Retrying on BBID error", BbidErrorActivity.class);
        // The Intent to relaunch travels as a Parcelable extra keyed by
        // BbidErrorActivity.CLASS_NAME; when it is absent nothing is relaunched, but the result
        // and finish still happen.
        final Intent retryIntent = (Intent) activity.getIntent()
                .getParcelableExtra(BbidErrorActivity.CLASS_NAME);
        if (retryIntent != null) {
            activity.startActivity(retryIntent);
        }

        // The result is set before finish() so the caller receives REQUEST_RETRY when this
        // activity closes.
        activity.setResult(BbidErrorActivity.REQUEST_RETRY);
        // The property refresh is skipped while offline; the activity still finishes.
        if (activity.isNetworkConnected()) {
            com.bbm.ap.PlatformIds.refreshProperties();
        }

        activity.finish();
    }
}
