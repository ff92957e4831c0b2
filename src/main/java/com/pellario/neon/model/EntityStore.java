/*
 * Describes every entity type the app stores as an EntitySchema (its type name, ordered key
 * fields, persistent and fullyLoaded flags, and text defaults for optional fields), registers them
 * all in one SchemaRegistry, and builds a single CacheEngine from that registry, the environment
 * and the service factory. Sixteen types then get a typed EntityCache taken from the engine once,
 * and their get methods read through entry(id).value(). The other accessors build an EntityKey on
 * each call and go through the engine in one of four ways: find for one item, query for a whole
 * type, queryFiltered with a caller-supplied filter, or a CachedQuery kept in the engine's query
 * context and reused across calls. submit hands request payloads to the engine's request
 * processor, and evict drops one key from its result cache. The constructor fills the registry
 * before the engine is created from it, and only then takes the caches from that engine.
 */
package com.pellario.neon.model;

import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.model.store.CacheEngine;
import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.model.store.EntitySchema;
import com.pellario.neon.model.store.SchemaRegistry;
import com.pellario.neon.model.store.ServiceFactory;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.model.store.CachedQuery;
import com.pellario.neon.model.store.QueryContext;
import com.pellario.neon.model.store.QueryFilter;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

import com.pellario.neon.data.PostState;
import com.pellario.neon.model.store.list.ConversationList;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns one CacheEngine, and every accessor, submit and evict go through it. Reads,
 * live queries and submitted requests made through the same EntityStore therefore share the
 * engine's result cache, query context and request processor.
 */
public class EntityStore {
    /**
     * Public, so outside code can use the engine directly as well. Inside this class, submit,
     * evict and liveQuery reach straight into its requestProcessor, resultCache and queryContext
     * fields instead of calling engine methods.
     */
    public final CacheEngine engine;
    /**
     * This field and the fifteen after it each hold the cache for one type and are filled once at
     * the end of the constructor. Their get methods call entry(id).value() on the cache instead of
     * building an EntityKey and calling engine.find each time. The sixteen types are exactly those
     * whose schemas set fullyLoaded = false below.
     */
    protected final EntityCache<Channel> channels;
    protected final EntityCache<ChannelStats> channelStats;
    protected final EntityCache<Comment> comments;
    protected final EntityCache<EphemeralMetaData> ephemeralMetaData;
    protected final EntityCache<ConfigEntry> globals;
    protected final EntityCache<Message2> messages;
    protected final EntityCache<LoadedData> partnerApps;
    protected final EntityCache<InviteRecord> pinsToUser;
    protected final EntityCache<Post> posts;
    protected final EntityCache<PostImage> postImages;
    protected final EntityCache<SharedChannelPostImage> sharedChannelPostImages;
    protected final EntityCache<Sticker> stickers;
    protected final EntityCache<StickerImage> stickerImages;
    protected final EntityCache<StickerPack> stickerPacks;
    protected final EntityCache<TextMessageContext> textMessageContexts;
    protected final EntityCache<Contact> users;

