/*
 * Pairs a core message type with its raw payload; the array is stored as passed, not copied.
 */
package com.pellario.neon.app;

import com.rim.bbm.BbmCoreService;

final class ServiceMessage {
    final BbmCoreService.MessageType type;
    final byte[] payload;

    public ServiceMessage(final BbmCoreService.MessageType type, final byte[] payload) {
        this.type = type;
        this.payload = payload;
    }
}
