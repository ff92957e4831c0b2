/*
 * Handles the close button on AppDetailsActivity: it logs the click and finishes the activity,
 * which returns the user to the previous screen without saving anything.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

// Referenced classes of package com.pellario.neon.ui.activities:
//            AppDetailsActivity

final class AppDetailsCloseClickListener
    implements android.view.View.OnClickListener
{

    final AppDetailsActivity activity;

    public final void onClick(View view)
    {
        Logger.debug("Close button clicked", AppDetailsActivity.class);
        activity.finish();
    }

    AppDetailsCloseClickListener(AppDetailsActivity appdetailsactivity)
    {
        super();
        activity = appdetailsactivity;
    }
}
