package com.pellario.neon.ui.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pellario.neon.R;

/**
 * A full-screen popup that closes on a single tap anywhere on its content.
 */
public class TechTipPopup extends PopupWindow {

    /**
     * Initialize this popup with an inflated view.
     */
    public final void attachContent(View view) {
        // Detect tap that will close popup.
        GestureDetector detector = new GestureDetector(view.getContext(), new PopupGestureListener(this));
        // The touch listener goes on the content view, so taps anywhere on the full-screen content
        // reach the detector.
        view.setOnTouchListener(new PopupTouchListener(this, detector));

        // Set up popup attributes
        new BitmapDrawable((Resources) null, (Bitmap) null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key input, including back to dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.TechTipAnimation);
    }

    /**
     * Show this TechTip if the given view's window is not gone.
     *
     * @param   windowToken view whose window the popup window is shown on.
     * @return  true if the tech tip was shown.
     */
    public final boolean showIfVisible(View windowToken) {
        // A null view, or one whose window is GONE, returns false without showing; INVISIBLE
        // windows still show it.
        if (windowToken != null && windowToken.getWindowVisibility() != View.GONE) {
            showAtLocation(windowToken, Gravity.NO_GRAVITY, 0, 0);
            return true;
        }
        return false;
    }
}
