package com.pellario.neon.model.store;

/** Picks the records of a collection that a filtered query returns. */
public interface QueryFilter<T> {

    boolean matches(T item);
}
