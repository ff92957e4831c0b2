package com.pellario.neon.util.upload;

import android.content.Context;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;

import java.io.File;

/**
 * Uploads several pictures to a group's picture list, one upload request for each picture file that
 * exists, as the single-picture upload screen does for one.
 */
public class MultiPictureUploadTask implements Runnable {

    private final Context context;
    private final String[] paths;
    private final String groupUri;
    private final String conversationUri;
    private final String caption;

    public MultiPictureUploadTask(Context context, String[] paths, String groupUri, String conversationUri, String caption) {
        this.context = context;
        this.paths = paths;
        this.groupUri = groupUri;
        this.conversationUri = conversationUri;
        this.caption = caption == null ? "" : caption;
    }

    @Override
    public void run() {
        if (paths == null) {
            return;
        }
        GroupService groups = (GroupService) BbmApplication.getModels().groupRepository;
        for (String path : paths) {
            if (path == null || !new File(path).exists()) {
                Logger.info("MultiPictureUploadTask: missing picture " + path);
                continue;
            }
            groups.send(GroupDefaults.resizePicture(groupUri, path, caption));
        }
    }
}
