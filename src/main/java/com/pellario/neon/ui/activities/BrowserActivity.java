/*
 * Shows web pages inside the app, or hands a link to another app when it should not be shown here.
 * The static openUrl decides which: service links go to Navigator. A link opens in this activity
 * only if the SDK is new enough, the user has not chosen external links and no exclusion pattern
 * matches; otherwise an ACTION_VIEW intent is used. An instance builds its BbmWebView in onCreate
 * and pauses, resumes and destroys it with the activity lifecycle, switching the process-wide
 * webViewLifecycle task on and off alongside. Full-screen video arrives through the
 * BbmChromeClient callbacks, and a contact pick under request code 103 is turned into a partner
 * message.
 */
package com.pellario.neon.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.store.Navigator;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.BbmChromeClient;
import com.pellario.neon.ui.BbmWebView;
import com.pellario.neon.util.StringUtil;
import com.pellario.neon.util.UrlPatternList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserActivity extends BaseActivity implements BbmChromeClient {

    /**
     * Static and non-final, so it applies to every openUrl call in the process. Below this SDK
     * level, links always open externally.
     */
    static int minInAppBrowserSdk = Build.VERSION_CODES.KITKAT; // minimum SDK for opening links in the in-app browser
    protected Toolbar toolbar;

    protected BbmWebView webView;
    Handler mainHandler;
    ProgressBar progressBar;
    private FrameLayout fullScreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    boolean inFullScreen;

    /**
     * Shared by all instances. It is started once when the class loads and again in each onResume,
     * and stopped in onPause and onDestroy.
     */
    private static BackgroundTask2 webViewLifecycle = new BrowserSettingsTask();
    static {
        webViewLifecycle.start();
    }


    final Runnable hideSystemUiRunnable = new HideNavigationRunnable(BrowserActivity.this);
    /**
     * Built lazily on the first isExcludedUrl call and then kept for the life of the process.
     */
    static UrlPatternList excludedUrlPatterns;
    boolean keepInternalBrowser;
    boolean internalStoreLinking;
    boolean loadingFlag;
    boolean progressVisible = false;

    /**
     * Hides the status and navigation bars and lets the layout extend under them. These are the
     * same flags showCustomView and onConfigurationChanged apply.
     */
    static void setFullScreenFlags(final View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                   View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                   View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                   View.SYSTEM_UI_FLAG_FULLSCREEN |
                                   View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Clears progressVisible and always returns false.
     */
    static boolean resetProgressVisible(final BrowserActivity activity) {
        activity.progressVisible = false;
        return false;
    }

    /** Lets the menu's back and forward items follow the web view's history. */
    static void updateNavigationControls(final BrowserActivity activity) {
        activity.invalidateOptionsMenu();
    }

    /**
     * Gives package-level access to the private isExcludedUrl check.
     */
    static boolean checkExcludedUrl(final String urlString) {
        return isExcludedUrl(urlString);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser);

        // Bound to the looper of the thread that runs onCreate, which is the main thread.
        mainHandler = new Handler(Looper.myLooper());
        // Both flags default to false when the launching intent does not carry them.
        internalStoreLinking = getIntent().getBooleanExtra("internalStoreLinking", false);
        keepInternalBrowser = getIntent().getBooleanExtra("keepInternalBrowser", false);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.browser_layout);
        toolbar = (Toolbar) findViewById(R.id.browser_toolbar);
        setupToolbar(toolbar, "", false, false);
        setCloseNavigationIcon();

        fullScreenContainer = (FrameLayout) findViewById(R.id.fullScreenVideoContainer);

        webView = new BbmWebView(this);
        webView.setIsTextEditor(false);
        BbmWebView.configure(webView);
        // The page is loaded at the end of onCreate, after the view is in the layout and its
        // chrome client is set. The progress bar is started just before the load.
        webView.setup(200, true);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(params);

        layout.addView(webView);

        webView.setBbmChromeClient(this);

        final View decorView = getWindow().getDecorView();
        // Reacts to system UI visibility changes on the decor view.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(BrowserActivity.this, decorView));

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        startProgress();

        final String url = getIntent().getStringExtra("browser_url");
        loadPage(url);
        webView.setDownloadListener(new BrowserDownloadListener(BrowserActivity.this));
    }

    @Override
    public final void showCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
        // Any previous custom view is removed first, so only the newest one is shown. The callback
        // is kept so hideCustomView can tell the web content that full screen has ended.
        fullScreenContainer.removeAllViews();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                   View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                   View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                   View.SYSTEM_UI_FLAG_FULLSCREEN |
                                   View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        fullScreenContainer.setVisibility(View.VISIBLE);
        fullScreenContainer.addView(view);
        customViewCallback = callback;
        inFullScreen = true;
    }

    @Override
    public final void hideCustomView() {
        // Undoes showCustomView in reverse. It also cancels any pending hideSystemUiRunnable,
        // which would otherwise hide the bars again after they have been restored.
        inFullScreen = false;
        fullScreenContainer.setVisibility(View.GONE);
        fullScreenContainer.removeAllViews();
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        final View decorView = getWindow().getDecorView();
        decorView.removeCallbacks(hideSystemUiRunnable);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While in full screen, the immersive flags are applied again on the decor view so they
        // hold after a configuration change handled in place.
        if (inFullScreen) {
            final View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    protected final void setCloseNavigationIcon() {
        toolbar.setNavigationIcon(R.drawable.ic_close);
    }

    protected void loadPage(final String url) {
        // Both guards log and return without touching the toolbar, so a null URL leaves the
        // previous title and page in place.
        if (webView == null) {
            Logger.error("%sWebView should not be null. Failed to load page with url%s",
                         "BrowserActivity: ", url);
            return;
        }
        if (url == null) {
            Logger.error("%sThe url should not be null. Failed to load page with",
                         "BrowserActivity: ");
            return;
        }
        // show the web page url as the toolbar title
        toolbar.setTitle(url);
        // A fresh BrowserWebViewClient is set for every load.
        webView.setWebViewClient(new BrowserWebViewClient(BrowserActivity.this));
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // webViewLifecycle is static. A destroyed instance stops it but keeps it, so later
        // instances still start it in onResume.
        super.onDestroy();
        if (webViewLifecycle != null) {
            webViewLifecycle.stop();
        }

        // Teardown order: detach the view from its layout, clear its history and cache, load a
        // blank page, then destroy it. The field is set to null afterwards, and the null checks in
        // loadPage, the menu handlers, fetchPageTitle and onKeyDown then skip their work.
        if (webView != null) {
            final LinearLayout layout = (LinearLayout) findViewById(R.id.browser_layout);
            if (layout != null) {
                layout.removeAllViews();
            }
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
            Logger.debug("BrowserActivity: Destroyed webview");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webViewLifecycle != null) {
            webViewLifecycle.stop();
        }

        // Removes a pending hideSystemUiRunnable, so the bars are not hidden while the activity is
        // paused.
        final View decorView = getWindow().getDecorView();
        decorView.removeCallbacks(hideSystemUiRunnable);

        if (webView != null) {
            // pauseTimers is process-wide in WebView, so this also pauses timers for any other
            // WebView. onResume calls resumeTimers to undo it.
            webView.pauseTimers();
            webView.onPause();
            Logger.debug("BrowserActivity: onPause: paused webview and timers");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewLifecycle != null) {
            webViewLifecycle.start();
        }

        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            Logger.debug("BrowserActivity: onResume: resumed webview and timers");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward history in the same bundle. onRestoreInstanceState
        // reads it back.
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    /**
     * Attempt to fetch the page title.
     */
    protected void fetchPageTitle() {
        if (webView != null) {
            // The title arrives asynchronously through PageTitleCallback, not as a return value.
            webView.evaluateJavascript("document.title", new PageTitleCallback(BrowserActivity.this));
        }
    }

    /**
     * Prepare the overflow options menu.
     *
     * @param menu    The menu to prepare.
     * @return        {@code true} if the menu was prepared successfully, {@code false} if not.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        boolean prepared = false;
        // With no web view, the method returns false and the menu is not shown. Otherwise back and
        // forward are enabled and given their active or greyed icons according to the current
        // history.
        if (webView == null) {
            Logger.warn("BrowserActivity:  onPrepareOptionsMenu: null web view");
        } else {
            setMenuItemEnabled(menu.findItem(R.id.browser_overflow_back), webView.canGoBack());
            setMenuItemEnabled(menu.findItem(R.id.browser_overflow_forward), webView.canGoForward());
            setMenuItemIcon(menu.findItem(R.id.browser_overflow_back),
                                  webView.canGoBack() ? R.drawable.ic_backward :
                                                        R.drawable.ic_backward_disable);

            setMenuItemIcon(menu.findItem(R.id.browser_overflow_forward),
                                 webView.canGoForward() ? R.drawable.ic_forward :
                                                          R.drawable.ic_forward_disable);
            prepared = super.onPrepareOptionsMenu(menu);
        }

        return prepared;
    }

    /**
     * Prepare the options menu.
     *
     * @param menu    The menu to prepare.
     * @return        {@code true} if the menu was prepared successfully, {@code false} if not.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_browser, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Process options menu item selections.
     *
     * @param item    The selected menu item.
     * @return        {@code true} if the selection was handled, {@code false} if not.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;
        // A null web view or null item is still reported as handled, so the selection goes no
        // further.
        if (webView == null) {
            Logger.warn("BrowserActivity: ", "onOptionsItemSelected: null web view");
            result = true;
        } else if (item == null) {
            Logger.warn("BrowserActivity: ", "onOptionsItemSelected: null menu item");
            result = true;
        } else {
            switch (item.getItemId()) {
                case R.id.browser_overflow_back:
                    goBackPage();
                    result = true;
                    break;

                case R.id.browser_overflow_forward:
                    // Forward and refresh both stop the current load and reset the progress bar
                    // before navigating, as goBackPage does for back.
                    webView.stopLoading();
                    startProgress();
                    webView.goForward();
                    result = true;
                    break;

                case R.id.browser_refresh:
                    webView.stopLoading();
                    startProgress();
                    webView.reload();
                    result = true;
                    break;

                case R.id.browser_overflow_copy_link:
                    final String currentUrl = webView.getUrl();
                    if (TextUtils.isEmpty(currentUrl)) {
                        Logger.debug("BrowserActivity: ", "Url is empty, nothing to copy");
                    } else {
                        Logger.debug("BrowserActivity: ", "Copying: %s", currentUrl);
                        final ClipboardManager clipboardManager =
                                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip's label is the page title and its text is the current URL.
                        ClipData clip = ClipData.newPlainText(webView.getTitle(), webView.getUrl());
                        clipboardManager.setPrimaryClip(clip);
                    }
                    result = true;
                    break;

                case R.id.browser_overflow_open:
                    final String urlToOpen = webView.getUrl();
                    if (TextUtils.isEmpty(urlToOpen)) {
                        Logger.debug("BrowserActivity: ", "Url is empty, nothing to open");
                    } else {
                        Logger.debug("BrowserActivity: ", "Opening: %s", urlToOpen);
                        // Hands the current page to whichever app handles ACTION_VIEW for its URI,
                        // leaving the in-app browser.
                        final Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl()));
                        startActivity(openIntent);
                    }
                    result = true;
                    break;

                default:
                    result = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return result;
    }

    private void goBackPage() {
        webView.stopLoading();
        startProgress();
        webView.goBack();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;

        // handle back button pressed
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inFullScreen) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                handled = true;
            } else if (webView != null && webView.canGoBack()) {
                goBackPage();
                handled = true;
            }
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    final void startProgress() {
        // Puts the bar into a fresh visible state: full opacity, progress 0, and progressVisible
        // set.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(1f);
        progressBar.setProgress(0);
        progressVisible = true;
    }

    /**
     * Open URL in an in-APP webview if possible
     * @param urlString the url to open
     */
    public static void openUrl(String urlString, Context context) {
        // Routing order: an empty URL is logged and dropped. A URL that Navigator.handleServiceUrl
        // accepts stops here. Only then are the preference, SDK level and exclusion patterns
        // checked. For example, "tel:123" matches the last exclusion pattern and so goes to an
        // ACTION_VIEW intent even when the in-app browser is allowed.
        if (TextUtils.isEmpty(urlString)) {
            Logger.error("BrowserActivity: ", "Failed to start OpenInBbmActivity because url is empty; context=" + context);
            return;
        }

        if (Navigator.handleServiceUrl(urlString, context)) {
            Logger.debug("BrowserActivity: Open in app webview for a service");
            return;
        }

        final Uri uri = Uri.parse(urlString);

        // Check if preferred web browser is set or not
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean openLinksExternally = prefs.getBoolean("open_links_externally", false);

        final boolean canOpenInBrowserActivity =
                Build.VERSION.SDK_INT >= BrowserActivity.minInAppBrowserSdk && !openLinksExternally;

        // Can open in BrowserActivity only if in-app webview is enabled and URL is not excluded
        Intent intent;
        if (canOpenInBrowserActivity && !BrowserActivity.isExcludedUrl(urlString)) {
            Logger.debug("BrowserActivity: Open in app webview");
            intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("browser_url", urlString);
        } else {
            Logger.info("BrowserActivity: canOpenInBrowserActivity is false or urlString is excluded; creating implicit intent");
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // The context need not be an activity, so the new activity is started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // If no app can handle the intent, the failure is logged and nothing opens.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            final String details = "Failed to start OpenInBbmActivity; context=" + context + " uri=" + uri + " component=" + (intent.getComponent() != null? intent.getComponent().getClassName() : "");
            Logger.error(e, details);
        }
    }

    private static boolean isExcludedUrl(String urlString) {
        boolean result = false;

        // The pattern list holds four regexes: a URL whose scheme is not http or https, map links
        // and one store host, Play Store links, and sms, mailto or tel URIs.
        if (BrowserActivity.excludedUrlPatterns == null) {
            BrowserActivity.excludedUrlPatterns = new UrlPatternList("[\"(?!^https?://)(^(?=([a-z][a-z0-9+-.]+://)))\",\"^(https?://)?(www\\.)?(google\\.[a-z]+/maps|goo\\.gl/maps|shop\\.store\\.example)($|\\/.*$)\",\"^(https?://)?(play\\.google\\.com)($|\\/.*$)\",\"^(sms|mailto|tel):.*$\"]");
        }

        for (final Pattern pattern : BrowserActivity.excludedUrlPatterns.patterns) {
            final Matcher matcher = pattern.matcher(urlString);
            if (matcher.find()) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug("BrowserActivity: onActivityResult: req=" + requestCode + " result=" + resultCode);
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Request code 103 is the one startContactSelection uses. The passthrough bundle comes
        // back with the picker's result.
        if ((requestCode == 103) && (resultCode == RESULT_OK)) {
            final ArrayList<String> uris =
                    data.getStringArrayListExtra("com.pellario.neon.selectedcontactsuris");
            final ArrayList<String> pins =
                    data.getStringArrayListExtra("com.pellario.neon.selectedcontactspins");

            // A missing list counts as zero. For example, uris null and pins ["A"] give tot 1 and
            // send userPin "A".
            final int numUris = uris == null ? 0 : uris.size();
            final int numPins = pins == null ? 0 : pins.size();
            final int tot = numUris + numPins;

            final Bundle bnd = data.getBundleExtra("com.pellario.neon.selectcontact.bundle.passthrough");
            if (bnd == null || bnd.isEmpty() || tot <= 0) {
                Logger.error("BrowserActivity: Unexpected bnd = " + bnd + " tot = " + tot);
                return;
            }

            final String message = bnd.getString("message");
            final String userCustomMessage = bnd.getString("userCustomMessage");
            final String appId = bnd.getString("appId");

            final Bundle tpaBundle = new Bundle();
            // Only non-empty values are copied into the new bundle.
            if (!TextUtils.isEmpty(message)) {
                tpaBundle.putString("message", message);
            }
            if (!TextUtils.isEmpty(userCustomMessage)) {
                tpaBundle.putString("userCustomMessage", userCustomMessage);
            }
            if (!TextUtils.isEmpty(appId)) {
                tpaBundle.putString("appId", appId);
            }
            // Only the first pick is sent, and a URI takes precedence over a PIN.
            if (uris != null && !uris.isEmpty()) {
                tpaBundle.putString("userUri", uris.get(0));
            } else if (pins != null && !pins.isEmpty()) {
                tpaBundle.putString("userPin", pins.get(0));
            }
            MainActivity.sendPartnerMessage(BrowserActivity.this, tpaBundle);
        } else {
            Logger.error("BrowserActivity: Unexpected requestCode or resultCode");
        }
    }

    static void startContactSelection(final BrowserActivity activity, final Uri uri, final List<?> parts) {
        // parts is only checked for emptiness; its contents are not read.
        if (parts.size() == 0) {
            Logger.error("BrowserActivity: Unexpected blank bbm or bbmi link");
            return;
        }

        final String appId = uri.getQueryParameter("appId");
        final String message = StringUtil.normalize(uri.getQueryParameter("message"));
        final String userCustomMessage = StringUtil.normalize(uri.getQueryParameter("userCustomMessage"));
        // message is required after normalizing; appId and userCustomMessage are optional.
        if (TextUtils.isEmpty(message)) {
            Logger.error("BrowserActivity: Unexpected empty appMessage");
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("message", message);
        if (!TextUtils.isEmpty(appId)) {
            bundle.putString("appId", appId);
        }
        if (!TextUtils.isEmpty(userCustomMessage)) {
            bundle.putString("userCustomMessage", userCustomMessage);
        }

        final Intent intent = new Intent(activity, SelectContactActivity.class);
        // The picker is asked for a single contact. The bundle rides along and comes back in
        // onActivityResult. CLEAR_TOP with SINGLE_TOP reuses a picker already on the stack rather
        // than stacking a second one.
        intent.putExtra("com.pellario.neon.onlyone", true);
        intent.putExtra("com.pellario.neon.selectcontact.bundle.passthrough", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 103);
    }
}
