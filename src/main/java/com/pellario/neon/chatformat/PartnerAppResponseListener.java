package com.pellario.neon.chatformat;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

final class PartnerAppResponseListener implements EventListener {
    final PartnerAppSession owner;

    PartnerAppResponseListener(final PartnerAppSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onEvent(final EventMessage message) {
        // Other message types are ignored. An add response only logs its result, ends this
        // listener and polls again to pick up the new state.
        if (message.type.equals("partnerAppAddResponse")) {
            Logger.debug("TPA: PartnerAppAddResponse - result: ", message.data.optString("result"));
            BbmApplication.getChatModel().removeListener(this);
            this.owner.poller.start();
        }
    }
}
