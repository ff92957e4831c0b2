/*
 * Renders a partner-app message inside a bubble, with a vendor icon, a message label, an optional
 * custom text and a status icon, and wires those views to open the partner app. createView must
 * run first, because bind, resetViews and recycle use the views it finds. bind clears the views
 * and loads the message context by contextId, then reads the app id and clickable flags from it.
 * It builds one TpaClickListener and one TpaLongClickListener, shared by the label, the custom
 * text and the icon. The listeners read settings, context, tpaApp and messageContext back from
 * this holder when they fire.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.LoadedData;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.model.TextMessageContext;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.DialogUtils2;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Partner app content message with a vendor icon.
 */
public final class TpaContentMessageHolder implements ItemBinder, BubbleContentHolder {
    /**
     * Fetched once per holder at construction; it supplies the vendor icon URL here and the
     * partner config for TpaClickListener.
     */
    final TaskResult<LoadedData> settings = BbmApplication.getAdsModel().getFeedBatch();
    final Context context;

    /**
     * Looked up by app id on each bind and cleared by resetViews; TpaClickListener reads its
     * enabled flag, invoke URI, name and download URL.
     */
    LoadedData tpaApp;
    /**
     * Null when the model has no context for the message's contextId; TpaClickListener does
     * nothing on click while it is null.
     */
    TextMessageContext messageContext;

    private final boolean outgoing;
    private BubbleLayout bubble;
    protected ImageView vendorIcon;
    protected ImageView statusIcon;
    protected LinkifyTextView messageText;
    protected LinkifyTextView customMessage;
    protected View view;

    public TpaContentMessageHolder(Context context, boolean outgoing) {
        this.context = context;
        this.outgoing = outgoing;
    }

    @Override
    public final void bind(Object data, int position) throws TaskException {
        final MessageItem item = (MessageItem) data;
        // Runs before the existence check so a holder reused for a nonexistent message keeps no
        // earlier text, icon or click handlers.
        resetViews();
        final Message2 message = item.message;
        if (message.exists != TriState.YES) {
            Logger.info("Shouldn't ever get here. Nonexistent messages have their own item type.");
        } else {
            bubble.bind(item);

            final BbmdsModel dataModel = BbmApplication.getAdsModel();
            final Contact author = dataModel.getUser(message.senderUri);
            messageContext = dataModel.getTextMessageContext(message.contextId);

            if (messageContext == null) {
                Logger.warn("TextMessageContext cannot be empty.", TpaContentMessageHolder.class);
            } else {
                final String appId = DialogUtils2.getAppId(messageContext);
                final JSONObject actionData = messageContext.data;
                // Both flags default to true when absent, so clicks work in both directions unless
                // the context data turns them off.
                final boolean incomingClickable = actionData.optBoolean("incomingClickable", true);
                final boolean outgoingClickable = actionData.optBoolean("outgoingClickable", true);

                tpaApp = BbmApplication.getAdsModel().getPartnerApp(appId);
    
                // longClickListener: Longclick for context menu to copy.
                final TpaLongClickListener longClickListener = new TpaLongClickListener(this);

                // clickListener: Clicks on vendor icon, custom message, vendor app link text for vendor app.
                final TpaClickListener clickListener = new TpaClickListener(this, appId, message, incomingClickable, outgoingClickable);

                // The same scale is applied to the label and to the custom text or failed-message
                // body.
                final Float fontSizeScaling = item.textSize.get();
                MessageViews.applyFontScale(messageText, fontSizeScaling);
                // Long click for copy
                view.setOnLongClickListener(longClickListener);

                // Vendor app message
                if (messageText != null) {
                    // When the context yields no label, the label keeps the empty text set by
                    // resetViews and gets no click handler.
                    final String messageLabel = DialogUtils2.getMessageText(messageContext);
                    if (messageLabel != null) {
                        // Invoke url on click of partner message
                        messageText.setText(messageLabel);
                        messageText.setOnClickListener(clickListener);
                        messageText.setOnLongClickListener(longClickListener);
                    }
                }
    
                // A failed delivery shows the message's own body in customMessage instead of the
                // partner's custom text, with no click handlers attached.
                if (message.status == DeliveryState.Failed) {
                    customMessage.setVisibility(View.VISIBLE);
                    MessageViews.setMessageBody(message, customMessage, item.groupActivity, item.textSize.get());
                } else if (customMessage != null) {
                    final String custom = DialogUtils2.getCustomMessage(messageContext);
                    MessageViews.applyFontScale(customMessage, fontSizeScaling);
                    // Whitespace-only custom text counts as empty and hides the view.
                    if (!TextUtils.isEmpty(custom.trim())) {
                        customMessage.setVisibility(View.VISIBLE);
                        customMessage.setText(custom);
                        customMessage.setOnClickListener(clickListener);
                        customMessage.setOnLongClickListener(longClickListener);
                    } else {
                        customMessage.setVisibility(View.GONE);
                    }
                }

                // Vendor icon
                final JSONObject app = DialogUtils2.getPartnerConfig(appId, settings);
                // A partner config in settings supplies the icon URL; without one, the icon comes
                // from tpaApp.
                if (app != null) {
                    try {
                        final String iconUrl = app.getString("iconUrl");
                        if (!TextUtils.isEmpty(iconUrl)) {
                            // Takes the data source's current value at bind time; a null source
                            // leaves the icon that resetViews cleared.
                            final DataSource<AdCreativeData> iconSource = BbmApplication.getAdsModel().getDefaultAvatar(iconUrl);
                            if (iconSource != null) {
                                vendorIcon.setImageDrawable(iconSource.get().drawable);
                            }
                        }
                    } catch (JSONException e) {
                        // A missing iconUrl key throws JSONException, which is logged and leaves
                        // the icon blank.
                        Logger.error(e);
                    }
                } else {
                    DialogUtils2.loadAppIcon(tpaApp, vendorIcon);
                }
    
                if (vendorIcon != null) {
                    vendorIcon.setOnClickListener(clickListener);
                    vendorIcon.setOnLongClickListener(longClickListener);
                }

                MessageViews.setStatusIcon(item.groupActivity, message, statusIcon);
    
                Logger.debug("setMessage: message: " + message.messageId +
                        " timestamp: " + message.timestamp + " sender: " + ContactNames.getDisplayName(author),
                        TpaContentMessageHolder.class, new Object[0]);
            }
        }
    }

