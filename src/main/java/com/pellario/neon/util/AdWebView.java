package com.pellario.neon.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.pellario.neon.ads.AdData;

/**
 * The web view of one HTML ad in the feed, with the load and video state that the pool and the
 * feed read. The ad page reports its video state through the two check expressions.
 */
public class AdWebView extends WebView {
    public String adId = "";
    public boolean active;
    public boolean hasError;
    public boolean loadStarted;
    public boolean loadFinished;
    public boolean loadFailed;
    public boolean requested;
    public boolean resumeRequested;
    public boolean userTouched;
    public int listPosition = -1;
    /** JavaScript expressions the ad page answers "true" to on a video error and when ready. */
    public String videoErrorCheck = "(window.isVideoError === true)";
    public String videoReadyCheck = "(window.isVideoReady === true)";
    public final Controller controller = new Controller();
    final WebViewPoolContract pool;

    /** Pauses and resumes the ad page; finished once the ad is destroyed. */
    public final class Controller {
        public boolean finished;

        public void pause() {
            onPause();
            pauseVideo();
        }

        public void resume() {
            onResume();
            loadUrl("javascript:(window.resumeVideo && window.resumeVideo())");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(Context context, AdData ad, WebViewPoolContract pool) {
        super(context);
        this.pool = pool;
        getSettings().setJavaScriptEnabled(true);
        bindAd(ad);
    }

    /** Binds the view to another ad; its load and video state start over. */
    public void bindAd(AdData ad) {
        adId = ad.adId;
        active = true;
        hasError = false;
        loadStarted = false;
        loadFinished = false;
        loadFailed = false;
        requested = false;
        resumeRequested = false;
        userTouched = false;
        controller.finished = false;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loadStarted = true;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void markRequested() {
        requested = true;
    }

    public void pauseVideo() {
        loadUrl("javascript:(window.pauseVideo && window.pauseVideo())");
    }

    public void pauseAd() {
        controller.pause();
    }

    /** Stops the ad for good. */
    public void destroyAd() {
        active = false;
        controller.finished = true;
        stopLoading();
        destroy();
    }
}
