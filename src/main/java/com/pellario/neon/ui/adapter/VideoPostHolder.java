/*
 * Extends the base holder with video post data and controls. SelectionClickListener checks
 * expanded and, when it is true, opens url with caption2.
 */
package com.pellario.neon.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.pellario.neon.bali.ui.main.customControls.LikeableButton;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.views.VideoPostView;
import com.pellario.neon.util.ImageInfo;

public final class VideoPostHolder extends BasePostHolder {
    public String videoId;
    public ImageInfo user;
    public String caption2;
    public String url;
    public ConditionalTask taskRunner;
    public boolean pending;
    public VideoPostView videoView;
    public LikeableButton likeButton;
    public TextView titleView;
    public Button replyButton;
    public Button shareButton;
    public Button moreButton;
    public Button saveButton;
    /**
     * When true, a photo tap navigates instead of toggling selection.
     */
    public boolean expanded;

    /**
     * Public, unlike the other holders' constructors, so the holder can be built outside this
     * package.
     */
    public VideoPostHolder() {
        super((byte) 0);
    }
}
