/*
 * Background task that hashes the current eco ID with IDS.hashEcoId and hands the hash to its
 * AnalyticsTracker owner through storeEcoIdHash.
 */
package com.pellario.neon.analytics;

import com.blackberry.ids.IDS;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.BbidCredentials;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class EcoIdRegistrationTask extends BackgroundTask2 {

    final AnalyticsTracker owner;

    EcoIdRegistrationTask(AnalyticsTracker tracker) {
        this.owner = tracker;
    }

    @Override
    protected final void execute() throws TaskException {
        final BbidCredentials bbidCredentials = BbmApplication.getContactsCache();

        // When the credentials are not valid, nothing is hashed and storeEcoIdHash is not called.
        if (bbidCredentials.isValid()) {
            final String ecoIdHash = IDS.hashEcoId(bbidCredentials.ecoId);
            owner.storeEcoIdHash(ecoIdHash);
        }
    }
}
