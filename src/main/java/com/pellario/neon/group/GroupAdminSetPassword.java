/*
 * Builds a groupAdminSetPassword request; the password travels under the parameter name
 * setAdministratorPassword, beside groupUri.
 */
package com.pellario.neon.group;

public final class GroupAdminSetPassword extends ServiceRequest {
    public GroupAdminSetPassword(String uri, String password) {
        super("groupAdminSetPassword");
        putParam("groupUri", uri);
        putParam("setAdministratorPassword", password);
    }
}
