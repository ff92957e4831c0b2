/*
 * Shows a feed list of updates that the user can filter to all, contacts or channels, with
 * sponsored and client ads mixed in, a personal status bar and a button that appears when new
 * items arrive. onCreateView sets up the views, the shared image cache and the ad mediator,
 * restores saved state, and then calls setCurrentUpdateType, which puts a FeedAdapter wrapped in a
 * ChatsAdapter on the list for the chosen filter. Each static add* helper appends one kind of item
 * to a list and returns true while its data is still pending. buildOutputList takes such a list
 * and a missing-data flag, sorts the list, and holds back newer items behind the refresh button.
 * onTabShown and onTabHidden start and dispose the timer tasks and resume or pause pooled ad web
 * views, refreshFeeds keeps at most one delayed refresh queued through pendingRefresh, and
 * onDetach tears down adapters, web views and listeners.
 */
package com.pellario.neon.ui.discover;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pellario.neon.AppContext;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdActionRecorder;
import com.pellario.neon.ads.TrackAdFormat;
import com.pellario.neon.ads.AdImageLoader;
import com.pellario.neon.ads.AdLocation;
import com.pellario.neon.ads.AdRequestMediator;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.ads.ClientAd;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.analytics.TimedEvent;
import com.pellario.neon.bali.ui.feed.ChannelPostItem;
import com.pellario.neon.bali.ui.feed.ClientAdItem;
import com.pellario.neon.bali.ui.feed.ContactUpdateItem;
import com.pellario.neon.bali.ui.feed.GroupFeedItem;
import com.pellario.neon.bali.ui.feed.ListItemType;
import com.pellario.neon.bali.ui.feed.PopularChannelsItem;
import com.pellario.neon.bali.ui.feed.AdItem;
import com.pellario.neon.bali.ui.feed.StoreItem;
import com.pellario.neon.bali.ui.listener.ScrollListener;
import com.pellario.neon.bali.ui.main.base.BaseFragment;
import com.pellario.neon.bali.ui.main.base.NavSpinnerAdapter;
import com.pellario.neon.bali.ui.main.base.TitleClickListener;
import com.pellario.neon.bali.ui.main.filter.UpdateFilter;
import com.pellario.neon.bali.ui.main.filter.UpdateType;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupClearSplatUpdate;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelMarkPostsAsReadRequest;
import com.pellario.neon.model.ChannelPost;
import com.pellario.neon.model.ClearRecentChannelPostsNewFlagRequest;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ChatsAdapter;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.EmoticonPanelViewLayout;
import com.pellario.neon.ui.PermissionCallback;
import com.pellario.neon.ui.PersonalStatusBar;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.ui.activities.FeedsLikesNotificationActivity;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.ui.adapter.FeedAdapter;
import com.pellario.neon.ui.adapter.FeedItemHolder;
import com.pellario.neon.ui.adapter.Resumable;
import com.pellario.neon.util.AdWebView;
import com.pellario.neon.util.WebViewPool;
import com.pellario.neon.util.ChannelAccessStatus;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.FetchPriority;
import com.pellario.neon.util.ImageFetcher;
import com.pellario.neon.util.ObjectUtil;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.StringUtil;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageLoader2;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The static helpers take the fragment as an explicit parameter instead of using this, so the
 * separate listener, loader and task classes built in the constructor can reach its
 * package-private state.
 */
public class UpdatesFragment extends BaseFragment implements PostHost, Resumable {

