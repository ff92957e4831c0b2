/*
 * Builds JSON request objects through chained setters, each of which puts one field and returns
 * the same object. Put failures are logged and swallowed, so a chain never throws a JSONException.
 * buildContactPayloads turns lists of pins and user URIs into one payload per entry.
 */
package com.pellario.neon.chatformat;

import android.text.TextUtils;

import com.pellario.neon.Logger;
import com.pellario.neon.iceberg.LocalContact;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequestBuilder extends JSONObject {
    public static JsonRequestBuilder create() {
        return new JsonRequestBuilder();
    }

    public final JsonRequestBuilder setRegId(final long regId) {
        try {
            this.put("regId", regId);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return this;
    }

    /**
     * A null or empty pin adds no field, and the builder is still returned so the chain continues.
     */
    public final JsonRequestBuilder setPin(final String pin) {
        if (!TextUtils.isEmpty(pin)) {
            try {
                this.put("pin", pin);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        return this;
    }

    /**
     * As with setPin, a null or empty URI leaves the object unchanged.
     */
    public final JsonRequestBuilder setUserUri(final String userUri) {
        if (!TextUtils.isEmpty(userUri)) {
            try {
                this.put("userUri", userUri);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        return this;
    }

    public final JsonRequestBuilder setApplyProtected(final boolean b) {
        try {
            this.put("applyProtected", b);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return this;
    }

    /**
     * Unlike setPin and setUserUri, the name is put with no emptiness check.
     */
    public final JsonRequestBuilder setDisplayName(final String name) {
        try {
            this.put("displayName", name);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return this;
    }

    /**
     * Returns the pin payloads first, in input order, followed by the user-URI payloads. A null or
     * empty list contributes nothing, so two null lists give an empty list. For example, pins [a,
     * b] and URIs [u] give three payloads.
     */
    public static List<JSONObject> buildContactPayloads(final List<String> pins, final List<String> userUris) {
        final List<JSONObject> payloads = new ArrayList<JSONObject>();
        if (pins != null && !pins.isEmpty()) {
            for (final String pin : pins) {
                final JsonRequestBuilder payload = JsonRequestBuilder.create().setPin(pin);
                final LocalContact contact = ContactNames.getContact(pin);
                // A regId is added only when a local contact exists for the pin and its regId is
                // nonzero. Otherwise the payload carries just the pin.
                if (contact != null && contact.regId != 0L) {
                    payload.setRegId(contact.regId);
                }
                payloads.add(payload);
            }
        }
        if (userUris != null && !userUris.isEmpty()) {
            for (final String userUri : userUris) {
                // Each URI payload carries only userUri, and carries no field at all if the URI is
                // empty.
                payloads.add(create().setUserUri(userUri));
            }
        }
        return payloads;
    }
}
