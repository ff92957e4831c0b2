package com.pellario.neon.services.model;

/** A discover tile: the catalog's app, with the url its details open and its icon. */
public final class ServiceItem {
    public final AppItem app;
    public final String detailsUrl;

    public ServiceItem(AppItem app) {
        this.app = app;
        this.detailsUrl = app.json.optString("detailsUrl");
    }

    public String getIconUrl() {
        return app.json.optString("iconUrl");
    }
}
