/*
 * Checks whether the ads model reports a new shop front and stores the answer in the fragment's
 * refreshFlag. Only when the answer is true does it clear that flag through ServicesFragment, so
 * the flag is reset once it has been read.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ServicesRefreshTask extends BackgroundTask2 {
    final ServicesFragment fragment;

    ServicesRefreshTask( final ServicesFragment servicesFragment ) {
        super( (byte) 0 );
        fragment = servicesFragment;
    }

    @Override
    protected void execute() throws TaskException {
        fragment.refreshFlag.set( BbmApplication.getAdsModel().hasNewShopFront() );

        if ( fragment.refreshFlag.get() ) {
            ServicesFragment.clearNewShopFrontFlag();
        }

    }
}
