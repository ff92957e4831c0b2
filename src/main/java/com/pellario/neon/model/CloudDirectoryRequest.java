package com.pellario.neon.model;

public final class CloudDirectoryRequest extends BaseRequest {

    /**
     * Asks the core for the user's own cloud directory entry again, while it is locked; carries no
     * fields beyond the request name.
     */
    public CloudDirectoryRequest() {
        super("requestCloudDirectory");
    }

}
