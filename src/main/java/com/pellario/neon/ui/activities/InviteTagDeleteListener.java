/*
 * Deletes one recipient tag. It deactivates the clicked button's parent view, which must be the
 * tag row, removes the uri from the broadcast activity's selection, then clears messageDraft.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class InviteTagDeleteListener implements View.OnClickListener
{
    InviteTagDeleteListener(final InviteTagAdapter parentAdapter, final String recipientUri)
    {
        super();
        adapter = parentAdapter;
        target = recipientUri;
    }

    @Override
    public void onClick(final View view)
    {
        Logger.info("deleteButton Clicked", BroadcastActivity.class);

        final View itemView = (View) view.getParent();
        itemView.setActivated(false);

        BroadcastActivity.removeSelectedUri(adapter.activity, target);
        adapter.activity.messageDraft.set("");
    }

    final InviteTagAdapter adapter;
    final String target;
}
