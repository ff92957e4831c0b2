package com.pellario.neon.transfer;

import java.io.File;

/**
 * The state of a transferred file on this device: Available once its file can be read.
 */
public final class FileTransferInfo {
    public String path = "";
    public TransferStatus status = TransferStatus.Unspecified;

    public void load(String filePath) {
        path = filePath;
        final File file = new File(filePath);
        status = file.isFile() && file.canRead() ? TransferStatus.Available : TransferStatus.Failed;
    }
}
