package com.pellario.neon.util;

/**
 * Told the category that the user picked. Implementers override one of the two names; each
 * default hands on to the other.
 */
public interface ResultCallback {
    default void onResult(String name, long id) {
        onCategorySelected(name, id);
    }

    default void onCategorySelected(String name, long id) {
        onResult(name, id);
    }
}
