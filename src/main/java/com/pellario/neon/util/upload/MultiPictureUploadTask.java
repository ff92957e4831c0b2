package com.pellario.neon.util.upload;

import android.content.Context;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupPictureShare;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.util.StoragePaths;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Uploads several pictures to a group's picture list, as the single-picture upload screen does for
 * one: each picture file that exists is resized for upload into the app's storage directory, and
 * each one that the core resized is then shared to the group, into its chat when there is one.
 */
public class MultiPictureUploadTask implements Runnable, EventListener {

    private final Context context;
    private final String[] paths;
    private final String groupUri;
    private final String conversationUri;
    private final String caption;
    private final Set<String> pending = new HashSet<>();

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
            synchronized (pending) {
                if (pending.isEmpty()) {
                    groups.client.dispatcher.addListener(this);
                }
                pending.add(path);
            }
            groups.send(GroupDefaults.resizePicture(groupUri, path, StoragePaths.getDirectory(context) + File.separator));
        }
    }

    /** A resize answer for one of the pictures: a resized picture is shared, a failure is logged. */
    @Override
    public void onEvent(EventMessage message) {
        final String path = message.data == null ? "" : message.data.optString("picturePath");
        synchronized (pending) {
            if (!pending.remove(path)) {
                return;
            }
            if (pending.isEmpty()) {
                BbmApplication.getModels().groupRepository.client.dispatcher.removeListener(this);
            }
        }
        final String status = message.data.optString("status");
        if (!"Succeeded".equals(status)) {
            Logger.error("MultiPictureUploadTask: error resizing picture " + path + ": " + status, new Object[0]);
            return;
        }
        GroupPictureShare share = GroupDefaults.sharePicture(groupUri, path).withCaption(caption)
                .withPicturePathThumbnail(message.data.optString("picturePathThumbnail"));
        if (!(conversationUri == null || conversationUri.isEmpty())) {
            share.withConversationUri(conversationUri).withAlternateText(context.getString(R.string.conversation_notification_picture_received));
        }
        ((GroupService) BbmApplication.getModels().groupRepository).send(share);
    }

    @Override
    public void onReset() {
    }
}
