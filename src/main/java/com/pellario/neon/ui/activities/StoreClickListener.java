/*
 * Opens StoreHomeActivity when the store entry on a profile is tapped. The intent is built on the
 * application context but started from the activity.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.analytics.StoreInvokeSource;

final class StoreClickListener implements View.OnClickListener {



    final ViewProfileActivity activity;



    StoreClickListener(ViewProfileActivity viewProfileActivity)
    {
        this.activity = viewProfileActivity;
    }



    @Override
    public final void onClick(final View view)
    {
        final Intent intent = new Intent(BbmApplication.getInstance().getApplicationContext(), StoreHomeActivity.class);
        // The invoke source is sent as the ordinal of StoreInvokeSource.ViewProfile, so reordering
        // that enum changes the value the store reads.
        intent.putExtra("storeInvokeSource", StoreInvokeSource.ViewProfile.ordinal());
        activity.startActivity(intent);
    }
}
