/*
 * Routes clicks on main-drawer rows to their screens. The clicked adapter item must be a
 * DrawerItem, and its type picks a case through the DrawerStateSwitchMap.values lookup table.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.mod.wall.MainBackgroundPickerActivity;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.bali.ui.channels.ChannelsMainActivity;
import com.pellario.neon.bali.ui.main.drawer.DrawerItem;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.invite.InvitesActivity;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    DrawerItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view,
                                  final int position, final long id) {
        // A missing AdapterView or adapter, or an item that is not a DrawerItem, is ignored with
        // no action.
        if (adapterView != null && adapterView.getAdapter() != null) {
            Object o = adapterView.getAdapter().getItem(position);
            if (o instanceof DrawerItem) {
                DrawerItem drawerItem = (DrawerItem) o;

                // The lookup uses type - 1, so a type of 1 reads values[0]. A value that matches
                // no case does nothing.
                switch(DrawerStateSwitchMap.values[drawerItem.type - 1]) {
                    case 1:
                        // Only cases 1 and 2 close the drawer before launching; the other cases
                        // leave the drawer state to the screens they open.
                        activity.drawerLayout.closeDrawers();
                        activity.launchActivity(InvitesActivity.class);
                        break;
                    case 2:
                        activity.drawerLayout.closeDrawers();
                        activity.launchActivity(ChannelsMainActivity.class);
                        break;
                    case 3:
                        activity.launchActivity(SettingsCategoriesActivity.class);
                        break;
                    case 4:
                        MainActivity.openHelp(activity);
                        break;
                    case 5:
                        activity.launchActivity(ViewProfileActivity.class);
                        break;
                    case 6:
                        activity.launchActivity(ReportProblemActivity.class);
                        break;
                    case 7:
                        // Case 7 is the only branch that passes the current user's URI, read from
                        // the ads model, into the invite flow.
                        InviteManager.startInviteActivity(activity,
                                1000,
                                BbmApplication.getAdsModel().getUserUri());
                        break;
                    case 8:
                        activity.launchActivity(
                                MainBackgroundPickerActivity.class);
                        break;
                }
            }

        }
    }
}
