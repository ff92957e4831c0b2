/*
 * On each click, submits a request built with StopAction.Remove for the request activity's
 * conversation to the ads model. There is no confirmation and no state check.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.StopAction;

final class RemoveRequestClickListener implements View.OnClickListener {
	final PrivateChatRequestActivity activity;

	RemoveRequestClickListener(PrivateChatRequestActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View v) {
		BbmApplication.getAdsModel().submit(
				CallStateHolder.typedRequest(StopAction.Remove, activity.conversationUri));
	}
}
