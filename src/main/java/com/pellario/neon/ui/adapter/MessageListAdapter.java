/*
 * RecyclerView adapter for a group chat's messages. messageStore, which is keyed by conversation
 * id, supplies the messages and reports changes to dataListener. getItemViewType picks a ViewType
 * from each message's kind, state and direction. createViewHolder turns that type back into a
 * matching bubble or holder. getItem builds a GroupMessageItem that includes whether the message
 * joins the bubble above it. The constructor registers the listener and then starts countWatcher.
 */
package com.pellario.neon.ui.adapter;

import android.app.Activity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.model.store.list.ChatRecordListener;
import com.pellario.neon.model.store.list.EntityList;
import com.pellario.neon.group.ItemKind;
import com.pellario.neon.group.Message2;
import com.pellario.neon.group.MessageStatus;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.ui.activities.ChannelJoinTypeResolver;
import com.pellario.neon.ui.activities.GroupActivity;
import com.pellario.neon.ui.messages.BubbleHolder;
import com.pellario.neon.ui.messages.UnavailableMessageHolder;
import com.pellario.neon.ui.messages.GroupPictureMessageView;
import com.pellario.neon.ui.messages.GroupUpdateMessageHolder;
import com.pellario.neon.ui.messages.GroupMessageItem;
import com.pellario.neon.ui.messages.QuoteMessageHolder;
import com.pellario.neon.ui.messages.StickerActionListener;
import com.pellario.neon.ui.messages.StickerBubbleHolder;
import com.pellario.neon.ui.messages.SystemMessageHolder;
import com.pellario.neon.ui.messages.TextBubbleHolder;
import com.pellario.neon.ui.views.BbmBubbleListView;
import com.pellario.neon.update.UpdateItem;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;

public final class MessageListAdapter extends BaseListAdapter {
	/**
	 * Only outgoing messages can count as recalled. Incoming messages with a Recalled status do
	 * not.
	 */
	private static boolean isRecalled(final Message2 message) {
        return !message.incoming && message.status == MessageStatus.Recalled;
    }
    
    public final Activity activity;

    final String conversationId;

    public final EntityList<Message2> messageStore;
    /** Follows new messages when the newest one was in view. */
    boolean autoScroll = true;

    private final ChatRecordListener dataListener;

    private final String currentUserId;
    
    private final ChannelJoinTypeResolver bubbleStyles;
    
    public StickerActionListener selectionListener = null;

    public final BackgroundTask2 countWatcher;
    
    public MessageListAdapter(final Activity activity, final BbmBubbleListView listView, final String conversationId, final String currentUserId) {
    	super(activity, listView);
        this.dataListener = new GroupListForwarder(MessageListAdapter.this);
        this.countWatcher = new LoadNewestTask(MessageListAdapter.this);
        
        this.activity = activity;
        this.currentUserId = currentUserId;

        this.conversationId = conversationId;
        bubbleStyles = new ChannelJoinTypeResolver();

        final String groupKey = conversationId;

        final EntityCache cache = (EntityCache) BbmApplication.getGroupRepository().client
                .collection(new EntityKey("groupChat"), Message2.class).cache();

        // The listener is added before countWatcher starts, so the task's first run happens with
        // the store already wired to this adapter.
        messageStore = new GroupKeyFormatter(this, cache, groupKey);
        messageStore.addListener(MessageListAdapter.this.dataListener);

        countWatcher.start();
        
        // Bubble images load at a quarter of their scale, set through the options below. Avatars
        // use their own loader from GroupUtils.
        bubbleLoader = new ImageDisplayRequest(activity, -1);
        
        avatarLoader = GroupUtils.createAvatarLoader(activity);
        ImageOptions options = new ImageOptions();
        options.setScale(0.25f);
        bubbleLoader.setOptions(options);
        scaleFactor = listView.getScaleFactor();
        // Stable ids come from getItemId, which offsets positions by the store's idOffset.
        setHasStableIds(true);
    }

	@Override
	public final Object getItem(int position) {
		return buildMessage(position);
	}
	
	 
	public ImageDisplayRequest bubbleLoader;
    
	public ImageDisplayRequest avatarLoader;
	
    private DataSource<Float> scaleFactor;
    
    public final GroupMessageItem buildMessage(final int position) {
        final Message2 messageItem = messageStore.get(position);

        boolean joinBubble = false;
        
        // The first message never joins. Any later message joins the one above it only when all of
        // these hold: both are text, neither is recalled or deleted, the senders match ignoring
        // case, both have the same direction, and their timestamps differ by less than 300. For
        // example, 100 and 350 differ by 250, so they join.
        if (position > 0) {
            final Message2 previousItem = messageStore.get(position - 1);

            final ItemKind type = messageItem.kind;
            
                    joinBubble = type == previousItem.kind
                    && !isRecalled(messageItem) && !isRecalled(previousItem) 
                    && messageItem.status != MessageStatus.Deleted && previousItem.status != MessageStatus.Deleted
                    && ItemKind.Text == type
                    && messageItem.senderUri.equalsIgnoreCase(previousItem.senderUri)
                    && messageItem.incoming == previousItem.incoming
                    && Math.abs(messageItem.timestamp - previousItem.timestamp) < 300;
        }

        // Incoming messages get a style resolved from their sender. Outgoing messages always use
        // OUTGOING.
        final GroupActivity style = (messageItem.incoming ? bubbleStyles.resolveType(messageItem.senderUri) : GroupActivity.OUTGOING);
        return new GroupMessageItem(messageItem, joinBubble, currentUserId, style, scaleFactor);
    }

