/*
 * A focusable popup whose content is a vertical list with one text row per audio route that the
 * AudioRouter reports as available when the menu is built. A tap on a row makes that route active
 * and then closes the popup.
 */
package com.pellario.neon.ui.voice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rim.bbm.AudioRoute;
import com.rim.bbm.AudioRouter;

/**
 * A popup that lists the audio routes available for the call, one row each; a tap makes that
 * route the active one and closes the popup.
 */
public final class AudioRouteMenu extends PopupWindow {

    public AudioRouteMenu(final Activity activity) {
        // The fourth argument makes the popup focusable, so it takes key focus while shown; the
        // LinearLayout made here becomes its content view and is read back just below.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final LinearLayout list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        final AudioRouter router = AudioRouter.getInstance(activity);
        // 16 dp of row padding turned into pixels; at density 2.0 that is 32 px.
        final int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        // The rows are built once, so a route that becomes available later is listed only in a
        // newly made menu.
        for (final AudioRoute route : router.getAvailableRoutes()) {
            final TextView row = new TextView(activity);
            row.setText(route.name());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route is set before the popup is dismissed.
                    router.setActiveRoute(route);
                    dismiss();
                }
            });
            list.addView(row);
        }
    }
}
