package com.pellario.neon;

import com.pellario.neon.ads.AdsModel;
import com.pellario.neon.group.GroupRepository;
import com.pellario.neon.model.BbmdsModel;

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
}
