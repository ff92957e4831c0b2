package com.pellario.neon.store;

import com.pellario.neon.util.ObservableValue;

import org.json.JSONArray;

/**
 * The partner apps a chat can attach, as the store lists them ({"id", "name", ...} each). The
 * list comes from the store server, which cannot be reached here, so it stays empty and not loaded.
 */
public final class AttachmentsSource {
    private final ObservableValue<JSONArray> attachments = new ObservableValue<JSONArray>(new JSONArray());
    public boolean ready;
    public boolean loaded;

    public ObservableValue<JSONArray> getAttachments() {
        return attachments;
    }
}
