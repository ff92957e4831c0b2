package com.pellario.neon.util;

import android.widget.ImageView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.PostImage;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image of a channel post: its address and size as the post gives them, and the file that the
 * model's "postImage" record names once the image has been fetched. load() shows that file in a
 * view as soon as the record has it.
 */
public final class ImageInfo {
    public final String postUri;
    public final String url;
    public final int width;
    public final int height;
    /** The image type the post gives, such as "image/gif"; empty when it names none. */
    public final String mimeType;
    /** The fetched file; empty until the model has it. */
    public String localUri = "";
    /** The file when fetched, else the image's address. */
    public String path;
    final JSONObject imageId;
    private ConditionalTask loadTask;

    ImageInfo(JSONObject image, String channelUri, String postUri) {
        this.postUri = postUri == null ? "" : postUri;
        this.url = image.optString("url");
        this.mimeType = image.optString("mimeType");
        this.path = url;
        // A size the post leaves out counts as square, so that the views keep a ratio.
        this.width = Math.max(1, image.optInt("width", 1));
        this.height = Math.max(1, image.optInt("height", 1));
        JSONObject id = new JSONObject();
        try {
            id = new JSONObject(image.toString());
            id.put("channelUri", channelUri);
            id.put("postId", this.postUri);
        } catch (JSONException e) {
            Logger.w(e, "ImageInfo: bad image of post %s", postUri);
        }
        this.imageId = id;
    }

    /** The key of the model's record for this image. */
    public String getKey() {
        return JsonUtils.toKey(imageId);
    }

    public void load(ImageView view, ImageLoader2 cache, int reqWidth, int reqHeight, String sharedTextId) {
        load(view, cache, reqWidth, reqHeight);
    }

    /** Shows the image in the view at the size asked for, once the model has its file. */
    public void load(final ImageView view, final ImageLoader2 cache, final int reqWidth, final int reqHeight) {
        release();
        loadTask = new ConditionalTask() {
            @Override
            protected boolean attempt() throws TaskException {
                PostImage image = BbmApplication.getAdsModel().getPostImage(getKey());
                if (image.getSyncState() != TriState.YES || StringUtils.isEmpty(image.url)) {
                    return false;
                }
                localUri = image.url;
                path = image.url;
                ImageDisplayRequest request = new ImageDisplayRequest(view.getContext(), reqWidth, reqHeight);
                if (cache != null) {
                    request.loader = cache;
                }
                request.load(localUri, view, reqWidth, reqHeight);
                return true;
            }
        };
        loadTask.start();
    }

    /** Stops waiting for the file; an image already shown stays. */
    public void release() {
        if (loadTask != null) {
            loadTask.stop();
            loadTask = null;
        }
    }
}
