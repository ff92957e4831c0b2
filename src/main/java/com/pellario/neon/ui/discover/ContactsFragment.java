/*
 * Shows the signed-in user's contacts in either a sticky-header grid or a single-column list. It
 * switches between initializing, empty and populated layouts, and routes taps, multi-select
 * actions, option items and category context menus to chats, profiles, invites, group and category
 * screens. Data comes from contactsList, a section loader that feeds whichever adapter
 * refreshContactsView builds, and updateContentView reads the same loader to choose the visible
 * layout. Order matters: onResume refreshes the adapter and, when the fragment is user-visible,
 * calls onTabShown to start the load task and adapter; onPause calls onTabHidden, which stops them
 * and closes any action mode or dialog. Two sentinel user URIs mark the find-more and
 * cloud-directory-search entries that can appear among real contacts.
 */
package com.pellario.neon.ui.discover;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.pellario.neon.AppContext;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.analytics.AnalyticsEvent2;
import com.pellario.neon.bali.ui.main.base.BaseFragment;
import com.pellario.neon.contacts.ContactsProviderUtil;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.CategoryEntry;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.StartConference;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.chatformat.JsonRequestBuilder;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.CategoryMenuInfo;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.FloatingActionButton;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.ItemListAdapter2;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.ui.Searchable;
import com.pellario.neon.ui.ViewFactory;
import com.pellario.neon.ui.activities.BroadcastActivity;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.ui.activities.SelectCategoryActivity;
import com.pellario.neon.ui.activities.SelectContactActivity;
import com.pellario.neon.ui.activities.SelectGroupActivity;
import com.pellario.neon.ui.activities.StartGroupChatActivity;
import com.pellario.neon.ui.activities.TeamChatSetupActivity;
import com.pellario.neon.ui.activities.ViewProfileActivity;
import com.pellario.neon.ui.dialogs.ConfirmDialog;
import com.pellario.neon.ui.views.ContactsTipView;
import com.pellario.neon.ui.widget.ProgressDialogHolder;
import com.pellario.neon.util.ChatLauncher;
import com.pellario.neon.util.ContextHolder;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment implements PostHost, Searchable {
	/**
	 * Sentinel URI matched by getItemTitle, onItemClick and isSpecialUri; tapping an entry with it
	 * opens the invites drawer item.
	 */
	private final static String FIND_MORE_FAKE_USERURI = "contacts_fragment_find_more_fake_user_uri";
	/**
	 * Sentinel URI whose entry, when tapped, runs searchWithQuery with the current filter text.
	 */
	private final static String SEARCH_CLOUD_DIRECTORY_FAKE_USERURI = "contacts_fragment_search_cloud_directory_user_uri";

	/**
	 * Taken from the inflater in onCreateView and reused for the tip view, preferences and both
	 * adapter types.
	 */
	Context					m_context;
	/**
	 * emptyLayout and nonEmptyLayout are switched only by updateContentView; noContactsFoundLayout
	 * only by applyFilter.
	 */
	View					emptyLayout;
	View					nonEmptyLayout;
	View					noContactsFoundLayout;
	StickyGridHeadersGridView	contactsGrid;

	FloatingActionButton		floatingActionButton;

	private SharedPreferences		preferences;
	/**
	 * Delete bookkeeping: expectedDeleteCount is set to the size of the deletable selection when
	 * the confirm dialog opens. showDeleteNotification toasts only when completedDeleteCount
	 * equals it, e.g. 3 selected means no toast until completed reaches 3.
	 */
	int							expectedDeleteCount;
	int							completedDeleteCount;
	int							pendingCount;

	/**
	 * Created in onCreateView and released and nulled in onDestroy; its selectedPosition decides
	 * which action menu onPrepareActionMode inflates.
	 */
	CommentSelectionHelper<ContactEntry> multiSelectHelper;
	TextView						noContactsLabel;
	Button						addCoworkersButton;
	/**
	 * Replaced, not reconfigured, when the layout preference changes; onTabShown starts it and
	 * onTabHidden stops it.
	 */
	private ItemListAdapter2<ContactEntry, String, Long> contactsAdapter;
	/**
	 * Last applied value of the "contacts_layout_grid" preference, compared in refreshContactsView
	 * to detect a change.
	 */
	private boolean				 isGridLayout;

	// Used to preserve the contact grid's scroll position between rotation
	private static int			savedScrollPosition = 0;

	/**
	 * Last constraint given to applyFilter; searchWithQuery sends it (null becomes "") and
	 * updateContentView picks the no-contacts label from it.
	 */
	String filterQuery;

	/**
	 * While non-null, onTabShown schedules no tab tip; onTabHidden dismisses it and clears the
	 * field.
	 */
	ProgressDialogHolder	confirmDialog;

	Drawable			busyIcon;

	// Content view state. Indicates to the updateContentView method which layout should be displayed
	int contentState = ContentState.NONE;
	
	private final AppContext circleiApp = BbmApplication.getModels();
	/**
	 * Posts the delayed tab-tip runnable on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());


	/**
	 * One listener instance is shared by the root view and the grid.
	 */
	private final View.OnTouchListener touchListener = new ContactsTouchListener(this);

	/**
	 * Becomes true the first time updateContentView sees the data as loaded; after that it never
	 * falls back to the initializing layout.
	 */
	protected boolean loadedOnce = false;

	/**
	 * Attached to the delete confirmation dialog as its dismiss listener.
	 */
	private final DialogInterface.OnDismissListener dismissListener = new ContactsRefreshDismissListener(this);

	ViewFactory  selectionListener = new GridViewFactory(this);

	/**
	 * Started in onTabShown and stopped in onTabHidden, so it runs only while the tab is shown.
	 */
	private final BackgroundTask2 loadTask = new ContactsLoadTask(this);

	/**
	 * Wraps the model's user list; applyFilter pushes the search text into it.
	 */
	TextFilteredList<ContactEntry> searchSource = new ContactLabelAdapter(this, BbmApplication.getAdsModel().getUserList(true));

	/**
	 * Shared by both adapter types and by updateContentView and applyFilter, which read its
	 * contents and pending state.
	 */
	ItemListLoader<FriendGroup<ContactEntry, Long>> contactsList = new ContactSectionLoader(this);

	// Shows a confirmation once every selected contact has been deleted
	void showDeleteNotification() {
		// The expectedDeleteCount > 0 guard keeps a finished batch from toasting again. Example: 3
		// deletions give the plural string formatted with 3, while a single deletion uses the
		// singular string.
		if (expectedDeleteCount > 0 && expectedDeleteCount == completedDeleteCount) {
			final String message = expectedDeleteCount > 1
					? String.format(getString(R.string.contact_delete_notification_multiple),
							Integer.valueOf(expectedDeleteCount))
					: getString(R.string.contact_delete_notification);
			ToastUtils.showToast(getActivity(), message, -1);
			// Both counters are reset after the toast; the next delete dialog sets them again
			// before any delete runs.
			completedDeleteCount = -1;
			expectedDeleteCount = 0;
		}
	}

	/**
	 * Header title for an item: the find-more sentinel gets an empty title, and every other entry,
	 * including the cloud-search sentinel, gets its ContactType name.
	 */
	@Override
	public final String getItemTitle(final Object item) {
		final ContactEntry wrapper = (ContactEntry) item;

		if (wrapper.type == ContactType.USER && TextUtils.equals(wrapper.user.uri, FIND_MORE_FAKE_USERURI)) {
			return "";
		} else {
			return wrapper.type.toString();
		}
	}

	/**
	 * Dispatches on entry type. For USER entries, the find-more sentinel selects the invites
	 * drawer item (only when the host is a MainActivity), the search sentinel opens the cloud
	 * directory search, and any other URI starts a chat. A LOCAL_CONTACT with PINs starts a chat
	 * with its first PIN and its id. A null item is logged and ignored.
	 */
	@Override
	public final void onItemClick(final Object item) {

		final ContactEntry  contactWrapper = (ContactEntry) item;
		Logger.info("Start Chat onItemClicked", ContactsFragment.class);

		if (contactWrapper == null) {
			Logger.info("ContactsFragment onItemClicked - contactWrapper is null");
			return;
		}

		if (contactWrapper.type == ContactType.USER) {
			final Contact c = contactWrapper.user;

			if (TextUtils.equals(c.uri, FIND_MORE_FAKE_USERURI)) {
				final FragmentActivity fa = getActivity();
				if (fa instanceof MainActivity) {
					MainActivity ma = (MainActivity) fa;
					ma.onDrawerItemSelected(R.id.slide_menu_item_main_invites);
				}
			} else if (TextUtils.equals(c.uri, SEARCH_CLOUD_DIRECTORY_FAKE_USERURI)) {
				searchWithQuery();
			} else {
				// Launch a conversation with the selected user.
				final String useruri = c.uri;
				ChatLauncher.startChat(getActivity(), useruri);
			}
		} else if (contactWrapper.type == ContactType.LOCAL_CONTACT) {
			final LocalContact localContact = contactWrapper.localContact;
			// Local contacts without any PIN do nothing when tapped.
			if (localContact.hasPins()) {
				ChatLauncher.startChatWithPin(getActivity(), localContact.pins.get(0), localContact.id);
			}
		}
	}

	/**
	 * Inflates the layout and wires listeners but creates no adapter; refreshContactsView does
	 * that later, from onResume or onTabShown. The preferences read there and the views used by
	 * updateContentView and applyFilter must be set here first.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
		// fragment.
		setHasOptionsMenu(true);

		final View v = inflater.inflate(R.layout.fragment_contacts, container, false);
		m_context = inflater.getContext();
		Logger.debug("onCreateView", ContactsFragment.class);

		preferences = PreferenceManager.getDefaultSharedPreferences(m_context);

		busyIcon = getResources().getDrawable(R.drawable.ic_busy_tiny);
		final int iconSize = getResources().getDimensionPixelSize(R.dimen.contacts_grid_busy_icon_size);
		// Gives the icon a square size from the dimension resource so it draws at that size
		// wherever it is placed.
		busyIcon.setBounds(0, 0, iconSize, iconSize);
		
		emptyLayout = v.findViewById(R.id.contacts_empty_layout);
		nonEmptyLayout = v.findViewById(R.id.contacts_nonempty_layout);
		noContactsFoundLayout = v.findViewById(R.id.nocontactsfound_layout);

		final ViewGroup rootView = (ViewGroup) v.findViewById(R.id.contacts_fragment_root);
		rootView.setOnTouchListener(touchListener);

		contactsGrid =  (StickyGridHeadersGridView) v.findViewById(R.id.contacts_grid);

		final ContactsTipView contactsHeaderTip = new ContactsTipView(m_context);
		// Index 0 places the tip view before the root's other children.
		rootView.addView(contactsHeaderTip, 0);

		// The header long-click listener receives the tip view so it can act on it.
		contactsGrid.setOnHeaderLongClickListener(new HeaderLongClickListener(this, contactsHeaderTip));
		contactsGrid.setOnTouchListener(touchListener);

		multiSelectHelper = new CommentSelectionHelper<ContactEntry>(getActivity(), this, contactsGrid, R.id.main_toolbar);

		// One invite listener serves the first-contact button, the no-results button and the
		// floating action button.
		final InviteClickListener inviteFriendsOnClickListener = new InviteClickListener(this);
		final Button addFirstContactButton = (Button)v.findViewById(R.id.add_first_contact_button);
		addFirstContactButton.setOnClickListener(inviteFriendsOnClickListener);
		final Button noContactFoundButton = (Button)v.findViewById(R.id.no_contacts_found_button);
		noContactFoundButton.setOnClickListener(inviteFriendsOnClickListener);
		floatingActionButton = (FloatingActionButton)v.findViewById(R.id.floating_action_button);
		floatingActionButton.setOnClickListener(inviteFriendsOnClickListener);
		
		final FindCoworkerClickListener findCoworkerOnClickListener = new FindCoworkerClickListener(this);
		noContactsLabel = (TextView)v.findViewById(R.id.no_contacts_label);
		addCoworkersButton = (Button)v.findViewById(R.id.add_coworkers_button);
		addCoworkersButton.setOnClickListener(findCoworkerOnClickListener);
		
		// Restores the position that onDestroy stored in the static field, so a recreated
		// fragment, e.g. after rotation, reopens at the same row.
		contactsGrid.setSelection(savedScrollPosition);
		return v;
	}

	/**
	 * Rebuilds the adapter only when none exists or the grid preference differs from isGridLayout;
	 * otherwise nothing changes and the grid keeps its current adapter. Example: the preference
	 * flips from false to true, so the list adapter is stopped and dropped, a GridContactAdapter
	 * is created, grid headers and items are enabled, columns and spacing come from resources, and
	 * it is set on the grid. The new adapter is not started here; onTabShown starts it.
	 */
	void refreshContactsView() {
		final boolean useContactsGrid = preferences.getBoolean("contacts_layout_grid", false);
		
		if (contactsAdapter == null || useContactsGrid != isGridLayout) {
			isGridLayout = useContactsGrid;
			if (contactsAdapter != null) {
				contactsAdapter.stop();
				contactsAdapter = null;
			}
			if (contactsAdapter == null) {
				if (isGridLayout) {
					contactsAdapter = new GridContactAdapter(this, m_context, contactsList, ContextHolder.get());
				} else {
					contactsAdapter = new ListContactAdapter(this, m_context, contactsList, ContextHolder.get());
				}
			}
			contactsAdapter.setItemStyle(3);
			// useContactsGrid equals isGridLayout at this point, so either can decide the mode.
			if (useContactsGrid) {
				contactsAdapter.setViewFactory(selectionListener);
				contactsAdapter.enableGridHeaders();
				contactsAdapter.enableGridItems();

				contactsGrid.setNumColumns(getResources().getInteger(R.integer.contacts_grid_column_count));
				contactsGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
				contactsGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
				contactsGrid.setStackFromBottom(false);
				contactsGrid.setScrollingCacheEnabled(false);
			} else {
				// List mode is a one-column grid with no spacing.
				contactsGrid.setNumColumns(1);
				contactsGrid.setHorizontalSpacing(0);
				contactsGrid.setVerticalSpacing(0);
			}
			contactsGrid.setAdapter(contactsAdapter);
		}
	}

	/**
	 * The adapter is started only after refreshContactsView, because that call may have replaced
	 * it. The tip runs at most while the "has_shown_outer_circle_contacts_tab_tip" preference is
	 * false, the fragment is added and not detached, and no confirm dialog is held; it is posted
	 * 300 ms later on the main thread.
	 */
	@Override
	public final void onTabShown() {
		updateTitle(getResources().getString(R.string.nav_contacts));

		BbmApplication.getEventTracker().startTimer(AnalyticsEvent2.TimeInContactsTab);
		loadTask.start();
		refreshContactsView();

		if (contactsAdapter != null) {
			contactsAdapter.start();
		}
		if (isAdded() && !isDetached() && !BbmApplication.getDefaultPreferences().getBoolean("has_shown_outer_circle_contacts_tab_tip", false)) {
			if (confirmDialog == null) {
				final long showTipDelay = 300L;
				mainHandler.postDelayed(new ShowTabTipRunnable(this), showTipDelay);
			}
		}

		ToastUtils.onScreenResumed(m_context, true);
	}

	/**
	 * Undoes onTabShown: ends selection mode, stops the adapter and load task, dismisses a held
	 * dialog, stops the tab timer and cancels toasts. onPause also calls it.
	 */
	@Override
	public final void onTabHidden() {
		if (multiSelectHelper != null) {
			multiSelectHelper.finishActionMode();
		}
		if (contactsAdapter != null) {
			contactsAdapter.stop();
		}
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		
		loadTask.stop();

		multiSelectHelper.finishActionMode();
		BbmApplication.getEventTracker().stopTimer(AnalyticsEvent2.TimeInContactsTab);
		ToastUtils.cancel();
	}

	/**
	 * refreshContactsView runs even when the tab is not visible, so the grid has an adapter; when
	 * it is visible, onTabShown repeats the call, which then changes nothing. Without the
	 * READ_CONTACTS permission, the "icerberg_upload_allowed" preference is forced to false.
	 */
	@Override
	public void onResume() {
		super.onResume();

		Logger.debug("onResume", ContactsFragment.class);

		refreshContactsView();

		if (getUserVisibleHint()) {
			onTabShown();
		}

		if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {
			ContactsProviderUtil.init();
		} else {
			// If we lose access to contacts, we need to turn off icebergify if we had it on
			final SharedPreferences.Editor editor = BbmApplication.getDefaultPreferences().edit();
			editor.putBoolean("icerberg_upload_allowed", false);
			editor.apply();
		}
	}

	/**
	 * Hides the tab before super.onPause so the adapter and load task stop while the fragment is
	 * still resumed.
	 */
	@Override
	public void onPause() {
		Logger.debug("onPause", ContactsFragment.class);
		onTabHidden();

		super.onPause();
	}

	/**
	 * Checks for null because onDestroy clears contactsGrid.
	 */
	@Override
	public final void scrollToTop() {
		if (contactsGrid != null) {
			contactsGrid.smoothScrollToPositionFromTop(0, 0);
		}
	}

	/**
	 * The search view's max width is set to the display width in pixels so the expanded field can
	 * span the bar. Query changes go to ContactQueryTextListener; expand and collapse go to a
	 * listener that also receives the menu.
	 */
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.menu_contacts_fragment, menu);

		final MenuItem searchItem = menu.findItem(R.id.menu_contact_search);

		if (searchItem != null) {
			final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

			final DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			searchView.setMaxWidth(metrics.widthPixels);

			searchView.setQueryHint(getString(R.string.search));

			searchView.setOnQueryTextListener(new ContactQueryTextListener(this));
			MenuItemCompat.setOnActionExpandListener(searchItem, new ShopMenuExpandListener(this, menu));
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		if (menu != null) {
			// Visibility is recomputed from the model's team-chat flag every time the menu is
			// prepared.
			final MenuItem teamChatItem = menu.findItem(R.id.menu_bbm_team_care);
			if (teamChatItem != null) {
				teamChatItem.setVisible(circleiApp.bbmdsModel.isTeamChatEnabled());
			}
		}

		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Several branches cast the host to MainActivity, so these items need that host; otherwise the
	 * cast throws. Ids not handled here go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case R.id.menu_start_chat:

				ChatLauncher.startNewChat((MainActivity) getActivity());
				result = true;
				break;

			case R.id.menu_bbm_group_chat:
				((MainActivity) getActivity()).launchActivity(StartGroupChatActivity.class);
				result = true;
				break;

			case R.id.menu_bbm_team_care:
				final Intent intent = new Intent(getActivity(), TeamChatSetupActivity.class);
				getActivity().startActivity(intent);
				result = true;
				break;

			case R.id.menu_broadcast_message:
				((MainActivity) getActivity()).launchActivity(BroadcastActivity.class);
				result = true;
				break;

			case R.id.menu_add_category:
				Logger.info("Add Category handleSlideMenuItemClick", ContactsFragment.class);

				// Opens the add-category dialog with separate OK and cancel listeners.
				CategoryDialogs.showAddCategory(getActivity(), new AddCategoryOkListener(this),
						new AddCategoryCancelListener(this));

				result = true;
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	/**
	 * Stores the query, then chooses visibility. While the loader is pending or has any entries,
	 * the grid and button stay visible; only a finished load with zero entries shows the
	 * no-results layout. This keeps a filter change during loading from flashing an empty state.
	 * Example: "zz" matches nothing after loading, so the no-results layout is shown and the grid
	 * and button are hidden.
	 */
	@Override
	public final void applyFilter(final String constraint) {
		searchSource.setFilterText(constraint);
		filterQuery = constraint;

		if (contactsList.isPending() || contactsList.size() != 0) {
			noContactsFoundLayout.setVisibility(View.GONE);
			contactsGrid.setVisibility(View.VISIBLE);
			floatingActionButton.setVisibility(View.VISIBLE);
		} else {
			// If search has no results
			noContactsFoundLayout.setVisibility(View.VISIBLE);
			contactsGrid.setVisibility(View.GONE);
			floatingActionButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Splits the selection into user URIs and local-contact PINs and starts the group picker
	 * through MainActivity for a result, with request code 6. When the fragment has no activity,
	 * nothing happens.
	 */
	private void inviteToGroup(final ArrayList<ContactEntry> selectedEntries) {
		final ArrayList<String> useruris = collectUserUris(selectedEntries);
		final ArrayList<String> icebergContactPins = collectLocalContactPins(selectedEntries);

		final MainActivity mainActivity = (MainActivity) getActivity();
		if (mainActivity != null) {
			final Intent intent = new Intent(mainActivity, SelectGroupActivity.class);

			intent.putStringArrayListExtra("com.pellario.neon.selecteduris", useruris);
			intent.putStringArrayListExtra("com.pellario.neon.selectedpins", icebergContactPins);

			mainActivity.startActivityForResult(intent, 6);
		}
	}

	/**
	 * Only USER entries carry over; if the selection holds only local contacts, no screen opens.
	 */
	private void moveToCategory(final ArrayList<ContactEntry> contacts) {
		final ArrayList<String> userUris = collectUserUris(contacts);
		if (userUris.size() > 0) {
			final Intent intent = new Intent(getActivity(), SelectCategoryActivity.class);
			intent.putStringArrayListExtra("user_uri_list", userUris);
			startActivity(intent);
		}
	}
	
	/**
	 * Collects the first PIN of each local contact that has one, in selection order; a null list
	 * gives an empty list.
	 */
	private static ArrayList<String> collectLocalContactPins(final ArrayList<ContactEntry> selectedEntries) {
		final ArrayList<String> username = new ArrayList<String>();
		if (selectedEntries != null) {
			for (ContactEntry contactWrapper : selectedEntries) {
				if (contactWrapper.type == ContactType.LOCAL_CONTACT) {
					final LocalContact localContact = contactWrapper.localContact;

					if (localContact.hasPins()) {
						username.add(localContact.pins.get(0));
					}
				}
			}
		}
		return username;
	}

	/**
	 * Collects every USER entry with a non-empty URI, in selection order. Sentinel URIs are not
	 * removed here; the delete branch filters them with isSpecialUri.
	 */
	private static ArrayList<String> collectUserUris(final ArrayList<ContactEntry> selectedEntries) {
		final ArrayList<String> useruris = new ArrayList<String>();
		if (selectedEntries != null) {
			for (ContactEntry wrapper : selectedEntries) {
				if (wrapper.type == ContactType.USER) {
					final String useruri = wrapper.user.uri;
					if (!TextUtils.isEmpty(useruri)) {
						useruris.add(useruri);
					}
				}
			}

		}
		return useruris;
	}

	/**
	 * An empty selection returns false. View-profile and add-contact act only on the first checked
	 * entry, and only when it has the expected type; they return true either way.
	 */
	@Override
	public final boolean onActionItemClicked(final MenuItem item, final ArrayList checkedItems) {
		if (checkedItems.isEmpty()) {
			return false;
		}

		final ArrayList<String> icebergContactPins = collectLocalContactPins(checkedItems);
		final ArrayList<String> userUris = collectUserUris(checkedItems);

		switch (item.getItemId()) {
			case R.id.actionmode_view_profile:
				Logger.info("View Profile Action Item", ContactsFragment.class);
				final ContactEntry wrapper = (ContactEntry) checkedItems.get(0);
				if (wrapper != null && wrapper.type == ContactType.USER) {
					final Contact contact = wrapper.user;
					final Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
					intent.putExtra("user_uri", contact.uri);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
				}
				return true;
				
			case R.id.actionmode_add_contacts:
				Logger.info("Add Contact Action Item", ContactsFragment.class);
				final ContactEntry icebergWrapper = (ContactEntry) checkedItems.get(0);
				if (icebergWrapper != null && icebergWrapper.type == ContactType.LOCAL_CONTACT) {
					final LocalContact localContact = icebergWrapper.localContact;

					InviteManager.getInstance((Context) getActivity()).inviteContact(localContact, getActivity());
				}
				return true;

			case R.id.actionmode_invite_to_group:
				Logger.info("Invite Contact To Group Action Item", ContactsFragment.class);
				inviteToGroup(checkedItems);
				return true;

			case R.id.actionmode_move_contact:
				Logger.info("Move Contact Action Item", ContactsFragment.class);
				moveToCategory(checkedItems);
				return true;
				
			case R.id.actionmode_delete_contact:

				// Falls through. Intentional, do not modify!

			case R.id.actionmode_delete_block:

				// Keeps real USER entries and all local contacts and drops sentinel entries. If
				// nothing remains, no dialog opens but the action still counts as handled.
				Logger.info("Delete Contact Action Item", ContactsFragment.class);

				final List<ContactEntry> selectedWrappers = new ArrayList<ContactEntry>();
				for (ContactEntry item2 : (ArrayList<ContactEntry>) checkedItems) {
					if (item2.type == ContactType.USER && !isSpecialUri(item2.user.uri) ||
						item2.type == ContactType.LOCAL_CONTACT) {
						selectedWrappers.add(item2);
					}
				}
				if (selectedWrappers.size() > 0) {

					final ConfirmDialog dialog = ConfirmDialog.newInstance();
					// The counters are set before the dialog shows so showDeleteNotification
					// measures this batch.
					expectedDeleteCount = selectedWrappers.size();
					completedDeleteCount = 0;
					
					// Text choice: with more than one entry, the multi title is formatted with the
					// count (e.g. 2) and a fixed message is used. A single user entry gets its
					// ContactNames display name in both strings, and a single local contact gets
					// its own displayName.
					String title, message;
					if (selectedWrappers.size() > 1) {
						title = String.format(getString(R.string.contacts_dialog_delete_multi_title), selectedWrappers.size());
						message = getString(R.string.contacts_dialog_delete_multi_block_info);
					} else {
						final ContactEntry wrapper2 = selectedWrappers.get(0);
						if (wrapper2.type == ContactType.USER) {
							final String displayName = ContactNames.getDisplayName(wrapper2.user);
							title = String.format(getString(R.string.contacts_dialog_delete_title), displayName);
							message = String.format(getString(R.string.contacts_dialog_delete_block_info), displayName);
						} else {
							final String displayName = wrapper2.localContact.displayName;
							title = String.format(getString(R.string.contacts_dialog_delete_and_block_title), displayName);
							message = String.format(getString(R.string.contacts_dialog_delete_and_block_info),
												    displayName);
						}
					}
					dialog.title = title;

					// The checkbox label is set for multiple entries or a single user; a single
					// local contact gets none.
					if (selectedWrappers.size() > 1) {
						dialog.setCheckboxLabel(R.string.contacts_dialog_delete_block_label);
					} else {
						final ContactEntry wrapper2 = selectedWrappers.get(0);
						if (wrapper2.type == ContactType.USER) {
							dialog.setCheckboxLabel(R.string.contacts_dialog_delete_block_label);
						} else {
							dialog.setCheckboxLabel((String) null); // For LC, there is no option available
						}
					}
					dialog.setMessage(message);

					dialog.setNegativeButton(R.string.cancel_narrowbutton);
					dialog.setPositiveButton(R.string.delete);
					
					// The confirm listener receives the filtered entries and the dialog; the
					// shared dismissListener handles closing.
					dialog.listener = new DeleteContactsConfirmListener(this, selectedWrappers,  dialog);
					dialog.dismissListener = dismissListener;
					dialog.show(getActivity());
				}
				return true;

			case R.id.actionmode_start_group_chat:

				// Builds a new conversation URI from the fixed prefix and a fresh id, submits a
				// request with the selected PINs and user URIs, then opens that conversation. The
				// analytics count is userUris.size() + 1, so local-contact PINs are not counted.
				final String uri = "bbmpim://conversation/" + ContactNames.newConversationId();
				final StartConference request = CallStateHolder.jsonListRequest(uri, JsonRequestBuilder.buildContactPayloads(icebergContactPins, userUris));

				((EntityStore) BbmApplication.getAdsModel()).submit(request);

				BbmApplication.getEventTracker().trackGroupChatStarted(uri, userUris.size() + 1);

				final Intent activityIntent = new Intent(getActivity(), ConversationActivity.class);
				activityIntent.putExtra("conversation_uri", uri);
				startActivity(activityIntent);

				return true;

			case R.id.actionmode_send_broadcast_message:

				final Intent broadcastIntent = new Intent(getActivity(), BroadcastActivity.class);
				// The selected user URIs are passed under the excludeduris extra.
				broadcastIntent.putStringArrayListExtra("com.pellario.neon.excludeduris", userUris);
				startActivity(broadcastIntent);
				return true;
		}
		return false;
	}

	/**
	 * True only for the two sentinel URIs; a null URI gives false.
	 */
	static boolean isSpecialUri(String uri) {
		return TextUtils.equals(uri, SEARCH_CLOUD_DIRECTORY_FAKE_USERURI) ||
			   TextUtils.equals(uri, FIND_MORE_FAKE_USERURI);
	}


	/**
	 * Requires a MainActivity host; a null filter is sent as an empty string.
	 */
	final void searchWithQuery() {
		final MainActivity activity = (MainActivity) getActivity();
		activity.openCloudDirectorySearch(filterQuery == null ? "" : filterQuery);
	}


	/**
	 * Runs only with a non-empty selection. The soft keyboard is hidden and focus cleared so the
	 * search field does not keep input while selecting. The menu is rebuilt from the type of the
	 * entry at multiSelectHelper.selectedPosition, not from every checked entry. For user entries,
	 * count 1 hides group chat and broadcast, and count 3 hides view profile and invite to group.
	 * The title is the checked count when it is above 1; otherwise it is the name of the entry at
	 * selectedPosition if still checked, else the first checked entry.
	 */
	@Override
	public final void onPrepareActionMode(final ActionMode am, final Menu menu, final ArrayList checkedItems) {
		if (checkedItems.size() > 0) {
			if (getActivity().getWindow().getCurrentFocus() != null) {
				final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);

				}
				getActivity().getWindow().getCurrentFocus().clearFocus();
			}

			menu.clear();
			final int count = contactsGrid.getCheckedItemCount();
			final int checkedItem = multiSelectHelper.selectedPosition;
			if (((ContactEntry) contactsGrid.getItemAtPosition(checkedItem)).type == ContactType.LOCAL_CONTACT) {
				am.getMenuInflater().inflate(R.menu.actionmode_contact_fragment_oc, menu);
				multiSelectHelper.setMenuMode(1);
			} else {
				am.getMenuInflater().inflate(R.menu.actionmode_contact_fragment, menu);
				multiSelectHelper.setMenuMode(2);
				if (count > 1) {
					// Hide options that allow only single selection when multiple items are selected
					menu.findItem(R.id.actionmode_view_profile).setVisible(false);
					menu.findItem(R.id.actionmode_invite_to_group).setVisible(false);
				}
				if (count <= 1) {
					// Hide options that allow at least 2 selected items to work
					menu.findItem(R.id.actionmode_start_group_chat).setVisible(false);
					menu.findItem(R.id.actionmode_send_broadcast_message).setVisible(false);
				}
			}
			if (count > 1) {
				multiSelectHelper.setTitle(Integer.toString(checkedItems.size()));
			} else {
				final String label =
						contactsGrid.isItemChecked(checkedItem)
						? ((ContactEntry) contactsGrid.getItemAtPosition(checkedItem)).getDisplayName()
								: ((ContactEntry) checkedItems.get(0)).getDisplayName();
				multiSelectHelper.setTitle(label);
			}
		}
	}

	/**
	 * Stops and releases the adapter, then detaches it and the touch listener from the grid.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (contactsAdapter != null) {
			contactsAdapter.stop();
			contactsAdapter.release();
			contactsAdapter = null;
		}
		
		if (contactsGrid != null) {
			// Stored in the static field so the next onCreateView, even in a new instance, can
			// restore it.
			savedScrollPosition = contactsGrid.getFirstVisiblePosition();
			contactsGrid.setOnTouchListener(null);
			contactsGrid.setAdapter(null);
			contactsGrid = null;
		}
		
		multiSelectHelper.release();
		multiSelectHelper = null;
	}
	
	/**
	 * Builds items only for category menus. A category id of -777 gets none; an editable category
	 * gets rename and move, plus delete when deletable. The superclass is always called.
	 */
	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		if (menuInfo instanceof CategoryMenuInfo) {
			final CategoryMenuInfo categoryMenuInfo = (CategoryMenuInfo) menuInfo;

			final long position = categoryMenuInfo.categoryId;
			Logger.info("on popup category context menu", ContactsFragment.class);
			if (position == -777) {
				return;
			}

			// look up the category
			final CategoryItem category = BbmApplication.getAdsModel().getCategory(Long.toString(position));

			if (category.editable == TriState.YES) {
				// a long click on a category item, show rename, delete, move context menu
				menu.setHeaderTitle(R.string.title_activity_category);
				menu.add(Menu.NONE, R.id.slide_menu_item_contacts_rename_category, Menu.NONE, R.string.contact_rename_category);
				menu.add(Menu.NONE, R.id.slide_menu_item_contacts_move_contacts, Menu.NONE, R.string.contacts_move_contacts);

				if (category.deletable) {
					menu.add(Menu.NONE, R.id.slide_menu_item_contacts_delete_category, Menu.NONE, R.string.contact_delete_category);
				}
			}

		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/**
	 * Returns true for any item carrying CategoryMenuInfo, even unhandled ids, and false otherwise
	 * so other handlers can take it. Delete also ends any running selection mode.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		boolean result = false;

		final ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
		if (menuInfo instanceof CategoryMenuInfo) {
			final CategoryMenuInfo categoryMenuInfo = (CategoryMenuInfo) menuInfo;

			final long position = categoryMenuInfo.categoryId;

			final CategoryItem category = BbmApplication.getAdsModel().getCategory(Long.toString(position));

			switch (item.getItemId()) {
				case R.id.slide_menu_item_contacts_rename_category:
					Logger.info("rename category", ContactsFragment.class);
					CategoryDialogs.showRenameCategory(getActivity(), category, new RenameCategoryListener(this));
					break;

				case R.id.slide_menu_item_contacts_delete_category:
					Logger.info("delete category", ContactsFragment.class);

					CategoryDialogs.deleteCategory(category);
					multiSelectHelper.finishActionMode();
					break;

				case R.id.slide_menu_item_contacts_move_contacts:
					Logger.info("move contacts", ContactsFragment.class);
					final Activity activity = getActivity();
					if (category != null) {
						// Users already in the category are excluded from the picker, which is
						// told the target category id, shows a message with the category name,
						// hides phone contacts and returns a result under request code 5.
						final List<CategoryEntry> currentEntries = BbmApplication.getAdsModel().queryCategoryContents(
								String.valueOf(category.id)).get();
						final ArrayList<String> moveContactExclude = new ArrayList<String>();
						for (CategoryEntry entry : currentEntries) {
							String useruri = entry.userUri;
							if (!TextUtils.isEmpty(useruri)) {
								moveContactExclude.add(useruri);
							}
						}
						final Intent intent = new Intent(activity, SelectContactActivity.class);
						if (moveContactExclude.size() > 0) {
							intent.putStringArrayListExtra("com.pellario.neon.excludedcontacts", moveContactExclude);
						}
						intent.putExtra("com.pellario.neon.selectedcategoryid", category.id);
						intent.putExtra("com.pellario.neon.additionalmessage",
								activity.getResources()
								.getString(R.string.select_contacts_to_move, category.name));
						intent.putExtra("com.pellario.neon.showphonecontacts", false);

						activity.startActivityForResult(intent, 5);
					}
					break;

				default:
					break;
			}
			result = true;
		}
		return result;
	}

	/**
	 * Uses the nickname when it is non-empty; otherwise formats the display name through
	 * formatStatus with an empty status.
	 */
	String getContactName(final Contact contact) {
		return TextUtils.isEmpty(contact.nickname)
				? ContactNames.formatStatus(getActivity(), "", contact.displayName)
				: contact.nickname;
	}

	// Picks the layout to show from the loaded contact groups and switches to it when it changes
	void updateContentView() throws TaskException {
		// Only the first group that has items decides emptiness; the loop breaks after it. Its
		// last entry is ignored if it is a sentinel. Example: [alice, find-more] gives count 1,
		// not empty, while [find-more] gives count 0 and isEmpty stays true.
		boolean isEmpty = true;
		// get() may throw TaskException, which passes to the caller.
		for (final FriendGroup<ContactEntry, Long> group : contactsList.get()) {
			final int size = group.items.size();
			if (size <= 0) {
				continue;
			}
			// The trailing find-more/search entry doesn't count as a contact
			final int count = isSpecialUri(group.items.get(size - 1).user.uri) ? size - 1 : size;
			if (count > 0) {
				isEmpty = false;
			}
			break;
		}

		final boolean isLoaded;
		// Loaded is sticky: before the first success, it waits for the loader to stop pending and
		// the model's busy flag to clear.
		if (loadedOnce) {
			isLoaded = true;
		} else if (contactsList.isPending()) {
			isLoaded = false;
		} else if (BbmApplication.getAdsModel().busy.get()) {
			isLoaded = false;
		} else {
			loadedOnce = true;
			isLoaded = true;
		}

		// Not loaded gives INITIALIZING. Loaded, empty and with upload allowed gives EMPTY. Any
		// other case, including empty with upload off, gives CONTACTS.
		final int newContentState;
		if (!isLoaded) {
			newContentState = ContentState.INITIALIZING;
		} else {
			final boolean settingEnabled = BbmApplication.isIcebergUploadAllowed();
			if (isEmpty && settingEnabled) {
				newContentState = ContentState.EMPTY;
			} else {
				newContentState = ContentState.CONTACTS;
			}
		}

		// The coworkers button and label update on every call, even when the layout state does not
		// change.
		addCoworkersButton.setVisibility(BbmApplication.getAdsModel().trueFlag.get() ? View.VISIBLE : View.GONE);
		if (!TextUtils.isEmpty(filterQuery)) {
			noContactsLabel.setText(R.string.select_contact_all_filtered);
		} else {
			noContactsLabel.setText(R.string.contacts_status_no_contacts);
		}

		// Layout visibility is touched only on a state change; contentState starts at
		// ContentState.NONE.
		if (newContentState != contentState) {
			contentState = newContentState;
			switch (newContentState) {
				case ContentState.INITIALIZING:
					Logger.debug("Contact area: initializing");
					emptyLayout.setVisibility(View.GONE);
					nonEmptyLayout.setVisibility(View.GONE);
					break;
				case ContentState.CONTACTS:
					Logger.debug("Contact area: normal contacts");
					emptyLayout.setVisibility(View.GONE);
					nonEmptyLayout.setVisibility(View.VISIBLE);
					break;
				case ContentState.EMPTY:
					Logger.debug("Contact area: empty");
					emptyLayout.setVisibility(View.VISIBLE);
					nonEmptyLayout.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	}
}
