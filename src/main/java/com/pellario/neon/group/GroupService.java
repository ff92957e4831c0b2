/*
 * Builds the client-side entity store for groups and exposes typed lookups and live queries over
 * it, plus a way to send requests. The constructor describes each entity kind as an EntitySchema
 * with its key fields, persistence flag and string defaults, registers them all, and only then
 * creates the CacheEngine from the filled registry. Reads go one of two ways: most use fetch and
 * observe, which forward to client.find and client.query with an EntityKey, while three kinds are
 * read from EntityCache instances taken from the client once at construction. send forwards a
 * request's payload to the client's request processor and returns nothing.
 */
package com.pellario.neon.group;

import java.util.ArrayList;
import java.util.List;

import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.model.store.CacheEngine;
import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.model.store.EntitySchema;
import com.pellario.neon.model.store.SchemaRegistry;
import com.pellario.neon.model.store.ServiceFactory;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

/**
 * Registers one schema per stored entity kind, builds the cache engine over them, and exposes
 * typed reads and observers. Schemas with persistent false are always addressed under a parent, as
 * EntityKey(name, parentId). Top-level schemas are addressed by EntityKey(name) alone.
 */
public class GroupService {
	/**
	 * Every lookup, query and send in this class goes through this engine, and since the field is
	 * public other code can use it directly too.
	 */
	public final CacheEngine client;
	/**
	 * These three caches are assigned once in the constructor from client, and their getters read
	 * entry(id).value() rather than going through fetch.
	 */
	protected final EntityCache<ConfigEntry> global;
	protected final EntityCache<Message2> groupChat;
	protected final EntityCache<ContactInfo> groupContact;