    /**
     * Runs in three stages, in data-flow order. First every schema is built and registered. Next
     * the CacheEngine is created from the finished registry together with env and services. Only
     * then are the typed caches taken from that engine, since they are obtained through it.
     */
    public EntityStore(AppEnvironment env, ServiceFactory services) {
        // Each schema lists its key columns and the default values of its optional columns.
        SchemaRegistry schemaRegistry = new SchemaRegistry();
        // Each type repeats one recipe: build its list of key field names, create the schema under
        // the type name, set persistent and fullyLoaded, add defaults where there are any, then
        // register it. appEvent uses the single key id and has no defaults.
        List<String> appEventKeys = new ArrayList<>();
        appEventKeys.add("id");
        EntitySchema appEvent = new EntitySchema("appEvent", appEventKeys);
        appEvent.persistent = true;
        appEvent.fullyLoaded = true;
        schemaRegistry.register(appEvent);
        List<String> callEventKeys = new ArrayList<>();
        callEventKeys.add("id");
        EntitySchema callEvent = new EntitySchema("callEvent", callEventKeys);
        callEvent.persistent = true;
        callEvent.fullyLoaded = true;
        schemaRegistry.register(callEvent);
        List<String> categoryKeys = new ArrayList<>();
        categoryKeys.add("id");
        EntitySchema category = new EntitySchema("category", categoryKeys);
        category.persistent = true;
        category.fullyLoaded = true;
        // Defaults are passed as text even for flags and counts, spelled "True"/"False" and "0"
        // throughout this constructor, so new defaults follow the same spelling.
        category.addDefault("canDelete", "True");
        schemaRegistry.register(category);
        List<String> categoryContentsKeys = new ArrayList<>();
        categoryContentsKeys.add("userUri");
        EntitySchema categoryContents = new EntitySchema("categoryContents", categoryContentsKeys);
        // persistent = false appears on nine schemas in this constructor. Every one of them is
        // read through an accessor that puts a second string into its EntityKey. For
        // categoryContents that accessor is queryCategoryContents, which scopes the list by its
        // argument.
        categoryContents.persistent = false;
        categoryContents.fullyLoaded = true;
        schemaRegistry.register(categoryContents);
        List<String> channelKeys = new ArrayList<>();
        channelKeys.add("uri");
        EntitySchema channel = new EntitySchema("channel", channelKeys);
        channel.persistent = true;
        // channel is the first schema with fullyLoaded = false. Like every other such type, it is
        // read through a typed EntityCache field (channels) rather than through fetch. Its seven
        // defaults are flags, five set to "False" and two to "True".
        channel.fullyLoaded = false;
        channel.addDefault("badge", "False");
        channel.addDefault("flagged", "False");
        channel.addDefault("hideUpdate", "False");
        channel.addDefault("isBlocked", "False");
        channel.addDefault("isPrivate", "False");
        channel.addDefault("notificationsEnabled", "True");
        channel.addDefault("officeHoursAlwaysAvailable", "True");
        schemaRegistry.register(channel);
        List<String> channelCategoryKeys = new ArrayList<>();
        channelCategoryKeys.add("id");
        EntitySchema channelCategory = new EntitySchema("channelCategory", channelCategoryKeys);
        channelCategory.persistent = true;
        channelCategory.fullyLoaded = true;
        schemaRegistry.register(channelCategory);
        List<String> channelConversationKeys = new ArrayList<>();
        channelConversationKeys.add("id");
        EntitySchema channelConversation = new EntitySchema("channelConversation", channelConversationKeys);
        channelConversation.persistent = true;
        channelConversation.fullyLoaded = true;
        schemaRegistry.register(channelConversation);
        List<String> channelInvitationKeys = new ArrayList<>();
        channelInvitationKeys.add("id");
        EntitySchema channelInvitation = new EntitySchema("channelInvitation", channelInvitationKeys);
        channelInvitation.persistent = true;
        channelInvitation.fullyLoaded = true;
        schemaRegistry.register(channelInvitation);
        List<String> channelNotificationKeys = new ArrayList<>();
        channelNotificationKeys.add("id");
        EntitySchema channelNotification = new EntitySchema("channelNotification", channelNotificationKeys);
        channelNotification.persistent = true;
        channelNotification.fullyLoaded = true;
        schemaRegistry.register(channelNotification);
        List<String> channelSearchQueryKeys = new ArrayList<>();
        channelSearchQueryKeys.add("searchId");
        EntitySchema channelSearchQuery = new EntitySchema("channelSearchQuery", channelSearchQueryKeys);
        channelSearchQuery.persistent = true;
        channelSearchQuery.fullyLoaded = true;
        schemaRegistry.register(channelSearchQuery);
        List<String> channelStatsKeys = new ArrayList<>();
        channelStatsKeys.add("id");
        EntitySchema channelStats = new EntitySchema("channelStats", channelStatsKeys);
        channelStats.persistent = true;
        channelStats.fullyLoaded = false;
        schemaRegistry.register(channelStats);
        List<String> channelSubCategoryKeys = new ArrayList<>();
        channelSubCategoryKeys.add("id");
        EntitySchema channelSubCategory = new EntitySchema("channelSubCategory", channelSubCategoryKeys);
        channelSubCategory.persistent = false;
        channelSubCategory.fullyLoaded = true;
        schemaRegistry.register(channelSubCategory);
        List<String> commentKeys = new ArrayList<>();
        // Three key fields, in this order: channelUri, postId and the comment's own id. getComment
        // still takes one string, so how that string covers all three fields is left to the
        // comments cache.
        commentKeys.add("channelUri");
        commentKeys.add("postId");
        commentKeys.add("id");
        EntitySchema comment = new EntitySchema("comment", commentKeys);
        comment.persistent = true;
        comment.fullyLoaded = false;
        // The same two defaults, commentCount "0" and isBlocked "False", are set again on
        // channelPostComment near the end of the constructor, so both comment schemas start from
        // identical values for these fields.
        comment.addDefault("commentCount", "0");
        comment.addDefault("isBlocked", "False");
        schemaRegistry.register(comment);
        List<String> conferenceInvitationKeys = new ArrayList<>();
        conferenceInvitationKeys.add("id");
        EntitySchema conferenceInvitation = new EntitySchema("conferenceInvitation", conferenceInvitationKeys);
        conferenceInvitation.persistent = true;
        conferenceInvitation.fullyLoaded = true;
        conferenceInvitation.addDefault("status", "Pending");
        schemaRegistry.register(conferenceInvitation);
        List<String> contactKeys = new ArrayList<>();
        contactKeys.add("uri");
        EntitySchema contact = new EntitySchema("contact", contactKeys);
        contact.persistent = true;
        contact.fullyLoaded = true;
        schemaRegistry.register(contact);
        List<String> conversationKeys = new ArrayList<>();
        conversationKeys.add("conversationUri");
        EntitySchema conversation = new EntitySchema("conversation", conversationKeys);
        conversation.persistent = true;
        conversation.fullyLoaded = true;
        conversation.addDefault("externalId", "");
        conversation.addDefault("numMessages", "0");
        conversation.addDefault("ownerUri", "");
        schemaRegistry.register(conversation);
        List<String> ephemeralMetaDataKeys = new ArrayList<>();
        ephemeralMetaDataKeys.add("id");
        EntitySchema ephemeralMetaData = new EntitySchema("ephemeralMetaData", ephemeralMetaDataKeys);
        ephemeralMetaData.persistent = true;
        ephemeralMetaData.fullyLoaded = false;
        schemaRegistry.register(ephemeralMetaData);
        List<String> featuredChannelKeys = new ArrayList<>();
        featuredChannelKeys.add("uri");
        EntitySchema featuredChannel = new EntitySchema("featuredChannel", featuredChannelKeys);
        featuredChannel.persistent = true;
        featuredChannel.fullyLoaded = true;
        schemaRegistry.register(featuredChannel);
        List<String> featuredPostKeys = new ArrayList<>();
        // featuredPost has the same two-part key as post (channelUri, then id). post is read
        // through the posts cache, while featuredPost is only listed whole by queryFeaturedPosts.
        featuredPostKeys.add("channelUri");
        featuredPostKeys.add("id");
        EntitySchema featuredPost = new EntitySchema("featuredPost", featuredPostKeys);
        featuredPost.persistent = true;
        featuredPost.fullyLoaded = true;
        schemaRegistry.register(featuredPost);
        List<String> feedLikeKeys = new ArrayList<>();
        // feedLike is keyed by the pair recentUpdateId, userUri and has no single-item accessor.
        // queryFeedLikes reaches it only through fetchFiltered with a FeedLikeQuery.
        feedLikeKeys.add("recentUpdateId");
        feedLikeKeys.add("userUri");
        EntitySchema feedLike = new EntitySchema("feedLike", feedLikeKeys);
        feedLike.persistent = true;
        feedLike.fullyLoaded = true;
        schemaRegistry.register(feedLike);
        List<String> fileTransferKeys = new ArrayList<>();
        fileTransferKeys.add("id");
        EntitySchema fileTransfer = new EntitySchema("fileTransfer", fileTransferKeys);
        fileTransfer.persistent = true;
        fileTransfer.fullyLoaded = true;
        schemaRegistry.register(fileTransfer);
        List<String> flaggedChannelPostKeys = new ArrayList<>();
        flaggedChannelPostKeys.add("channelUri");
        flaggedChannelPostKeys.add("id");
        EntitySchema flaggedChannelPost = new EntitySchema("flaggedChannelPost", flaggedChannelPostKeys);
        flaggedChannelPost.persistent = false;
        flaggedChannelPost.fullyLoaded = true;
        schemaRegistry.register(flaggedChannelPost);
        List<String> flaggedChannelPostCommentKeys = new ArrayList<>();
        flaggedChannelPostCommentKeys.add("channelUri");
        flaggedChannelPostCommentKeys.add("postId");
        flaggedChannelPostCommentKeys.add("id");
        EntitySchema flaggedChannelPostComment = new EntitySchema("flaggedChannelPostComment", flaggedChannelPostCommentKeys);
        flaggedChannelPostComment.persistent = false;
        flaggedChannelPostComment.fullyLoaded = true;
        schemaRegistry.register(flaggedChannelPostComment);
        List<String> globalKeys = new ArrayList<>();
        // global is keyed by name rather than id. getGlobal passes that name to the globals cache,
        // which is typed to ConfigEntry.
        globalKeys.add("name");
        EntitySchema global = new EntitySchema("global", globalKeys);
        global.persistent = true;
        global.fullyLoaded = false;
        schemaRegistry.register(global);
        List<String> localChannelKeys = new ArrayList<>();
        localChannelKeys.add("uri");
        EntitySchema localChannel = new EntitySchema("localChannel", localChannelKeys);
        localChannel.persistent = true;
        localChannel.fullyLoaded = true;
        schemaRegistry.register(localChannel);
        List<String> localStickerPackKeys = new ArrayList<>();
        localStickerPackKeys.add("id");
        EntitySchema localStickerPack = new EntitySchema("localStickerPack", localStickerPackKeys);
        localStickerPack.persistent = true;
        localStickerPack.fullyLoaded = true;
        schemaRegistry.register(localStickerPack);
        List<String> locationKeys = new ArrayList<>();
        locationKeys.add("id");
        EntitySchema location = new EntitySchema("location", locationKeys);
        location.persistent = true;
        location.fullyLoaded = true;
        schemaRegistry.register(location);
        List<String> messageKeys = new ArrayList<>();
        // message has a two-part key, conv and id, yet getMessage takes a single string. It is
        // also one of the types read both from a typed cache (getMessage) and through a filter
        // (queryMessages).
        messageKeys.add("conv");
        messageKeys.add("id");
        EntitySchema message = new EntitySchema("message", messageKeys);
        message.persistent = true;
        message.fullyLoaded = false;
        message.addDefault("deleted", "False");
        message.addDefault("priority", "None");
        message.addDefault("statusIsPartial", "False");
        message.addDefault("type", "Text");
        schemaRegistry.register(message);
        List<String> participantKeys = new ArrayList<>();
        // participant lists conversationUri before userUri, while typingUser further down lists
        // the same two fields the other way round. Each list is passed to its schema exactly as
        // written.
        participantKeys.add("conversationUri");
        participantKeys.add("userUri");
        EntitySchema participant = new EntitySchema("participant", participantKeys);
        participant.persistent = true;
        participant.fullyLoaded = true;
        schemaRegistry.register(participant);
        List<String> partnerAppKeys = new ArrayList<>();
        partnerAppKeys.add("appId");
        EntitySchema partnerApp = new EntitySchema("partnerApp", partnerAppKeys);
        partnerApp.persistent = true;
        partnerApp.fullyLoaded = false;
        schemaRegistry.register(partnerApp);
        List<String> pendingContactKeys = new ArrayList<>();
        pendingContactKeys.add("id");
        EntitySchema pendingContact = new EntitySchema("pendingContact", pendingContactKeys);
        pendingContact.persistent = true;
        pendingContact.fullyLoaded = true;
        schemaRegistry.register(pendingContact);
        List<String> pendingPostKeys = new ArrayList<>();
        pendingPostKeys.add("id");
        EntitySchema pendingPost = new EntitySchema("pendingPost", pendingPostKeys);
        pendingPost.persistent = true;
        pendingPost.fullyLoaded = true;
        schemaRegistry.register(pendingPost);
        List<String> pictureKeys = new ArrayList<>();
        pictureKeys.add("id");
        EntitySchema picture = new EntitySchema("picture", pictureKeys);
        picture.persistent = true;
        picture.fullyLoaded = true;
        schemaRegistry.register(picture);
        List<String> pinToUserKeys = new ArrayList<>();
        // pinToUser is keyed by pin and has fullyLoaded = false. Its records are read through the
        // pinsToUser cache as InviteRecord.
        pinToUserKeys.add("pin");
        EntitySchema pinToUser = new EntitySchema("pinToUser", pinToUserKeys);
        pinToUser.persistent = true;
        pinToUser.fullyLoaded = false;
        schemaRegistry.register(pinToUser);
        List<String> postKeys = new ArrayList<>();
        postKeys.add("channelUri");
        postKeys.add("id");
        EntitySchema post = new EntitySchema("post", postKeys);
        post.persistent = true;
        post.fullyLoaded = false;
        schemaRegistry.register(post);
        List<String> postImageKeys = new ArrayList<>();
        postImageKeys.add("imageId");
        EntitySchema postImage = new EntitySchema("postImage", postImageKeys);
        postImage.persistent = true;
        postImage.fullyLoaded = false;
        schemaRegistry.register(postImage);
        List<String> recentChannelPostsKeys = new ArrayList<>();
        recentChannelPostsKeys.add("id");
        EntitySchema recentChannelPosts = new EntitySchema("recentChannelPosts", recentChannelPostsKeys);
        recentChannelPosts.persistent = true;
        recentChannelPosts.fullyLoaded = true;
        schemaRegistry.register(recentChannelPosts);
        List<String> recentUpdateKeys = new ArrayList<>();
        recentUpdateKeys.add("id");
        EntitySchema recentUpdate = new EntitySchema("recentUpdate", recentUpdateKeys);
        recentUpdate.persistent = true;
        recentUpdate.fullyLoaded = true;
        recentUpdate.addDefault("likable", "No");
        schemaRegistry.register(recentUpdate);
        List<String> recommendedChannelKeys = new ArrayList<>();
        recommendedChannelKeys.add("uri");
        EntitySchema recommendedChannel = new EntitySchema("recommendedChannel", recommendedChannelKeys);
        recommendedChannel.persistent = true;
        recommendedChannel.fullyLoaded = true;
        schemaRegistry.register(recommendedChannel);
        List<String> sharedChannelPostImageKeys = new ArrayList<>();
        sharedChannelPostImageKeys.add("imageId");
        EntitySchema sharedChannelPostImage = new EntitySchema("sharedChannelPostImage", sharedChannelPostImageKeys);
        sharedChannelPostImage.persistent = true;
        sharedChannelPostImage.fullyLoaded = false;
        schemaRegistry.register(sharedChannelPostImage);
        List<String> statKeys = new ArrayList<>();
        statKeys.add("id");
        EntitySchema stat = new EntitySchema("stat", statKeys);
        stat.persistent = true;
        stat.fullyLoaded = true;
        schemaRegistry.register(stat);
        List<String> statusKeys = new ArrayList<>();
        statusKeys.add("id");
        EntitySchema status = new EntitySchema("status", statusKeys);
        status.persistent = true;
        status.fullyLoaded = true;
        schemaRegistry.register(status);
        List<String> stickerKeys = new ArrayList<>();
        stickerKeys.add("id");
        EntitySchema sticker = new EntitySchema("sticker", stickerKeys);
        sticker.persistent = true;
        sticker.fullyLoaded = false;
        sticker.addDefault("hidden", "False");
        schemaRegistry.register(sticker);
        List<String> stickerImageKeys = new ArrayList<>();
        stickerImageKeys.add("id");
        EntitySchema stickerImage = new EntitySchema("stickerImage", stickerImageKeys);
        stickerImage.persistent = true;
        stickerImage.fullyLoaded = false;
        schemaRegistry.register(stickerImage);
        List<String> stickerPackKeys = new ArrayList<>();
        stickerPackKeys.add("id");
        EntitySchema stickerPack = new EntitySchema("stickerPack", stickerPackKeys);
        stickerPack.persistent = true;
        stickerPack.fullyLoaded = false;
        stickerPack.addDefault("hidden", "False");
        schemaRegistry.register(stickerPack);
        List<String> subscriptionKeys = new ArrayList<>();
        subscriptionKeys.add("id");
        EntitySchema subscription = new EntitySchema("subscription", subscriptionKeys);
        subscription.persistent = true;
        subscription.fullyLoaded = true;
        schemaRegistry.register(subscription);
        List<String> systemMessageKeys = new ArrayList<>();
        systemMessageKeys.add("id");
        EntitySchema systemMessage = new EntitySchema("systemMessage", systemMessageKeys);
        systemMessage.persistent = true;
        systemMessage.fullyLoaded = true;
        schemaRegistry.register(systemMessage);
        List<String> textMessageContextKeys = new ArrayList<>();
        textMessageContextKeys.add("id");
        EntitySchema textMessageContext = new EntitySchema("textMessageContext", textMessageContextKeys);
        textMessageContext.persistent = true;
        textMessageContext.fullyLoaded = false;
        schemaRegistry.register(textMessageContext);
        List<String> typingUserKeys = new ArrayList<>();
        typingUserKeys.add("userUri");
        typingUserKeys.add("conversationUri");
        EntitySchema typingUser = new EntitySchema("typingUser", typingUserKeys);
        typingUser.persistent = true;
        typingUser.fullyLoaded = true;
        schemaRegistry.register(typingUser);
        List<String> userKeys = new ArrayList<>();
        userKeys.add("uri");
        EntitySchema user = new EntitySchema("user", userKeys);
        user.persistent = true;
        user.fullyLoaded = false;
        // user carries the most defaults of any schema. maxVcardSize defaults to "0" and pins to
        // the literal "[]", written as text like every other default here.
        user.addDefault("avatarHash", "");
        user.addDefault("currentStatus", "");
        user.addDefault("displayName", "");
        user.addDefault("ecoid", "");
        user.addDefault("emailAddress", "");
        user.addDefault("location", "");
        user.addDefault("maxVcardSize", "0");
        user.addDefault("nickname", "");
        user.addDefault("nowPlayingMessage", "");
        user.addDefault("personalMessage", "");
        user.addDefault("pins", "[]");
        user.addDefault("timezone", "");
        schemaRegistry.register(user);
        List<String> userBlockedItemKeys = new ArrayList<>();
        userBlockedItemKeys.add("userUri");
        userBlockedItemKeys.add("type");
        EntitySchema userBlockedItem = new EntitySchema("userBlockedItem", userBlockedItemKeys);
        userBlockedItem.persistent = true;
        userBlockedItem.fullyLoaded = true;
        schemaRegistry.register(userBlockedItem);
        List<String> userKeyExchangeKeys = new ArrayList<>();
        userKeyExchangeKeys.add("id");
        EntitySchema userKeyExchange = new EntitySchema("userKeyExchange", userKeyExchangeKeys);
        userKeyExchange.persistent = true;
        userKeyExchange.fullyLoaded = true;
        schemaRegistry.register(userKeyExchange);
        // inviteRequest, like channelPostState further down, never assigns fullyLoaded, so it
        // keeps whatever value EntitySchema starts with. getInviteRequest reads it through fetch.
        List<String> inviteRequestKeys = new ArrayList<>();
        inviteRequestKeys.add("id");
        EntitySchema inviteRequest = new EntitySchema("inviteRequest", inviteRequestKeys);
        inviteRequest.persistent = true;
        schemaRegistry.register(inviteRequest);
        List<String> channelPostKeys = new ArrayList<>();
        channelPostKeys.add("id");
        EntitySchema channelPost = new EntitySchema("channelPost", channelPostKeys);
        channelPost.persistent = false;
        channelPost.fullyLoaded = true;
        schemaRegistry.register(channelPost);
        List<String> channelPostCommentKeys = new ArrayList<>();
        channelPostCommentKeys.add("id");
        EntitySchema channelPostComment = new EntitySchema("channelPostComment", channelPostCommentKeys);
        channelPostComment.persistent = false;
        channelPostComment.fullyLoaded = true;
        channelPostComment.addDefault("commentCount", "0");
        channelPostComment.addDefault("isBlocked", "False");
        schemaRegistry.register(channelPostComment);
        // channelPostState is keyed by channelUri and postId. getPostStates scopes its EntityKey
        // by the channelUri alone, so postId only tells records apart inside one channel's
        // collection.
        List<String> channelPostStateKeys = new ArrayList<>();
        channelPostStateKeys.add("channelUri");
        channelPostStateKeys.add("postId");
        EntitySchema channelPostState = new EntitySchema("channelPostState", channelPostStateKeys);
        channelPostState.persistent = false;
        schemaRegistry.register(channelPostState);
        List<String> searchedChannelKeys = new ArrayList<>();
        searchedChannelKeys.add("id");
        EntitySchema searchedChannel = new EntitySchema("searchedChannel", searchedChannelKeys);
        searchedChannel.persistent = false;
        searchedChannel.fullyLoaded = true;
        schemaRegistry.register(searchedChannel);
        List<String> searchedChannelSubscriberKeys = new ArrayList<>();
        searchedChannelSubscriberKeys.add("id");
        EntitySchema searchedChannelSubscriber = new EntitySchema("searchedChannelSubscriber", searchedChannelSubscriberKeys);
        searchedChannelSubscriber.persistent = false;
        searchedChannelSubscriber.fullyLoaded = true;
        schemaRegistry.register(searchedChannelSubscriber);
        // Created only after the last register call, so the engine is handed a registry that
        // already holds every schema above.
        this.engine = new CacheEngine(env, schemaRegistry, services);
        // Each of these lines looks up a collection by type name and class, takes its cache() and
        // casts it raw to EntityCache. The compiler does not check that the class argument matches
        // the field's type parameter, so Channel.class has to stay paired with
        // EntityCache<Channel>, and likewise on every following line.
        this.channels = (EntityCache) engine.collection(new EntityKey("channel"), Channel.class).cache();
        this.channelStats = (EntityCache) engine.collection(new EntityKey("channelStats"), ChannelStats.class).cache();
        this.comments = (EntityCache) engine.collection(new EntityKey("comment"), Comment.class).cache();
        this.ephemeralMetaData = (EntityCache) engine.collection(new EntityKey("ephemeralMetaData"), EphemeralMetaData.class).cache();
        this.globals = (EntityCache) engine.collection(new EntityKey("global"), ConfigEntry.class).cache();
        this.messages = (EntityCache) engine.collection(new EntityKey("message"), Message2.class).cache();
        // Several classes differ from their type names: global maps to ConfigEntry, partnerApp to
        // LoadedData, pinToUser to InviteRecord and user to Contact. The matching get methods
        // below return these same classes.
        this.partnerApps = (EntityCache) engine.collection(new EntityKey("partnerApp"), LoadedData.class).cache();
        this.pinsToUser = (EntityCache) engine.collection(new EntityKey("pinToUser"), InviteRecord.class).cache();
        this.posts = (EntityCache) engine.collection(new EntityKey("post"), Post.class).cache();
        this.postImages = (EntityCache) engine.collection(new EntityKey("postImage"), PostImage.class).cache();
        this.sharedChannelPostImages = (EntityCache) engine.collection(new EntityKey("sharedChannelPostImage"), SharedChannelPostImage.class).cache();
        this.stickers = (EntityCache) engine.collection(new EntityKey("sticker"), Sticker.class).cache();
        this.stickerImages = (EntityCache) engine.collection(new EntityKey("stickerImage"), StickerImage.class).cache();
        this.stickerPacks = (EntityCache) engine.collection(new EntityKey("stickerPack"), StickerPack.class).cache();
        this.textMessageContexts = (EntityCache) engine.collection(new EntityKey("textMessageContext"), TextMessageContext.class).cache();
        this.users = (EntityCache) engine.collection(new EntityKey("user"), Contact.class).cache();
    }

