/*
 * Keeps only Participant items whose visible state is YES; MAYBE and NO are both dropped.
 */
package com.pellario.neon.model;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

public final class PictureTransferFilter extends FilteredList
{
    final BbmdsModel model;

    public PictureTransferFilter(BbmdsModel model, DataSource source)
    {
        super(source);
        this.model = model;
    }

    @Override
    protected final boolean accept(Object item)
            throws TaskException
    {
        return ((Participant)item).visible == TriState.YES;
    }
}
