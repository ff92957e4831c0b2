/*
 * Sets the profile screen's pin view state and subscriptions area from the model. On the user's
 * own profile it maps the vanity pin entitlement to a pin state and shows the user's pin when
 * entitled and one is set; when the model's falseFlag is true the pin is hidden instead. On a
 * contact's profile it hides the pin first. Then, if the contact exists, it shows the
 * subscriptions area only for subscriber-badge contacts while falseFlag is false, and shows any
 * custom pin.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactCapability;
import com.pellario.neon.model.EntitlementRestoreState;
import com.pellario.neon.ui.PinState;
import com.pellario.neon.util.TriState;

final class ProfileStateTask extends BackgroundTask2
{
    ProfileStateTask(final ViewProfileActivity act)
    {
        super((byte) 0);
        activity = act;
    }

    @Override
    protected void execute() throws TaskException
    {
        // An own profile without a pinView matches neither branch, so nothing is updated. The
        // contact branch requires pinView to be non-null.
        if (activity.isSelf && activity.pinView != null)
        {
            if (!BbmApplication.getAdsModel().falseFlag.get())
            {
                final EntitlementRestoreState entitlementRestoreState = BbmApplication.getAdsModel()
                        .getVanityPinEntitlement();

                if (entitlementRestoreState == EntitlementRestoreState.RESTORING)
                {
                    activity.pinView.setState(PinState.RESTORING);
                }
                else if (entitlementRestoreState == EntitlementRestoreState.ENTITLED)
                {
                    final String pin = BbmApplication.getAdsModel().getOwnPin();

                    // Entitled with a null or empty pin gives ENTITLED_NO_PIN. Any entitlement
                    // other than RESTORING or ENTITLED maps to NOT_ENTITLED.
                    if (pin == null || pin.isEmpty())
                    {
                        activity.pinView.setState(PinState.ENTITLED_NO_PIN);
                    }
                    else
                    {
                        activity.pinView.setState(PinState.OWN_PIN);
                        activity.pinView.setPin(pin);
                    }
                }
                else
                {
                    activity.pinView.setState(PinState.NOT_ENTITLED);
                }
            }
            else
            {
                EntitlementRestoreState entitlementRestoreState = EntitlementRestoreState.NOT_ENTITLED;
                activity.pinView.setState(PinState.HIDDEN);
            }
        }
        else if (!activity.isSelf)
        {
            // The pin is hidden before the lookup, so it stays hidden unless the contact exists
            // and has a non-empty custom pin.
            activity.pinView.setState(PinState.HIDDEN);
            final Contact ct = BbmApplication.getAdsModel().getUser(activity.userUri);

            if (ct.exists == TriState.YES)
            {
                activity
                        .subscriptionsArea.setVisibility(ct
                                .hasCapability(ContactCapability.SubscriberBadge)
                                && !BbmApplication.getAdsModel().falseFlag.get() ? View.VISIBLE
                                : View.GONE);
                final String pin = ct.customPin;

                if (!TextUtils.isEmpty(pin))
                {
                    activity.pinView.setState(PinState.CONTACT_PIN);
                    activity.pinView.setPin(pin);
                }
            }
        }
    }

    final ViewProfileActivity activity;
}
