/*
 * Click handler for the conversation header's action bar. It logs the tap and then starts the
 * owner's actionBarAction task, so the header decides what a tap does.
 */
package com.pellario.neon.ui;

import android.view.View;

import com.pellario.neon.Logger;

final class ActionBarClickListener
    implements android.view.View.OnClickListener
{
    final ConversationHeader owner;

    ActionBarClickListener(ConversationHeader header)
    {
        owner = header;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.debug("ActionBar Clicked", ConversationHeader.class);
        // The task is read from the owner at click time, so whatever task the header holds at that
        // moment is the one that runs.
        owner.actionBarAction.start();
    }
}
