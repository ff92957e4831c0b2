/*
 * Shows a service web page whose settings arrive as extras built by start(). loadParameters copies
 * them into fields, sets the toolbar title and installs a BrowserWebViewClient. onResume loads url
 * at once unless waitForToken is set, in which case onTokenReceived does the load; when
 * tokenRequired, this activity is set as the ads model's listener. firstPageLoaded, saved across
 * recreation and cleared by onNewIntent, keeps a resumed screen from reloading its page. With
 * showErrorDialog set, no network on resume or a null token brings up an error dialog instead of a
 * load.
 */
package com.pellario.neon.ui.activities;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.chatformat.TokenListener;

public class ServiceAdvanceWebViewActivity extends BrowserActivity implements TokenListener {
    private String url;
    private String title;
    /**
     * When true, onResume never loads the page; only onTokenReceived does.
     */
    private boolean waitForToken;
    /**
     * Set once url has been loaded, so a later resume keeps the current page.
     */
    private boolean firstPageLoaded;
    private boolean showErrorDialog;
    private boolean tokenRequired;
    private boolean serviceDeepLink;
    private boolean hideSubtitle;

    // Opens the app through OpenInBbmActivity and closes this screen.
    static void openInBbmAndFinish(final ServiceAdvanceWebViewActivity activity) {
        // The four-argument Intent sets both the action and data and the explicit
        // OpenInBbmActivity class.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("bbmi:///"), activity,
                OpenInBbmActivity.class));
        activity.finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent no parameters are loaded and url stays null.
        if (getIntent() == null) {
            return;
        }
        loadParameters(getIntent().getExtras());
        setCloseNavigationIcon();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("FirstPageLoaded", firstPageLoaded);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        firstPageLoaded = savedInstanceState.getBoolean("FirstPageLoaded");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (showErrorDialog) {
            // Connectivity is checked only when showErrorDialog is set; otherwise an offline
            // resume still tries to load.
            final NetworkInfo active = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (active == null || !active.isConnectedOrConnecting()) {
                Logger.warn("%sDetected no connection", "Advanced WebView: ");
                // Shows the error dialog and returns, so nothing is loaded on this resume.
                goBackPage();
                return;
            }
        }

        if (webView == null) {
            Logger.warn("%sUnexpected webView null.", "Advanced WebView: ");
            return;
        }

        // Determine if the first page has already been loaded.
        boolean ignoreToken = webView.getUrl() != null && firstPageLoaded;

        // First resume: getUrl is null, so ignoreToken is false and, without waitForToken, the
        // page loads and firstPageLoaded becomes true; a later resume then has a url and the flag
        // set, so it skips the load and clears the listener.
        if (tokenRequired) {
            BbmApplication.getAdsModel().setListener(ignoreToken ? null : this);
        }

        if (!waitForToken && !ignoreToken) {
            webView.loadUrl(url);
            firstPageLoaded = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the listener directly, so a token arriving while paused reaches no listener;
        // onResume registers it again when tokenRequired.
        BbmApplication.getAdsModel().tokenHandler.listener = null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected final void fetchPageTitle() {
        // The passed title is used only on the first history page of a non-deep-link view with a
        // non-null title; otherwise the base class supplies it.
        if (toolbar != null && webView != null && !webView.canGoBack() && !serviceDeepLink && title != null) {
            toolbar.setTitle(title);
        } else {
            try {
                super.fetchPageTitle();
            } catch (final NoSuchMethodError e) {
                Logger.warn(e, "Advanced WebView: ");
            }
        }
    }

    @Override
    protected final void loadPage(final String url) {
        // Intentionally left empty.
    }

    private void goBackPage() {
        if (showErrorDialog) {
            final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog)
                    .setMessage(String.format(getResources().getString(R.string.service_advance_web_details_general_error_dialog_message), title))
                    .setNegativeButton(R.string.ok, new ServiceWebViewCancelListener(this))
                    .create();
            // The dialog cannot be dismissed by tapping outside, so only its OK button, handled by
            // ServiceWebViewCancelListener, closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    @Override
    protected void onNewIntent(final Intent intent) {
        if (intent != null) {
            loadParameters(intent.getExtras());
            // Clearing the flag lets the next onResume load the new url.
            firstPageLoaded = false;
        }
    }


    private void loadParameters(final Bundle bundle) {
        if (bundle != null) {
            // With no web view nothing is read and the fields keep their earlier values.
            if (webView == null) {
                Logger.warn("%sUnexpected web view null. Failed to open service", "Advanced WebView: ");
            } else {
                title = bundle.getString("title");
                url = bundle.getString("url");
                waitForToken = bundle.getBoolean("waitForToken");
                showErrorDialog = bundle.getBoolean("showErrorDialog");
                tokenRequired = bundle.getBoolean("tokenRequired");
                serviceDeepLink = bundle.getBoolean("serviceDeepLink");
                hideSubtitle = bundle.getBoolean("hideSubtitle");

                // A null url sets neither a title nor a web view client.
                if (url == null) {
                    Logger.warn("%sInvalid parameters: url=%s", "Advanced WebView: ", url);
                } else {
                    if (title == null) {
                        // Falls back to showing the url as the title when none is given.
                        toolbar.setTitle(url);
                    } else {
                        toolbar.setTitle(title);
                    }

                    webView.setWebViewClient(new BrowserWebViewClient(this));
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final boolean result =  super.onCreateOptionsMenu(menu);

        // Removes the copy-link and open entries the base menu adds, leaving the rest.
        menu.removeItem(R.id.browser_overflow_copy_link);
        menu.removeItem(R.id.browser_overflow_open);

        return result;
    }

    public static void start(final Context context, final String url, final String title, final boolean tokenRequired,
        final boolean waitForToken, final boolean showErrorDialog, final boolean hideSubtitle, final boolean deepLink, final boolean internalStoreLink,
        final boolean keepHTTPLinkInBrowser)
    {
        // Logs and returns without starting anything when context or url is null.
        if (context == null || url == null) {
            Logger.warn("%sCannot start due to null context or url", "Advanced WebView: ");
            return;
        }
        final Intent intent = new Intent(context, ServiceAdvanceWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("tokenRequired", tokenRequired);
        intent.putExtra("waitForToken", waitForToken);
        intent.putExtra("showErrorDialog", showErrorDialog);
        intent.putExtra("hideSubtitle", hideSubtitle);
        intent.putExtra("serviceDeepLink", deepLink);
        intent.putExtra("internalStoreLinking", internalStoreLink);
        intent.putExtra("keepInternalBrowser", keepHTTPLinkInBrowser);
        // Adds FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK lets a non-activity context start this screen; launch failures are logged and
        // swallowed, so callers get no signal.
        try {
            context.startActivity(intent);
        } catch (final IllegalStateException ise) {
            Logger.warn(ise, "%sFailed to start activity for url=%s", "Advanced WebView: ", url);
        } catch (final ActivityNotFoundException anfe) {
            Logger.warn(anfe, "%sFailed to start activity for url=%s", "Advanced WebView: ", url);
        }
    }

    @Override
    public final void onTokenReceived(final String token) {
        // A null token with showErrorDialog set leads to the error dialog. Only otherwise does
        // waitForToken trigger the deferred load.
        if (token == null && showErrorDialog) {
            // The token value is not used here; for example, a null token with showErrorDialog
            // false and waitForToken true still loads the page.
            goBackPage();
        } else if (waitForToken) {
            webView.loadUrl(url);
            Logger.info("%sLoaded URL=%s", "Advanced WebView: ", url);
            firstPageLoaded = true;
        }
    }
}
