/*
 * Checks the two ways a transfer status is obtained. TransferStatusParser reads a status field
 * from a JSON string into its status, and FileTransferInfo.load sets status and path from a file
 * path on disk. Both objects are reused across calls, so each assertion also shows that a later
 * call overwrites the earlier result.
 */
package com.pellario.neon.transfer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;

/** The status of a large message's file, from its context payload and from the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferRulesTest {

    @Test
    public void payloadStatusIsReadAndAnythingElseIsUnspecified() {
        TransferStatusParser parser = new TransferStatusParser();
        parser.parse("{\"status\":\"Failed\"}");
        assertEquals(TransferStatus.Failed, parser.status);
        // A status name that the parser does not map gives Unspecified.
        parser.parse("{\"status\":\"Sending\"}");
        assertEquals(TransferStatus.Unspecified, parser.status);
        parser.parse("{\"status\":\"Available\"}");
        // Text that is not JSON also gives Unspecified, replacing the Available read just before.
        parser.parse("not json");
        assertEquals(TransferStatus.Unspecified, parser.status);
    }

    @Test
    public void fileIsAvailableOnlyWhenItCanBeRead() throws Exception {
        // A real temporary file with content, so it exists and can be read.
        File file = File.createTempFile("large", ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("text");
        }
        FileTransferInfo info = new FileTransferInfo();
        info.load(file.getPath());
        assertEquals(TransferStatus.Available, info.status);
        assertEquals(file.getPath(), info.path);
        file.delete();
        // After the file is deleted, the same path loads as Failed.
        info.load(file.getPath());
        assertEquals(TransferStatus.Failed, info.status);
    }
}
