package com.pellario.neon.ui;

import android.view.View;

/**
 * A tap on the cover closes the screen under it.
 */
public final class BlockOverlayClickListener implements View.OnClickListener {
    final BlockOverlay overlay;

    public BlockOverlayClickListener(BlockOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        overlay.activity.finish();
    }
}
