/*
 * Retry button on the fatal error screen. It restarts the service layer when the application holds
 * a service, then advances setup in either case.
 */
package com.pellario.neon.setup;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.BbmService;

final class FatalErrorRetryListener implements View.OnClickListener {
    final FatalErrorActivity activity;

    FatalErrorRetryListener(FatalErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BbmApplication app = BbmApplication.getInstance();
        if (app.service != null) {
            BbmService.serviceLayerOf(app.service.service).restart();
        }
        this.activity.advanceSetup();
    }
}
