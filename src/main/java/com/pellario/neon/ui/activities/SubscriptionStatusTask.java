/*
 * When the activity asks for an entitlement check, reads the vanity-PIN entitlement state from the
 * model and sets entitlementSkipped, which gates PIN validation in the text watcher and the editor
 * listener. The not-entitled and restoring states each show a toast and clear the flag; any other
 * state sets it.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.EntitlementRestoreState;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

final class SubscriptionStatusTask extends BackgroundTask2 {

    final CustomPinSubscriptionActivity activity;

    SubscriptionStatusTask(CustomPinSubscriptionActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        // With runEntitlementCheck false, the flag keeps its current value.
        if (activity.runEntitlementCheck) {
            final EntitlementRestoreState entitlementCheckResult =
                    BbmApplication.getAdsModel().getVanityPinEntitlement();
            if (entitlementCheckResult == EntitlementRestoreState.NOT_ENTITLED) {
                ToastUtils.showToast(activity, activity.getString(R.string.subscriptions_not_entitled));
                activity.entitlementSkipped = false;
            } else if (entitlementCheckResult == EntitlementRestoreState.RESTORING) {
                ToastUtils.showToast(activity, activity.getString(R.string.subscriptions_restoring));
                activity.entitlementSkipped = false;
            } else {
                activity.entitlementSkipped = true;
            }
        }
    }

}
