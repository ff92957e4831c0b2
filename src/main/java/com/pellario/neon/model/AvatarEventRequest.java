package com.pellario.neon.model;

import com.pellario.neon.app.EventMessage;

/**
 * Asks the core to report avatar changes to this client (sent by BbmdsModel.setAvatarListener).
 */
final class AvatarEventRequest extends BaseRequest {

    AvatarEventRequest() {
        super("avatarEvents");
    }

    EventMessage build() {
        return toMessage();
    }
}
