/*
 * View references for an ad row laid out in a LinearLayout, plus the ClientAd it shows.
 */
package com.pellario.neon.ui.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.ads.ClientAd;
import com.pellario.neon.ui.ObservingImageView;

final class LinearItemHolder {
    public ClientAd post;
    public LinearLayout container;
    public TextView title, subtitle;
    public ObservingImageView avatar, photo;
    public Button actionButton;
    public TextView footer, timestamp;

    private LinearItemHolder() {}

    /**
     * Delegates to the private constructor; the byte value is not stored.
     */
    LinearItemHolder(byte b) {
        this();
    }
}
