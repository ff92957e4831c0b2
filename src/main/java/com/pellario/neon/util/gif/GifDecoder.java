/*
 * Parsing and drawing are split. decode walks the whole file once, recording each image's
 * position, palette, control values and the offset of its compressed data without decompressing
 * it. It also allocates one ARGB canvas the size of the logical screen. advance only moves
 * currentIndex. nextFrame then decompresses and composites every frame from the last drawn one up
 * to the current one into that shared canvas and copies it out as a new Bitmap. drawnIndex and
 * saved carry canvas state between calls, so stepping backwards redraws from a blank canvas.
 */
package com.pellario.neon.util.gif;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes animated GIF data (GIF87a and GIF89a) into frames: decode reads the file's structure,
 * then advance and nextFrame step through the frames, each drawn over the ones before it as the
 * frames' disposal methods say.
 */
public class GifDecoder {
    /**
     * Values returned by decode.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /**
     * LZW codes are at most 12 bits wide, so the code table holds at most 4096 entries.
     */
    private static final int MAX_CODES = 4096;

    /** One image of the file: where its LZW data starts and how it is drawn. */
    static final class Frame {
        int x, y, width, height;
        boolean interlaced;
        boolean transparent;
        int transparentIndex;
        int disposal;
        /**
         * In milliseconds, already converted from the file's hundredths of a second.
         */
        int delay;
        int[] colors;
        /**
         * Position in data of the first sub-block length byte of the frame's compressed pixels.
         */
        int dataOffset;
        int codeSize;
    }

    private byte[] data;
    private int pos;
    private int width;
    private int height;
    private int[] globalColors;
    private final List<Frame> frames = new ArrayList<>();
    private int currentIndex = -1;
    /**
     * Index of the last frame composited into canvas, or -1 when canvas is blank.
     */
    private int drawnIndex = -1;
    private int[] canvas;
    /**
     * Copy of canvas taken before drawing a frame with disposal 3, restored when that frame is
     * disposed.
     */
    private int[] saved;

