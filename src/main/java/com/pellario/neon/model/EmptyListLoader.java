/*
 * LazyList of participants whose compute always returns the immutable empty list, whatever the
 * model holds.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;

import java.util.Collections;
import java.util.List;

public final class EmptyListLoader extends LazyList<Participant>
{
    final BbmdsModel model;

    public EmptyListLoader(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final List<Participant> compute()
            throws TaskException
    {
        return Collections.emptyList();
    }
}
