/*
 * Logs the invite button tap and asks the hosting MainActivity to show its invite menu. The
 * fragment's activity must be a MainActivity for the cast to succeed.
 */
package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.activities.MainActivity;

final class InviteClickListener
    implements android.view.View.OnClickListener
{

    InviteClickListener(ContactsFragment contactsfragment)
    {
        super();
        fragment = contactsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.info("inviteButton Clicked", ContactsFragment.class);
        ((MainActivity)fragment.getActivity()).showInviteMenu();
    }

    final ContactsFragment fragment;
}
