package com.pellario.neon.ads;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

/**
 * The class to filter out the opened ChatList ads from the chatlist.
 */
public final class ChatListFilter extends FilteredList {
    final AdsModel adsModel;

    public ChatListFilter(AdsModel adsModel, DataSource source) {
        super(source);
        this.adsModel = adsModel;
    }

    @Override
    protected boolean accept(Object target) throws TaskException {
        // Keeps only ads not yet opened. target must be AdData.
        return !((AdData) target).isOpened;
    }
}
