package com.pellario.neon.util;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements android.view.View.OnTouchListener {
    final WebViewPool pool;

    WebViewTouchListener(WebViewPool pool1) {
        pool = pool1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // remember that the user touched the ad, so a following navigation counts as a click
        if(motionevent.getAction() == 1)
            ((AdWebView)view).userTouched = true;
        // Action 1 is ACTION_UP. Returning false lets the WebView still handle the touch itself.
        return false;
    }
}
