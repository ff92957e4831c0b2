package com.pellario.neon.util.decode;

/**
 * The state of the barcode scan: previewing, decoded, or stopped.
 */
public enum DecodeState {
    PREVIEW, SUCCESS, DONE
}
