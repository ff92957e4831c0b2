/*
 * The wrapper hands every list call straight to wrappedAdapter and adds only watching and
 * animation. resume and pause attach and detach one DataSetObserver. Each change of the wrapped
 * adapter runs collectNewRows, which compares the item ids with those of the previous change.
 * getView then starts an animation once for each id found new. shownIds and newIds are the state
 * these steps share, and rows are told apart by id, not by position, so the wrapped adapter's
 * getItemId must give each row its own id.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps a list's adapter: it follows the wrapped adapter only while resumed (or registered), so a
 * paused screen does not keep its data sources running, and it animates rows that a change
 * brings in, when the change brings in no more than animationThreshold rows (a first load of a
 * whole list is not animated).
 */
public final class ChatsAdapter extends BaseAdapter {

    /** Animation bits: new rows fade in, and slide in. */
    public static final int MODE_FADE = 1;
    /**
     * The bits combine: mode 3 (MODE_FADE | MODE_SLIDE) both fades and slides, and mode 0 shows no
     * animation while new rows are still counted.
     */
    public static final int MODE_SLIDE = 2;

    public final BaseAdapter wrappedAdapter;
    /**
     * The most new rows one change may bring and still animate; with 1, a single arriving row
     * animates but two at once do not.
     */
    public int animationThreshold = 1;
    public int mode = MODE_FADE;

    private final Context context;
    private final Set<Long> shownIds = new HashSet<Long>();
    private final Set<Long> newIds = new HashSet<Long>();
    /**
     * Keeps resume and pause from registering the observer twice or unregistering it when absent,
     * both of which DataSetObservable rejects with an exception.
     */
    private boolean following;
    /**
     * False until a change has shown rows, and false again after a change empties the list, so the
     * next fill counts as a first load and does not animate.
     */
    private boolean loaded;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            collectNewRows();
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public ChatsAdapter(Context context, BaseAdapter wrappedAdapter) {
        this.context = context;
        this.wrappedAdapter = wrappedAdapter;
    }

    public void resume() {
        if (!following) {
            following = true;
            wrappedAdapter.registerDataSetObserver(observer);
            // Lets the list catch up with changes made while paused; shownIds is not refreshed
            // here, so the next change is compared with the ids held before the pause.
            notifyDataSetChanged();
        }
    }

    public void pause() {
        if (following) {
            following = false;
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }

    public void register() {
        resume();
    }

    public void unregister() {
        pause();
    }

    public void destroy() {
        pause();
        shownIds.clear();
        newIds.clear();
    }

    /**
     * Example with threshold 1: ids {1,2} before and {1,2,3} now give newIds {3}, which animates;
     * {1,2,3} then {1,2,3,4,5} give {4,5}, two rows, so none animates.
     */
    private void collectNewRows() {
        final Set<Long> ids = new HashSet<Long>();
        final int count = wrappedAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ids.add(wrappedAdapter.getItemId(i));
        }
        newIds.clear();
        if (loaded) {
            for (Long id : ids) {
                if (!shownIds.contains(id)) {
                    newIds.add(id);
                }
            }
            if (newIds.size() > animationThreshold) {
                newIds.clear();
            }
        }
        loaded = count > 0;
        shownIds.clear();
        shownIds.addAll(ids);
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return wrappedAdapter.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = wrappedAdapter.getView(position, convertView, parent);
        // newIds.remove both tests and consumes the id, so a row animates on its first bind only,
        // not when it is rebound or recycled; the id is consumed even when mode is 0.
        if (view != null && newIds.remove(wrappedAdapter.getItemId(position)) && mode != 0) {
            final AnimationSet set = new AnimationSet(true);
            if ((mode & MODE_FADE) != 0) {
                set.addAnimation(new AlphaAnimation(0f, 1f));
            }
            if ((mode & MODE_SLIDE) != 0) {
                // Slides the row from one row height above its place down to it.
                set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f));
            }
            set.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
            view.startAnimation(set);
        }
        return view;
    }
}
