package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.Logger;

final class FindCoworkerClickListener
    implements android.view.View.OnClickListener
{

    FindCoworkerClickListener(ContactsFragment contactsfragment)
    {
        super();
        fragment = contactsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Logger.info("find Coworker Clicked", ContactsFragment.class);
        // All work is left to the fragment's searchWithQuery after logging the tap.
        fragment.searchWithQuery();
    }

    final ContactsFragment fragment;
}
