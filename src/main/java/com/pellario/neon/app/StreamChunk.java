package com.pellario.neon.app;

/**
 * One received stream chunk: its raw bytes and where its id and Base64 value lie in them.
 */
final class StreamChunk {

    byte[] data;
    int idStart;
    int idEnd;
    int valueStart;
    int valueEnd;
    boolean last;

    void reset() {
        data = null;
        idStart = 0;
        idEnd = 0;
        valueStart = 0;
        valueEnd = 0;
        last = false;
    }
}
