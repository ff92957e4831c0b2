package com.pellario.neon.bali.ui.listener;

import android.widget.AbsListView;

/**
 * A list's scroll listener that a screen hands to the adapters of the list it sets it on, so that
 * they and the list share one listener.
 */
public abstract class ScrollListener implements AbsListView.OnScrollListener {
}