    @Override
    public final long getItemId(int position) {
       // For example, idOffset 1000 and position 5 give id 1005.
       return messageStore.idOffset + position ;
    }
    
    @Override
	public final int getItemCount() {
    	return messageStore.size;
	}

	@Override
	public final ItemBinder<GroupMessageItem> createViewHolder(int viewType) {
		// The viewType from getItemViewType is mapped through ViewType.values() and
		// ItemTypeLookup.viewTypeMap to a holder code. In each fall-through pair, the first case
		// sets incoming to false before sharing the second case's constructor.
		boolean incoming = true;
		int type = ViewType.values()[viewType];
		ItemBinder<GroupMessageItem> binder;
		// the even cases clear the flag and fall through to their paired case
		switch (ItemTypeLookup.viewTypeMap[type - 1]) {
        case 2:
            incoming = false;
        case 1:
            binder = new TextBubbleHolder(incoming, avatarLoader);
            break;

        case 3:
            binder = new UnavailableMessageHolder<>(true);
            break;

        case 5:
            incoming = false;
        case 4:
            binder = new StickerBubbleHolder(activity, incoming, selectionListener);
            break;
            
        case 7:
            incoming = false;
        case 6:
            binder = new GroupPictureMessageView(activity, incoming, bubbleLoader, avatarLoader);
            break;

        case 8:
            binder = new GroupUpdateMessageHolder(activity);
            break;
            
        case 10:
            incoming = false;
        case 9:
            binder = new BubbleHolder(context, incoming, bubbleLoader, avatarLoader);
            break;
            
        case 12:
            incoming = false;
        case 11:
            binder = new QuoteMessageHolder(incoming, avatarLoader);
            break;
            
        case 13:
            binder = new SystemMessageHolder(activity);
            break;

        // Unknown codes get an UnavailableMessageHolder built with false, while case 3 builds it with
        // true.
        default:
            binder = new UnavailableMessageHolder<>(false);
            break;
		}

        return binder;
	}

	 
	@Override
	public final int getItemViewType(int position) {
		int type;
        Message2 message = messageStore.get(position);

        // Messages whose existence is still MAYBE are shown as loading. Deleted messages and
        // outgoing recalled messages come next as DELETED. Only after those checks does the kind
        // decide the type.
        if (message.exists == TriState.MAYBE) {
            type = ViewType.LOADING;
        } else if (message.status == MessageStatus.Deleted || isRecalled(message)){
            type = ViewType.DELETED;
        } else {
            switch (ItemTypeLookup.messageTypeMap[message.kind.ordinal()]) {
                case 1:
                {
                	// Update messages are sorted by their notification's event type. Codes 1
                	// through 6 share the group-update layout, code 7 uses the membership layouts,
                	// and anything else uses the update layouts, all split by direction.
                	UpdateItem update = GroupUtils.createUpdateNotification(message);
                	switch (ItemTypeLookup.eventTypeMap[update.type.ordinal()])
                    {
                	case 1:
                	case 2:
                	case 3:
                	case 4:
                	case 5:
                	case 6:
                		type = ViewType.GROUP_UPDATE;
                		break;
                	case 7:
                		if (message.incoming) {
                			type = ViewType.MEMBERSHIP_INCOMING;
                		} else {
                			type = ViewType.MEMBERSHIP_OUTGOING;
                		}
                		break;
                    default:
                    	if (message.incoming) {
                	     type = ViewType.UPDATE_INCOMING;
                	   } else {
                      type = ViewType.UPDATE_OUTGOING;
                		   }
                break;
                    } 
                break;
                }
                case 2:
                    if (message.incoming) {
                        type = ViewType.STICKER_INCOMING;
                    } else {
                        type = ViewType.STICKER_OUTGOING;
                    }
                    break;

                case 3:
                    if (message.incoming) {
                        type = ViewType.MEMBERSHIP_INCOMING;
                    } else {
                        type = ViewType.MEMBERSHIP_OUTGOING;
                    }
                    break;

                case 4:
                    if (message.incoming) {
                        type = ViewType.PICTURE_INCOMING;
                    } else {
                        type = ViewType.PICTURE_OUTGOING;
                    }
                    break;

                case 5:
                    type = ViewType.SYSTEM;
                    break;

                // Kinds without a mapped code fall back to the text layouts.
                default:
                    if (message.incoming) {
                        type = ViewType.TEXT_INCOMING;
                    } else {
                        type = ViewType.TEXT_OUTGOING;
                    }
                    break;
            }
        }

        // The returned value is one less than the ViewType constant, and createViewHolder undoes
        // this with viewTypeMap[type - 1].
        return type - 1;
	}
	
}
