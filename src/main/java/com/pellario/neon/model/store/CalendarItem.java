package com.pellario.neon.model.store;

import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * One record of a schema. The cache engine fills it from the JSON elements the core sends, merging
 * partial elements, and sets its sync state: MAYBE until the core answers, then YES or NO.
 */
public interface CalendarItem {

    /** The key columns of the record's schema, joined with '|'. */
    String getKey();

    void updateFrom(JSONObject json);

    CalendarItem copy();

    void setSyncState(TriState syncState);

    TriState getSyncState();
}
