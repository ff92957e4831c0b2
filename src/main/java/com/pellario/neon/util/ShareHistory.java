/*
 * Holds in memory the last content shared with each user and each target; the class lock guards
 * both maps.
 */
package com.pellario.neon.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What was shared last with each contact and each share target, newest last.
 */
public final class ShareHistory {
    private static final Map<String, String> USERS = new LinkedHashMap<>();
    private static final Map<String, String> TARGETS = new LinkedHashMap<>();

    private ShareHistory() {
    }

    public static synchronized void recordUserShare(String userUri, String content) {
        // Removing first moves a repeated key to the end, since a re-put keeps its old place.
        USERS.remove(userUri);
        USERS.put(userUri, content);
    }

    public static synchronized void recordTargetShare(String targetId, String content) {
        TARGETS.remove(targetId);
        TARGETS.put(targetId, content);
    }
}
