/*
 * Builds a groupAdminRequestByPassword service request whose two parameters are the given group
 * uri and password.
 */
package com.pellario.neon.group;

public final class GroupAdminRequestByPassword extends ServiceRequest {
    public GroupAdminRequestByPassword(String forUri, String password) {
        super("groupAdminRequestByPassword");
        putParam("groupUri", forUri);
        putParam("password", password);
    }
}
