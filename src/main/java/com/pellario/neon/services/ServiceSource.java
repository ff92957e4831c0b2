/*
 * Builds the discover tiles as a LazyList: compute reads the repository's current app list and
 * wraps each app whose type names a known kind in a ServiceItem, keeping catalog order.
 */
package com.pellario.neon.services;

import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.services.model.AppItem;
import com.pellario.neon.services.model.ServiceItem;
import com.pellario.neon.services.model.ServiceType;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.List;

/** The tiles of the repository's catalog, in its order, leaving out apps of a kind no tile shows. */
public final class ServiceSource extends LazyList<ServiceItem> {
    final ServiceRepository repository;

    public ServiceSource(ServiceRepository repository) {
        this.repository = repository;
    }

    @Override
    protected List<ServiceItem> compute() throws TaskException {
        List<ServiceItem> items = new ArrayList<ServiceItem>();
        for (AppItem app : repository.apps.get()) {
            // ServiceType.from ignores case, so "web" becomes WEB and the app is kept, while a
            // type such as "game" or an empty one becomes UNKNOWN and is dropped.
            if (ServiceType.from(app.type) != ServiceType.UNKNOWN) {
                items.add(new ServiceItem(app));
            }
        }
        return items;
    }
}
