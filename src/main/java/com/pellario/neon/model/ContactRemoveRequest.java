/*
 * Builds a "contactRemove" request for a contact URI, with an optional ignore flag chained on.
 */
package com.pellario.neon.model;

public final class ContactRemoveRequest extends BaseRequest {

    ContactRemoveRequest(String uri) {
        super("contactRemove");
        putField("uri", uri);
    }

    public final ContactRemoveRequest withIgnore(boolean ignore) {
        putField("ignore", ignore);
        return this;
    }

}
