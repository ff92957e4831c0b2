/*
 * Ends the fragment's multi-select action mode when the dialog it listens to is dismissed.
 */
package com.pellario.neon.ui.discover;

import android.content.DialogInterface;

final class ContactsRefreshDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    ContactsRefreshDismissListener(ContactsFragment contactsfragment)
    {
        super();
        fragment = contactsfragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        // multiSelectHelper may be null, in which case there is no action mode to finish and the
        // call is skipped.
        if (fragment.multiSelectHelper != null)
        {
            fragment.multiSelectHelper.finishActionMode();
        }
    }

    final ContactsFragment fragment;
}
