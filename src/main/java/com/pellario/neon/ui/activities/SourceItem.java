package com.pellario.neon.ui.activities;

/**
 * Row data for the channel avatar source list. type is an IconSourceType value.
 */
final class SourceItem {
    final SetChannelAvatarActivity activity;
    final String label;
    final int type;

    SourceItem(SetChannelAvatarActivity activity, String label, int type) {
        this.activity = activity;
        this.label = label;
        this.type = type;
    }
}
