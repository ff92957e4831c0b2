/*
 * Builds an "authorizeApp" request from an app id and a grant version. Optional browser user
 * agent, cookie, fingerprint and package name fields are chained onto the same object.
 */
package com.pellario.neon.model;

public final class AuthorizeAppRequest extends BaseRequest {

    /**
     * The constructor is package-private, so code outside this package obtains an instance through
     * RequestFactory.authorizeApp.
     */
    AuthorizeAppRequest(String appId, String grantVersion) {
        super("authorizeApp");
        putField("appId", appId);
        putField("grantVersion", grantVersion);
    }

    public final AuthorizeAppRequest withBrowserUserAgent(String browserUserAgent) {
        putField("browserUserAgent", browserUserAgent);
        return this;
    }

    public final AuthorizeAppRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }

    public final AuthorizeAppRequest withFingerprint(String fingerprint) {
        putField("fingerprint", fingerprint);
        return this;
    }

    public final AuthorizeAppRequest withPackageName(String packageName) {
        putField("packageName", packageName);
        return this;
    }

}
