/*
 * Task that sets the visibility of the join-ad menu item from the TriState that
 * getLocalChannelName returns for the ad's channelUri.
 */
package com.pellario.neon.invite;

import android.view.Menu;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class JoinAdMenuUpdater implements Task
{
    final InvitesActivity activity;
    final AdData ad;
    final Menu menu;

    JoinAdMenuUpdater(InvitesActivity activity, AdData ad, Menu menu)
    {
        this.activity = activity;
        this.ad = ad;
        this.menu = menu;
    }

    @Override
    public final boolean execute() throws TaskException
    {
        // The result is false only for MAYBE, where the item is shown. NO shows the item and any
        // other state hides it; both return true.
        boolean joined = false;
        final TriState onBoarded = BbmApplication.getAdsModel()
                .getLocalChannelName(this.ad.channelUri);
        if (onBoarded == TriState.MAYBE)
        {
            menu.findItem(R.id.actionmode_menu_invites_join_ad).setVisible(true);
        }
        else
        {
            if (onBoarded == TriState.NO)
            {
                menu.findItem(R.id.actionmode_menu_invites_join_ad).setVisible(true);
            }
            else
            {
                menu.findItem(R.id.actionmode_menu_invites_join_ad).setVisible(false);
            }
            joined = true;
        }
        return joined;
    }
}
