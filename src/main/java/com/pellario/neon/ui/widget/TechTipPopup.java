package com.pellario.neon.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * A full-screen popup that closes on a single tap anywhere on its content.
 */
public class TechTipPopup extends PopupWindow {

    public TechTipPopup() {
    }

    /**
     * A tip of an image, a title and a text, in the middle of the screen.
     */
    public TechTipPopup(Context context, int titleId, int bodyId, int imageId) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(context.getResources().getColor(R.color.tech_tip_background));
        ImageView image = new ImageView(context);
        image.setImageResource(imageId);
        content.addView(image);
        TextView title = new TextView(context);
        title.setText(titleId);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        TextView body = new TextView(context);
        body.setText(bodyId);
        body.setGravity(Gravity.CENTER);
        content.addView(body);
        attachContent(content);
    }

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

    /**
     * Shows the tip over the window of the given view, unless that window is gone.
     */
    public final void show(View anchor) {
        showIfVisible(anchor);
    }
}
