/*
 * Receives the old and the new contents whenever a list's items change.
 */
package com.pellario.neon.chatformat;

import java.util.Collection;

public interface ListChangeListener<T> {
    void onItemsChanged(Collection<T> oldItems, Collection<T> newItems);
}
