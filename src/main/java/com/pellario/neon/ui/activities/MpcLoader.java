/*
 * Fetches the conversation for the profile screen's mpcUri from the application's ads model and
 * returns it untyped; the lookup runs every time compute runs, with no caching here.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

final class MpcLoader extends BackgroundTask
{

    final ViewMpcProfileActivity activity;

    MpcLoader(ViewMpcProfileActivity viewmpcprofileactivity)
    {
        activity = viewmpcprofileactivity;
    }

    @Override
    protected final Object compute()
        throws TaskException
    {
        return BbmApplication.getAdsModel().getConversation(activity.mpcUri);
    }
}
