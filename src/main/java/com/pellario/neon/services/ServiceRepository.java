package com.pellario.neon.services;

import android.app.Activity;
import android.content.Context;

import com.pellario.neon.Logger;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.services.model.AppItem;
import com.pellario.neon.services.model.ServiceItem;
import com.pellario.neon.util.ObservableValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The discover catalog of one screen: the apps the store sent, and the one list source that the
 * screen's fragments share while any of them holds it. The store server cannot be reached here,
 * so sync() asks for nothing and the catalog stays as it was given.
 */
public final class ServiceRepository {
    public final ObservableValue<List<AppItem>> apps = new ObservableValue<List<AppItem>>(new ArrayList<AppItem>());
    public WeakReference<LazyList<ServiceItem>> sourceRef = new WeakReference<LazyList<ServiceItem>>(null);
    public boolean active;
    public boolean paused;
    final Activity activity;

    public ServiceRepository(Activity activity, Context context) {
        this.activity = activity;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        pause();
        sourceRef.clear();
    }

    public void destroy() {
        release();
        apps.set(new ArrayList<AppItem>());
    }

    public void sync() {
        Logger.info("Services: no store server to sync %s with", activity);
    }
}
