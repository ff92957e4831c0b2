package com.pellario.neon.ui;

import android.support.v7.app.ActionBar;
import android.view.View;

import com.google.common.base.Optional;

/**
 * A conversation header shown as the action bar's custom view. Subclasses install their layout
 * into the action bar and keep it current in refresh.
 */
public abstract class ActionBarHeader {

    /** The action bar that shows the header; absent until a subclass sets it. */
    public Optional<ActionBar> actionBarRef = Optional.absent();

    /** A view of the header's layout, or null while there is none. */
    public final View findView(int id) {
        if (!actionBarRef.isPresent() || actionBarRef.get().getCustomView() == null) {
            return null;
        }
        return actionBarRef.get().getCustomView().findViewById(id);
    }

    /** Shows the header's data again. */
    public abstract void refresh();
}
