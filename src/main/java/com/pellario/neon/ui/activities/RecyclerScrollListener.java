package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView;

import com.pellario.neon.BbmApplication;

final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
	final PrivateConversationActivity activity;
	/** Set while the user drags the list. */
	private boolean scrolling;

	RecyclerScrollListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only a drag that later goes idle marks the conversation read, and only when the list ends at the last message.
	 */
	@Override public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
		if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
			scrolling = true;
		} else if (state == RecyclerView.SCROLL_STATE_IDLE){
			if (scrolling && activity.isScrolledToBottom()) {
				BbmApplication.getAdsModel().markRead(activity.conversationUri);
			}
			// Other states leave the flag as it is.
			scrolling = false;
		}
	}
}
