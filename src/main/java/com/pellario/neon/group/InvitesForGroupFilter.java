/*
 * Narrows the sent invitations to those for the owning DisplayItemsList's group, matching the
 * group uri with exact, case-sensitive equals.
 */
package com.pellario.neon.group;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class InvitesForGroupFilter extends FilteredList<ContactRef> {

    private final DisplayItemsList owner;

    InvitesForGroupFilter(DisplayItemsList owner, DataSource<List<ContactRef>> source) {

        super(source);

        this.owner = owner;

    }

    @Override
    protected boolean accept(ContactRef item) throws TaskException {
        // The owner's groupUri must be non-null. DisplayItemsList builds this filter only after it
        // has found its uri non-empty.
        return this.owner.groupUri.equals(item.groupUri);
    }

}
