/*
 * Fragment for the featured Discover tab. It hosts a grid of featured channels as the header of a
 * featured-posts list. The inflated view and its setup are kept on the first onCreateView and
 * reused after that. Every onCreateView creates a fresh ChannelsLoadTask that fills the grid. The
 * shared ChannelsView drives the posts adapter, the image cache and the grid animator. Showing the
 * tab activates the loader, and hiding or pausing it disposes the loader, the adapter, animations
 * and image resources.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellario.neon.AppContext;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseFragment;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelItem;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.views.ChannelsView;
import com.pellario.neon.ui.views.FeaturedPostsAdapter;
import com.pellario.neon.ui.views.FeaturedPostsListener;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;

import java.util.HashMap;

public class DiscoverChannelsFragment extends BaseFragment {

    /**
     * Minimum height for each channel name overlay. It is set in onCreateView and read by
     * ChannelsLoadTask.
     */
    int gridCellSize;
    private ImageDisplayRequest imageLoader;
    GridLayout channelsGrid;
    private ListView postsList;

    Context context;
    private View spinnerView;

    private View rootView;

    /**
     * Written by ChannelsLoadTask and read by ChannelClickListener. It is null until the first
     * load runs.
     */
    TaskResult<ChannelItem> channelsSource;
    private BackgroundTask2 channelsLoader;

    final AppContext appContext = BbmApplication
            .getModels();
    final BbmdsModel database = BbmApplication
            .getModels().bbmdsModel;

    /**
     * Created once with the fragment. Its adapter field tells onCreateView whether the posts view
     * still needs setting up.
     */
    final ChannelsView channelsView = new ChannelsView();

    private final View.OnTouchListener touchListener = new HideKeyboardOnTouch(this);
    View.OnClickListener channelClickListener;

    @Override
    public View onCreateView(
            final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.info(
                "onCreateView", DiscoverChannelsFragment.class);
        // The view hierarchy is inflated only once and kept in rootView. Later onCreateView calls
        // return the same views without rebuilding the grid or the image loader.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_discover_channels, container, false);
            context = inflater.getContext();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // One fifth of a third of the screen width. On a 1080-pixel-wide screen, that gives
            // 1080 / 3 / 5 = 72 pixels.
            gridCellSize = (metrics.widthPixels / 3) / 5;

            View grid = inflater.inflate(R.layout.view_featured_channels,
                    null, false);
            postsList =
                    (ListView) rootView.findViewById(R.id.featured_posts_list);
            channelsGrid = (GridLayout) grid.findViewById(R.id.channels_grid);
            // The channel grid scrolls as the list's header view, above the featured posts.
            postsList.addHeaderView(grid);
            postsList.setOnTouchListener(touchListener);
            spinnerView =
                    rootView.findViewById(R.id.featured_channels_spinner);

            int resourceAvatarSize =
                    getResources().getDimensionPixelSize(R.dimen.avatar_size);
            imageLoader =
                    new ImageDisplayRequest(getActivity(), resourceAvatarSize);
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.setMemoryCacheFraction(0.15f);
            imageLoader.setOptions(imageOptions);
            imageLoader.setPlaceholder(R.drawable.default_channel_large);
            imageLoader.fadeIn = false;

            // Created with the views, so every grid cell shares this single listener.
            channelClickListener = new ChannelClickListener(this);
        }

        // A new loader is made on every onCreateView, even when the views are reused. onTabShown
        // activates whichever loader was created last.
        channelsLoader =
                new ChannelsLoadTask(this);

        // Set up the featured posts view only once
        ChannelsView view = channelsView;
        FragmentActivity activity = getActivity();
        // The posts view is wired only while it has no adapter yet. This happens once for the
        // fragment's ChannelsView, because the adapter is never reset to null in this class.
        if (view.adapter == null) {
            view.context = context;
            view.activity = activity;
            view.spinner = spinnerView;
            view.postsListener = new FeaturedPostsListener(view);
            view.viewCache = new HashMap<>();
            view.listView = postsList;
            view.posts = view.model.queryFeaturedPosts();
            view.imageLoader = imageLoader;
            view.grid = channelsGrid;
            view.adapter = new FeaturedPostsAdapter(view, view.posts);
            view.listView.setAdapter(view.adapter);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        Logger.info("onResume",
                DiscoverChannelsFragment.class);
        super.onResume();
        // The tab is shown only when the fragment is the visible page. Otherwise the loader stays
        // inactive until onTabShown is called directly.
        if (getUserVisibleHint()) {
            onTabShown();
        }

        Logger.info("onResume",
                DiscoverChannelsFragment.class);
    }

    @Override
    public final void onTabShown() {
        // Depends on onCreateView having run first, because channelsLoader is created there.
        channelsLoader.activate();
        ToastUtils.onScreenResumed(context, true);
    }

    @Override
    public final void onTabHidden() {
        ToastUtils.cancel();
        if (channelsLoader != null) {
            channelsLoader.dispose();
        }
        if (channelsView != null) {
            ChannelsView view = channelsView;
            if (view.animationRef != null && view.animationRef.get() != null) {
                view.animationRef.get().stop();
            }
            if (view.adapter != null) {
                view.adapter.dispose();
            }
            // The animator is stopped on every hide, so ChannelsLoadTask starts it again on the
            // next load that binds a cell.
            view.animator.stop();
            if (view.viewCache != null) {
                view.viewCache.clear();
            }
        }
        if (imageLoader != null) {
            imageLoader.release();
        }
    }

    @Override
    public void onPause() {
        // Pausing runs the same teardown as hiding the tab, so the loader and image resources are
        // released even when the tab stays selected.
        onTabHidden();
        super.onPause();
        Logger.info("onPause",
                DiscoverChannelsFragment.class);
    }

    @Override
    public void onDetach() {
        Logger.info("onDetach",
                DiscoverChannelsFragment.class);
        super.onDetach();
        if (channelsView != null) {
            // Once the grid has no children, the next ChannelsLoadTask run finds null at each
            // index and inflates new cells.
            channelsView.grid.removeAllViews();
        }
        if (postsList != null) {
            postsList.setOnTouchListener(null);
        }
        imageLoader.release();
        Logger.info("onDetach",
                DiscoverChannelsFragment.class);
    }

    final void bindChannel(View view, Channel channel) {
        TextView nameView = (TextView) view.findViewById(R.id.channel_name);
        nameView.setText(channel.name);

        ObservingImageView imageView =
                (ObservingImageView) view.findViewById(R.id.channel_avatar);

        // The image view's tag holds the avatar URL it last loaded. The image is requested again
        // only when that URL changes, which skips repeat loads when a cell is bound again.
        String tag = (String) imageView.getTag();
        if ((tag == null) || !tag.equals(channel.avatarUrl)) {
            // The layout params set by ChannelsLoadTask give the size the avatar is loaded at. For
            // a 720-by-720 big tile, the request is 720 by 720.
            int width = view.getLayoutParams().width;
            int height = view.getLayoutParams().height;
            imageLoader.load(channel.avatarUrl, imageView, width,
                    height);
            imageView.setTag(channel.avatarUrl);
        }

        view.findViewById(R.id.channel_show_verified)
                .setVisibility(
                        channel.verified ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void scrollToTop() {
        if (postsList != null) {
            postsList.smoothScrollToPositionFromTop(0, 0);
        }
    }


}
