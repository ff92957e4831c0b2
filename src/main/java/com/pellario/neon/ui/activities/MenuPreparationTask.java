/*
 * Task that waits for the lobby's channel to finish loading, then shows or hides the invite and
 * add-post menu items according to whether the user owns the channel.
 */
package com.pellario.neon.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Shows the owner's invite and add-post items once the channel has loaded.
 */
final class MenuPreparationTask implements Task {
    final OwnedChannelLobbyActivity activity;
    final Menu menu;

    MenuPreparationTask(OwnedChannelLobbyActivity ownedChannelLobbyActivity, Menu menu) {
        this.activity = ownedChannelLobbyActivity;
        this.menu = menu;
    }

    @Override
    public final boolean execute() throws TaskException {
        Channel channel = BbmApplication.getAdsModel().getChannel(this.activity.getChannelUri());
        // While the channel is still loading (MAYBE) the menu is left unchanged.
        if (channel.exists == TriState.MAYBE) {
            return false;
        }
        // Both YES and NO reach this point. Each of the three items takes isOwner as its
        // visibility, and an id that this menu lacks is skipped.
        int[] ids = {R.id.menu_channel_invite, R.id.button_channel_add_post, R.id.menu_channel_add_post};
        for (int id : ids) {
            MenuItem item = this.menu.findItem(id);
            if (item != null) {
                item.setVisible(channel.isOwner);
            }
        }
        // True reports that the menu was updated; only the MAYBE branch above returns false.
        return true;
    }
}
