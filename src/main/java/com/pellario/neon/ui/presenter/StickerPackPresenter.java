package com.pellario.neon.ui.presenter;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.store.model.ContentItem;
import com.pellario.neon.store.model.StickerPack;
import com.pellario.neon.ui.discover.PackListUpdateRunnable;
import com.pellario.neon.ui.discover.StickerPackListFragment;
import com.pellario.neon.ui.state.LoadStatus;
import com.pellario.neon.ui.state.PackListState;
import com.pellario.neon.util.FetchPriority;
import com.pellario.neon.util.ImageFetcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads a sticker pack collection page by page and hands each new state of the grid to the view
 * (the fragment), on the main thread. A load after a failure is a retry and is counted.
 */
public final class StickerPackPresenter {
    /** The view; set by the fragment, cleared when it is destroyed. */
    public WeakReference<StickerPackListFragment> viewRef = new WeakReference<StickerPackListFragment>(null);
    public final SharedPreferences sharedPreferences;
    public final StickerPackRepository repository;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Replaced, never changed, so that each state keeps the list it was made with. */
    private List<ContentItem> packs = new ArrayList<ContentItem>();
    private LoadStatus loadState = LoadStatus.Load;
    private int retryCount;
    private boolean endReached;

    @Inject
    public StickerPackPresenter(BaseActivity2 activity) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        repository = new StickerPackRepository(new ImageFetcher(activity, activity, true, 86400, FetchPriority.HIGH),
                sharedPreferences.getLong("stickers_last_viewed_time", 0L));
    }

    /**
     * Asks for the next page of the collection unless one is on its way or the collection has
     * ended; either way the view is brought up to the current state.
     */
    public void load(String collectionId) {
        if (loadState == LoadStatus.Loading || endReached) {
            publish();
            return;
        }
        if (loadState == LoadStatus.Error) {
            retryCount++;
        }
        loadState = LoadStatus.Loading;
        publish();
        repository.load(collectionId, packs.size(), new Runnable() {
            @Override
            public void run() {
                onPageLoaded();
            }
        });
    }

    /** An empty page ends the collection, or is an error when nothing was loaded before. */
    void onPageLoaded() {
        List<StickerPack> page = repository.response.packs;
        if (!page.isEmpty()) {
            List<ContentItem> all = new ArrayList<ContentItem>(packs);
            all.addAll(page);
            packs = all;
            retryCount = 0;
            loadState = LoadStatus.Loaded;
        } else if (packs.isEmpty()) {
            loadState = LoadStatus.Error;
        } else {
            endReached = true;
            loadState = LoadStatus.Loaded;
        }
        publish();
    }

    /** Posts the state, so that it never reaches the grid while the grid lays itself out. */
    private void publish() {
        StickerPackListFragment view = viewRef.get();
        if (view == null) {
            return;
        }
        final PackListUpdateRunnable update = new PackListUpdateRunnable(view, new PackListState(loadState, packs, retryCount));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A view destroyed meanwhile gets nothing.
                if (viewRef.get() != null) {
                    update.run();
                }
            }
        });
    }
}
