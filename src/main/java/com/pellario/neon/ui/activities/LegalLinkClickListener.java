/*
 * Opens a legal document link: the clicked view's tag supplies the URL, which goes to
 * BrowserActivity.openUrl with the legal activity as context.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class LegalLinkClickListener implements View.OnClickListener {

    final LegalActivity activity;

    LegalLinkClickListener(final LegalActivity legalActivity) {
        this.activity = legalActivity;
    }

    @Override
    public final void onClick(final View view) {
        Logger.userAction("mOnClickListener Clicked", LegalActivity.class);
        if (view != null) {
            // The tag must be a String or the cast fails; a null view skips the open.
            final String link = (String) view.getTag();
            BrowserActivity.openUrl(link, activity);
        }
    }
}
