package com.pellario.neon;

import android.os.Binder;

/**
 * The binder BbmService gives out: bound clients in this process reach the service through it.
 */
public final class BbmBinder extends Binder {

    public final BbmService service;

    BbmBinder(final BbmService service) {
        this.service = service;
    }
}
