/*
 * Builds the invites screen from four kinds of invite. onCreate wraps each source in a chain of
 * comparator, mapper and search filter, then hands the four chains to InviteListLoader, whose
 * result the adapter shows. Each listener and helper built in onCreate is given this activity, so
 * they can reach searchQuery and the list fields. The adapter and the empty-state updater run only
 * between onResume and onPause.
 */
package com.pellario.neon.invite;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ObservableValue;

/**
 * The invites screen: offers, contact and group invites received, contacts from the address book
 * to invite, and the invites sent, each kind in its own section, narrowed by the search text.
 * With none, it offers to allow contact upload or to invite someone.
 */
public final class InvitesActivity extends BaseActivity {
    /**
     * Starts as the empty string; clearSearch sets it back to that same value.
     */
    final ObservableValue<String> searchQuery = new ObservableValue<String>("");

    /**
     * Set once in onCreate, each to the outermost search filter of its chain.
     */
    LazyList incomingAds;
    LazyList incomingBbm;
    LazyList incomingGroups;
    LazyList outgoingInvites;
    /** The sections shown, built by InviteListLoader from the lists above. */
    LazyList invites;

    ListView inviteList;
    View emptyView;
    CompoundButton uploadToggle;
    private SearchView searchView;
    private InvitesAdapter adapter;
    private BackgroundTask2 emptyStateUpdater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invites);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getString(R.string.invites_title));

        // Fetched once and shared: one PendingInviteFilter keeps the received contact invites from
        // it, the other keeps the sent ones.
        DataSource pending = BbmApplication.getAdsModel().getPendingInvites();
        incomingAds = new AdSearchFilter(this, new IncomingAdMapper(this,
                new AdComparator(this, BbmApplication.getContactsModel().getInviteAds())));
        incomingBbm = new BbmSearchFilter(this, new IncomingBbmMapper(this,
                new BbmInviteComparator(this, new PendingInviteFilter(pending, true))));
        incomingGroups = new GroupSearchFilter(this, new IncomingGroupMapper(this,
                new GroupInviteComparator(this, BbmApplication.getGroupRepository().getInvitations())));
        // In the three chains above, the comparator wraps the source and the mapper wraps the
        // comparator; here the mapper is innermost and the comparator sorts its output.
        outgoingInvites = new OutgoingSearchFilter(this, new InviteItemComparator(this,
                new OutgoingInviteMapper(this, new PendingInviteFilter(pending, false))));
        // Must follow the four lists, as it is built from them, and must come before the adapter,
        // whose constructor reads invites.
        invites = new InviteListLoader(this);

        inviteList = (ListView) findViewById(R.id.invites_list);
        emptyView = findViewById(R.id.invites_empty);
        uploadToggle = (CompoundButton) findViewById(R.id.invites_upload_toggle);
        uploadToggle.setOnCheckedChangeListener(new ContactUploadToggleListener(this));
        Button inviteButton = (Button) findViewById(R.id.invites_invite_button);
        inviteButton.setOnClickListener(new InviteShareClickListener(this));
        View clearButton = findViewById(R.id.invites_clear_search);
        clearButton.setOnClickListener(new InvitesClickListener(this));
        searchView = (SearchView) findViewById(R.id.invites_search);
        searchView.setQueryHint(getString(R.string.invites_search_hint));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // InvitesAdapter passes activity.invites to its base class, so invites has to be set
        // before this line runs.
        adapter = new InvitesAdapter(this);
        inviteList.setAdapter(adapter);
        emptyStateUpdater = new EmptyStateUpdater(this, findViewById(R.id.invites_upload_hint), inviteButton,
                clearButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.start();
        // Started after the adapter; onPause stops them in the reverse order.
        emptyStateUpdater.start();
    }

    @Override
    protected void onPause() {
        emptyStateUpdater.stop();
        adapter.stop();
        super.onPause();
    }

    /** Empties the search text, so that every invite shows again. */
    void clearSearch() {
        // false changes the text without submitting it; searchQuery is then set directly, so it is
        // empty whatever the query listener does.
        searchView.setQuery("", false);
        searchQuery.setValue("");
    }

    /** The contact invites that were received (and not ignored), or those that were sent. */
    private static final class PendingInviteFilter extends FilteredList<ContactInvite> {
        private final boolean incoming;

        PendingInviteFilter(DataSource source, boolean incoming) {
            super(source);
            this.incoming = incoming;
        }

        @Override
        protected boolean accept(ContactInvite invite) throws TaskException {
            // Keeps invites whose direction matches, and drops ignored ones only from the received
            // list. For example, incoming true with isIgnored true gives true && !(true && true),
            // so the invite is rejected. A sent invite with isIgnored true still passes the
            // outgoing filter.
            return invite.incoming == incoming && !(incoming && invite.isIgnored);
        }
    }
}
