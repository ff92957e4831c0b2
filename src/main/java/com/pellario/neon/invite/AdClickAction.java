/*
 * Handles a tap on a row holding a LocalContact by asking the InviteManager, obtained for the
 * adapter's activity, to invite that contact from the same activity.
 */
package com.pellario.neon.invite;

import android.content.Context;

import com.pellario.neon.iceberg.LocalContact;

final class AdClickAction extends DebouncedClickListener
{
    final InvitesAdapter adapter;
    final LocalContact invite;

    AdClickAction(InvitesAdapter owner, LocalContact invite)
    {
        super(owner);
        adapter = owner;
        this.invite = invite;
    }

    @Override
    protected final void onDebouncedClick()
    {
        InviteManager.get((Context) adapter.activity).inviteContact(invite, adapter.activity);
    }
}
