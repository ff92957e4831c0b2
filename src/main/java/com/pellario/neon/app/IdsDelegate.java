/*
 * Receives platform IDS change callbacks; all four ignore the new state passed in and route to
 * refreshIdsState, which only marks the service's idsState invalid, so error, PIN, token and
 * property changes are handled alike.
 */
package com.pellario.neon.app;

import com.bbm.ap.PlatformIds;

final class IdsDelegate implements PlatformIds.IDSDelegate {

    final ServiceLayer service;

    IdsDelegate(final ServiceLayer service) {
        this.service = service;
    }

    @Override
    public void onIdsErrorStateChange() {
        this.refreshIdsState();
    }

    @Override
    public void pinUpdated(final PlatformIds.PinState newState) {
        this.refreshIdsState();
    }

    @Override
    public void bbmTokenUpdated(final PlatformIds.BbmTokenState newState) {
        this.refreshIdsState();
    }

    @Override
    public void bbidPropertiesUpdated(final PlatformIds.BbidPropertiesState newState) {
        this.refreshIdsState();
    }

    private void refreshIdsState() {
        this.service.idsState.invalidate();
    }
}
