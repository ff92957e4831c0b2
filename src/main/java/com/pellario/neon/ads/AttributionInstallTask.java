/*
 * Builds the install attribution request from the advertising id and Android id, submits it
 * through the model, records in settings that it was sent, then clears the model's in-progress
 * field.
 */
package com.pellario.neon.ads;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Sends the install attribution once; AdsModel.attributionRequest is set while it is in progress.
 */
final class AttributionInstallTask extends ConditionalTask {
    private final AdsModel model;

    AttributionInstallTask(AdsModel model) {
        this.model = model;
    }

    @Override
    protected boolean attempt() throws TaskException {
        AdvertisingIdClient.Info info = model.fetchAdvertisingId();
        // A missing advertising id is sent as an empty string, and the request stays on
        // model.attributionRequest while submit runs.
        model.attributionRequest = new AttributionRequest(info == null ? "" : info.getId(), model.getAndroidId());
        model.submit(model.attributionRequest);
        BbmApplication.getSettings().setAttributionRequestSent();
        model.attributionRequest = null;
        return true;
    }
}
