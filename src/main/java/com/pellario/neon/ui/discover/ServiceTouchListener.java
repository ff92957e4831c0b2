/*
 * Forwards every touch on a service tile to its GestureDetector, which calls ServiceTapListener on
 * confirmed single taps. It always returns true, so the tile consumes the whole touch stream.
 */
package com.pellario.neon.ui.discover;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ServiceTouchListener implements View.OnTouchListener {

    final ServiceItemView itemView;

    final GestureDetector detector;

    ServiceTouchListener( final ServiceItemView serviceView, final GestureDetector gestureDetector ) {
        itemView = serviceView;
        detector = gestureDetector;
    }

    @Override
    public boolean onTouch( final View view, final MotionEvent event ) {
        detector.onTouchEvent( event );
        return true;
    }
}
