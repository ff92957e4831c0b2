// Stand-in for the native messaging core service (com.rim.bbm.BbmCoreService) that the app talks to
// but does not ship: a small working core that keeps its lists in memory, one store per message
// type. It answers the app's list requests and turns the actions the app sends into the list
// changes that follow from them. A fresh core holds only what a fresh install has: the local user
// and the global settings. Messages are envelopes {"name":{data}} in UTF-8.
package com.rim.bbm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs all message handling on one worker thread, which start() creates and which stop() or a
 * JSONException shuts down; msgToService drops messages while no worker exists, so start() must
 * come first. On that thread handle() dispatches on the envelope's name and edits the per-type
 * lists through find, add, change and remove. It sends each result back through
 * Callbacks.msgFromService as a listElements, listAdd, listChange or listRemove envelope that
 * carries the list type, any scope and the request's cookie. Each list is a LinkedHashMap keyed by
 * keyOf, which joins the key columns from the KEYS table, or "id" when the type has no entry, with
 * '|', so find() lists elements in insertion order. One counter, nextId, shared by all message
 * types, supplies the key values add() generates, invite ids and thumbnail names. A JSONException
 * while handling a message, including one from a required field that is missing, stops the core
 * and reports serviceStopped(true).
 */
public class BbmCoreService {

    /** One protocol each, with its own lists. */
    public enum MessageType {
        BBMDS,
        GROUPS,
        ADS
    }

    /** How the core talks back to the app. */
    public interface Callbacks {
        void serviceStopped(boolean fatal);

        void msgFromService(MessageType type, byte[] data);

        void serviceReady();
    }

    static final String LOCAL_USER_URI = "bbmpim://user/local";

    /** Key columns of the lists whose key is not "id". */
    private static final Map<String, String[]> KEYS = new HashMap<String, String[]>();

    static {
        final String table = "categoryContents:userUri channel:uri channelSearchQuery:searchId"
                + " comment:channelUri|postId|id contact:uri conversation:conversationUri featuredChannel:uri"
                + " featuredPost:channelUri|id feedLike:recentUpdateId|userUri flaggedChannelPost:channelUri|id"
                + " flaggedChannelPostComment:channelUri|postId|id global:name localChannel:uri message:conv|id"
                + " participant:conversationUri|userUri partnerApp:appId pinToUser:pin post:channelUri|id"
                + " postImage:imageId recommendedChannel:uri sharedChannelPostImage:imageId"
                + " typingUser:userUri|conversationUri user:uri userBlockedItem:userUri|type group:uri"
                + " groupCalendarAppointment:uri groupChat:conv|messageId groupContact:uri groupContactInactive:uri"
                + " groupConversation:uri groupEventsUpcoming:uri groupInvitation:invitationId"
                + " groupInvitationSent:invitationId groupList:uri groupListComment:messageId groupListItem:itemId"
                + " groupMember:uri groupMessage:messageId groupPicture:uri groupPictureComment:messageId"
                + " groupRestoreStatus:restoreStatusId groupUpdates:updateId";
        for (final String entry : table.split(" ")) {
            final String[] parts = entry.split(":");
            KEYS.put(parts[0], parts[1].split("\\|"));
        }
    }

    private final Callbacks callbacks;
    private final Map<MessageType, Map<String, LinkedHashMap<String, JSONObject>>> lists =
            new EnumMap<MessageType, Map<String, LinkedHashMap<String, JSONObject>>>(MessageType.class);
    private ExecutorService worker;
    private long nextId = 1;

