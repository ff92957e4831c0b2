package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

/**
 * Dialog button that closes the dialog and resets the fragment so the user can try again.
 */
final class AppDetailsRetryClickListener implements DialogInterface.OnClickListener {

    final StoreFragment detailsFragment;

    AppDetailsRetryClickListener(final StoreFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        detailsFragment.resetState();
    }
}
