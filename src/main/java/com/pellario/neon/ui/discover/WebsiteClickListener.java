/*
 * Each tap passes the url fixed at construction to the fragment's openWebsite, unchanged.
 */
package com.pellario.neon.ui.discover;

import android.view.View;

/**
 * Opens the artist's website.
 */
final class WebsiteClickListener implements View.OnClickListener {
    final StickerDetailFragment fragment;
    final String url;

    WebsiteClickListener(StickerDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailFragment.openWebsite(fragment, url);
    }
}
