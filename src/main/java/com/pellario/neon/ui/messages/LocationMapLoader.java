package com.pellario.neon.ui.messages;

import android.content.res.Resources;
import android.location.Location;
import android.widget.ImageView;

import com.pellario.neon.R;

import java.util.Locale;

/**
 * Shows a location in an image view. No map service is reachable from the app, so the view shows
 * the location icon, and the coordinates are its content description.
 */
public final class LocationMapLoader {

    private LocationMapLoader() {
    }

    public static void showLocation(Location location, ImageView view, Resources resources) {
        view.setImageDrawable(resources.getDrawable(R.drawable.ic_message_bubble_realtime_location, null));
        view.setContentDescription(String.format(Locale.US, "%.5f, %.5f",
                location.getLatitude(), location.getLongitude()));
    }
}
