/*
 * Orders contact entries by name with String.compareToIgnoreCase, so 'alice' and 'Alice' compare
 * equal and 'Bob' sorts after both. Items that are not ContactEntry throw ClassCastException.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.iceberg.ContactEntry;

import java.util.Comparator;

final class ContactNameComparator implements Comparator {
    ContactNameComparator(SelectContactActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final int compare(final Object leftItem, final Object rightItem) {
        final ContactEntry left = (ContactEntry) leftItem;
        final ContactEntry right = (ContactEntry) rightItem;
        return left.getName().compareToIgnoreCase(right.getName());
    }
    
    private final SelectContactActivity activity;
}