	/**
	 * Every schema is registered before the CacheEngine is constructed from the registry, and the
	 * three caches can be taken only after client exists, so these steps must keep this order.
	 */
	public GroupService(final AppEnvironment appEnvironment, final ServiceFactory factory) {
		final SchemaRegistry schemaRegistry = new SchemaRegistry();

		// Each block follows the same pattern: list the key field names, create the schema, set
		// persistent and fullyLoaded, add any defaults, then register.
		List<String> globalKeys = new ArrayList<>();
		globalKeys.add("name");
		EntitySchema globalSchema = new EntitySchema("global", globalKeys);
		globalSchema.persistent = true;
		globalSchema.fullyLoaded = false;
		schemaRegistry.register(globalSchema);

		List<String> groupKeys = new ArrayList<>();
		groupKeys.add("uri");
		EntitySchema groupSchema = new EntitySchema("group", groupKeys);
		groupSchema.persistent = true;
		groupSchema.fullyLoaded = true;
		// addDefault pairs a field name with a string value, booleans written as "True" or
		// "False"; allowNonAdminToInvite and the two showThisGroups fields are the only group
		// defaults set to "True".
		groupSchema.addDefault("allowNonAdminToInvite", "True");
		groupSchema.addDefault("canAssumeAdmin", "False");
		groupSchema.addDefault("canRequestAdminByPassword", "False");
		groupSchema.addDefault("deletePictureFromMessageAppInvoked", "False");
		groupSchema.addDefault("ignoreUpdatesForThisGroup", "False");
		groupSchema.addDefault("isAdmin", "False");
		groupSchema.addDefault("isAutoPassphrase", "False");
		groupSchema.addDefault("isCalendarUpdated", "False");
		groupSchema.addDefault("isChatsUpdated", "False");
		groupSchema.addDefault("isGroupUpdated", "False");
		groupSchema.addDefault("isListsUpdated", "False");
		groupSchema.addDefault("isPicturesUpdated", "False");
		groupSchema.addDefault("isProtected", "False");
		groupSchema.addDefault("showThisGroupsChatMessagesInTheMessageApp", "True");
		groupSchema.addDefault("showThisGroupsPicturesInTheMessageApp", "True");
		schemaRegistry.register(groupSchema);

		List<String> appointmentKeys = new ArrayList<>();
		appointmentKeys.add("uri");
		EntitySchema appointmentSchema = new EntitySchema("groupCalendarAppointment", appointmentKeys);
		// Because this schema is not persistent it is addressed under a parent, as getAppointment
		// and observeAppointments do with EntityKey("groupCalendarAppointment", uri).
		appointmentSchema.persistent = false;
		appointmentSchema.fullyLoaded = true;
		appointmentSchema.addDefault("allDayEvent", "False");
		appointmentSchema.addDefault("freeBusyStatus", "Free");
		appointmentSchema.addDefault("reminder", "-1");
		schemaRegistry.register(appointmentSchema);

		List<String> chatKeys = new ArrayList<>();
		// groupChat is the only schema with two key fields, conv and then messageId.
		chatKeys.add("conv");
		chatKeys.add("messageId");
		EntitySchema chatSchema = new EntitySchema("groupChat", chatKeys);
		chatSchema.persistent = true;
		chatSchema.fullyLoaded = false;
		// groupMessage below is given the same three defaults with the same values.
		chatSchema.addDefault("state", "Available");
		chatSchema.addDefault("systemType", "Expired");
		chatSchema.addDefault("type", "Unknown");
		schemaRegistry.register(chatSchema);

		List<String> contactKeys = new ArrayList<>();
		contactKeys.add("uri");
		EntitySchema contactSchema = new EntitySchema("groupContact", contactKeys);
		contactSchema.persistent = true;
		contactSchema.fullyLoaded = false;
		schemaRegistry.register(contactSchema);

		List<String> inactiveContactKeys = new ArrayList<>();
		inactiveContactKeys.add("uri");
		EntitySchema inactiveContactSchema = new EntitySchema("groupContactInactive", inactiveContactKeys);
		inactiveContactSchema.persistent = false;
		inactiveContactSchema.fullyLoaded = true;
		schemaRegistry.register(inactiveContactSchema);

		List<String> conversationKeys = new ArrayList<>();
		conversationKeys.add("uri");
		EntitySchema conversationSchema = new EntitySchema("groupConversation", conversationKeys);
		conversationSchema.persistent = true;
		conversationSchema.fullyLoaded = true;
		conversationSchema.addDefault("numMessages", "0");
		conversationSchema.addDefault("protectedMessageExpiryIsActive", "False");
		schemaRegistry.register(conversationSchema);

		List<String> upcomingEventKeys = new ArrayList<>();
		upcomingEventKeys.add("uri");
		EntitySchema upcomingEventSchema = new EntitySchema("groupEventsUpcoming", upcomingEventKeys);
		upcomingEventSchema.persistent = false;
		upcomingEventSchema.fullyLoaded = true;
		upcomingEventSchema.addDefault("allDayEvent", "False");
		schemaRegistry.register(upcomingEventSchema);

		// Invitations, like sent invitations, are keyed by invitationId rather than by uri.
		List<String> invitationKeys = new ArrayList<>();
		invitationKeys.add("invitationId");
		EntitySchema invitationSchema = new EntitySchema("groupInvitation", invitationKeys);
		invitationSchema.persistent = true;
		invitationSchema.fullyLoaded = true;
		invitationSchema.addDefault("groupIsProtected", "False");
		invitationSchema.addDefault("isForRestore", "False");
		schemaRegistry.register(invitationSchema);

		List<String> sentInvitationKeys = new ArrayList<>();
		sentInvitationKeys.add("invitationId");
		EntitySchema sentInvitationSchema = new EntitySchema("groupInvitationSent", sentInvitationKeys);
		sentInvitationSchema.persistent = true;
		sentInvitationSchema.fullyLoaded = true;
		sentInvitationSchema.addDefault("invitationJoinerPasswordFailure", "False");
		schemaRegistry.register(sentInvitationSchema);

		List<String> listKeys = new ArrayList<>();
		listKeys.add("uri");
		EntitySchema listSchema = new EntitySchema("groupList", listKeys);
		listSchema.persistent = false;
		listSchema.fullyLoaded = true;
		schemaRegistry.register(listSchema);

		List<String> listCommentKeys = new ArrayList<>();
		listCommentKeys.add("messageId");
		EntitySchema listCommentSchema = new EntitySchema("groupListComment", listCommentKeys);
		listCommentSchema.persistent = false;
		listCommentSchema.fullyLoaded = true;
		schemaRegistry.register(listCommentSchema);

		List<String> listItemKeys = new ArrayList<>();
		listItemKeys.add("itemId");
		EntitySchema listItemSchema = new EntitySchema("groupListItem", listItemKeys);
		listItemSchema.persistent = false;
		listItemSchema.fullyLoaded = true;
		schemaRegistry.register(listItemSchema);

		List<String> memberKeys = new ArrayList<>();
		memberKeys.add("uri");
		EntitySchema memberSchema = new EntitySchema("groupMember", memberKeys);
		memberSchema.persistent = false;
		memberSchema.fullyLoaded = true;
		schemaRegistry.register(memberSchema);

		List<String> messageKeys = new ArrayList<>();
		messageKeys.add("messageId");
		EntitySchema messageSchema = new EntitySchema("groupMessage", messageKeys);
		messageSchema.persistent = false;
		messageSchema.fullyLoaded = true;
		messageSchema.addDefault("state", "Available");
		messageSchema.addDefault("systemType", "Expired");
		messageSchema.addDefault("type", "Unknown");
		schemaRegistry.register(messageSchema);

		List<String> pictureKeys = new ArrayList<>();
		pictureKeys.add("uri");
		EntitySchema pictureSchema = new EntitySchema("groupPicture", pictureKeys);
		pictureSchema.persistent = false;
		pictureSchema.fullyLoaded = true;
		schemaRegistry.register(pictureSchema);

		List<String> pictureCommentKeys = new ArrayList<>();
		pictureCommentKeys.add("messageId");
		EntitySchema pictureCommentSchema = new EntitySchema("groupPictureComment", pictureCommentKeys);
		pictureCommentSchema.persistent = false;
		pictureCommentSchema.fullyLoaded = true;
		pictureCommentSchema.addDefault("isFavourite", "False");
		schemaRegistry.register(pictureCommentSchema);

		List<String> restoreStatusKeys = new ArrayList<>();
		restoreStatusKeys.add("restoreStatusId");
		EntitySchema restoreStatusSchema = new EntitySchema("groupRestoreStatus", restoreStatusKeys);
		restoreStatusSchema.persistent = true;
		restoreStatusSchema.fullyLoaded = true;
		schemaRegistry.register(restoreStatusSchema);

		List<String> updateKeys = new ArrayList<>();
		updateKeys.add("updateId");
		EntitySchema updateSchema = new EntitySchema("groupUpdates", updateKeys);
		updateSchema.persistent = false;
		updateSchema.fullyLoaded = true;
		schemaRegistry.register(updateSchema);

		// Created only after all nineteen register calls above.
		this.client = new CacheEngine(appEnvironment, schemaRegistry, factory);

		// global, groupChat and groupContact are the only schemas with fullyLoaded false. They
		// are also the only ones whose caches this class holds and reads through lookup rather
		// than client.load.
		this.global = (EntityCache) client.collection(new EntityKey("global"), ConfigEntry.class).cache();
		// As with global, each collection is opened under its top-level EntityKey, matching these
		// schemas being persistent, and paired with the class its entries are read as.
		this.groupChat = (EntityCache) client.collection(new EntityKey("groupChat"), Message2.class).cache();
		this.groupContact = (EntityCache) client.collection(new EntityKey("groupContact"), ContactInfo.class).cache();
	}

