/*
 * Toggles the broadcast screen's emoticon picker from its button. The activity's emoticonVisible
 * flag decides whether the click hides the picker or shows it, and the click is logged first.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class EmoticonButtonListener implements View.OnClickListener
{
    final BroadcastActivity activity;

    EmoticonButtonListener(BroadcastActivity broadcastActivity) {
        this.activity = broadcastActivity;
    }
    
    @Override
    public final void onClick(View view) {
    	Logger.debug("mEmoticonButton Clicked", BroadcastActivity.class);
        if (this.activity.emoticonVisible) {
            this.activity.hideEmoticonPicker();
        } else {
            BroadcastActivity.showEmoticonPicker(this.activity);
        }
    }
}
