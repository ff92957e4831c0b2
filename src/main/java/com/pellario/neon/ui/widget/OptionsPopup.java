package com.pellario.neon.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The options popup of a group chat: it opens over the window the anchor is in, and closes on a
 * touch outside it.
 */
public class OptionsPopup extends PopupWindow {

    public OptionsPopup(Context context) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /** Shows the popup at the top end of the anchor's window. */
    public void showAt(View anchor) {
        showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }
}
