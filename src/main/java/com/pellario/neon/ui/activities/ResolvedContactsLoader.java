package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a list of PINs to the contacts that exist for them, keeping the order of the list.
 */
final class ResolvedContactsLoader extends LazyList<Contact> {

    /**
     * The list of PINs to load their Contacts.
     */
    final List pins;

    /**
     * The resolved Contacts for the client PINs.
     * @param activity The activity containing this loader.
     * @param pinList Client PIN list.
     */
    ResolvedContactsLoader(TeamChatSetupActivity activity, List pinList) {
        super();
        this.pins = pinList;
    }

    @Override
    protected final List<Contact> compute() {
        List<Contact> resolvedList = new ArrayList<>();

        // A null list or null entries are skipped, giving an empty or shorter list instead of an
        // exception.
        if (this.pins != null) {
            for (String pin : (List<String>) this.pins) {
                if (pin != null) {
                    Contact contact = BbmApplication.getAdsModel()
                            .getUser(pin);

                    // Only contacts marked YES are kept. Unknown and missing contacts are dropped,
                    // so the result can be shorter than pins.
                    if (contact != null && contact.exists == TriState.YES) {
                        resolvedList.add(contact);
                    }
                }
            }
        }
        return resolvedList;
    }
}
