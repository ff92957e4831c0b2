package com.pellario.neon.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;

import android.support.v4.app.FragmentActivity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FeaturedPost;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The views and state of the featured channels screen: the posts list, the channel grid and the
 * task that refreshes the posts list while the screen is shown.
 */
public final class ChannelsView {
    public Context context;
    public FragmentActivity activity;
    public View spinner;
    public FeaturedPostsListener postsListener;
    public Map<String, View> viewCache;
    public ListView listView;
    public TaskResult<FeaturedPost> posts;
    public ImageDisplayRequest imageLoader;
    public GridLayout grid;
    public FeaturedPostsAdapter adapter;
    public final EntityStore model = (EntityStore) BbmApplication.getAdsModel();
    public WeakReference<AnimationDrawable> animationRef;
    public final BackgroundTask2 animator = new BackgroundTask2() {
        @Override
        protected void execute() {
            if (postsListener != null) {
                postsListener.onChanged();
            }
        }
    };
}
