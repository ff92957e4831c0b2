/*
 * Minimal holder for a text-only ad row: one title view and its ClientAd.
 */
package com.pellario.neon.ui.adapter;

import android.widget.TextView;

import com.pellario.neon.ads.ClientAd;

final class TextViewHolder {
    public TextView title;
    public ClientAd post;

    private TextViewHolder() {}

    TextViewHolder(byte b) {
        this();
    }
}
