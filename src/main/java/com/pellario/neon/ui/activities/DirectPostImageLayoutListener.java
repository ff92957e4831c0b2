/*
 * Layout-change listener that hides the observed view while the device is in landscape and the
 * emoticon input panel's lower panel shows the keyboard or the emoticons, and shows it in every
 * other case. The check is repeated on each layout pass of that view, so rotating or switching the
 * lower panel updates visibility on the next layout.
 */
package com.pellario.neon.ui.activities;

import android.content.res.Configuration;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.EmoticonInputPanel;
import com.pellario.neon.ui.LowerPanel;

final class DirectPostImageLayoutListener implements View.OnLayoutChangeListener {

    final DirectlyPostImageActivity activity;
    final EmoticonInputPanel panel;

    DirectPostImageLayoutListener(DirectlyPostImageActivity activity, EmoticonInputPanel panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onLayoutChange(
            View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A null view or panel is only logged, and the visibility is left as it was.
        if (view == null) {
            Logger.error("PostImage: v is null in onLayoutChange");
        } else if (panel == null) {
            Logger.error("PostImage: emoticonInputPanel is null in onLayoutChange");
        } else {
            if (activity.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
                    && (panel.getLowerPanelMode() == LowerPanel.Keyboard
                    || panel.getLowerPanelMode() == LowerPanel.Emoticon)) {
                // INVISIBLE keeps the view's space in the layout, unlike GONE.
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
