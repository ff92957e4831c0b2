/*
 * Has the same fields as NativeAppInstallHolder but wraps a NativeContentAdView. It keeps the
 * views of one native content ad row and its ClientAd.
 */
package com.pellario.neon.ui.adapter;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pellario.neon.ads.ClientAd;
import com.pellario.neon.ui.ObservingImageView;

final class NativeContentHolder {
    public NativeContentAdView adView;
    public TextView headline;
    public TextView body;
    public ObservingImageView icon;
    public ObservingImageView image;
    public TextView advertiser;
    public Button actionButton;
    public TextView price;
    public ProgressBar progressBar;
    public ClientAd post;

    private NativeContentHolder() {}

    /**
     * Same byte-delegating pattern as the other holders; no field is set.
     */
    NativeContentHolder(byte b) {
        this();
    }
}
