/*
 * Finishes PartnerWebViewActivity on any click of the view this listener is attached to.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Closes the partner web page.
 */
final class ClosePartnerClickListener implements View.OnClickListener {
    final PartnerWebViewActivity activity;

    ClosePartnerClickListener(PartnerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