    /**
     * Passes the key, the item id string and the target class to engine.find. Any TaskException it
     * raises reaches the caller unchanged, which is why every get method built on fetch declares
     * throws TaskException.
     */
    private <T extends CalendarItem> T fetch(EntityKey entityKey, String str, Class<T> cls) throws TaskException {
        return this.engine.find(entityKey, str, cls);
    }

    /**
     * Lists the whole type through engine.query with no filter. Unlike fetch, it declares no
     * checked exception, so the query* methods built on it don't either.
     */
    private <T extends CalendarItem> TaskResult<T> fetchAll(EntityKey entityKey, Class<T> cls) {
        return this.engine.query(entityKey, cls);
    }

    // Reuses the live query registered for this key, creating it on first use.
    private <T extends CalendarItem> CommentsResult<T> liveQuery(EntityKey entityKey, boolean refresh, Class<T> cls) {
        QueryContext queryContext = this.engine.queryContext;
        // Each caller builds a fresh EntityKey, so finding an earlier query here relies on the map
        // matching keys by equality rather than by identity.
        CachedQuery cachedQuery = queryContext.queries.get(entityKey);
        // On a miss the new CachedQuery is built from the schema for entityKey.type, the refresh
        // flag, the key, the context's storage and the class. refresh and cls are used only here:
        // a later call with the same key gets the stored query back even if it passes a different
        // refresh value.
        if (cachedQuery == null) {
            cachedQuery = new CachedQuery<>(queryContext.schemas.lookup(entityKey.type), refresh, entityKey, queryContext.storage, cls);
            // Storing the query before returning it is what lets the second call for this key
            // reuse it. evict removes from resultCache.entries, not from this map, so a live query
            // stays registered after evict.
            queryContext.queries.put(entityKey, cachedQuery);
        }
        return cachedQuery;
    }

