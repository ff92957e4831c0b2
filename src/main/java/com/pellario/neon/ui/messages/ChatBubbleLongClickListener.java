/*
 * Opens the activity's context menu for a long-pressed bubble, consuming the press only when the
 * view is attached to a window and the holder's context is an Activity; otherwise it returns false
 * so the press is not consumed.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class ChatBubbleLongClickListener implements View.OnLongClickListener {
	final BubbleHolder bubble;

	ChatBubbleLongClickListener(BubbleHolder holder) {
		this.bubble = holder;
	}

	@Override
	public boolean onLongClick(View view) {
		if (view != null && ViewCompat.isAttachedToWindow(view)
			&& bubble.context instanceof Activity) {
			((Activity) bubble.context).openContextMenu(view);
			return true;
		}
		else {
			return false;
		}
	}
}
