/*
 * Searches the cloud directory with a cookie and query. setIncludeNonBBMUsers adds an optional
 * boolean field and returns the same request for chaining.
 */
package com.pellario.neon.model;

public final class SearchCloudDirectory extends com.pellario.neon.model.BaseRequest {
    public SearchCloudDirectory(String cookie, String query) {
        super("searchCloudDirectory");
        putField("cookie", cookie);
        putField("query", query);
    }

    public final SearchCloudDirectory setIncludeNonBBMUsers(boolean includeNonBBMUsers) {
        putField("includeNonBBMUsers", includeNonBBMUsers);
        return this;
    }
}
