/*
 * Browser WebView client that answers every SSL certificate error with a dialog.
 * onReceivedSslError maps the primary error code to a message string, logs the code's name and
 * shows a titled dialog. Its Go back button cancels the load and closes the activity, while
 * canceling the dialog only cancels the load. Navigation, progress and title handling come from
 * BrowserWebViewClient.
 */
package com.pellario.neon.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;

final class SslErrorDialogClient extends BrowserWebViewClient {
    /**
     * The same activity the superclass stores; the dialog and SslErrorDialogClickListener read it
     * from here.
     */
    final BrowserActivity activity2;

    SslErrorDialogClient(final BrowserActivity activity)
    {
        super(activity);
        activity2 = activity;
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error)
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity2);

        // Only the primary error is shown when a certificate has several problems.
        final int sslError = error.getPrimaryError();
        String errorMessage = "";
        switch (sslError)
        {
            case SslError.SSL_NOTYETVALID:
                errorMessage = activity2.getResources().getString(R.string.ssl_error_not_yet_valid);
                Logger.error("WebView Ssl Certificate Error: SSL_NOTYETVALID");
                break;
            case SslError.SSL_EXPIRED:
                errorMessage = activity2.getResources().getString(R.string.ssl_error_expired);
                Logger.error("WebView Ssl Certificate Error: SSL_EXPIRED");
                break;
            case SslError.SSL_IDMISMATCH:
                errorMessage = activity2.getResources().getString(R.string.ssl_error_id_mismatch);
                Logger.error("WebView Ssl Certificate Error: SSL_IDMISMATCH");
                break;
            case SslError.SSL_UNTRUSTED:
                errorMessage = activity2.getResources().getString(R.string.ssl_error_untrusted);
                Logger.error("WebView Ssl Certificate Error: SSL_UNTRUSTED");
                break;
            case SslError.SSL_DATE_INVALID:
                errorMessage = activity2.getResources().getString(R.string.ssl_error_date_invalid);
                Logger.error("WebView Ssl Certificate Error: SSL_DATE_INVALID");
                break;
            case SslError.SSL_INVALID:
                errorMessage = activity2.getResources().getString(R.string.ssl_error_invalid);
                Logger.error("WebView Ssl Certificate Error: SSL_INVALID");
                break;
            // An unknown code keeps the empty message, so the dialog shows only its title and
            // button.
            default:
                Logger.error("WebView Ssl Certificate Error: Other");
                break;
        }

        dialogBuilder.setTitle(activity2.getResources().getString(R.string.ssl_error_title));
        dialogBuilder.setMessage(errorMessage);
        dialogBuilder.setPositiveButton(activity2.getResources().getString(R.string.go_back), new SslErrorDialogClickListener(this, handler));
        // Canceling the dialog, e.g. with the back key, cancels the load but leaves the activity
        // open, unlike the Go back button.
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog)
            {
                handler.cancel();
            }
        });

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
}
