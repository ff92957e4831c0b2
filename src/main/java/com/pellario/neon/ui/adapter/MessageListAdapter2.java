/*
 * Shows the messages of one conversation in a bubble list view. A background monitor keeps a keyed
 * message list covering ids 1 through the conversation's newest message id, and each list position
 * maps to a message id by an offset. For each position, getItemViewType sorts the message into a
 * MessageViewType ordinal by its existence, deletion, recall state, type, transfer and text
 * context, and createViewHolder turns that ordinal back into a matching holder. buildMessageItem
 * wraps a message with its grouping against the previous message and its bubble side. It also
 * raises hasNewShredMessage, which PlaybackTask polls to start a shred check. The host drives the
 * lifecycle through resume(), pause() and destroy(), which start and stop the background tasks and
 * release the shared voice note player.
 */
package com.pellario.neon.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.ConversationType;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.model.MessageType2;
import com.pellario.neon.model.TextMessageContext;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.model.store.list.ChatRecordListener;
import com.pellario.neon.model.store.list.ConversationList;
import com.pellario.neon.model.store.list.EntityList;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.ui.activities.ChannelJoinTypeResolver;
import com.pellario.neon.ui.activities.EphemeralViewActivity;
import com.pellario.neon.ui.activities.GroupActivity;
import com.pellario.neon.ui.messages.MessageActions;
import com.pellario.neon.ui.messages.SharedServiceHolder;
import com.pellario.neon.ui.messages.CallEventBubbleHolder;
import com.pellario.neon.ui.messages.ChannelActionListener;
import com.pellario.neon.ui.messages.ChannelHolder;
import com.pellario.neon.ui.messages.ChannelPostHolder;
import com.pellario.neon.ui.messages.ContactInviteHolder;
import com.pellario.neon.ui.messages.ContextMessageHolder;
import com.pellario.neon.ui.messages.EphemeralPictureHolder;
import com.pellario.neon.ui.messages.EphemeralTextHolder;
import com.pellario.neon.ui.messages.FallbackMessageHolder;
import com.pellario.neon.ui.messages.FileTransferHolder;
import com.pellario.neon.ui.messages.GlympseRequestMessageView;
import com.pellario.neon.ui.messages.InviteRequestBubbleHolder;
import com.pellario.neon.ui.messages.KeyExchangeHolder;
import com.pellario.neon.ui.messages.LargeTextHolder;
import com.pellario.neon.ui.messages.LocationHolder;
import com.pellario.neon.ui.messages.MessageDecorator;
import com.pellario.neon.ui.messages.MessageItem;
import com.pellario.neon.ui.messages.NoticeHolder;
import com.pellario.neon.ui.messages.PictureHolder;
import com.pellario.neon.ui.messages.RealtimeLocationMessageView;
import com.pellario.neon.ui.messages.ReinviteRequestHolder;
import com.pellario.neon.ui.messages.SharedUrlHolder;
import com.pellario.neon.ui.messages.StickerHolder;
import com.pellario.neon.ui.messages.MessageActionHandler;
import com.pellario.neon.ui.messages.TextMessageHolder;
import com.pellario.neon.ui.messages.TickScheduler;
import com.pellario.neon.ui.messages.TpaContentMessageHolder;
import com.pellario.neon.ui.messages.UnavailableMessageHolder;
import com.pellario.neon.ui.messages.VoiceNoteBubbleHolder;
import com.pellario.neon.ui.views.BbmBubbleListView;
import com.pellario.neon.util.VoiceNotePlayer;
import com.pellario.neon.util.ContentStore;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ResourceUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageUtils;

