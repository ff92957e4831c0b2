// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads), which no registry serves.
// A load never fills: it reports AdError.NO_FILL to the ad listener on the main thread, so the
// app takes its no-fill path. Nothing is sent over the network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.EnumSet;
import java.util.List;

public class NativeAd implements Ad {
    public enum MediaCacheFlag {
        NONE, IMAGE
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String placementId;
    private AdListener adListener;
    private ImpressionListener impressionListener;
    private boolean loadRequested;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
    }

    public void loadAd(EnumSet<MediaCacheFlag> mediaCacheFlags) {
        if (loadRequested) {
            throw new IllegalStateException("loadAd cannot be called more than once");
        }
        loadRequested = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /**
     * Only stores the view, unlike Audience Network, which wires the view's clicks to the ad and
     * logs impressions; here no click or impression callback is ever made.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    @Override
    public void destroy() {
        adListener = null;
        impressionListener = null;
        registeredView = null;
    }
}
