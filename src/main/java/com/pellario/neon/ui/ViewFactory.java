package com.pellario.neon.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a view for a list adapter (a grid cell, or the view shown while a list is empty). The
 * caller adds the view to its parent.
 */
public interface ViewFactory {

    View createView(ViewGroup parent);
}
