package com.pellario.neon.util.directory;

import com.pellario.neon.util.ObservableValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A search of the cloud directory. The directory server cannot be reached from this build, so a
 * search finds nothing; the session keeps the last query and runs it again when it is resumed.
 */
public class SearchSession {

    /** The search is done and its results are in getList(). */
    public static final int DONE = 0;
    /** A search is running, or none was asked for yet. */
    public static final int SEARCHING = 1;
    /** The search failed. */
    public static final int FAILED = 2;

    private final ObservableValue<Integer> state = new ObservableValue<>(SEARCHING);
    private final ObservableValue<List<ProfileItem>> results = new ObservableValue<List<ProfileItem>>(new ArrayList<ProfileItem>());

    private String query;
    private boolean includeNonActivated;
    private boolean paused;

    public void search(String query, boolean includeNonActivated) {
        this.query = query;
        this.includeNonActivated = includeNonActivated;
        results.set(new ArrayList<ProfileItem>());
        state.set(DONE);
    }

    /** Forgets the query and its results. */
    public void reset() {
        query = null;
        results.set(new ArrayList<ProfileItem>());
        state.set(SEARCHING);
    }

    public int getState() {
        return state.get();
    }

    public List<ProfileItem> getList() {
        return results.get();
    }

    /** How many entries the directory has for the query; all of them are held. */
    public int getTotalCount() {
        return results.get().size();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused && query != null) {
            paused = false;
            search(query, includeNonActivated);
        }
        paused = false;
    }
}
