/*
 * Builds a profile change in which each setter adds one optional field. The date of birth is sent
 * as decimal text.
 */
package com.pellario.neon.model;

public final class ProfileChange extends BaseRequest {
    public ProfileChange() {
        super("profileChange");
    }

    public final ProfileChange setDateOfBirth(long dateOfBirth) {
        putField("dateOfBirth", Long.toString(dateOfBirth));
        return this;
    }

    public final ProfileChange setLocation(String location) {
        putField("location", location);
        return this;
    }
}