    /**
     * Clears the texts, the vendor icon image and the click listeners that bind sets; long-click
     * listeners are left in place.
     */
    private void resetViews() {
        messageText.setText("");
        customMessage.setText("");
        ImageDisplayRequest.cancel(vendorIcon);
        vendorIcon.setImageDrawable(null);
        messageText.setOnClickListener(null);
        customMessage.setOnClickListener(null);
        vendorIcon.setOnClickListener(null);
        // Only tpaApp is cleared, while messageContext keeps its value until the next bind reaches it.
        tpaApp = null;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        if (outgoing) {
            bubble = new LeftBubbleLayout(inflater, parent);
        } else {
            bubble = new PlainTextContentView(inflater, parent);
        }

        view = bubble.inflateContent(inflater, R.layout.chat_bubble_tpa_content, true);

        vendorIcon = (ImageView) view.findViewById(R.id.message_tpa_content_vendor_icon);
        statusIcon = (ImageView) view.findViewById(R.id.message_tpa_content_status);
        messageText = (LinkifyTextView) view.findViewById(R.id.message_tpa_content_message);
        customMessage = (LinkifyTextView) view.findViewById(R.id.message_tpa_content_custom_message);

        bubble.addTextView(messageText);
        bubble.addTextView(customMessage);
        bubble.updateTextViews();
        
        return bubble.getView();
    }

    @Override
    public final void recycle() {
        // Calls resetViews after the bubble recycles, so recycle clears the same views as the
        // start of bind.
        bubble.recycle();
        resetViews();
    }

    @Override
    public final List<View> getViews() {
        // Returns the view from inflateContent rather than the bubble.getView() result that
        // createView returns.
        return Collections.singletonList(view);
    }
}
