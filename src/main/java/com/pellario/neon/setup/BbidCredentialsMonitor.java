/*
 * Compares the credentials held in BbmApplication.getContactsCache() with
 * SetupManager.lastCredentials, logs which fields are present and which changed, and submits a
 * BbidCredentialsRequest carrying ecoId, token and pin to the manager's model when the new
 * snapshot is complete and differs from the stored one. Whenever CredentialsUtil.areEqual reports
 * a difference, the new snapshot replaces lastCredentials, even if nothing is sent. A later run
 * with the same values therefore takes the "no change" path and does not submit again.
 */
package com.pellario.neon.setup;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbidCredentialsRequest;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.CredentialsUtil;

final class BbidCredentialsMonitor extends BackgroundTask2 {
    final SetupManager manager;

    BbidCredentialsMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.manager = setupManager;
    }

    @Override
    protected final void execute() {
        SetupManager setupManager = this.manager;
        com.pellario.neon.app.BbidCredentials settingsCredentials = BbmApplication.getContactsCache();
        StringBuilder sb = new StringBuilder();
        sb.append("SetupManager monitorBbidCredentials - BBID credentials provided ");
        // Each field only adds a phrase when it is non-empty, so an empty snapshot logs just the
        // prefix followed by "all data provided false".
        sb.append(settingsCredentials.token.isEmpty() ? "" : "Token known ");
        sb.append(settingsCredentials.ecoId.isEmpty() ? "" : "Id known ");
        sb.append(settingsCredentials.pin.isEmpty() ? "" : "Pin Known ");
        sb.append("all data provided ");
        sb.append(settingsCredentials.isComplete());
        Logger.info(sb.toString());
        boolean sendCredentials = false;
        // Every comparison below runs only inside this branch, so sendCredentials can become true
        // only when areEqual has reported a difference.
        if (!CredentialsUtil.areEqual(setupManager.lastCredentials, settingsCredentials)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("SetupManager monitorBbidCredentials - ");
            sb2.append("BBID credentials changed. ");
            StringBuilder sb3 = new StringBuilder();
            sb3.append("ecoId is ");
            sb3.append(settingsCredentials.ecoId.isEmpty() ? "" : "not ");
            sb3.append("empty (was ");
            sb3.append(setupManager.lastCredentials.ecoId.isEmpty() ? "" : "not ");
            sb3.append("empty) data has ");
            // "not " is appended when the old and new values are equal, so an unchanged ecoId logs
            // "data has not changed".
            sb3.append(setupManager.lastCredentials.ecoId.equals(settingsCredentials.ecoId) ? "not " : "");
            sb3.append("changed;");
            StringBuilder sb4 = new StringBuilder();
            sb4.append(sb3.toString());
            sb4.append("token is ");
            sb4.append(settingsCredentials.token.isEmpty() ? "" : "not ");
            sb4.append("empty (was ");
            sb4.append(setupManager.lastCredentials.token.isEmpty() ? "" : "not ");
            sb4.append("empty) data has ");
            sb4.append(setupManager.lastCredentials.token.equals(settingsCredentials.token) ? "not " : "");
            sb4.append("changed;");
            StringBuilder sb6 = new StringBuilder();
            sb6.append(sb4.toString());
            sb6.append("pin is ");
            sb6.append(settingsCredentials.pin);
            sb6.append("(was ");
            sb6.append(setupManager.lastCredentials.pin);
            sb6.append(")");
            sb2.append(sb6.toString());
            Logger.info(sb2.toString());
            // Incomplete credentials are never sent, but they still replace lastCredentials below.
            if (!settingsCredentials.isComplete()) {
                sendCredentials = false;
            } else if (!settingsCredentials.ecoId.equals(setupManager.lastCredentials.ecoId) || !settingsCredentials.token.equals(setupManager.lastCredentials.token) || !settingsCredentials.pin.equals(setupManager.lastCredentials.pin) || !setupManager.lastCredentials.isComplete()) {
                sendCredentials = true;
                Logger.info("SetupManager monitorBbidCredentials - Will tell bbmcore current BBID credentials since they have changed");
            } else {
                sendCredentials = false;
            }
            // Stored in every changed case, so the next run compares against this snapshot rather
            // than the one last sent.
            setupManager.lastCredentials = settingsCredentials;
        } else {
            Logger.info("SetupManager monitorBbidCredentials - No change in BBID credentials");
        }
        if (sendCredentials) {
            StringBuilder sb7 = new StringBuilder();
            sb7.append("SetupManager monitorBbidCredentials - ");
            sb7.append("Sending current BBID credentials to core");
            Logger.info(sb7.toString());
            BbmdsModel bbmdsModel = setupManager.model;
            // lastCredentials was set to settingsCredentials in the same branch that set
            // sendCredentials, so these are the current values.
            String ecoId = setupManager.lastCredentials.ecoId;
            String token = setupManager.lastCredentials.token;
            ((EntityStore) bbmdsModel).submit(new BbidCredentialsRequest(ecoId, token).withPin(setupManager.lastCredentials.pin));
        }
    }
}
