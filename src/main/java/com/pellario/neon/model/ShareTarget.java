package com.pellario.neon.model;

/**
 * Where a share went, told apart by its id.
 */
public final class ShareTarget {
    public final String id;

    public ShareTarget(String id) {
        this.id = id;
    }
}
