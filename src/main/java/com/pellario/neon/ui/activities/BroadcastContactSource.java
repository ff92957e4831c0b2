/*
 * Filters broadcast targets from the given data source. A target is dropped when its uri is
 * already in selectedUris. Otherwise it is kept when its display name contains contactFilterText,
 * with both lowered in the default locale.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.model.BroadcastTarget;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.List;
import java.util.Locale;

/**
 * The contacts the broadcast screen suggests: those not yet picked whose name holds the text
 * typed in the recipient field, ignoring case.
 */
final class BroadcastContactSource extends FilteredList<BroadcastTarget> {
    final BroadcastActivity activity;

    BroadcastContactSource(BroadcastActivity activity, DataSource<List<BroadcastTarget>> targets) {
        super(targets);
        this.activity = activity;
    }

    @Override
    protected final boolean accept(BroadcastTarget target) throws TaskException {
        if (activity.selectedUris.getValue().contains(target.uri)) {
            return false;
        }
        // An empty filter is contained in every name, so all unpicked contacts pass; the filter
        // "an" matches "Dana".
        String filter = activity.contactFilterText.get().toLowerCase(Locale.getDefault());
        String name = ContactNames.getDisplayName(BbmApplication.getAdsModel().getUser(target.uri));
        return name.toLowerCase(Locale.getDefault()).contains(filter);
    }
}
