/*
 * Retry-button handler that calls the activity's static handleAdAction with the activity it was
 * built with.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class SponsoredAdRetryListener implements View.OnClickListener {
    final SponsoredAdActivity activity;

    SponsoredAdRetryListener(SponsoredAdActivity sponsoredAdActivity) {
        this.activity = sponsoredAdActivity;
    }

    @Override
    public final void onClick(View view) {
        SponsoredAdActivity.handleAdAction(this.activity);
    }
}
