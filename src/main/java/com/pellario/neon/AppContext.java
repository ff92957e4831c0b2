package com.pellario.neon;

import com.pellario.neon.ads.AdsModel;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.util.ObservableValue;

/**
 * Holds the three application models that BbmApplication builds in onCreate.
 */
public final class AppContext {
    public final BbmdsModel bbmdsModel;
    public final GroupRepository groupRepository;
    public final AdsModel adsModel;

    public AppContext(BbmdsModel bbmdsModel, GroupRepository groupRepository, AdsModel adsModel) {
        this.bbmdsModel = bbmdsModel;
        this.groupRepository = groupRepository;
        this.adsModel = adsModel;
    }

    /** The connection to the service layer as the app shows it, as the bound service last reported it. */
    public ObservableValue<ConnectionState> getServiceConnectionState() {
        return BbmApplication.identityCache.value;
    }

    /** The core's connection: the models reach the core through the service layer, so it is that connection. */
    public ObservableValue<ConnectionState> getModelConnectionState() {
        return getServiceConnectionState();
    }
}
