package com.pellario.neon.bali.ui.main.drawer;

/**
 * One entry of the main screen's drawer. type numbers the entries from 1 in the order the drawer
 * shows them; count is shown beside the label when above 0.
 */
public final class DrawerItem {
    public static final int INVITES = 1;
    public static final int CHANNELS = 2;
    public static final int SETTINGS = 3;
    public static final int HELP = 4;
    public static final int PROFILE = 5;
    public static final int REPORT_PROBLEM = 6;
    public static final int INVITE_FRIENDS = 7;
    public static final int BACKGROUND = 8;

    public final int type;
    public final int labelRes;
    /** The icon shown before the label, or 0 for none. */
    public int iconRes;
    public int count;

    public DrawerItem(int type, int labelRes) {
        this.type = type;
        this.labelRes = labelRes;
    }

    /** An entry with an icon, made to be put at the given place of the adapter's items. */
    public DrawerItem(DrawerAdapter adapter, int position, int type, int labelRes, int iconRes) {
        this(type, labelRes);
        this.iconRes = iconRes;
    }
}
