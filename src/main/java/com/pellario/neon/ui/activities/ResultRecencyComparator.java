/*
 * Orders search results by timestamp in ascending order, so the oldest result comes first.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.search.SearchResult;

import java.util.Comparator;

final class ResultRecencyComparator implements Comparator<Object> {
    final InAppSearchResultsLoader loader;
    
    ResultRecencyComparator(InAppSearchResultsLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public final int compare(final Object lhs, final Object rhs) {
        final SearchResult a = (SearchResult) lhs;
        final SearchResult b = (SearchResult) rhs;
        final long aTime = a.getTimestamp();
        final long bTime = b.getTimestamp();
        // Explicit comparisons avoid the overflow that subtracting longs could cause. For example,
        // timestamps 5 and 9 give -1, so 5 sorts first, and equal timestamps give 0.
        return (aTime > bTime) ? 1
            : (bTime > aTime) ? -1
            : 0;
    }
}
