/*
 * Connects the app's screens to the core protocol. Actions become requests passed to the inherited
 * submit, either as profile changes, message requests or single-entry batches for the "global"
 * list. Settings are read from core globals through getGlobal, and each reader falls back to a
 * fixed default when the global is missing or not yet known. List and state loaders are built on
 * first request and cached, most through weak references so they are rebuilt once no caller holds
 * them, a few in Optional fields that keep them alive. Avatar lookups go through the avatar cache
 * and fall back to initial-letter avatars and then to placeholder drawables, so none of them
 * returns null.
 */
package com.pellario.neon.model;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.pellario.neon.AdapterBinder;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.BbmCoreError;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.SetupHelper;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ServiceException;
import com.pellario.neon.attachments.AttachmentsSource;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.invite.Invite;
import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.location.RequestCoordinator;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.model.store.ServiceFactory;
import com.pellario.neon.model.store.avatar.AvatarCache;
import com.pellario.neon.model.store.cache.ContactRecord;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.model.store.list.ConversationList;
import com.pellario.neon.model.support.AvatarListener;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.HubItem;
import com.pellario.neon.ui.activities.ConversationListItem;
import com.pellario.neon.ui.helper.UiHelper;
import com.pellario.neon.ui.state.ViewState;
import com.pellario.neon.util.ChannelAccessStatus;
import com.pellario.neon.util.Characters;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BbmdsModel extends EntityStore {

  /**
   * Holds the avatar event listener: setAvatarListener sends through its service and stores the
   * listener on it.
   */
  public final AdapterBinder appModel;
  /**
   * Supplies the device location that sendLocationTimezone attaches to the profile change.
   */
  public final RequestCoordinator imageModel;
  /**
   * Started by sendVisibleState; getFeatureStates reads its stateHolder first, and
   * getStartupHelper hands out this same instance.
   */
  private final SetupHelper settingsModel;
  /**
   * Owns the avatar state that getAvatar works on directly: the entries map, disk cache, pending
   * queue, retained deque and placeholder drawables.
   */
  public final AvatarCache avatarModel;
  public final UiHelper uiModel;
  public final PrivateChatManager contentModel;
  /** The protocol connection to the core that this model's requests and events go through. */
  public final AppEnvironment protocol;

  /**
   * Java runs every field initializer in this class, including those written after this
   * constructor, between super(...) and the first line of this body, so the Optional caches and
   * providers already exist when the body calls getChannelNameList.
   */
  public BbmdsModel(AppEnvironment engine, Context context, ServiceFactory service) {
    super(engine, service);
    protocol = engine;

    avatarModel = new AvatarCache(engine, context, this);
    imageModel = new RequestCoordinator(this);
    settingsModel = new SetupHelper(engine);
    uiModel = new UiHelper(engine);
    // The conversation query result is cast to ConversationList; the private chat manager needs
    // that concrete type, not just the TaskResult interface.
    contentModel = new PrivateChatManager(context, (ConversationList) super.queryConversations());
    appModel = new AdapterBinder(engine);
    // Both ContactNames fields are static, so the model built most recently is the one its lookups
    // use.
    ContactNames.localContacts = BbmApplication.getIcebergMessages();
    ContactNames.users = this;
    // Builds the strongly held, keep-alive channel name provider and reads it once, so it is
    // created before getMessageUsers reuses it.
    getChannelNameList().get();
  }

  /**
   * markRead points this tracker's task at a conversation and reruns it.
   */
  private final ReadReceiptTracker readReceiptTracker = new ReadReceiptTracker(this);

  /**
   * The four Optional caches below hold their loaders strongly once set, and nothing in this class
   * clears them. The loaders therefore last as long as the model, unlike the WeakReference caches
   * further down.
   */
  private com.google.common.base.Optional<BackgroundTask<List<String>>> channelCache = com.google.common.base.Optional
    .absent();
  private com.google.common.base.Optional<DataSource<List<Contact>>> userCache = com.google.common.base.Optional
    .absent();
  private com.google.common.base.Optional<TaskResult<LocalChannel>> inviteCache = com.google.common.base.Optional
    .absent();
  private com.google.common.base.Optional<TaskResult<TypingUser>> userEntryCache = com.google.common.base.Optional
    .absent();

  public BackgroundTask<EntitlementState> avatarFeature = new ShredEntitlementProvider(
    this);
  public BackgroundTask<EntitlementState> photoFeature = new PhotoEntitlementProvider(
    this);
  public BackgroundTask<EntitlementState> musicFeature = new PrivateChatEntitlementProvider(
    this);
  public BackgroundTask<EntitlementState> locationFeature = new EphemeralEntitlementProvider(
    this);
  public ObservableValue<Boolean> busy = new ObservableValue<Boolean>(false);
  /** Set by the chats screen once it asks for the chats list. */
  public final ObservableValue<Boolean> chatsRequested = new ObservableValue<Boolean>(false);
  /**
   * Each WeakReference field caches the loader that one getter builds. When the referent has been
   * collected, the getter builds a fresh loader and stores a new reference, so two callers share a
   * loader only while one of them still holds it.
   */
  private WeakReference<DataSource<List<Contact>>> userAvatarRef = new WeakReference<DataSource<List<Contact>>>(
    null);
  private WeakReference<DataSource<List<ContactEntry>>> channelAvatarRef = new WeakReference<DataSource<List<ContactEntry>>>(
    null);
  private WeakReference<DataSource<List<ContactEntry>>> groupAvatarRef = new WeakReference<DataSource<List<ContactEntry>>>(
    null);
  private WeakReference<DataSource<List<Conversation>>> conversationRef = new WeakReference<DataSource<List<Conversation>>>(
    null);
  public WeakReference<DataSource<List<ContactInvite>>> channelRef = new WeakReference<DataSource<List<ContactInvite>>>(
    null);

  private WeakReference<TaskResult<ContactInvite>> notificationStateTaskRef = new WeakReference<TaskResult<ContactInvite>>(
    null);
  private WeakReference<TaskResult<ContactInvite>> inviteStateRef = new WeakReference<TaskResult<ContactInvite>>(
    null);
  private WeakReference<TaskResult<BlockedUpdate>> blockedItemsRef = new WeakReference<TaskResult<BlockedUpdate>>(
    null);
  private WeakReference<ItemListLoader<BlockedUpdate>> notificationStateRef = new WeakReference<ItemListLoader<BlockedUpdate>>(
    null);
  private WeakReference<TaskResult<StickerPack>> stickerPacksRef = new WeakReference<TaskResult<StickerPack>>(
    null);
  private WeakReference<ItemListLoader<SubscriptionInfo>> subscriptionsRef = new WeakReference<ItemListLoader<SubscriptionInfo>>(
    null);
  private WeakReference<ItemListLoader<CategoryItem>> categoriesRef = new WeakReference<ItemListLoader<CategoryItem>>(
    null);
  private WeakReference<ItemListLoader<Invite>> invitesRef = new WeakReference<ItemListLoader<Invite>>(
    null);
  private WeakReference<TaskResult<FeedNotification>> feedNotificationsRef = new WeakReference<TaskResult<FeedNotification>>(
    null);

  private WeakReference<TaskResult<LoadedData>> enabledPartnerAppsRef = new WeakReference<TaskResult<LoadedData>>(
    null);
  private WeakReference<TaskResult<LoadedData>> disabledPartnerAppsRef = new WeakReference<TaskResult<LoadedData>>(
    null);

  private WeakReference<DataSource<List<Conversation>>> feedRef = new WeakReference<DataSource<List<Conversation>>>(
    null);
  private WeakReference<LazyList<ConversationListItem>> voiceRef = new WeakReference<LazyList<ConversationListItem>>(
    null);
  public WeakReference<LazyList<HubItem>> hubItemsRef = new WeakReference<LazyList<HubItem>>(
    null);
  public WeakReference<BackgroundTask<Boolean>> flagTaskRef = new WeakReference<BackgroundTask<Boolean>>(
    null);
  public WeakReference<BackgroundTask<Map<String, Long>>> timestampsRef = new WeakReference<BackgroundTask<Map<String, Long>>>(
    null);

  /**
   * MapMaker with weak keys and weak values lets an entry disappear once nothing else holds its
   * list.
   */
  public ConcurrentMap<String, LazyList<Contact>> userCaches = new com.google.common.collect.MapMaker().weakKeys()
    .weakValues().makeMap();

  /**
   * nameListener and statusListener are separate instances of the same provider type, and
   * getUserUri and getChannelUri each read one of them.
   */
  private final BackgroundTask<String> nameListener = new LocalUriProvider(
    this);
  private final BackgroundTask<String> pinListener = new LocalPinProvider(this);
  private final BackgroundTask<String> statusListener = new LocalUriProvider(
    this);
  /**
   * getChannelAccessStatus, getLocationStatus, isLocationAllowed and isChannelsEnabled all read
   * this task.
   */
  public final BackgroundTask<ChannelAccessStatus> localeSetting = new ChannelsStateProvider(
    this);
  public final BackgroundTask<ViewState> typingSetting = new DateOfBirthStateProvider(
    this);
  public final BackgroundTask<ProtectionState> optInSetting = new ProtectionStateProvider(
    this);
  /**
   * The policy JSON behind isPublic, isPersonalMetadata, isTeamChatEnabled, isRestricted and
   * isSharedServiceBlocked.
   */
  public final BackgroundTask<JSONObject> metadataSetting = new PoliciesProvider(
    this);
  public final BackgroundTask<Boolean> trueFlag = new CloudDirectoryProvider(
    this);
  public final BackgroundTask<Boolean> falseFlag = new ShopDisabledProvider(this);

  /**
   * The recipients go into one text message request, and the "broadcast": true field is added
   * before it is submitted.
   */
  public final void sendBroadcastMessage(String text,
    List<String> recipientUris) {
    TextMessage fileRequest = CallStateHolder
      .listedRequest(text, recipientUris);
    fileRequest.putField("broadcast", true);
    super.submit(fileRequest);
  }

  /**
   * The setup helper is started before the Visible window state goes out. register calls this
   * method when the main screen comes up.
   */
  public final void sendVisibleState() {
    settingsModel.start();
    super.submit(CallStateHolder
      .windowState(WindowVisibility.Visible));
  }

  public final com.google.common.base.Optional<BbmCoreError> getFeatureStates()
    throws TaskException {
    // A state held by the setup helper takes priority over the global, so the result is absent
    // only when the helper holds nothing and the global does not read Disabled.
    com.google.common.base.Optional<BbmCoreError> state = settingsModel.stateHolder.get();

    // The setupState global is consulted only when state.isPresent() is false. Its "state" of "Disabled",
    // in any letter case, maps to BbmCoreError.Disabled. A missing field reads as "" and leaves
    // state unchanged.
    if (!state.isPresent()) {
      JSONObject json = super.getGlobal("setupState").asObject();
      String value = json.optString("state");

      if (value.equalsIgnoreCase("Disabled")) {
        return com.google.common.base.Optional.of(BbmCoreError.Disabled);
      }
    }
    return state;
  }

  /**
   * Sets the BBM display name.
   *
   * @param displayName
   *          the user's BBM display name
   */
  public final void sendDisplayName(String displayName) {
    // The change carries only the displayName field.
    ProfileChange change = new ProfileChange();
    change.putField("displayName", displayName);
    super.submit(change);
  }

  /**
   * Sends the data backup setting to the Core.
   *
   * When enabled, the backup will contain the path to the backup file.
   */
  public final void sendDataBackup(boolean enabled) {
    // For enabled the object is {"name":"dataBackup","backupFile":"<files
    // dir>/backup/backupFile.txt"}. For disabled, backupFile is "". hasDataBackup reads that field
    // back, so "" means no backup. sendGlobalValue nests the whole object under "value". A
    // JSONException raised while building the object is only logged. sendGlobalValue turns its own
    // JSONException into a ServiceException, which this catch does not handle.
    JSONObject data = new JSONObject();
    try {
      if (enabled) {
        data.put("name", "dataBackup").put("backupFile",
          getBackupFilePath());
      } else {
        data.put("name", "dataBackup").put("backupFile", "");
      }
      sendGlobalValue("dataBackup", data);
    } catch (JSONException e) {
      Logger.error(e);
    }
  }

  public final boolean hasDataBackup() throws TaskException {
    ConfigEntry entry = super.getGlobal("dataBackup");
    JSONObject json = entry.asObject();
    // optString gives "" for a missing field, so an unset global reads as no backup.
    String path = json.optString("backupFile");

    return !TextUtils.isEmpty(path);
  }

  /**
   * Resolves to <app files dir>/backup/backupFile.txt through the application instance, so the
   * application must already be set up. startSetup passes the same path as its restore file.
   */
  public static String getBackupFilePath() {
    File file = new File(BbmApplication.getInstance()
      .getFilesDir().getAbsolutePath(), "backup/backupFile.txt");
    return file.getPath();
  }

  public final boolean isReceivingMusicUpdates()
    throws TaskException {
    // optBoolean gives false when "value" is missing or is not a boolean, and the same holds for
    // the two readers below.
    ConfigEntry selection = super.getGlobal("receiveMusicUpdates");
    return selection.json.optBoolean("value");
  }

  public final boolean isNowPlayingEnabled()
    throws TaskException {
    ConfigEntry selection = super.getGlobal("nowPlayingMessageEnabled");
    return selection.json.optBoolean("value");
  }

  public final boolean isAutoLargePictures() throws TaskException {
    ConfigEntry selection = super.getGlobal("autoLargePictures");
    return selection.json.optBoolean("value");
  }

  /**
   * true sends Playing and false sends Stopped; no other state is produced here.
   */
  public final void sendPlaying(boolean enabled) {
    PlayingState playingState;
    if (enabled) {
      playingState = PlayingState.Playing;
    } else {
      playingState = PlayingState.Stopped;
    }

    super.submit(new NowPlayingState(playingState));
  }

  public final void sendViewEvent(String artistUri,
    long pandoraStationId, String artistName) {
    super.submit(new NowPlayingUpdate(artistUri,
      pandoraStationId, artistName));
  }

  /**
   * Get the user URI.
   *
   * @return returns the user URI
   */
  public final String getUserUri() throws TaskException {
    // getCurrentUser builds on this value. An empty uri makes it return a blank Contact instead of
    // a store lookup.
    return nameListener.get();
  }

  /** The local user's PIN, from the core's "localPin" global. */
  public final String getOwnPin() throws TaskException {
    return pinListener.get();
  }

  /**
   * Reads statusListener, a separate instance of the provider that getUserUri reads.
   */
  public final String getChannelUri() throws TaskException {
    return statusListener.get();
  }

  public final boolean hasNewShopFront() {
    ConfigEntry global = super.getGlobal("hasNewShopFront");
    Logger.debug("global response from core %s", global.json);
    boolean result;

    // "value" is trusted only when the global's state is YES. MAYBE and NO both give false, even
    // if the JSON holds something.
    if (global.state == TriState.YES) {
      result = global.json.optBoolean("value");
    } else {
      result = false;
    }

    return result;
  }

  public final boolean hasSubscription() {
    ConfigEntry global = super.getGlobal("subscriptionState");
    Logger.debug("global response from core %s", global.json);

    // Any state that KnownState.fromJson recognises counts as having a subscription. Only UNKNOWN,
    // which includes a global whose state is not YES, gives false.
    KnownState entitlementStatus = KnownState.UNKNOWN;

    if (global.state == TriState.YES) {
      JSONObject subscriptionJson = global.json.optJSONObject("value");
      entitlementStatus = KnownState.fromJson(subscriptionJson);
    }

    return entitlementStatus != KnownState.UNKNOWN;
  }

  /** Asks the core to set the user's custom PIN; the empty PIN clears it. */
  public final void setPin(String pin) {
    // Unlike setChannelUri, which submits the same request type, this passes null or empty values
    // through.
    submit(new SetVanityPin(pin));
  }

  /** A custom PIN is used only while the user is entitled to it. */
  public final boolean isCustomPinEnabled() {
    return getVanityPinEntitlement() == EntitlementRestoreState.ENTITLED;
  }

  // get value from key, returns not_entitle if entitle key not found
  public final EntitlementRestoreState getVanityPinEntitlement() {

    ConfigEntry vanityEntitlement = super
      .getGlobal("vanityPinEntitlement");

    // The state is NOT_ENTITLED unless the global is YES and its "value" is an object. Inside that
    // object, a missing "state" reads as "NotEntitled" before fromValue maps it.
    if (vanityEntitlement.state == TriState.YES) {
      JSONObject value = vanityEntitlement.json.optJSONObject("value");
      if (value != null) {
        String state = value.optString("state", "NotEntitled");
        return EntitlementRestoreState.fromValue(state);
      }
    }
    return EntitlementRestoreState.NOT_ENTITLED;
  }

  // get value from key, returns entitled if key not found
  public final EntitlementState getFeatureEntitlement(String id) {
    // Here the default runs the other way from getVanityPinEntitlement: anything missing reads as
    // ENTITLED. A "trials" field that is absent becomes -1. For example,
    // {"value":{"state":X,"trials":2}} yields fromValue(X) with 2 trials, and this path passes
    // true as the third argument where the default path below passes false.
    ConfigEntry selection = super.getGlobal(id);
    if (selection.state == TriState.YES) {
      JSONObject value = selection.json.optJSONObject("value");
      if (value != null) {
        String status = value.optString("state",
          EntitlementStatus.ENTITLED.toString());
        int trials = value.optInt("trials", -1);

        Logger.debug("getFeatureEntitlementState: "
          + EntitlementStatus
            .fromValue(status) + " trials: " + trials);

        return new EntitlementState(this, EntitlementStatus
          .fromValue(status), true, trials);
      }

    }
    return new EntitlementState(this, EntitlementStatus.ENTITLED, false,
      -1);
  }

  public final String getPersonalMessageUri() {
    final Contact user = getCurrentUser();
    // A null or not-yet-visible current user gives null before the entitlement is checked.
    if (user == null || user.visible != TriState.YES) {
      return null;
    }

    // Only NOT_ENTITLED hides the uri here; every other entitlement state lets it through.
    if (getVanityPinEntitlement() == EntitlementRestoreState.NOT_ENTITLED) {
      return null;
    }

    return user.personalMessageUri;
  }

  public final void setChannelUri(String uri) {

    // Null and empty uris are dropped without a request.
    if (uri == null || uri.isEmpty()) {
      return;
    }

    super.submit(new SetVanityPin(uri));
  }

  public final void sendShopFrontFlag(String channelHash) {

    // A null or empty hash submits nothing; any other value goes out as a ResolveVanityPin
    // request.
    if (channelHash == null || channelHash.isEmpty()) {
      return;
    }

    super.submit(new ResolveVanityPin(channelHash));
  }

  public final ChannelType getStickerState() {
    ConfigEntry selection = super.getGlobal("stickerState");
    Logger.debug("global response from core %s", selection.json);
    ChannelType state;
    // With state YES, a missing "state" field is passed to fromValue as "". Any other state maps
    // to UNSPECIFIED without parsing.
    if (selection.state == TriState.YES) {
      state = ChannelType.fromValue(selection.asObject().optString(
        "state", ""));
    } else {
      state = ChannelType.UNSPECIFIED;
    }
    return state;
  }

  /**
   * Gets the user's own details.
   */
  public final Contact getCurrentUser() throws TaskException {
    // Goes through getUserByUri, so while getUserUri is still empty the caller gets a new blank
    // Contact rather than a stored user.
    return getUserByUri(getUserUri());
  }

  private Contact getUserByUri(String userUri) throws TaskException {
    // userUri must not be null, because isEmpty is called on it. An empty uri never reaches the
    // inherited lookup.
    return userUri.isEmpty() ? new Contact() : super.getUser(userUri);
  }

  /**
   * Gets the user with the specified URI.
   */
  @Override
  public final Contact getUser(String userUri) throws TaskException {
    // Routing the override through getUserByUri gives every caller the same empty-uri rule.
    return getUserByUri(userUri);
  }

  /********************************************************************
   * GET AVATAR REQUESTS
   ********************************************************************/
  public final DataSource<AdCreativeData> getAvatar(String userUri,
    String avatarHash) {
    // Local contact uris try the contact's own initial first, then the stored user's fallback-name
    // initial. A uri passing neither check falls through to the hash-keyed cache below.
    if (ContactNames.isIcebergUri(userUri)) {
      LocalContact localContact = ContactNames
        .toLocalContact(getUserByUri(userUri));
      if (localContact != null) {
        DataSource<AdCreativeData> avatarBitmap = getAvatarForIceberg(localContact);
        return avatarBitmap;
      }

      // Do we have bbm contact with the same uri?
      Contact contact = getUserByUri(userUri);
      if (contact != null) {
        DataSource<AdCreativeData> avatarBitmap = getAvatarForInitial(contact);
        return avatarBitmap;
      }
    }

    // use contact with BBM Uri
    DataSource<AdCreativeData> avatar = null;
    try {
      AvatarCache cache = avatarModel;
      // The key joins uri and hash, for example "u1#abc". Two users with the same hash, or one
      // user with a new hash, get separate entries.
      String key = userUri + "#" + avatarHash;
      ObservableValue<AdCreativeData> cached = cache.entries.get(key);
      // On a miss, a loading placeholder entry is stored before any load starts. Later calls for
      // the same key then receive this same observable, which is updated in place when the image
      // arrives.
      if (cached == null) {
        AdCreativeData loadingData = new AdCreativeData(cache.getPlaceholder());
        loadingData.loading = true;
        ObservableValue<AdCreativeData> entry = new ObservableValue<AdCreativeData>(
          loadingData);
        cache.entries.put(key, entry);
        if (!avatarHash.isEmpty()) {
          byte[] bytes;
          boolean loadedFromDisk;
          // only a limited number of avatars are read straight from disk
          if (cache.diskLoads < AvatarCache.DISK_LOAD_LIMIT
            && (bytes = cache.diskCache.read(key)) != null) {
            cache.diskLoads++;
            entry.set(new AdCreativeData(cache.context.getResources(), bytes));
            cache.onDiskLoaded();
            loadedFromDisk = true;
          } else {
            loadedFromDisk = false;
          }
          if (!loadedFromDisk) {
            cache.pendingKeys.addLast(key);
            cache.processPending();
          }
        } else {
          // An empty hash means no load is started; the placeholder entry is only marked empty.
          entry.get().empty = true;
        }
        // The retained deque keeps the newest RETAINED_LIMIT entries and drops the oldest first.
        // For example, with a limit of 3, adding a fourth new entry removes the first.
        if (AvatarCache.RETAINED_LIMIT > 0) {
          cache.retained.addLast(entry);
          while (cache.retained.size() > AvatarCache.RETAINED_LIMIT) {
            cache.retained.removeFirst();
          }
        }
        avatar = entry;
      } else {
        avatar = cached;
      }
      if (avatar == null) {
        Logger.error(
          "BbmdsModel getAvatar returned null with userUri: " + userUri
            + " avatarHash: " + avatarHash);
      }
    } catch (Exception e) {
      Logger.error(
        "BbmdsModel getAvatar returned null with userUri: " + userUri
          + " (is Empty: " + TextUtils.isEmpty(userUri) + ") avatarHash: "
          + avatarHash + " (is Empty: " + TextUtils.isEmpty(avatarHash) + ")",
        e);
    } finally {
      // Runs after the catch as well, so any failure, or a null result, still returns a fresh
      // placeholder instead of null.
      if (avatar == null) {
        avatar = new ObservableValue<AdCreativeData>(new AdCreativeData(
          avatarModel.getPlaceholder(), (byte) 0));
      }
    }
    return avatar;
  }

  public final DataSource<AdCreativeData> getAvatarForUser(
    Contact contact) {
    DataSource<AdCreativeData> avatarBitmap;
    // Unlike getAvatar, a local uri never reaches the hash cache: without a local contact, only
    // the fallback initial or the placeholder is used.
    if (ContactNames.isIcebergUri(contact.uri)) {
      LocalContact localContact = ContactNames.toLocalContact(contact);
      if (localContact == null) {
        avatarBitmap = getAvatarForInitial(contact);
      } else {
        avatarBitmap = getAvatarForIceberg(localContact);
      }
    } else {
      avatarBitmap = getAvatar(contact.uri, contact.avatarHash);
    }
    return avatarBitmap;
  }

  public final DataSource<AdCreativeData> getAvatarForIceberg(
    LocalContact localContact) {
    if (localContact != null) {
      char initial = 0, nextInitial = 0;

      // The first character of the display name picks the letter avatar. A whitespace character
      // sends the lookup to a matching contact's fallback name instead.
      initial = Characters.firstChar(localContact.displayName);

      boolean isInitialWhitespace = Character.isWhitespace(initial);

      if (!isInitialWhitespace) {
        return getAvatarForChar(initial);
      } else {
        // Attempt to load the contact
        com.google.common.base.Optional<Contact> matchingContact = com.google.common.base.Optional.absent();

        // A nonzero contactId is the first choice for finding the contact. Only without one is the
        // first of the local contact's entries resolved against this model.
        if (localContact.contactId != 0L) {
          matchingContact = ContactNames
            .findByContactId(localContact.contactId);
        } else if (localContact.hasEntries()) {
          matchingContact = com.google.common.base.Optional
            .fromNullable(ContactNames.resolveEntry(
              localContact.entries.get(0),
              this));
        }

        if (matchingContact.isPresent()) {
          String fallbackName = ContactNames
            .getFallbackName(matchingContact.get());
          if (!TextUtils.isEmpty(fallbackName)) {
            nextInitial = Characters.firstChar(fallbackName);
            boolean isNextInitialWhitespace = Character
              .isWhitespace(nextInitial);
            if (!isNextInitialWhitespace) {
              return getAvatarForChar(nextInitial);
            }
          }
        }
      }
    }

    // Reached for a null local contact, or when neither name yields a non-whitespace initial.
    return new ObservableValue<AdCreativeData>(new AdCreativeData(
      avatarModel.getPlaceholder(), (byte) 0));
  }

  private DataSource<AdCreativeData> getAvatarForInitial(
    Contact contact) {
    // Attempt to fall back to initial avatar
    if (contact != null) {
      String fallbackName = ContactNames.getFallbackName(contact);
      // The initial is used only when the fallback name is non-empty and differs from the display
      // name ignoring case. For example, display name "Sam" with fallback "sam" gives the
      // placeholder.
      if (!TextUtils.isEmpty(fallbackName)
        && !ContactNames.getDisplayName(contact)
          .equalsIgnoreCase(fallbackName)) {
        final char initial = Characters.firstChar(fallbackName);
        final boolean isWhitespace = Character
          .isWhitespace(initial);
        if (!isWhitespace) {
          return getAvatarForChar(initial);
        }
      }
    }

    return new ObservableValue<AdCreativeData>(new AdCreativeData(
      avatarModel.getPlaceholder(), (byte) 0));
  }

  private DataSource<AdCreativeData> getAvatarForChar(char initial) {
    DataSource<AdCreativeData> avatarBitmap;
    // Letter avatars come from the avatar cache's own per-character path, not from the hash-keyed
    // entries.
    avatarBitmap = avatarModel.loadByInitial(initial);
    return avatarBitmap;
  }

  public final DataSource<AdCreativeData> getAvatarForMessage(
    Channel channel) {
    DataSource<AdCreativeData> avatarDataSource;
    // The hash is loaded only when the avatar is visible YES and the hash is not blank. The second
    // argument is true for private or group channels. Every other case returns the generic
    // fallback drawable.
    if (channel.avatarVisible == TriState.YES
      && !StringUtils.isBlank(channel.avatarHash)) {
      avatarDataSource = avatarModel.loadAvatar(
        channel.avatarHash,
        channel.isPrivate || channel.isGroup, avatarModel
          .getFallback());
    } else {
      avatarDataSource = new ObservableValue<AdCreativeData>(
        new AdCreativeData(avatarModel.getFallback()));
    }

    return avatarDataSource;
  }

  public final DataSource<AdCreativeData> getDefaultAvatar(String s) {
    DataSource<AdCreativeData> data = null;

    // A blank key or a null lookup result both fall back to the partner default drawable.
    if (!StringUtils.isBlank(s)) {
      data = avatarModel.loadByKey(s);
    }

    return data == null ? new ObservableValue<AdCreativeData>(
      new AdCreativeData(getPartnerDefaultDrawable())) : data;
  }

  public final DataSource<AdCreativeData> getFileAvatar(String filename) {
    DataSource<AdCreativeData> data = null;

    if (!StringUtils.isBlank(filename)) {
      data = avatarModel.loadByKey(
        Uri.fromFile(new File(filename)).toString());
    }

    return data == null ? new ObservableValue<AdCreativeData>(
      new AdCreativeData(getPartnerDefaultDrawable())) : data;
  }

  /** The channel's avatar from its url; the channel placeholder while it has none. */
  public final DataSource<AdCreativeData> getChannelAvatar(Channel channel) {
    DataSource<AdCreativeData> data = null;
    if (channel != null && !StringUtils.isBlank(channel.avatarUrl)) {
      data = avatarModel.loadByKey(channel.avatarUrl);
    }
    return data == null ? new ObservableValue<AdCreativeData>(
      new AdCreativeData(getPartnerDefaultDrawable_channel())) : data;
  }

  public final BitmapDrawable getPartnerDefaultDrawable_channel() {
    // Loaded once and stored on the avatar cache, so every caller shares one drawable. The cast
    // requires the resource to decode to a BitmapDrawable.
    if (avatarModel.channelDefault == null) {
      avatarModel.channelDefault = (BitmapDrawable) avatarModel.context
        .getResources().getDrawable(R.drawable.default_channel_large);
    }
    return avatarModel.channelDefault;
  }

  private Drawable getPartnerDefaultDrawable() {
    if (avatarModel.partnerDefault == null) {
      avatarModel.partnerDefault = avatarModel.context.getResources().getDrawable(
        R.drawable.partner_default);
    }
    return avatarModel.partnerDefault;
  }

  /**
   * Indicates whether the contacts or any of the message users are still
   * pending.
   *
   * @return true if anything is pending; otherwise, false.
   */
  public final boolean isTypingUsersPending() throws TaskException {
    // While the contacts query is pending the answer is true. Otherwise it is true only if some
    // message user is still MAYBE, for example [YES, MAYBE, NO] gives true. The loop visits every
    // user even after it finds one.
    boolean typingUsersPending = true;

    if (!super.queryContacts().isPending()) {
      typingUsersPending = false;

      for (Contact contact : getMessageUsers().get()) {
        typingUsersPending = (contact.visible == TriState.MAYBE)
          ? true
          : typingUsersPending;
      }
    }

    return typingUsersPending;
  }

  /**
   * Gets the message stored for the given user URI and timestamp.
   *
   * @param timeStamp the timestamp the server used for the message
   * @return the details of the message
   */
  public final Message2 getMessage(String userUri, long timeStamp)
    throws TaskException {
    // The stored message key is "userUri|timeStamp" as built by buildKey, for example "u1|1700".
    return super.getMessage(buildKey(userUri, timeStamp));
  }

  /**
   * Builds the key "userUri|timeStamp" without using String.format.
   */
  public static String buildKey(String userUri, long timeStamp) {
    // Determine the array size NOW.
    int idLength = userUri.length();
    // Twenty slots are enough for the 19 digits of the largest long plus a minus sign.
    char[] timeDigits = new char[20];
    final int capacity = idLength + 1 + timeDigits.length;
    char keyChars[] = new char[capacity];
    // -- Dump the userUri in one operation.
    userUri.getChars(0, idLength, keyChars, 0);
    // -- Insert the pipe directly.
    keyChars[idLength] = '|';
    // Digits are written backwards from the end of the array.
    final int divisor = 10;
    long remaining = Math.abs(timeStamp);
    int idx = capacity - 1;
    if (remaining == 0) {
      keyChars[idx] = '0';
      idx--;
    }
    // For example, userUri "ab" and timeStamp 305: capacity is 23, '|' goes at index 2, and the
    // digits '5', '0' and '3' land at 22, 21 and 20, leaving idx at 19.
    while (remaining > 0) {
      keyChars[idx] = (char) ('0' + (remaining % divisor));
      remaining /= divisor;
      idx--;
    }
    if (timeStamp < 0) {
      keyChars[idx] = '-';
      idx--;
    }

    // Continuing the example: digitCount is 23 - 19 - 1 = 3, the three digits are copied to index
    // 3, and the key is "ab|305". For -7 the chars '7' and '-' give "ab|-7".
    int digitCount = capacity - idx - 1;

    if (digitCount > 0) {
      System.arraycopy(keyChars, idx + 1, keyChars, idLength + 1, digitCount);
    }
    String uri = new String(keyChars, 0, userUri.length() + 1
      + digitCount);

    return uri;
  }

  public final Conversation findWelcomeUser(String buid) {
    TaskResult<Conversation> msgs = super.queryConversations();
    // While the conversations are pending the result is null without a scan. Otherwise the first
    // matching conversation in list order is returned.
    if (!msgs.isPending()) {
      final List<Conversation> m = msgs.get();

      for (int index = 0; index < m.size(); index++) {
        final Conversation convo = m.get(index);

        // Only visible, unarchived and unhidden one-to-one chats with no private chat state can
        // match.
        if (convo.visible == TriState.YES && !convo.archived
          && !convo.hidden
          && !PrivateChatManager.hasChatState(convo)) {
          final List<String> participants = convo.participantUris;
          if (participants != null && participants.size() == 1) {
            if (participants.get(0).equals(buid)) {
              return convo;
            }
          }
        }
      }
    }

    return null;
  }

  final DataSource<List<ContactEntry>> createUserListLoader(
    boolean includeNonParticipants) {
    return new ChannelListLoader(this, includeNonParticipants);
  }

  public final DataSource<List<ContactEntry>> getUserList(
    boolean includeNonParticipants) {
    // true and false each have their own cache, so the two kinds of list are built and collected
    // independently.
    WeakReference<DataSource<List<ContactEntry>>> ref = includeNonParticipants
      ? groupAvatarRef
      : channelAvatarRef;
    DataSource<List<ContactEntry>> groups = ref.get();
    if (groups == null) {
      // The raw loader is wrapped in ChannelNameComparator, and that wrapper is what gets cached
      // and returned.
      groups = new ChannelNameComparator(
        this,
        createUserListLoader(includeNonParticipants));
      ref = new WeakReference<DataSource<List<ContactEntry>>>(groups);
      if(includeNonParticipants) {
        groupAvatarRef = ref;
      } else {
        channelAvatarRef = ref;
      }
    }
    return groups;
  }

  public final DataSource<List<Conversation>> getChannelNameList_ref() {
    DataSource<List<Conversation>> conversations = feedRef.get();
    if (conversations == null) {
      // Cached weakly. getChannelList_ref builds its filter on top of this one, and
      // countUnreadItems counts the result of that outer filter.
      conversations = new ExcludingMessageFilter(this, super
        .queryConversations());
      feedRef = new WeakReference<DataSource<List<Conversation>>>(
        conversations);
    }
    return conversations;
  }

  public final DataSource<List<Conversation>> getChannelList_ref() {
    DataSource<List<Conversation>> conversations = conversationRef.get();
    if (conversations == null) {
      conversations = new NotifiableMessageFilter(this,
        getChannelNameList_ref());
      conversationRef = new WeakReference<DataSource<List<Conversation>>>(
        conversations);
    }
    return conversations;
  }

  public final TaskResult<ContactInvite> getNotificationState() {
    TaskResult<ContactInvite> listLoader = notificationStateTaskRef.get();
    if (listLoader == null) {
      // Kept separate from getEntitlementState, which caches a NotificationStateProvider under
      // notificationStateRef.
      listLoader = new NotificationStateProviderTask(this);
      notificationStateTaskRef = new WeakReference<TaskResult<ContactInvite>>(
        listLoader);
    }
    return listLoader;
  }

  public final TaskResult<ContactInvite> getInviteState() {
    TaskResult<ContactInvite> listLoader = inviteStateRef.get();
    if (listLoader == null) {
      // getPendingInvites returns this same cached loader.
      listLoader = new InviteStateProvider(this);
      inviteStateRef = new WeakReference<TaskResult<ContactInvite>>(
        listLoader);
    }
    return listLoader;
  }

  private BackgroundTask<List<String>> getChannelNameList() {
    BackgroundTask<List<String>> channelList = channelCache.orNull();

    if (channelList == null) {
      channelList = new ChannelNameListProvider(this);
      // keepAlive is set before the task is shared, and the Optional then holds it for the model's
      // lifetime.
      channelList.keepAlive = true;
      channelCache = com.google.common.base.Optional.fromNullable(channelList);
    }
    return channelList;
  }

  @Override
  public final TaskResult<TypingUser> queryTypingUsers() {
    TaskResult<TypingUser> messages = userEntryCache.orNull();
    if (messages == null) {
      // The inherited query is called once. After that the strongly held result is returned, so
      // any state it keeps carries over between callers.
      messages = super.queryTypingUsers();
      userEntryCache = com.google.common.base.Optional.fromNullable(messages);
    }
    return messages;
  }

  public final DataSource<List<Contact>> getMessageUsers() {
    DataSource<List<Contact>> contactsList = userCache.orNull();
    if (contactsList == null) {
      // Reads the entity cache of the "user" collection and pairs it with the shared channel name
      // provider. The source built from them is kept for the model's lifetime.
      EntityCache entityCache = (EntityCache) engine
        .collection(new EntityKey("user"), Contact.class).cache();
      MessageUsersSource messageUsers = new MessageUsersSource(
        this,
        getChannelNameList(), entityCache);
      userCache = com.google.common.base.Optional.fromNullable(messageUsers);
      contactsList = messageUsers;
    }
    return contactsList;
  }

  @Override
  public final TaskResult<LocalChannel> queryLocalChannels() {
    TaskResult<LocalChannel> messagesPerUser = inviteCache.orNull();
    if (messagesPerUser == null) {
      messagesPerUser = super.queryLocalChannels();
      inviteCache = com.google.common.base.Optional.fromNullable(messagesPerUser);
    }
    return messagesPerUser;
  }

  @Override
  public final TaskResult<BlockedUpdate> queryUserBlockedItems() {
    TaskResult<BlockedUpdate> listLoader = blockedItemsRef.get();
    if (listLoader == null) {
      // Unlike the typing-user and local-channel queries, this result is cached only weakly and is
      // queried again once it has been collected.
      listLoader = super.queryUserBlockedItems();
      blockedItemsRef = new WeakReference<TaskResult<BlockedUpdate>>(
        listLoader);
    }
    return listLoader;
  }

  public final TaskResult<BlockedUpdate> getEntitlementState() {
    ItemListLoader<BlockedUpdate> listLoader = notificationStateRef.get();
    if (listLoader == null) {
      listLoader = new NotificationStateProvider(this);
      notificationStateRef = new WeakReference<ItemListLoader<BlockedUpdate>>(
        listLoader);
    }
    return listLoader;
  }

  public final TaskResult<StickerPack> getPinState() {

    TaskResult<StickerPack> listLoader = stickerPacksRef.get();
    if (listLoader == null) {
      StickerPackQuery query = new StickerPackQuery();

      // Only enabled sticker packs are requested.
      query.enabled = com.google.common.base.Optional.of(true);

      listLoader = new StickerPackProvider(this, query);
      stickerPacksRef = new WeakReference<TaskResult<StickerPack>>(
        listLoader);
    }
    return listLoader;
  }

  public final ItemListLoader<SubscriptionInfo> getTrialState() {
    ItemListLoader<SubscriptionInfo> listLoader = subscriptionsRef.get();
    if (listLoader == null) {
      listLoader = new SubscriptionInfoProvider(this);
      subscriptionsRef = new WeakReference<ItemListLoader<SubscriptionInfo>>(
        listLoader);
    }
    return listLoader;
  }

  public final TaskResult<CategoryItem> getSubscriptionAdState(
    int mDefaultMinSpacing) {
    // The spacing value is used only when the loader is built. A later call with another value
    // still gets the cached loader until it has been collected.
    ItemListLoader<CategoryItem> listLoader = categoriesRef.get();
    if (listLoader == null) {
      listLoader = new CategoryItemProvider(this, mDefaultMinSpacing);
      categoriesRef = new WeakReference<ItemListLoader<CategoryItem>>(
        listLoader);
    }
    return listLoader;
  }

  public final ItemListLoader<Invite> getVoiceState()
    throws TaskException {
    ItemListLoader<Invite> listLoader = invitesRef.get();
    if (listLoader == null) {
      listLoader = new InviteProvider(this);
      invitesRef = new WeakReference<ItemListLoader<Invite>>(listLoader);
    }
    return listLoader;
  }

  /** YES when an item of this user is blocked; MAYBE while the blocked items load. */
  public final TriState getBlockedState(String userUri) throws TaskException {
    if (queryUserBlockedItems().isPending()) {
      return TriState.MAYBE;
    }
    // The first update whose userUri matches gives YES. Every update must carry a non-null
    // userUri, because equals is called on it.
    for (BlockedUpdate update : queryUserBlockedItems().get()) {
      if (update.userUri.equals(userUri)) {
        return TriState.YES;
      }
    }
    return TriState.NO;
  }

  public final TriState getBlockedState(String id, ItemType type)
    throws TaskException {
    if (!queryUserBlockedItems().isPending()) {
      for (BlockedUpdate update : queryUserBlockedItems().get()) {
        // The order of updates decides the answer: [match, MAYBE] gives YES, but [MAYBE, match]
        // gives MAYBE, because any MAYBE met before a match ends the scan.
        if (update.exists == TriState.MAYBE) {
          return TriState.MAYBE;
        }
        if (update.id.equals(id) && update.type == type) {
          return TriState.YES;
        }
      }
      return TriState.NO;
    }
    return TriState.MAYBE;
  }

  public final TaskResult<FeedNotification> getShopFrontTrue()
    throws TaskException {
    TaskResult<FeedNotification> listLoader = feedNotificationsRef.get();
    if (listLoader == null) {
      listLoader = new FeedNotificationProvider(this);
      feedNotificationsRef = new WeakReference<TaskResult<FeedNotification>>(
        listLoader);
    }
    return listLoader;
  }

  /**
   * This caches the enabled=true partner-app query in enabledPartnerAppsRef. getFeedBatch caches the
   * enabled=false query in disabledPartnerAppsRef.
   */
  public final TaskResult<LoadedData> getShopFrontFalse() {
    TaskResult<LoadedData> listLoader = enabledPartnerAppsRef.get();
    if (listLoader == null) {
      PartnerAppQuery query = new PartnerAppQuery();
      query.setEnabled(true);
      listLoader = super.queryPartnerApps(query);
      enabledPartnerAppsRef = new WeakReference<TaskResult<LoadedData>>(
        listLoader);
    }
    return listLoader;
  }

  /**
   * Kept in its own reference, separate from getShopFrontFalse, so the enabled and disabled app
   * queries never share a loader.
   */
  public final TaskResult<LoadedData> getFeedBatch() {
    TaskResult<LoadedData> listLoader = disabledPartnerAppsRef.get();
    if (listLoader == null) {
      PartnerAppQuery query = new PartnerAppQuery();
      query.setEnabled(false);
      listLoader = super.queryPartnerApps(query);
      disabledPartnerAppsRef = new WeakReference<TaskResult<LoadedData>>(
        listLoader);
    }
    return listLoader;
  }

  public final boolean hasAnyNotifications() {
    boolean retValue = false;

    final List<SystemMessage> status = super.querySystemMessages().get();

    // A null or empty system message list falls through to the other checks.
    if (status != null && status.size() > 0) {
      for (SystemMessage s : status) {
        if (s.state == TriState.YES) {
          retValue = true;
          break;
        }
      }
    }

    // A system message in state YES is enough on its own; otherwise the ad, invitation and
    // contact state decide.
    if (retValue) {
      return true;
    }

    // ad stuff
    boolean adsEnabled = BbmApplication.getContactsModel()
      .getGlobal("adsEnabled").json.optBoolean("value", false);
    List<Invitation> groupsNotifications = BbmApplication
      .getGroupRepository().getInvitations().get();

    // The checks short-circuit in order: ad notifications first, then group invitations, then
    // invite ads, which are counted only when ads are enabled.
    return BbmApplication.getAdsModel().getNotificationState().get().size() > 0
      || (groupsNotifications != null && groupsNotifications.size() > 0)
      || (adsEnabled && BbmApplication.getContactsModel().getInviteAds().get()
        .size() > 0);
  }

  public final LazyList<ConversationListItem> getPinnedUsers() {
    LazyList<ConversationListItem> listLoader = voiceRef.get();
    if (listLoader == null) {
      listLoader = new ConversationListing(this);
      voiceRef = new WeakReference<LazyList<ConversationListItem>>(
        listLoader);
    }
    return listLoader;
  }

  /** Asks the core to set the account up, restoring from the backup file when there is one. */
  public final void startSetup() {
    submit(new SetupSkip().setRestoreFile(getBackupFilePath()));
  }

  public final ChannelAccessStatus getChannelAccessStatus() throws TaskException {
    return localeSetting.get();
  }

  /** How many items the chat list holds. */
  public final int getChatCount() {
    // Goes through getPinnedUsers, so if the cached listing has been collected this builds a fresh
    // one before its size is read.
    return getPinnedUsers().size();
  }

  /** Whether any chat has something unread. */
  public final boolean hasChatMessages() {
    return countUnreadItems() > 0;
  }

  public final int countUnreadItems() {
    int unreadItems;

    // While either the group conversations or the ads model's conversations are pending, the count
    // is 0.
    if (!BbmApplication.getGroupRepository().observeConversations().isPending()
      && !BbmApplication.getAdsModel().queryConversations().isPending()) {
      unreadItems = getChannelList_ref().get().size();

      final List<ChatItem> groups = BbmApplication.getGroupRepository()
        .observeConversations().get();
      // Each group chat counts when it has an expiry or is cached. For example, 2 filtered chats
      // plus groups [expiresAt 0 and not cached, expiresAt 5] gives 3.
      for (ChatItem g : groups) {
        if (g.expiresAt > 0L || BbmApplication.getGroupRepository().isCached(g.itemId)) {
          unreadItems++;
        }
      }
    } else {
      unreadItems = 0;
    }

    return unreadItems;
  }

  public final DataSource<List<FeedNotification>> getFriendList(
    String k) {
    // A new filter and sorter are built on every call. Nothing here caches them, so each caller
    // gets its own instance over the recent updates.
    ConversationMessageFilter fragment = new ConversationMessageFilter(this, super.queryRecentUpdates(), k);
    return new MessageTimeComparator(this, fragment);
  }

  private ConcurrentMap<String, LazyList> participantListCache = new com.google.common.collect.MapMaker().weakKeys()
    .weakValues().makeMap();

  public final LazyList<MpcParticipant> getChannelList(String k) {
    // The LazyList type is raw, so the element type is not checked when a list is stored or read
    // here.
    LazyList participantList = participantListCache.get(k);
    if (participantList == null) {
      participantList = new PictureTransferLoader(this, k);
      participantListCache.put(k, participantList);
    }
    // The result is invalidated on a cache hit as well, so every call makes the list read again.
    participantList.result.invalidate();
    return participantList;
  }

  @Override
  public final InviteRecord getPinToUser(String emailAddress)
    throws TaskException {
    return TextUtils.isEmpty(emailAddress)
      ? new InviteRecord()
      : super.getPinToUser(emailAddress.toLowerCase(Locale.US));
  }

  private void sendGlobalValue(String name, Object value) {
    try {
      List<JSONObject> data = new ArrayList<JSONObject>();
      // Always a single-entry batch, for example [{"name":"dataBackup","value":{...}}], posted to
      // the "global" list.
      data.add(new JSONObject().put("name", name).put("value", value));

      super.submit(CallStateHolder.postBatchRequest(data, "global"));
    } catch (JSONException e) {
      // A JSON failure while building the entry is rethrown as a ServiceException instead of being
      // logged.
      throw new ServiceException(e);
    }
  }

  /**
   * The three typed senders differ only in the value type they accept, and all use the same batch
   * path.
   */
  public final void sendGlobalString(String name, String value) {
    sendGlobalValue(name, value);
  }

  public final void sendGlobalJson(String name, JSONObject value) {
    sendGlobalValue(name, value);
  }

  public final void sendGlobalBoolean(String name, Boolean value) {
    sendGlobalValue(name, value);
  }

  /**
   * Sets the user's personal message.
   *
   * @param message
   *          the BBM personal message
   */
  public final void sendPersonalMessage(String message) {
    ProfileChange change = new ProfileChange();
    // The change carries only the personalMessage field.
    change.putField("personalMessage", message);
    super.submit(change);
  }

  /**
   * Returns true if the user's timezone should be displayed or not to their
   * contacts.
   */
  public final boolean isTimezoneShown() throws TaskException {
    Contact user = getCurrentUser();
    // false while the current user is null or not yet visible YES.
    return (user != null && user.visible == TriState.YES)
      ? user.timezoneShown
      : false;
  }

  /**
   * Sets whether the user's timezone should be displayed to their contacts.
   *
   * @param enabled
   *          whether to enable the timezone
   */
  public final void sendLocationTimezone(boolean enabled) {
    // If the location lookup throws a TaskException, the setting is sent without a location.
    ProfileChange change = new ProfileChange();
    change.putField("showLocationTimezone", enabled);
    try {
      // The timezone id, for example "America/New_York", is added only to the located change. If
      // the location lookup fails, the fallback submit carries neither a location nor a timezone.
      ProfileChange located = change.setLocation(imageModel.currentLocation());
      located.putField("timezone", TimeZone.getDefault().getID());
      super.submit(located);
    } catch (TaskException e) {
      super.submit(change);
    }
  }

  /**
   * Sends up the device locale.
   */
  public final void sendLocale(Context context) {
    try {
      Configuration config = context.getResources()
        .getConfiguration();
      Locale locale = config.locale;

      String language = locale.getLanguage();
      String country = locale.getCountry();

      ProfileChange change = new ProfileChange();
      // For example, "en" and "US" give "en_US". A locale without a country gives "en_".
      change.putField("locale", language + "_" + country);

      super.submit(change);
    } catch (TaskException e) {
      // silently ignored
    }
  }

  /**
   * Sends a global request that enables location reporting.
   */
  public static void sendLocationReporting() {
    try {
      JSONObject data = new JSONObject();
      List<JSONObject> globalList = new LinkedList<JSONObject>();

      data.put("enabled", true);
      JSONObject d = new JSONObject();
      d.put("name", "locationReporting").put("value", data);
      globalList.add(d);

      // This is static, so the request goes through the ads model from the application, not
      // through this instance. The value is {"enabled":true}, and any exception is only logged.
      BbmApplication.getAdsModel().submit(CallStateHolder
        .postBatchRequest(globalList, "global"));
    } catch (Exception e) {
      Logger.error(e);
    }
  }

  public static void sendAutoLargePictures(boolean autopicture) {
    try {
      List<JSONObject> globalList = new LinkedList<JSONObject>();
      JSONObject data = new JSONObject();
      // Posts to the same global name that isAutoLargePictures reads, through the ads model from
      // the application.
      data.put("name", "autoLargePictures").put("value", autopicture);
      globalList.add(data);
      BbmApplication.getAdsModel().submit(CallStateHolder
        .postBatchRequest(globalList, "global"));
    } catch (Exception e) {
      Logger.error(e);
    }
  }

  public final void sendFileMessage(String userUri, String filePath,
    List<String> dataTraffic) {
    // Uses the default ownership policy, where no ownershipPolicy field is added.
    sendFileMessageWithPolicy(userUri, filePath, dataTraffic, true);
  }

  public final void sendFileMessageWithPolicy(String userUri,
    String filePath, List<String> dataTraffic, boolean deleteFile) {
    // File.length() is 0 for a missing file, so such a file still counts toward the running
    // average.
    long fileSize = new File(filePath).length();
    AnalyticsTracker tracker = BbmApplication.getEventTracker();
    // The count is raised before the division, so the first file never divides by zero. For
    // example, sizes 100 then 300 give a count of 2, a total of 400 and an average of 200.
    tracker.fileCount++;
    tracker.totalSize += fileSize;
    tracker.averageSize = tracker.totalSize / tracker.fileCount;

    FileTransferSendRequest fileRequest = CallStateHolder
      .fileTransferSend(userUri, filePath, dataTraffic);
    // Only the deleteFile=false path adds an ownershipPolicy field, set to Move. With true the
    // request carries no such field.
    if (!deleteFile) {
      fileRequest.putField("ownershipPolicy",
        FileTransferAction.Move.toString());
    }
    super.submit(fileRequest);

  }

  public final void sendEphemeralFile(String userUri,
    String filePath, List<String> dataTraffic, int ephemeralViewSec) {
    try {
      JSONObject ephemeral = new JSONObject().put("viewTime",
        ephemeralViewSec);

      BbmApplication.getInstance();
      AnalyticsTracker tracker = BbmApplication.getEventTracker();
      // Only view times of 1, 3, 5, 10, 25 and 60 seconds raise a bucket counter. Any other value
      // is still sent and still counted in viewCount.
      if (ephemeralViewSec == 1) {
        tracker.view1s++;
      } else if (ephemeralViewSec == 3) {
        tracker.view3s++;
      } else if (ephemeralViewSec == 5) {
        tracker.view5s++;
      } else if (ephemeralViewSec == 10) {
        tracker.view10s++;
      } else if (ephemeralViewSec == 25) {
        tracker.view25s++;
      } else if (ephemeralViewSec == 60) {
        tracker.view60s++;
      }
      tracker.viewCount++;
      FileTransferSendRequest fileRequest = CallStateHolder
        .fileTransferSend(userUri, filePath, dataTraffic);
      fileRequest.putField("ephemeral", ephemeral);
      super.submit(fileRequest);

    } catch (JSONException e) {
      Logger.error(e);
    } catch (NumberFormatException e) {
      Logger.error(e);
    }

  }

  public final void sendEphemeralMessage(String text,
    String conversationUri, int ephemeralViewSec, MessagePriority priority) {
    try {
      JSONObject ephemeral = new JSONObject().put("viewTime",
        ephemeralViewSec);

      BbmApplication.getInstance();

      AnalyticsTracker tracker = BbmApplication.getEventTracker();
      // Uses the same bucket scheme as sendEphemeralFile but on separate message counters.
      if (ephemeralViewSec == 1) {
        tracker.ephemeralOneSec++;
      } else if (ephemeralViewSec == 3) {
        tracker.ephemeralThreeSec++;
      } else if (ephemeralViewSec == 5) {
        tracker.ephemeralFiveSec++;
      } else if (ephemeralViewSec == 10) {
        tracker.ephemeralTenSec++;
      } else if (ephemeralViewSec == 25) {
        tracker.ephemeralTwentyFiveSec++;
      } else if (ephemeralViewSec == 60) {
        tracker.ephemeralSixtySec++;
      }
      tracker.ephemeralCount++;

      TextMessage fileRequest = CallStateHolder.listedRequest(
        text, com.google.common.collect.Lists.newArrayList(new String[]{conversationUri}));
      fileRequest.putField("ephemeral", ephemeral);
      super.submit(fileRequest.setPriority(priority));
    } catch (JSONException e) {
      Logger.error(e);
    } catch (NumberFormatException e) {
      Logger.error(e);
    }
  }

  public final void markRead(String hash) {
    ReadReceiptTracker tracker = readReceiptTracker;
    // The uri is set before invalidate, so the rerun the invalidate causes sees the new
    // conversation.
    tracker.task.conversationUri = hash;
    tracker.task.invalidate();
  }

  /**
   * Sends a Shop Front virtual goods request to the Core.
   */
  public final void sendShopFrontMessage(String updateType) {
    // Each of the three virtual goods senders differs only in the VirtualGoodsType it passes with
    // the update type.
    super.submit(CallStateHolder.getVirtualGoodsContent(
      updateType, VirtualGoodsType.ShopFront));
  }

  /**
   * Sends an Attachments virtual goods request to the Core.
   */
  public final void sendAttachmentsMessage(String updateType) {
    super.submit(CallStateHolder.getVirtualGoodsContent(
      updateType, VirtualGoodsType.Attachments));
  }

  /**
   * Sends a Services virtual goods request to the Core.
   */
  public final void sendServicesMessage(String updateType) {
    super.submit(CallStateHolder.getVirtualGoodsContent(
      updateType, VirtualGoodsType.Services));
  }

  public final boolean isInviteAvailable_() throws TaskException {
    // true while either the blocked items or a default user query is still pending. A new
    // UserQuery is built on each call.
    return queryUserBlockedItems().isPending()
      || super.queryUsers(new UserQuery()).isPending();
  }

  /**
   * Requests the validation state of the user's date of birth.
   */
  public final void sendDateOfBirthValidation() {

    ConfigEntry dateOfBirthState = super
      .getGlobal("dateOfBirthValidationState");
    // The local state is set to MAYBE before the request, so readers see the value as pending
    // until the core answers.
    dateOfBirthState.state = TriState.MAYBE;
    List<JSONObject> data = new ArrayList<JSONObject>();
    try {
      JSONObject globalKey = new JSONObject();
      globalKey.put("name", "dateOfBirthValidationState");
      // The entry carries only the global's name. If building it fails, the error is logged and
      // the request is still sent with an empty list.
      data.add(globalKey);
    } catch (JSONException e) {
      Logger.error(
        "BbmdsModel: sendDoBValidationStateRequest: Error constructing JSONObject: "
          + e);
    }

    RequestListElements request = CallStateHolder.commentBatchRequest(data,
      "global");

    BbmApplication.getAdsModel().submit(request);
  }

  public final ChannelAccessStatus getLocationStatus()
    throws TaskException {
    ChannelAccessStatus status = localeSetting.get();
    // A null access status reads as STATUS_DISABLED.
    return status != null ? status : ChannelAccessStatus.STATUS_DISABLED;
  }

  public static void markEphemeralViewed(String pin) {
    JSONObject childJson;
    List<JSONObject> data = new LinkedList<JSONObject>();

    try {
      childJson = new JSONObject();
      // One {"id":pin,"viewed":true} entry is posted to the "ephemeralMetaData" list through the
      // ads model from the application.
      childJson.put("id", pin);
      childJson.put("viewed", true);
      data.add(childJson);
      BbmApplication.getAdsModel().submit(CallStateHolder
        .postBatchRequest(data, "ephemeralMetaData"));
    } catch (JSONException e) {
      Logger.error(e);
    }
  }

  public static void markEphemeralScreenshot(String pin) {
    JSONObject childJson;
    List<JSONObject> data = new LinkedList<JSONObject>();

    try {
      childJson = new JSONObject();
      childJson.put("id", pin);
      // The same route as markEphemeralViewed, with the screenshot flag in place of the viewed
      // flag.
      childJson.put("screenshot", true);
      data.add(childJson);
      BbmApplication.getAdsModel().submit(CallStateHolder
        .postBatchRequest(data, "ephemeralMetaData"));
    } catch (JSONException e) {
      Logger.error(e);
    }
  }

  public final boolean isVerified() {
    // This method declares no exception while getCurrentUser throws TaskException, which compiles
    // only because TaskException is unchecked. While the user uri is empty, the checks run on a
    // blank Contact, and the same holds for the readers below.
    final Contact user = getCurrentUser();
    return ProfileUtils.isVerified(user);
  }

  public final boolean isBusiness() {
    final Contact user = getCurrentUser();
    return ProfileUtils.isBusiness(user);
  }

  public final boolean isPersonal() {
    final Contact user = getCurrentUser();
    return ProfileUtils.isPersonal(user);
  }

  public final boolean isDirectoryVisible() {
    final Contact user = getCurrentUser();
    return ProfileUtils.isDirectory(user);
  }

  public final boolean isCachedTrue() {
    // Unboxes the provider's Boolean result.
    return trueFlag.get();
  }

  public final boolean isPublic() {
    return ProfileUtils.isPublic(metadataSetting.get());
  }

  public final boolean isPersonalMetadata() {
    return ProfileUtils.hasPersonalPolicy(metadataSetting.get());
  }

  public final boolean isCachedFalse() {
    return falseFlag.get();
  }

  public final boolean isPrivate() {
    final Contact user = getCurrentUser();
    return ProfileUtils.isPrivate(user);
  }

  /**
   * Sends the organization name.
   */
  public final void sendOrgName(String name, String lastName) {
    try {
      JSONObject nameJson = new JSONObject();
      // For example, sendOrgName("Acme", "Ltd") sends "org":
      // {"firstName":"Acme","lastName":"Ltd"}.
      nameJson.put("firstName", name);
      nameJson.put("lastName", lastName);
      ProfileChange change = new ProfileChange();
      change.putField("org", nameJson);
      super.submit(change);
    } catch (Exception e) {
      Logger.error(e);
    }
  }

  /**
   * Returns whether a given user is currently typing.
   *
   * @param userUri
   *          the URI of a user
   * @return typing status of the user
   */
  @Override
  public final TriState getTypingUserName(String userUri)
    throws TaskException {
    // The answer is MAYBE while the typing list is pending. TextUtils.equals accepts nulls, so a
    // null userUri matches a typing entry whose uri is null.
    if (queryTypingUsers().isPending())
      return TriState.MAYBE;

    for (TypingUser typing : queryTypingUsers().get()) {

      if (TextUtils.equals(typing.userUri, userUri)) {
        return TriState.YES;
      }
    }
    return TriState.NO;
  }

  /** Whether the user is in protected mode, where enterprise messages replace personal ones. */
  public final boolean isSecure() throws TaskException {
    ProtectionState state = optInSetting.get();
    // Only the two enabled protection states count; every other state, null included, gives false.
    return state == ProtectionState.PROTECTED_ENABLED
      || state == ProtectionState.PROTECTED_PLUS_ENABLED;
  }

  /** Whether the current user's profile says protection is on. */
  public final boolean isProtectionEnabled() throws TaskException {
    return getCurrentUser().isProtected == TriState.YES;
  }

  /** Whether the "protectedPlusEnabled" global is on; a missing value reads as off. */
  public final boolean isProtectedPlusEnabled() {
    ConfigEntry entry = super.getGlobal("protectedPlusEnabled");
    return entry.json.optBoolean("value", false);
  }

  /** Whether any of the users read so far is still undecided. */
  public final boolean hasMaybeUser() throws TaskException {
    // Stops at the first MAYBE user and does not wait for the list to finish loading.
    for (Contact contact : getMessageUsers().get()) {
      if (contact.visible == TriState.MAYBE) {
        return true;
      }
    }
    return false;
  }

  /** The pending contact invitations, incoming and outgoing. */
  public final TaskResult<ContactInvite> getPendingInvites() {
    // Shares the weak cache of getInviteState, so both return the same loader while one is held.
    return getInviteState();
  }

  /**
   * Gets the cached record for the given URI.
   */
  public final ContactRecord<Contact> getStickerCounts(
    String fileUri) {
    // Reads the entry for this uri from the inherited users cache.
    return users.entry(fileUri);
  }

  private AttachmentsSource feedBatch;

  public final AttachmentsSource getFeedBatch_x() {
    if (feedBatch == null) {
      feedBatch = new AttachmentsSource();
    } else if (feedBatch.dirty) {
      feedBatch.results.set(new JSONArray());
      feedBatch.dirty = false;
      feedBatch.offset = 0;
      feedBatch.finished = false;
    }
    return feedBatch;
  }

  public final boolean hasNewFeedNotification() {
    ConfigEntry entry = super.getGlobal("hasNewFeedNotification");
    // Each flag below is false when the global is missing or its "value" is not a boolean.
    return entry.json.optBoolean("value", false);
  }

  public final boolean hasNewInvite() {
    ConfigEntry entry = super.getGlobal("hasNewInvite");
    return entry.json.optBoolean("value", false);
  }

  public final boolean hasNewChannelNotification() {
    ConfigEntry entry = super
      .getGlobal("hasNewChannelNotification");
    return entry.json.optBoolean("value", false);
  }

  public final boolean isLargeMessageEnabled() {
    ConfigEntry entry = super.getGlobal("largeMessageEnabled");
    return entry.json.optBoolean("value", false);
  }

  /** True once the user answered the contact list access prompt, whatever the answer. */
  public final boolean hasAnsweredContactListAccess() {
    ConfigEntry entry = super.getGlobal("contactListAccessAnswered");
    return entry.json.optBoolean("value", false);
  }

  /** True when the chat list keeps its first position for an item of its own, ahead of any ad. */
  public final boolean isFirstPositionReserved() {
    ConfigEntry entry = super.getGlobal("chatListFirstPositionReserved");
    return entry.json.optBoolean("value", false);
  }

  public final boolean isLocationAllowed() {
    // A null status maps to STATUS_DISABLED and so counts as allowed. Only NOT_ALLOWED and
    // BLOCKED_BY_POLICY give false, and the status is read twice.
    return getLocationStatus() != ChannelAccessStatus.STATUS_NOT_ALLOWED
      && getLocationStatus() != ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY;
  }

  /**
   * Resets the post images stored for a channel.
   *
   * @param channelUri
   *          The URI of the channel that the post images should be reset
   */
  public final void resetPostImages(String channelUri) {

    if (channelUri == null) {
      Logger.error("Unexpected null channelUri");
      return;
    }

    // Every key is a JSON string that carries a channelUri. A key that fails to parse is logged
    // and skipped.
    for (String key : postImages.entries.keySet()) {
      JSONObject jsonKey = null;
      String channelKey = null;

      try {
        jsonKey = new JSONObject(key);
        channelKey = jsonKey.getString("channelUri");
      } catch (JSONException e1) {
        Logger.error("Unable to parse or find post image key " + key);
        continue;
      }

      if (channelUri.equals(channelKey)) {
        Logger.debug("Resetting PostImage url for " + jsonKey);

        JSONObject newPostImageJson = new JSONObject();
        try {
          // The update carries the parsed key object as imageId and the key's "url", which is ""
          // when absent.
          newPostImageJson.put("imageId", jsonKey);
          String url = jsonKey.optString("url");
          newPostImageJson.put("url", url);
        } catch (JSONException e) {
          Logger.error("Error setting newPostImageJson " + jsonKey);
          continue;
        }
        postImages.update(newPostImageJson);
      }
    }
  }

  public final void saveDraft(String toUserUri,
    String message, int ephemeralViewSec) {
    // A null or empty conversation uri saves nothing.
    if (TextUtils.isEmpty(toUserUri)) {
      return;
    }

    JSONObject userJson;
    List<JSONObject> data = new LinkedList<JSONObject>();

    try {
      userJson = new JSONObject();
      userJson.put("conversationUri", toUserUri);

      JSONObject draftJson = new JSONObject();
      // For example, saveDraft("c1", null, -5) sends
      // {"conversationUri":"c1","draft":{"message":"","viewTime":0}}: a null message becomes ""
      // and a negative view time becomes 0.
      draftJson.put("message",
        (message == null) ? "" : message);
      draftJson.put("viewTime",
        (ephemeralViewSec < 0) ? 0 : ephemeralViewSec);

      userJson.put("draft", draftJson);

      data.add(userJson);
      super.submit(CallStateHolder
        .postBatchRequest(data, "conversation"));
    } catch (JSONException e) {
      Logger.error(e, "Unable to save draft");
    }
  }

  /** The name-to-id map task that the group chat screens share while one of them holds it. */
  public WeakReference<BackgroundTask> nameToIdMapRef = new WeakReference<BackgroundTask>(null);

  /** The contact rows that the start-chat screens share while one of them holds them. */
  public WeakReference<com.pellario.neon.model.data.ListSource> contactListRef =
    new WeakReference<com.pellario.neon.model.data.ListSource>(null);

  /** Whether the organisation's policies turn team chat on. */
  public final boolean isTeamChatEnabled() {
    return ProfileUtils.isTeamChatEnabled(metadataSetting.get());
  }

  /** Whether the organisation's policies restrict the user (no address book upload). */
  public final boolean isRestricted() {
    return ProfileUtils.isRestricted(metadataSetting.get());
  }

  /** Whether the organisation's policies block content shared by other services. */
  public final boolean isSharedServiceBlocked() {
    // The key is read directly from the policy JSON and defaults to false.
    return metadataSetting.get().optBoolean("disableSharedService", false);
  }

  public final boolean isChannelsEnabled() {
    // Only STATUS_ENABLED counts, so a null status gives false.
    return getChannelAccessStatus() == ChannelAccessStatus.STATUS_ENABLED;
  }

  /** True while the core keeps sticker previews open ("stickerPreviewLocked" global). */
  public final boolean isStickerPreviewLocked() {
    ConfigEntry entry = super.getGlobal("stickerPreviewLocked");
    return entry.json.optBoolean("value", false);
  }

  public final void setAvatarListener(AvatarListener listener) {
    AdapterBinder binder = this.appModel;
    // The avatar event request is sent on every call, including the one that clears the listener.
    binder.service.send(new AvatarEventRequest().build());
    if (listener != null) {
      // The binder holds the listener weakly, so it does not keep the screen alive. Passing null
      // clears it.
      binder.listener = new WeakReference<AvatarListener>(listener);
    } else {
      binder.listener = null;
    }
  }

  /**
   * The main screen is up: the core is told that the UI is visible.
   */
  public final void register(android.app.Activity mainScreen) {
    // Starts the setup helper and reports the Visible window state.
    sendVisibleState();
  }

  /** The first run through the startup screens is over, so the install is no longer new. */
  public final void notifyStartupFinished() {
    BbmApplication.getSettings().clearNewInstall();
  }

  /** The user's status messages; the main screen reads them again when it comes back. */
  public final ConversationList<StatusItem> statusMonitor = (ConversationList<StatusItem>) queryStatuses();

  public final SetupHelper getStartupHelper() {
    return settingsModel;
  }

  /** Reads every list handed out so far again, so screens show what the core holds now. */
  public final void refresh() {
    // Every list in the engine's result cache is refreshed, not only the ones this model created.
    for (ConversationList<?> list : engine.resultCache.entries.values()) {
      list.refresh();
    }
  }

  /**
   * One instance per model, created at construction, and returned unchanged by getServiceRegistry.
   */
  private final com.pellario.neon.store.AttachmentsSource partnerApps = new com.pellario.neon.store.AttachmentsSource();

  /** The partner apps that a chat can attach. */
  public final com.pellario.neon.store.AttachmentsSource getServiceRegistry() {
    return partnerApps;
  }

  /** Hands the core's service web access token to the page that asked for it. */
  public final com.pellario.neon.model.chatformat.TokenHandler tokenHandler = new com.pellario.neon.model.chatformat.TokenHandler(engine.dispatcher);

  /** A page that needs a token sets itself here; the core is then asked for one. Null stops the delivery. */
  public final void setListener(com.pellario.neon.model.chatformat.TokenListener listener) {
    // The listener is stored before the token request goes out, so it is already in place to
    // receive the token.
    tokenHandler.listener = listener;
    if (listener != null) {
      submit(new GetServiceWebAccessTokenRequest());
    }
  }

  /** Whether the option to create a group, rather than a group chat, is hidden: so it is for restricted users. */
  public final boolean getContactsOption() {
    return isRestricted();
  }

  /** Until the core has sent the conversation list, the first sync is still going on. */
  public final boolean isInitialSyncPending() {
    return ((ConversationList<Conversation>) super.queryConversations()).isPending();
  }

  /** The core's "cellToImsEnabled" global: whether the cell-to-IMS connection counts as connected. */
  public final boolean isCellToImsEnabled() {
    return super.getGlobal("cellToImsEnabled").json.optBoolean("value", false);
  }

  /** The core's "interstitialEnabled" global: whether the main screen may show the startup interstitial. */
  public final BackgroundTask<Boolean> interstitialEnabled = new BackgroundTask<Boolean>() {
    @Override
    protected Boolean compute() throws TaskException {
      // getGlobal here is the enclosing model's, and a missing or non-boolean "value" reads as
      // false.
      return getGlobal("interstitialEnabled").json.optBoolean("value", false);
    }
  };
}
