/*
 * Keeps the main drawer's Channels entry in line with the channel access status. Blocked statuses
 * remove the entry and other statuses add it once. The adapter is then set again only if its item
 * list changed.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.drawer.DrawerAdapter;
import com.pellario.neon.bali.ui.main.drawer.DrawerItem;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelAccessStatus;

import java.util.Iterator;

final class ChannelsMenuTask extends BackgroundTask2 {
    final MainActivity activity;

    ChannelsMenuTask(MainActivity mainActivity) {
        super((byte) 0);
        this.activity = mainActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        ChannelAccessStatus channelAccessStatus = BbmApplication.getModels().bbmdsModel.localeSetting.get();
        final DrawerAdapter drawerListAdapter = (DrawerAdapter) activity.drawerList.getAdapter();
        boolean isDrawerChanged = false;
        // STATUS_NOT_ALLOWED and STATUS_BLOCKED_BY_POLICY both remove the entry; every other
        // status, including an unlisted one, goes to the add branch.
        if (channelAccessStatus == ChannelAccessStatus.STATUS_NOT_ALLOWED ||
                channelAccessStatus == ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY) {
            int drawerItemsListSize = drawerListAdapter.items.size();
            // The scan runs from the end of the list and stops at the first match, so only the
            // last CHANNELS item is removed. If none is found, the list stays as it is and
            // isDrawerChanged stays false.
            int i = drawerItemsListSize - 1;

            while (i >= 0) {
                if (drawerListAdapter.items.get(i).type == DrawerItem.CHANNELS) {
                    drawerListAdapter.items.remove(i);
                    isDrawerChanged = true;
                    break;
                }
                i--;
            }
        } else {
            // Add the channels item only when it is not in the drawer yet
            boolean hasChannels = false;
            Iterator<DrawerItem> it = drawerListAdapter.items.iterator();
            while (it.hasNext()) {
                if (it.next().type == DrawerItem.CHANNELS) {
                    hasChannels = true;
                    break;
                }
            }
            if (!hasChannels) {
                // DrawerItem.CHANNELS serves as both the item's type and, minus one, as its list
                // index and position. For example, a CHANNELS value of 3 inserts the new item at
                // index 2.
                drawerListAdapter.items.add(DrawerItem.CHANNELS - 1, new DrawerItem(drawerListAdapter, DrawerItem.CHANNELS - 1, DrawerItem.CHANNELS, R.string.channels, R.drawable.main_drawer_selector_channels));
                isDrawerChanged = true;
            }
        }
        // Setting the same adapter again makes the list redraw its changed items; when nothing
        // changed, this step is skipped.
        if (isDrawerChanged)
            activity.drawerList.setAdapter(drawerListAdapter);
    }
}
