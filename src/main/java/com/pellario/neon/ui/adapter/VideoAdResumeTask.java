/*
 * Background task that compares the ad view's screen position with the adapter's visibleArea, then
 * pauses the AdWebView video or asks it to resume. A resume records the row position and queries
 * the page through JavaScript for its error and ready states. The answers go to VideoErrorCallback
 * and VideoReadyCallback.
 */
package com.pellario.neon.ui.adapter;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.AdWebView;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.VideoErrorCallback;
import com.pellario.neon.util.VideoReadyCallback;

final class VideoAdResumeTask extends BackgroundTask2 {
    final FeedAdapter    adapter;
    final View           view;
    final AdWebView      webView;
    final FeedItemHolder holder;
    VideoAdResumeTask(FeedAdapter adapter, View view, AdWebView webView, FeedItemHolder feedItemHolder) { super((byte) 0); this.adapter = adapter; this.view = view; this.webView = webView; this.holder = feedItemHolder; }

    @Override
    protected final void execute() throws TaskException {
        // A missing reference, a cleared reference or a ready Resumable all let the check run;
        // only a live Resumable that is not ready skips it.
        if (this.adapter.resumableRef == null || this.adapter.resumableRef.get() == null || this.adapter.resumableRef.get().isReady()) {
            int screenTopY    = this.adapter.visibleArea.getTop();
            int screenBottomY = this.adapter.visibleArea.getBottom();
            int screenHeight = screenBottomY - screenTopY;
            int[] viewCoordinates = new int[2];
            this.view.getLocationOnScreen(viewCoordinates);
            int viewTopY    = viewCoordinates[1];
            int viewHeight  = this.view.getHeight();
            int viewBottomY = viewTopY + viewHeight;
            int intersectTop  = Math.max(viewTopY, screenTopY);
            // Example: a screen spanning 100 to 900 and a view with top 700 and height 400 give a
            // view bottom of 1100. That makes intersectTop 700 and intersectHeight 900 minus 700,
            // or 200, which is half of 400, so the video resumes.
            int intersectHeight = Math.min(viewBottomY, screenBottomY) - intersectTop;
            // Pause once the view is off screen; resume when at least half of it (or the whole screen) is covered.
            if (!this.view.isDirty() && !this.webView.isDirty() && ((viewTopY == 0 && viewCoordinates[0] == 0) || viewBottomY <= screenTopY || viewTopY >= screenBottomY)) {
                // Reached when neither view is dirty and the view sits at exactly (0,0) or wholly
                // above or below the screen. A dirty view skips both branches.
                this.webView.pauseVideo();
                Logger.trace();
            } else {
                // Half the view uses integer division. Matching the full screen height lets a view
                // taller than the screen resume when it fills the screen.
                if (!this.view.isDirty() && !this.webView.isDirty() && intersectHeight > 0 && (intersectHeight >= viewHeight / 2 || intersectHeight == screenHeight)) {
                    Logger.trace();
                    AdWebView adWebView = this.webView;
                    int position = this.holder.position;
                    // A web view flagged with an error is left alone, with no position or resume
                    // request recorded.
                    if (adWebView.hasError) {
                        new StringBuilder("AdWebView - Ignoring resumeVideoAdIfReady since video ad ").append(adWebView.adId).append(" has error");
                        Logger.trace();
                        return;
                    }
                    Logger.trace();
                    adWebView.listPosition = position;
                    adWebView.resumeRequested = true;
                    // If isKitKatOrHigher is false, each check is wrapped in an alert call loaded
                    // as a javascript: URL, with an isVideoError= or isVideoReady_ResumeCallback=
                    // prefix. Otherwise evaluateJavascript hands each result to its callback.
                    if (!ToastUtils.isKitKatOrHigher()) {
                        adWebView.loadUrl("javascript:alert(\"isVideoError=\"+" + adWebView.videoErrorCheck + ".toString())");
                        adWebView.loadUrl("javascript:alert(\"isVideoReady_ResumeCallback=\"+" + adWebView.videoReadyCheck + ".toString())");
                    } else {
                        adWebView.evaluateJavascript(adWebView.videoErrorCheck, new VideoErrorCallback(adWebView));
                        adWebView.evaluateJavascript(adWebView.videoReadyCheck, new VideoReadyCallback(adWebView));
                    }
                }
            }
        }
    }
}
