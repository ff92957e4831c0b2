/*
 * Background task that closes the image viewer as soon as the conversation it belongs to is known
 * not to exist.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ImageViewerFinishChecker extends BackgroundTask2 {
    final ImageViewerActivity activity;
    
    ImageViewerFinishChecker(ImageViewerActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final void execute() throws TaskException {
        // Only NO finishes the activity, and any other state, including not yet known, keeps the
        // viewer open.
        if (BbmApplication.getAdsModel().getConversation(activity.conversationUri).exists == TriState.NO) {
            activity.finish();
        }
    }
}