    /** Reads the file's header and frames; STATUS_OK when it is a GIF with at least one frame. */
    public int decode(byte[] bytes) {
        if (bytes == null) {
            return STATUS_OPEN_ERROR;
        }
        data = bytes;
        pos = 0;
        frames.clear();
        try {
            // Thirteen bytes cover the six-byte signature and version plus the seven-byte logical
            // screen descriptor. Only the signature is checked, not the version.
            if (bytes.length < 13 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F') {
                return STATUS_FORMAT_ERROR;
            }
            // Skips the signature and version.
            pos = 6;
            width = readShort();
            height = readShort();
            final int packed = read();
            // Skips the background color index and the pixel aspect ratio.
            pos += 2;
            if ((packed & 0x80) != 0) {
                // The low three bits n give 2 << n entries; for example, n = 7 gives 256 colors.
                globalColors = readColors(2 << (packed & 7));
            }
            Frame control = new Frame();
            boolean done = false;
            while (!done && pos < data.length) {
                // Block introducers follow the GIF format: 0x21 is an extension, 0x2C an image
                // descriptor and 0x3B the trailer.
                switch (read()) {
                    case 0x21:
                        // 0xF9 marks a graphic control extension. Its leading size byte and its
                        // closing terminator byte are read and dropped.
                        if (read() == 0xF9) {
                            read();
                            final int flags = read();
                            // Disposal is bits 2 to 4 and transparency bit 0 of the packed byte.
                            control.disposal = (flags >> 2) & 7;
                            control.transparent = (flags & 1) != 0;
                            // For example, a stored 5 becomes 50 ms.
                            control.delay = readShort() * 10;
                            control.transparentIndex = read();
                            read();
                        } else {
                            skipBlocks();
                        }
                        break;
                    case 0x2C:
                        // The image takes over the control values read before it. A new Frame
                        // after it keeps those values from carrying into the next image.
                        final Frame frame = control;
                        frame.x = readShort();
                        frame.y = readShort();
                        frame.width = readShort();
                        frame.height = readShort();
                        final int imagePacked = read();
                        frame.interlaced = (imagePacked & 0x40) != 0;
                        // A local color table wins over the global one. Without either the file is
                        // rejected.
                        frame.colors = (imagePacked & 0x80) != 0 ? readColors(2 << (imagePacked & 7)) : globalColors;
                        if (frame.colors == null) {
                            return STATUS_FORMAT_ERROR;
                        }
                        // The LZW minimum code size; the compressed sub-blocks start right after
                        // it.
                        frame.codeSize = read();
                        frame.dataOffset = pos;
                        skipBlocks();
                        frames.add(frame);
                        control = new Frame();
                        break;
                    case 0x3B:
                        done = true;
                        break;
                    default:
                        return STATUS_FORMAT_ERROR;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // A truncated file still decodes when at least one complete frame was read before the
            // data ran out.
            if (frames.isEmpty()) {
                return STATUS_FORMAT_ERROR;
            }
        }
        if (frames.isEmpty() || width <= 0 || height <= 0) {
            return STATUS_FORMAT_ERROR;
        }
        // Allocated only on success; nextFrame returns null while it is null.
        canvas = new int[width * height];
        return STATUS_OK;
    }

    public byte[] getBytes() {
        return data;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** The frame's delay in milliseconds; -1 for no such frame. */
    public int getFrameDelay(int index) {
        return index >= 0 && index < frames.size() ? frames.get(index).delay : -1;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Moves to the next frame, after the last one back to the first. */
    public void advance() {
        // With three frames the index goes -1, 0, 1, 2, 0, and so on.
        currentIndex = frames.isEmpty() ? -1 : (currentIndex + 1) % frames.size();
    }

    public void rewind() {
        currentIndex = -1;
    }

    /** The picture at the current frame, or null before the first advance. */
    public Bitmap nextFrame() {
        if (currentIndex < 0 || canvas == null) {
            return null;
        }
        // Frames build on each other, so going back requires redrawing from a blank canvas. For
        // example, with drawnIndex 2 and currentIndex 0, the canvas is cleared and frame 0 is
        // drawn alone.
        if (currentIndex <= drawnIndex) {
            Arrays.fill(canvas, 0);
            drawnIndex = -1;
        }
        // Each frame's disposal runs just before the next is drawn, so skipping ahead still
        // composites the frames in between.
        while (drawnIndex < currentIndex) {
            if (drawnIndex >= 0) {
                dispose(frames.get(drawnIndex));
            }
            drawnIndex++;
            draw(frames.get(drawnIndex));
        }
        return Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
    }

    public void release() {
        data = null;
        canvas = null;
        saved = null;
        frames.clear();
        currentIndex = -1;
        drawnIndex = -1;
    }

    private void dispose(Frame frame) {
        // Disposal 2 clears the frame's rectangle, clipped to the canvas, to transparent 0.
        // Disposal 3 puts the snapshot back.
        if (frame.disposal == 2) {
            for (int row = frame.y; row < Math.min(height, frame.y + frame.height); row++) {
                for (int col = frame.x; col < Math.min(width, frame.x + frame.width); col++) {
                    canvas[row * width + col] = 0;
                }
            }
        } else if (frame.disposal == 3 && saved != null) {
            System.arraycopy(saved, 0, canvas, 0, canvas.length);
        }
    }

    private void draw(Frame frame) {
        if (frame.disposal == 3) {
            // The snapshot is taken before drawing, so disposal restores what was under the frame.
            saved = canvas.clone();
        }
        final byte[] pixels = decodeLzw(frame);
        int pass = 0;
        // Interlaced rows come in four passes: every eighth row from 0, every eighth from 4, every
        // fourth from 2, then every second from 1. For height 5 the stored rows land at 0, 4, 2,
        // 1, 3.
        int step = frame.interlaced ? 8 : 1;
        int line = 0;
        for (int i = 0; i < frame.height; i++) {
            int row = i;
            if (frame.interlaced) {
                if (line >= frame.height) {
                    pass++;
                    line = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
                row = line;
                line += step;
            }
            final int y = frame.y + row;
            if (y >= height) {
                continue;
            }
            for (int col = 0; col < frame.width; col++) {
                final int x = frame.x + col;
                // Pixels are read in stored order i, then placed at the possibly reordered row.
                final int index = pixels[i * frame.width + col] & 0xff;
                // Pixels past the right edge, the transparent index, and indexes beyond the
                // palette leave the canvas as it was.
                if (x < width && !(frame.transparent && index == frame.transparentIndex) && index < frame.colors.length) {
                    canvas[y * width + x] = frame.colors[index];
                }
            }
        }
    }

    /** The frame's color indexes, row by row as stored; missing data leaves index 0. */
    private byte[] decodeLzw(Frame frame) {
        final int count = frame.width * frame.height;
        final byte[] out = new byte[count];
        final short[] prefix = new short[MAX_CODES];
        final byte[] suffix = new byte[MAX_CODES];
        final byte[] stack = new byte[MAX_CODES + 1];
        // For a minimum size of 8: clear is 256, end is 257, the first free code is 258, and codes
        // start 9 bits wide.
        final int clear = 1 << frame.codeSize;
        final int end = clear + 1;
        int available = clear + 2;
        int codeSize = frame.codeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int oldCode = -1;
        int first = 0;
        // Root codes stand for their own single byte.
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }
        int blockPos = frame.dataOffset;
        int blockLeft = 0;
        int bits = 0;
        int datum = 0;
        int top = 0;
        int written = 0;
        while (written < count) {
            // The stack holds a code's bytes in reverse. One byte is written per loop, and a new
            // code is read only once the stack is empty.
            if (top == 0) {
                while (bits < codeSize) {
                    if (blockLeft == 0) {
                        // A zero-length sub-block, or running off the data, ends decoding with
                        // what was written so far.
                        blockLeft = blockPos < data.length ? data[blockPos++] & 0xff : 0;
                        if (blockLeft == 0) {
                            return out;
                        }
                    }
                    // Bytes are appended above the bits already held, and codes are taken from the
                    // low bits.
                    datum |= (data[blockPos++] & 0xff) << bits;
                    blockLeft--;
                    bits += 8;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                if (code == clear) {
                    codeSize = frame.codeSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // A code beyond the next free one cannot be in the table, so decoding stops.
                if (code == end || code > available) {
                    return out;
                }
                // The first code after a clear is a root and is written directly.
                if (oldCode == -1) {
                    stack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                } else {
                    final int inCode = code;
                    // A code equal to the next free one is not in the table yet. Its string is the
                    // previous string plus that string's first byte.
                    if (code == available) {
                        stack[top++] = (byte) first;
                        code = oldCode;
                    }
                    // Walks the prefix chain back to a root, pushing each suffix.
                    while (code >= clear) {
                        stack[top++] = suffix[code];
                        code = prefix[code];
                    }
                    first = suffix[code] & 0xff;
                    stack[top++] = (byte) first;
                    // Once 4096 entries exist the table stops growing, and codes keep their width
                    // until a clear.
                    if (available < MAX_CODES) {
                        prefix[available] = (short) oldCode;
                        suffix[available] = (byte) first;
                        available++;
                        // The width grows when the next free code no longer fits. For example,
                        // with width 3 and mask 7, reaching 8 gives width 4 and mask 15.
                        if ((available & codeMask) == 0 && available < MAX_CODES) {
                            codeSize++;
                            codeMask += available;
                        }
                    }
                    oldCode = inCode;
                }
            }
            // Pops the bytes back in their correct order.
            out[written++] = stack[--top];
        }
        return out;
    }

    private int read() {
        return data[pos++] & 0xff;
    }

    private int readShort() {
        // Two-byte values are little-endian.
        return read() | (read() << 8);
    }

    private int[] readColors(int count) {
        final int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            // Each palette entry is an RGB triple, stored as an opaque ARGB color.
            colors[i] = 0xff000000 | (read() << 16) | (read() << 8) | read();
        }
        return colors;
    }

    /**
     * Skips sub-blocks until the zero-length terminator.
     */
    private void skipBlocks() {
        int size;
        while ((size = read()) > 0) {
            pos += size;
        }
    }
}
