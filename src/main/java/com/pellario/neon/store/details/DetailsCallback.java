package com.pellario.neon.store.details;

import com.pellario.neon.store.data.WebAppDetails;

/** Hears the store's details of an app, or the error code the fetch ended with. */
public interface DetailsCallback {
    void onDetailsLoaded(WebAppDetails details);

    void onDetailsError(int errorCode);
}
