/*
 * Builds a "contactInvitation" request that has no required fields. Every value, from category id
 * and display name to security question and vanity pin, is added by a with-method that returns
 * this same instance. Callers therefore set only the fields they need, in any order.
 */
package com.pellario.neon.model;

public final class ContactInvitationRequest extends BaseRequest {

    public ContactInvitationRequest() {
        super("contactInvitation");
    }

    /**
     * categoryId is passed as a long; all the other optional fields are strings.
     */
    public final ContactInvitationRequest withCategoryId(long categoryId) {
        putField("categoryId", categoryId);
        return this;
    }

    public final ContactInvitationRequest withDisplayName(String displayName) {
        putField("displayName", displayName);
        return this;
    }

    public final ContactInvitationRequest withGreeting(String greeting) {
        putField("greeting", greeting);
        return this;
    }

    public final ContactInvitationRequest withPin(String pin) {
        putField("pin", pin);
        return this;
    }

    public final ContactInvitationRequest withSecurityAnswer(String securityAnswer) {
        putField("securityAnswer", securityAnswer);
        return this;
    }

    public final ContactInvitationRequest withSecurityQuestion(String securityQuestion) {
        putField("securityQuestion", securityQuestion);
        return this;
    }

    public final ContactInvitationRequest withVanityPin(String vanityPin) {
        putField("vanityPin", vanityPin);
        return this;
    }

}
