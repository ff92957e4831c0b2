/*
 * Builds a "fileTransferCancel" request for one transfer id.
 */
package com.pellario.neon.model;

public final class FileTransferCancelRequest extends BaseRequest {

    public FileTransferCancelRequest(String id) {
        super("fileTransferCancel");
        putField("id", id);
    }

}
