// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.core;

import java.util.ArrayList;
import java.util.List;

public final class GArray<T> {
    private final List<T> items = new ArrayList<>();

    public GArray() {
    }

    public void add(T item) {
        items.add(item);
    }

    public T at(int index) {
        return items.get(index);
    }

    public int length() {
        return items.size();
    }
}