	/**
	 * Looks up one entity of type T by id in the collection that entityKey names; the bound means
	 * every type read through fetch is a CalendarItem subtype, and any TaskException from
	 * client.find reaches the caller.
	 */
	private <T extends CalendarItem> T fetch(final EntityKey entityKey, final String id, final Class<T> clazz) throws TaskException {
		return this.client.find(entityKey, id, clazz);
	}

	/**
	 * Returns the client's query result for the whole collection under entityKey; unlike fetch it
	 * declares no TaskException.
	 */
	private <T extends CalendarItem> TaskResult<T> observe(final EntityKey entityKey, final Class<T> clazz) {
		return this.client.query(entityKey, clazz);
	}

	/**
	 * Only the request's payload field reaches the processor, not the request object itself.
	 */
	public void send(ServiceRequest request) {
		this.client.requestProcessor.process(request.payload);
	}

	/**
	 * Reads the held global cache by name, which is the schema's only key field, instead of going
	 * through fetch.
	 */
	public ConfigEntry getGlobal(String name) throws TaskException {
		return this.global.entry(name).value();
	}

	public Group getGroup(String id) throws TaskException {
		return fetch(new EntityKey("group"), id, Group.class);
	}

	/**
	 * Returns the exists field of the group found by getGroup; a TaskException from that lookup
	 * propagates.
	 */
	public TriState getGroupAvatar(String id) throws TaskException {
		return getGroup(id).exists;
	}

	public TaskResult<Group> observeGroups() {
		return observe(new EntityKey("group"), Group.class);
	}

	/**
	 * id is the appointment and uri its parent key: getAppointment("A7", "G1") looks up A7 within
	 * EntityKey("groupCalendarAppointment", "G1"), so the parent comes second here.
	 */
	public CalendarEvent getAppointment(String id, String uri) throws TaskException {
		return fetch(new EntityKey("groupCalendarAppointment", uri), id, CalendarEvent.class);
	}

	public TriState getAppointmentDetail(String id, String uri) throws TaskException {
		return getAppointment(id, uri).responseState;
	}

	/**
	 * Here the single argument is the parent key, not an appointment id.
	 */
	public TaskResult<CalendarEvent> observeAppointments(String id) {
		return observe(new EntityKey("groupCalendarAppointment", id), CalendarEvent.class);
	}

	/**
	 * Reads the held groupChat cache directly, in the same way as getGlobal and getGroupContact.
	 */
	public Message2 getGroupChat(String id) throws TaskException {
		return this.groupChat.entry(id).value();
	}

	public ContactInfo getGroupContact(String id) throws TaskException {
		return this.groupContact.entry(id).value();
	}

	/**
	 * The collection is opened under the parent id, and its entries are read as InviteRef.
	 */
	public TaskResult<InviteRef> observeInactiveContacts(String id) {
		return observe(new EntityKey("groupContactInactive", id), InviteRef.class);
	}

