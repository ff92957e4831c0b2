package com.pellario.neon.setup;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.bali_2;

/**
 * Retry reconnects first and then asks the model to start setup again.
 */
final class RetryClickListener implements View.OnClickListener {
    final SetupErrorActivity activity;

    RetryClickListener(SetupErrorActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger.userAction("Retry", SetupErrorActivity.class);
        bali_2.getInstance().retryConnection();
        bali_2.getAdsModel().startSetup();
    }
}
