/*
 * Waits for the current user and the vanity PIN entitlement to settle, then checks whether the
 * user has a custom PIN and, if not, opens the screen for setting one. attempt returns false while
 * the user record is not yet YES or the entitlement is still being restored. It returns true once
 * the check has been made, whether or not a screen was opened.
 */
package com.pellario.neon.ui.discover;

import android.content.Intent;
import android.text.TextUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntitlementRestoreState;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.CustomPinSubscriptionActivity;
import com.pellario.neon.util.TriState;

final class CustomPinCheckTask extends ConditionalTask {
	
	final AppSubscriptionFragment fragment;
	
	CustomPinCheckTask(AppSubscriptionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected final boolean attempt() throws TaskException {
	    Contact c = BbmApplication.getAdsModel().getCurrentUser();

	    EntitlementRestoreState restoreState = 
	    	BbmApplication.getAdsModel().getVanityPinEntitlement();
	    // Any status other than YES, including NO, counts as still pending and gives false.
	    if (c.status != TriState.YES) {
	        Logger.debug("App Confirmation - checking custom pin user setting - pending");
	    } else if (restoreState == EntitlementRestoreState.RESTORING) {
	        Logger.debug("App Confirmation - checking custom pin user setting - restoring");
	    } else {
	        // TextUtils.isEmpty treats null and "" the same, so both open the PIN screen.
	        if (TextUtils.isEmpty(c.customPin)) {
	            Logger.debug("App Confirmation - checking custom pin user setting - not set");
	            // We're missing the custom pin.  The user should specify it.
	            Intent intent = new Intent(fragment.getActivity(), 
	            		CustomPinSubscriptionActivity.class);
	            // The activity is started through the fragment. This attempt reports true, whether
	            // or not the fragment is still attached.
	            fragment.startActivity(intent);
	        }
	        return true;
	    }
	    return false;
	}

}
