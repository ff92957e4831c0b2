package com.pellario.neon.iceberg;

import com.pellario.neon.Logger;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

/**
 * Queues the address book for the people-you-know scan, once the user allows contact upload.
 */
public final class IcebergUploader {
    private final IcebergManager manager;

    IcebergUploader(IcebergManager manager) {
        this.manager = manager;
    }

    /** Queues every local contact and flushes the queue; does nothing while upload is not allowed. */
    public void upload() {
        if (!manager.uploadAllowed.get()) {
            return;
        }
        try {
            List<LocalContact> contacts = manager.getLocalContacts().get();
            manager.uploadQueue.add(contacts);
            manager.uploadQueue.flush();
        } catch (TaskException e) {
            Logger.debug("IcebergUploader: address book not read yet");
        }
    }
}
