package com.pellario.neon.model;

public final class Search extends BaseRequest {
    Search(String cookie, String text) {
        super("search");
        putField("cookie", cookie);
        putField("text", text);
    }

    public final Search disableReturnIdentifier() {
        // Only false is ever set here; when not called the field is absent.
        putField("returnIdentifier", false);
        return this;
    }

    /**
     * Set the maximum preferable number of contacts for the result.
     *
     * @param suggestedMaxResults maximum number of contacts for the result.
     */
    public final Search setSuggestedMaxResults(long suggestedMaxResults) {
        // Kept as a long; absent unless this is called.
        putField("suggestedMaxResults", suggestedMaxResults);
        return this;
    }
}
