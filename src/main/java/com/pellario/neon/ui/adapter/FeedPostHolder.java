/*
 * Holder of the view references for one channel post row; ProfileClickListener reads its url when
 * the row is clicked.
 */
package com.pellario.neon.ui.adapter;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.bali.ui.main.customControls.LikeableImageView;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.views.VideoPostView;

public final class FeedPostHolder {
    public String postKey;
    public VideoPostView videoView;
    /**
     * Passed to ChannelUtils.onCtaClicked and read at click time, so rebinding the holder changes
     * what a tap opens.
     */
    String    url;
    LikeableImageView photo;
    TextView  label, title, subtitle, timestamp;
    ImageButton likeButton;
    Button    actionButton;
    TextView  footer, author;
    ImageButton shareButton;
    ImageView badge;
    LinkifyTextView body, caption;
    ObservingImageView avatar;
}