public class MessageListAdapter2 extends BaseListAdapter implements GroupSourceProvider {
    /**
     * For incoming messages in an outgoing conversation, resolves each sender uri to a
     * GroupActivity. It is also passed to the invite-request and fallback holders.
     */
    private ChannelJoinTypeResolver bubbleColors;
    /**
     * Taken from the list view in the constructor and passed to every MessageItem, so all bubbles
     * share one scale source.
     */
    private DataSource<Float> scaleFactor;
    /**
     * Shared by the ephemeral text and picture holders; destroy() cancels its tick runnable and
     * releases its resource.
     */
    public final MessageDecorator messageDecorator;
    /**
     * This field and the public fields below are passed into holders only at creation time, so
     * they must be set before holders of those types are built; a later change reaches only
     * holders created afterwards.
     */
    public ContentStore contentStore;
    public ChannelActionListener channelActionListener;
    /**
     * Window of messages keyed by id: position i holds message id idOffset + i, and size is the
     * row count. The constructor replaces it with a MessageList over the engine's shared message
     * cache.
     */
    public EntityList<Message2> messageCache;
    public MessageActionHandler stickerStore;
    public MessageActions attachmentHolder;
    /** The message selection: whether a message is picked, and whether its menu shows. */
    public final Selection selection = new Selection();
    public ImageDisplayRequest sharedServiceView;
    public ImageDisplayRequest sharedServiceProvider;
    /**
     * Timestamp of the newest non-deleted Shred message that buildMessageItem has seen. It only
     * ever increases, and it starts at zero.
     */
    private long lastShredTime;
    /**
     * Polls hasNewShredMessage; pause() and destroy() stop it.
     */
    public BackgroundTask2 refreshTask = new PlaybackTask(this);
    final BbmdsModel conversation;
    final String conversationId;
    final String conversationHash;
    boolean isOutgoingConversation;
    public boolean isSecure;
    /**
     * Set to true by buildMessageItem, then read and reset to false by PlaybackTask once it starts
     * a shred check.
     */
    ObservableValue<Boolean> hasNewShredMessage = new ObservableValue<>(false);
    /**
     * Registered on messageCache in the constructor, so it hears every change the conversation
     * monitor loads.
     */
    private final ChatRecordListener contentObserver = new MessageListObserver(this);
    /**
     * Starts out holding null; getSource() fills it on demand, and pause() and destroy() empty it
     * again after releasing the player.
     */
    private ObservableValue<VoiceNotePlayer> mediaPlayerState = new ObservableValue<>(null);
    private final BackgroundTask2 voicePlayerTask = new VoicePlayerMonitor(this);
    /**
     * The AsyncTask that PlaybackTask starts for a shred check; pause() cancels it and clears the
     * reference.
     */
    AsyncTask<Void, Void, Void> playbackTask;
    /**
     * True from resume() until pause().
     */
    boolean isLoading;

    /**
     * The message list is built and its listener attached before reload(), so the first range load
     * already reaches the observer. conversationMonitor is usable here because field initializers
     * run before the constructor body, whatever their position in the class.
     */
    public MessageListAdapter2(Context context, BbmBubbleListView bbmBubbleListView, BbmdsModel bbmdsModel, String conversationId) {
        super(context, bbmBubbleListView);
        this.conversation = bbmdsModel;
        this.conversationId = conversationId;
        // Derived from the conversation id once; it does not follow later changes to
        // conversationId.
        this.conversationHash = ContactNames.toConversationHash(this.conversationId);
        this.bubbleColors = new ChannelJoinTypeResolver();
        this.messageCache = new MessageList(this, (EntityCache) this.conversation.engine.collection(new EntityKey("message"), Message2.class).cache());
        this.messageCache.addListener(this.contentObserver);
        reload();
        this.isSecure = this.conversation.isSecure();
        this.messageDecorator = new MessageDecorator(this.context);
        this.scaleFactor = bbmBubbleListView.getScaleFactor();
        // Stable ids are sound because getItemId returns the message id itself, not the row
        // position.
        setHasStableIds(true);
    }

    /**
     * Only voicePlayerTask starts here. The running check prevents starting a task that is already
     * running.
     */
    public final void resume() {
        this.isLoading = true;
        if (!this.voicePlayerTask.running) {
            this.voicePlayerTask.start();
        }
    }

