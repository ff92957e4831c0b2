/*
 * Feeds a ListView with the updates feed. A background monitor copies the lazy list of StoreItems
 * into rows and calls notifyDataSetChanged; the constructor and resume start it, and pause and
 * destroy stop it. getView fills a list_item_feed row with the item's title and subtitle. The
 * adapter also holds state that the screens share: the contact updates already counted,
 * pendingReads, and the list the rows were last drawn in.
 */
package com.pellario.neon.ui.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.feed.StoreItem;
import com.pellario.neon.bali.ui.listener.ScrollListener;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ChatsAdapter;
import com.pellario.neon.util.AdWebView;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.WebViewPool;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageLoader2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of the updates feed (contact, group and channel updates, and ads), from a lazy list of
 * feed items that it follows while resumed. Each row shows the item's title and subtitle. Channel
 * post ids read in the feed are gathered in pendingReads, by channel, for the screen to send.
 */
public class FeedAdapter extends BaseAdapter {
    public final Activity context;
    public final WeakReference<Resumable> resumableRef;
    /** The list the rows scroll in; ads resume only while inside it. */
    public View visibleArea;
    /**
     * Maps a channel to the post ids read in it, with an initial capacity of 32.
     */
    public HashMap<String, ArrayList<String>> pendingReads = new HashMap<>(32);

    final LazyList<StoreItem> items;
    final ImageDisplayRequest avatarLoader;
    final ImageLoader2 imageLoader;
    final WebViewPool webViewPool;
    final ObservableValue<Boolean> windowFocused;
    final ScrollListener scrollListener;
    /** The contact updates the feed has shown, so that each is counted once. */
    final Set<FeedNotification> trackedUpdates = new HashSet<>();
    /**
     * Starts empty, so getCount is zero until the monitor first runs. It is only ever replaced
     * whole and never changed in place.
     */
    private List<StoreItem> rows = Collections.emptyList();

    private final BackgroundTask2 monitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            List<StoreItem> list = items.getList();
            // A copy is taken so that later changes to the lazy list reach the rows only on the
            // next run and its notifyDataSetChanged. A null list gives no rows.
            rows = list == null ? Collections.<StoreItem>emptyList() : new ArrayList<StoreItem>(list);
            notifyDataSetChanged();
        }
    };

    public FeedAdapter(LazyList<StoreItem> items, Activity context, ImageDisplayRequest avatarLoader,
            ImageLoader2 imageLoader, WebViewPool webViewPool, ObservableValue<Boolean> windowFocused,
            ScrollListener scrollListener, Resumable resumable) {
        this.items = items;
        this.context = context;
        this.avatarLoader = avatarLoader;
        this.imageLoader = imageLoader;
        this.webViewPool = webViewPool;
        this.windowFocused = windowFocused;
        this.scrollListener = scrollListener;
        // Held through a WeakReference so the adapter does not keep the resumable alive.
        this.resumableRef = new WeakReference<>(resumable);
        monitor.start();
    }

    public void resume() {
        monitor.start();
    }

    public void pause() {
        monitor.stop();
    }

    public void clear() {
        // Also forgets the counted updates, so each one counts again the next time it is shown.
        rows = Collections.emptyList();
        trackedUpdates.clear();
        notifyDataSetChanged();
    }

    public void destroy() {
        monitor.stop();
        visibleArea = null;
    }

    /** Notes that the feed shows this contact update; true the first time. */
    public boolean trackUpdate(FeedNotification update) {
        // Set.add returns false when an equal update is already in the set, so only the first call
        // for an update returns true.
        return trackedUpdates.add(update);
    }

    /** Pauses the ads playing in the rows that the list shows. */
    public static void stopVisibleItems(ListView list, ChatsAdapter adapter) {
        for (int i = 0; i < list.getChildCount(); i++) {
            pauseAds(list.getChildAt(i));
        }
    }

    /**
     * Searches depth first: an AdWebView is paused and not searched further, and any other
     * ViewGroup has each of its children searched.
     */
    private static void pauseAds(View view) {
        if (view instanceof AdWebView) {
            ((AdWebView) view).pauseAd();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                pauseAds(group.getChildAt(i));
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public StoreItem getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the item's own id, so a row keeps its id when the list is copied
        // again, which hasStableIds relies on.
        return rows.get(position).getId().hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Remembers the view asking for rows as the visible area; this is set again on every draw
        // and cleared by destroy.
        visibleArea = parent;
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_feed, parent, false);
        StoreItem item = rows.get(position);
        String title = item.getActionModeTitle();
        // Only a FragmentActivity can give the subtitle; with any other activity the subtitle is
        // null and its line is hidden.
        String subtitle = context instanceof FragmentActivity
                ? item.getActionModeSubtitle((FragmentActivity) context) : null;
        ((TextView) view.findViewById(R.id.feed_item_title)).setText(title != null ? title : "");
        TextView subtitleView = (TextView) view.findViewById(R.id.feed_item_subtitle);
        subtitleView.setText(subtitle != null ? subtitle : "");
        subtitleView.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
        return view;
    }
}
