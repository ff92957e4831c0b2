package com.pellario.neon.conversation;

import android.text.TextUtils;

import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.model.Message2;
import com.pellario.neon.util.TriState;

/**
 * A picture shared in a conversation: the picture transfer message and the file it brought.
 */
public final class MpcParticipant {
    public final Message2 message;
    public final FileTransfer fileTransfer;

    public MpcParticipant(Message2 message, FileTransfer fileTransfer) {
        this.message = message;
        this.fileTransfer = fileTransfer;
    }

    /**
     * MAYBE while the transfer is not known yet, NO when it is gone or has no file on the
     * device, YES when its file can be shown.
     */
    public TriState getAvailability() {
        if (fileTransfer.exists != TriState.YES) {
            return fileTransfer.exists;
        }
        return TextUtils.isEmpty(fileTransfer.path) ? TriState.NO : TriState.YES;
    }
}
