/*
 * Runs an in-app search screen: query text from a search intent or the toolbar SearchView goes
 * through updateQuery, which sets the filter text on four text-filtered lists and asks the
 * SearchProvider for hits. Hits come back through onSearchResults, which stores them in
 * resultsHolder only when they belong to the current query. A delayed runnable shows the progress
 * bar if no answer has arrived within a second. The results grid is fed by a sectioned lazy list
 * through SearchResultAdapter. The query is kept across recreation through the saved instance
 * state and is handed back to the SearchView when the options menu is created.
 */
package com.pellario.neon.ui.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.providers.SearchProvider;
import com.pellario.neon.providers.SearchProviderListener;
import com.pellario.neon.search.SearchHit;
import com.pellario.neon.search.SearchResult;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.adapter.SearchResultAdapter;
import com.pellario.neon.util.ObservableValue;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.Collections;
import java.util.List;

public class InAppSearchActivity extends BaseActivity implements SearchProviderListener {
	/**
	 * Sectioned source that the adapter pages through; onDestroy refreshes it together with every
	 * loader.
	 */
	LazyList<FriendGroup<SearchResult, Integer>> resultsSource;

	private SearchResultAdapter resultsAdapter;

	private SearchView searchView;

	/**
	 * The four text-filtered lists all receive the same trimmed query from updateQuery.
	 */
	TextFilteredList<SearchResult> titleLoader;

	LazyList<SearchResult> stateLoader;

	TextFilteredList<SearchResult> subtitleLoader;

	TextFilteredList<SearchResult> tagLoader;

	TextFilteredList<SearchResult> nameLoader;

	SearchProvider searchProvider;

	StickyGridHeadersGridView resultsGrid;

	// Applies the query to all filtered lists; returns true when a provider search was started
	boolean updateQuery(String newQuery) {
		// A null query is treated as empty, so the trim and isEmpty check below never see null;
		// for example "  cat " becomes "cat" before it reaches any filter.
		query = newQuery == null ? "" : newQuery;
		query = query.trim();
		nameLoader.setFilterText(query);
		tagLoader.setFilterText(query);
		titleLoader.setFilterText(query);
		subtitleLoader.setFilterText(query);

		boolean searching;
		// On an empty query the results are cleared at once and the pending progress runnable is
		// cancelled, so the bar cannot appear after the field has been cleared.
		if (TextUtils.isEmpty(query)) {
			resultsHolder.set(Collections.EMPTY_LIST);
			handler.removeCallbacks(searchRunnable);
			progressBar.setVisibility(View.GONE);
			searching = false;
		} else {
			// Results arrive asynchronously through onSearchResults, tagged with the query they
			// answer.
			searchProvider.search(query);
			// show the progress bar only if results take longer than a second
			handler.postDelayed(searchRunnable, 1000L);
			searching = true;
		}
		return searching;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_in_app_search);

		Toolbar toolbar = (Toolbar)findViewById(R.id.main_toolbar);
		setupToolbar(toolbar, getResources().getString(R.string.in_app_search_screen_title));

		resultsGrid = (StickyGridHeadersGridView)findViewById(R.id.search_results_list);
		noResultsView = (TextView)findViewById(R.id.search_no_results);
		progressBar = (ProgressBar)findViewById(R.id.search_progress_bar);

		// On first creation the menu does not exist yet, so a search intent here only stores the
		// query for onCreateOptionsMenu.
		handleIntent(getIntent());

		searchProvider = new SearchProvider(this);
		// Each wrapper below takes a list built earlier in this method, so the construction order
		// has to be kept.
		stateLoader = new InAppSearchResultsLoader(this);
		SearchContactsLoader primaryTypeCache = new SearchContactsLoader(this);
		PrimaryTypeFilter primaryTypeFilter = new PrimaryTypeFilter(this, primaryTypeCache);
		nameLoader = new ContactNameLabeler(this, primaryTypeFilter);
		SecondaryTypeFilter secondaryTypeCache = new SecondaryTypeFilter(this, primaryTypeCache);
		tagLoader = new ContactLabelProvider(this, secondaryTypeCache);
		PendingInvitesLoader conversationCache = new PendingInvitesLoader(this);
		titleLoader = new ConversationTitleGetter(this, conversationCache);
		ConversationListLoader groupProvider = new ConversationListLoader(this);
		subtitleLoader = new ContactNameGetter(this, groupProvider);
		resultsSource = new SearchSectionsLoader(this);
		resultsAdapter = new SearchResultAdapter(this, resultsSource);
		// The adapter is started before it is attached to the grid; onDestroy reverses this by
		// detaching it first and then stopping it.
		resultsAdapter.start();
		resultsGrid.setAdapter(resultsAdapter);
		// One column with zero spacing makes the grid lay out like a plain list.
		resultsGrid.setNumColumns(1);
		resultsGrid.setHorizontalSpacing(0);
		resultsGrid.setVerticalSpacing(0);
		resultsGrid.setOnItemClickListener(new InAppSearchResultClickListener(this));

