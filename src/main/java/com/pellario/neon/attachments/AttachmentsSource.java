package com.pellario.neon.attachments;

import com.pellario.neon.util.ObservableValue;

import org.json.JSONArray;

/**
 * A paged list of attachments fetched batch by batch: the items so far, the offset of the next
 * batch, whether the last batch has come, and whether it is dirty and must start over.
 */
public final class AttachmentsSource {
    public final ObservableValue<JSONArray> results = new ObservableValue<JSONArray>(new JSONArray());
    public int offset;
    public boolean finished;
    public boolean dirty;
}
