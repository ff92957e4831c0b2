/*
 * Receives the directory's regId-to-PIN lookup answer for the setup activity: it hides the lookup
 * indicator, stores and applies the PINs on success, and prunes unresolved contacts in either
 * case.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.util.directory.DirectoryLookupCallback;

import java.util.HashMap;

final class PinLookupCallback implements DirectoryLookupCallback {

    /**
     * The activity containing this callback.
     */
    final TeamChatSetupActivity activity;

    PinLookupCallback(TeamChatSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLookupResult(boolean success, HashMap<Long, String> pinLookupMap) {
        // The indicator is hidden before the result is checked, so it also goes away when the
        // lookup fails.
        this.activity.hideLookup();
        if (success) {
            // The map is merged into pinLookupResults, where SearchResultsLoader later reads PINs
            // for directory items.
            this.activity.pinLookupResults.putAll(pinLookupMap);
            TeamChatSetupActivity.applyResolvedPins(this.activity,
                    pinLookupMap);
        }
        // Runs on success and failure alike, so unresolved contacts are removed even when no PINs
        // came back.
        TeamChatSetupActivity.removeUnresolvedContacts(this.activity);
    }

    @Override
    public final String getLookupKey() {
        return "regid_to_pin_lookup";
    }
}
