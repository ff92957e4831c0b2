/*
 * Directory lookup callback that closes the lookup view, stores the looked-up PINs through
 * applyLookedUpPins when the lookup succeeded, and then calls handlePinLookupResult whatever the
 * outcome.
 */
package com.pellario.neon.ui.activities;

import java.util.HashMap;

import com.pellario.neon.util.directory.DirectoryLookupCallback;

final class PinLookupSyncCallback
    implements DirectoryLookupCallback
{

    final EnterpriseContactSearchActivity activity;

    PinLookupSyncCallback(EnterpriseContactSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLookupResult(boolean success, HashMap<Long, String> map)
    {
        // Hiding comes before any branch, so the view is closed after a failed lookup too.
        activity.hideLookupView();
        if(success)
            EnterpriseContactSearchActivity.applyLookedUpPins(activity, map);
        EnterpriseContactSearchActivity.handlePinLookupResult(activity);
    }

    @Override
    public final String getLookupKey()
    {
        return "regid_to_pin_lookup";
    }
}
