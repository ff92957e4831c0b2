/*
 * Click handler for the cart button: it logs the click and opens the store through Navigator with
 * request code 2, so the result returns to GroupConversationActivity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.store.Navigator;

final class CartClickListener3 implements View.OnClickListener {
    final GroupConversationActivity activity;

    CartClickListener3(GroupConversationActivity groupConversationActivity) {
        this.activity = groupConversationActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.action("clicked on cart", GroupConversationActivity.class);
        Navigator.openForResult(this.activity, 2);
    }
}
