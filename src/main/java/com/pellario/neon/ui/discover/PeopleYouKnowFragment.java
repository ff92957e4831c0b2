/*
 * Shows suggested contacts in a sticky-header grid and lets the user invite them one at a time or
 * all at once. The fragment owns the shared state that its package-private adapter, listeners and
 * tasks read and write through direct field access: allSelected, invitedFriends, inviteSent,
 * inviter and the views. The constructor creates those helpers, and onCreateView inflates the
 * layout, builds the adapter and attaches listeners. onResume and onPause start and stop the
 * loading monitor, and inviteSent survives recreation through the saved-state bundle.
 */
package com.pellario.neon.ui.discover;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.suggestions.SectionedSuggestionLoader;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.util.ContextHolder;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.image.ImageLoader2;
import com.pellario.neon.util.image.ImageOptions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.HashSet;
import java.util.Iterator;

/**
 * The lint suppression is needed because the fragment has a constructor with arguments. When
 * Android recreates the fragment it uses the no-argument constructor, which builds its own loader
 * and leaves inviter null.
 */
@SuppressLint("ValidFragment")
public class PeopleYouKnowFragment extends Fragment {
    private final InviteSwitchListener inviteAllListener;
    private final ImageDisplayRequest imageLoader;
    /**
     * Starts true. onCreateView never attaches itemClickListener; only InviteSwitchListener does,
     * when the switch is turned off.
     */
    final ObservableValue<Boolean> allSelected;
    /**
     * Set by the host. When null, the continue button only sends invites.
     */
    public View.OnClickListener continueListener;
    final AdapterView.OnItemClickListener itemClickListener;
    private final BackgroundTask2 progressMonitor;
    final BackgroundTask<Boolean> friendsLoader;
    final SectionedSuggestionLoader friends;
    boolean inviteSent;
    /**
     * Not written to the bundle, so after recreation it starts empty while inviteSent is restored.
     */
    HashSet<LocalContact> invitedFriends;
    InviteManager inviter;

    ProgressBar progressBar;
    StickyGridHeadersGridView friendsList;
    private FriendsAdapter adapter;

    /**
     * Returns true as soon as any FoundFriends group has at least one item. Example: groups [other
     * with 3, FoundFriends with 0] give false, and an empty list also gives false.
     */
    boolean hasFoundFriends() {
        boolean foundContact = false;
        FriendsPromptType target = FriendsPromptType.FoundFriends;
        if (friends.getList().size() != 0) {
            Iterator iterator = friends.getList().iterator();

            while (iterator.hasNext()) {
                FriendGroup<LocalContact, FriendsPromptType> group = (FriendGroup) iterator.next();

                if ((group.type) == target && (group.items.size() > 0)) {
                    foundContact = true;
                    break;
                }
            }
        }

        return foundContact;
    }

    public PeopleYouKnowFragment(final ImageDisplayRequest imageLoader, final SectionedSuggestionLoader friends, InviteManager inviter) {
        this.inviteAllListener = new InviteSwitchListener(this);
        this.allSelected = new ObservableValue<>(true); //keeps selection status (inviteoff or all)
        this.itemClickListener = new ItemClickListener(this);
        this.inviteSent = false;
        this.invitedFriends = new HashSet<LocalContact>();
        this.friendsLoader = new FriendsLoader(this);
        this.friendsLoader.keepAlive = true;
        this.friends = friends;
        this.imageLoader = imageLoader;
        // The invited section is hidden before any adapter reads the loader.
        this.friends.hideInvitedSection();
        this.inviter = inviter;
        // Created here but not started until onResume.
        this.progressMonitor = new LoadingMonitor(this);

    }

    public PeopleYouKnowFragment() {
        // Passes null for the inviter; onCreateView resolves it from the activity's application
        // context.
        this(ContextHolder.get(), new SectionedSuggestionLoader(BbmApplication.getIcebergMessages(), BbmApplication.getModels()), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("onCreateView", PeopleYouKnowFragment.class);

        // the no-argument constructor leaves the invite manager unset
        if (inviter == null) {
            inviter = InviteManager.from(getActivity().getApplicationContext());
        }

        // A fresh creation has no bundle, so the flag starts false. The key must match the one
        // written in onSaveInstanceState.
        inviteSent = savedInstanceState != null ? savedInstanceState.getBoolean("com.pellario.neon.ui.PeopleYouKnowFragment.invitesent") : false;
        View view = inflater.inflate(R.layout.fragment_setup_people_you_know, container, false);
        // A new adapter and a new ImageLoader2 are built each time the view is created.
        adapter = new FriendsAdapter(this, getActivity(), friends, imageLoader, ImageLoader2.create(new ImageOptions(), getActivity()));
        friendsList = (StickyGridHeadersGridView) view.findViewById(R.id.find_friends_list);
        friendsList.setAdapter(adapter);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // switch for invite off or invite all
        SwitchCompat theSwitch = (SwitchCompat) view.findViewById(R.id.invite_all_switch);
        // The switch's first checked state comes from the layout. The listener fires only on later
        // changes, so allSelected stays true until the user toggles it.
        theSwitch.setOnCheckedChangeListener(inviteAllListener);

        // continue button; invites every found friend while the invite-all switch is on
        final Button button = (Button) view.findViewById(R.id.button_continue);
        button.setOnClickListener(new InviteAllClickListener(this));

        // Records the adapter's count at the moment the view is created.
        BbmApplication.getEventTracker().friendsShownCount = adapter.getCount();
        return view;
    }

    @Override
    public void onPause() {
        Logger.log("onPause", PeopleYouKnowFragment.class);
        super.onPause();
        // Paired with start in onResume, so the monitor runs only while the fragment is resumed.
        progressMonitor.stop();
    }

    @Override
    public void onResume() {
        Logger.log("onResume", PeopleYouKnowFragment.class);
        super.onResume();
        progressMonitor.start();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("com.pellario.neon.ui.PeopleYouKnowFragment.invitesent", inviteSent);
    }
}
