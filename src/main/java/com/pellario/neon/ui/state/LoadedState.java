/*
 * Content state for a finished load, carrying LoadStatus.Loaded with the loaded items and two
 * timestamps, all set once in the constructor. The list reference is stored as given, so later
 * changes to the caller's list show through.
 */
package com.pellario.neon.ui.state;

import com.pellario.neon.store.model.ContentItem;

import java.util.List;

public final class LoadedState extends ContentState
{
    public final List<ContentItem> items;
    public final long startTime;
    public final long endTime;

    public LoadedState(List<ContentItem> items, long startTime, long endTime)
    {
        super(LoadStatus.Loaded);
        this.items = items;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
