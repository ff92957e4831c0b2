/*
 * Callback that relays a change notice from a LazyList's computed task to the LazyList itself.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.observable.Callback;

final class OwnerChangeListener implements Callback {
    final LazyList owner;

    OwnerChangeListener(final LazyList owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        owner.notifyChanged();
    }
}
