package com.pellario.neon.app;

import com.rim.bbm.BbmCoreService;

/**
 * A layer whose core runs elsewhere: each message type goes over its own socket to the host and
 * port given in the shunt properties. The account is the remote core's, so it counts as
 * authorized.
 */
public final class ShuntServiceLayer extends ServiceLayer {

    private final ShuntCore core;

    public ShuntServiceLayer(final String host, final int port, final int groupPort, final int adsPort) {
        this.core = new ShuntCore(callbacks, host == null ? "localhost" : host, port, groupPort, adsPort);
    }

    @Override
    BbmCoreService getCoreService() {
        return core;
    }

    @Override
    public AccountState getAccountState() {
        return AccountState.AUTHORIZED;
    }
}
