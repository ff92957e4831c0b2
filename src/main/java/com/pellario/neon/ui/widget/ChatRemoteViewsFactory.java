/*
 * Builds the widget's rows from a snapshot held in chats. onDataSetChanged queries the
 * conversations, drops hidden and archived ones, sorts by timestamp and keeps at most MAX_CHATS,
 * then swaps them into chats under its lock. getCount, getViewAt and getItemId read the same
 * snapshot under that lock, so none of them sees a list that is half refilled.
 */
package com.pellario.neon.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The rows of a chats widget: the most recent visible conversations, newest first. A tap fills in
 * the conversation uri for TapOnWidgetActivity.
 */
public final class ChatRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * The cap on rows: with 25 visible conversations only the 10 newest are kept.
     */
    static final int MAX_CHATS = 10;

    private final Context context;
    private final int widgetId;
    /**
     * Shared between the refresh and the row readers; every access to it is synchronized on the
     * list itself.
     */
    private final List<Conversation> chats = new ArrayList<Conversation>();

    public ChatRemoteViewsFactory(Context context, int widgetId) {
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // Filled outside the lock, so the query and the sort do not hold up row reads.
        final List<Conversation> loaded = new ArrayList<Conversation>();
        try {
            final TaskResult<Conversation> result = BbmApplication.getAdsModel().queryConversations();
            // A pending result, like a TaskException, leaves loaded empty, so the widget shows no
            // rows until a later refresh.
            if (!result.isPending()) {
                for (Conversation conversation : result.get()) {
                    if (!conversation.hidden && !conversation.archived) {
                        loaded.add(conversation);
                    }
                }
            }
        } catch (TaskException e) {
            Logger.d("WIDGET: chats not loaded yet for widget " + widgetId);
        }
        Collections.sort(loaded, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // Comparing b to a sorts newest first: timestamps 100, 300, 200 become 300, 200,
                // 100.
                return Long.compare(b.timestamp, a.timestamp);
            }
        });
        synchronized (chats) {
            chats.clear();
            // The min keeps subList in range when fewer than MAX_CHATS were loaded: with 4 loaded
            // this copies subList(0, 4).
            chats.addAll(loaded.subList(0, Math.min(MAX_CHATS, loaded.size())));
        }
    }

    @Override
    public void onDestroy() {
        synchronized (chats) {
            chats.clear();
        }
    }

    @Override
    public int getCount() {
        synchronized (chats) {
            return chats.size();
        }
    }

    @Override
    public RemoteViews getViewAt(int position) {
        final Conversation conversation;
        synchronized (chats) {
            // A refresh can shrink the list after getCount was read, so a position past the end
            // returns null instead of throwing.
            if (position >= chats.size()) {
                return null;
            }
            // Only the lookup is under the lock; the views are built from the local reference.
            conversation = chats.get(position);
        }
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_chat_item);
        views.setTextViewText(R.id.widget_chat_title, conversation.title);
        views.setTextViewText(R.id.widget_chat_subtitle, conversation.lastMessage.optString("message"));
        views.setOnClickFillInIntent(R.id.widget_chat_item,
                new Intent().putExtra("conversation_uri", conversation.uri));
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        synchronized (chats) {
            // The uri's hash keeps a conversation's id when its row moves, as hasStableIds
            // promises; past the end the position stands in.
            return position < chats.size() ? chats.get(position).uri.hashCode() : position;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
