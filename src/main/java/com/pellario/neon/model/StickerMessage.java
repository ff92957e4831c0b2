/*
 * Sends a sticker to the listed recipients with alternative text.
 */
package com.pellario.neon.model;

import java.util.List;

public final class StickerMessage extends BaseRequest {
    StickerMessage(String alternativeText, String stickerId, List<String> to) {
        super("stickerMessage");
        putField("alternativeText", alternativeText);
        putField("stickerId", stickerId);
        putField("to", to);
    }
}
