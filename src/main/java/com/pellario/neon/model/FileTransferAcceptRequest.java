/*
 * Builds a "fileTransferAccept" request pairing a transfer id with a path.
 */
package com.pellario.neon.model;

public final class FileTransferAcceptRequest extends BaseRequest {

    FileTransferAcceptRequest(String id, String path) {
        super("fileTransferAccept");
        putField("id", id);
        putField("path", path);
    }

}
