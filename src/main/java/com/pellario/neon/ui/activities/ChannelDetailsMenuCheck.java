/*
 * Task that shows or hides the channel barcode menu item from the channel's barcodeHidden flag,
 * once the channel's existence is no longer MAYBE.
 */
package com.pellario.neon.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ChannelDetailsMenuCheck implements Task {
    final ChannelDetailsActivity activity;
    final Menu menu;
    ChannelDetailsMenuCheck(ChannelDetailsActivity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }
    @Override
    public final boolean execute() throws TaskException {
        Channel channel = BbmApplication.getAdsModel().getChannel(activity.getChannelUri());
        // While existence is MAYBE it returns false and leaves the menu alone; in any other state
        // it applies the flag and returns true. The menu may lack the item, hence the null check.
        if (channel.exists != TriState.MAYBE) {
            MenuItem item;
            item = menu.findItem(R.id.button_channel_barcode);
            if (item != null) {
                item.setVisible(!channel.barcodeHidden);
            }
            return true;
        } else {
            return false;
        }
    }
};
