/*
 * Gathers static methods that each build one request or message object by passing their arguments
 * straight to its constructor, in the same order. Each call creates a new object; nothing is
 * cached or shared between calls. Many request classes here are final and have package-private
 * constructors, so code outside this package can create them only through methods like these.
 * Optional fields are then set on the returned object through its chained with-methods. Choose a
 * method by its return type, since that type alone decides what is built.
 */
package com.pellario.neon.model;

import java.util.List;

import org.json.JSONObject;

/**
 * Being abstract with only static members, the class is never instantiated with new.
 */
public abstract class RequestFactory {

    public static RecallMessage recallMessageRequest(String conversationUri, long id) {
        return new RecallMessage(conversationUri, id);
    }

    public static TextMessage listedRequest(String text, List<String> to) {
        return new TextMessage(text, to);
    }

    public static WindowState windowState(WindowVisibility visibility) {
        return new WindowState(visibility);
    }

    public static InviteSentRequest inviteSent(String id) {
        return new InviteSentRequest(id);
    }

    /**
     * The type must not be null, because InviteReceivedRequest calls toString on it.
     */
    public static InviteReceivedRequest inviteReceived(boolean autoAccept, String invite, InviteReceivedType type) {
        return new InviteReceivedRequest(autoAccept, invite, type);
    }

    /**
     * The long id is turned into decimal text by DeleteMessageRequest, not here.
     */
    public static DeleteMessageRequest deleteMessage(String conversationUri, long id) {
        return new DeleteMessageRequest(conversationUri, id);
    }

    public static StartConference jsonListRequest(String conversationUri, List<JSONObject> invitees) {
        return new StartConference(conversationUri, invitees);
    }

    /**
     * A null type throws NullPointerException inside the constructor. Add a post id afterwards
     * with withPostId on the result.
     */
    public static ChannelClearNotificationsRequest channelClearNotifications(String channelUri,
            NotificationClearType type) {
        return new ChannelClearNotificationsRequest(channelUri, type);
    }

    /**
     * A null state throws NullPointerException, because the request stores state.toString().
     */
    public static BarcodeScreenStateRequest barcodeScreenState(String hash, BarcodeScreenState state) {
        return new BarcodeScreenStateRequest(hash, state);
    }

    public static InviteToConferenceRequest inviteToConference(String conversationUri, List<JSONObject> invitees) {
        return new InviteToConferenceRequest(conversationUri, invitees);
    }

    public static TextMessageWithContext typedPairRequest(String text, String to, MessageType type) {
        return new TextMessageWithContext(text, to, type);
    }

    /**
     * The returned request holds only the channel URI; a cookie can be added with withCookie.
     */
    public static ChannelRemoveOwnedRequest channelRemoveOwned(String channelUri){
        return new ChannelRemoveOwnedRequest(channelUri);
    }
    /**
     * The result holds only the app id and grant version. Browser user agent, cookie, fingerprint
     * and package name must be chained onto it.
     */
    public static AuthorizeAppRequest authorizeApp(String appId, String grantVersion) {
        return new AuthorizeAppRequest(appId, grantVersion);
    }

    public static StartChat jsonRequest(String conversationUri, JSONObject invitee) {
        return new StartChat(conversationUri, invitee);
    }

    /**
     * Only the app id is set here; chain withCookie on the result when a cookie is needed.
     */
    public static GeneratePartnerTokenRequest generatePartnerToken(String appId) {
        return new GeneratePartnerTokenRequest(appId);
    }

    public static ChannelMarkAsVisitedRequest channelMarkAsVisited(String channelUri) {
        return new ChannelMarkAsVisitedRequest(channelUri);
    }

    /**
     * The reason is stored as its label, so PushedChannel becomes "pushedChannel". A null reason
     * throws NullPointerException.
     */
    public static ChannelSubscribeRequest channelSubscribe(String channelUri, SubscribeReason reason) {
        return new ChannelSubscribeRequest(channelUri, reason);
    }

    /**
     * The ignore flag is optional and is set afterwards with withIgnore.
     */
    public static ContactRemoveRequest contactRemove(String uri) {
        return new ContactRemoveRequest(uri);
    }
    /**
     * Add the security answer afterwards with withSecurityAnswer when one is needed.
     */
    public static ContactInvitationAcceptRequest contactInvitationAccept(String id) {
        return new ContactInvitationAcceptRequest(id);
    }

    /**
     * The two booleans keep the constructor's order: ignore first, then sendResponse.
     */
    public static ContactInvitationDeleteRequest contactInvitationDelete(String id, boolean ignore, boolean sendResponse) {
        return new ContactInvitationDeleteRequest(id, ignore, sendResponse);
    }

    /**
     * A null type throws NullPointerException, because InviteCreateRequest stores type.toString().
     */
    public static InviteCreateRequest inviteCreate(InviteType type){
        return new InviteCreateRequest(type);
    }

