/*
 * Background task that snapshots platform IDS credentials into a BbidCredentials result: empty
 * when the platform IDS service is absent, an error-only value when IDS reports an error,
 * otherwise the BBID properties, token and PIN states together.
 */
package com.pellario.neon.app;

import com.bbm.ap.PlatformIds;
import com.pellario.neon.BbidError;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class PlatformIdsFetcher extends BackgroundTask {

    final ServiceLayer service;

    PlatformIdsFetcher(final ServiceLayer serviceLayer) {
        this.service = serviceLayer;
    }

    @Override
    protected Object compute() throws TaskException {
        // If the platform IDs service is not available
        if (!this.service.platformIds.isPresent()) { return new BbidCredentials(); }

        final BbidError bbidError = BbidError.fromCode(PlatformIds.getPlatformIdsErrorState().ids_error);
        final BbidCredentials credentials;
        // The error state is checked first, so the three state reads happen only when IDS reports
        // NoError.
        if (BbidError.NoError != bbidError) {
            credentials = new BbidCredentials(bbidError);
        } else {
            final PlatformIds.BbidPropertiesState bbidProperties = PlatformIds.getBbidPropertiesState();
            final PlatformIds.BbmTokenState bbmToken = PlatformIds.getBbmTokenState();
            final PlatformIds.PinState pin = PlatformIds.getPinState();

            credentials = new BbidCredentials(bbidProperties, bbmToken, pin);
        }
        return credentials;
    }
}