    /**
     * Same as fetchAll but hands the filter to engine.queryFiltered. The query* methods that take
     * a query object (messages, participants, partner apps, stickers, sticker images, sticker
     * packs, users, feed likes) all come through here.
     */
    private <T extends CalendarItem> TaskResult<T> fetchFiltered(EntityKey entityKey, Class<T> cls, QueryFilter<T> queryFilter) {
        return this.engine.queryFiltered(entityKey, cls, queryFilter);
    }

    public void submit(BaseRequest baseRequest) {
        // Only the request's payload field reaches the engine's request processor. The BaseRequest
        // object itself is not kept, and nothing is returned.
        this.engine.requestProcessor.process(baseRequest.payload);
    }

    public void evict(EntityKey entityKey) {
        // Removes one key from the engine's result cache. A later fetch or fetchAll for the same
        // key goes back through the engine. The typed EntityCache fields and queryContext.queries
        // are separate fields and are not touched here.
        this.engine.resultCache.entries.remove(entityKey);
    }

    /** The ad events the core has recorded since the last daily report. */
    public TaskResult<AppEvent> getAdEvents() {
        // appEvent has no get method; it is only read as a whole list through fetchAll.
        return fetchAll(new EntityKey("appEvent"), AppEvent.class);
    }

    /**
     * callEvent has no list query. Single events come back as CallRecord through fetch, so a
     * failed engine.find surfaces here as TaskException.
     */
    public CallRecord getCallEvent(String str) throws TaskException {
        return fetch(new EntityKey("callEvent"), str, CallRecord.class);
    }