    //region Variables
    private static final AccelerateInterpolator accelerateInterpolator;
    /**
     * Both interpolators are shared by every instance: the accelerate one drives the 100 ms hide
     * animation and the overshoot one drives the 200 ms show animation of the refresh button.
     */
    private static final OvershootInterpolator overshootInterpolator;
    static {
        accelerateInterpolator = new AccelerateInterpolator();
        overshootInterpolator = new OvershootInterpolator();
    }
    /**
     * appComponent and dataStore come from the same models object, and dataStore is its bbmdsModel
     * captured at construction time.
     */
    final AppContext appComponent;
    final BbmdsModel dataStore;
    /**
     * Opportunity id under which sponsored post positions are reported. It is set in onCreateView,
     * replaced by resetAdMediator with the mediator's current id, and created on demand in
     * onSponsoredPostPositioned when it is null.
     */
    String sessionId;
    final Random random;
    /**
     * These two Bundle keys are written in onSaveInstanceState and read back in onCreateView;
     * renaming either one loses the saved filter or scroll position.
     */
    private final String updateTypeKey = "UpdateType";
    private final String listStateKey = "ListState";
    ListView feedsList;
    SwipeRefreshLayout swipeRefreshLayout;
    Button newFeedItemsRefreshButton;
    /**
     * The filter currently on screen. It defaults to ALL, and buildOutputList compares it with the
     * type of the list it builds so that only the displayed list changes the new-updates state.
     */
    UpdateType updateType;
    Context context;
    PersonalStatusBar statusBar;
    EmoticonPanelViewLayout emoticonPanel;
    EditText messageInput;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Delayed refreshes
     * and scroll-to-top retries are posted here, and onTabShown and onTabHidden remove every
     * callback on it.
     */
    final Handler handler;
    /**
     * Non-null while a refresh is queued. refreshFeeds ignores new requests until
     * clearPendingRefresh or a tab show or hide sets it back to null.
     */
    Runnable pendingRefresh;
    /**
     * True while buildOutputList is holding back newer items. onTabShown clears the global
     * new-update flags only when this is false, so held-back items keep their badge.
     */
    boolean hasNewUpdates;
    /**
     * Normalised top timestamp for which the refresh button was last shown. It stops the button
     * from reappearing for the same top item, and it is reset to 0 by refreshFeeds and by filter
     * changes.
     */
    long lastDisplayedTime;
    /**
     * Last list returned by buildOutputList for the shown filter. It is reused when data is
     * missing, and null means nothing has been built since the last reset.
     */
    ArrayList<StoreItem> outputList;
    final Comparator<StoreItem> feedComparator;
    /**
     * One lazily loaded source per filter; each is read by its own FeedAdapter, and onDetach calls
     * refresh on all three.
     */
    final LazyList<StoreItem> allFeedsSource;
    final LazyList<StoreItem> contactsFeedsSource;
    final LazyList<StoreItem> channelsFeedsSource;
    /**
     * Each ChatsAdapter wraps the FeedAdapter of the same filter. Only the pair for updateType is
     * set on feedsList, and setCurrentUpdateType builds a fresh pair every time it is called.
     */
    ChatsAdapter allAdapter;
    private ChatsAdapter contactsAdapter;
    ChatsAdapter channelsAdapter;
    FeedAdapter allFeedAdapter;
    FeedAdapter contactsFeedAdapter;
    FeedAdapter channelsFeedAdapter;
    /**
     * Pool of ad web views shared with every FeedAdapter. Tab changes pause or resume it, and
     * onDetach destroys and clears it.
     */
    WebViewPool webViewPool;
    private ImageDisplayRequest avatarImageLoader;
    /**
     * Single bitmap cache assigned to both the avatar and thumbnail loaders, so flushing it covers
     * both.
     */
    private ImageLoader2 bitmapCache;
    private AdImageLoader thumbnailLoader;
    CommentSelectionHelper<StoreItem> actionModeHelper;
    /**
     * onTabShown activates refreshTimerAll, impressionTimer, pollTimerAll, updateTimerAll and
     * visibilityTimer. onTabHidden disposes all of those plus pollTimerContacts,
     * scrollInsertMonitor, refreshTimerChannels, refreshTimerContacts and adRefreshTimer.
     */
    final ConditionalTask updateTimerAll;
    private final BackgroundTask2 refreshTimerAll;
    final ConditionalTask refreshTimerContacts;
    final BackgroundTask2 refreshTimerChannels;
    final ConditionalTask scrollInsertMonitor;
    private final ConditionalTask pollTimerAll;
    final ConditionalTask pollTimerContacts;
    /**
     * Supplies the likes-notification flag that onPrepareOptionsMenu reads for the menu icon. It
     * is disposed and set to null in onDestroy, after which the plain icon is used.
     */
    private BackgroundTask<Boolean> likesNotificationFlag;
    private final BackgroundTask2 impressionTimer;
    final ConditionalTask adRefreshTimer;
    /**
     * Stays false until onViewCreated; before then flushPendingUpdates does nothing.
     */
    private boolean viewCreated;
    String lastFeedKey;
    /**
     * Set to null in onDetach. hasPendingAdRequest and onSponsoredPostPositioned check for null,
     * but resetAdMediator is the only other caller that does.
     */
    AdRequestMediator adRequestMediator;
    private final BackgroundTask2 visibilityTimer;
    private final PermissionCallback actionListener;
    final ScrollTouchListener touchListener;
    private final ScrollListener feedScrollListener;
    /**
     * Registered on the emoticon panel's view tree observer in onCreateView and removed in
     * onDetach.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Logger.i("onCreateView", UpdatesFragment.class);
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        View root = inflater.inflate(com.pellario.neon.R.layout.fragment_updates, container, false);
        // Without this call onCreateOptionsMenu and onPrepareOptionsMenu would never be called for
        // this fragment.
        setHasOptionsMenu(Boolean.TRUE);
        feedsList = (ListView)root.findViewById(com.pellario.neon.R.id.feeds_list);
        swipeRefreshLayout = (SwipeRefreshLayout)root.findViewById(com.pellario.neon.R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.WHITE);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(com.pellario.neon.R.color.swipRrefreshLayoutProgressBackgroundColor);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        swipeRefreshLayout.setEnabled(true);
        // The inflater's context is kept and later cast to Activity; the fragment assumes its host
        // is a MainActivity.
        context = inflater.getContext();
        // Looks up a view id by a resource name built at runtime from a hex byte string, and gives
        // that view MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height.
        root.findViewById(((Activity) this.context).getResources().getIdentifier(new String(new BigInteger("616450616E656C", 16).toByteArray()), "id", ((Activity) this.context).getPackageName())).setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        webViewPool = new WebViewPool(this.context);
        // Removes ads the pool has marked before any feed item can load into the new pool.
        webViewPool.removeMarkedAds();
        int avatarSize = this.getResources().getDimensionPixelSize(com.pellario.neon.R.dimen.updates_item_avatar_size);
        avatarImageLoader = new ImageDisplayRequest(this.getActivity(), avatarSize);
        // Avatars fade in over a default channel drawable while loading, and work is not paused.
        avatarImageLoader.fadeIn = true;
        avatarImageLoader.setLoadingImage(com.pellario.neon.R.drawable.default_channel);
        avatarImageLoader.pauseWork = false;
        int thumbnailSize = avatarSize;
        thumbnailLoader = new AdImageLoader(this.getActivity(), thumbnailSize, thumbnailSize);
        thumbnailLoader.pauseWork = false;
        MainActivity activity = (MainActivity)this.getActivity();
        // The thumbnail fetcher is given the MainActivity, 3600 and HIGH priority, so ad
        // thumbnails are fetched ahead of lower-priority images.
        thumbnailLoader.fetcher = new ImageFetcher(this.getActivity(), activity, true, 3600, FetchPriority.HIGH);
        // The mediator gets the application context, the pool, the thumbnail loader and the
        // activity's memory class, and requests ads for the POST location.
        adRequestMediator = new AdRequestMediator(this.getActivity().getApplicationContext(), webViewPool, thumbnailLoader, activity.getMemoryClassMb(), AdLocation.POST);
        sessionId = AdRequestMediator.generateOpportunityId();
        ImageOptions cacheOptions = new ImageOptions();
        // The cache is created with a memory fraction of 0.125 and then shared by both loaders
        // below.
        cacheOptions.setMemoryFraction(0.125F);
        bitmapCache = ImageLoader2.create(cacheOptions, this.getActivity());
        avatarImageLoader.imageCache = bitmapCache;
        thumbnailLoader.imageCache = bitmapCache;
        // Stays 0, the top of the list, unless a saved position is restored below.
        int listState = 0;
        if (savedInstanceState != null) {
            activity = (MainActivity)this.getActivity();
            // The saved filter and scroll position are restored only while the main fragment is
            // not ready; otherwise the defaults from the constructor stay in place.
            if (!activity.isMainFragmentReady()) {
                updateType = (UpdateType)savedInstanceState.getSerializable(updateTypeKey);
                listState = savedInstanceState.getInt(listStateKey);
            }

            // Restore the client waterfall saved by the ad request mediator
            AdRequestMediator mediator = adRequestMediator;
            // The saved client waterfall is stored under the mediator's own waterfallKey, the same
            // key its saveState writes in onSaveInstanceState.
            String savedWaterfall = savedInstanceState.getString(mediator.waterfallKey);
            if (savedWaterfall == null) {
                Logger.d("%sRestore clienteWaterfall: Nothing saved", mediator.logTag);
            } else {
                try {
                    // restoring is set only after the JSON parses. On a JSONException the error is
                    // logged and savedState and restoring are left as they were.
                    mediator.savedState = new JSONArray(savedWaterfall);
                    mediator.restoring = true;
                    Logger.d("%sRestore clienteWaterfall: %s", mediator.logTag, mediator.savedState.toString());
                } catch (JSONException e) {
                    Logger.e("%sFailed to restore %s", mediator.logTag, e.getMessage());
                }
            }
        } else {
            // No saved state means a fresh creation, so the contacts model is told this is its
            // first load.
            BbmApplication.getContactsModel().setFirstLoad(Boolean.TRUE);
        }

        feedsList.setOnTouchListener(touchListener);
        NewItemsClickListener newItemsClickListener = new NewItemsClickListener(this);
        newFeedItemsRefreshButton = (Button)root.findViewById(com.pellario.neon.R.id.new_feed_items_refresh_button);
        // Called before the click listener is set. It only animates and disables the button when
        // the button is enabled, so a disabled button is left as it is.
        hideRefreshButton();
        newFeedItemsRefreshButton.setOnClickListener(newItemsClickListener);
        // The helper is tied to feedsList and the main toolbar and calls back into this fragment's
        // onPrepareActionMode and onActionItemClicked.
        actionModeHelper = new CommentSelectionHelper<>(this.getActivity(), this, feedsList, com.pellario.neon.R.id.main_toolbar);
        statusBar = (PersonalStatusBar)root.findViewById(com.pellario.neon.R.id.feeds_personal_status_emoticon);
        messageInput = statusBar.getMessageInput();
        // EditorActionListener handles the keyboard action on the status message field.
        messageInput.setOnEditorActionListener(new EditorActionListener(this));
        statusBar.setOnActionClickedListener(actionListener);
        emoticonPanel = (EmoticonPanelViewLayout)root.findViewById(com.pellario.neon.R.id.feeds_list_root);
        emoticonPanel.setEmoticonInputPanel(statusBar);
        // The listener must be removed in onDetach, because the observer would otherwise keep this
        // fragment reachable.
        emoticonPanel.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        FrameLayout statusBarHost = (FrameLayout)root.findViewById(com.pellario.neon.R.id.feed_lower_pane);
        statusBar.setCustomLowerPane(statusBarHost);
        // Installs the adapter for the restored or default filter; a null updateType falls back to
        // ALL.
        setCurrentUpdateType(updateType);
        if (!((MainActivity)this.getActivity()).isMainFragmentReady()) {
            // Runs after setCurrentUpdateType because setSelection only has an effect once the
            // list has an adapter.
            feedsList.setSelection(listState);
        }

        return root;
    }

    /**
     * All listeners and tasks are built here, once per instance, with a reference to this
     * fragment. Their final fields survive view recreation, while views and adapters are rebuilt
     * in onCreateView.
     */
    public UpdatesFragment() {
        appComponent = BbmApplication.getModels();
        this.dataStore = BbmApplication.getModels().bbmdsModel;
        this.random = new Random();
        this.updateType = UpdateType.ALL;
        handler = new Handler();
        pendingRefresh = null;
        hasNewUpdates = Boolean.FALSE;
        lastDisplayedTime = 0L;
        feedComparator = new TimestampDescComparator(this);
        globalLayoutListener = new GlobalLayoutListener(this);
        allFeedsSource = new AllFeedsLoader(this);
        contactsFeedsSource = new ContactsFeedsLoader(this);
        channelsFeedsSource = new ChannelsFeedsLoader(this);
        updateTimerAll = new ScrollingCheckTask(this);
        refreshTimerAll = new UpdateOptionsTask(this);
        refreshTimerContacts = new ScrollBatchRequestTask(this);
        refreshTimerChannels = new LastPositionedAdTask(this);
        scrollInsertMonitor = new ScrollAndInsertMonitor(this);
        pollTimerAll = new ForceAdRequestMonitor(this);
        pollTimerContacts = new SponsoredPostRepositionMonitor(this);
        likesNotificationFlag = new RefreshMenuTask(this);
        impressionTimer = new LoadLastItemTask(this);
        adRefreshTimer = new AdRefreshTimerTask(this);
        visibilityTimer = new VisibilityTimerTask(this);
        actionListener = new ActionListener(this);
        touchListener = new TouchListener(this);
        feedScrollListener = new FeedScrollListener(this);
    }

