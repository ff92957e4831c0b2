package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;

/**
 * Tells the contacts about the new sticker pack, in the user's personal message.
 */
final class NotifyClickListener implements DialogInterface.OnClickListener {
    final StickerDetailFragment fragment;
    final String message;

    NotifyClickListener(StickerDetailFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BbmApplication.getAdsModel().sendPersonalMessage(message);
        dialog.dismiss();
    }
}
