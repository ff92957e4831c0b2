/*
 * Callback that makes an ObservableList re-read its source and compare contents whenever the
 * source reports a change.
 */
package com.pellario.neon.chatformat;

import com.pellario.neon.observable.Callback;

final class SourceChangeListener implements Callback {
    final ObservableList owner;

    SourceChangeListener(final ObservableList owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        this.owner.refresh();
    }
}
