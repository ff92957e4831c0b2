/*
 * Runs as a background task that refreshes the fragment's contacts view and then updates its
 * content view, in that order, each time execute runs.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ContactsLoadTask extends BackgroundTask2
{

    ContactsLoadTask(ContactsFragment contactsfragment)
    {
        super((byte)0);
        fragment = contactsfragment;
    }

    @Override
    protected final void execute()
        throws TaskException
    {
        fragment.refreshContactsView();
        fragment.updateContentView();
    }

    final ContactsFragment fragment;
}
