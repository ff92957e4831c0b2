package com.pellario.neon.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a sectioned list: its items and the key that names it, such as a category id
 * or a section type.
 */
public class FriendGroup<T, K> {
    public final List<T> items;
    public final K type;

    public FriendGroup(K type) {
        this(new ArrayList<T>(), type);
    }

    public FriendGroup(List<T> items, K type) {
        this.items = items;
        this.type = type;
    }
}
