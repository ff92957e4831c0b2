/*
 * Builds an "addUserBlockedItem" request. The constructor passes the list of BlockedItemType
 * values to putField under "types". Each optional display name, pin and regId is added by a
 * chained with-method that returns the same instance.
 */
package com.pellario.neon.model;

import java.util.List;

public final class AddUserBlockedItemRequest extends com.pellario.neon.model.BaseRequest {

    public AddUserBlockedItemRequest(List<BlockedItemType> types) {
        super("addUserBlockedItem");
        putField("types", types);
    }

    public final AddUserBlockedItemRequest withDisplayName(String displayName) {
        putField("displayName", displayName);
        return this;
    }

    public final AddUserBlockedItemRequest withPin(String pin) {
        putField("pin", pin);
        return this;
    }

    /**
     * regId is passed as a long, not turned into text.
     */
    public final AddUserBlockedItemRequest withRegId(long regId) {
        putField("regId", regId);
        return this;
    }

}
