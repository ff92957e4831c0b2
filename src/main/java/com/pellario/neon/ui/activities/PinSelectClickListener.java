package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * Selects a PIN tag, which shows its delete icon; tapping the selected tag again clears the
 * selection. index is one-based, selectedIndex zero-based.
 */
final class PinSelectClickListener implements View.OnClickListener {
    final InviteActivity activity;
    final int index;
    final InviteViewHolder holder;

    PinSelectClickListener(InviteActivity activity, int index, InviteViewHolder holder) {
        this.activity = activity;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        activity.selectedIndex = activity.selectedIndex == index - 1 ? -1 : index - 1;
        activity.rebuildTags();
    }
}
