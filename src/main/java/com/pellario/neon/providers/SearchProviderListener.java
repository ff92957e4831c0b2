package com.pellario.neon.providers;

import com.pellario.neon.search.SearchHit;

import java.util.List;

/**
 * Hears the hits of a SearchProvider search, with the query they answer.
 */
public interface SearchProviderListener {
    void onSearchResults(List<SearchHit> results, String forQuery);
}
