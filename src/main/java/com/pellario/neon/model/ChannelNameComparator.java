/*
 * Orders ContactEntry items by name. Null names sort first and two nulls tie. Other names compare
 * case-insensitively, so "alice" comes before "Bob" and "abc" ties with "ABC".
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

final class ChannelNameComparator extends ItemComparatorBase {

    final BbmdsModel model;

    ChannelNameComparator(BbmdsModel model, DataSource dataSource) {
        super(dataSource);
        this.model = model;
    }

    @Override
    public final int compare(Object lhs, Object rhs) throws TaskException {
        // Both arguments must be ContactEntry instances, or the cast throws ClassCastException.
        final ContactEntry contactEntry = (ContactEntry) lhs;
        final ContactEntry contactEntry2 = (ContactEntry) rhs;
        final String name = contactEntry.getName();
        final String name2 = contactEntry2.getName();
        if (name == null) {
            return name2 == null ? 0 : -1;
        }
        if (name2 == null) {
            return 1;
        }
        if (name.equals(name2)) {
            return 0;
        }
        return name.compareToIgnoreCase(name2);
    }

}