	public ChatItem getConversation(String id) throws TaskException {
		return fetch(new EntityKey("groupConversation"), id, ChatItem.class);
	}

	/**
	 * Like getGroupAvatar, this returns only the exists field of the fetched entity.
	 */
	public TriState getConversationDetail(String id) throws TaskException {
		return getConversation(id).exists;
	}

	public TaskResult<ChatItem> observeConversations() {
		return observe(new EntityKey("groupConversation"), ChatItem.class);
	}

	/**
	 * Same order as getAppointment: the event id first, then the parent key used in the EntityKey.
	 */
	public EventInfo getUpcomingEvent(String id, String uri) throws TaskException {
		return fetch(new EntityKey("groupEventsUpcoming", uri), id, EventInfo.class);
	}

	public TaskResult<EventInfo> observeUpcomingEvents(String id) {
		return observe(new EntityKey("groupEventsUpcoming", id), EventInfo.class);
	}

	public Invitation getInvitation(String id) throws TaskException {
		return fetch(new EntityKey("groupInvitation"), id, Invitation.class);
	}

	public TaskResult<Invitation> observeInvitations() {
		return observe(new EntityKey("groupInvitation"), Invitation.class);
	}

	public ContactRef getSentInvitation(String id) throws TaskException {
		return fetch(new EntityKey("groupInvitationSent"), id, ContactRef.class);
	}

	public TaskResult<ContactRef> observeSentInvitations() {
		return observe(new EntityKey("groupInvitationSent"), ContactRef.class);
	}

	/**
	 * getList, getListComment, getListItem, getPicture and getPictureComment all take the item id
	 * first and the parent second, so getList("L1", "G1") reads L1 under EntityKey("groupList",
	 * "G1").
	 */
	public GroupList getList(String id, String uri) throws TaskException {
		return fetch(new EntityKey("groupList", uri), id, GroupList.class);
	}

	public TriState getListDetail(String id, String uri) throws TaskException {
		return getList(id, uri).exists;
	}

	public TaskResult<GroupList> observeLists(String id) {
		return observe(new EntityKey("groupList", id), GroupList.class);
	}

	public GroupComment getListComment(String id, String uri) throws TaskException {
		return fetch(new EntityKey("groupListComment", uri), id, GroupComment.class);
	}

	public TaskResult<GroupComment> observeListComments(String id) {
		return observe(new EntityKey("groupListComment", id), GroupComment.class);
	}

	public GroupChatInfo getListItem(String id, String uri) throws TaskException {
		return fetch(new EntityKey("groupListItem", uri), id, GroupChatInfo.class);
	}

	public TaskResult<GroupChatInfo> observeListItems(String id) {
		return observe(new EntityKey("groupListItem", id), GroupChatInfo.class);
	}

	/**
	 * id is the parent key whose member list is queried.
	 */
	public TaskResult<GroupMember> observeMembers(String id) {
		return observe(new EntityKey("groupMember", id), GroupMember.class);
	}

	/** The member with this uri in the group's member list. */
	public GroupMember getMember(String groupUri, String uri) throws TaskException {
		// Unlike the other two-argument getters, the parent (groupUri) comes first here and the
		// member uri second.
		return fetch(new EntityKey("groupMember", groupUri), uri, GroupMember.class);
	}

	public PictureInfo getPicture(String id, String uri) throws TaskException {
		return fetch(new EntityKey("groupPicture", uri), id, PictureInfo.class);
	}

	public TriState getPictureDetail(String id, String uri) throws TaskException {
		return getPicture(id, uri).exists;
	}

	public TaskResult<PictureInfo> observePictures(String id) {
		return observe(new EntityKey("groupPicture", id), PictureInfo.class);
	}

	public GroupPictureComment getPictureComment(String id, String uri) throws TaskException {
		return fetch(new EntityKey("groupPictureComment", uri), id, GroupPictureComment.class);
	}

	public TaskResult<GroupPictureComment> observePictureComments(String id) {
		return observe(new EntityKey("groupPictureComment", id), GroupPictureComment.class);
	}

	/**
	 * Restore statuses are persistent, so they use the top-level key with no parent.
	 */
	public GroupRestoreData getRestoreStatus(String id) throws TaskException {
		return fetch(new EntityKey("groupRestoreStatus"), id, GroupRestoreData.class);
	}

	public TaskResult<GroupRestoreData> observeRestoreStatuses() {
		return observe(new EntityKey("groupRestoreStatus"), GroupRestoreData.class);
	}

	/**
	 * groupUpdates is not persistent, so id is the parent key under which updates are queried.
	 */
	public TaskResult<PostItem> observeUpdates(String id) {
		return observe(new EntityKey("groupUpdates", id), PostItem.class);
	}
}
