/*
 * Shows the contacts who liked a feed item, in a vertical list with dividers backed by
 * LikedContactAdapter. The launching intent picks the source. A feed id runs a likes query against
 * the entity store, capped at 1000 results, and starts likesWatcher. Otherwise a string array of
 * contact URIs is used as given, and a single URI skips the list and opens that profile.
 * likesWatcher runs only while the activity is in the foreground: onResume starts it again in
 * feed-id mode, onPause stops it, and onDestroy stops it and drops the reference.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FeedLike;
import com.pellario.neon.model.FeedLikeQuery;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.adapter.BaseListAdapter;
import com.pellario.neon.ui.decoration.DividerDecoration;
import com.pellario.neon.util.NavigationHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class FeedsLikesContactDetailActivity extends BaseActivity2 {

    private final FeedLikeQuery likesRequest = new FeedLikeQuery().limit(1000L);

    TaskResult<FeedLike> likesLoader = null;
    BaseListAdapter<String> contactsAdapter;
    ArrayList<String> likedContacts;

    /**
     * Created with this activity. In feed-id mode it is started before the list adapter below is
     * assigned, so contactsAdapter is still null at that moment.
     */
    private ConditionalTask likesWatcher = new LikedContactsLoader(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feeds_likes_contacts);

        final RecyclerView listView = (RecyclerView) findViewById(R.id.liked_contacts_listView);
        Bundle extras = getIntent().getExtras();
        // Without extras there is neither a feed id nor a URI list, so the activity closes before
        // any view setup.
        if (extras == null) {
            this.finish();
            return;
        }

        String feedId = extras.getString("liked feed update id");
        // A null or empty feed id selects the URI-list mode.
        if (TextUtils.isEmpty(feedId)) {
            String[] likedContactsUris = extras.getStringArray("bbm.com.feedLikeUserList");
            if (likedContactsUris == null) {
                this.finish();
                return;
            } else {
                likedContacts = new ArrayList<>(Arrays.asList(likedContactsUris));
                // One liker needs no list, so the profile opens directly and this activity
                // finishes before the toolbar and adapter are set up.
                if (likedContacts.size() == 1) {
                    NavigationHelper.openProfile(this, likedContacts.get(0));
                    this.finish();
                    return;
                }
            }

        } else {
            // Starts empty here because in this mode only the query result can supply contacts.
            likedContacts = new ArrayList<>();

            // The feed id is stored as an Optional on the shared request before the query is
            // issued.
            likesRequest.feedId = com.google.common.base.Optional.of(feedId);
            likesLoader = ((EntityStore) BbmApplication.getAdsModel()).queryFeedLikes(likesRequest);
            likesWatcher.start();
        }

        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.title_activity_feeds_likes_contacts));

        contactsAdapter = new LikedContactAdapter(this, this, listView);

        /* Setup the layout manager for the list view. */
        final LinearLayoutManager likedContactsLayoutManager = new LinearLayoutManager(this);
        likedContactsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        listView.setLayoutManager(likedContactsLayoutManager);

        final DividerDecoration itemDecoration = new DividerDecoration(this);
        listView.addItemDecoration(itemDecoration);

        listView.setAdapter(contactsAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // likesLoader is non-null only in feed-id mode, so URI-list mode never starts the watcher.
        // The running check avoids a second start on the first resume right after onCreate.
        if (likesLoader != null && !likesWatcher.running) {
            likesWatcher.start();
        }
    }

    @Override
    public void onPause() {
        if(likesWatcher.running) {
            likesWatcher.stop();
        }

        super.onPause();
    }

    @Override
    public void onDestroy(){
        // The watcher is stopped here even in URI-list mode, where it was never started, and the
        // field is then cleared.
        if(likesWatcher != null) {
            likesWatcher.stop();
            likesWatcher = null;
        }
        super.onDestroy();
    }
}
