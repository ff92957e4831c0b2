package com.pellario.neon.util.directory;

import java.util.HashMap;

/**
 * Receives the answer of a directory lookup: whether it succeeded and, on success, the directory
 * user id to PIN map that it found.
 */
public interface DirectoryLookupCallback {

    void onLookupResult(boolean success, HashMap<Long, String> results);

    /** The kind of lookup this callback waits for. */
    String getLookupKey();
}
