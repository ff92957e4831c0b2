/*
 * Renders a text message that carries a context, such as a quote, shared photo, avatar or location
 * notice, as a body plus a label and an optional picture inside a bubble. createView builds the
 * bubble and finds the views, so it must run before bind and recycle. bind looks up the message's
 * context in the app's data model by contextId, and the context type then decides the label text
 * and the picture. For incoming messages, createView also attaches ContextClickListener and
 * ContextLongClickListener, which read copyText and context from this holder when they fire.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ConversationType;
import com.pellario.neon.model.FeedNotification;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.PrivateChatManager;
import com.pellario.neon.model.TextMessageContext;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.TriState;

import java.util.Collections;
import java.util.List;

/**
 * Textual content with graphical referrer on top.
 */
public final class ContextMessageHolder implements ItemBinder, BubbleContentHolder {

    /**
     * Package-visible so the click listeners can copy to the clipboard and, when the context is an
     * Activity, open the context menu.
     */
    final Context context;
    /**
     * Set from the message text on each bind and nulled on recycle; ContextClickListener copies it
     * only when it is non-null.
     */
    String copyText;

    /**
     * Used only in Avatar contexts of incoming messages, to look up the sender's contact.
     */
    private final String senderId;
    /**
     * Decides the bubble type, whose avatar an Avatar context shows (the current user or the
     * sender), and whether click listeners are attached.
     */
    private final boolean outgoing;
    private BubbleLayout bubble;
    private LinkifyTextView messageBody;
    private LinkifyTextView contextLabel;
    private AvatarView contextPhoto;
    private View view;

    public ContextMessageHolder(Context context, boolean outgoing, String senderId) {
        this.outgoing = outgoing;
        this.context = context;
        this.senderId = senderId;
    }

