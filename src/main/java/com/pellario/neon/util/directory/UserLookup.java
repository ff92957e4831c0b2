package com.pellario.neon.util.directory;

import java.util.List;

/**
 * The directory lookup used by the team chat setup screen; it answers as {@link ContactLookup}.
 */
public class UserLookup extends ContactLookup {

    public void search(List<Long> userIds, DirectoryLookupCallback callback) {
        lookup(userIds, callback);
    }
}
