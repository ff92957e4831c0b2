package com.pellario.neon.ui.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;

import java.io.File;

final class UploadImageSaveRunnable implements Runnable {

    final GroupPictureUploadActivity activity;

    UploadImageSaveRunnable(GroupPictureUploadActivity groupPictureUploadActivity) {
        this.activity = groupPictureUploadActivity;
    }

    @Override
    public final void run() {
        // Waits until uploadDone is set; the resize runnable notifies lock when it ends. The flag
        // is read again under the lock, so a notify between the two reads is not lost. An
        // interrupt is logged and the wait resumes, so it does not end the loop.
        while (!this.activity.uploadDone) {
            try {
                synchronized (this.activity.lock) {
                    if (!this.activity.uploadDone) {
                        this.activity.lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                Logger.exception(e);
            }
        }
        Logger.info("done saving image to imagePath: " + this.activity.picturePath);
        File f = new File(this.activity.picturePath);
        if (f.exists()) {
            if (f.exists()) {
                Logger.info("GroupPictureUploadActivity:Length: " + f.length());
                // The listener is registered before the resize request is sent, so the reply has a
                // handler. A missing file sends nothing.
                this.activity.appServices.groupRepository.client.dispatcher.addListener(this.activity.uploadListener);
                ((GroupService) this.activity.appServices.groupRepository).send(GroupDefaults.resizePicture(this.activity.groupUri, this.activity.picturePath, GroupPictureUploadActivity.getUploadDirectory(this.activity)));
                return;
            }
            Logger.info("GroupPictureUploadActivity:Doesn't exist");
        }
    }
}
