/*
 * Feeds a TextFilteredList from a DataSource of contact entries, and supplies each entry's display
 * name as the text the list filters on.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.reactive.DataSource;

final class ContactLabelAdapter extends TextFilteredList
{

    ContactLabelAdapter(ContactsFragment contactsfragment, DataSource datasource)
    {
        super(datasource);
        fragment = contactsfragment;
    }

    @Override
    public final String textOf(Object item)
    {
        // Items must be ContactEntry objects, because any other type fails this cast.
        return ((ContactEntry)item).getDisplayName();
    }

    final ContactsFragment fragment;
}
