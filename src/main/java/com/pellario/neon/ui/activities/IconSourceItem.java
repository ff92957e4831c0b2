/*
 * Holds one entry of the icon-source list: the drawable resource and label that the adapter shows,
 * and the type that IconSourceClickListener maps to an action.
 */
package com.pellario.neon.ui.activities;

public final class IconSourceItem
{
    
    final ProfileIconSourceActivity activity;
    public final int iconResId;
    public final String label;
    public final int type;
    
    public IconSourceItem(final ProfileIconSourceActivity activity, final int iconResId, final String label, final int type) {
        this.activity = activity;
        this.iconResId = iconResId;
        this.label = label;
        this.type = type;
    }
}
