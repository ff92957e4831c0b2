/*
 * Handles a click on the broadcast message field: it logs the click, lets the activity prepare
 * message input, then shows the emoticon button area.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class BroadcastEditClickListener implements View.OnClickListener {

    final BroadcastActivity activity;

    BroadcastEditClickListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Logger.log("on click broadcast message edit text", BroadcastActivity.class);
        this.activity.prepareMessageInput();
        this.activity.emoticonButtonArea.setVisibility(View.VISIBLE);
    }

}
