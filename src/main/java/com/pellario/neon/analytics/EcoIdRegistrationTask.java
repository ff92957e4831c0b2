package com.pellario.neon.analytics;

import com.blackberry.ids.IDS;
import com.pellario.neon.BaliApp;
import com.pellario.neon.app.BbidCredentials;
import com.pellario.neon.task.BackgroundTask2;
import com.pellario.neon.task.TaskException;

final class EcoIdRegistrationTask extends BackgroundTask2 {

    final AnalyticsTracker owner;

    EcoIdRegistrationTask(AnalyticsTracker tracker) {
        this.owner = tracker;
    }

    @Override
    protected final void registerEcoId() throws TaskException {
        final BbidCredentials bbidCredentials = BaliApp.getContactsCache();

        // With invalid credentials nothing is stored and the task ends without an error.
        if (bbidCredentials.isValid()) {
            // Only the hash is handed to the tracker, never the raw ecoId.
            final String ecoIdHash = IDS.hashEcoId(bbidCredentials.ecoId);
            owner.storeEcoIdHash(ecoIdHash);
        }
    }
}
