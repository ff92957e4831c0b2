/*
 * Holds the loader that GroupRepository.getDisplayItems returns for an empty group uri. It never
 * reports pending and always yields an immutable empty list, so callers can treat every uri alike.
 */
package com.pellario.neon.group;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ContactRow;

import java.util.Collections;
import java.util.List;

final class EmptyDisplayList extends ItemListLoader<ContactRow> {

    private final GroupRepository repository;

    EmptyDisplayList(GroupRepository repository) {

        this.repository = repository;
    }

    @Override
    public boolean isPending() throws TaskException {

        return false;

    }

    @Override
    protected List<ContactRow> compute() throws TaskException {

        return Collections.emptyList();

    }

}
