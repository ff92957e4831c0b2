/*
 * Shows the chats tab: a list of conversations, group chats and ads read from one cached data
 * source, with an expandable panel of system messages above it that open in a web-view dialog.
 * onCreateView builds the views, adapters and two linked selection helpers. onTabShown and
 * onTabHidden, driven from onResume and onPause, start and stop the background listeners that
 * refresh the adapters, the empty state and the system message panel. A long press opens a
 * contextual toolbar that onPrepareActionMode fills according to what is selected.
 * onActionItemClicked then opens a chat or profile, or sends deletions through a confirmation
 * dialog to deleteChats, and the static scrollPosition carries the first visible row over to the
 * next instance.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.pellario.neon.AppContext;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.ads.TrackAdFormat;
import com.pellario.neon.ads.ClientAd;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.AnalyticsEvent2;
import com.pellario.neon.bali.ui.main.MainFragment;
import com.pellario.neon.bali.ui.main.base.BaseFragment;
import com.pellario.neon.bali.ui.scroll.ScrollListener;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.GroupClearSplat;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.ClearMessageHistoryRequest;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactCapability;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.StopAction;
import com.pellario.neon.model.SystemMessage;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.ui.BbmWebView;
import com.pellario.neon.ui.ChatsAdapter;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.ui.activities.BroadcastActivity;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.ConversationListItem;
import com.pellario.neon.ui.activities.GroupConversationActivity;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.ui.activities.StartGroupChatActivity;
import com.pellario.neon.ui.activities.TeamChatSetupActivity;
import com.pellario.neon.ui.activities.ViewProfileActivity;
import com.pellario.neon.ui.adapter.ChatListAdapter;
import com.pellario.neon.util.ChatLauncher;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;
import com.pellario.neon.util.notifications.ConversationNotifications;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PostHost so that chatsSelectionHelper calls back into this fragment for item clicks,
 * titles, action mode preparation and action item handling.
 */
public class ChatsFragment extends BaseFragment implements PostHost {
    private ListView chatsList;
    private ChatsAdapter chatAdapter;
    private ChatListAdapter chatListAdapter;
    View emptyLayout;
    View privateChatItem;
    TextView privateChatTitle;
    TextView privateChatSubtitle;
    ExpandableListView systemMessageList;
    View systemMessageLayout;
    View limitedConnectionLayout;
    View invitesItem;
    TextView invitesCount;
    private ScrollListener scrollListener;
    /**
     * Set in onTabShown when the main fragment reports a new entry into the chat list, and
     * consumed once by trackChatListVisit.
     */
    boolean newChatEntry;
    /**
     * Set by profileListener through requestRefresh, cleared in onTabShown, and cleared by
     * systemMessageListener after it refreshes the system message adapter.
     */
    boolean pendingRefresh;
    /**
     * The currently open system message dialog; assigned in show(), nulled when the dialog closes
     * and in onDestroy.
     */
    AlertDialog dialog;
    Context context;
    /**
     * The message whose dialog is open; onResume uses it to show the dialog again and
     * onSaveInstanceState saves its id.
     */
    SystemMessage systemMessage;
    private DialogInterface.OnClickListener deleteListener;
    /**
     * Bundle key for the id of the open system message, written in onSaveInstanceState and read in
     * onCreateView.
     */
    private static final String SavedSystemMessageId = "SavedSystemMessageId";
    SystemMessageAdapter systemMessageAdapter;
    CommentSelectionHelper<ConversationListItem> chatsSelectionHelper;
    CommentSelectionHelper<Object> systemMessageSelectionHelper;
    private ImageDisplayRequest imageLoader;

    /**
     * Static, so it is shared by every instance of this fragment and outlives each one: onDetach
     * writes the first visible row and the next onCreateView scrolls back to it.
     */
    private static int scrollPosition = 0;

    /**
     * Absent until getChats first runs; after that it holds the single source shared by the
     * adapters and getChatCount.
     */
    private Optional<DataSource<List<ConversationListItem>>> cachedChats = Optional.absent();

    /**
     * Looked up once when the fragment object is constructed and used for the team chat flag, the
     * group repository and the history-clear request.
     */
    final AppContext appServices = BbmApplication.getModels();

    @Override
    public final String getItemTitle(Object object) {
        return null;
    }

    @Override
    public final void onItemClick(Object object) {
        // The cast assumes the chats selection helper passes ConversationListItem objects, which
        // is the type it is declared with.
        openChat((ConversationListItem) object);
    }

    @Override
    public final void scrollToTop() {
        if (chatsList != null) {
            chatsList.smoothScrollToPositionFromTop(0, 0);
        }
    }

