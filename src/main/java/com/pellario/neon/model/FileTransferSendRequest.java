/*
 * Builds a "fileTransferSend" request with a description, a path and a list of recipients stored
 * under "to".
 */
package com.pellario.neon.model;

import java.util.List;

public final class FileTransferSendRequest extends BaseRequest {

    FileTransferSendRequest(String description, String path, List<String> to) {
        super("fileTransferSend");
        putField("description", description);
        putField("path", path);
        putField("to", to);
    }

}
