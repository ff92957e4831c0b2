/*
 * Opens the context menu for a long-pressed group update and consumes the event; a null view
 * returns false. The holder's context must be an Activity, or the cast throws.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.view.View;

final class GroupUpdateLongClickListener implements View.OnLongClickListener {

	final GroupUpdateMessageHolder holder;

	GroupUpdateLongClickListener(GroupUpdateMessageHolder holder) {
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		if (v == null) {
			return false;
		}

		final Activity activity = (Activity) holder.context;
		activity.openContextMenu(v);

		return true;
	}

}
