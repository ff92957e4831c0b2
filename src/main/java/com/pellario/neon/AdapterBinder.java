package com.pellario.neon;

import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.model.support.AvatarListener;

import java.lang.ref.WeakReference;

/**
 * The protocol that avatar requests go out on, and the listener they are for, held weakly.
 */
public final class AdapterBinder {
    public final AppEnvironment service;
    public WeakReference<AvatarListener> listener;

    public AdapterBinder(AppEnvironment service) {
        this.service = service;
    }
}
