/*
 * Opens the context menu on a long press and always consumes it; the unchecked Activity cast
 * relies on VoiceNoteBubbleHolder adding this listener only for an Activity context.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.view.View;

final class VoiceNoteLongClickListener implements View.OnLongClickListener {

	final VoiceNoteBubbleHolder bubble;

	VoiceNoteLongClickListener(VoiceNoteBubbleHolder holder) {
		this.bubble = holder;
	}

	@Override
	public boolean onLongClick(View view) {
		Activity activity = (Activity) bubble.context;
		activity.openContextMenu(view);

		return true;
	}

}