    public BbmCoreService(final Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Starts the core; it reports ready once its lists are loaded.
     */
    public synchronized void start() {
        if (worker != null) {
            return;
        }
        worker = Executors.newSingleThreadExecutor();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (lists.isEmpty()) {
                    seed();
                }
                callbacks.serviceReady();
            }
        });
    }

    /**
     * Stops the core; it reports that it stopped, not fatally. Its lists stay for the next start.
     */
    public synchronized void stop() {
        if (worker == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.serviceStopped(false);
            }
        });
        worker.shutdown();
        worker = null;
    }

    /**
     * Takes one message from the app; it is handled in order on the core's own thread.
     */
    public synchronized void msgToService(final MessageType type, final byte[] data) {
        if (worker == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject envelope = new JSONObject(new String(data, StandardCharsets.UTF_8));
                    final String name = envelope.keys().next();
                    handle(type, name, envelope.getJSONObject(name));
                } catch (final JSONException e) {
                    // A message the core cannot read is a fatal error: the core stops.
                    synchronized (BbmCoreService.this) {
                        if (worker != null) {
                            worker.shutdown();
                            worker = null;
                        }
                    }
                    callbacks.serviceStopped(true);
                }
            }
        });
    }

    private void handle(final MessageType type, final String name, final JSONObject data) throws JSONException {
        // A list inside another (a scoped list) is stored as "type#scope".
        final String listType = data.optString("type") + (data.has("scope") ? "#" + data.optString("scope") : "");
        final JSONArray elements = data.optJSONArray("elements");
        switch (name) {
            case "requestListElements":
                reply(type, "listElements", listType, data.opt("cookie"), find(type, listType, elements));
                break;
            case "requestListAdd":
                reply(type, "listAdd", listType, data.opt("cookie"), add(type, listType, elements));
                break;
            case "requestListChange":
                reply(type, "listChange", listType, data.opt("cookie"), change(type, listType, elements));
                break;
            case "requestListRemove":
                reply(type, "listRemove", listType, data.opt("cookie"), remove(type, listType, elements));
                break;
            case "textMessage":
                textMessage(type, data);
                break;
            case "startChat":
                final JSONObject chat = new JSONObject().put("participants", new JSONArray().put(participant(type, data.optJSONObject("invitee"))));
                if (data.has("conversationUri")) {
                    chat.put("conversationUri", data.getString("conversationUri"));
                }
                reply(type, "listAdd", "conversation", null, add(type, "conversation", new JSONArray().put(chat)));
                break;
            case "startConference":
                final JSONArray invitees = data.optJSONArray("invitees") == null ? new JSONArray() : data.getJSONArray("invitees");
                final JSONArray participants = new JSONArray();
                for (int i = 0; i < invitees.length(); ++i) {
                    participants.put(participant(type, invitees.getJSONObject(i)));
                }
                final JSONObject conference = new JSONObject().put("participants", participants).put("multiChat", true)
                        .put("isGroup", true).put("subject", data.optString("subject")).put("isTeamChat", data.optBoolean("teamChat"))
                        .put("isProtected", data.optBoolean("protect"));
                if (data.has("conversationUri")) {
                    conference.put("conversationUri", data.getString("conversationUri"));
                }
                reply(type, "listAdd", "conversation", null, add(type, "conversation", new JSONArray().put(conference)));
                break;
            case "stopConversation":
                reply(type, "listRemove", "conversation", null, remove(type, "conversation", new JSONArray().put(data)));
                break;
            case "deleteMessage":
                final JSONObject key = new JSONObject().put("conv", data.optString("conversationUri")).put("id", data.opt("id"));
                reply(type, "listRemove", "message", null, remove(type, "message", new JSONArray().put(key)));
                reply(type, "listChange", "conversation", null, change(type, "conversation", new JSONArray().put(
                        new JSONObject().put("conversationUri", key.getString("conv")).put("numMessages", messageCount(type, key.getString("conv"))))));
                break;
            case "groupCreateNew":
                groupCreateNew(type, data);
                break;
            case "groupMessageSend":
                groupMessageSend(type, data);
                break;
            case "groupPictureResizeForUpload":
                groupPictureResizeForUpload(type, data);
                break;
            case "groupPictureShare":
                groupPictureShare(type, data);
                break;
            case "profileChange":
                final JSONObject profile = new JSONObject(data.toString()).put("uri", localUri(type));
                reply(type, "listChange", "user", null, change(type, "user", new JSONArray().put(profile)));
                break;
            case "searchCloudDirectory":
                searchDirectory(type, data);
                break;
            case "inviteCreate":
                // An invite of the given type (email, NFC): a new random code under a new id.
                final byte[] code = new byte[12];
                new java.security.SecureRandom().nextBytes(code);
                callbacks.msgFromService(type, new JSONObject().put("inviteCreated", new JSONObject().put("type", data.optString("type"))
                        .put("invite", java.util.Base64.getEncoder().encodeToString(code)).put("id", String.valueOf(nextId++)))
                        .toString().getBytes(StandardCharsets.UTF_8));
                break;
            case "bbidCredentials":
                final boolean complete = !data.optString("ecoId").isEmpty() && !data.optString("token").isEmpty()
                        && !data.optString("pin").isEmpty();
                if (complete) {
                    setGlobal(type, "localPin", data.getString("pin"));
                }
                setGlobal(type, "bbidState", new JSONObject().put("credentials", complete ? "Verified" : "Unknown"));
                break;
            case "setupSkip":
                setGlobal(type, "setupState", new JSONObject().put("state", "Success"));
                final JSONObject user = list(type, "user").get(localUri(type));
                final JSONArray registered = user == null ? new JSONArray() : user.optJSONArray("registeredIds");
                reply(type, "listChange", "user", null, change(type, "user", new JSONArray().put(new JSONObject()
                        .put("uri", localUri(type)).put("registeredIds", registered.put(localUri(type))))));
                break;
            case "wipe":
                lists.get(type).clear();
                if (type == MessageType.BBMDS) {
                    seedBbmds();
                }
                break;
            default:
                // Other actions change nothing that the core keeps here.
                break;
        }
    }

    /**
     * A text message goes to the conversation named in "to", or to the one with exactly the users
     * in "to", which is started when there is none.
     */
    private void textMessage(final MessageType type, final JSONObject data) throws JSONException {
        final JSONArray to = data.optJSONArray("to") == null ? new JSONArray() : data.getJSONArray("to");
        String conversationUri = null;
        if (to.length() == 1 && list(type, "conversation").containsKey(to.getString(0))) {
            conversationUri = to.getString(0);
        }
        for (final JSONObject conversation : list(type, "conversation").values()) {
            if (conversationUri == null && conversation.optJSONArray("participants") != null
                    && conversation.getJSONArray("participants").toString().equals(to.toString())) {
                conversationUri = conversation.getString("conversationUri");
            }
        }
        final long now = System.currentTimeMillis() / 1000;
        if (conversationUri == null) {
            final JSONObject conversation = new JSONObject().put("participants", to);
            final JSONArray added = add(type, "conversation", new JSONArray().put(conversation));
            conversationUri = added.getJSONObject(0).getString("conversationUri");
            reply(type, "listAdd", "conversation", null, added);
        }
        // Message ids count up within each conversation, from 1.
        final long messageId = messageCount(type, conversationUri) + 1;
        final JSONObject message = new JSONObject(data.toString()).put("conv", conversationUri)
                .put("id", String.valueOf(messageId)).put("senderUri", localUri(type)).put("incoming", false)
                .put("status", "Delivered").put("timestamp", now);
        message.remove("to");
        final JSONArray messages = add(type, "message", new JSONArray().put(message));
        reply(type, "listAdd", "message", null, messages);
        reply(type, "listChange", "conversation", null, change(type, "conversation", new JSONArray().put(
                new JSONObject().put("conversationUri", conversationUri)
                        .put("lastMessageId", messageId).put("numMessages", messageCount(type, conversationUri)).put("timestamp", now))));
    }

    private long messageCount(final MessageType type, final String conversationUri) {
        long count = 0;
        for (final JSONObject stored : list(type, "message").values()) {
            count += conversationUri.equals(stored.optString("conv")) ? 1 : 0;
        }
        return count;
    }

    /**
     * The user an invitee names: by its user URI, else the known user with its PIN, who is added
     * when there is none.
     */
    private String participant(final MessageType type, final JSONObject invitee) throws JSONException {
        if (invitee == null || invitee.has("userUri")) {
            return invitee == null ? "" : invitee.getString("userUri");
        }
        for (final JSONObject user : list(type, "user").values()) {
            if (!invitee.optString("pin").isEmpty() && invitee.optString("pin").equals(user.optString("pin"))) {
                return user.getString("uri");
            }
        }
        final JSONArray added = add(type, "user", new JSONArray().put(new JSONObject().put("pin", invitee.optString("pin"))));
        reply(type, "listAdd", "user", null, added);
        return added.getJSONObject(0).getString("uri");
    }

    /**
     * A new group: the group itself, the local user as its admin member and its general discussion
     * topic, then the result that the creating screen waits for under its cookie.
     */
    private void groupCreateNew(final MessageType type, final JSONObject data) throws JSONException {
        final JSONObject group = new JSONObject(data.toString()).put("isAdmin", true).put("isOwner", true);
        group.remove("cookie");
        final JSONArray groups = add(type, "group", new JSONArray().put(group));
        final String groupUri = groups.getJSONObject(0).getString("uri");
        reply(type, "listAdd", "group", data.opt("cookie"), groups);
        final JSONObject member = new JSONObject().put("uri", localUri(type)).put("groupUri", groupUri)
                .put("userUri", localUri(type)).put("isAdmin", true);
        reply(type, "listAdd", "groupMember#" + groupUri, null, add(type, "groupMember#" + groupUri, new JSONArray().put(member)));
        final JSONObject topic = new JSONObject().put("groupUri", groupUri).put("isDefault", true).put("outgoing", true)
                .put("name", data.optString("localizedGeneralDiscussionConversationName"))
                .put("subject", data.optString("localizedGeneralDiscussionConversationName"));
        reply(type, "listAdd", "groupConversation", null, add(type, "groupConversation", new JSONArray().put(topic)));
        callbacks.msgFromService(type, new JSONObject().put("groupCreateNewResult", new JSONObject()
                .put("cookie", data.opt("cookie")).put("groupUri", groupUri)).toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A group message joins its topic's chat under the next message id; the topic then shows it as
     * its newest message.
     */
    private void groupMessageSend(final MessageType type, final JSONObject data) throws JSONException {
        final String conversationUri = data.optString("conversationMessagesUri");
        long messageId = 1;
        for (final JSONObject stored : list(type, "groupChat").values()) {
            messageId += conversationUri.equals(stored.optString("conv")) ? 1 : 0;
        }
        final long now = System.currentTimeMillis() / 1000;
        final JSONObject message = new JSONObject().put("conv", conversationUri).put("messageId", String.valueOf(messageId))
                .put("text", data.optString("message")).put("type", data.optString("type", "Text"))
                .put("senderUri", localUri(type)).put("incoming", false).put("timestamp", now);
        if (data.has("quote")) {
            message.put("contextData", data.get("quote"));
        }
        reply(type, "listAdd", "groupChat", null, add(type, "groupChat", new JSONArray().put(message)));
        reply(type, "listChange", "groupConversation", null, change(type, "groupConversation", new JSONArray().put(
                new JSONObject().put("uri", conversationUri).put("serverId", String.valueOf(messageId))
                        .put("lastMessageId", String.valueOf(messageId)).put("numMessages", messageId).put("timestamp", now))));
    }

    /**
     * A picture to upload: its file is copied into the given directory as its thumbnail (this core
     * does not scale it), and the answer names the picture as it was given, with that thumbnail.
     */
    private void groupPictureResizeForUpload(final MessageType type, final JSONObject data) throws JSONException {
        final java.io.File picture = new java.io.File(data.optString("picturePath"));
        final java.io.File thumbnail = new java.io.File(data.optString("tempDir"), "thumb" + nextId++ + "_" + picture.getName());
        String status = "Succeeded";
        if (!picture.isFile()) {
            status = "FailedFileDoesNotExist";
        } else {
            try {
                thumbnail.getParentFile().mkdirs();
                java.nio.file.Files.copy(picture.toPath(), thumbnail.toPath());
            } catch (final java.io.IOException e) {
                status = "FailedFileAccessError";
            }
        }
        callbacks.msgFromService(type, new JSONObject().put("groupPictureResizeForUploadResult", new JSONObject()
                .put("status", status).put("picturePath", data.optString("picturePath"))
                .put("picturePathThumbnail", thumbnail.getPath())).toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A shared picture joins its group's pictures under a new URI and, when a topic is given, that
     * topic's chat as a photo under the next message id.
     */
    private void groupPictureShare(final MessageType type, final JSONObject data) throws JSONException {
        final long now = System.currentTimeMillis() / 1000;
        final String pictures = "groupPicture#" + data.optString("groupUri");
        final JSONObject picture = new JSONObject().put("caption", data.optString("caption"))
                .put("filePath", data.optString("picturePath")).put("thumbnailUrl", data.optString("picturePathThumbnail"))
                .put("ownerId", localUri(type)).put("timestamp", now).put("canView", true).put("available", true);
        final JSONArray added = add(type, pictures, new JSONArray().put(picture));
        reply(type, "listAdd", pictures, null, added);
        final String conversationUri = data.optString("conversationUri");
        if (conversationUri.isEmpty()) {
            return;
        }
        long messageId = 1;
        for (final JSONObject stored : list(type, "groupChat").values()) {
            messageId += conversationUri.equals(stored.optString("conv")) ? 1 : 0;
        }
        final JSONObject message = new JSONObject().put("conv", conversationUri).put("messageId", String.valueOf(messageId))
                .put("type", "Photo").put("pictureId", added.getJSONObject(0).getString("uri")).put("text", data.optString("alternateText"))
                .put("senderUri", localUri(type)).put("incoming", false).put("timestamp", now);
        reply(type, "listAdd", "groupChat", null, add(type, "groupChat", new JSONArray().put(message)));
        reply(type, "listChange", "groupConversation", null, change(type, "groupConversation", new JSONArray().put(
                new JSONObject().put("uri", conversationUri).put("lastMessageId", String.valueOf(messageId))
                        .put("numMessages", messageId).put("timestamp", now))));
    }

    private JSONArray find(final MessageType type, final String listType, final JSONArray elements) throws JSONException {
        final LinkedHashMap<String, JSONObject> list = list(type, listType);
        final JSONArray found = new JSONArray();
        if (elements == null || elements.length() == 0) {
            for (final JSONObject element : list.values()) {
                found.put(element);
            }
        } else {
            for (int i = 0; i < elements.length(); ++i) {
                final JSONObject element = list.get(keyOf(listType, elements.getJSONObject(i)));
                if (element != null) {
                    found.put(element);
                }
            }
        }
        return found;
    }

    /**
     * Stores new elements; a key column that was not given gets a new value.
     */
    private JSONArray add(final MessageType type, final String listType, final JSONArray elements) throws JSONException {
        final JSONArray added = new JSONArray();
        for (int i = 0; elements != null && i < elements.length(); ++i) {
            final JSONObject element = new JSONObject(elements.getJSONObject(i).toString());
            for (final String column : keys(listType)) {
                if (!element.has(column)) {
                    final long id = nextId++;
                    element.put(column, column.toLowerCase().endsWith("uri") ? (type == MessageType.GROUPS ? "bbgpim://" : "bbmpim://") + listType.split("#", 2)[0] + "/" + id
                            : String.valueOf(id));
                }
            }
            list(type, listType).put(keyOf(listType, element), element);
            added.put(element);
        }
        return added;
    }

    /**
     * Merges each element's fields into the stored one, which is created when missing.
     */
    private JSONArray change(final MessageType type, final String listType, final JSONArray elements) throws JSONException {
        final JSONArray changed = new JSONArray();
        for (int i = 0; elements != null && i < elements.length(); ++i) {
            final JSONObject update = elements.getJSONObject(i);
            final String key = keyOf(listType, update);
            JSONObject element = list(type, listType).get(key);
            if (element == null) {
                element = new JSONObject();
                list(type, listType).put(key, element);
            }
            for (final Iterator<String> names = update.keys(); names.hasNext();) {
                final String field = names.next();
                element.put(field, update.get(field));
            }
            changed.put(new JSONObject(element.toString()));
        }
        return changed;
    }

    private JSONArray remove(final MessageType type, final String listType, final JSONArray elements) throws JSONException {
        final JSONArray removed = new JSONArray();
        for (int i = 0; elements != null && i < elements.length(); ++i) {
            final JSONObject element = list(type, listType).remove(keyOf(listType, elements.getJSONObject(i)));
            if (element != null) {
                final JSONObject key = new JSONObject();
                for (final String column : keys(listType)) {
                    key.put(column, element.get(column));
                }
                removed.put(key);
            }
        }
        return removed;
    }

    /**
     * The cloud directory, which this core stands in for: it holds the users the core knows, other
     * than the local one, and finds those whose name, PIN or an address holds the query.
     */
    private void searchDirectory(final MessageType type, final JSONObject data) throws JSONException {
        final String query = data.optString("query").trim().toLowerCase();
        final JSONArray profiles = new JSONArray();
        for (final JSONObject user : list(type, "user").values()) {
            final String pin = user.optString("customPin").isEmpty() ? user.optString("pin") : user.optString("customPin");
            final String addresses = user.optJSONArray("addresses") == null ? "" : user.getJSONArray("addresses").join(" ");
            final String text = (user.optString("displayName") + " " + pin + " " + addresses).toLowerCase();
            if (query.isEmpty() || user.optString("uri").equals(localUri(type)) || !text.contains(query)) {
                continue;
            }
            final JSONArray emails = user.optJSONArray("addresses") == null ? new JSONArray() : user.getJSONArray("addresses");
            String email = "";
            for (int i = 0; i < emails.length() && email.isEmpty(); ++i) {
                email = emails.optString(i).contains("@") ? emails.optString(i) : "";
            }
            profiles.put(new JSONObject().put("id", user.optLong("regId", profiles.length() + 1)).put("name", user.optString("displayName"))
                    .put("email", email).put("pin", pin).put("regId", user.optLong("regId", -1)));
        }
        final JSONObject result = new JSONObject().put("cookie", data.opt("cookie")).put("result", "Success")
                .put("profiles", profiles).put("totalCount", profiles.length());
        callbacks.msgFromService(type, new JSONObject().put("searchCloudDirectoryResult", result).toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    private void setGlobal(final MessageType type, final String name, final Object value) throws JSONException {
        reply(type, "listChange", "global", null, change(type, "global",
                new JSONArray().put(new JSONObject().put("name", name).put("value", value))));
    }

    private void reply(final MessageType type, final String name, final String listType, final Object cookie,
            final JSONArray elements) throws JSONException {
        final String[] typeAndScope = listType.split("#", 2);
        final JSONObject data = new JSONObject().put("type", typeAndScope[0]).put("elements", elements);
        if (typeAndScope.length > 1) {
            data.put("scope", typeAndScope[1]);
        }
        if (cookie != null) {
            data.put("cookie", cookie);
        }
        callbacks.msgFromService(type, new JSONObject().put(name, data).toString().getBytes(StandardCharsets.UTF_8));
    }

    private LinkedHashMap<String, JSONObject> list(final MessageType type, final String listType) {
        Map<String, LinkedHashMap<String, JSONObject>> store = lists.get(type);
        if (store == null) {
            store = new HashMap<String, LinkedHashMap<String, JSONObject>>();
            lists.put(type, store);
        }
        LinkedHashMap<String, JSONObject> list = store.get(listType);
        if (list == null) {
            list = new LinkedHashMap<String, JSONObject>();
            store.put(listType, list);
        }
        return list;
    }

    private static String[] keys(final String listType) {
        final String[] keys = KEYS.get(listType.split("#", 2)[0]);
        return keys == null ? new String[] {"id"} : keys;
    }

    /**
     * The key columns joined with '|'. An element may also give the joined key as its "id".
     */
    private static String keyOf(final String listType, final JSONObject element) {
        final String[] columns = keys(listType);
        final List<String> values = new ArrayList<String>();
        for (final String column : columns) {
            if (!element.has(column)) {
                return element.optString("id");
            }
            values.add(element.optString(column));
        }
        return String.join("|", values);
    }

    private String localUri(final MessageType type) {
        final JSONObject global = list(type, "global").get("localUri");
        return global == null ? LOCAL_USER_URI : global.optString("value", LOCAL_USER_URI);
    }

    private void seed() {
        for (final MessageType type : MessageType.values()) {
            list(type, "global");
        }
        try {
            seedBbmds();
        } catch (final JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What a fresh install holds: the local user, not yet registered, and the setup globals.
     */
    private void seedBbmds() throws JSONException {
        final MessageType type = MessageType.BBMDS;
        final LinkedHashMap<String, JSONObject> globals = list(type, "global");
        globals.put("localUri", new JSONObject().put("name", "localUri").put("value", LOCAL_USER_URI));
        globals.put("localPin", new JSONObject().put("name", "localPin").put("value", ""));
        globals.put("bbidState", new JSONObject().put("name", "bbidState")
                .put("value", new JSONObject().put("credentials", "Unknown")));
        globals.put("setupState", new JSONObject().put("name", "setupState")
                .put("value", new JSONObject().put("state", "NotRequested")));
        globals.put("upgradeNotification", new JSONObject().put("name", "upgradeNotification")
                .put("value", new JSONObject().put("showNotification", false)));
        // The paid chat features are not paid for on a fresh install.
        for (final String feature : new String[] {"ephemeral", "privateChat", "recall", "shred", "editing"}) {
            globals.put(feature + "Entitlement", new JSONObject().put("name", feature + "Entitlement")
                    .put("value", new JSONObject().put("state", "NotEntitled")));
        }
        list(type, "user").put(LOCAL_USER_URI, new JSONObject().put("uri", LOCAL_USER_URI)
                .put("displayName", "").put("registeredIds", new JSONArray()));
    }
}
