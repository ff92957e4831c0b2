/*
 * Task that reveals the owned channel's menu entries once the channel loader reports a settled
 * existence state. It makes the invite item and both add-post items visible and, for a read-only
 * channel, disables the whole menu_view_channel group. It returns true only after that update;
 * while exists is MAYBE it touches nothing and returns false.
 */
package com.pellario.neon.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.pellario.neon.R;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ChannelMenuUpdater implements Task {



    final Menu menu;
    final ViewOwnedChannelActivity activity;



    ChannelMenuUpdater(ViewOwnedChannelActivity viewOwnedChannelActivity, Menu menu)
    {
        this.activity = viewOwnedChannelActivity;
        this.menu = menu;
    }



    @Override
    public final boolean execute() throws TaskException
    {
        boolean shouldEmitState = false;

        if (activity.channelLoader.get().exists != TriState.MAYBE)
        {
            final MenuItem par1 = menu.findItem(R.id.menu_channel_invite);
            // findItem returns null when the inflated menu lacks that id, so each of the three
            // items is checked on its own.
            if (par1 != null)
                par1.setVisible(true);

            final MenuItem par2 = menu.findItem(R.id.button_channel_add_post);
            if (par2 != null)
                par2.setVisible(true);

            final MenuItem par3 = menu.findItem(R.id.menu_channel_add_post);
            if (par3 != null)
                par3.setVisible(true);

            if (activity.channelLoader.get().readOnly)
            {
                menu.setGroupEnabled(R.id.menu_view_channel, false);
            }

            shouldEmitState = true;
        }

        return shouldEmitState;
    }
}
