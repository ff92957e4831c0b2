/*
 * Builds a "dataBackupNow" request that carries no fields at all.
 */
package com.pellario.neon.model;

public final class DataBackupNowRequest extends BaseRequest {

    public DataBackupNowRequest() {
        super("dataBackupNow");
    }

}