    public CategoryItem getCategory(String str) throws TaskException {
        return fetch(new EntityKey("category"), str, CategoryItem.class);
    }

    public TaskResult<CategoryItem> queryCategories() {
        return fetchAll(new EntityKey("category"), CategoryItem.class);
    }

    /**
     * The caller's string goes into the EntityKey after the type name, so the query asks for
     * categoryContents under that string. Within the result, items are keyed by userUri.
     */
    public TaskResult<CategoryEntry> queryCategoryContents(String str) {
        return fetchAll(new EntityKey("categoryContents", str), CategoryEntry.class);
    }

    public Channel getChannel(String str) throws TaskException {
        // Goes through the channels cache built in the constructor, not engine.find. A
        // TaskException from the entry lookup or from value() reaches the caller.
        return this.channels.entry(str).value();
    }

    /**
     * This returns whether the channel exists: MAYBE until the core answers. Any TaskException
     * from the channel lookup propagates unchanged. The other get*Name and get*Title accessors
     * follow the same rule.
     */
    public TriState getChannelName(String str) throws TaskException {
        return getChannel(str).exists;
    }

    public TaskResult<ChannelCategory> queryChannelCategories() {
        return fetchAll(new EntityKey("channelCategory"), ChannelCategory.class);
    }

    public ChannelInvitation getChannelInvitation(String str) throws TaskException {
        return fetch(new EntityKey("channelInvitation"), str, ChannelInvitation.class);
    }

