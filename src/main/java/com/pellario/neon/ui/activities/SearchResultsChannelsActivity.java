/*
 * Searches channels and lists the hits. runSearch submits a channelSearchQuery request to the
 * shared model, builds a SearchResultsAdapter over the model's cached result list for that query,
 * and restarts a SearchRefreshTask. A query reaches the SearchView by typing or, once, from the
 * searchId extra, which onCreateOptionsMenu submits after expanding the search item. The message
 * bar and the count header take turns: showSearching and showError fill the bar, while
 * showResultCount shows the header and hides the bar. lastQuery and forceSearch decide whether a
 * query is sent again, and the channel and stats caches are cleared on every resume.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.model.SearchHit;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SearchResultsChannelsActivity extends BaseActivity {

    /**
     * Query handed in through the intent. It is submitted once in onCreateOptionsMenu and then
     * emptied.
     */
    private String searchId;

    SearchResultsAdapter searchAdapter;
    SearchView searchView;
    ProgressBar searchProgress;

    Context appContext;

    ImageDisplayRequest avatarLoader;

    ViewGroup countHeader;
    TextView matchCountView;
    ViewGroup messageBar;
    ImageView messageImage;
    TextView messageText;
    private BackgroundTask2 searchTask;

    // UI controls
    ListView resultsList;
    /**
     * Starts empty, so the first non-empty query always differs from it.
     */
    String lastQuery = "";
    CommentsResult<SearchHit> searchResults;
    // cached channel and contact data
    final HashMap<String, Channel> channelCache = new HashMap<>(100);
    final HashMap<String, String> statsKeys = new HashMap<>(100);

    // forces a search even when the query has not changed
    boolean forceSearch = false;

    static Class getChannelActivityClass(Channel channel) {
        // Subscription is tested before ownership, so a subscribed owner opens
        // ViewSubscribedChannelActivity. Only unsubscribed owners get the lobby, and everyone else
        // gets the preview.
        return channel.isSubscribed ? ViewSubscribedChannelActivity.class
                : channel.isOwner ? OwnedChannelLobbyActivity.class : PreviewChannelActivity.class;
    }

    static void showError(SearchResultsChannelsActivity activity, String error) {
        activity.messageBar.setVisibility(View.VISIBLE);
        activity.searchProgress.setVisibility(View.GONE);
        activity.messageImage.setVisibility(View.VISIBLE);
        TextView textView = activity.messageText;
        textView.setTextColor(activity.getResources().getColor(R.color.red));
        // Only the exact, case-sensitive code NetworkFailure gets the localized text and a retry
        // listener on the image. Any other string is shown as given, and a null error throws
        // NullPointerException.
        if (error.compareTo("NetworkFailure") == 0) {
            activity.messageText.setText(R.string.error_network_failure);
            activity.messageImage.setOnClickListener(new SearchButtonClickListener(activity));
        } else {
            activity.messageText.setText(error);
        }
    }

    // Searches only for a new non-empty query, unless a search is forced
    static void runSearch(SearchResultsChannelsActivity activity, String query) {
        // && binds tighter than ||, so forceSearch alone is enough. Otherwise the query must be
        // non-empty and differ from lastQuery ignoring case, so searching news after NEWS is
        // skipped.
        if (!query.equalsIgnoreCase(activity.lastQuery) && !query.isEmpty() || activity.forceSearch) {
            activity.resultsList.invalidate();
            activity.lastQuery = query;
            JSONObject object = new JSONObject();
            try {
                activity.matchCountView.setText("");
                // The query text is sent as both query and searchId, and the cached list is looked
                // up by the same text.
                object.put("query", activity.lastQuery);
                object.put("searchId", activity.lastQuery);
                List<JSONObject> list = new ArrayList<>();
                list.add(object);
                BbmApplication.getAdsModel().submit(RequestFactory.commentBatchRequest(list, "channelSearchQuery"));
                activity.searchResults = BbmApplication.getAdsModel().cachedSearchedChannel(activity.lastQuery, false);
                activity.searchAdapter = new SearchResultsAdapter(activity, activity.searchResults);
                activity.resultsList.setAdapter(activity.searchAdapter);
                // The refresh task restarts after the adapter is replaced, so the count is read once the adapter has the rows.
                activity.restartSearch();
                // While the result list is still pending, the count header stays hidden.
                if (activity.searchResults.isPending()) {
                    activity.countHeader.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure inside the block is only logged, and the keyboard is still hidden
                // below.
                Logger.error("error in searching: " + e);
            }
            ToastUtils.setKeyboardVisible(activity, false);
        }
    }

    static void showSearching(SearchResultsChannelsActivity activity) {
        activity.messageBar.setVisibility(View.VISIBLE);
        activity.searchProgress.setVisibility(View.VISIBLE);
        activity.messageImage.setVisibility(View.GONE);
        activity.messageText.setText(activity.getResources().getString(R.string.search_results_searching));
        TextView textView = activity.messageText;
        textView.setTextColor(activity.getResources().getColor(R.color.listItemTitle));
    }

    static void updateResultCount(SearchResultsChannelsActivity activity) throws TaskException {
        // An empty adapter reports 0 without asking searchResults. Otherwise size() may throw
        // TaskException to the caller.
        if (activity.searchAdapter != null && activity.searchAdapter.getCount() == 0) {
            activity.showResultCount(0);
        } else {
            activity.showResultCount(activity.searchResults.size());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        setContentView(R.layout.activity_search_results_channels);
        appContext = getApplicationContext();

        int avatarSize = appContext.getResources().getDimensionPixelSize(R.dimen.channel_search_result_avatar_size);
        // Avatars load at one fixed size, cropped square and without animation. The model's
        // placeholder is set as the default image, and the cast assumes that placeholder is a
        // BitmapDrawable.
        avatarLoader = new ImageDisplayRequest(this, avatarSize);

        ImageOptions options = new ImageOptions();
        avatarLoader.setOptions(options);
        avatarLoader.cropToSquare = true;
        avatarLoader.animate = false;
        Bitmap defaultAvatar = ((BitmapDrawable) BbmApplication.getAdsModel().avatarModel.getPlaceholder()).getBitmap();
        avatarLoader.defaultImage = defaultAvatar;

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");

        // result list
        countHeader = (ViewGroup) findViewById(R.id.search_results_count_header);
        resultsList = (ListView) findViewById(R.id.search_results_listView);
        resultsList.setOnItemClickListener(new SearchItemClickListener(this));
        matchCountView = (TextView) findViewById(R.id.search_results_number_of_matches);
        messageBar = (ViewGroup) findViewById(R.id.search_results_message_bar);
        searchProgress = (ProgressBar) findViewById(R.id.search_channel_progress_bar);
        messageImage = (ImageView) findViewById(R.id.search_results_message_image);
        messageText = (TextView) findViewById(R.id.search_results_message_text);

        // Needs an intent with extras, because getExtras returns null otherwise and the getString
        // call would then throw.
        searchId = bundle.getString("searchId");
    }

    final View.OnClickListener joinChannelListener = new ChannelClickListener(this);

    final void restartSearch() {
        // Stopping the old task first keeps a single refresh task per activity.
        if (searchTask != null) searchTask.stop();
        searchTask = new SearchRefreshTask(this);
        searchTask.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached channels and stats keys are dropped on each resume. The adapter is resumed only
        // if a search has already built one.
        channelCache.clear();
        statsKeys.clear();
        if (searchAdapter != null) {
            searchAdapter.resume();
        }
        ToastUtils.setKeyboardVisible(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (searchAdapter != null) {
            searchAdapter.pause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The avatar loader and any refresh task are both shut down with the activity.
        if (this.avatarLoader != null)
            this.avatarLoader.shutdown();
        if (searchTask != null) searchTask.stop();
    }

    private void showResultCount(int matches) {
        countHeader.setVisibility(View.VISIBLE);
        messageBar.setVisibility(View.GONE);

        // show "N results"
        matchCountView.setText(getResources().getQuantityString(
                R.plurals.search_number_of_results,
                matches,
                String.valueOf(matches)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.channels_search_bar_menu_items, menu);

        MenuItem item = menu.findItem(R.id.channels_search);

        MenuItemCompat.setOnActionExpandListener(item,
        new SearchMenuListener(this));

        searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setQueryHint(getString(R.string.channels_search));

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // The search item opens expanded, with focus cleared from its view.
        item.expandActionView();
        item.getActionView().clearFocus();

        if (!StringUtils.isNullOrEmpty(this.searchId)) {

            // Passing true submits the query at once. searchId is then emptied so a rebuilt menu
            // does not submit it again.
            searchView.setQuery(this.searchId, true);
            this.searchId = "";
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item falls through to the base class.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
