/*
 * Lazily builds a list of search results, one for each local channel the data model reports.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.LocalChannel;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.search.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ConversationListLoader extends LazyList<SearchResult> {
    final InAppSearchActivity activity;
    
    ConversationListLoader(InAppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final List<SearchResult> compute() throws TaskException {
        final BbmdsModel model = BbmApplication.getAdsModel();
        final TaskResult<LocalChannel> results = BbmApplication.getAdsModel().queryLocalChannels();
        List<SearchResult> conversations = Collections.emptyList();

        // While the query is still pending, the immutable empty list is returned, so callers see
        // no results rather than a partial list.
        if (!results.isPending()) {
            final List<LocalChannel> result = results.get();
            conversations = new ArrayList<>();

            for (final LocalChannel ref : result) {
                // Each local channel reference is resolved to its full channel by URI before it is
                // wrapped, and results keep the query's order.
                conversations.add(new SearchResult(model.getChannel(ref.uri)));
            }
        }
        
        return conversations;
    }
}
