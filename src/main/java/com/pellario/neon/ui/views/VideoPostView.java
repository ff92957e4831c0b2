package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalsafen.videoplayer.KmkExoVideoView;
import com.jalsafen.videoplayer.Video;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The video of a channel post: its first picture until it plays, then a player in its place.
 * A tap on the picture starts it; start() does the same from code.
 */
public final class VideoPostView extends FrameLayout {

    /** The player, made on the first start. */
    public KmkExoVideoView player;
    /** The playlist url now bound; null makes the next bind start over. */
    public String videoUri;

    private final ObservingImageView thumbnail;
    private String postUri;
    private JSONObject playlist;
    private String thumbnailUrl;
    private VideoViewAttachListener attachListener;

    public VideoPostView(Context context) {
        this(context, null);
    }

    public VideoPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbnail = new ObservingImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setAdjustViewBounds(true);
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                start();
            }
        });
        setVisibility(GONE);
    }

    public String getPostUri() {
        return postUri;
    }

    /**
     * Binds a post's video: its pictures (the first one shows until it plays), the channel and
     * post uris, and its playlist ({"playlistUrl", "duration", "id"}). The listener hears of each
     * player this view starts; the animators map is the list's, kept as it is.
     */
    public void bind(List<JSONObject> images, String channelUri, String postUri, JSONObject playlist,
                     String sharedTextId, VideoViewAttachListener listener, Map<?, ?> imageAnimators) {
        this.attachListener = listener;
        final String url = playlist == null ? null : ChannelUtils.getPlaylistUrl(playlist);
        if (url != null && url.equals(videoUri) && postUri != null && postUri.equals(this.postUri)) {
            return;
        }
        release();
        this.postUri = postUri;
        this.playlist = playlist;
        this.videoUri = url;
        thumbnailUrl = images == null || images.isEmpty() ? null : images.get(0).optString("url", null);
        if (thumbnailUrl != null) {
            new ImageDisplayRequest(getContext(), getResources().getDisplayMetrics().widthPixels)
                    .load(thumbnailUrl, thumbnail);
        }
        thumbnail.setVisibility(VISIBLE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /** Shows the view and plays the bound video from its start. */
    public void start() {
        show();
        if (playlist == null || !ChannelUtils.hasPlaylist(playlist)) {
            return;
        }
        if (player == null) {
            player = new KmkExoVideoView(getContext(), null);
        }
        if (player.getParent() != this) {
            if (player.getParent() != null) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (attachListener != null) {
            attachListener.onVideoViewAttached(player);
        }
        thumbnail.setVisibility(INVISIBLE);
        player.loadVideo(new Video(Video.Type.VOD_HLS, (int) ChannelUtils.getId(playlist),
                ChannelUtils.getPlaylistUrl(playlist), thumbnailUrl, ChannelUtils.getDuration(playlist)), 0L);
    }

    /** Stops and drops the player and forgets the bound post. */
    public void release() {
        if (player != null) {
            player.stop();
            if (player.getParent() == this) {
                removeView(player);
            }
            player = null;
        }
        postUri = null;
        playlist = null;
        videoUri = null;
        thumbnailUrl = null;
        thumbnail.setImageDrawable(null);
    }
}
