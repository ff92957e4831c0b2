/*
 * Builds the picture bubble on top of the shared text bubble. onContentCreated puts an image view
 * above the text body, and each bind clears that view, loads the transfer's file into it when one
 * is on disk, and returns the caption. The model, image request and content store come from the
 * creator; a null image request leaves the picture empty.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ContentStore;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;

/**
 * A picture sent in the chat: the picture (once its transfer has a file) above its caption.
 */
public final class PictureHolder extends NoticeBubbleHolder {

    final BbmdsModel model;
    final ImageDisplayRequest imageRequest;
    final ContentStore contentStore;
    private ImageView pictureView;

    public PictureHolder(Context context, boolean incoming, BbmdsModel model, ImageDisplayRequest imageRequest,
                         ContentStore contentStore) {
        super(context, incoming);
        this.model = model;
        this.imageRequest = imageRequest;
        this.contentStore = contentStore;
    }

    @Override
    protected void onContentCreated(LayoutInflater inflater, View content) {
        // The view is added at index 0 of the inflated content, so the picture sits above the
        // text; the cast holds only if that layout's root is a LinearLayout.
        pictureView = new ImageView(context);
        pictureView.setAdjustViewBounds(true);
        ((LinearLayout) content).addView(pictureView, 0);
    }

    @Override
    protected CharSequence textOf(MessageItem item) throws TaskException {
        // This is cleared first because a reused view still holds the last message's picture, and
        // a message with no file would otherwise show it.
        pictureView.setImageDrawable(null);
        if (imageRequest != null && !item.message.transferId.isEmpty()) {
            final FileTransfer transfer = model.getFileTransfer(item.message.transferId);
            // The file loads only when the transfer reports it exists (YES, not unknown) and has a
            // path; otherwise only the caption shows.
            if (transfer.exists == TriState.YES && !transfer.path.isEmpty()) {
                imageRequest.load(transfer.path, pictureView);
            }
        }
        // When there is no caption, the text says the picture was received or sent, depending on
        // incoming.
        return textOr(item, incoming ? R.string.conversation_notification_picture_received
                : R.string.conversation_notification_picture_sent);
    }
}
