package com.pellario.neon.util;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements android.view.View.OnTouchListener {
    final WebViewPool pool;

    WebViewTouchListener(WebViewPool pool) {
        this.pool = pool;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // remember that the user touched the ad, so a following navigation counts as a click
        if(event.getAction() == MotionEvent.ACTION_UP)
            ((AdWebView)view).userTouched = true;
        // Returning false lets the WebView still handle the touch itself.
        return false;
    }
}
