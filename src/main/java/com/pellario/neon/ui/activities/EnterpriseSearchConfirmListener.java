/*
 * Handles the confirm button on the enterprise contact search toolbar: it logs the tap and asks
 * the activity to resolve the selected cloud users.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class EnterpriseSearchConfirmListener
    implements android.view.View.OnClickListener
{

    final EnterpriseContactSearchActivity activity;

    EnterpriseSearchConfirmListener(EnterpriseContactSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.logUiEvent("mButtonToolbar PositiveButton Clicked", EnterpriseContactSearchActivity.class);
        activity.resolveSelectedCloudUsers();
    }
}
