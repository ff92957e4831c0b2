package com.pellario.neon.app;

import com.rim.bbm.BbmCoreService;

/**
 * The placeholder until BbmService chooses a layer: it has no core, so messages sent to it go
 * nowhere and it never connects.
 */
public final class NoServiceLayer extends ServiceLayer {

    private final BbmCoreService core = new BbmCoreService(callbacks);

    @Override
    BbmCoreService getCoreService() {
        return core;
    }

    @Override
    public AccountState getAccountState() {
        return AccountState.UNKNOWN;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
