package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

/**
 * Skips telling the contacts about the new sticker pack.
 */
final class SkipClickListener implements DialogInterface.OnClickListener {
    final StickerDetailFragment fragment;

    SkipClickListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