    /**
     * Always returns null. Clearing pendingRefresh lets the next refreshFeeds call queue a new
     * refresh.
     */
    static Runnable clearPendingRefresh(UpdatesFragment fragment) {
        fragment.pendingRefresh = null;
        return null;
    }

    /**
     * Returns TRY_AGAIN when the all-feeds list is empty or either setting is not YES. Otherwise
     * it walks the list in order, skips ad items, and returns NOT_SENT at the first content item
     * no newer than minTimestamp. It resets the mediator and returns SENT once minItems content
     * items have been counted. Example: with minItems 3, minTimestamp 1000 and timestamps [5000,
     * ad, 4000, 3000], the third content item reaches the count and a request is sent.
     */
    static RequestStatus requestAdIfNeeded(UpdatesFragment fragment, ConfigEntry minItemsSetting, ConfigEntry minTimestampSetting) {
        List<StoreItem> items = fragment.allFeedsSource.getList();
        int size = items.size();
        RequestStatus result;
        if (size > 0 && minItemsSetting.state == TriState.YES && minTimestampSetting.state == TriState.YES) {
            int minItems = minItemsSetting.json.optInt("value", 0);
            long minTimestamp = minTimestampSetting.json.optLong("value", 0L);
            // size includes ad items, so passing this check does not guarantee minItems content
            // items; a shorter content count falls through to NOT_SENT.
            if (size >= minItems) {
                int contentCount = 0;
                for (int index = 0; index < size; index++) {
                    if (!isAdItem(items.get(index))) {
                        if (items.get(index).timestamp <= minTimestamp) {
                            return RequestStatus.REQUEST_NOT_SENT;
                        }
                        contentCount++;
                        if (contentCount >= minItems) {
                            fragment.resetAdMediator();
                            return RequestStatus.REQUEST_SENT;
                        }
                    }
                }
            }
            result = RequestStatus.REQUEST_NOT_SENT;
        } else {
            result = RequestStatus.TRY_AGAIN;
        }
        return result;
    }

    /**
     * Only one refresh can be queued at a time. clearNewFlags clears the global new flags, the
     * group splat and the first channel's new flag. The method then resets the new-updates state
     * so the next build starts from a null outputList, shows the spinner only when delayMillis is
     * positive, and posts a FeedRefreshRunnable on the handler.
     */
    static void refreshFeeds(UpdatesFragment fragment, long delayMillis, boolean userInitiated, boolean forceReload, boolean clearNewFlags) {
        if (fragment.pendingRefresh != null) {
            Logger.d("Refreshing Feeds already in progress. Ignoring this refresh call");
        } else {
            Logger.d("Refreshing Feeds");
            if (clearNewFlags) {
                fragment.appComponent.bbmdsModel.sendGlobalBoolean("hasNewChannelUpdate", Boolean.FALSE);
                fragment.appComponent.bbmdsModel.sendGlobalBoolean("hasNewUpdate", Boolean.FALSE);
                ((GroupService) fragment.appComponent.groupRepository).send(new GroupClearSplatUpdate());
                fragment.markChannelRead();
            }
            fragment.hasNewUpdates = false;
            fragment.outputList = null;
            fragment.lastDisplayedTime = 0L;
            fragment.hideRefreshButton();
            if (delayMillis > 0L) {
                fragment.swipeRefreshLayout.setRefreshing(true);
            }
            fragment.pendingRefresh = new FeedRefreshRunnable(fragment, forceReload, userInitiated);
            fragment.handler.postDelayed(fragment.pendingRefresh, delayMillis);
        }
    }

    /**
     * Pauses every active pooled web view showing the holder's sponsored post. Views without a
     * FeedItemHolder tag are ignored. Each active view's adId must be non-null.
     */
    static void pauseAdInView(UpdatesFragment fragment, View view) {
        if (view != null && view.getTag() instanceof FeedItemHolder) {
            FeedItemHolder holder = (FeedItemHolder) view.getTag();
            // Invalidation and relayout happen for any tagged view, even when there is no pool or
            // no post.
            view.invalidate();
            view.requestLayout();
            // If the post's adId is null no web view matches, because equals(null) returns false.
            if (fragment.webViewPool != null && holder != null && holder.post != null) {
                WebViewPool pool = fragment.webViewPool;
                String adId = holder.post.adId;
                Iterator iterator = pool.webViews.iterator();
                while (iterator.hasNext()) {
                    AdWebView webView = (AdWebView) iterator.next();
                    if (webView.active && webView.adId.equals(adId)) {
                        webView.pauseAd();
                    }
                }
            }
        }
    }

    /**
     * sessionId is created on demand so positions are always reported under an opportunity id. The
     * last report flag is true when the post came from a request other than the mediator's current
     * one. The post's opportunityId must be non-null.
     */
    static void onSponsoredPostPositioned(UpdatesFragment fragment, AdData post, long position) {
        if (fragment.adRequestMediator == null) {
            Logger.d("The AdRequestMediator should not be null. User left context");
        } else {
            if (fragment.sessionId == null) {
                fragment.sessionId = AdRequestMediator.generateOpportunityId();
            }
            // The position is sent as a decimal string together with the current session id.
            BbmApplication.getContactsModel().requestPositionChange(post.adId, Long.toString(position), fragment.sessionId);
            // The last argument is true when the post's opportunity id differs from the mediator's
            // current one.
            AdActionRecorder.recordInsertion(post, TrackAdFormat.Banner, !post.opportunityId.equals(fragment.adRequestMediator.opportunityId));
        }
    }

    /**
     * Static forwarder that lets classes outside this one trigger the private filter switch.
     */
    static void applyUpdateType(UpdatesFragment fragment, UpdateType type) {
        fragment.setCurrentUpdateType(type);
    }

    /**
     * Gives the position to the first cached client ad whose position is still 0, writes it back
     * at the same index and records the insertion. Example: cached positions [12, 0, 0] with
     * position 25 give the second ad 25 and return true; with no ad at 0 it logs the missed
     * opportunity and returns false.
     */
    static boolean positionClientAd(long position) {
        List<ClientAd> clientAds = BbmApplication.getContactsModel().clientAds.getAll();
        int count = BbmApplication.getContactsModel().clientAds.size();
        for (int index = 0; index < count; index++) {
            ClientAd clientAd = clientAds.get(index);
            if (clientAd.position != 0L) {
                continue;
            }
            clientAd.position = position;
            BbmApplication.getContactsModel().clientAds.set(index, clientAd);
            Logger.d("ClientAd: Successfully positioned ClientAd: " + clientAd.id + " at position  " + position);
            AdActionRecorder.recordInsertionAction(clientAd, false);
            return true;
        }
        Logger.i("ClientAd: Missed ad insert opportunity position=" + position
                + " since no clientAd unordered in cache");
        return false;
    }

