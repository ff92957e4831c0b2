/*
 * A FilteredList over the search activity's result source that keeps only the items accept lets
 * through.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.search.SearchResult;

import java.util.List;

/**
 * The phone contact results of the search screen's people list.
 */
final class SecondaryTypeFilter extends FilteredList<SearchResult> {
    final InAppSearchActivity activity;

    SecondaryTypeFilter(InAppSearchActivity activity, DataSource<List<SearchResult>> source) {
        super(source);
        this.activity = activity;
    }

    @Override
    protected final boolean accept(SearchResult item) {
        // Only localContact is checked, so any result holding a phone contact is kept, whether or
        // not its contact field is also set.
        return item.localContact != null;
    }
}
