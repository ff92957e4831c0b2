package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

/**
 * Without a network the user gave up asking for the pack's status: the dialog closes and the
 * button can be pressed again.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final StickerDetailFragment fragment;

    CancelClickListener(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (fragment.buyButton != null) {
            fragment.buyButton.setEnabled(true);
        }
    }
}
