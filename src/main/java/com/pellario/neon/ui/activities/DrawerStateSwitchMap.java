package com.pellario.neon.ui.activities;

import com.pellario.neon.bali.ui.main.drawer.DrawerItem;

/**
 * Maps a drawer entry's type, less one, to the case that DrawerItemClickListener runs for it.
 */
final class DrawerStateSwitchMap {
    static final int[] values = new int[8];
    static {
        values[DrawerItem.INVITES - 1] = 1;
        values[DrawerItem.CHANNELS - 1] = 2;
        values[DrawerItem.SETTINGS - 1] = 3;
        values[DrawerItem.HELP - 1] = 4;
        values[DrawerItem.PROFILE - 1] = 5;
        values[DrawerItem.REPORT_PROBLEM - 1] = 6;
        values[DrawerItem.INVITE_FRIENDS - 1] = 7;
        values[DrawerItem.BACKGROUND - 1] = 8;
    }

    private DrawerStateSwitchMap() {
    }
}
