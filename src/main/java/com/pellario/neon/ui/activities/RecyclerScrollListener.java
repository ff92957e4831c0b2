package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView;

final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
	final PrivateConversationActivity activity;

	RecyclerScrollListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only a drag that later goes idle marks the conversation read, and only with a draft.
	 */
	@Override public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
		if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
			activity.scrolling = true;
		} else if (state == RecyclerView.SCROLL_STATE_IDLE){
			if (activity.scrolling && activity.hasDraft()) {
				activity.store.markRead(activity.conversationId);
			}
			// Other states leave the flag as it is.
			activity.scrolling = false;
		}
	}
}
