package com.pellario.neon.setup;

import android.view.View;

import com.pellario.neon.Bali;
import com.pellario.neon.BbmService;

final class FatalErrorRetryListener implements View.OnClickListener {
    final FatalErrorActivity activity;

    FatalErrorRetryListener(FatalErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bali app = Bali.getInstance();
        // The restart is skipped when no service exists, but setup advances either way.
        if (app.service != null) {
            BbmService.getServiceLayer(app.service.context).restart();
        }
        this.activity.advanceSetup();
    }
}
