/*
 * Mirrors one file transfer record, keyed by id. read copies the path, MIME type, file name and
 * sender URI, each an empty string when the JSON lacks it, because optString returns one.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "fileTransfer" list, keyed by id. */
public final class FileTransfer extends JsonEntity {

    public String id = "";
    public String path = "";
    public String mimeType = "";
    public String fileName = "";
    public String senderUri = "";

    public FileTransfer() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        path = json.optString("path");
        mimeType = json.optString("mimeType");
        fileName = json.optString("fileName");
        senderUri = json.optString("senderUri");
    }
}