		// Increments a counter on the application's event tracker each time this screen is
		// created.
		BbmApplication.getEventTracker().conversationPaneTimer++;
	}

	@Override
	public void onResume() {
		super.onResume();
		// lifecycleListener is started in onResume and stopped in onPause, so it runs only while
		// the activity is in the foreground.
		lifecycleListener.start();
	}

	@Override
	public void onPause() {
		lifecycleListener.stop();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle b) {
		// Saved under the key "query", which onRestoreInstanceState reads back.
		b.putString("query", query);
		super.onSaveInstanceState(b);
	}

	@Override
	public void onRestoreInstanceState(Bundle b) {
		super.onRestoreInstanceState(b);
		// This runs after onCreate, so a saved query replaces any query taken from the launching
		// intent.
		query = b.getString("query");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Teardown detaches the adapter from the grid, stops it and clears its items, then calls
		// refresh on the section source and on each of the five loaders.
		resultsGrid.setAdapter(null);
        resultsAdapter.setViewFactory(null);
		resultsAdapter.stop();
		resultsAdapter.resetItems();
		resultsSource.refresh();
		subtitleLoader.refresh();
		titleLoader.refresh();
		tagLoader.refresh();
		nameLoader.refresh();
		stateLoader.refresh();

		// Passing null removes every pending callback and message, including a delayed progress
		// runnable that could otherwise fire after destruction.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu_in_app_search, menu);

		MenuItem item = menu.findItem(R.id.search);

		if (item != null) {
			searchView = (SearchView)MenuItemCompat.getActionView(item);

			if (searchView != null) {
				MenuItemCompat.expandActionView(item);

				searchView.setQueryHint(getString(R.string.in_app_search_screen_title));
				searchView.setOnQueryTextListener(new InAppSearchQueryListener(this));

				// A query stored by handleIntent or by restored state is submitted once the view
				// exists; the second argument true submits it rather than only filling the field.
				if (!TextUtils.isEmpty(query)) {
					searchView.setQuery(query, true);
				}
			}

			// A max width of Integer.MAX_VALUE lets the search view take the full toolbar width.
			searchView.setMaxWidth(Integer.MAX_VALUE);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		String action = intent.getAction();

		// Only ACTION_SEARCH intents carry a query; any other action leaves the current query
		// untouched.
		if (Intent.ACTION_SEARCH.equals(action)) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			if (searchView != null) {
				searchView.setQuery(query, true);
			} else {
				// the options menu is not created yet; it applies the stored query
				this.query = query;
			}
		}
	}

	/**
	 * Holds the hits for the current query and starts as an empty list; updateQuery clears it and
	 * onSearchResults fills it.
	 */
	ObservableValue<List<SearchHit>> resultsHolder = new ObservableValue<List<SearchHit>>(
			Collections.EMPTY_LIST);

	/**
	 * Posts searchRunnable after a delay; it is cleared by both updateQuery and onSearchResults,
	 * and fully in onDestroy.
	 */
	Handler handler = new Handler();

	BackgroundTask2 lifecycleListener = new SearchEmptyStateUpdater(this);

    Runnable searchRunnable = new ShowProgressRunnable(this);

	TextView noResultsView;

	ProgressBar progressBar;

    /**
     * The current trimmed search text, or null before any query is set or after restoring a state
     * that had none.
     */
    String query;

    @Override
    public final void onSearchResults(List<SearchHit> results, String forQuery) {
        // A reply counts only if its query equals the current one. For example, if the user types
        // "ca" and then "cat", a late reply for "ca" is dropped and the progress runnable keeps
        // waiting for "cat".
        if ((forQuery != null) && forQuery.equals(query)) {
            resultsHolder.set(results);
            handler.removeCallbacks(searchRunnable);
            progressBar.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(query)) {
            handler.removeCallbacks(searchRunnable);
            progressBar.setVisibility(View.GONE);
        }
    }
}