    public ChannelNotification getChannelNotification(String str) throws TaskException {
        return fetch(new EntityKey("channelNotification"), str, ChannelNotification.class);
    }

    public TaskResult<ChannelNotification> queryChannelNotifications() {
        return fetchAll(new EntityKey("channelNotification"), ChannelNotification.class);
    }

    public ChannelStats getChannelStats(String str) throws TaskException {
        // channelStats is one of the cached types, so this reads from the channelStats field
        // rather than building an EntityKey. There is no list query for it.
        return this.channelStats.entry(str).value();
    }

    public TaskResult<ChannelSubCategory> queryChannelSubCategories(String str) {
        // Scoped like queryCategoryContents: str becomes the second part of the EntityKey for the
        // non-persistent channelSubCategory type.
        return fetchAll(new EntityKey("channelSubCategory", str), ChannelSubCategory.class);
    }

    public Comment getComment(String str) throws TaskException {
        return this.comments.entry(str).value();
    }

    public ConferenceInvitation getConferenceInvitation(String str) throws TaskException {
        return fetch(new EntityKey("conferenceInvitation"), str, ConferenceInvitation.class);
    }

    /**
     * The contact type is read as BroadcastTarget here and in queryContacts, while the user type
     * is read through the users cache as Contact.
     */
    public BroadcastTarget getContact(String str) throws TaskException {
        return fetch(new EntityKey("contact"), str, BroadcastTarget.class);
    }