    /**
     * Returns true, meaning data missing, as soon as any featured channel's existence is MAYBE,
     * and drops whatever was collected. Video channels are moved to the front and other existing
     * channels are appended. A PopularChannelsItem is added only when exactly three channels
     * exist, so two or four existing channels add nothing.
     */
    static boolean addFeaturedChannels(UpdatesFragment fragment, ArrayList list) throws TaskException {
        Set<String> channelUris = BbmApplication.getChannelsConfig().getFeaturedChannels();
        ArrayList<JsonEntity> featured = new ArrayList<>();
        for (String channelUri : channelUris) {
            Channel channel = BbmApplication.getModels().bbmdsModel.getChannel(channelUri);
            if (channel.exists == TriState.MAYBE) {
                return true;
            }
            if (channel.exists == TriState.YES) {
                // This check reads isVideo through the fragment's dataStore, which is the
                // bbmdsModel captured in the constructor.
                if (fragment.dataStore.getChannel(channelUri).isVideo) {
                    Logger.d("Video Featured channel %s is picked to be displayed in popular channels", channelUri);
                    featured.add(0, channel);
                    continue;
                }
                Logger.d("Featured channel %s is picked to be displayed in popular channels", channelUri);
                featured.add(channel);
            }
        }
        if (featured.size() == 3) {
            list.add(new PopularChannelsItem(featured, BbmApplication.getChannelsConfig().getFeaturedPosition()));
        }
        return false;
    }

    /**
     * Returns true while the initial sync or the shop front query is pending. Otherwise it adds
     * one ContactUpdateItem per update whose contact exists as YES, skips contacts that are MAYBE
     * or NO, and returns false.
     */
    static boolean addContactUpdates(ArrayList list) throws TaskException {
        boolean missingData = true;
        if (!BbmApplication.getModels().bbmdsModel.isInitialSyncPending() && !BbmApplication.getModels().bbmdsModel.getShopFrontTrue().isPending()) {
            for (FeedNotification update : (List<FeedNotification>) (List) BbmApplication.getModels().bbmdsModel.getShopFrontTrue().get()) {
                Contact user = BbmApplication.getAdsModel().getUser(update.contactId);
                if (user.exists == TriState.YES) {
                    list.add(new ContactUpdateItem(update, user));
                }
            }
            missingData = false;
        }
        return missingData;
    }

    /**
     * Returns null for an empty list, index 0 for a single item, and otherwise a uniformly random
     * index in [0, size); the chosen element is cast to String.
     */
    static String pickRandom(UpdatesFragment fragment, ArrayList list) {
        return list.size() > 0 ? (String) list.get(list.size() - 1 > 0 ? fragment.random.nextInt(list.size()) : 0) : null;
    }

    /**
     * Returns true if the group list, any group's existence, any member list or any member's
     * contact is still pending. Groups with ignoreUpdates and the signed-in user, matched
     * case-insensitively by uri, are skipped. Items added before an early return stay in list;
     * buildOutputList ignores the list whenever it is told data is missing.
     */
    static boolean addGroupUpdates(ArrayList list) throws TaskException {
        boolean missingData = false;
        TaskResult groups = BbmApplication.getModels().groupRepository.observeGroups();
        if (!groups.isPending()) {
            for (Group group : (List<Group>) groups.get()) {
                if (group.exists == TriState.MAYBE) {
                    return true;
                }
                if (group.exists == TriState.YES && !group.ignoreUpdates) {
                    String groupUri = group.uri;
                    TaskResult members = BbmApplication.getModels().groupRepository.observeMembers(groupUri);
                    if (members.isPending()) {
                        return true;
                    }
                    for (int index = 0; index < ((List) members.get()).size(); index++) {
                        GroupMember member = (GroupMember) ((List) members.get()).get(index);
                        ContactInfo user = BbmApplication.getModels().groupRepository.getGroupContact(member.userUri);
                        if (user.exists == TriState.MAYBE) {
                            return true;
                        }
                        if (user.exists == TriState.YES && !BbmApplication.getModels().bbmdsModel.getUserUri().equalsIgnoreCase(user.uri)) {
                            list.add(new GroupFeedItem(member, group));
                        }
                    }
                }
            }
            return missingData;
        }
        return true;
    }

    /**
     * Matches only the AD type, unlike isAdItem, which also counts the native ad types.
     */
    static boolean isSponsoredAd(StoreItem item) {
        return item.type == ListItemType.AD;
    }

    /**
     * Returns true while recent channel posts are pending. Posts are added only when their channel
     * exists as YES and their postId is not empty.
     */
    static boolean addChannelPosts(ArrayList list) throws TaskException {
        TaskResult posts = BbmApplication.getModels().bbmdsModel.queryRecentChannelPosts();
        boolean missingData;
        if (posts.isPending()) {
            missingData = true;
        } else {
            for (ChannelPost post : (List<ChannelPost>) posts.get()) {
                Channel channel = BbmApplication.getModels().bbmdsModel.getChannel(post.channelUri);
                if (channel.exists == TriState.YES && !TextUtils.isEmpty(post.postId)) {
                    list.add(new ChannelPostItem(post, channel));
                }
            }
            missingData = false;
        }
        return missingData;
    }

    /**
     * Returns true while post ads are pending. An AdItem whose timestamp is 0 is logged and left
     * out, because it has nothing to sort by.
     */
    static boolean addSponsoredPosts(ArrayList list) throws TaskException {
        TaskResult posts = BbmApplication.getContactsModel().getPostAds();
        boolean missingData;
        if (posts.isPending()) {
            missingData = true;
        } else {
            for (AdData post : (List<AdData>) posts.get()) {
                StoreItem item = new AdItem(post);
                if (item.timestamp != 0L) {
                    Logger.d("Adding SponsoredPost %s to outputList", post.adId);
                    list.add(item);
                    continue;
                }
                Logger.d("Filtering SponsoredPost %s", post.adId);
            }
            missingData = false;
        }
        return missingData;
    }

    /**
     * Adds only client ads that have content and a position greater than 0, that is, ones already
     * placed by positionClientAd; it has no pending state to report.
     */
    static void addClientAds(ArrayList list) throws TaskException {
        for (ClientAd clientAd : BbmApplication.getContactsModel().clientAds.getAll()) {
            if (clientAd.content != null && clientAd.position > 0L) {
                list.add(new ClientAdItem(clientAd));
            }
        }
    }

    /**
     * False once onDetach has set the mediator to null.
     */
    static boolean hasPendingAdRequest(UpdatesFragment fragment) {
        return fragment.adRequestMediator != null && fragment.adRequestMediator.hasPendingRequest();
    }

    /**
     * The message is sent only when it is not blank and differs from the current personal message.
     * The input is always cleared, the status bar reset, a non-forced refresh scheduled and the
     * keyboard visibility call made with true.
     */
    static void submitPersonalMessage(UpdatesFragment fragment) {
        String message = fragment.messageInput.getText().toString();
        if (!StringUtil.isBlank(message) && !message.equals(fragment.dataStore.getCurrentUser().personalMessage)) {
            fragment.dataStore.sendPersonalMessage(message);
        }
        fragment.messageInput.getText().clear();
        fragment.statusBar.reset();
        fragment.scheduleRefresh(true);
        ToastUtils.setKeyboardVisible(fragment.getActivity(), true);
    }

    @Override
    public final String getItemTitle(Object item) {
        // Feed items provide no title here; the action mode title comes from
        // StoreItem.getActionModeTitle.
        return null;
    }

    @Override
    public final void onItemClick(Object item) {
        // A null item is ignored; otherwise the item opens itself against the host activity.
        StoreItem adapterData = (StoreItem)item;
        if (adapterData != null) {
            adapterData.open(this.getActivity());
        }

    }

