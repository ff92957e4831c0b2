package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.reactive.DataSource;

import java.util.List;

/**
 * The rows that SelectContactActivity shows: the entries of its contact filter, which the category
 * spinner may replace with the members of one category.
 */
final class SelectedContactsList extends TextFilteredList<ContactEntry> {
    final SelectContactActivity activity;

    SelectedContactsList(SelectContactActivity activity, DataSource<List<ContactEntry>> source) {
        super(source);
        this.activity = activity;
    }

    @Override
    public final String textOf(ContactEntry item) {
        return item.getName();
    }
}
