/*
 * Opens the context menu for a long-pressed sticker. It returns true only when the view is
 * non-null and attached to a window and the holder's context is an Activity; otherwise it returns
 * false and leaves the event unconsumed.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.view.View;

final class StickerLongClickListener implements View.OnLongClickListener {

	final StickerBubbleHolder stickerHolder;

	StickerLongClickListener(StickerBubbleHolder stickerHolder) {
		this.stickerHolder = stickerHolder;
	}

	@Override
	public boolean onLongClick(View v) {
		if (v != null) {
			if (android.support.v4.view.ViewCompat.isAttachedToWindow(v) && stickerHolder.context != null) {
				if (stickerHolder.context instanceof Activity) {
					((Activity) stickerHolder.context).openContextMenu(v);
					return true;
				}
			}
		}

		return false;
	}

}
