/*
 * On click, logs the mpcUri and opens MpcDetailsActivity with it under the "MPCUri" extra; extra
 * keys are case-sensitive, and this one differs from the "mpc_uri" key used by the name editor.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;

final class MpcDetailsClickListener
    implements android.view.View.OnClickListener
{

    final ViewMpcProfileActivity activity;

    MpcDetailsClickListener(ViewMpcProfileActivity viewmpcprofileactivity)
    {
        activity = viewmpcprofileactivity;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, MpcDetailsActivity.class);
        Logger.info("startMpcDetailsActivity: " + activity.mpcUri);
        intent.putExtra("MPCUri", activity.mpcUri);
        activity.startActivity(intent);
    }
}