    /**
     * True for the sponsored AD type and for every type listed in isNativeAd; requestAdIfNeeded
     * uses this to skip ads when counting content items.
     */
    static boolean isAdItem(StoreItem data) {
        return data.type == ListItemType.AD || isNativeAd(data);
    }

    static boolean isNativeAd(StoreItem data) {
        return data.type == ListItemType.ADMOB_NATIVE_APP_INSTALL || data.type == ListItemType.ADMOB_NATIVE_CONTENT || data.type == ListItemType.ADMOB_BANNER || data.type == ListItemType.FACEBOOK_NATIVE_AD;
    }

    /**
     * requestAd must run before sessionId is read, so that later position reports go under the
     * opportunity id of the new request.
     */
    final void resetAdMediator() {
        if (adRequestMediator != null) {
            adRequestMediator.requestAd(0, Boolean.FALSE);
            sessionId = adRequestMediator.opportunityId;
        }

    }

    /**
     * Sends a clear-new-flag request for the first CHANNEL item in the channels source only, and
     * then stops.
     */
    final void markChannelRead() {
        Iterator iterator = channelsFeedsSource.getList().iterator();

        while(iterator.hasNext()) {
            StoreItem data = (StoreItem)iterator.next();
            if (data.type == ListItemType.CHANNEL) {
                this.appComponent.bbmdsModel.submit(new ClearRecentChannelPostsNewFlagRequest(data.getId()));
                return;
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);
        UpdateFilter selectedFilter = null;
        if (position >= 0) {
            // Finds the spinner by the same id that setupFilterSpinner gives it.
            Spinner actionBarSpinner = (Spinner)this.getActivity().findViewById(com.pellario.neon.R.id.bbm_toolbar);
            if (actionBarSpinner != null && actionBarSpinner.getAdapter() != null) {
                SpinnerAdapter adapter = actionBarSpinner.getAdapter();
                if (position < adapter.getCount()) {
                    Object item = adapter.getItem(position);
                    if (item instanceof UpdateFilter) {
                        selectedFilter = (UpdateFilter)item;
                    }
                }
            }
        }

        if (selectedFilter != null && selectedFilter.type != updateType) {
            ToastUtils.cancel();
            Logger.d("Filter Type selected:" + selectedFilter.type);
            setCurrentUpdateType(selectedFilter.type);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.pellario.neon.R.menu.menu_updates_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The invite case hands off to MainActivity; both handled cases return true to consume
            // the click.
            case com.pellario.neon.R.id.menu_invite:
                MainActivity activity = (MainActivity)this.getActivity();
                activity.showInviteMenu();
                return Boolean.TRUE;
            case com.pellario.neon.R.id.menu_feeds_details:
                Intent intent = new Intent(context, FeedsLikesNotificationActivity.class);
                // The new-feed-notification flag is cleared before the details screen opens, so
                // the splat icon goes away on the next menu preparation.
                appComponent.bbmdsModel.sendGlobalBoolean("hasNewFeedNotification", Boolean.FALSE);
                startActivity(intent);
                return Boolean.TRUE;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Shows the splat icon when the flag task reports true, and the plain icon when it reports
        // false or has been disposed.
        MenuItem likesMenu = menu.findItem(com.pellario.neon.R.id.menu_feeds_details);
        if (likesMenu != null) {
            Boolean rev;
            if (likesNotificationFlag != null) {
                rev = likesNotificationFlag.get();
            } else {
                rev = Boolean.FALSE;
            }

            likesMenu.setIcon(rev?com.pellario.neon.R.drawable.ic_likes_notifications_splat:com.pellario.neon.R.drawable.ic_likes_notifications);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Allows flushPendingUpdates to send mark-read requests from now on.
        viewCreated = true;
    }

    @Override
    public final void onTabShown() {
        // Feed visits are counted only once the main fragment is ready.
        if (((MainActivity)this.getActivity()).isMainFragmentReady()) {
            AnalyticsTracker tracker = BbmApplication.getEventTracker();
            ++tracker.feedsVisits;
            Logger.d("Mixpanel Track Feeds Visits = %d", tracker.feedsVisits);
        }

        BbmApplication.getContactsModel().setBackgrounded(false);
        BbmApplication.getContactsModel().resetCounter("viewThreshold");
        Iterator iterator;
        MainActivity activity = (MainActivity)this.getActivity();
        if (activity.mainFragment != null) {
            // This refresh is handled here, so the main fragment's needsRefresh flag is cleared.
            activity.mainFragment.needsRefresh = false;
        }

        adRequestMediator.resume();
        BbmApplication.getEventTracker().trackFeedsOpened();
        BbmApplication.getEventTracker().startTimedEvent(TimedEvent.TimeInRecentUpdatesTab);
        BbmApplication.getEventTracker().startFeedsSession();
        BbmApplication.getEventTracker().feedsTabViewed = true;
        refreshTimerAll.activate();
        impressionTimer.activate();
        // Cleared on every show so that nothing from the previous visit is carried into this one.
        lastFeedKey = null;
        pollTimerAll.activate();
        updateTimerAll.activate();
        visibilityTimer.activate();
        // The first pass invalidates and relays out only active views. The second pass resumes
        // timers on every pooled view but resumes controllers only on active, unfinished ones.
        iterator = webViewPool.webViews.iterator();

        while(iterator.hasNext()) {
            AdWebView webView = (AdWebView)iterator.next();
            if (webView.active) {
                webView.invalidate();
                webView.requestLayout();
            }
        }

        iterator = webViewPool.webViews.iterator();

        while(iterator.hasNext()) {
            AdWebView webView = (AdWebView)iterator.next();
            webView.resumeTimers();
            if (webView.active && webView.controller != null && !webView.controller.finished) {
                webView.controller.resume();
            }
        }

        feedsList.requestLayout();
        // Skipped while newer items are being held back, so their unseen badge stays set until the
        // user refreshes.
        if (!hasNewUpdates) {
            appComponent.bbmdsModel.sendGlobalBoolean("hasNewChannelUpdate", Boolean.FALSE);
            appComponent.bbmdsModel.sendGlobalBoolean("hasNewUpdate", Boolean.FALSE);
            ((GroupService) appComponent.groupRepository).send(new GroupClearSplatUpdate());
            markChannelRead();
        }

        // Only the shown filter's adapters resume, and invalidating its source result makes it
        // load again.
        switch(updateType) {
            case ALL:
                if (allAdapter != null) {
                    allAdapter.resume();
                }

                if (allFeedAdapter != null) {
                    allFeedAdapter.resume();
                }

                allFeedsSource.result.invalidate();
                break;
            case CHANNELS:
                if (channelsAdapter != null) {
                    channelsAdapter.resume();
                }

                if (channelsFeedAdapter != null) {
                    channelsFeedAdapter.resume();
                }

                channelsFeedsSource.result.invalidate();
                break;
            case CONTACTS:
                if (contactsAdapter != null) {
                    contactsAdapter.resume();
                }

                if (contactsFeedAdapter != null) {
                    contactsFeedAdapter.resume();
                }

                contactsFeedsSource.result.invalidate();
                break;
            default:
                break;
        }

        swipeRefreshLayout.setRefreshing(Boolean.FALSE);
        // Removes every queued callback, including a pending refresh and scroll-to-top retries, so
        // pendingRefresh is cleared as well to let refreshFeeds work again.
        handler.removeCallbacksAndMessages(null);
        pendingRefresh = null;
    }

    @Override
    public final void onTabHidden() {
        adRequestMediator.pause();
        if (actionModeHelper != null) {
            actionModeHelper.finishActionMode();
        }

        BbmApplication.getEventTracker().endTimedEvent(TimedEvent.TimeInRecentUpdatesTab);
        BbmApplication.getEventTracker().endFeedsSession();
        BbmApplication.getEventTracker().trackFeedsClosed();

        ChatsAdapter adapter;
        AdWebView webView;
        Iterator iterator;
        if (feedsList.getAdapter() instanceof ChatsAdapter) {
            adapter = (ChatsAdapter)feedsList.getAdapter();
            // Visible items are stopped only when the list's wrapper holds a FeedAdapter.
            if (adapter.wrappedAdapter instanceof FeedAdapter) {
                FeedAdapter.stopVisibleItems(feedsList, adapter);
            }
        }

        iterator = webViewPool.webViews.iterator();

        while(iterator.hasNext()) {
            webView = (AdWebView)iterator.next();
            if (webView.active) {
                webView.pauseAd();
                if (webView.controller != null) {
                    webView.controller.pause();
                }
            }
        }

        refreshTimerAll.dispose();
        impressionTimer.dispose();
        if (bitmapCache != null) {
            bitmapCache.flush();
        }

        pollTimerAll.dispose();
        pollTimerContacts.dispose();
        scrollInsertMonitor.dispose();
        refreshTimerChannels.dispose();
        refreshTimerContacts.dispose();
        updateTimerAll.dispose();
        visibilityTimer.dispose();
        adRefreshTimer.dispose();
        // Evicting this entry means the featured channels are read again on the next load.
        dataStore.evict(new EntityKey("featuredChannel"));
        // Only when the main fragment is ready is a non-forced refresh scheduled and the update
        // monitor stopped.
        if (((MainActivity)getActivity()).isMainFragmentReady()) {
            scheduleRefresh(Boolean.FALSE);
            BbmApplication.getModels().getUpdateMonitor().stop();
        }

        switch(updateType) {
            case ALL:
                if (allAdapter != null) {
                    allAdapter.pause();
                }

                if (allFeedAdapter != null) {
                    allFeedAdapter.pause();
                }
                break;
            case CHANNELS:
                if (channelsAdapter != null) {
                    channelsAdapter.pause();
                }

                if (channelsFeedAdapter != null) {
                    channelsFeedAdapter.pause();
                }
                break;
            case CONTACTS:
                if (contactsAdapter != null) {
                    contactsAdapter.pause();
                }

                if (contactsFeedAdapter != null) {
                    contactsFeedAdapter.pause();
                }
                break;
            default:
                break;
        }

        statusBar.reset();
        ToastUtils.cancel();
        swipeRefreshLayout.setRefreshing(Boolean.FALSE);
        handler.removeCallbacksAndMessages(null);
        pendingRefresh = null;
    }

    @Override
    public void onResume() {
        Logger.i("onResume", UpdatesFragment.class);
        // Tab callbacks run from the lifecycle only while this fragment is the visible page.
        if (this.getUserVisibleHint()) {
            this.onTabShown();
            // After a completed crop, leftover text in the status field is cleared and the
            // activity's crop output path and flag are reset.
            if (messageInput != null && !TextUtils.isEmpty(messageInput.getText().toString()) && ((MainActivity) this.getActivity()).cropCompleted) {
                messageInput.setText("");
                MainActivity activity = (MainActivity) this.getActivity();
                activity.cropOutputPath = "";
                activity.cropCompleted = Boolean.FALSE;
            }
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.i("onPause", UpdatesFragment.class);
        // Mirrors onResume: onTabHidden runs only if the fragment was the visible page.
        if (this.getUserVisibleHint()) {
            this.onTabHidden();
        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.i("onSaveInstanceState", UpdatesFragment.class);
        super.onSaveInstanceState(outState);
        outState.putSerializable(updateTypeKey, updateType);
        outState.putInt(listStateKey, feedsList.getFirstVisiblePosition());
        adRequestMediator.saveState(outState);
    }

    @Override
    public void onDestroy() {
        Logger.i("onDestroy", UpdatesFragment.class);
        if (likesNotificationFlag != null) {
            likesNotificationFlag.dispose();
            likesNotificationFlag = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Logger.i("onDetach", UpdatesFragment.class);
        switch(updateType) {
            case ALL:
                if (allFeedAdapter != null) {
                    flushPendingUpdates(allFeedAdapter);
                }
                break;
            case CHANNELS:
                if (channelsFeedAdapter != null) {
                    flushPendingUpdates(channelsFeedAdapter);
                }
                break;
            default:
                break;
        }

        if (avatarImageLoader != null) {
            avatarImageLoader.clearCache();
            avatarImageLoader.closeCache();
        }

        Iterator iterator;
        AdWebView webView;
        ArrayList keys;
        if (bitmapCache != null) {
            bitmapCache.flush();
        }

        if (webViewPool != null) {
            keys = new ArrayList();
            // Every pooled view's ad id is collected before it is blanked and destroyed, so all of
            // them can be removed from the AdStore in one call.
            if (webViewPool.webViews.size() != 0) {
                iterator = webViewPool.webViews.iterator();

                while(iterator.hasNext()) {
                    webView = (AdWebView)iterator.next();
                    keys.add(webView.adId);
                    // Loads a blank page before destroyAd so that the old ad page stops rendering.
                    webView.loadUrl("about:blank");
                    webView.destroyAd();
                }

                webViewPool.webViews.clear();
                Logger.d(WebViewPool.logTag + "Removing all pool ads");
                AdStore.removeAds(keys);
            } else {
                Logger.d(WebViewPool.logTag + "Nothing in pool to clear");
            }

            // Runs whether or not the pool had views, so marked ads are always cleared.
            webViewPool.removeMarkedAds();
        }

        if (feedsList != null) {
            feedsList.setOnTouchListener(null);
            feedsList.setOnItemClickListener(null);
            feedsList.setOnItemLongClickListener(null);
            feedsList.setOnScrollListener(null);
        }

        if (allAdapter != null) {
            allAdapter.destroy();
            allAdapter = null;
        }

        if (contactsAdapter != null) {
            contactsAdapter.destroy();
            contactsAdapter = null;
        }

        if (channelsAdapter != null) {
            channelsAdapter.destroy();
            channelsAdapter = null;
        }

        if (allFeedAdapter != null) {
            // Feed adapters are cleared before they are destroyed; the ChatsAdapters above are
            // only destroyed.
            allFeedAdapter.clear();
            allFeedAdapter.destroy();
            allFeedAdapter = null;
        }

        if (contactsFeedAdapter != null) {
            contactsFeedAdapter.clear();
            contactsFeedAdapter.destroy();
            contactsFeedAdapter = null;
        }

        if (channelsFeedAdapter != null) {
            channelsFeedAdapter.clear();
            channelsFeedAdapter.destroy();
            channelsFeedAdapter = null;
        }

        // Unsets the adapter and removes child views so the list holds no references to destroyed
        // adapters or their views.
        feedsList.setAdapter(null);
        feedsList.removeAllViewsInLayout();
        messageInput.setOnEditorActionListener(null);
        messageInput.setOnFocusChangeListener(null);
        messageInput.setOnKeyListener(null);
        messageInput = null;
        statusBar.setOnActionClickedListener((PermissionCallback) null);
        PersonalStatusBar bar = statusBar;
        if (bar.touchView != null) {
            bar.touchView.setOnTouchListener(null);
            bar.touchView = null;
        }
        statusBar.removeAllViews();
        statusBar = null;
        if (adRequestMediator != null) {
            adRequestMediator.cancelRequesters();
            adRequestMediator = null;
        }

        if (emoticonPanel != null) {
            emoticonPanel.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }

        actionModeHelper.release();
        if (allFeedsSource != null) {
            allFeedsSource.refresh();
        }

        if (contactsFeedsSource != null) {
            contactsFeedsSource.refresh();
        }

        if (channelsFeedsSource != null) {
            channelsFeedsSource.refresh();
        }

        super.onDetach();
    }

    @Override
    public final void onRefresh() {
        scheduleRefresh(Boolean.TRUE);
    }

    /**
     * Does nothing once the fragment has no activity. Otherwise the refresh runnable goes through
     * runOnUiThread, which runs it at once when the caller is already on the UI thread.
     */
    private void scheduleRefresh(boolean forceFullRefresh) {
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new ScheduleRefreshRunnable(this, forceFullRefresh));
        }
    }

    @Override
    public final boolean onActionItemClicked(MenuItem item, ArrayList data) {
        return data.size() == 1 ? ((StoreItem) data.get(0)).handleAction(item.getItemId(), this.getActivity()) : false;
    }

    @Override
    public final void onPrepareActionMode(ActionMode actionMode, Menu menu, ArrayList data) {
        int count = data.size();
        if (count > 0) {
            StoreItem itemData = (StoreItem)data.get(0);
            if (itemData.getActionModeTitle() == null) {
                actionModeHelper.finishActionMode();
            } else {
                menu.clear();
                actionModeHelper.setMenuMode(1);
                if (count == 1) {
                    CommentSelectionHelper.applyTitle(itemData.getActionModeTitle(), actionMode, menu);
                    itemData.populateMenu(menu, this.getActivity());
                    actionModeHelper.setSubtitle(itemData.getActionModeSubtitle(this.getActivity()));
                }

            }
        }
    }

    /**
     * A null type is logged and treated as ALL. Each case pauses the other filters' adapters and
     * flushes their pending reads, then builds a fresh FeedAdapter and ChatsAdapter for the new
     * filter. Afterwards the new-updates state is reset, the refresh button hidden and the spinner
     * stopped.
     */
    private void setCurrentUpdateType(UpdateType newType) {
        if (newType == null) {
            newType = UpdateType.ALL;
            Logger.e("Get null from types at setCurrentUpdateType()", new Object[]{getClass()});
        }

        switch(newType) {
            case ALL:
                stopContactsFeed();
                stopChannelsFeed();
                setupAllFeed();
                break;
            case CHANNELS:
                stopAllFeed();
                stopContactsFeed();
                channelsFeedAdapter = new FeedAdapter(channelsFeedsSource, this.getActivity(), avatarImageLoader, bitmapCache, webViewPool, ((MainActivity)this.getActivity()).windowFocused, feedScrollListener, this);
                channelsAdapter = new ChatsAdapter(context, channelsFeedAdapter);
                // With channel access disabled the list divider is removed for the channels
                // filter.
                if (BbmApplication.getAdsModel().getChannelAccessStatus() == ChannelAccessStatus.STATUS_DISABLED) {
                    feedsList.setDivider(null);
                }

                feedsList.setAdapter(channelsAdapter);
                feedsList.setOnScrollListener(feedScrollListener);
                feedsList.setRecyclerListener(new ChannelsRecyclerListener(this));
                break;
            case CONTACTS:
                stopAllFeed();
                stopChannelsFeed();
                // The CONTACTS case sets only the adapter; the scroll and recycler listeners stay
                // as they were last set.
                contactsFeedAdapter = new FeedAdapter(contactsFeedsSource, this.getActivity(), avatarImageLoader, bitmapCache, webViewPool, ((MainActivity)this.getActivity()).windowFocused, feedScrollListener, this);
                contactsAdapter = new ChatsAdapter(context, contactsFeedAdapter);
                feedsList.setAdapter(contactsAdapter);
                break;
            default:
                stopContactsFeed();
                stopChannelsFeed();
                setupAllFeed();
        }

        updateType = newType;
        hasNewUpdates = Boolean.FALSE;
        outputList = null;
        lastDisplayedTime = 0L;
        hideRefreshButton();
        swipeRefreshLayout.setRefreshing(Boolean.FALSE);
    }

    /**
     * Pauses the ALL wrapper and sends its pending channel reads.
     */
    private void stopAllFeed() {
        if (allAdapter != null) {
            allAdapter.pause();
        }

        if (allFeedAdapter != null) {
            flushPendingUpdates(allFeedAdapter);
        }

    }

    /**
     * Only pauses the contacts wrapper; unlike the other two stop methods it sends no pending
     * reads.
     */
    private void stopContactsFeed() {
        if (contactsAdapter != null) {
            contactsAdapter.pause();
        }

    }

    /**
     * Pauses the channels wrapper and sends its pending channel reads.
     */
    private void stopChannelsFeed() {
        if (channelsAdapter != null) {
            channelsAdapter.pause();
        }

        if (channelsFeedAdapter != null) {
            flushPendingUpdates(channelsFeedAdapter);
        }

    }

    /**
     * Builds the ALL adapters and sets the shared scroll listener and a recycler listener specific
     * to this feed.
     */
    private void setupAllFeed() {
        allFeedAdapter = new FeedAdapter(allFeedsSource, this.getActivity(), avatarImageLoader, bitmapCache, webViewPool, ((MainActivity)this.getActivity()).windowFocused, feedScrollListener, this);
        allAdapter = new ChatsAdapter(context, allFeedAdapter);
        feedsList.setAdapter(allAdapter);
        feedsList.setOnScrollListener(feedScrollListener);
        feedsList.setRecyclerListener(new AllFeedsRecyclerListener(this));
    }

    /**
     * For each channel key with a non-null list of post ids, submits one mark-posts-read request.
     * The map is then replaced by an empty one with capacity 32, so the same reads are never sent
     * twice. Nothing happens before onViewCreated.
     */
    private void flushPendingUpdates(FeedAdapter feedsAdapter) {
        if (viewCreated && feedsAdapter != null) {
            HashMap<String, ArrayList<String>> pendingUpdates = feedsAdapter.pendingReads;
            if (pendingUpdates.size() > 0) {
                for (String key : pendingUpdates.keySet()) {
                    ArrayList<String> postIds = pendingUpdates.get(key);
                    if (postIds != null) {
                        ChannelMarkPostsAsReadRequest request = CallStateHolder.channelMarkPostsAsRead(key, postIds);
                        this.appComponent.bbmdsModel.submit(request);
                    }
                }
            }

            feedsAdapter.pendingReads = new HashMap<>(32);
        }

    }

    @Override
    public final boolean isReady() {
        // The host treats the fragment as ready only while it is the page the user sees.
        return this.getUserVisibleHint();
    }

    /**
     * The enabled flag also records whether the button is shown. Disabling it at once makes
     * repeated calls no-ops while the 100 ms scale-down to 0 runs, and HideAnimationListener
     * receives that animation's events.
     */
    final void hideRefreshButton() {
        if (newFeedItemsRefreshButton != null) {
            if (newFeedItemsRefreshButton.isEnabled()) {
                newFeedItemsRefreshButton.setEnabled(Boolean.FALSE);
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(newFeedItemsRefreshButton, "scaleX", new float[]{1.0F, 0.0F});
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(newFeedItemsRefreshButton, "scaleY", new float[]{1.0F, 0.0F});
                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.playTogether(scaleDownX, scaleDownY);
                scaleDown.setInterpolator(accelerateInterpolator);
                scaleDown.setDuration(100L);
                scaleDown.addListener(new HideAnimationListener(this));
                scaleDown.start();
            }
        }
    }

    /**
     * Enabling the button before animating means a second call during the scale-up is ignored. The
     * view is made visible first because hideRefreshButton leaves it scaled to 0.
     */
    final void showRefreshButton() {
        // The 200 ms scale-up overshoots slightly before settling.
        if (newFeedItemsRefreshButton != null && !newFeedItemsRefreshButton.isEnabled()) {
            newFeedItemsRefreshButton.setVisibility(View.VISIBLE);
            newFeedItemsRefreshButton.setEnabled(Boolean.TRUE);
            ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(newFeedItemsRefreshButton, "scaleX", new float[]{0.0F, 1.0F});
            ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(newFeedItemsRefreshButton, "scaleY", new float[]{0.0F, 1.0F});
            AnimatorSet scaleUp = new AnimatorSet();
            scaleUp.playTogether(scaleUpX, scaleUpY);
            scaleUp.setInterpolator(overshootInterpolator);
            scaleUp.setDuration(200L);
            scaleUp.start();
        }
    }

    // Timestamps of these item types are compared at second precision
    private static boolean hasSecondPrecision(StoreItem item) {
        return item.type == ListItemType.CONTACT || item.type == ListItemType.GROUP
                || item.type == ListItemType.AD
                || item.type == ListItemType.ADMOB_NATIVE_CONTENT
                || item.type == ListItemType.ADMOB_NATIVE_APP_INSTALL
                || item.type == ListItemType.ADMOB_BANNER
                || item.type == ListItemType.FACEBOOK_NATIVE_AD;
    }

    /**
     * With missing data it returns the previous outputList object, or a new empty list, without
     * sorting. Otherwise it sorts newest first. For the shown filter it either holds back items
     * newer than the displayed top or accepts the full list, and lists for other filters are
     * returned sorted with no state change.
     */
    static ArrayList buildOutputList(UpdatesFragment fragment, ArrayList list, UpdateType type, boolean dataMissing) {
        if (dataMissing) {
            if (fragment.outputList != null) {
                Logger.i("Missing feeds data, return previous output list");
                list = fragment.outputList;
            } else {
                Logger.i("Missing feeds data, return empty output list");
                list = new ArrayList<>();
            }
        } else {
            Logger.i("No missing feeds data");
            Collections.sort(list, fragment.feedComparator);
            if (type == fragment.updateType) {
                // If the new top item is the user's own contact update, the hold-back path is
                // skipped, so the user's own status appears at once instead of behind the refresh
                // button.
                boolean topItemFromSelf = false;
                if (list.size() > 0) {
                    StoreItem topItem = (StoreItem) list.get(0);
                    if (topItem.type == ListItemType.CONTACT) {
                        ContactUpdateItem contactItem = (ContactUpdateItem) topItem;
                        String selfUri = BbmApplication.getAdsModel().getUserUri();
                        if (ObjectUtil.areEqual(contactItem.user.uri, selfUri)) {
                            Logger.d("Top Feed item is from self");
                            topItemFromSelf = true;
                        }
                    }
                }
                // Holding back applies only when the fragment is visible and both the previous and
                // the new list are non-empty.
                if (fragment.getUserVisibleHint() && !topItemFromSelf && fragment.outputList != null && list.size() > 0 && fragment.outputList.size() > 0) {
                    StoreItem newTop = (StoreItem) list.get(0);
                    long outTime = newTop.timestamp;
                    // Example: a displayed contact item at 5900 becomes 5000, while a new channel
                    // post at 5500 keeps its milliseconds, so 5500 > 5000 counts as new. A new
                    // contact item at 5500 would become 5000 and would not count as new.
                    if (hasSecondPrecision(newTop)) {
                        outTime = outTime / 1000L * 1000L;
                    }
                    StoreItem displayedTop = fragment.outputList.get(0);
                    long displayedTime = displayedTop.timestamp;
                    if (hasSecondPrecision(displayedTop)) {
                        displayedTime = displayedTime / 1000L * 1000L;
                    }
                    // A timestamp of 0 on either side disables the comparison and the full list is
                    // returned.
                    if (outTime != 0L && displayedTime != 0L && outTime > displayedTime) {
                        Logger.d("New updates! + outTime=" + outTime + " displayedTime=" + displayedTime + " prevTime" + fragment.lastDisplayedTime
                                + " outSize=" + list.size() + " prevSize=" + fragment.outputList.size());
                        fragment.hasNewUpdates = true;
                        // The button is shown once for each new top time, and never while the
                        // swipe spinner is running.
                        if (outTime > fragment.lastDisplayedTime && !fragment.swipeRefreshLayout.isRefreshing()) {
                            Logger.d("Show new updates/refresh button");
                            fragment.showRefreshButton();
                            fragment.lastDisplayedTime = outTime;
                        }
                        // Keep showing the current list until the user asks for the new items
                        while (!((StoreItem) list.get(0)).getId().equals(displayedTop.getId())) {
                            list.remove(0);
                            // Example: a new list [C, B, A] with displayed top A becomes [A]. If A
                            // is no longer in the list, every item is removed and the stored
                            // outputList is empty.
                            if (list.size() == 0) {
                                break;
                            }
                        }
                        fragment.outputList = list;
                        return fragment.outputList;
                    }
                }
                // In the full-list path the held-back state is cleared, the button hidden, and
                // every contact update is passed to whichever of the all and contacts feed
                // adapters exist.
                Logger.d("Return full output list");
                fragment.hasNewUpdates = false;
                fragment.hideRefreshButton();
                fragment.outputList = list;
                for (StoreItem item : (ArrayList<StoreItem>) list) {
                    if (item.type == ListItemType.CONTACT) {
                        ContactUpdateItem contactItem = (ContactUpdateItem) item;
                        if (fragment.allFeedAdapter != null) {
                            fragment.allFeedAdapter.trackUpdate(contactItem.update);
                        }
                        if (fragment.contactsFeedAdapter != null) {
                            fragment.contactsFeedAdapter.trackUpdate(contactItem.update);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Runs only for an AppCompatActivity host. It replaces any view with the spinner id in the
     * main toolbar with a new spinner whose item listener is this fragment, and makes the toolbar
     * title clickable to open it. It fills the spinner from list, updates the title and then
     * applies the selection.
     */
    static void setupFilterSpinner(UpdatesFragment fragment, ArrayList list, int selection, String title) {
        if (list.size() >= 0 && fragment.getActivity() instanceof android.support.v7.app.AppCompatActivity) {
            android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) fragment.getActivity();
            Toolbar toolbar = (Toolbar) activity.findViewById(com.pellario.neon.R.id.main_toolbar);
            View oldSpinner = toolbar.findViewById(com.pellario.neon.R.id.bbm_toolbar);
            if (oldSpinner != null) {
                toolbar.removeView(oldSpinner);
            }
            android.support.v7.widget.AppCompatSpinner spinner = new android.support.v7.widget.AppCompatSpinner(activity.getDelegate().getSupportActionBar().getThemedContext());
            if (spinner.getLayoutParams() == null) {
                spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            spinner.setId(com.pellario.neon.R.id.bbm_toolbar);
            spinner.setOnItemSelectedListener(fragment);
            toolbar.addView(spinner);
            TextView titleView = BaseFragment.findTitleView(toolbar);
            if (titleView != null) {
                titleView.setOnClickListener(new TitleClickListener(fragment, spinner));
            }
            NavSpinnerAdapter spinnerAdapter = new NavSpinnerAdapter(activity.getDelegate().getSupportActionBar().getThemedContext(), list.toArray());
            spinnerAdapter.setDropDownViewResource(com.pellario.neon.R.layout.nav_spinner_dropdown_item);
            spinner.setAdapter(spinnerAdapter);
            fragment.superUpdateTitle(title);
            spinner.setSelection(selection);
            spinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the list is already at position 0, one smooth scroll aligns the top and the scroll
     * check runs. Otherwise it smooth-scrolls and posts ScrollToTopRunnable with attempt after 100
     * ms. A call with attempt of 10 or more jumps with setSelection(0) instead of scrolling.
     */
    static void scrollToTop(UpdatesFragment fragment, int attempt) {
        if (attempt >= 10) {
            fragment.feedsList.setSelection(0);
            fragment.touchListener.runScrollCheck();
        } else if (fragment.feedsList.getFirstVisiblePosition() == 0) {
            fragment.feedsList.smoothScrollToPositionFromTop(0, 0);
            fragment.touchListener.runScrollCheck();
        } else {
            Logger.d("Try recursiveSmoothScrollToTop " + attempt);
            fragment.feedsList.smoothScrollToPositionFromTop(0, 0);
            fragment.handler.postDelayed(new ScrollToTopRunnable(fragment, attempt), 100L);
        }
    }

    /**
     * Lets the static setupFilterSpinner reach the base class updateTitle, which it cannot call
     * through super.
     */
    private void superUpdateTitle(String title) {
        super.updateTitle(title);
    }

}
