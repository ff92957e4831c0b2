/*
 * Positive button handler of the SSL error dialog: it cancels the pending load through the
 * SslErrorHandler and then finishes the browser activity held by SslErrorDialogClient.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslErrorDialogClickListener implements DialogInterface.OnClickListener {
    final SslErrorDialogClient parent;
    final SslErrorHandler handler;

    SslErrorDialogClickListener(final SslErrorDialogClient parent, final SslErrorHandler sslErrorHandler) {
        this.parent = parent;
        handler = sslErrorHandler;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        handler.cancel();
        parent.activity2.finish();
    }
}
