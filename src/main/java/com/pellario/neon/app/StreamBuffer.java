package com.pellario.neon.app;

import java.util.ArrayList;
import java.util.List;

/**
 * The chunks of the stream being assembled for one message type. A stream chunk is the message
 * {"stream":{"id":"...","value":"<Base64>","last":true|false}}.
 */
final class StreamBuffer {

    private static final byte[] STREAM_KEY = {'"', 's', 't', 'r', 'e', 'a', 'm', '"'};

    /** The chunk holders; they are kept and reused across streams. */
    final List<StreamChunk> chunks = new ArrayList<StreamChunk>();
    /** How many chunks of the current stream have arrived. */
    int count;
    /** Set when the newest chunk was the last one. */
    boolean complete;

    void reset() {
        for (int i = 0; i < count; ++i) {
            chunks.get(i).reset();
        }
        count = 0;
        complete = false;
    }

    /**
     * True when the envelope's name is "stream".
     */
    static boolean isStreamMessage(final byte[] payload) {
        int i = skipWhitespace(payload, 0);
        if (i >= payload.length || payload[i] != '{') {
            return false;
        }
        i = skipWhitespace(payload, i + 1);
        if (payload.length - i < STREAM_KEY.length) {
            return false;
        }
        for (int k = 0; k < STREAM_KEY.length; ++k) {
            if (payload[i + k] != STREAM_KEY[k]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The index just after the next quote at or after from, or the length when there is none.
     */
    static int indexAfterQuote(final byte[] data, final int from) {
        int i = from;
        while (i < data.length && data[i] != '"') {
            ++i;
        }
        return Math.min(i + 1, data.length);
    }

    static int skipWhitespace(final byte[] data, final int from) {
        int i = from;
        while (i < data.length && Character.isWhitespace(data[i])) {
            ++i;
        }
        return i;
    }
}
