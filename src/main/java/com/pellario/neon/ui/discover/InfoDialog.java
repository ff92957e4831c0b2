/*
 * Builds an alert dialog from the text in the fragment's title and description views at the moment
 * show is called, with an OK button that only closes it; nothing is shown without a context or
 * before the title view exists.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.pellario.neon.R;

/**
 * Shows the sticker pack's title and description as they stand on the details screen.
 */
final class InfoDialog {
    final StickerDetailFragment fragment;
    final Context context;

    InfoDialog(StickerDetailFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    final void show() {
        if (context == null || fragment.titleView == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(fragment.titleView.getText())
                .setMessage(fragment.descriptionView.getText())
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
