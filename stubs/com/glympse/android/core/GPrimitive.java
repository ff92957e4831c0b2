// Stand-in for the Glympse live-location SDK (com.glympse.android), which no registry serves. A plain
// service on this device: shares are created, timed and announced to listeners; nothing is sent
// over the network.
package com.glympse.android.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A value tree: an object of named values, an array of values, or a string. */
public final class GPrimitive {
    public static final int TYPE_ARRAY = 1;
    public static final int TYPE_OBJECT = 2;
    public static final int TYPE_STRING = 3;

    private final int type;
    private final Map<String, GPrimitive> members = new LinkedHashMap<>();
    private final List<GPrimitive> elements = new ArrayList<>();
    private final String value;

    GPrimitive(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int type() {
        return type;
    }

    public GPrimitive get(String key) {
        return members.get(key);
    }

    public void put(String key, GPrimitive member) {
        members.put(key, member);
    }

    public void append(GPrimitive element) {
        elements.add(element);
    }

    public int size() {
        return type == TYPE_ARRAY ? elements.size() : members.size();
    }

    public GPrimitive get(int index) {
        return elements.get(index);
    }

    public void remove(int index) {
        elements.remove(index);
    }

    public String getString() {
        return value;
    }
}
