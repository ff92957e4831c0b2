package com.pellario.neon.location;

import android.os.Build;

import com.pellario.neon.Logger;
import com.pellario.neon.model.BbmdsModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Tells the core where the user is and what device runs the app: the location that goes with the
 * shown timezone, and the device properties global.
 */
public final class RequestCoordinator {
    private final BbmdsModel model;

    public RequestCoordinator(BbmdsModel model) {
        this.model = model;
    }

    /** The country of the device's locale, by its name; "" when the locale has none. */
    public String currentLocation() {
        return Locale.getDefault().getDisplayCountry();
    }

    /** Sends the maker, the model and the Android version as the "deviceProperties" global. */
    public void refreshDeviceProperties() {
        try {
            final JSONObject properties = new JSONObject();
            properties.put("manufacturer", Build.MANUFACTURER);
            properties.put("model", Build.MODEL);
            properties.put("osVersion", Build.VERSION.RELEASE);
            model.sendGlobalJson("deviceProperties", properties);
        } catch (JSONException e) {
            Logger.warn("RequestCoordinator: device properties not sent " + e.getMessage());
        }
    }
}
