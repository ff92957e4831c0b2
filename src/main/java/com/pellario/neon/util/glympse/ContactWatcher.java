package com.pellario.neon.util.glympse;

import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.TriState;

/**
 * Follows the contact of a live-location panel while started, and tells whether a location request can
 * be sent to it: not while the contact is unknown or not a user of the messenger.
 */
public final class ContactWatcher extends BackgroundTask2 {
    private final BbmdsModel model;
    private final String contactId;
    /** True while no location request can be sent to the contact. */
    public final ObservableValue<Boolean> requestUnavailable = new ObservableValue<>(Boolean.TRUE);

    public ContactWatcher(BbmdsModel model, String contactId) {
        this.model = model;
        this.contactId = contactId;
    }

    @Override
    protected void execute() throws TaskException {
        if (contactId == null || contactId.isEmpty()) {
            requestUnavailable.set(Boolean.TRUE);
            return;
        }
        final Contact contact = model.getUser(contactId);
        final boolean available = contact.exists == TriState.YES && contact.bbmEnabled != TriState.NO;
        if (requestUnavailable.get() != !available) {
            requestUnavailable.set(!available);
        }
    }
}
