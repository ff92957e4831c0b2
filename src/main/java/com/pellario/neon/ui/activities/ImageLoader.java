/*
 * Background task that looks up the user whose avatar the viewer shows and binds that user's
 * avatar, found by URI and avatar hash, to the image view. It then tells the activity the image is
 * loaded and marks the avatar save as pending.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.tasks.BackgroundTask2;

final class ImageLoader extends BackgroundTask2 {
    final ImageViewerActivity activity;
    
    ImageLoader(ImageViewerActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final void execute() {
        final BbmdsModel model = BbmApplication.getAdsModel();
        final Contact contact = model.getUser(activity.avatarUserUri);
        activity.mImageView.setObservableImage(model.getAvatar(contact.uri, contact.avatarHash));
        
        // Both notifications run after the image is bound, so they see it already in place.
        ImageViewerActivity.onImageLoaded(activity);
        ImageViewerActivity.markAvatarSavePending(activity);
    }
}