    public TriState getContactName(String str) throws TaskException {
        return getContact(str).exists;
    }

    public TaskResult<BroadcastTarget> queryContacts() {
        return fetchAll(new EntityKey("contact"), BroadcastTarget.class);
    }

    public Conversation getConversation(String str) throws TaskException {
        return fetch(new EntityKey("conversation"), str, Conversation.class);
    }

    public TriState getConversationTitle(String str) throws TaskException {
        return getConversation(str).exists;
    }

    public TaskResult<Conversation> queryConversations() {
        return fetchAll(new EntityKey("conversation"), Conversation.class);
    }

    public EphemeralMetaData getEphemeralMetaData(String str) throws TaskException {
        return this.ephemeralMetaData.entry(str).value();
    }

    public ChannelItem getFeaturedChannel(String str) throws TaskException {
        return fetch(new EntityKey("featuredChannel"), str, ChannelItem.class);
    }

    public TaskResult<ChannelItem> queryFeaturedChannels() {
        return fetchAll(new EntityKey("featuredChannel"), ChannelItem.class);
    }

    public TaskResult<FeaturedPost> queryFeaturedPosts() {
        return fetchAll(new EntityKey("featuredPost"), FeaturedPost.class);
    }

    public TaskResult<FeedLike> queryFeedLikes(FeedLikeQuery feedLikeQuery) {
        // feedLikeQuery is passed as the QueryFilter, so FeedLikeQuery has to be usable as
        // QueryFilter<FeedLike>. Each other method that takes a query object has the same
        // requirement for its own type.
        return fetchFiltered(new EntityKey("feedLike"), FeedLike.class, feedLikeQuery);
    }

    public FileTransfer getFileTransfer(String str) throws TaskException {
        return fetch(new EntityKey("fileTransfer"), str, FileTransfer.class);
    }

    public TaskResult<FileTransfer> queryFileTransfers() {
        return fetchAll(new EntityKey("fileTransfer"), FileTransfer.class);
    }

    public TaskResult<FlaggedChannelPost> queryFlaggedChannelPosts(String str) {
        // str scopes the non-persistent flaggedChannelPost list the same way as the other two-part
        // EntityKeys. queryFlaggedChannelPostComments below does the same for comments.
        return fetchAll(new EntityKey("flaggedChannelPost", str), FlaggedChannelPost.class);
    }

    public TaskResult<FlaggedChannelPostComment> queryFlaggedChannelPostComments(String str) {
        return fetchAll(new EntityKey("flaggedChannelPostComment", str), FlaggedChannelPostComment.class);
    }

    public ConfigEntry getGlobal(String str) throws TaskException {
        // name is the single key field of the global schema and is passed to the globals cache as
        // is.
        return this.globals.entry(str).value();
    }

    public LocalChannel getLocalChannel(String str) throws TaskException {
        return fetch(new EntityKey("localChannel"), str, LocalChannel.class);
    }

    public TriState getLocalChannelName(String str) throws TaskException {
        return getLocalChannel(str).exists;
    }

    public TaskResult<LocalChannel> queryLocalChannels() {
        return fetchAll(new EntityKey("localChannel"), LocalChannel.class);
    }

    public Location getLocation(String str) throws TaskException {
        return fetch(new EntityKey("location"), str, Location.class);
    }

    public Message2 getMessage(String str) throws TaskException {
        // The message schema has two key fields, conv and id, yet this takes one string. How that
        // string is turned into the key is left to the messages cache.
        return this.messages.entry(str).value();
    }

    public TaskResult<Message2> queryMessages(MessageQuery messageQuery) {
        return fetchFiltered(new EntityKey("message"), Message2.class, messageQuery);
    }

    public TaskResult<Participant> queryParticipants(ParticipantQuery participantQuery) {
        return fetchFiltered(new EntityKey("participant"), Participant.class, participantQuery);
    }

    public LoadedData getPartnerApp(String str) throws TaskException {
        return this.partnerApps.entry(str).value();
    }

    public TaskResult<LoadedData> queryPartnerApps(PartnerAppQuery partnerAppQuery) {
        // partnerApp is reachable two ways: getPartnerApp reads one item through the typed cache,
        // and this method lists filtered items through the engine. Both return LoadedData.
        return fetchFiltered(new EntityKey("partnerApp"), LoadedData.class, partnerAppQuery);
    }

    public ContactInvite getPendingContact(String str) throws TaskException {
        return fetch(new EntityKey("pendingContact"), str, ContactInvite.class);
    }

    public TaskResult<ContactInvite> queryPendingContacts() {
        return fetchAll(new EntityKey("pendingContact"), ContactInvite.class);
    }

    public TaskResult<PendingPost> queryPendingPosts() {
        return fetchAll(new EntityKey("pendingPost"), PendingPost.class);
    }

    public Picture getPicture(String str) throws TaskException {
        return fetch(new EntityKey("picture"), str, Picture.class);
    }

    public InviteRecord getPinToUser(String str) throws TaskException {
        return this.pinsToUser.entry(str).value();
    }

    public Post getPost(String str) throws TaskException {
        // post is keyed by channelUri and id but is read with one string through the posts cache,
        // like getMessage and getComment.
        return this.posts.entry(str).value();
    }

    public PostImage getPostImage(String str) throws TaskException {
        return this.postImages.entry(str).value();
    }

