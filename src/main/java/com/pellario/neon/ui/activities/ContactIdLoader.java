/*
 * Background task that turns the first contact id or, failing that, the first contact name into a
 * numeric contact id. The two lists are used in priority order: ids wins whenever it holds any
 * element, and names is checked only when ids is null or empty.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;

final class ContactIdLoader extends BackgroundTask {
    final SendContactInfoToPartnerAppActivity activity;
    final ArrayList ids;
    final ArrayList names;

    ContactIdLoader(SendContactInfoToPartnerAppActivity activity, ArrayList ids, ArrayList names) {
        super((byte) 0);
        this.activity = activity;
        this.ids = ids;
        this.names = names;
    }

    @Override
    protected final Object compute() throws TaskException {
        Long contactId;
        // An id string is looked up as a user, and that user's regId is the result.
        if (ids != null && ids.size() > 0) {
            String id;
            // Elements are cast to String, so both lists must hold strings.
            id = (String) ids.get(0);
            contactId = BbmApplication.getAdsModel().getUser(id).regId;
        } else if (names != null && names.size() > 0) {
            String name;
            name = (String) names.get(0);
            contactId = Long.valueOf(ContactNames.findLocalContact(name).contactId);
        } else {
            // When neither list holds an element, the result is 0.
            contactId = Long.valueOf(0L);
        }
        return contactId;
    }
}
