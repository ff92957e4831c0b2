/*
 * Logs a cart click and opens the store through Navigator.openForResult, passing the activity and
 * the number 10.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.store.Navigator;

final class CartClickListener2
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        Logger.log("clicked on cart", ConversationActivity.class);
        Navigator.openForResult(activity, 10);
    }

    final ConversationActivity activity;

    CartClickListener2(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }
}
