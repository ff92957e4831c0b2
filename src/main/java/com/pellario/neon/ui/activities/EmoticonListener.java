/*
 * Inserts the emoticon chosen in the picker into the broadcast activity's message field. Nothing
 * happens while that field is null.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.EmoticonPicker;
import com.pellario.neon.ui.EmoticonPickerListener;

final class EmoticonListener implements EmoticonPickerListener {
	final BroadcastActivity activity;

	EmoticonListener(BroadcastActivity activity) {
		this.activity = activity;
	}
	@Override public void onEmoticonSelected(String str) {
		if (activity.broadcastMessage != null) {
			EmoticonPicker.insertEmoticon(activity.broadcastMessage, str);
		}
	}
}
