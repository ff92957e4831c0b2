package com.pellario.neon.model;

/**
 * Requests a skip of the setup.
 */

@Deprecated
public final class SetupSkip extends BaseRequest {
    public SetupSkip() {
        super("setupSkip");
    }

    /**
     * @param restoreFile the file path used for restoring
     */
    public final SetupSkip setRestoreFile(String restoreFile) {
        // Optional; without it the request carries no fields at all.
        putField("restoreFile", restoreFile);
        return this;
    }
}
