/*
 * Callback that forwards a change notice from the flattened task to its FlatList by calling
 * notifyChanged.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.observable.Callback;

final class FlatListChangeListener implements Callback {
    final FlatList owner;

    FlatListChangeListener(final FlatList owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        this.owner.notifyChanged();
    }
}
