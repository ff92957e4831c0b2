package com.pellario.neon.app;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * One protocol message: a name and its data. On the wire it is the envelope
 * {"name":{data}}. A reassembled stream arrives as its stream id and bytes, with no data.
 */
public final class EventMessage {

    public final String type;
    public final JSONObject data;
    public final byte[] stream;

    public EventMessage(final String type, final JSONObject data) {
        this.type = type;
        this.data = data;
        this.stream = null;
    }

    public EventMessage(final String streamId, final byte[] stream) {
        this.type = streamId;
        this.data = null;
        this.stream = stream;
    }

    /**
     * Unpacks the envelope: its first key is the name and that key's object is the data.
     */
    public EventMessage(final JSONObject envelope) throws JSONException {
        final Iterator<String> keys = envelope.keys();
        if (!keys.hasNext()) {
            throw new JSONException("Empty message envelope");
        }
        this.type = keys.next();
        this.data = envelope.getJSONObject(this.type);
        this.stream = null;
    }

    /**
     * The whole envelope, {"name":{data}}.
     */
    public JSONObject getJson() {
        final JSONObject envelope = new JSONObject();
        try {
            envelope.put(type, data == null ? new JSONObject() : data);
        } catch (final JSONException e) {
            throw new ServiceException(e);
        }
        return envelope;
    }

    @Override
    public String toString() {
        return getJson().toString();
    }
}
