package com.pellario.neon.bali.ui.helpers;

import android.content.Context;
import android.view.View;

import com.pellario.neon.R;

/** Small view animations of the feeds: expanding a picture, marking a selected one. */
public final class ViewAnimationHelper {
    private static final long DURATION_MS = 200;
    private static final float SELECTED_ALPHA = 0.5f;

    private ViewAnimationHelper() {
    }

    /** The photo's left margin, which mirrors its right one. */
    public static int getMarginOffset(Context context) {
        return (int) context.getResources().getDimension(R.dimen.updates_fragment_photo_margin_right);
    }

    /** Shows the view, fading it in when animate is set; the list lays itself out again. */
    public static void expand(View view, View list, boolean animate) {
        view.setVisibility(View.VISIBLE);
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(DURATION_MS);
        }
        list.requestLayout();
    }

    /** Hides the view; the list lays itself out again. */
    public static void collapse(View view, View list, boolean animate) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.GONE);
        list.requestLayout();
    }

    public static void showSelection(View view, Context context, boolean animate) {
        view.setSelected(true);
        setAlpha(view, SELECTED_ALPHA, animate);
    }

    public static void hideSelection(View view, Context context, boolean animate) {
        view.setSelected(false);
        setAlpha(view, 1f, animate);
    }

    private static void setAlpha(View view, float alpha, boolean animate) {
        if (animate) {
            view.animate().alpha(alpha).setDuration(DURATION_MS);
        } else {
            view.setAlpha(alpha);
        }
    }
}
