/*
 * Names three search modes with string labels. toString returns the label, and fromString maps a
 * label back to its mode, with null giving CLOUD_DS_SEARCH.
 */
package com.pellario.neon.ui.activities;

public enum SearchType {
    CLOUD_DS_SEARCH("CloudDS"),
    CLOUD_DS_SEARCH_MULTI_SELECT("CloudDSMultiSelect"),
    ENTERPRISE_SEARCH("Enterprise");
    
    private final String label;

    private SearchType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }

    public static SearchType fromString(String str) {
        if (str == null) {
            return CLOUD_DS_SEARCH;
        }
        if ("CloudDS".equals(str)) {
            return CLOUD_DS_SEARCH;
        }
        if ("CloudDSMultiSelect".equals(str)) {
            return CLOUD_DS_SEARCH_MULTI_SELECT;
        }
        // Matching is case-sensitive, and any string other than the two labels above maps to
        // ENTERPRISE_SEARCH.
        return ENTERPRISE_SEARCH;
    }
}
