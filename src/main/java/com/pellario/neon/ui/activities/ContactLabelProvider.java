package com.pellario.neon.ui.activities;

import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.search.SearchResult;

final class ContactLabelProvider extends TextFilteredList {
    final InAppSearchActivity activity;

    ContactLabelProvider(InAppSearchActivity activity, DataSource<?> underlying) {
        super(underlying);
        this.activity = activity;
    }

    /**
     * Matches on the phone contact's name. Each tested item also gets the current filterText
     * stored as its match text.
     */
    @Override
    public final String textOf(Object item) {
        final SearchResult result = (SearchResult) item;
        result.setMatchText(filterText);
        return result.localContact.name;
    }
}
