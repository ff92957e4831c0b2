/*
 * Shares a device location in a private conversation. doInBackground reverse-geocodes the first
 * Location off the main thread and keeps it in the location field. onPostExecute builds a uiId
 * from the conversation URI and the coordinates, registers the activity's event listener, and
 * submits a "location" batch request. The request's JSON carries the coordinates and, if an
 * address was found, its parts. location is set in geocode and read in onPostExecute, so the task
 * must be executed with at least one Location.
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

final class LocationGeocodeTask extends AsyncTask
{
    
    private Location location;
    final PrivateConversationActivity activity;
    private final Context context;
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.geocode((Location[])array);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final Address address = (Address)o;
        // Example: conversation URI "c1" at latitude 51.5, longitude -0.12 with accuracy 10.0
        // gives "c1#51.5:-0.12:10.0". ListAddHandler compares incoming uiIds against this value.
        this.activity.locationUiId = this.activity.conversationUri + "#" + this.location.getLatitude() + ":" + this.location.getLongitude() + ":" + this.location.getAccuracy();
        this.activity.model.protocol.addListener(this.activity.eventListener);
        final JSONObject jsonObject = new JSONObject();
        final List<JSONObject> list = new LinkedList<JSONObject>();
        try {
            this.activity.model.protocol.addListener(this.activity.eventListener);
            // All numbers are sent as strings, and accuracy is cut to an int, so 12.8 becomes
            // "12".
            jsonObject.put("altitude", String.valueOf(this.location.getAltitude())).put("horizontalAccuracy", String.valueOf((int)this.location.getAccuracy())).put("latitude", String.valueOf(this.location.getLatitude())).put("longitude", String.valueOf(this.location.getLongitude())).put("uiId", this.activity.locationUiId);
            if (address != null) {
                // The name joins the first address line, the locality and the country with commas.
                // An empty string stands in for a missing address line or locality.
                jsonObject.put("name", String.format("%s, %s, %s", (address.getMaxAddressLineIndex() >= 0) ? address.getAddressLine(0) : "", (address.getLocality() != null) ? address.getLocality() : "", address.getCountryName())).put("street", (address.getMaxAddressLineIndex() >= 0) ? address.getAddressLine(0) : "").put("city", address.getLocality()).put("country", address.getCountryName()).put("postalCode", address.getPostalCode());
            }
            list.add(jsonObject);
            ((EntityStore)this.activity.model).submit(CallStateHolder.channelBatchRequest(list, "location"));
        }
        catch (JSONException ex) {
            Logger.logException(ex);
        }
    }
    
    public LocationGeocodeTask(final PrivateConversationActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }
    
    // Looks up the address of the first location; null when none is found or the lookup fails.
    private Address geocode(final Location... locations) {
        Address address = null;
        final Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
        this.location = locations[0];
        final List<Address> fromLocation;
        try {
            // Only one result is asked for. An IOException is logged and gives a null address, and
            // an IllegalArgumentException from out-of-range coordinates gives null without
            // logging.
            fromLocation = geocoder.getFromLocation(this.location.getLatitude(), this.location.getLongitude(), 1);
        }
        catch (final IOException ex) {
            Logger.logException((Throwable)ex);
            return address;
        }
        catch (final IllegalArgumentException ex2) {
            return address;
        }
        if (fromLocation != null && fromLocation.size() > 0) {
            address = fromLocation.get(0);
        }
        return address;
    }
}
