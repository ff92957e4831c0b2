/*
 * Passes every touch on a tip's content view to a GestureDetector. Combined with
 * PopupGestureListener, this closes the popup on a single tap. The detector's return value becomes
 * the listener's result.
 */
package com.pellario.neon.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Gives all touch events to our detector **/
final class PopupTouchListener implements View.OnTouchListener {

    final TechTipPopup popup;
    final GestureDetector detector;

    PopupTouchListener(TechTipPopup popup, GestureDetector detector){
        this.popup = popup;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

}
