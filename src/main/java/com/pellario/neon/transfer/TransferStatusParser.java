package com.pellario.neon.transfer;

import com.pellario.neon.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the transfer status out of a large message context's JSON payload, {"status": name}.
 * A payload that is not JSON leaves the status Unspecified.
 */
public final class TransferStatusParser {
    public TransferStatus status = TransferStatus.Unspecified;

    public void parse(String payload) {
        try {
            status = TransferStatus.parse(new JSONObject(payload).optString("status", null));
        } catch (JSONException e) {
            Logger.warn("TransferStatusParser: bad payload " + e.getMessage());
            status = TransferStatus.Unspecified;
        }
    }
}
