/*
 * Shows a file sent in the chat as a notice bubble labelled with the file's name, and hands taps
 * to MessageActions. textOf looks up the transfer by the message's transferId and uses the last
 * segment of its path. Without a transfer ID, an existing transfer or a path, it uses textOr. The
 * click handler reads the holder's current message when the tap happens, so a recycled row acts on
 * whatever message it is bound to then.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;

import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ContentStore;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.io.File;

/**
 * A file sent in the chat: its name. A tap on an outgoing file that failed sends it again; a tap on
 * a received file hands it to the chat's attachment actions.
 */
public final class FileTransferHolder extends NoticeBubbleHolder {

    final BbmdsModel model;
    final ImageDisplayRequest imageRequest;
    final MessageActions actions;
    final ContentStore contentStore;

    public FileTransferHolder(Context context, boolean incoming, BbmdsModel model, ImageDisplayRequest imageRequest,
                              MessageActions actions, ContentStore contentStore) {
        super(context, incoming);
        this.model = model;
        this.imageRequest = imageRequest;
        this.actions = actions;
        this.contentStore = contentStore;
    }

    @Override
    protected void onContentCreated(android.view.LayoutInflater inflater, android.view.View content) {
        content.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // A failed outgoing file is resent; a tap on an incoming file goes to sendCurrent.
                // An outgoing file in any other state, a tap before any bind (message null) or a
                // missing actions object all do nothing.
                if (message != null && actions != null && !message.incoming && message.status == DeliveryState.Failed) {
                    actions.resend(message);
                } else if (message != null && actions != null && message.incoming) {
                    actions.sendCurrent(message);
                }
            }
        });
    }

    @Override
    protected CharSequence textOf(MessageItem item) throws TaskException {
        if (!item.message.transferId.isEmpty()) {
            final FileTransfer transfer = model.getFileTransfer(item.message.transferId);
            // The name is the last path segment, for example "/files/x/report.pdf" gives
            // "report.pdf".
            if (transfer.exists == TriState.YES && !transfer.path.isEmpty()) {
                return new File(transfer.path).getName();
            }
        }
        return textOr(item, R.string.message_file);
    }
}