    /**
     * The first call sets chatsRequested on the model and caches the source it returns; every
     * later call returns that same instance, so the adapter and every count read one list.
     */
    final DataSource<List<ConversationListItem>> getChats() {
        if (cachedChats.orNull() == null) {
            BbmdsModel model = BbmApplication.getAdsModel();
            model.chatsRequested.set(true);
            DataSource<List<ConversationListItem>> source = model.getPinnedUsers();
            cachedChats = Optional.of(source);
            return source;
        } else {
            return cachedChats.orNull();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts loading contacts before the adapters that display them are built.
        BbmApplication.getContactsModel().load();
        View.OnClickListener onClickListener;
        context = inflater.getContext();
        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_chats, container, false);
        Logger.lifecycle("onCreateView", ChatsFragment.class);
        emptyLayout = view.findViewById(R.id.chats_empty_layout);
        chatsList = (ListView) view.findViewById(R.id.chatslist);
        scrollListener = new ScrollListener();
        // The same ScrollListener is passed to ChatListAdapter below, so the list's scroll events
        // reach the adapter.
        chatsList.setOnScrollListener(scrollListener);

        systemMessageLayout = view.findViewById(R.id.system_message_layout);
        systemMessageList = (ExpandableListView) view.findViewById(R.id.system_message_list);

        limitedConnectionLayout = view.findViewById(R.id.limited_connection_layout);

        privateChatItem = view.findViewById(R.id.private_chat_item);
        privateChatTitle = (TextView) view.findViewById(R.id.private_chat_title);
        privateChatSubtitle = (TextView) view.findViewById(R.id.private_chat_subtitle);

        privateChatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });

        invitesItem = view.findViewById(R.id.invites_item);
        invitesCount = (TextView) view.findViewById(R.id.invites_count);
        invitesItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Sizes loaded images to the avatar dimension used in update items.
        int dimension = getResources().getDimensionPixelSize(R.dimen.updates_item_avatar_size);
        imageLoader = new ImageDisplayRequest(getActivity(), dimension);
        imageLoader.fadeIn = true;
        imageLoader.setDefaultImage(R.drawable.default_channel);
        ImageOptions imageOptions = new ImageOptions();
        // Decoded images are capped at 1024 by the loader's options.
        imageOptions.maxSize = 1024;
        imageLoader.setOptions(imageOptions);
        imageLoader.loadFromDisk = false;
        // ChatListAdapter wraps the cached chats source, and ChatsAdapter wraps it in turn; only
        // ChatsAdapter is attached to the list, and it is the one the listeners notify and that is
        // paused, resumed and destroyed.
        chatListAdapter = new ChatListAdapter(getChats(), getActivity(), imageLoader, scrollListener);
        chatAdapter = new ChatsAdapter(getActivity(), chatListAdapter);
        chatAdapter.animationThreshold = 3;

        chatsList.setAdapter(chatAdapter);

        // Selection on the chats list reports to this fragment as its host and places its action
        // mode in the main toolbar.
        chatsSelectionHelper = new CommentSelectionHelper<ConversationListItem>(getActivity(), this, chatsList, R.id.main_toolbar);
        // The host for the system message list: a String item is treated as a system message id
        // and opened, and any other item ends the chats action mode. It adds no action items and
        // handles none.
        systemMessageSelectionHelper = new CommentSelectionHelper<Object>(getActivity(), new PostHost() {
            @Override
            public String getItemTitle(Object object) {
                return null;
            }

            @Override
            public void onItemClick(Object object) {
                if (object instanceof String) {
                    showSystemMessage(BbmApplication.getAdsModel().getSystemMessage((String) object));
                } else {
                    chatsSelectionHelper.finishActionMode();
                }

            }

            @Override
            public void scrollToTop() {

            }

            @Override
            public boolean onActionItemClicked(MenuItem item, ArrayList list) {
                return false;
            }

            @Override
            public void onPrepareActionMode(ActionMode actionMode, Menu menu, ArrayList list) {
            }
        }, systemMessageList, R.id.main_toolbar);
        // Each helper is linked to the other, in both directions, so the two lists' selection
        // modes know about each other.
        systemMessageSelectionHelper.link(chatsSelectionHelper);
        chatsSelectionHelper.link(systemMessageSelectionHelper);

        systemMessageAdapter = new SystemMessageAdapter();
        systemMessageList.setAdapter(systemMessageAdapter);

        // Toggles the clicked group itself instead of the default handling.
        systemMessageList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true marks the click as handled, so the list's own group-click handling
            // does not run after the manual toggle.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                return true;
            }
        });

        systemMessageList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding and collapsing both resize the list through resizeSystemMessageList,
                // which fixes its height to match.
                resizeSystemMessageList(true);
            }
        });

        systemMessageList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                resizeSystemMessageList(false);
            }
        });

        systemMessageList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only SystemMessage children open a dialog; any other child type is ignored, but
                // the click is still reported as handled.
                Object message = systemMessageAdapter.getChild(groupPosition, childPosition);
                if (message instanceof SystemMessage) {
                    SystemMessage systemMessage = (SystemMessage) message;
                    showSystemMessage(systemMessage);
                }
                return true;
            }
        });

        onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showInviteMenu();
            }
        };
        // The floating button opens the invite menu; like the menu actions, it assumes the host
        // activity is MainActivity.
        view.findViewById(R.id.floating_action_button).setOnClickListener(onClickListener);

        // After recreation the id saved in onSaveInstanceState is looked up again, so onResume can
        // reopen the dialog with current data.
        if (savedInstanceState != null) {
            String messageToUpdate = savedInstanceState.getString(SavedSystemMessageId);
            if (messageToUpdate != null && !TextUtils.isEmpty(messageToUpdate)) {
                systemMessage = BbmApplication.getAdsModel().getSystemMessage(messageToUpdate);
            }
        }

        // Restores the row saved in the static scrollPosition by the previous instance's onDetach.
        chatsList.setSelection(scrollPosition);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat_fragment, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_global_search);
        if (searchItem != null) {
            // Returning false leaves the search click unconsumed, so normal menu handling still
            // receives it.
            searchItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return false;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // Re-evaluated each time the menu is prepared, so the team care entry appears only
            // while team chat is enabled.
            MenuItem teamCareItem = menu.findItem(R.id.menu_bbm_team_care);
            if (teamCareItem != null) {
                teamCareItem.setVisible(appServices.bbmdsModel.isTeamChatEnabled());
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled id returns true; any other id falls through to the superclass.
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_invite:
                ((MainActivity) getActivity()).showInviteMenu();
                return true;
            case R.id.menu_start_chat:
                ChatLauncher.startChat((MainActivity) getActivity());
                return true;
            case R.id.menu_bbm_group_chat:
                ((MainActivity) getActivity()).launchActivity(StartGroupChatActivity.class);
                return true;
            case R.id.menu_bbm_team_care:
                // Team chat setup is started directly on the activity, while the other screens go
                // through MainActivity.launchActivity.
                Intent intent = new Intent(getActivity(), TeamChatSetupActivity.class);
                getActivity().startActivity(intent);
                return true;
            case R.id.menu_broadcast_message:
                ((MainActivity) getActivity()).launchActivity(BroadcastActivity.class);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces any open system message dialog with one for this message, marks the message read on
     * the model if needed, keeps its notification suppressed while the dialog is open, and
     * attaches close handlers that undo that state.
     */
    private void showSystemMessage(SystemMessage systemMessage) {
        // Skipped when the fragment has no activity or it is finishing, since a dialog cannot be
        // shown on it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            ChatsFragment.this.systemMessage = systemMessage;
            final String id = systemMessage.id;
            // The Delete button of this dialog only dismisses it; the dismiss listener below then
            // runs the common close cleanup.
            deleteListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            };
            // The html argument is null, so show() loads the message content as inline HTML rather
            // than as a URL.
            show(context, systemMessage.content, null, deleteListener);
            // A read update is sent only for unread messages: one JSON object {"id": id, "read":
            // true} in a batch for the "systemMessage" type. If building the JSON fails, no
            // request is sent.
            if (!systemMessage.isRead) {
                try {
                    JSONObject json = new JSONObject()
                            .put("id", id)
                            .put("read", true);
                    ArrayList<JSONObject> jsonObjectArrayList = Lists.newArrayList(json);
                    ((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.postBatchRequest(jsonObjectArrayList, "systemMessage"));
                } catch (JSONException ignored) {
                }
            }
            // Sets this message's id as the notification manager's ignore key and then updates
            // notifications; onSystemMessageDialogClosed and onPause clear the key again.
            BbmApplication.getNotificationManager().setIgnoreKey(id);
            BbmApplication.getNotificationManager().update(false);

            // dialog was just assigned by builder.show() inside show(), so it is not null here;
            // dismissal and cancellation both run the same cleanup.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    onSystemMessageDialogClosed();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onSystemMessageDialogClosed();
                }
            });
        }
    }

    /**
     * Builds the dialog around a configured, non-editable web view. A non-empty htmlMessage is
     * loaded as a URL; otherwise message is loaded as inline HTML. A Delete button is added only
     * when a listener is given, Save is always added, and the shown dialog is stored in the dialog
     * field.
     */
    private void show(Context context, String message, String htmlMessage, DialogInterface.OnClickListener deleteListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BBMAppTheme_dialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View messageView = inflater.inflate(R.layout.alertdialog_system_message, null);

        BbmWebView systemMessageWebView = (BbmWebView) messageView.findViewById(R.id.system_message_webview);
        BbmWebView.configure(systemMessageWebView);
        systemMessageWebView.setIsTextEditor(false);

        // With deferred loading, the web view starts hidden and gets a SystemMessageWebViewClient
        // that holds both the web view and the dialog's content view.
        if (ToastUtils.isDeferredLoading()) {
            systemMessageWebView.setVisibility(View.GONE);

            systemMessageWebView.setWebViewClient(new SystemMessageWebViewClient(context, systemMessageWebView, messageView));
        }

        if (!TextUtils.isEmpty(htmlMessage)) {
            systemMessageWebView.loadUrl(htmlMessage);
        } else {
            // A null base URL and explicit MIME type and encoding make the content load as a UTF-8
            // HTML string.
            systemMessageWebView.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null);
        }

        builder.setView(messageView);

        if (deleteListener != null) {
            builder.setNegativeButton(context.getResources().getString(R.string.delete), deleteListener);
        }
        builder.setPositiveButton(context.getResources().getString(R.string.save), new SaveClickListener());
        dialog = builder.show();
    }

    /**
     * Clears the notification ignore key and drops the dialog and message references, so onResume
     * does not reopen a message the user has closed.
     */
    private void onSystemMessageDialogClosed() {
        BbmApplication.getNotificationManager().setIgnoreKey((String) null);
        dialog = null;
        systemMessage = null;
    }

    /**
     * Runs when the tab becomes visible, from onResume or otherwise: it sets the title, turns on
     * chat list prefetch, records whether this is a new entry, starts the time-in-tab timer,
     * clears the new-message flags and chat splats, and starts the refresh listeners.
     */
    @Override
    public final void onTabShown() {
        updateTitle(getResources().getString(R.string.nav_chats));

        BbmApplication.getContactsModel().setChatListPrefetchOn(true);
        pendingRefresh = false;

        MainActivity mainActivity = (MainActivity) getActivity();
        boolean isChatListEntry = false;
        if (mainActivity.mainFragment != null) {
            MainFragment mainState = mainActivity.mainFragment;
            // The flag is read and then reset on the main fragment, so only the first showing
            // after an entry counts as new; it enables ad prefetch here and one visit count in
            // trackChatListVisit.
            isChatListEntry = mainState.newEntry;
            mainState.newEntry = false;
        }
        if (isChatListEntry) {
            newChatEntry = true;
            ToastUtils.prefetchPostAds(context, false);
            Logger.debug("Insert ChatList ads - New entry in Chats List, Prefetch Post ads.");
        } else {
            Logger.debug("Insert ChatList ads - Not a new entry in Chats List, not going to prefetch Post ads.");
        }

        BbmApplication.getEventTracker().startTimer(AnalyticsEvent2.TimeInChatsTab);

        // The user is now looking at chats, so both new-message globals are reset to false.
        BbmApplication.getAdsModel().sendGlobalBoolean("hasNewMessage", Boolean.valueOf(false));
        BbmApplication.getAdsModel().sendGlobalBoolean("hasNewSystemMessage", Boolean.valueOf(false));

        ((GroupService) appServices.groupRepository).send(new GroupClearSplat().withChats());

        // Resumes the adapter before the listeners start, because the listeners call
        // notifyDataSetChanged on it.
        chatAdapter.resume();
        conversationsListener.activate();
        groupsListener.activate();
        contactsListener.activate();
        messagesListener.activate();
        systemMessageListener.activate();
        // chatCountListener's compute reads getChatCount and passes the result to
        // trackChatListVisit, which counts a visit only while newChatEntry is set.
        chatCountListener.get();
        // Unlike the other listeners, the profile listener is activated only when it is not
        // already running.
        if (!profileListener.running) {
            profileListener.activate();
        }
    }

    /**
     * The mirror of onTabShown: it ends both action modes, pauses the adapter, disposes the
     * listeners, stops the tab timer, closes the dialog and toasts, and turns chat list prefetch
     * off. onPause calls it whether or not the tab was visible.
     */
    @Override
    public final void onTabHidden() {
        if (chatsSelectionHelper != null) {
            chatsSelectionHelper.finishActionMode();
        }
        if (systemMessageSelectionHelper != null) {
            systemMessageSelectionHelper.finishActionMode();
        }
        chatAdapter.pause();
        conversationsListener.dispose();
        groupsListener.dispose();
        contactsListener.dispose();
        messagesListener.dispose();
        systemMessageListener.dispose();
        chatCountListener.dispose();
        Logger.lifecycle("onPause", ChatsFragment.class);

        BbmApplication.getEventTracker().stopTimer(AnalyticsEvent2.TimeInChatsTab);

        // Dismissing fires the dismiss listener set in showSystemMessage, which runs
        // onSystemMessageDialogClosed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.cancel();
        if (profileListener != null) {
            profileListener.dispose();
        }
        BbmApplication.getContactsModel().setChatListPrefetchOn(false);

    }

    /**
     * Reopens the dialog for a remembered system message by fetching that message again by id,
     * then runs onTabShown only when this fragment is the visible page.
     */
    @Override
    public void onResume() {
        super.onResume();

        Logger.lifecycle("onResume", ChatsFragment.class);
        if (systemMessage != null) {
            String id = systemMessage.id;
            if (!TextUtils.isEmpty(id)) {
                showSystemMessage(BbmApplication.getAdsModel().getSystemMessage(id));
            }
        }
        if (getUserVisibleHint()) {
            onTabShown();
        }
    }

    @Override
    public void onPause() {
        // Always hides the tab on pause and then clears the notification ignore key, so a paused
        // fragment suppresses no notification.
        onTabHidden();
        BbmApplication.getNotificationManager().setIgnoreKey((String) null);
        super.onPause();
    }

    /**
     * Tears down in order: it deactivates the list adapter, disposes two listeners, clears both
     * lists' views and listeners, destroys the chats adapter, drops the dialog and message
     * references, flushes the image loader and releases both selection helpers.
     */
    @Override
    public void onDestroy() {
        Logger.lifecycle("onDestroy ", ChatsFragment.class);
        chatListAdapter.deactivate();
        contactsListener.dispose();
        conversationsListener.dispose();
        chatsList.removeAllViewsInLayout();
        chatsList.clearFocus();

        if (chatAdapter != null) {
            chatAdapter.destroy();
            chatAdapter = null;
        }

        invitesItem.setOnClickListener(null);

        systemMessageList.removeAllViewsInLayout();
        systemMessageList.setOnGroupExpandListener(null);
        systemMessageList.setOnGroupCollapseListener(null);
        systemMessageList.setOnLongClickListener(null);

        deleteListener = null;
        systemMessageAdapter = null;
        systemMessage = null;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (imageLoader != null) {
            imageLoader.flush();
        }

        chatsSelectionHelper.release();
        systemMessageSelectionHelper.release();

        super.onDestroy();
    }

    /**
     * Returns 0 when the cache is absent or its source has no value yet; otherwise the size of the
     * current list, e.g. 5 for a list of five items.
     */
    private int getChatCount() {
        return (cachedChats.isPresent() && cachedChats.get().getValue() != null) ? cachedChats.get().getValue().size() : 0;
    }

    /**
     * The return value asks the caller to dismiss the action mode; with an empty selection nothing
     * happens and false is returned.
     */
    @Override
    public final boolean onActionItemClicked(MenuItem item, ArrayList itemList) {
        boolean dismissActionMode = false;
        if (itemList.size() > 0) {
            switch (item.getItemId()) {
                case R.id.contextual_open_group:
                case R.id.contextual_profile_screen:
                case R.id.contextual_chat_list_ad_open:
                    // The outer check already makes the list non-empty, so the open actions run
                    // only when exactly one item is selected; with more, nothing opens but the
                    // mode is still dismissed.
                    if (itemList.isEmpty() || itemList.size() == 1) {
                        ConversationListItem selectedItem = (ConversationListItem) itemList.get(0);
                        if (selectedItem == null) {
                            break;
                        }
                        if (selectedItem.isNativeAd) {
                            openChat(selectedItem);
                        } else if (selectedItem.isAdRecord) {
                            openChat(selectedItem);
                        } else if (selectedItem.isContact) {
                            // A group chat item (isContact) opens the group profile through
                            // bbmdsGroupItem, which throws if the item has no group URI.
                            bbmdsGroupItem(selectedItem);
                        } else if (selectedItem.isContact) {
                            Logger.info("ChatsFragment: Selected chat is not a conversation chat.", new Object[0]);
                            throw new IllegalStateException("Selected chat is not a conversation chat.");
                        } else {
                            // A plain conversation opens the profile of its first participant,
                            // passed as the user_uri extra.
                            String uri = selectedItem.conversation.participants.get(0);
                            Intent intent = new Intent(getActivity(), ViewProfileActivity.class);
                            intent.putExtra("user_uri", uri);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
                        }
                    }
                    dismissActionMode = true;
                    break;
                case R.id.contextual_delete:
                    // A selection made only of ads is removed at once, without a dialog. Once any
                    // real chat is selected, everything goes through the confirmation dialog, and
                    // deleteChats also removes the ads in it.
                    if (!containsChat(itemList)) {
                        for (ConversationListItem listItem : (ArrayList<ConversationListItem>) itemList) {
                            if (listItem.isNativeAd) {
                                ClientAd ad = listItem.nativeAd;
                                BbmApplication.getContactsModel().removeClientAd(ad);
                                Logger.debug("Insert ads in Chat - Added to removedAds:" + ad.id);
                            } else if (listItem.isAdRecord) {
                                BbmApplication.getContactsModel().hideChatListAd(listItem.adRecord);
                            }
                        }
                        dismissActionMode = true;
                    } else {
                        showBlockOrDeleteDialog(itemList, false);
                        dismissActionMode = true;
                    }
                    break;
                case R.id.contextual_block_chat:
                    // Block uses the same dialog as delete, but with blockAction set to true.
                    showBlockOrDeleteDialog(itemList, true);
                    dismissActionMode = true;

                    break;
                case R.id.contextual_select_all:
                    // Select all runs only when the list has more than one entry; with 0 or 1 it
                    // logs a warning and leaves the mode open.
                    int chatListCount = getChatCount();
                    if (chatListCount > 1) {
                        chatsSelectionHelper.selector.selectAll();
                    } else {
                        Logger.warn("select all action happen when chat list size is %d", chatListCount, this.getClass());
                        dismissActionMode = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return dismissActionMode;
    }

    /**
     * True as soon as one item is neither an ad record nor a native ad; false for a null or
     * ads-only list. For example, [native ad, conversation] returns true at the second item.
     */
    private static boolean containsChat(ArrayList<ConversationListItem> itemList) {
        if (itemList != null) {
            for (ConversationListItem item : itemList) {
                if (!item.isAdRecord) {
                    if (!item.isNativeAd) {
                        return true;
                    }
                }
            }

        }
        return false;
    }


    /**
     * Toolbar menu sets for onPrepareActionMode; deleteOnlyMenus is the same array object as
     * deleteMenus.
     */
    final Integer[] selectAllAndDeleteMenus = {R.menu.select_all_menu, R.menu.delete_menu};
    final Integer[] deleteMenus = {R.menu.delete_menu};
    final Integer[] deleteOnlyMenus = deleteMenus;

    /**
     * Fills the contextual toolbar according to the selection. Several items get a count title and
     * delete, plus select all unless every chat is already selected. One item gets a title and
     * menus chosen by its kind: native ad, ad record, group chat, or conversation.
     */
    @Override
    public final void onPrepareActionMode(ActionMode actionMode, Menu menu, ArrayList itemList) {
        int selectedItemCount = itemList.size();
        if (selectedItemCount > 0) {

            int chatListSize = getChatCount();
            chatsSelectionHelper.setMenuMode(2);

            if (selectedItemCount > 1) {
                // Select all is omitted once everything is selected. For example, with 3 entries,
                // 3 selected gives delete only and 2 selected gives select all plus delete.
                Integer[] toolbarMenus = chatListSize == itemList.size() ? deleteMenus : selectAllAndDeleteMenus;
                CommentSelectionHelper.inflateMenus(toolbarMenus, actionMode, menu);
                // The title is the count formatted for the default locale, e.g. 1234 becomes
                // "1,234" in an English locale.
                chatsSelectionHelper.setTitle(NumberFormat.getNumberInstance().format(selectedItemCount));
                menu.findItem(R.id.contextual_delete).setTitle(getResources().getString(R.string.delete));
            } else {
                ConversationListItem item = (ConversationListItem) itemList.get(0);
                if (item != null) {
                    StringBuilder title = new StringBuilder();
                    if (item.isNativeAd) {
                        ClientAd clientAd = item.nativeAd;
                        String adProviderTitle = "";
                        // The title is the ad's call-to-action text, taken from the provider
                        // object that matches the ad type. It stays empty for other types, a
                        // mismatched object, or empty text.
                        switch (clientAd.type) {
                            case FACEBOOK_NATIVE_AD:
                                if (clientAd.nativeAd instanceof com.facebook.ads.NativeAd) {
                                    com.facebook.ads.NativeAd fbNativeAd = (com.facebook.ads.NativeAd) clientAd.nativeAd;
                                    if (!StringUtils.isEmpty(fbNativeAd.getAdCallToAction())) {
                                        adProviderTitle = fbNativeAd.getAdCallToAction();
                                    }
                                }
                                break;
                            case ADMOB_NATIVE_APP_INSTALL:
                                if (clientAd.nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
                                    com.google.android.gms.ads.formats.NativeAppInstallAd nativeAppInstallAd = (com.google.android.gms.ads.formats.NativeAppInstallAd) clientAd.nativeAd;
                                    CharSequence body = nativeAppInstallAd.getCallToAction();
                                    if (!TextUtils.isEmpty(body)) {
                                        adProviderTitle = body.toString();
                                    }
                                }
                                break;
                            case ADMOB_NATIVE_CONTENT:
                                if (clientAd.nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
                                    com.google.android.gms.ads.formats.NativeContentAd nativeContentAd = (com.google.android.gms.ads.formats.NativeContentAd) clientAd.nativeAd;
                                    CharSequence body = nativeContentAd.getCallToAction();
                                    if (!TextUtils.isEmpty(body)) {
                                        adProviderTitle = body.toString();
                                    }
                                }
                                break;
                        }
                        title.append(adProviderTitle);
                        // A single native ad always gets select all and delete, whatever the list
                        // size.
                        Integer[] deleteMenus = selectAllAndDeleteMenus;
                        CommentSelectionHelper.inflateMenus(deleteMenus, actionMode, menu);
                    } else if (item.isAdRecord) {
                        String adTitle = AdStore.getTitle(item.adRecord, context);
                        title.append(adTitle);
                        Integer[] deleteMenus = selectAllAndDeleteMenus;
                        // An ad record with a non-empty title adds the ad-open menu to select all
                        // and delete; with an empty title it gets only those two.
                        if (!StringUtils.isEmpty(adTitle)) {
                            if (menu.findItem(R.menu.contextual_ad_open) != null) {
                                menu.findItem(R.menu.contextual_ad_open).setTitle(adTitle);
                            }
                            deleteMenus = new Integer[]{R.menu.select_all_menu, R.menu.delete_menu, R.menu.contextual_ad_open};
                        }
                        CommentSelectionHelper.inflateMenus(deleteMenus, actionMode, menu);
                    } else if (item.isContact) {
                        // A group chat is titled by its subtitle when the contact uses a subject
                        // and the subtitle is non-empty, and by the contact name otherwise.
                        boolean hasGroupName = item.contact.useSubject && !TextUtils.isEmpty(item.subtitle);
                        String groupName = hasGroupName ? item.subtitle : item.contact.name;
                        title.append(groupName);
                        // Select all is offered only when the list has more than one entry.
                        Integer[] deleteMenus = chatListSize > 1 ?
                                new Integer[]{R.menu.actionmode_open_group, R.menu.select_all_menu, R.menu.delete_menu} :
                                new Integer[]{R.menu.actionmode_open_group, R.menu.delete_menu};
                        CommentSelectionHelper.inflateMenus(deleteMenus, actionMode, menu);
                        menu.findItem(R.id.contextual_delete).setTitle(getResources().getString(R.string.chats_end_chat));
                        menu.findItem(R.id.contextual_open_group).setTitle(getResources().getString(R.string.chats_open_group));
                    } else {
                        Conversation conversation = item.conversation;
                        List<String> participants = conversation.participants;
                        // A multi-person chat with a subject is titled by the subject. Otherwise
                        // participant display names are joined with ", ", and the separator is
                        // skipped before empty names: "Ann", "", "Bo" gives "Ann, Bo".
                        boolean isGroupLabel = conversation.multiChat && !TextUtils.isEmpty(conversation.subject);
                        if (isGroupLabel) {
                            title.append(conversation.subject);
                        } else {
                            for (int j = 0; j < participants.size(); j++) {
                                Contact bbmContact = BbmApplication.getAdsModel().getUser(participants.get(j));
                                String displayName = ContactNames.getDisplayName(bbmContact);
                                if (j > 0 && !TextUtils.isEmpty(displayName)) {
                                    title.append(", ");
                                }
                                title.append(displayName);
                            }
                        }

                        // One-to-one chats get a profile item unless the participant is a service
                        // contact, which gets select all and delete instead.
                        if (participants.size() == 1 && !conversation.multiChat) {
                            Integer[] deleteMenus;
                            if (ContactNames.isServiceContact(participants.get(0))) {
                                deleteMenus = selectAllAndDeleteMenus;
                            } else if (chatListSize > 1) {
                                deleteMenus = new Integer[]{R.menu.contextual_profile_screen, R.menu.select_all_menu, R.menu.delete_menu};
                            } else {
                                deleteMenus = new Integer[]{R.menu.contextual_profile_screen, R.menu.delete_menu};
                            }
                            CommentSelectionHelper.inflateMenus(deleteMenus, actionMode, menu);
                        } else {
                            // Multi-person chats get block and the multi-person delete menu, plus
                            // select all when the list has more than one entry.
                            Integer[] deleteMenus = chatListSize > 1 ?
                                    new Integer[]{R.menu.select_all_menu, R.menu.actionmode_block_chat, R.menu.delete_multiperson_chat_menu} :
                                    new Integer[]{R.menu.actionmode_block_chat, R.menu.delete_multiperson_chat_menu};
                            CommentSelectionHelper.inflateMenus(deleteMenus, actionMode, menu);
                        }
                        // For every conversation menu, the delete item is relabelled as ending the
                        // chat.
                        menu.findItem(R.id.contextual_delete).setTitle(getResources().getString(R.string.chats_end_chat));
                    }
                    chatsSelectionHelper.setTitle(title.toString());
                }
            }
        }
    }

    /**
     * Opens the selected entry. Null items and native ads are ignored. A Display ad record opens
     * its interstitial, and every other ad subtype just returns. A conversation opens
     * ConversationActivity, and a group chat opens GroupConversationActivity with both of its
     * URIs.
     */
    private void openChat(ConversationListItem gca) {
        if (gca == null || gca.isNativeAd) {
            return;
        }

        Intent intent = null;
        String logEvent = null;
        if (gca.isAdRecord) {
            AdData adData = gca.adRecord;
            switch (adData.subType) {
                case Display:
                    // The ad's ordering index is cast to int for the interstitial call, with the
                    // ad reported in Banner format.
                    AdStore.openInterstitial(adData, adData.browseUrl, TrackAdFormat.Banner, (int) AdStore.getOrderingIndex(adData), getActivity());
                    return;
                case Channel:
                    Logger.info("Ads with subtype channel are not supported", new Object[0]);
                    return;
                default:
                    return;
            }
        }

        if (!gca.isContact) {
            BbmApplication.getInstance().recordPaneOpen();
            intent = new Intent(getActivity(), ConversationActivity.class);
            intent.putExtra("conversation_uri", gca.conversation.uri);
            logEvent = "Conversation";
        } else {
            intent = new Intent(getActivity(), GroupConversationActivity.class);
            intent.putExtra("groupConversationUri", gca.contact.conversationUri);
            intent.putExtra("groupUri", gca.contact.groupUri);
            logEvent = "Group conversation";
        }

        startActivity(intent);
        // Marks on the contacts model that a chat was opened, after the activity is started.
        BbmApplication.getContactsModel().setChatOpened(true);
        Logger.info("open", logEvent);
        getActivity().overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }

    /**
     * Opens the profile of a group chat item; a null or empty group URI throws
     * IllegalStateException instead.
     */
    private void bbmdsGroupItem(ConversationListItem item) {
        ChatItem chat = item.contact;

        if (chat.groupUri == null || chat.groupUri.isEmpty()) {
            Logger.info("ChatsFragment: Group URI is empty.", new Object[0]);
            throw new IllegalStateException("Group URI is empty.");
        }

        GroupUtils.openGroupProfile(getContext(), chat.groupUri);
        getActivity().overridePendingTransition(R.anim.fade_and_scale_in, R.anim.fade_out);
    }

    /**
     * Scans the selection to decide what the confirmation dialog offers: whether it is a
     * multi-selection, whether it includes group chats or multi-person chats, and whether block or
     * shred are possible. On confirm, the user's choices are passed to deleteChats.
     */
    private void showBlockOrDeleteDialog(final ArrayList<ConversationListItem> selectedConversationListItems, final boolean blockAction) {
        if (selectedConversationListItems == null || selectedConversationListItems.isEmpty()) {
            return;
        }

        boolean multiSelection = selectedConversationListItems.size() > 1;
        boolean chatWithGroup = false;
        boolean groupChat = false;
        boolean shredChat = false;
        boolean canBlock = false;

        CallManager callManager = CallManager.getInstance(context);
        for (ConversationListItem conversationListItem : selectedConversationListItems) {
            Conversation conversation = conversationListItem.conversation;
            // The flags only accumulate: once an item sets one, it stays true for the rest of the
            // scan.
            chatWithGroup |= conversationListItem.isContact;
            groupChat |= conversation != null && conversation.multiChat;

            // Block and shred are checked only while no group or multi-person chat has been seen,
            // using the first participant. Shred needs a single selection, a contact with the
            // Shred capability, and a chat that is not already shredded.
            if (!chatWithGroup && !groupChat && conversation != null && !conversation.participants.isEmpty()) {
                String senderUri = conversation.participants.get(0);
                Contact senderContact = BbmApplication.getAdsModel().getUser(senderUri);
                if (senderContact != null) {
                    if (callManager.canBlock(senderContact) || callManager.canReport(senderContact)) {
                        canBlock = true;
                    }

                    if (!multiSelection && senderContact.hasCapability(ContactCapability.Shred)) {
                        if (!conversation.isShredded) {
                            shredChat = true;
                        }
                    }
                }
            }

            // Once both flags are true, the block and shred check above is skipped for every later
            // item, so no flag can change and the scan stops.
            if (chatWithGroup && groupChat) {
                break;
            }
        }

        DeleteChatDialog helper = new DeleteChatDialog(getActivity(), multiSelection, chatWithGroup, groupChat, canBlock, blockAction, shredChat, new DeleteChatDialog.Listener() {
            @Override
            public void onConfirm(boolean block, boolean shred, boolean clearHistory) {
                deleteChats(selectedConversationListItems, block, shred, clearHistory);
            }
        });
        helper.show();
    }

    // Removes ads, ends group chats and stops, shreds, blocks or clears the history of conversations.
    private void deleteChats(List<ConversationListItem> items, boolean block, boolean shred, boolean clearHistory) {
        // Plain removals are collected and sent one request each after the loop; history clears
        // are collected and sent as one batch.
        ArrayList<String> removedUris = new ArrayList<>();
        ArrayList<String> clearedUris = new ArrayList<>();
        for (ConversationListItem item : items) {
            // Ads are removed or hidden on the contacts model and skip the conversation handling.
            if (item.isNativeAd) {
                BbmApplication.getContactsModel().removeClientAd(item.nativeAd);
                continue;
            }
            if (item.isAdRecord) {
                BbmApplication.getContactsModel().hideChatListAd(item.adRecord);
                continue;
            }
            if (!item.isContact) {
                Conversation conversation = item.conversation;
                if (conversation != null) {
                    // Only the first matching choice applies to each conversation: clear history
                    // for multi-person chats, then shred for one-to-one, then block for
                    // multi-person, and otherwise remove. A multi-person chat with both
                    // clearHistory and block set is only cleared.
                    if (clearHistory && conversation.multiChat) {
                        if (!TextUtils.isEmpty(conversation.uri)) {
                            clearedUris.add(conversation.uri);
                        }
                    } else if (shred && !conversation.multiChat) {
                        ((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.typedRequest(StopAction.Shred, conversation.uri));
                    } else if (block && conversation.multiChat) {
                        ((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.typedRequest(StopAction.Block, conversation.uri));
                    } else {
                        removedUris.add(conversation.uri);
                    }
                    // Every conversation item handled here has its notifications cancelled,
                    // whichever action was taken.
                    ConversationNotifications.cancel(conversation.uri);
                }
                continue;
            }
            // A group chat item has its stored setting cleared when one exists, then an end-chat
            // message is sent for its conversation.
            if (BbmApplication.getGroupRepository().hasSetting(item.contact.conversationUri)) {
                BbmApplication.getGroupRepository().setSetting(item.contact.conversationUri, null);
            }
            ((GroupService) BbmApplication.getGroupRepository()).send(GroupDefaults.endChat(item.contact.conversationUri));
        }
        // Each removed URI is submitted as its own Remove request.
        if (!removedUris.isEmpty()) {
            for (String uri : removedUris) {
                ((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.typedRequest(StopAction.Remove, uri));
            }
        }
        if (!clearedUris.isEmpty()) {
            Logger.info("clear mpc history", getClass(), new Object[0]);
            ((EntityStore) appServices.bbmdsModel).submit(new ClearMessageHistoryRequest().withConversationUris(clearedUris));
            // After the clear request, each cleared conversation's draft is saved as empty, with 0
            // as the third argument.
            for (String uri : clearedUris) {
                BbmApplication.getAdsModel().saveDraft(uri, "", 0);
            }
        }
    }

    /**
     * Counts one visit per new entry. For example, with 2 visits and a total of 10, a chat count
     * of 4 gives 3 visits and a total of 14; the flag then resets, so later calls add nothing.
     */
    private void trackChatListVisit(int chatCount) {
        if (newChatEntry) {
            AnalyticsTracker analytics = BbmApplication.getEventTracker();
            analytics.chatListVisits++;
            analytics.chatListVisitTotal += chatCount;
            Logger.debug("Mixpanel Track Chat List Visits = " + analytics.chatListVisits + ", total = " + analytics.chatListVisitTotal);
            newChatEntry = false;
        }
    }

    /**
     * Only sets the flag that systemMessageListener consumes, and always returns true to its
     * caller.
     */
    private boolean requestRefresh() {
        pendingRefresh = true;
        return true;
    }

    // Limits the expanded list to a fixed number of rows so that it scrolls beyond them.
    private void resizeSystemMessageList(boolean expanded) {
        // When expanded, a list with more rows than the limit gets a fixed height of one more row
        // than the limit. With a limit of 5 and a count of 8, 7 > 5, so the height is 6
        // avatar-size rows; with a count of 6, 5 is not > 5, so it wraps its content.
        if (expanded) {
            ViewGroup.LayoutParams layoutParams = systemMessageList.getLayoutParams();
            int maxRows = getResources().getInteger(R.integer.max_system_messages_before_scroll_enabled);
            if (systemMessageList.getCount() - 1 > maxRows) {
                int rowHeight = getResources().getDimensionPixelSize(R.dimen.avatar_size);
                maxRows++;
                layoutParams.height = maxRows * rowHeight;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            systemMessageList.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = systemMessageList.getLayoutParams();
            // When collapsed, the list is fixed to one avatar-size row.
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.avatar_size);
            systemMessageList.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only an open message with a non-empty id is saved, for onCreateView to look up again.
        if (systemMessage != null) {
            String messageId = systemMessage.id;
            if (!TextUtils.isEmpty(messageId)) {
                outState.putString(SavedSystemMessageId, messageId);
            }
        }
    }

    @Override
    public void onDetach() {
        Logger.lifecycle("onDetach", ChatsFragment.class);
        // Saved before teardown into the static field, which the next instance's onCreateView
        // restores.
        scrollPosition = chatsList.getFirstVisiblePosition();
        // The image loader is cancelled, closed and detached from the activity before the adapter
        // that uses it is disposed.
        if (imageLoader != null) {
            imageLoader.cancel();
            imageLoader.close();
            imageLoader.detach(getActivity());
        }
        if (chatListAdapter != null) {
            chatListAdapter.dispose();
            chatListAdapter = null;
        }
        super.onDetach();
    }

    /**
     * When contact data changes, any chats selection is ended (if the list has entries) and the
     * adapter is refreshed, so selected rows do not refer to changed data.
     */
    private final BackgroundTask2 contactsListener = new BackgroundTask2() {
        @Override
        protected void execute() {
            int chatListCount = cachedChats.isPresent() && cachedChats.get().getValue() != null ? cachedChats.get().getValue().size() : 0;
            if (chatListCount > 0) {
                chatsSelectionHelper.finishActionMode();
            }
            chatAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Reports the current chat count and, on a new entry, records the visit for analytics.
     */
    final BackgroundTask<Integer> chatCountListener = new BackgroundTask<Integer>() {
        @Override
        protected Integer compute() {
            final Integer chatCount = getChatCount();
            trackChatListVisit(chatCount);
            return chatCount;
        }
    };

    /**
     * Shows the empty layout only while the chat list has no entries.
     */
    private final BackgroundTask2 conversationsListener = new BackgroundTask2() {
        @Override
        protected void execute() {
            emptyLayout.setVisibility(getChatCount() == 0 ? View.VISIBLE : View.GONE);
        }
    };

    private final BackgroundTask2 groupsListener = new BackgroundTask2() {
        @Override
        protected void execute() {
            // Group changes only refresh the chats adapter.
            chatAdapter.notifyDataSetChanged();
        }
    };

    private final BackgroundTask2 messagesListener = new BackgroundTask2() {
        @Override
        protected void execute() {
            chatAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Does no refresh itself: it sets pendingRefresh through requestRefresh, and
     * systemMessageListener acts on it on its next run.
     */
    private final ConditionalTask profileListener = new ConditionalTask() {
        @Override
        protected boolean attempt() {
            return requestRefresh();
        }
    };

    /**
     * Reads the hasNewMessage global, treating a missing "value" as false, and refreshes the chats
     * adapter only when the flag is true.
     */
    BackgroundTask<Boolean> newMessageFlagListener = new BackgroundTask<Boolean>() {
        @Override
        protected Boolean compute() throws TaskException {
            final Boolean hasNewEntry = BbmApplication.getAdsModel().getGlobal("hasNewMessage").data.optBoolean("value", false);
            if (hasNewEntry) {
                chatAdapter.notifyDataSetChanged();
            }
            return hasNewEntry;
        }
    };

    BackgroundTask2 systemMessageListener = new BackgroundTask2() {
        @Override
        protected void execute() {
            // The system message adapter is refreshed only after profileListener has requested it,
            // and the request is consumed here.
            if (pendingRefresh) {
                pendingRefresh = false;
                systemMessageAdapter.notifyDataSetChanged();
            }
            // An empty adapter hides both the panel and its list; otherwise both are shown and
            // every group is expanded, which triggers resizeSystemMessageList through the expand
            // listener.
            if (systemMessageAdapter.isEmpty()) {
                systemMessageLayout.setVisibility(View.GONE);
                systemMessageList.setVisibility(View.GONE);
            } else {
                systemMessageLayout.setVisibility(View.VISIBLE);
                systemMessageList.setVisibility(View.VISIBLE);
                // open the groups.
                for (int i = 0; i < systemMessageAdapter.getGroupCount(); i++) {
                    systemMessageList.expandGroup(i);
                }
            }
        }
    };

}
