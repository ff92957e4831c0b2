/*
 * Filtered list that keeps items whose text, obtained from textOf, matches a NameFilter built from
 * the current filter text.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.util.NameFilter;

import java.util.List;

public abstract class TextFilteredList<V> extends FilteredList<V> {
    public String filterText;
    private NameFilter matcher;

    public TextFilteredList(DataSource<List<V>> source) {
        super(source);
        // Starts with a matcher built from empty text.
        this.matcher = NameFilter.of("");
    }

    public final void setFilterText(final String text) {
        this.filterText = text;
        this.matcher = NameFilter.of(this.filterText);
        // Invalidates the cached result so the list is computed again with the new matcher.
        this.result.invalidate();
    }

    @Override
    protected boolean accept(V item) {
        return this.matcher.matches(this.textOf(item));
    }

    public abstract String textOf(V item);
}
