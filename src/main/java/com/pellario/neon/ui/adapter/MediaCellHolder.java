/*
 * View references and a url for one media cell; MultiMediaHolder owns three of them.
 */
package com.pellario.neon.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.ui.ObservingImageView;

final class MediaCellHolder {
    public View root;
    public ObservingImageView image;
    public TextView label;
    public ImageView icon, badge;
    /**
     * Like every field here, starts null; nothing is set at construction.
     */
    public String url;

    private MediaCellHolder() {}

    MediaCellHolder(byte b) {
        this();
    }
}
