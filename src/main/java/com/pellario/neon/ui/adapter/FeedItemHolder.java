/*
 * Mutable holder of an ad row's views and data. ButtonUpdateTask writes likeButton and
 * VideoAdResumeTask reads position.
 */
package com.pellario.neon.ui.adapter;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellario.neon.ads.AdData;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.bali.ui.widget.LikeView;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.ObservingImageView;

public final class FeedItemHolder {
    /**
     * Row index that VideoAdResumeTask copies into AdWebView.listPosition when it asks for a
     * resume.
     */
    public int position;
    public AdData post;
    public TextView title, subtitle;
    public ObservingImageView avatar, photo;
    /**
     * Carries the call-to-action label and is hidden for subscribed channels.
     */
    public Button likeButton;
    public LikeView likeView;
    public TextView footer, timestamp;
    public ProgressBar progressBar;
    public RelativeLayout footerLayout;
    public AdCreativeData media;
    public BackgroundTask2 task;
}
