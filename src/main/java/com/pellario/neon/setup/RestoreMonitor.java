/*
 * Decides whether to submit a SetupSkip to the app-wide model, naming the backup file path to
 * restore from. It reads the cached credentials and setup states through SetupManager's sources,
 * along with the contact-cache credentials, the current user and the channel URI. It acts only
 * when the user exists, both states are non-empty and the credentials are complete. Before
 * submitting, it sends a display name. setupSkipSent keeps the last decision, so consecutive runs
 * do not submit twice while the conditions hold.
 */
package com.pellario.neon.setup;

import android.text.TextUtils;

import com.blackberry.ids.IDS;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.SetupSkip;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.TriState;

import java.util.List;

final class RestoreMonitor extends BackgroundTask2 {
    final SetupManager manager;
    /**
     * True after a run that decided to skip, which blocks a second submission. It is cleared only
     * by a run that passes the outer checks but decides not to skip; a run that fails those checks
     * leaves it as it is.
     */
    boolean setupSkipSent = false;

    RestoreMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.manager = setupManager;
    }

    @Override
    protected final void execute() {
        com.pellario.neon.app.BbidCredentials bbidCredentials;
        boolean z;
        String str = this.manager.bbidCredentialsSource.get();
        String str2 = this.manager.setupStateSource.get();
        com.pellario.neon.app.BbidCredentials settingsCredentials = BbmApplication.getContactsCache();
        Contact currentUser = this.manager.model.getCurrentUser();
        String channelUri = this.manager.model.getChannelUri();
        // If any input is missing, the whole run does nothing and setupSkipSent keeps its value.
        if (currentUser.exists == TriState.YES && !str.isEmpty() && !str2.isEmpty() && settingsCredentials.isComplete()) {
            List<String> r = currentUser.registeredIds;
            if (str.equalsIgnoreCase("Verified") && str2.equalsIgnoreCase("NotRequested")) {
                // A user with no registered IDs also has the device-switch setting reset.
                if (r.size() == 0) {
                    BbmApplication.getSettings().resetDeviceSwitch();
                }
                // Skip when no IDs are registered or this device's channel URI is among them. A
                // list that names only other channels is left to getActiveScreen, which shows the
                // device-switch screen for it.
                if (r.size() == 0 || r.contains(channelUri)) {
                    Logger.info("SetupManager RestoreMonitor - detected bbmcore requires setupSkip");
                    z = true;
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
            // Any feature-state error reported by the model cancels the skip, whatever the checks
            // above decided.
            if (this.manager.model.getFeatureStates().isPresent()) {
                bbidCredentials = settingsCredentials;
                Logger.info("SetupManager RestoreMonitor - will not tell bbmcore setupSkip - error detected");
                z = false;
            } else {
                bbidCredentials = settingsCredentials;
            }
            if (z && !this.setupSkipSent) {
                Logger.info("SetupManager RestoreMonitor - will tell bbmcore setupSkip");
                String ids_get_bbmdn = IDS.ids_get_bbmdn();
                // The value from IDS.ids_get_bbmdn() wins when present. Otherwise a name is built
                // only if the user has no registered IDs or no display name.
                if (TextUtils.isEmpty(ids_get_bbmdn)) {
                    if (r.size() == 0 || TextUtils.isEmpty(currentUser.displayName)) {
                        BbmdsModel adsModel = BbmApplication.getAdsModel();
                        String trim = bbidCredentials.firstName.trim();
                        String trim2 = bbidCredentials.lastName.trim();
                        // Fall back from full name to last name, username, then PIN
                        if (trim.isEmpty() || trim2.isEmpty()) {
                            if (trim.isEmpty()) {
                                if (trim2.isEmpty()) {
                                    trim2 = bbidCredentials.username.trim();
                                    if (trim2.isEmpty()) {
                                        trim2 = bbidCredentials.pin;
                                    }
                                }
                                // Reached with an empty first name, so the fallback (last name,
                                // then username, then PIN) becomes the name. A non-empty first
                                // name with an empty last name keeps the first name alone, for
                                // example "Ann".
                                trim = trim2;
                            }
                        } else {
                            // Both names present: "Ann" and "Lee" give "Ann Lee".
                            trim = String.format("%s %s", trim, trim2);
                        }
                        adsModel.sendDisplayName(trim);
                    }
                } else {
                    BbmApplication.getAdsModel().sendDisplayName(ids_get_bbmdn);
                }
                ((EntityStore) BbmApplication.getAdsModel()).submit(new SetupSkip().setRestoreFile(BbmdsModel.getBackupFilePath()));
                Logger.info("SetupManager RestoreMonitor - sent setupSkip to core");
            }
            this.setupSkipSent = z;
        }
    }
}
