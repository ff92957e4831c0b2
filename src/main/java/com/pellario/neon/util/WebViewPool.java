/*
 * Hands out AdWebView instances for ads, creating new ones only while fewer than three are pooled
 * and otherwise reusing an off-screen view. The order of webViews works as a reuse queue. recycle
 * moves a view to the end, release moves it to the front, and a full pool is scanned from index 0.
 * loadAd prepares a view in two stages: it loads about:blank under HtmlAdWebViewClient, which then
 * injects the ad HTML under AdClickWebViewClient. loadAd also sizes the view and schedules
 * LoadedAdTask. Marked ads are removed later by a scheduled CleanupMarkedAdsTask.
 */
package com.pellario.neon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.bali.ui.helpers.ViewAnimationHelper;
import com.pellario.neon.analytics.ErrorCode;
import com.pellario.neon.task.ConditionalTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebViewPool implements WebViewPoolContract {

    /**
     * Prefix made of the class name and ": ", used in the log lines of this class and its helper
     * clients and tasks.
     */
    public static final String logTag = WebViewPool.class.getName() + ": ";

    private Context context;
    public ArrayList<AdWebView> webViews;

    public WebViewPool(Context context) {
        this.context = context;
        this.webViews = new ArrayList<AdWebView>();
    }

    /**
     * Checks run in this order. A view already bound to the ad id is returned without reloading,
     * and moved to the end unless preloading. An ad already marked removable gets null and a
     * cleanup. A video preload is refused while any view is loading. A full pool reuses an
     * off-screen view. Otherwise a new view is made. A null result means no view was given.
     */
    public final AdWebView obtainWebView(final AdData adData, boolean preload, int position) {
        for (AdWebView adWebView : webViews) {
            if (adWebView.adId.equals(adData.adId)) {
                Logger.debug(logTag + "Found existing WebView for adId = " + adData.adId);
                if (!preload) {
                    recycle(adWebView);
                }
                return adWebView;
            }
        }

        if (adData.isLoadedAndRemovable) {
            removeMarkedAds();
            Logger.debug(logTag + "Will not allocate a WebView for adId = " + adData.adId + " because will remove this previously loaded HTML ad");
            return null;
        }

        // hasAnyLoadingWebView also calls markRequested on the loading view it finds.
        if (preload && AdStore.isVideoAd(adData) && hasAnyLoadingWebView()) {
            Logger.debug(logTag + "Found a loading video ad so won't preload video ad " + adData.adId);
            return null;
        }

        if (webViews.size() >= 3) {
            // the pool is full: re-use the oldest WebView that is not on screen
            AdWebView currentView = null;
            for (int i=0; i<webViews.size(); ++i) {
                currentView = webViews.get(i);
                // A window visibility of GONE counts as off screen. With view A on screen and
                // views B and C off screen, B at index 1 is reused.
                if (currentView.getWindowVisibility() == View.GONE) {
                    Logger.debug(logTag + "Re-use oldest WebView at index " + i + " (was adId = " + currentView.adId + ") for adId = " + adData.adId);
                    break;
                } else {
                    Logger.debug(logTag + "Cannot re-use old WebView at index "+i+" because currently on screen for adId = " + currentView.adId);
                    // Reset so that, when every view is on screen, the loop ends with null instead
                    // of the last visible view.
                    currentView = null;
                }
            }
            if (currentView != null) {
                // The view is rebound to the new ad and moved to the end before its content is
                // replaced.
                currentView.bindAd(adData);
                recycle(currentView);
            } else {
                Logger.error(logTag + "Cannot allocate a WebView for adId = "+adData.adId, new Object[0]);
                return null;
            }
            loadAd(currentView, adData, position);
            return currentView;
        }

        Logger.debug(logTag + "Creating new WebView for adId = "+adData.adId);
        AdWebView adWebView2 = null;
        try {
            // If construction throws, the error is logged and reported, and nothing is added to
            // the pool.
            adWebView2 = new AdWebView(this.context, adData, this);
        } catch (Exception exception) {
            Logger.error(logTag + "Got exception when initializing AdWebView: " + exception.getMessage(), new Object[0]);
            if (BbmApplication.getEventTracker() != null) {
                BbmApplication.getEventTracker().reportError(ErrorCode.BBMCH13683.toString());
            }
            return null;
        }
        webViews.add(adWebView2);
        loadAd(adWebView2, adData, position);
        return adWebView2;
    }


    private void loadAd(AdWebView webView, AdData ad, int position) {
        AdWebView currentView = webView;

        final ConnectivityManager connectivityManager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Without an active network, the ad is removed from AdStore and the view is collapsed to 0
        // by 0 instead of loading.
        if (activeNetInfo == null) {
            Logger.error(logTag + "No connection. Cannot load html ad " + ad.adId + ". Removing this ad", new Object[0]);
            final List<String> removeAdsList = new ArrayList<String>();
            removeAdsList.add(ad.adId);
            AdStore.removeAds(removeAdsList);
            final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(0, 0);
            webView.setLayoutParams(adParams);
        }
        else {
            // Missing sizes read as 0 and fall to the best-fit branch. An ad without html is only
            // logged, and no LoadedAdTask is scheduled for it.
            String html = ad.nonNativeContent.optString("html", "");
            int width = ad.nonNativeContent.optInt("width", 0);
            int height = ad.nonNativeContent.optInt("height", 0);
            if (StringUtils.isEmpty(html)) {
                Logger.error(logTag + "Error setting up WebView for adId = " + ad.adId + ". No html found");
            } else {
                webView.setOnTouchListener(new WebViewTouchListener(this));
                // onPageFinished() of either client makes the view visible
                // again.
                webView.setVisibility(View.INVISIBLE);
                // HtmlAdWebViewClient waits for about:blank to finish, so the HTML load starts
                // only after the blank page has replaced the view's previous page.
                webView.setWebViewClient(new HtmlAdWebViewClient(this, html, webView, ad, position));
                new StringBuilder().append(logTag).append("Loading about:blank in webview");
                Logger.trace();
                webView.loadUrl("about:blank");
                // Removes child views, such as a progress bar from an earlier load of a reused
                // view, before a new one is added.
                webView.removeAllViews();
                RelativeLayout.LayoutParams adParams;
                if (width > 0 && height > 0) {
                    // scale the ad to the screen's shorter side, keeping its aspect ratio
                    adParams = new RelativeLayout.LayoutParams(0, 0);
                    int margin = (int) this.context.getResources().getDimension(R.dimen.updates_fragment_photo_margin_right)
                            + ViewAnimationHelper.getMarginOffset(this.context);
                    // Margin on both sides. For example, margin 16 px on a 1080 by 1920 screen
                    // gives displayWidth 1080 and adWidth 1048. A 320 by 50 ad then gets height
                    // ceil(50 * 1048 / 320) = ceil(163.75) = 164 and initial scale floor(104800 /
                    // 320) = 327 percent.
                    int padding = 2 * margin;
                    final DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
                    // Uses the shorter side, so the size is the same in portrait and landscape.
                    int displayWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    int adWidth = displayWidth - padding;
                    adParams.height = (int) Math.ceil((float) height * adWidth / width);
                    adParams.width = adWidth;
                    int initialScale = (int) Math.floor(adWidth * 100.0 / width);
                    webView.setInitialScale(initialScale);
                } else {
                    Logger.warn(logTag + "Warning setting up WebView for adId = " + ad.adId + ". No or invalid expected dimensions. Will try to best fit");
                    adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                webView.setLayoutParams(adParams);
                final ProgressBar pb = new ProgressBar(this.context, null, android.R.attr.progressBarStyleSmall);
                pb.setVisibility(View.VISIBLE);
                pb.setId(R.id.ad_webview_progressbar);
                final RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                pbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Centred over the ad; AdClickWebViewClient.onPageFinished removes it with
                // removeAllViews.
                webView.addView(pb, pbParams);
                // true also deletes disk-cached files, not only the in-memory cache.
                webView.clearCache(true);
                String adId = currentView.adId;
                // Scheduled as soon as loading is requested, not after the HTML has finished.
                ConditionalTask.schedule(new LoadedAdTask(this, adId));
            }
        }
    }

    private static void detachFromParent(final AdWebView adWebView) {
        // The parent is cast to RelativeLayout, so any other parent type throws
        // ClassCastException; with no parent there is nothing to remove.
        final RelativeLayout relativeLayout = (RelativeLayout) adWebView.getParent();
        if (relativeLayout != null) {
            relativeLayout.removeView((View)adWebView);
        }
    }

    private void recycle(AdWebView adWebView) {
        detachFromParent(adWebView);
        webViews.remove(adWebView);
        webViews.add(adWebView);
    }

    public final void removeMarkedAds() {
        ConditionalTask.schedule(new CleanupMarkedAdsTask(this));
    }

    public final boolean hasAnyLoadingWebView() {
        Iterator<AdWebView> iterator = webViews.iterator();
        while (iterator.hasNext()) {
            AdWebView webView;
            // Loading means started and neither finished nor failed; the first such view is marked
            // requested and the scan stops there.
            if ((webView = iterator.next()).loadStarted && !webView.loadFinished && !webView.loadFailed) {
                webView.markRequested();
                Logger.debug(logTag + "Found loading webview for adId = " + webView.adId);
                return true;
            }
        }
        return false;
    }

    public final boolean hasLoadingWebView(final String s) {
        final Iterator<AdWebView> iterator = this.webViews.iterator();
        while (iterator.hasNext()) {
            final AdWebView adWebView;
            if ((adWebView = iterator.next()).adId.equals(s) && adWebView.loadStarted && !adWebView.loadFinished && !adWebView.loadFailed) {
                adWebView.markRequested();
                Logger.debug(logTag + "Found loading webview for adId = " + adWebView.adId);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void release(AdWebView currentView) {
        detachFromParent(currentView);
        webViews.remove(currentView);
        // Index 0 makes a released view the first candidate when a full pool looks for a view to
        // reuse.
        webViews.add(0, currentView);
    }

}
