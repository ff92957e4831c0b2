package com.pellario.neon.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A map whose reads a running task follows: after a change is notified, the tasks that read it
 * run again.
 */
public class StoreMap<K, V> {
    public final Map<K, V> map = new HashMap<>();
    public final ChangeNotifier changeNotifier = new ChangeNotifier();

    /** Counts the changes; each notified change is a new value for the observers. */
    public static final class ChangeNotifier extends ObservableValue<Integer> {
        ChangeNotifier() {
            super(0);
        }

        public void notifyChanged() {
            set(peek() + 1);
        }
    }

    /** The map to change; notify the change afterwards. */
    public Map<K, V> editableMap() {
        return map;
    }

    public boolean containsKey(K key) {
        changeNotifier.get();
        return map.containsKey(key);
    }

    public V get(K key) {
        changeNotifier.get();
        return map.get(key);
    }
}