    public static InviteCancelledRequest inviteCancelled(String id){
        return new InviteCancelledRequest(id);
    }
    /**
     * Forwards all eight arguments in the constructor's order. Five of them are booleans, so
     * callers must match positions exactly.
     */
    public static ChannelCreateRequest channelCreate(String categoryId, boolean chatEnabled, boolean commentsEnabled, String displayName,
                                                     String imagePath, boolean isPrivate, boolean searchable, boolean showMap) {
        return new ChannelCreateRequest(categoryId, chatEnabled, commentsEnabled, displayName, imagePath, isPrivate,
                                         searchable, showMap);
    }

    /**
     * Passes the channel URI and hideUpdate flag through unchanged.
     */
    public static ChannelHideUpdateRequest channelHideUpdate(String channelUri, boolean hideUpdate) {
        return new ChannelHideUpdateRequest(channelUri, hideUpdate);
    }

    public static ValidatePurchase singleIdRequest(String id) {
        return new ValidatePurchase(id);
    }

    /**
     * The response is stored as its label, for example Deny becomes "Deny".
     */
    public static ConferenceInvitationResponseRequest conferenceInvitationResponse(String requestId, InvitationResponse response) {
        return new ConferenceInvitationResponseRequest(requestId, response);
    }

    /**
     * Takes the transfer id first, then the path.
     */
    public static FileTransferAcceptRequest fileTransferAccept(String id, String path) {
        return new  FileTransferAcceptRequest(id, path);
    }
   /**
    * Takes the description first, then the path, then the recipient list.
    */
   public static FileTransferSendRequest fileTransferSend(String description, String path, List<String> to) {
        return new FileTransferSendRequest(description, path, to);
    }

    public static LocationSend listRequest(List<String> to, String uiId) {
        return new LocationSend(to,uiId);
    }
    public static PostChannelComment postChannelCommentRequest(String channelUri,
            String content, String cookie, String postId) {
        return new PostChannelComment(channelUri, content, cookie, postId);
    }

    public static RequestListRemove userBatchRequest(List<JSONObject> elements, String type) {
        return new RequestListRemove(elements, type);
    }

    public static RequestChangeCategory timedListRequest(List<String> contacts, long newCategoryId) {
        return new RequestChangeCategory(contacts, newCategoryId);
    }

    public static RequestListAdd channelBatchRequest(List<JSONObject> elements, String type) {
        return new RequestListAdd(elements,type);
    }

    public static RequestListChange postBatchRequest(List<JSONObject> elements, String type) {
        return new RequestListChange(elements, type);
    }

    public static RequestListElements commentBatchRequest(List<JSONObject> elements, String type) {
        return new RequestListElements(elements,type);
    }

    public static RequestChangeAvatar unblockContactRequest(String file) {
        return new RequestChangeAvatar(file);
    }

    public static RequestNewestTextMessages channelPostRequest(String contextType, String conversationUri, String cookie) {
        return new RequestNewestTextMessages(contextType,conversationUri,cookie);
    }

    /**
     * The hype flag sits between the channel URI and the post id, matching the constructor.
     */
    public static ChannelMarkPostAsHypedRequest channelMarkPostAsHyped(String channelUri, boolean hype, String postId) {
        return new ChannelMarkPostAsHypedRequest(channelUri, hype, postId);
    }

    /**
     * All post ids in the list belong to the one channel URI given.
     */
    public static ChannelMarkPostsAsReadRequest channelMarkPostsAsRead(String channelUri, List<String> ids) {
        return new ChannelMarkPostsAsReadRequest(channelUri, ids);
    }

    public static Search search(String cookie, String text) {
        return new Search(cookie, text);
    }

    public static StickerMessage groupRequest(String alternativeText, String stickerId, List<String> to) {
        return new StickerMessage(alternativeText, stickerId, to);
    }

    public static StopConversation typedRequest(StopAction action, String conversationUri) {
        return new StopConversation(action, conversationUri);
    }

    public static ResendTextMessage timedChannelRequest(String conversationUri, long id) {
        return new ResendTextMessage(conversationUri, id);
    }

    /**
     * The cookie comes first, then the type, whose label is stored. A null type throws
     * NullPointerException.
     */
    public static GetVirtualGoodsContentRequest getVirtualGoodsContent(String cookie, VirtualGoodsType type) {
        return new GetVirtualGoodsContentRequest(cookie, type);
    }

    public static PersonalMessageBroadcast valueRequest(String text) {
        return new PersonalMessageBroadcast(text);
    }

    public static PictureAcceptHigherQuality pictureAcceptHigherQuality(String id) {
        return new PictureAcceptHigherQuality(id);
    }

    public static PictureCancel parameterRequest(String id) {
        return new PictureCancel(id);
    }

    public static PictureRequestHigherQuality argumentRequest(String id) {
        return new PictureRequestHigherQuality(id);
    }
}
