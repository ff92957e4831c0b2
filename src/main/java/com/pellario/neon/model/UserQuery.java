package com.pellario.neon.model;

import com.pellario.neon.model.store.QueryFilter;

/** Picks every record of the list: callers set no criteria. */
public final class UserQuery implements QueryFilter<Contact> {

    @Override
    public boolean matches(Contact item) {
        return true;
    }
}
