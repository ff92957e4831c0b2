/*
 * Turns a device location into a location message for the open conversation. doInBackground()
 * reverse-geocodes the first Location on a worker thread and keeps it in lastLocation.
 * onPostExecute() then runs on the UI thread, builds a JSON object from lastLocation plus any
 * address found, and submits it to the data model as a one-item batch of type "location". Because
 * lastLocation is shared between the two steps, onPostExecute() relies on geocode() having run
 * first.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class LocationShareTask extends AsyncTask {
  private Location lastLocation;
  final ConversationActivity activity;
  private final Context context;

  public LocationShareTask(ConversationActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return geocode((Location[]) params);
  }

  @Override
  protected final void onPostExecute(Object result) {
    Address address = (Address) result;
    // The UI id joins conversation URI, latitude, longitude and accuracy, e.g.
    // "uri#43.6:-79.4:12.0", and is stored on the activity as well as in the JSON.
    activity.uiId = activity.conversationUri + "#" + lastLocation.getLatitude() + ":" + lastLocation.getLongitude() + ":" + lastLocation.getAccuracy();
    activity.dataModel.engine.scheduler.cancel(activity.trackingKey);
    JSONObject location = new JSONObject();
    List<JSONObject> locations = new LinkedList<>();
    try {
      activity.dataModel.engine.scheduler.cancel(activity.trackingKey);
      // Every number is stored as a string; accuracy is cast to int first, so 12.7 becomes "12".
      location.put("altitude", String.valueOf(lastLocation.getAltitude()))
          .put("horizontalAccuracy", String.valueOf((int) lastLocation.getAccuracy()))
          .put("latitude", String.valueOf(lastLocation.getLatitude()))
          .put("longitude", String.valueOf(lastLocation.getLongitude()))
          .put("uiId", activity.uiId);
      if (address != null) {
        // With no address line the name starts with an empty part, e.g. ", City, Country"; with no
        // locality the middle part is empty.
        location.put("name", String.format("%s, %s, %s",
            address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "",
            address.getLocality() != null ? address.getLocality() : "",
            address.getCountryName()))
            .put("street", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "")
            .put("city", address.getLocality())
            .put("country", address.getCountryName())
            .put("postalCode", address.getPostalCode());
      }
      locations.add(location);
      ((EntityStore) activity.dataModel).submit(CallStateHolder.channelBatchRequest(locations, "location"));
    } catch (JSONException e) {
      Logger.error(e);
    }
  }

  private Address geocode(Location... locations) {
    Address address = null;
    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
    lastLocation = locations[0];
    List<Address> addresses;
    try {
      // Asks for at most one result.
      addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
    } catch (IOException e) {
      Logger.error(e);
      // An IOException from the geocoding service is logged and gives a null address; an
      // IllegalArgumentException (latitude or longitude out of range) returns null without
      // logging.
      return address;
    } catch (IllegalArgumentException e) {
      return address;
    }
    // A null or empty result list also leaves the address null, so the message carries only
    // coordinates and the uiId.
    if (addresses != null && addresses.size() > 0) {
      address = addresses.get(0);
    }
    return address;
  }
}
