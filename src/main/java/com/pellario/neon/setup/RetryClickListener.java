/*
 * Click handler for the setup error screen's retry control: it logs the user action, asks the
 * application to retry its connection, then starts setup again in the app-wide model.
 */
package com.pellario.neon.setup;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;

final class RetryClickListener implements View.OnClickListener {
    final SetupErrorActivity activity;

    RetryClickListener(SetupErrorActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger.userAction("Retry", SetupErrorActivity.class);
        BbmApplication.getInstance().retryConnection();
        BbmApplication.getAdsModel().startSetup();
    }
}