    /**
     * Never returns null. pause() and destroy() clear the held player, so the next call here
     * creates a fresh VoiceNotePlayer in the same ObservableValue.
     */
    @Override
    public final ObservableValue<VoiceNotePlayer> getSource() {
        if (this.mediaPlayerState == null) {
            this.mediaPlayerState = new ObservableValue<>(new VoiceNotePlayer());
        }
        if (this.mediaPlayerState.get() == null) {
            this.mediaPlayerState.set(new VoiceNotePlayer());
        }
        return this.mediaPlayerState;
    }

    public final void pause() {
        // Stop before release, then null the value so getSource() builds a new player instead of
        // reusing the released one.
        if (this.mediaPlayerState != null && this.mediaPlayerState.get() != null) {
            this.mediaPlayerState.get().stop();
            this.mediaPlayerState.get().release();
            this.mediaPlayerState.set(null);
        }
        // Each task is stopped only if it is running, so pause() can be called repeatedly.
        if (this.voicePlayerTask.running) {
            this.voicePlayerTask.stop();
        }
        if (this.refreshTask.running) {
            this.refreshTask.stop();
        }
        // cancel(true) may interrupt the task's thread. Clearing the reference lets PlaybackTask
        // install a new task on its next run.
        if (this.playbackTask != null) {
            this.playbackTask.cancel(true);
            this.playbackTask = null;
        }
        this.isLoading = false;
    }

    /**
     * Unlike pause(), this also stops conversationMonitor, and it stops the tasks without checking
     * whether they are running.
     */
    public final void destroy() {
        this.conversationMonitor.stop();
        this.voicePlayerTask.stop();
        this.refreshTask.stop();
        MessageDecorator decorator = this.messageDecorator;
        // The tick runnable is removed from both the TickScheduler and the decorator's own
        // handler, so no tick can still fire from either source.
        TickScheduler.cancel(decorator.tickRunnable);
        decorator.handler.removeCallbacks(decorator.tickRunnable);
        ResourceUtils.release(decorator.resource);
        EphemeralViewActivity.clearCache();
        if (this.mediaPlayerState != null && this.mediaPlayerState.get() != null) {
            this.mediaPlayerState.get().stop();
            this.mediaPlayerState.get().release();
            this.mediaPlayerState.set(null);
        }
    }

    /**
     * Follows the conversation: the list shows its messages from id 1 to its newest message id.
     */
    final void reload() {
        this.conversationMonitor.start();
    }

    /**
     * Reloads the message window whenever the conversation entry changes.
     */
    private final BackgroundTask2 conversationMonitor = new BackgroundTask2() {
        @Override
        protected void execute() {
            // Read through the collection's keyed cache, so that a change of the conversation runs this again.
            final Conversation current = ((ConversationList<Conversation>) conversation.engine.query(
                    new EntityKey("conversation"), Conversation.class)).get(conversationId);
            // Loads only when the window drifts. For example, with lastMessageId 40 and a window
            // of idOffset 1 and size 38, it calls loadRange(1, 40); a window already at 1 and 40
            // is left alone. A conversation whose exists is NO or MAYBE loads nothing.
            if (current.exists == TriState.YES
                    && (messageCache.idOffset != 1 || messageCache.size != current.lastMessageId)) {
                messageCache.loadRange(1, (int) current.lastMessageId);
            }
        }
    };

    @Override
    public final long getItemId(int i) {
        // With idOffset 1, position 0 is message id 1 and position 9 is id 10.
        return this.messageCache.idOffset + i;
    }

    @Override
    public final int getItemCount() {
        return this.messageCache.size;
    }

