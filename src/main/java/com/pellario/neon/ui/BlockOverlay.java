package com.pellario.neon.ui;

import android.app.Activity;

import com.pellario.neon.R;

/**
 * What covers a screen whose content is gone: the screen, and the message the cover shows.
 */
public final class BlockOverlay {
    public final Activity activity;
    public final int messageResId;

    public BlockOverlay(Activity activity) {
        this.activity = activity;
        this.messageResId = R.string.sponsored_ad_unavailable;
    }
}
