/*
 * Shows a channel's subscribers when the owner asks for them. SubscriberFetch holds the single
 * CommentsResult that fetchSubscribers obtains from the ads model. loadTask runs between onResume
 * and onPause and is restarted after each fetch. showLoadMoreButton shows the message bar and its
 * button, while updateSubscribersList hides the bar and fills or refreshes the list.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.model.SearchedChannelSubscriber;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.tasks.TaskException;

/**
 * The subscribers of one channel, named by the "bbm_channel_uri" extra. They are fetched when the
 * owner asks for them with the message bar's button.
 */
public class ChannelSubscribersActivity extends ChannelActivityBase {
    /** The subscriber list of the channel, asked of the core on the first fetch. */
    final class SubscriberFetch {
        private CommentsResult<SearchedChannelSubscriber> result;

        /**
         * More can be loaded only before the first fetch. After that, result stays non-null for
         * good.
         */
        boolean canLoadMore() {
            return result == null;
        }

        boolean hasResult() throws TaskException {
            // This is false both before any fetch and while the core's answer is still pending.
            return result != null && !result.isPending();
        }

        CommentsResult<SearchedChannelSubscriber> getResult() {
            return result;
        }

        void fetch() {
            // Only the first call asks the model. Later calls keep the same result, so the list is
            // fetched at most once.
            if (result == null) {
                result = BbmApplication.getAdsModel().cachedSearchedChannelSubscriber(getChannelUri(), true);
            }
        }
    }

    final SubscriberFetch subscribers = new SubscriberFetch();
    View messageBar;
    private ListView listView;
    private View loadMoreButton;
    private ChannelSubscriberListAdapter adapter;
    private final BackgroundTask2 loadTask = new ChannelSubscribersLoadTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_subscribers);
        listView = (ListView) findViewById(R.id.channel_subscribers_list);
        messageBar = findViewById(R.id.channel_subscribers_message_bar);
        loadMoreButton = findViewById(R.id.channel_subscribers_more);
        loadMoreButton.setOnClickListener(new ChannelSubscribersMoreClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTask.start();
    }

    @Override
    protected void onPause() {
        loadTask.stop();
        super.onPause();
    }

    void fetchSubscribers() {
        // The button is hidden at once, so it cannot be tapped again while the load is under way.
        loadMoreButton.setVisibility(View.GONE);
        subscribers.fetch();
        // Stopping and then starting makes the load task run again at once with the new result.
        loadTask.stop();
        loadTask.start();
    }

    void showLoadMoreButton() {
        messageBar.setVisibility(View.VISIBLE);
        loadMoreButton.setVisibility(View.VISIBLE);
    }

    void updateSubscribersList(CommentsResult<SearchedChannelSubscriber> result) {
        // The adapter is built on the first result and afterwards only notified. A different
        // result object passed later is not swapped in.
        messageBar.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new ChannelSubscriberListAdapter(this, result);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
