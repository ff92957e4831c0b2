package com.pellario.neon.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Detects single tap up and dismisses popup when that happens **/
final class PopupGestureListener implements GestureDetector.OnGestureListener {

    /**
     * Closes the popup on a clean single tap; every other gesture leaves it open.
     */
    final TechTipPopup popup;

    PopupGestureListener(TechTipPopup popup){
        this.popup = popup;
    }

    // On ACTION_UP with no other triggers it will call this.
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        popup.dismiss();
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true here is required, or the detector drops the gesture and onSingleTapUp
        // never fires.
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls and flings are not consumed, so only a tap closes the popup.
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