    public TaskResult<ChannelPost> queryRecentChannelPosts() {
        // Reads the persistent recentChannelPosts type as ChannelPost. It is a different schema
        // from the non-persistent channelPost behind cachedChannelPost, which returns PostData.
        return fetchAll(new EntityKey("recentChannelPosts"), ChannelPost.class);
    }

    public FeedNotification getRecentUpdate(String str) throws TaskException {
        return fetch(new EntityKey("recentUpdate"), str, FeedNotification.class);
    }

    public TaskResult<FeedNotification> queryRecentUpdates() {
        return fetchAll(new EntityKey("recentUpdate"), FeedNotification.class);
    }

    public SharedChannelPostImage getSharedChannelPostImage(String str) throws TaskException {
        return this.sharedChannelPostImages.entry(str).value();
    }

    public TaskResult<Stat> queryStats() {
        return fetchAll(new EntityKey("stat"), Stat.class);
    }

    public TaskResult<StatusItem> queryStatuses() {
        return fetchAll(new EntityKey("status"), StatusItem.class);
    }

    public Sticker getSticker(String str) throws TaskException {
        return this.stickers.entry(str).value();
    }

    public TaskResult<Sticker> queryStickers(StickerQuery stickerQuery) {
        // sticker, stickerImage and stickerPack each have both a typed cache (getSticker here) and
        // a filtered query taking their own query class.
        return fetchFiltered(new EntityKey("sticker"), Sticker.class, stickerQuery);
    }

    public TaskResult<StickerImage> queryStickerImages(StickerImageQuery stickerImageQuery) {
        return fetchFiltered(new EntityKey("stickerImage"), StickerImage.class, stickerImageQuery);
    }

    public TaskResult<StickerPack> queryStickerPacks(StickerPackQuery stickerPackQuery) {
        return fetchFiltered(new EntityKey("stickerPack"), StickerPack.class, stickerPackQuery);
    }

    public TaskResult<SubscriptionInfo> querySubscriptions() {
        return fetchAll(new EntityKey("subscription"), SubscriptionInfo.class);
    }

    public SystemMessage getSystemMessage(String str) throws TaskException {
        return fetch(new EntityKey("systemMessage"), str, SystemMessage.class);
    }

    public TaskResult<SystemMessage> querySystemMessages() {
        return fetchAll(new EntityKey("systemMessage"), SystemMessage.class);
    }

    public TextMessageContext getTextMessageContext(String str) throws TaskException {
        return this.textMessageContexts.entry(str).value();
    }

    public TypingUser getTypingUser(String str) throws TaskException {
        // typingUser is keyed by userUri then conversationUri, yet this takes a single string,
        // passed unchanged to engine.find.
        return fetch(new EntityKey("typingUser"), str, TypingUser.class);
    }

    public TriState getTypingUserName(String str) throws TaskException {
        return getTypingUser(str).exists;
    }

    public TaskResult<TypingUser> queryTypingUsers() {
        return fetchAll(new EntityKey("typingUser"), TypingUser.class);
    }

    public Contact getUser(String str) throws TaskException {
        return this.users.entry(str).value();
    }

    public TaskResult<Contact> queryUsers(UserQuery userQuery) {
        return fetchFiltered(new EntityKey("user"), Contact.class, userQuery);
    }

    public TaskResult<BlockedUpdate> queryUserBlockedItems() {
        return fetchAll(new EntityKey("userBlockedItem"), BlockedUpdate.class);
    }

    public Invitation getUserKeyExchange(String str) throws TaskException {
        // userKeyExchange records come back as Invitation, both here and in queryUserKeyExchanges.
        return fetch(new EntityKey("userKeyExchange"), str, Invitation.class);
    }

    public InviteRequest getInviteRequest(String str) throws TaskException {
        // inviteRequest has only this single-item read, through fetch like the other uncached
        // types.
        return fetch(new EntityKey("inviteRequest"), str, InviteRequest.class);
    }

    public TaskResult<Invitation> queryUserKeyExchanges() {
        return fetchAll(new EntityKey("userKeyExchange"), Invitation.class);
    }

    public CommentsResult<PostData> cachedChannelPost(String str, boolean refresh) {
        // Returns a CachedQuery rather than a one-off result. Repeated calls with the same str
        // share one query, and refresh only takes effect on the first call for that str.
        return liveQuery(new EntityKey("channelPost", str), refresh, PostData.class);
    }

    /** The viewer's state of each post of the channel, by channelUri|postId. */
    public ConversationList<PostState> getPostStates(String channelUri) {
        // Unlike the constructor's fields, this returns the engine's collection itself without
        // calling cache(). It asks the engine for the collection on each call, with channelUri as
        // the second part of the EntityKey.
        return engine.collection(new EntityKey("channelPostState", channelUri), PostState.class);
    }

    public CommentsResult<CommentItem> cachedChannelPostComment(String str, boolean refresh) {
        // Same live-query route as cachedChannelPost, for the non-persistent channelPostComment
        // type keyed by id alone.
        return liveQuery(new EntityKey("channelPostComment", str), refresh, CommentItem.class);
    }

    public CommentsResult<SearchHit> cachedSearchedChannel(String str, boolean refresh) {
        // One live query per distinct str for the searchedChannel type. Results are typed as
        // SearchHit, and refresh applies only when the query is first created.
        return liveQuery(new EntityKey("searchedChannel", str), refresh, SearchHit.class);
    }

    public CommentsResult<SearchedChannelSubscriber> cachedSearchedChannelSubscriber(String str, boolean refresh) {
        // Same live-query route for searchedChannelSubscriber; the first call for a given str
        // fixes the refresh flag and the class used.
        return liveQuery(new EntityKey("searchedChannelSubscriber", str), refresh, SearchedChannelSubscriber.class);
    }
}