    @Override
    public final void bind(Object data, int position) throws TaskException {
        // The data must be a MessageItem; any other object throws ClassCastException here.
        final MessageItem messageItem = (MessageItem) data;
        final Message2 message = messageItem.message;

        copyText = message.text;

        // Only existing messages are rendered; in any other state the holder only logs and leaves
        // the views unchanged.
        if (message.exists != TriState.YES) {
            Logger.info("Shouldn't ever get here. Nonexistent messages have their own item type.");
        } else {
            // Read once and applied to both the body and the context label, so the two scale
            // together.
            final float fontSizeScaling = messageItem.textSize.get();
            bubble.bind(messageItem);

            // Loads message context type of message.
            final BbmdsModel dataModel = BbmApplication.getAdsModel();
            // Looked up by the message's contextId; its type selects the switch branch below, and
            // its payload or data fills the label.
            TextMessageContext messageContext = dataModel.getTextMessageContext(message.contextId);
    
            MessageViews.setMessageBody(message, messageBody, messageItem.groupActivity, fontSizeScaling);
    
            // Sets context content (text or image) 
            if (contextLabel != null) {
                // Starts empty, so a context type with no case leaves the label blank after the
                // error is logged.
                String label = "";
                // Cases without a photo set it GONE. Cases with a photo set its content and make it
                // VISIBLE.
                switch (messageContext.type) {
                    case RealtimeLocationRequest:
                        contextPhoto.setVisibility(View.GONE);
                        label = context.getString(R.string.glympse_request_sent);
                        break;
                    case RealtimeLocation:
                        contextPhoto.setVisibility(View.GONE);
                        label = context.getString(R.string.glympse_sent);
                        break;
                    case NowPlayingMessage:
                        contextPhoto.setContent(R.drawable.filetype_music);
                        contextPhoto.setVisibility(View.VISIBLE);
                        label = context.getString(R.string.message_with_context_now_playing) + " " + messageContext.payload;
                        break;
                    case Avatar:
                        Contact contact;
                        // An outgoing message was written by the current user, so that user's
                        // avatar is shown; otherwise the contact named by senderId is used.
                        if (outgoing) {
                            contact = dataModel.getCurrentUser();
                        } else {
                            contact = dataModel.getUser(senderId);
                        }
                        contextPhoto.setContent(contact);
                        contextPhoto.setLimitedLengthAnimation(false);
                        contextPhoto.setVisibility(View.VISIBLE);
                        label = context.getString(R.string.message_with_context_avatar);
                        break;
                    case DisplayName:
                        contextPhoto.setVisibility(View.GONE);
                        label = context.getString(R.string.message_with_context_display_name) + " " + messageContext.payload;
                        break;
                    case SharedPhoto:
                        // The payload is the key of a recent feed update; its image is decoded
                        // from the local file only if the update exists and has a non-empty
                        // imagePath.
                        FeedNotification notification = dataModel.getRecentUpdate(messageContext.payload);
                        if (notification != null
                                && notification.exists == TriState.YES
                                && !TextUtils.isEmpty(notification.imagePath)) {
                            contextPhoto.setContent(new AdCreativeData(context.getResources(), android.graphics.BitmapFactory.decodeFile(notification.imagePath)));
                            if (!TextUtils.isEmpty(notification.caption)) {
                                // With a caption, the attachment string combines the shared-photo
                                // string and the caption; without one, only the shared-photo
                                // string is used.
                                label = BbmApplication.getInstance().getResources().getString(R.string.message_with_context_attachment_text,
                                        BbmApplication.getInstance().getResources().getString(R.string.message_with_context_sharedphoto),
                                        notification.caption);
                            } else {
                                label = BbmApplication.getInstance().getResources().getString(R.string.message_with_context_sharedphoto);
                            }
                        } else {
                            // Fallback icon for an update that is missing, does not exist, or has
                            // no image path; the picture stays visible either way.
                            contextPhoto.setContent(R.drawable.ic_attach_picture);
                            label = BbmApplication.getInstance().getResources().getString(R.string.message_with_context_sharedphoto);
                        }
                        contextPhoto.setVisibility(View.VISIBLE);
                        break;
                    case PersonalMessage:
                        contextPhoto.setVisibility(View.GONE);
                        label = context.getString(R.string.message_with_context_personal_message) + " " + messageContext.payload;
                        break;
                    case Quote:
                        contextPhoto.setVisibility(View.GONE);
                        final Contact author = dataModel.getUser(ContactNames.getUserUri(message.conv));
                        // The label format depends on whether the conversation has a private chat
                        // state: private chats show only the quoted text, others show the source
                        // and the text. optString turns missing keys into empty strings.
                        final boolean sentFromPrivateChat = PrivateChatManager.hasChatState(dataModel.getConversation(message.conv));
                        if (sentFromPrivateChat) {
                            label = context.getString(R.string.quote_message_label, messageContext.data.optString("text"));
                        } else {
                            label = context.getString(R.string.message_with_context_quote, messageContext.data.optString("source"), messageContext.data.optString("text"));
                        }
                        break;
                    default:
                        Logger.error("Unhandled text context type:" + messageContext.type, new Object[0]);
                }
                
                // Render the quote in italics
                if (messageContext.type == ConversationType.Quote) {
                    contextLabel.setTypeface(null, Typeface.ITALIC);
                } else {
                    contextLabel.setTypeface(null, Typeface.NORMAL);
                }
                MessageViews.applyFontScale(contextLabel, fontSizeScaling);
                contextLabel.setText(label);
            }
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        if (outgoing) {
            bubble = new LeftBubbleLayout(inflater, parent);
        } else {
            bubble = new PlainTextContentView(inflater, parent);
        }

        view = bubble.inflateContent(inflater, R.layout.chat_bubble_message_with_context, true);
        
        messageBody = (LinkifyTextView) view.findViewById(R.id.message_body);
        messageBody.setPenetrateContextMenuTouchEvent(true);
        
        contextPhoto = (AvatarView) view.findViewById(R.id.message_context_photo);
        contextLabel = (LinkifyTextView) view.findViewById(R.id.message_context_label);
        contextLabel.setPenetrateContextMenuTouchEvent(true);
        
        bubble.addTextView(messageBody);
        bubble.addTextView(contextLabel);
        bubble.updateTextViews();
        
        // Handlers are attached only for incoming messages; outgoing bubbles get neither
        // copy-on-click nor the long-press menu.
        if (!outgoing) {
            // Selection click for incoming gesture.
            // Processing for context menu (copy).
            if (context instanceof Activity) {
                view.setOnLongClickListener(new ContextLongClickListener(this));    // Trigger contextual menu dialog box.
            }
            view.setOnClickListener(new ContextClickListener(this));    // Trigger copy message.
        }
        return bubble.getView();
    }

    @Override
    public final void recycle() {
        // Clears the texts, the picture and copyText so a reused holder shows nothing stale, and a
        // click before the next bind copies nothing.
        bubble.recycle();
        messageBody.setText(null);
        contextLabel.setText(null);
        contextPhoto.clearContent();
        copyText = null;
    }

    @Override
    public final List<View> getViews() {
        // Returns the view from inflateContent rather than the bubble.getView() result that
        // createView returns.
        return Collections.singletonList(view);
    }
}
