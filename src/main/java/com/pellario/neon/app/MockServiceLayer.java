package com.pellario.neon.app;

import com.rim.bbm.BbmCoreService;

/**
 * A layer for development and tests: the core runs in process without the platform, identity or
 * call services, and the account counts as authorized.
 */
public final class MockServiceLayer extends ServiceLayer {

    private final BbmCoreService core = new BbmCoreService(callbacks);

    @Override
    BbmCoreService getCoreService() {
        return core;
    }

    @Override
    public AccountState getAccountState() {
        return AccountState.AUTHORIZED;
    }
}
