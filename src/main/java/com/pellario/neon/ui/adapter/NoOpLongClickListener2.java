/*
 * Long-click handler that always returns false, so Android treats the long press as not consumed.
 */
package com.pellario.neon.ui.adapter;

import android.view.View;

final class NoOpLongClickListener2 implements View.OnLongClickListener {
    final FeedAdapter adapter;
    NoOpLongClickListener2(FeedAdapter adapter) { this.adapter = adapter; }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
