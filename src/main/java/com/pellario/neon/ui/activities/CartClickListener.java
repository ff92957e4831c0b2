/*
 * Handles a click on the cart control. It logs the click, then opens the store navigator for a
 * result on behalf of the conversation activity, passing request code 10.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.store.Navigator;

final class CartClickListener implements View.OnClickListener {
	final PrivateConversationActivity activity;

	CartClickListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}
	@Override public void onClick(View v) {
		Logger.debug("clicked on cart", PrivateConversationActivity.class);

		Navigator.openForResult(activity,
				10);
	}
}
