package com.pellario.neon.model;

import com.google.common.base.Optional;
import com.pellario.neon.model.store.QueryFilter;

/** Picks the partner apps that are enabled, or those that are not, once set. */
public final class PartnerAppQuery implements QueryFilter<LoadedData> {

    private Optional<Boolean> enabled = Optional.absent();

    public void setEnabled(boolean enabled) {
        this.enabled = Optional.of(enabled);
    }

    @Override
    public boolean matches(LoadedData app) {
        return !enabled.isPresent() || enabled.get() == app.enabled;
    }
}