    /**
     * True for a recalled outgoing message, and for a recalled HighQualityPictureReq in either
     * direction. Other recalled incoming messages return false here and are shown as incoming text
     * by getItemViewType.
     */
    private static boolean isRecalled(Message2 message) {
        return (!message.incoming || message.type == MessageType2.HighQualityPictureReq) && message.recallStatus == MessageRecallStatus.Recalled;
    }

    /**
     * Goes through buildMessageItem, so fetching an item can also update lastShredTime and
     * hasNewShredMessage.
     */
    @Override
    public final Object getItem(int i) {
        return buildMessageItem(i);
    }

    public final MessageItem buildMessageItem(int i) {
        GroupActivity groupActivity;
        Message2 message = this.messageCache.get(i);
        // Covers both NO and MAYBE: the caller gets an empty MessageItem rather than null.
        if (message.exists != TriState.YES) {
            return new MessageItem();
        }
        // A newer non-deleted shred moves lastShredTime forward and flags a shred check.
        if (message.type == MessageType2.Shred && !message.deleted && this.lastShredTime < message.timestamp) {
            this.lastShredTime = message.timestamp;
            this.hasNewShredMessage.set(Boolean.valueOf(true));
        }
        // An incoming, non-deleted message older than the latest shred also flags a check, even
        // when lastShredTime does not change.
        if (message.timestamp < this.lastShredTime && message.incoming && !message.deleted) {
            this.hasNewShredMessage.set(Boolean.valueOf(true));
        }
        boolean grouped = false;
        // Position 0 has no predecessor, so it is never grouped.
        if (i > 0) {
            Message2 previous = this.messageCache.get(i - 1);
            // Groups only plain, non-ephemeral Text messages that are not deleted or recalled,
            // with the same sender (ignoring case) and direction, and timestamps less than 300
            // apart. For example, stamps 1000 and 1200 differ by 200 and are grouped; 1000 and
            // 1300 differ by exactly 300 and are not.
            if (previous.exists == TriState.YES && message.type == previous.type && (!message.deleted) && (!previous.deleted) && (!isRecalled(previous)) && (!isRecalled(message)) && message.type == MessageType2.Text && (!ContactNames.isEphemeral(message)) && (!ContactNames.isEphemeral(previous)) && message.senderUri.equalsIgnoreCase(previous.senderUri) && message.incoming == previous.incoming && Math.abs(message.timestamp - previous.timestamp) < 300) {
                grouped = true;
            }
        }
        // Outgoing messages always get OUTGOING. Incoming ones get a per-sender type from
        // bubbleColors in an outgoing conversation, and INCOMING otherwise.
        if (!message.incoming) {
            groupActivity = GroupActivity.OUTGOING;
        } else {
            groupActivity = this.isOutgoingConversation ? this.bubbleColors.resolveType(message.senderUri) : GroupActivity.INCOMING;
        }
        // Group info shows only in an outgoing conversation that is not restricted.
        boolean showGroupInfo = this.isOutgoingConversation && !this.conversation.isRestricted();
        return new MessageItem(message, grouped, this.isOutgoingConversation, this.isSecure, showGroupInfo, groupActivity, this.scaleFactor);
    }

