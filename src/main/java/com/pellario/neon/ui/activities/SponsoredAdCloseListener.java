/*
 * Close-button handler that passes the activity it was built with to the activity's static dismiss
 * method.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class SponsoredAdCloseListener implements View.OnClickListener {
    final SponsoredAdActivity activity;

    SponsoredAdCloseListener(SponsoredAdActivity sponsoredAdActivity) {
        this.activity = sponsoredAdActivity;
    }

    @Override
    public final void onClick(View view) {
        SponsoredAdActivity.dismiss(this.activity);
    }
}
