package com.pellario.neon.ui.discover;

import com.pellario.neon.BaliApp;
import com.pellario.neon.task.BackgroundTask2;
import com.pellario.neon.task.TaskException;

/**
 * Records in the fragment whether a new shop front exists, and clears the stored marker once it
 * has been seen.
 */
final class ServicesRefreshTask extends BackgroundTask2 {
    final ServicesFragment fragment;

    ServicesRefreshTask( final ServicesFragment servicesFragment ) {
        super( (byte) 0 );
        fragment = servicesFragment;
    }

    @Override
    protected void onExecute() throws TaskException {
        // The flag is recorded before the marker is cleared, and the clear runs only when a new
        // shop front was reported.
        fragment.refreshFlag.set( BaliApp.getAdsModel().hasNewShopFront() );

        if ( fragment.refreshFlag.get() ) {
            ServicesFragment.clearNewShopFrontFlag();
        }

    }
}
