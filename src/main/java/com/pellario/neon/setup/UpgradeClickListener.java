/*
 * Upgrade button handler. It logs the click and calls MarketLauncher.openStore with true; it does
 * not advance setup itself.
 */
package com.pellario.neon.setup;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.util.MarketLauncher;

final class UpgradeClickListener implements View.OnClickListener {
    final UpgradeActivity activity;

    UpgradeClickListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Logger.debug("Upgrade Clicked", UpgradeActivity.class);
        MarketLauncher.openStore(this.activity, true);
    }
}
