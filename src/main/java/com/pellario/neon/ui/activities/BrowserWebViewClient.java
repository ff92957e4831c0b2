package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellario.neon.Logger;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class BrowserWebViewClient extends WebViewClient
{
    /**
     * Creates a WebViewClient for the specified activity
     *
     * @param activity The browser activity. Must not be <code>null</code>.
     */
    protected BrowserWebViewClient(final BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(final WebView view, final String url)
    {
        super.onPageFinished(view, url);
        activity.fetchPageTitle();
        activity.progressBar.setProgress(100);  // ensure progress bar hits 100% on page load
        BrowserActivity.updateNavigationControls(activity);
        // The bar, just set to 100, stays visible for 200 ms before HideProgressRunnable hides it.
        activity.mainHandler.postDelayed(new HideProgressRunnable(this), 200);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url)
    {
        super.shouldOverrideUrlLoading(view, url);
        // The options menu is rebuilt on every navigation request, before any early return.
        activity.invalidateOptionsMenu();
        if (TextUtils.isEmpty(url))
        {
            Logger.debug("BrowserActivity: Url is empty");
            // Returning true cancels the load, so an empty url is dropped.
            return true;
        }

        Logger.debug("BrowserActivity: Requested URL is:" + url);

        // Start progress tracking for the new page if it isn't shown yet
        if (!activity.progressVisible)
        {
            activity.startProgress();
        }

        // Only excluded urls are handled here; any other url skips to the final return false and
        // the WebView loads it itself.
        if (BrowserActivity.checkExcludedUrl(url))
        {
            Logger.debug("BrowserActivity: Link is on excluded list, so let OS open it " + url);
            final Uri sourceUri = Uri.parse(url);
            if (sourceUri.getScheme().equalsIgnoreCase("intent"))
            {
                // use the intent://  contained in the url so it
                // gets to its target application.
                try
                {
                    final Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null)
                    {
                        // resolve the intent only among browsable activities, as a web link
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // With component and selector cleared, the intent can resolve only through
                        // activity filters that match it, including the browsable category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // The URI read and write grant flags are removed, so launching the link
                        // passes on no URI permissions of this app.
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                        // MATCH_DEFAULT_ONLY counts only activities that accept the default
                        // category, the ones startActivity can reach with an implicit intent.
                        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                                != null)
                        {
                            activity.startActivity(intent);
                            return true;
                        }
                        else if (intent.getExtras() != null && intent.hasExtra("browser_fallback_url"))
                        {
                            // browser fallback url - open it externally or in this WebView
                            final String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            // An empty fallback falls through to the data uri check below.
                            if (!TextUtils.isEmpty(fallbackUrl))
                            {
                                Logger.debug("BrowserActivity: using fallback url=" + fallbackUrl);

                                // An excluded fallback goes to another app; any other http(s)
                                // fallback loads here.
                                if (BrowserActivity.checkExcludedUrl(fallbackUrl))
                                {
                                    // This does the same thing as the code below
                                    Uri uri = Uri.parse(fallbackUrl);
                                    // The excluded fallback is opened with ACTION_VIEW in a new
                                    // task and carries the activity's internalStoreLinking flag.
                                    Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    fallbackIntent.putExtra("internalStoreLinking",
                                                          activity.internalStoreLinking);
                                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(fallbackIntent);
                                }
                                else
                                {
                                    final String fallbackScheme = Uri.parse(fallbackUrl).getScheme();
                                    // A fallback with another scheme is ignored, yet the method
                                    // still returns true, so the original url is not loaded
                                    // either.
                                    if ("http".equalsIgnoreCase(fallbackScheme) ||
                                            "https".equalsIgnoreCase(fallbackScheme))
                                    {
                                        view.loadUrl(fallbackUrl);
                                    }
                                }
                                return true;
                            }
                        }

                        // otherwise load an http(s) data uri of the intent in this WebView
                        final Uri uri = intent.getData();
                        // Reached when no activity resolves the intent and there is no usable
                        // fallback.
                        if (uri != null)
                        {
                            final String scheme = uri.getScheme();
                            if (!TextUtils.isEmpty(scheme))
                            {
                                if ("http".equalsIgnoreCase(scheme) ||
                                        "https".equalsIgnoreCase(scheme))
                                {
                                    Logger.debug("BrowserActivity:  attempting to open url=" + uri.toString());
                                    view.loadUrl(uri.toString());
                                    return true;
                                }
                            }
                        }
                    }
                }
                catch (final URISyntaxException ex)
                {
                    // After a parse failure, execution continues to the generic handling below.
                    Logger.error("BrowserActivity:  URISyntaxException; url=" + url);
                }
                Logger.debug("BrowserActivity:  unable to handle intent://");
            }

            final String scheme = sourceUri.getScheme();
            // The comparison ignores case, so "bbm" and "bbmi" also match.
            if ("BBM".equalsIgnoreCase(scheme) || "BBMI".equalsIgnoreCase(scheme))
            {
                // check for a partner app share intent / or other BBM:// URI intent.
                final List<String> pathSegments = new ArrayList<String>(sourceUri.getPathSegments());
                final String host = sourceUri.getHost();
                if (!TextUtils.isEmpty(host))
                {
                    pathSegments.add(0, host);
                }

                // path segments of a partner app share look like:  /uuid/share/...
                if (pathSegments.size() >= 2)
                {
                    // Index 1 is the second part after the host is added, "share" in the example
                    // above.
                    String appPathSegment = pathSegments.get(1);
                    if (appPathSegment != null && appPathSegment.equals("share"))
                    {
                        Logger.debug("BrowserActivity: Link is a partner app share invoke. Do not let OS open it and "
                                       + "do special treatment");
                        BrowserActivity.startContactSelection(activity, sourceUri, pathSegments);
                        return true;
                    }
                }
            }

            // Any other excluded url goes to whichever app handles ACTION_VIEW for it, in a new
            // task.
            Intent intent = new Intent(Intent.ACTION_VIEW, sourceUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("internalStoreLinking", activity.internalStoreLinking);
            activity.startActivity(intent);

            // Unless keepInternalBrowser is set, the browser finishes 3000 ms later through
            // FinishActivityRunnable.
            if (!activity.keepInternalBrowser)
            {
                // finish this browser activity three seconds after handling the links externally
                activity.mainHandler.postDelayed(new FinishActivityRunnable(this), 3000L);
            }

            return true;
        }

        // False lets the WebView load the url itself.
        return false;
    }

    @Override
    public void onLoadResource(final WebView view, final String url)
    {
        super.onLoadResource(view, url);
        // Only while the progress bar is shown, each loaded resource copies webView.getProgress()
        // (0 to 100) to the bar and fetches the title again.
        if (activity.progressVisible)
        {
            if (activity.webView != null)
            {
                activity.progressBar.setProgress(activity.webView.getProgress());
            }
            activity.fetchPageTitle();
        }
    }

    /**
     * The browser activity. Not <code>null</code>.
     */
    final BrowserActivity activity;
}
