/*
 * Dialog click handler for a link. Whichever button was pressed, it dismisses the dialog, calls
 * resetState on the StoreFragment and evicts the entity store entry keyed by
 * CallStateHolder.of(link).
 */
package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;

final class OpenLinkClickListener implements DialogInterface.OnClickListener {

    final StoreFragment detailsFragment;
    final String link;

    OpenLinkClickListener(final StoreFragment detailsFragment, final String link) {
        this.detailsFragment = detailsFragment;
        this.link = link;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        detailsFragment.resetState();
        ((EntityStore) StoreFragment.entityStore).evict(CallStateHolder.of(link));
    }
}
