/*
 * Long-running loop that turns raw core payloads from the shared inboundMessages queue into
 * EventMessages. Each payload is either a stream chunk, collected per message type in
 * service.streams until a chunk flagged last arrives, or a packed JSON object that is unpacked and
 * parsed. Each event produced is posted as a MessageDispatch, so listeners run on the scheduler
 * rather than on this thread.
 */
package com.pellario.neon.app;

import android.util.Base64;

import com.pellario.neon.util.MessageUnpacker;

import org.json.JSONException;
import org.json.JSONObject;

import com.pellario.neon.Logger;

final class MessageDecoder implements Runnable {
    final ServiceLayer service;

    private MessageDecoder(final ServiceLayer serviceLayer) {
        this.service = serviceLayer;
    }

    MessageDecoder(final ServiceLayer serviceLayer, final byte unused) {
        this(serviceLayer);
    }

    @Override
    public void run() {
        EventMessage event;
        final MessageUnpacker unpacker = new MessageUnpacker();
        // stopRequested is checked only between messages, so a thread waiting in take() leaves
        // through interruption.
        while (!service.stopRequested) {
            try {
                // Reset for each message so a dropped or still-incomplete stream chunk does not
                // re-post the previous event.
                event = null;
                final ServiceMessage packedMessage = service.inboundMessages.take();
                if (StreamBuffer.isStreamMessage(packedMessage.payload)) {
                    // check for streamStart
                    final StreamBuffer s = service.streams.get(packedMessage.type);

                    // With no StreamBuffer registered for this message type, the chunk is silently
                    // dropped.
                    if (s != null) {
                        
                        byte[] json = packedMessage.payload;
                        // count is the 1-based position of this chunk; the holder list only grows,
                        // so an existing holder at count-1 is reused and overwritten in place.
                        s.count++;
                        
                        // create a holding structure as needed.
                        while (s.chunks.size() < s.count) {
                            s.chunks.add(new StreamChunk());
                        }
                        
                        // pull the buffer to start filling
                        StreamChunk buf = s.chunks.get(s.count - 1);
                        buf.data = json;
                        int i = 0;
                        // Scans for quoted keys, using the first character after the opening quote
                        // to pick the field, and records offsets into json instead of copying
                        // strings.
                        while (i < json.length) {
                            if (json[i] == '"') {
                                i++;
                                if (i < json.length) {
                                    switch (json[i]) {
                                        case 'i': // id
                                            // i sits on the key's first letter, so adding 3 steps
                                            // past i, d and the closing quote before looking for
                                            // the value's opening quote.
                                            i += 3;
                                            buf.idStart = StreamBuffer.indexAfterQuote(json, i);
                                            i = StreamBuffer.indexAfterQuote(json, buf.idStart);
                                            buf.idEnd = i - 1; // point to
                                            // trailing quote
                                            break;
                                        case 'v': // value
                                            // Adding 6 steps past the five letters of value and
                                            // its closing quote; the recorded range excludes both
                                            // quotes and is later Base64-decoded.
                                            i += 6;
                                            buf.valueStart = StreamBuffer.indexAfterQuote(json, i);
                                            i = StreamBuffer.indexAfterQuote(json, buf.valueStart);
                                            buf.valueEnd = i - 1; // point to
                                            // trailing quote
                                            break;
                                        case 'l': // last
                                            // Adding 5 passes last and its quote; whitespace and
                                            // the colon are then skipped so t sets last and skips
                                            // the four bytes of true, while f clears it and skips
                                            // the five of false.
                                            i += 5;
                                            i = StreamBuffer.skipWhitespace(json, i);
                                            while (json[i] == ':' && i < json.length) {
                                                ++i;
                                            }
                                            i = StreamBuffer.skipWhitespace(json, i);
                                            if (json[i] == 't') {
                                                buf.last = true;
                                                i += 4;
                                            } else if (json[i] == 'f') {
                                                buf.last = false;
                                                i += 5;
                                            }
                                            break;
                                        case 's':
                                            i += 8;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else {
                                ++i;
                            }
                        }
                        // Completion follows the flag of the newest chunk only, so a stream closes
                        // on the first chunk marked last.
                        s.complete = buf.last;
                        if (s.count > 1) {
                            // If the new chunk's id differs from the first one's,
                            // restart the stream with the new chunk.
                            final StreamChunk h = s.chunks.get(0);
                            boolean samebeginnings = false;
                            int len = buf.idEnd - buf.idStart;
                            if ((h.idEnd - h.idStart) == len) {
                                samebeginnings = true;
                                for (i = 0; i < len; ++i) {
                                    if (buf.data[buf.idStart + i] != h.data[h.idStart + i]) {
                                        samebeginnings = false;
                                        break;
                                    }
                                }
                            }
                            // The new chunk moves to slot 0 and the old head to the new chunk's
                            // slot, then every slot from 1 on is reset, discarding the abandoned
                            // stream and restarting count at 1.
                            if (!samebeginnings) {
                                // swap buffers
                                s.chunks.set(0, buf);
                                s.chunks.set(s.count - 1, h);
                                for (int k = 1; k < s.count; ++k) {
                                    s.chunks.get(k).reset();
                                }
                                s.count = 1;
                            }
                        }
                        if (s.complete) {
                            // Each chunk's value range is decoded separately and concatenated in
                            // chunk order, e.g. parts of 3 and 5 bytes give an 8-byte array with
                            // the second copied at offset 3; a single chunk is used without
                            // copying.
                            byte[][] data = new byte[s.count][];
                            int len = 0;
                            for (i = 0; i < s.count; ++i) {
                                StreamChunk df = s.chunks.get(i);
                                data[i] = Base64.decode(df.data, df.valueStart, df.valueEnd - df.valueStart, Base64.DEFAULT);
                                len += data[i].length;
                            }
                            byte[] joined;
                            if (data.length == 1) {
                                joined = data[0];
                            } else {
                                joined = new byte[len];
                                len = 0;
                                for (byte[] element : data) {
                                    System.arraycopy(element, 0, joined, len, element.length);
                                    len += element.length;
                                }
                            }
                            StreamChunk f;
                            if (s.count == 0) {
                                f = null;
                            } else {
                                f = s.chunks.get(0);
                            }
                            String sid;
                            if (f == null) {
                                sid = "";
                            } else {
                                sid = new String(f.data, f.idStart, f.idEnd - f.idStart);
                            }
                            // The buffer is reset before the event is built so the next chunk of
                            // this type starts a new stream; joined and sid no longer refer to
                            // chunk data.
                            s.reset();
                            Logger.protocol(true, "Stream Assembled");
                            event = new EventMessage(sid, joined);
                        }
                    }
                } else {
                    // JSON Message
                    // Unpack the JSONObject string.
                    final String json = unpacker.unpack(packedMessage.payload);

                    try {
                        // A payload that does not parse as a JSONObject is logged and dropped, and
                        // the loop moves on to the next message.
                        final JSONObject jsonObject = new JSONObject(json);
                        Logger.protocol(true, Logger.toLogString(jsonObject));
                        event = new EventMessage(jsonObject);
                    } catch (final JSONException e) {
                        Logger.error("Invalid JSON message returned from bbmcore: %1$s", json);
                    }
                }

                if (event != null) {
                    // The original ServiceMessage travels with the event so the scheduler-side
                    // task can pick the broker by its type.
                    service.scheduler.post(new MessageDispatch(this, packedMessage, event));
                }
            } catch (final InterruptedException e) {
                Logger.info("JSON Decoder interrupted");
                break;
            }
        }
    }
}