    @Override
    public final ItemBinder<MessageItem> createViewHolder(int i) {
        // i is an ordinal returned by getItemViewType, so both methods must use the same
        // MessageViewType order.
        MessageViewType messageViewType = MessageViewType.values()[i];
        // Only the location and channel invitation cases clear this flag; every other case
        // computes its incoming flag inline.
        boolean incoming = true;
        switch (messageViewType) {
            case ITEM_VIEW_TYPE_INVITE_REQUEST:
                return new InviteRequestBubbleHolder(this.context, this.conversation, this.bubbleColors);
            case ITEM_VIEW_TYPE_KEY_EXCHANGE:
                return new KeyExchangeHolder(this.context, this.conversation, this.contentStore);
            case ITEM_VIEW_TYPE_REINVITE_REQUEST:
                return new ReinviteRequestHolder(this.context, this.conversation);
            case ITEM_VIEW_TYPE_OC_CONTACT_INVITE_REQUEST:
                return new ContactInviteHolder(this.context, this.conversation);
            case ITEM_VIEW_TYPE_TEXT_INCOMING:
            case ITEM_VIEW_TYPE_TEXT_OUTGOING:
                return new TextMessageHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING);
            case ITEM_VIEW_TYPE_LARGE_TEXT_INCOMING:
            case ITEM_VIEW_TYPE_LARGE_TEXT_OUTGOING:
                return new LargeTextHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_INCOMING);
            case ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_INCOMING:
            case ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_OUTGOING:
                // The context holder needs the conversation's first participant. With no
                // participants, a plain TextMessageHolder is used instead.
                boolean contextIncoming = messageViewType == MessageViewType.ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_INCOMING;
                Conversation convo = this.conversation.getConversation(this.conversationId);
                if (convo.participants.size() > 0) {
                    return new ContextMessageHolder(this.context, contextIncoming, convo.participants.get(0));
                }
                return new TextMessageHolder(this.context, contextIncoming);
            case ITEM_VIEW_TYPE_TEXT_EPHEMERAL_INCOMING:
            case ITEM_VIEW_TYPE_TEXT_EPHEMERAL_OUTGOING:
                return new EphemeralTextHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_TEXT_EPHEMERAL_INCOMING, this.messageDecorator);
            case ITEM_VIEW_TYPE_PICTURE_EPHEMERAL_INCOMING:
            case ITEM_VIEW_TYPE_PICTURE_EPHEMERAL_OUTGOING:
                return new EphemeralPictureHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_PICTURE_EPHEMERAL_INCOMING, this.messageDecorator);
            case ITEM_VIEW_TYPE_PICTURE_INCOMING:
            case ITEM_VIEW_TYPE_PICTURE_OUTGOING:
                return new PictureHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_PICTURE_INCOMING, this.conversation, this.sharedServiceView, this.contentStore);
            case ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING:
            case ITEM_VIEW_TYPE_FILE_TRANSFER_OUTGOING:
                return new FileTransferHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING, this.conversation, this.sharedServiceView, this.attachmentHolder, this.contentStore);
            case ITEM_VIEW_TYPE_VOICE_NOTE_INCOMING:
            case ITEM_VIEW_TYPE_VOICE_NOTE_OUTGOING:
                return new VoiceNoteBubbleHolder(this.context, this, messageViewType == MessageViewType.ITEM_VIEW_TYPE_VOICE_NOTE_INCOMING);
            case ITEM_VIEW_TYPE_LOCATION_INCOMING:
            case ITEM_VIEW_TYPE_LOCATION_OUTGOING:
                if (messageViewType == MessageViewType.ITEM_VIEW_TYPE_LOCATION_OUTGOING) {
                    incoming = false;
                }
                return new LocationHolder(this.context, incoming, this.sharedServiceView);
            case ITEM_VIEW_TYPE_STICKER_INCOMING:
            case ITEM_VIEW_TYPE_STICKER_OUTGOING:
                return new StickerHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_STICKER_INCOMING, this.conversation, this.stickerStore);
            case ITEM_VIEW_TYPE_CALL_EVENT:
                return new CallEventBubbleHolder(this.context, this.conversation);
            case ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE:
                // false marks data that is not yet available; true, in the next case, marks a
                // deleted or recalled message.
                return new UnavailableMessageHolder<>(false);
            case ITEM_VIEW_TYPE_DATA_DELETED:
                return new UnavailableMessageHolder<>(true);
            case ITEM_VIEW_TYPE_SHAREDURL_INCOMING:
            case ITEM_VIEW_TYPE_SHAREDURL_OUTGOING:
                return new SharedUrlHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_SHAREDURL_INCOMING);
            case ITEM_VIEW_TYPE_GLYMPSE_INCOMING:
            case ITEM_VIEW_TYPE_GLYMPSE_OUTGOING:
                return new RealtimeLocationMessageView(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_GLYMPSE_INCOMING, this.conversation);
            case ITEM_VIEW_TYPE_REQUEST_GLYMPSE_INCOMING:
            case ITEM_VIEW_TYPE_REQUEST_GLYMPSE_OUTGOING:
                return new GlympseRequestMessageView(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_REQUEST_GLYMPSE_INCOMING, this.conversation);
            // These five notice types share a single holder.
            case ITEM_VIEW_TYPE_DATA_SHRED:
            case ITEM_VIEW_TYPE_PROTECTED_MESSAGE_REJECTED:
            case ITEM_VIEW_TYPE_EXPIRED:
            case ITEM_VIEW_TYPE_SCREENCAP_DETECTED:
            case ITEM_VIEW_TYPE_BLOCKED_BY_IT_POLICY:
                return new NoticeHolder(this.context);
            case ITEM_VIEW_TYPE_CHANNEL_INVITATION_INCOMING:
            case ITEM_VIEW_TYPE_CHANNEL_INVITATION_OUTGOING:
                if (messageViewType != MessageViewType.ITEM_VIEW_TYPE_CHANNEL_INVITATION_INCOMING) {
                    incoming = false;
                }
                return new ChannelHolder(this.context, incoming, this.channelActionListener, this.contentStore);
            case ITEM_VIEW_TYPE_CHANNEL_POST_INCOMING:
            case ITEM_VIEW_TYPE_CHANNEL_POST_OUTGOING:
                return new ChannelPostHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_CHANNEL_POST_INCOMING);
            case ITEM_VIEW_TYPE_SHARED_SERVICE_CONTENT_INCOMING:
            case ITEM_VIEW_TYPE_SHARED_SERVICE_CONTENT_OUTGOING:
                return new SharedServiceHolder(this.context, messageViewType == MessageViewType.ITEM_VIEW_TYPE_SHARED_SERVICE_CONTENT_INCOMING, this.sharedServiceProvider);
            case ITEM_VIEW_TYPE_TPA_CONTENT_INCOMING:
            case ITEM_VIEW_TYPE_TPA_CONTENT_OUTGOING:
                boolean tpaIncoming = messageViewType == MessageViewType.ITEM_VIEW_TYPE_TPA_CONTENT_INCOMING;
                Logger.info("TPA: tpaContent type received", MessageListAdapter2.class);
                return new TpaContentMessageHolder(this.context, tpaIncoming);
            // Reached by ITEM_VIEW_TYPE_OTHER, which has no case of its own, and by any other
            // unlisted view type.
            default:
                Logger.warn("Unrecognized message type: " + messageViewType, new Object[0]);
                return new FallbackMessageHolder(this.context, this.conversation, this.bubbleColors);
        }
    }

    /**
     * Checks run in a fixed order: existence, then deletion or recall, then incoming recall, then
     * message type. The first match decides the view type, and the method returns its ordinal.
     */
    @Override
    public final int getItemViewType(int i) {
        MessageViewType messageViewType;
        Message2 message = this.messageCache.get(i);
        // A message whose exists is NO falls to the else branch at the end and becomes
        // ITEM_VIEW_TYPE_OTHER.
        if (message.exists != TriState.NO) {
            if (message.exists == TriState.MAYBE) {
                messageViewType = MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE;
            } else if (message.deleted || isRecalled(message)) {
                messageViewType = MessageViewType.ITEM_VIEW_TYPE_DATA_DELETED;
            } else if (message.incoming && message.recallStatus == MessageRecallStatus.Recalled) {
                messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING;
            } else {
                switch (message.type) {
                    case Shred:
                        messageViewType = MessageViewType.ITEM_VIEW_TYPE_DATA_SHRED;
                        break;
                    case PictureTransfer:
                        // Only incoming pictures with a transfer id whose transfer exists, and
                        // which ImageUtils says to show as a file, become file transfer bubbles.
                        // Outgoing pictures skip this check.
                        if (message.incoming && !TextUtils.isEmpty(message.transferId)) {
                            FileTransfer file = this.conversation.getFileTransfer(message.transferId);
                            if (file.exists == TriState.YES && ImageUtils.shouldShowAsFile(file)) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING;
                                break;
                            }
                        }
                        // Ephemeral pictures are tested before plain ones.
                        if (ContactNames.isEphemeral(message)) {
                            if (message.incoming) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_PICTURE_EPHEMERAL_INCOMING;
                                break;
                            } else {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_PICTURE_EPHEMERAL_OUTGOING;
                                break;
                            }
                        }
                        if (message.incoming) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_PICTURE_INCOMING;
                            break;
                        } else {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_PICTURE_OUTGOING;
                            break;
                        }
                    case FileTransfer:
                        // An empty transfer id, or a transfer whose exists is MAYBE, shows as
                        // unavailable; a transfer whose exists is NO becomes OTHER.
                        if (TextUtils.isEmpty(message.transferId)) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE;
                            break;
                        } else {
                            FileTransfer transfer = this.conversation.getFileTransfer(message.transferId);
                            if (transfer.exists == TriState.NO) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_OTHER;
                                break;
                            } else if (transfer.exists == TriState.MAYBE) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE;
                                break;
                            } else if (FileUtils.isVoiceNote(transfer)) {
                                if (message.incoming) {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_VOICE_NOTE_INCOMING;
                                    break;
                                } else {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_VOICE_NOTE_OUTGOING;
                                    break;
                                }
                            } else if (message.incoming) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING;
                                break;
                            } else {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_OUTGOING;
                                break;
                            }
                        }
                    // High quality picture requests use the file transfer holders.
                    case HighQualityPictureReq:
                        if (message.incoming) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING;
                            break;
                        } else {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_OUTGOING;
                            break;
                        }
                    case Location:
                        if (message.incoming) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_LOCATION_INCOMING;
                            break;
                        } else {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_LOCATION_OUTGOING;
                            break;
                        }
                    case ContactInvite:
                        messageViewType = MessageViewType.ITEM_VIEW_TYPE_OC_CONTACT_INVITE_REQUEST;
                        break;
                    case ContactReInvite:
                        messageViewType = MessageViewType.ITEM_VIEW_TYPE_REINVITE_REQUEST;
                        break;
                    case Expired:
                        messageViewType = MessageViewType.ITEM_VIEW_TYPE_EXPIRED;
                        break;
                    case CallEvent:
                        messageViewType = MessageViewType.ITEM_VIEW_TYPE_CALL_EVENT;
                        break;
                    case Sticker:
                        if (message.incoming) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_STICKER_INCOMING;
                            break;
                        } else {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_STICKER_OUTGOING;
                            break;
                        }
                    case TextWithContext:
                        TextMessageContext textContext = this.conversation.getTextMessageContext(message.contextId);
                        // A context still loading (MAYBE) shows as unavailable.
                        if (textContext.exists == TriState.MAYBE) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE;
                            break;
                        } else if (textContext.type == ConversationType.SharedService && this.conversation.isSharedServiceBlocked()) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_BLOCKED_BY_IT_POLICY;
                            break;
                        } else if (textContext.type == ConversationType.SharedUrl) {
                            if (message.incoming) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_SHAREDURL_INCOMING;
                                break;
                            } else {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_SHAREDURL_OUTGOING;
                                break;
                            }
                        } else if (textContext.type == ConversationType.RealtimeLocation) {
                            if (message.incoming) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_GLYMPSE_INCOMING;
                                break;
                            } else {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_GLYMPSE_OUTGOING;
                                break;
                            }
                        } else if (textContext.type == ConversationType.RealtimeLocationRequest) {
                            if (message.incoming) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_REQUEST_GLYMPSE_INCOMING;
                                break;
                            } else {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_REQUEST_GLYMPSE_OUTGOING;
                                break;
                            }
                        } else if (textContext.type != ConversationType.DisplayName && textContext.type != ConversationType.PersonalMessage && textContext.type != ConversationType.NowPlayingMessage && textContext.type != ConversationType.Quote && textContext.type != ConversationType.Avatar && textContext.type != ConversationType.SharedPhoto) {
                            if (textContext.type == ConversationType.SharedChannelPost) {
                                if (message.incoming) {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_CHANNEL_POST_INCOMING;
                                    break;
                                } else {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_CHANNEL_POST_OUTGOING;
                                    break;
                                }
                            } else if (textContext.type == ConversationType.PartnerAppContent) {
                                if (message.incoming) {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_TPA_CONTENT_INCOMING;
                                    break;
                                } else {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_TPA_CONTENT_OUTGOING;
                                    break;
                                }
                            } else if (textContext.type == ConversationType.SharedService) {
                                if (message.incoming) {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_SHARED_SERVICE_CONTENT_INCOMING;
                                    break;
                                } else {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_SHARED_SERVICE_CONTENT_OUTGOING;
                                    break;
                                }
                            } else if (textContext.type == ConversationType.Screencap) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_SCREENCAP_DETECTED;
                                break;
                            } else if (textContext.type == ConversationType.LargeMessage) {
                                if (message.incoming) {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_INCOMING;
                                    break;
                                } else {
                                    messageViewType = MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_OUTGOING;
                                    break;
                                }
                            } else if (message.incoming) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING;
                                break;
                            } else {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_OUTGOING;
                                break;
                            }
                        } else if (message.incoming) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_INCOMING;
                            break;
                        } else {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_OUTGOING;
                            break;
                        }
                    case ProtectedMessageRejected:
                        messageViewType = MessageViewType.ITEM_VIEW_TYPE_PROTECTED_MESSAGE_REJECTED;
                        break;
                    case KeyExchange:
                        messageViewType = MessageViewType.ITEM_VIEW_TYPE_KEY_EXCHANGE;
                        break;
                    // Ping and Broadcast are drawn with the plain text holders.
                    case Ping:
                    case Broadcast:
                        if (message.incoming) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING;
                            break;
                        } else {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_OUTGOING;
                            break;
                        }
                    case Text:
                        // Ephemeral text is tested before plain text.
                        if (ContactNames.isEphemeral(message)) {
                            if (message.incoming) {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_EPHEMERAL_INCOMING;
                                break;
                            } else {
                                messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_EPHEMERAL_OUTGOING;
                                break;
                            }
                        } else if (message.incoming) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING;
                            break;
                        } else {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_TEXT_OUTGOING;
                            break;
                        }
                    case ChannelInvitation:
                        if (message.incoming) {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_CHANNEL_INVITATION_INCOMING;
                            break;
                        } else {
                            messageViewType = MessageViewType.ITEM_VIEW_TYPE_CHANNEL_INVITATION_OUTGOING;
                            break;
                        }
                    case ConfIncomingInviteReq:
                        messageViewType = MessageViewType.ITEM_VIEW_TYPE_INVITE_REQUEST;
                        break;
                    // Message types with no case here become ITEM_VIEW_TYPE_OTHER and get the
                    // fallback holder.
                    default:
                        messageViewType = MessageViewType.ITEM_VIEW_TYPE_OTHER;
                        break;
                }
            }
        } else {
            messageViewType = MessageViewType.ITEM_VIEW_TYPE_OTHER;
        }
        return messageViewType.ordinal();
    }

    /**
     * Two independent flags, both false at start; either can be observed separately.
     */
    public static final class Selection {
        public final ObservableValue<Boolean> active = new ObservableValue<Boolean>(false);
        public final ObservableValue<Boolean> visible = new ObservableValue<Boolean>(false);
    }
}
