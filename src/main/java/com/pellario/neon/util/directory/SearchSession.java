package com.pellario.neon.util.directory;

/**
 * A search of the cloud directory. The directory server cannot be reached from this build, so a
 * search finds nothing; the session keeps the last query and runs it again when it is resumed.
 */
public class SearchSession {

    private String query;
    private boolean includeNonActivated;
    private boolean paused;

    public void search(String query, boolean includeNonActivated) {
        this.query = query;
        this.includeNonActivated = includeNonActivated;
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
