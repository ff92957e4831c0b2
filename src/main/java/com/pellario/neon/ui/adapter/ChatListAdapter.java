/*
 * Fills the rows of a chat list that mixes three kinds of item: server-sponsored ad records,
 * native ads supplied by a client SDK, and conversation rows. A conversation row is either a group
 * chat item or a conversation. createView inflates a layout for the item's kind and stores a
 * matching holder as the view's tag. bindView later reads that tag back and casts it to the holder
 * it expects for the same item, so the two methods must agree on the holder class for every kind.
 * The shared image loader and its cache serve all ad avatars. The impression tracker watches
 * sponsored rows for views, and the activity supplies strings, resources, window focus and the
 * call manager.
 */
package com.pellario.neon.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.ads.ClientAd;
import com.pellario.neon.ads.ClientAdType;
import com.pellario.neon.ads.TrackAction;
import com.pellario.neon.ads.TrackAdFormat;
import com.pellario.neon.analytics.ErrorCode;
import com.pellario.neon.bali.ui.tracking.ImpressionTracker;
import com.pellario.neon.bali.ui.tracking.ViewTracker;
import com.pellario.neon.call.CallSession;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.MessageStatus;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactCapability;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.ConversationType;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.model.MessageType2;
import com.pellario.neon.model.Picture;
import com.pellario.neon.model.MessagePriority;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.TextMessageContext;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.ui.MultiAvatarView;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.activities.ChannelJoinTypeResolver;
import com.pellario.neon.ui.activities.ConversationListItem;
import com.pellario.neon.ui.activities.MainActivity;
import com.pellario.neon.ui.messages.MessageDrawables;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter over a data source of ConversationListItem values. The base adapter calls createView and
 * bindView, and this class also supplies the row key and the view type.
 */
public final class ChatListAdapter extends ItemListAdapter {
    /**
     * Used for strings, colours, drawables and layout inflation. When ads are enabled and an ad
     * record is bound, bindView casts it to MainActivity, so in that case it must be one.
     */
    Activity activity;
    /**
     * Loads a URL into an ObservingImageView. Its cache is checked first by the two ad-avatar
     * loaders, keyed by the image URL string.
     */
    private final ImageDisplayRequest imageLoader;
    /**
     * Shared tracker that each sponsored row's ViewTracker is built against. An old tracker is
     * removed from it before a row builds a new one.
     */
    private final ImpressionTracker impressionTracker;

    @Override
    protected final Object getKey(Object item) {
        return ((ConversationListItem) item).getTitle();
    }

    @Override
    public final void bindView(View view, Object object) throws TaskException {
        ConversationListItem item = (ConversationListItem) object;
        if (item.isAdRecord) {
            if (!item.isAdRecord) {
                Logger.error("Unexpected chat item type. Expecting to be an server ad", new Object[0]);
            }
            // A null ad record logs and returns early, leaving the row showing whatever it was
            // last bound to.
            if (item.adRecord == null) {
                Logger.error("The chat list item ad should not be null.", new Object[0]);
                return;
            }
            AdData ad = item.adRecord;
            SponsoredAdHolder adHolder = (SponsoredAdHolder) view.getTag();
            // The item's count takes the position the holder was created at in createView, not the
            // position this bind is for.
            item.count = adHolder.position;
            // The ad this holder showed before is kept so the view tracker is rebuilt only when
            // the row now shows different data.
            AdData previousData = adHolder.data;
            adHolder.data = ad;
            // Avatar source priority: the sponsor image, then the general image, otherwise the
            // avatar is hidden. For example, an empty sponsorImage and a non-empty image loads the
            // image.
            if (!StringUtils.isEmpty(ad.sponsorImage)) {
                adHolder.avatar.setVisibility(View.VISIBLE);
                this.imageLoader.load(ad.sponsorImage, adHolder.avatar);
            } else if (!StringUtils.isEmpty(ad.image)) {
                this.imageLoader.load(ad.image, adHolder.avatar);
                adHolder.avatar.setVisibility(View.VISIBLE);
            } else {
                adHolder.avatar.setVisibility(View.GONE);
            }
            String heading;
            // The heading falls back to the sponsor name when the header is empty. If both are
            // empty, the title view is hidden rather than left with old text.
            if (StringUtils.isEmpty(ad.header)) {
                heading = ad.sponsorName;
            } else {
                heading = ad.header;
            }
            if (!StringUtils.isEmpty(heading)) {
                adHolder.title.setVisibility(View.VISIBLE);
                adHolder.title.setText(heading);
            } else {
                adHolder.title.setVisibility(View.GONE);
            }
            adHolder.body.setText(ad.description);
            adHolder.body.setVisibility(View.VISIBLE);
            // All view tracking and render recording happen only while ads are enabled. With ads
            // off, the row is still filled but nothing is tracked.
            if (BbmApplication.getContactsModel().isAdsEnabled()) {
                ImpressionTracker impressionTracker = this.impressionTracker;
                ObservableValue<Boolean> windowFocusState = ((MainActivity) this.activity).windowFocused;
                // An ad already marked viewed gets no tracker, and the holder's reference is
                // cleared. Ads not yet viewed get a tracker configured from the view-threshold
                // setting.
                if (!adHolder.data.isViewed) {
                    // The contacts model is cast to AdRepository to read the global viewThreshold
                    // config entry.
                    ConfigEntry entry = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("viewThreshold");
                    // A MAYBE existence state only logs a warning. The entry's JSON is still read
                    // on the next lines.
                    if (entry.state == TriState.MAYBE) {
                        Logger.warn("viewThreshold global parameter existence is MAYBE. Ignoring viewThreshold global");
                    }
                    // The current count of Viewed events for this ad is passed to the tracker as
                    // its starting count.
                    int currentViewCount = AdStore.getCount(adHolder.data, TrackAction.Viewed);
                    // The viewing time in milliseconds comes from the entry's "value" field,
                    // defaulting to 1500 when that field is absent. For example, {"value":2000}
                    // gives 2000.
                    int viewingMS = entry.json.optInt("value", 1500);
                    // The count from countEventsUntil for this ad and viewing time is handed to
                    // the tracker together with the starting count and the holder's position.
                    int viewCountUntil = AdStore.countEventsUntil(adHolder.data, TrackAction.Viewed, viewingMS);
                    // The tracker is built when the holder has none or was bound to other
                    // data before.
                    if (adHolder.viewTracker == null || previousData != ad) {
                        // The old tracker is taken off the shared impression tracker first, so it
                        // no longer reports on this view for the previous ad.
                        if (adHolder.viewTracker != null) {
                            impressionTracker.remove(adHolder.viewTracker);
                        }
                        adHolder.viewTracker = new ViewTracker(adHolder.data, view, impressionTracker, windowFocusState, TrackAction.Viewed, currentViewCount, viewCountUntil, adHolder.position);
                    }
                } else {
                    adHolder.viewTracker = null;
                }
                // A Rendered action in banner format is recorded on every bind while ads are
                // enabled, including binds of ads already viewed.
                BbmApplication.getContactsModel().adDisplayer.recordAction(adHolder.data, TrackAction.Rendered, TrackAdFormat.Banner);
            }
            // Only the Display subtype sets the sponsored label and shows a button. Any other
            // subtype hides the button and logs the ad id and subtype.
            switch (adHolder.data.subType) {
                case Display:
                    adHolder.sponsoredType.setText(this.activity.getString(R.string.chat_list_sponsored_content));
                    // The literal "NO_BUTTON" hides the button. An empty call-to-action shows the
                    // localized "open" text, and any other value is shown as the button text.
                    if (TextUtils.equals(ad.callToAction, "NO_BUTTON")) {
                        adHolder.button.setVisibility(View.GONE);
                        return;
                    } else if (StringUtils.isEmpty(ad.callToAction)) {
                        adHolder.button.setVisibility(View.VISIBLE);
                        adHolder.button.setText(this.activity.getString(R.string.open));
                        return;
                    } else {
                        adHolder.button.setVisibility(View.VISIBLE);
                        adHolder.button.setText(ad.callToAction);
                        return;
                    }
                default:
                    adHolder.button.setVisibility(View.GONE);
                    Logger.error("Failed to set the button image for adId=" + ad.adId + " due to unrecognized ad subtype=" + adHolder.data.subType, new Object[0]);
                    return;
            }
        } else if (item.isNativeAd) {
            // Native-ad rows pick the bind path by the client ad's SDK type. A null client ad only
            // logs, and the row keeps its previous content.
            Logger.debug("updateClientAdview");
            if (!item.isNativeAd) {
                Logger.error("Unexpected ChatListItem type. Expected chatListItem with type clientAd", new Object[0]);
            } else if (item.nativeAd == null) {
                Logger.error("The chat list item clientAd should not be null", new Object[0]);
            } else {
                ClientAd nativeAd = item.nativeAd;
                switch (nativeAd.type) {
                    case FACEBOOK_NATIVE_AD:
                        bindFacebookAd(view, item);
                        return;
                    case ADMOB_NATIVE_CONTENT:
                        // This tag is an AdMobContentHolder only if createView built this view for
                        // an ADMOB_NATIVE_CONTENT item.
                        AdMobContentHolder cadContent = (AdMobContentHolder) view.getTag();
                        item.count = cadContent.rowIndex;
                        if (!item.isNativeAd) {
                            Logger.error("Unexpected chatListItem content. Expected a clientAd", new Object[0]);
                            return;
                        } else if (item.nativeAd == null) {
                            Logger.error("The chatListItem clientAd should not be null.", new Object[0]);
                            return;
                        } else {
                            ClientAd ad2 = item.nativeAd;
                            // The client ad is prepared before its fields such as imageUrl are
                            // read, and the holder then points at it so long clicks act on the
                            // current ad.
                            ad2.prepare();
                            cadContent.item = ad2;
                            // Assets are bound only when the wrapped SDK object really is a
                            // content ad. Otherwise the whole ad view is hidden.
                            if (cadContent.item.nativeAd instanceof com.google.android.gms.ads.formats.NativeContentAd) {
                                cadContent.contentAdView.setVisibility(View.VISIBLE);
                                com.google.android.gms.ads.formats.NativeContentAd heightsAd = (com.google.android.gms.ads.formats.NativeContentAd) cadContent.item.nativeAd;
                                cadContent.item.prepare();
                                cadContent.sponsoredType.setText(this.activity.getString(R.string.chat_list_sponsored_content));
                                // The client ad's own image URL wins over the SDK logo, which is
                                // loaded through its URI only when no URL is set.
                                if (!StringUtils.isEmpty(cadContent.item.imageUrl)) {
                                    loadAdMobAvatarUrl(cadContent.avatar, cadContent.item.imageUrl);
                                } else {
                                    loadAdMobAvatar(cadContent.avatar, heightsAd.getLogo());
                                }
                                // The avatar is registered as the logo view even when a loader hid
                                // it for lack of an image.
                                cadContent.contentAdView.setLogoView(cadContent.avatar);
                                // The title shows the advertiser when there is one and is
                                // registered as the advertiser view. Otherwise it shows the
                                // headline and is registered as the headline view, and with
                                // neither it is hidden.
                                CharSequence advertiser = heightsAd.getAdvertiser();
                                if (!TextUtils.isEmpty(advertiser)) {
                                    cadContent.title.setText(advertiser);
                                    cadContent.title.setVisibility(View.VISIBLE);
                                    cadContent.contentAdView.setAdvertiserView(cadContent.title);
                                } else {
                                    CharSequence headline = heightsAd.getHeadline();
                                    if (!TextUtils.isEmpty(headline)) {
                                        cadContent.title.setText(headline);
                                        cadContent.title.setVisibility(View.VISIBLE);
                                        cadContent.contentAdView.setHeadlineView(cadContent.title);
                                    } else {
                                        cadContent.title.setVisibility(View.GONE);
                                    }
                                }
                                // An empty body is written as "" so a recycled row does not keep
                                // the previous ad's text. The body view is registered with the SDK
                                // only when there is text.
                                CharSequence body = heightsAd.getBody();
                                if (!TextUtils.isEmpty(body)) {
                                    cadContent.body.setText(body);
                                    cadContent.contentAdView.setBodyView(cadContent.body);
                                } else {
                                    cadContent.body.setText("");
                                }
                                cadContent.body.setVisibility(View.VISIBLE);
                                // The call-to-action button is shown and registered only when the
                                // SDK supplies text. Otherwise it is hidden.
                                if (!TextUtils.isEmpty(heightsAd.getCallToAction())) {
                                    cadContent.callToAction.setText(heightsAd.getCallToAction());
                                    cadContent.contentAdView.setCallToActionView(cadContent.callToAction);
                                    cadContent.callToAction.setVisibility(View.VISIBLE);
                                } else {
                                    cadContent.callToAction.setVisibility(View.GONE);
                                }
                                // The native ad is attached after its asset views are registered.
                                // A failure is logged and tracked under an error code, and the row
                                // stays visible.
                                try {
                                    cadContent.contentAdView.setNativeAd(heightsAd);
                                } catch (Exception e) {
                                    Logger.error("updateNativeContent: " + e.getMessage(), new Object[0]);
                                    if (BbmApplication.getEventTracker() != null) {
                                        BbmApplication.getEventTracker().track(ErrorCode.BBMCH14913.toString());
                                    }
                                }
                                // Long-click handlers are attached after binding so they act on
                                // the ad just stored in the holder.
                                cadContent.attachAllLongClicks();
                                return;
                            }
                            cadContent.contentAdView.setVisibility(View.GONE);
                            return;
                        }
                    case ADMOB_NATIVE_APP_INSTALL:
                        // This tag is an AdMobInstallHolder only if createView built this view for
                        // an ADMOB_NATIVE_APP_INSTALL item.
                        AdMobInstallHolder cadInstall = (AdMobInstallHolder) view.getTag();
                        item.count = cadInstall.rowIndex;
                        if (!item.isNativeAd) {
                            Logger.error("Unexpected chatListItem content. Expected a clientAd", new Object[0]);
                            return;
                        } else if (item.nativeAd == null) {
                            Logger.error("The chatListItem' clientAd should not be null.", new Object[0]);
                            return;
                        } else {
                            ClientAd ad3 = item.nativeAd;
                            ad3.prepare();
                            cadInstall.item = ad3;
                            // This follows the content-ad path, but requires an app-install ad and
                            // uses the SDK icon in place of the logo. There is no advertiser
                            // fallback, so an empty headline hides the title.
                            if (cadInstall.item.nativeAd instanceof com.google.android.gms.ads.formats.NativeAppInstallAd) {
                                cadInstall.installAdView.setVisibility(View.VISIBLE);
                                com.google.android.gms.ads.formats.NativeAppInstallAd appInstallAd = (com.google.android.gms.ads.formats.NativeAppInstallAd) cadInstall.item.nativeAd;
                                cadInstall.item.prepare();
                                cadInstall.sponsoredType.setText(this.activity.getString(R.string.chat_list_sponsored_content));
                                if (!StringUtils.isEmpty(cadInstall.item.imageUrl)) {
                                    loadAdMobAvatarUrl(cadInstall.avatar, cadInstall.item.imageUrl);
                                } else {
                                    loadAdMobAvatar(cadInstall.avatar, appInstallAd.getIcon());
                                }
                                cadInstall.installAdView.setIconView(cadInstall.avatar);
                                CharSequence headline = appInstallAd.getHeadline();
                                if (!TextUtils.isEmpty(headline)) {
                                    cadInstall.title.setText(headline);
                                    cadInstall.installAdView.setHeadlineView(cadInstall.title);
                                    cadInstall.title.setVisibility(View.VISIBLE);
                                } else {
                                    cadInstall.title.setVisibility(View.GONE);
                                }
                                CharSequence body2 = appInstallAd.getBody();
                                if (!TextUtils.isEmpty(body2)) {
                                    cadInstall.body.setText(body2);
                                    cadInstall.installAdView.setBodyView(cadInstall.body);
                                } else {
                                    cadInstall.body.setText("");
                                }
                                cadInstall.body.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(appInstallAd.getCallToAction())) {
                                    cadInstall.callToAction.setText(appInstallAd.getCallToAction());
                                    cadInstall.installAdView.setCallToActionView(cadInstall.callToAction);
                                    cadInstall.callToAction.setVisibility(View.VISIBLE);
                                } else {
                                    cadInstall.callToAction.setVisibility(View.GONE);
                                }
                                // As with content ads, the app-install ad is attached last, and a
                                // failure is logged and tracked without hiding the row.
                                try {
                                    cadInstall.installAdView.setNativeAd(appInstallAd);
                                } catch (Exception ex) {
                                    Logger.error("updateNativeContent: " + ex.getMessage(), new Object[0]);
                                    if (BbmApplication.getEventTracker() != null) {
                                        BbmApplication.getEventTracker().track(ErrorCode.BBMCH14913.toString());
                                    }
                                }
                                cadInstall.attachAllLongClicks();
                                return;
                            }
                            cadInstall.installAdView.setVisibility(View.GONE);
                            return;
                        }
                    // Banner client ads need no binding here, so the row is returned as created.
                    case ADMOB_BANNER:
                        return;
                    default:
                        // Unknown client ad types are only logged, leaving the row as it was.
                        Logger.error("Insert Ad in Chat List: Unexpected clientAd type %s", nativeAd.type.toString());
                        return;
                }
            }
        } else {
            // Conversation rows: every field the branches set is rewritten on each bind because
            // the holder may come from a recycled row.
            ConversationViewHolder conversationViewHolder = (ConversationViewHolder) view.getTag();
            // Rows are recycled, so the title is reset to normal weight before the
            // unread state may set bold.
            conversationViewHolder.title.setTypeface(null, Typeface.NORMAL);
            InlineImageTextView inlineImageTextView = conversationViewHolder.subtitle;
            // The subtitle colour is reset to the secondary text colour. Only a high-priority last
            // message later switches it to the alert colour.
            inlineImageTextView.setTextColor(this.activity.getResources().getColor(R.color.brightstyle_secondaryTextColor));
            // Group chat items come from the group repository: the avatars show group content, and
            // the mute icon is always hidden.
            if (item.isContact) {
                ChatItem chatItem = item.contact;
                // The group is looked up by the chat item's group id, and its name is read with no
                // null check.
                Group group = BbmApplication.getGroupRepository().getGroup(chatItem.groupId);
                conversationViewHolder.avatars.setGroupContent(group, chatItem.isOneToOne);
                conversationViewHolder.icon.setVisibility(View.GONE);
                if (chatItem.isOneToOne) {
                    conversationViewHolder.title.setText(group.name);
                } else {
                    // For a chat that is not one-to-one, the title is a formatted string built
                    // from the group name and the participant count.
                    conversationViewHolder.title.setText(BbmApplication.getInstance().getResources().getString(R.string.chats_group_chat_item_title, group.name, chatItem.participantCount));
                }
                // The last message key combines the chat URI and the message id parsed as a long.
                // A non-numeric id throws NumberFormatException.
                com.pellario.neon.group.Message2 lastMessage = BbmApplication.getGroupRepository().getGroupChat(BbmdsModel.buildKey(chatItem.uri, Long.parseLong(chatItem.messageId)));
                String draft = chatItem.draftText;
                // A draft replaces the message preview and marks the item selected. Without a
                // draft, the preview is shown and the selection is cleared.
                if (!TextUtils.isEmpty(draft)) {
                    conversationViewHolder.subtitle.setText(draft);
                    item.setSelected(true);
                } else {
                    conversationViewHolder.subtitle.setText(GroupUtils.getMessagePreviewText(this.activity, lastMessage, chatItem.role));
                    item.setSelected(false);
                }
                // A recalled last message uses the retract drawable whether the chat is read or
                // unread. Otherwise the unread or read icon is chosen.
                boolean isRecalled = lastMessage.status == MessageStatus.Recalled;
                if (chatItem.unread) {
                    MessageDrawables.applyStatusDrawable(this.activity.getResources(), conversationViewHolder.subtitle, this.activity.getResources().getDrawable(isRecalled ? R.drawable.msg_retract : R.drawable.ic_item_message_unread));
                    conversationViewHolder.title.setTypeface(null, Typeface.BOLD);
                } else {
                    MessageDrawables.applyStatusDrawable(this.activity.getResources(), conversationViewHolder.subtitle, this.activity.getResources().getDrawable(isRecalled ? R.drawable.msg_retract : R.drawable.ic_item_message_read));
                    conversationViewHolder.title.setTypeface(null, Typeface.NORMAL);
                }
                // With a draft, the draft icon is applied after the read-state icon.
                if (!TextUtils.isEmpty(draft)) {
                    MessageDrawables.applyStatusDrawable(this.activity.getResources(), conversationViewHolder.subtitle, this.activity.getResources().getDrawable(R.drawable.ic_item_message_draft));
                }
                // A timestamp of zero or less leaves the time label blank rather than formatting
                // it.
                if (chatItem.timestamp > 0) {
                    conversationViewHolder.timeLabel.setText(TimeFormatter.format(this.activity, chatItem.timestamp));
                } else {
                    conversationViewHolder.timeLabel.setText("");
                }
                conversationViewHolder.timeLabel.setVisibility(View.VISIBLE);
                // Group chat items never show call state, so the badge and spinner are hidden.
                conversationViewHolder.badge.setVisibility(View.GONE);
                conversationViewHolder.progress.setVisibility(View.GONE);
                return;
            }
            // Plain conversation path: the title comes from the conversation title or the
            // participants' names, and the subtitle from the last message.
            Conversation conversation = item.conversation;
            List<String> participantIds = conversation.participants;
            StringBuilder conversationName = new StringBuilder();
            List<Contact> participants = new ArrayList<>(participantIds.size());
            boolean hasName = !StringUtils.isEmpty(conversation.title);
            if (ContactNames.isMuted(item.conversation)) {
                conversationViewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                conversationViewHolder.icon.setVisibility(View.GONE);
            }
            // Participants are resolved one by one, keeping the order of the participant id list,
            // which later sets avatar order and name order.
            for (int i = 0; i < participantIds.size(); i++) {
                participants.add(BbmApplication.getAdsModel().getUser(participantIds.get(i)));
            }
            if (hasName) {
                conversationName.append(conversation.title);
            } else {
                // Names are joined with ", ", and a separator is added only before a non-empty
                // name after the first. For example, names Ann, empty, Bo give "Ann, Bo".
                for (int i2 = 0; i2 < participants.size(); i2++) {
                    String name = ContactNames.getDisplayName(participants.get(i2));
                    if (i2 > 0 && !TextUtils.isEmpty(name)) {
                        conversationName.append(", ");
                    }
                    conversationName.append(name);
                }
            }
            // The last message is fetched by the conversation's last message id, and its sender is
            // resolved to label channels.
            Message2 lastMessage2 = BbmApplication.getAdsModel().getMessage(conversation.uri, conversation.lastMessageId);
            Contact contact = BbmApplication.getAdsModel().getUser(lastMessage2.senderUri);
            // Channel titles are rebuilt from a format string filled with the item's group name
            // and the joined name. If that name is empty, the last sender's display name is used
            // instead.
            if (item.conversation.isChannel) {
                String name2 = conversationName.toString();
                conversationName.setLength(0);
                if (StringUtils.isEmpty(name2)) {
                    name2 = ContactNames.getDisplayName(contact);
                }
                conversationName.append(String.format(this.activity.getString(R.string.channel_chats_list_item), item.group.name, name2));
            }
            // With no participants, the built name is shown only for groups or titled
            // conversations. Otherwise the "empty chat" string is shown.
            if (participantIds.size() == 0) {
                if (conversation.isGroup || hasName) {
                    conversationViewHolder.title.setText(conversationName.toString());
                } else {
                    conversationViewHolder.title.setText(R.string.chats_empty_chat);
                }
            } else {
                conversationViewHolder.title.setText(conversationName.toString());
            }
            // Avatar choice in order: team chats get a fixed drawable with a primary-colour
            // border. Non-channel groups bind the item's group, conversations with zero
            // participants get the default avatar, and the rest show the participant list.
            if (conversation.isTeamChat) {
                conversationViewHolder.avatars.setBorderColor(this.activity.getResources().getColor(R.color.primaryColor));
                conversationViewHolder.avatars.setContent(R.drawable.teamchat_chats);
            } else {
                conversationViewHolder.avatars.setBorderColor(this.activity.getResources().getColor(R.color.avatar_circular_border_color));
                if (conversation.isGroup && !conversation.isChannel) {
                    conversationViewHolder.avatars.bind(item.group, this.imageLoader);
                } else if (participantIds.size() == 0) {
                    Logger.debug("ChatFragment - number of participants reported as 0");
                    conversationViewHolder.avatars.setContent(R.drawable.default_avatar);
                } else {
                    conversationViewHolder.avatars.setContent(participants);
                }
            }
            String previewText;
            // Compact conversations always show the message preview. Non-compact pinned rows show
            // the "writing a message" text instead, and the rest show the preview. Both preview
            // paths switch to the alert colour for a high-priority message that has not expired.
            if (conversation.isCompact) {
                if (lastMessage2.type != MessageType2.Expired && lastMessage2.priority == MessagePriority.High) {
                    inlineImageTextView = conversationViewHolder.subtitle;
                    inlineImageTextView.setTextColor(this.activity.getResources().getColor(R.color.chat_bubble_alert_text_incoming));
                }
                previewText = ContactNames.getMessagePreview((Context) this.activity, BbmApplication.getAdsModel(), lastMessage2);
                inlineImageTextView.setText(previewText);
            } else if (item.pinned) {
                inlineImageTextView.setText(this.activity.getResources().getString(R.string.conversation_is_writing_a_message));
            } else {
                if (lastMessage2.type != MessageType2.Expired && lastMessage2.priority == MessagePriority.High) {
                    inlineImageTextView = conversationViewHolder.subtitle;
                    inlineImageTextView.setTextColor(this.activity.getResources().getColor(R.color.chat_bubble_alert_text_incoming));
                }
                previewText = ContactNames.getMessagePreview(this.activity, BbmApplication.getAdsModel(), lastMessage2);
                inlineImageTextView.setText(previewText);
            }
            // A non-empty "message" value in the conversation metadata replaces whatever subtitle
            // text was chosen above.
            String draftMessage = conversation.metadata.optString("message");
            if (!TextUtils.isEmpty(draftMessage)) {
                conversationViewHolder.subtitle.setText(draftMessage);
            }
            // Choosing the status drawable: outgoing messages use their delivery state and make
            // the title bold unless the message is read or expired. Incoming messages keep the
            // normal weight set earlier.
            Drawable status = null;
            if (!lastMessage2.incoming) {
                // The last argument is true when there is no draft, letting the drawable helper
                // account for a pending draft.
                status = MessageDrawables.getStatusDrawable(this.activity.getResources(), lastMessage2, TextUtils.isEmpty(draftMessage));
                if (lastMessage2.type == MessageType2.Expired || lastMessage2.status == DeliveryState.Read) {
                    conversationViewHolder.title.setTypeface(null, Typeface.NORMAL);
                } else {
                    conversationViewHolder.title.setTypeface(null, Typeface.BOLD);
                }
            } else if (lastMessage2.recallStatus != MessageRecallStatus.Unspecified || ContactNames.isHidden(lastMessage2) || !(lastMessage2.type == MessageType2.PictureTransfer || lastMessage2.type == MessageType2.FileTransfer)) {
                status = MessageDrawables.getStatusDrawable(this.activity.getResources(), lastMessage2, draftMessage, conversation);
            } else {
                // Incoming picture and file transfers use the message status only when the sender
                // has the FileTransferStatus capability. Otherwise, including when no sender is
                // found, the "available" icon is used.
                Picture picture = null;
                FileTransfer file = null;
                Contact sender = null;
                if (lastMessage2.type == MessageType2.PictureTransfer) {
                    // A picture's transfer id is read from the "pictureTransferId" extra when the
                    // message has extras, and from transferId otherwise. The found picture's
                    // senderUri is then read with no null check.
                    if (lastMessage2.extras.length() > 0) {
                        picture = BbmApplication.getAdsModel().getPicture(lastMessage2.extras.optString("pictureTransferId"));
                    } else {
                        picture = BbmApplication.getAdsModel().getPicture(lastMessage2.transferId);
                    }
                    sender = BbmApplication.getAdsModel().getUser(picture.senderUri);
                } else if (!TextUtils.isEmpty(lastMessage2.transferId)) {
                    file = BbmApplication.getAdsModel().getFileTransfer(lastMessage2.transferId);
                    sender = BbmApplication.getAdsModel().getUser(file.senderUri);
                }
                if (sender == null || !sender.hasCapability(ContactCapability.FileTransferStatus)) {
                    status = this.activity.getResources().getDrawable(R.drawable.ic_item_message_available);
                } else {
                    status = MessageDrawables.getStatusDrawable(this.activity.getResources(), lastMessage2, draftMessage, conversation);
                }
            }
            // Late overrides run in order: key-exchange messages wrap the chosen drawable and
            // replace the subtitle text. Expired messages and incoming screen-capture context
            // messages force the read icon.
            if (lastMessage2.type == MessageType2.KeyExchange) {
                status = MessageDrawables.getStatusDrawable(this.activity.getResources(), lastMessage2, status);
                conversationViewHolder.subtitle.setText(ProfileUtils.getKeyExchangeText(lastMessage2, this.activity));
            }
            if (lastMessage2.type == MessageType2.Expired) {
                status = this.activity.getResources().getDrawable(R.drawable.ic_item_message_read);
            }
            if (lastMessage2.type == MessageType2.TextWithContext) {
                TextMessageContext textContext = BbmApplication.getAdsModel().getTextMessageContext(lastMessage2.contextId);
                if (textContext != null && textContext.type == ConversationType.Screencap && lastMessage2.incoming) {
                    status = this.activity.getResources().getDrawable(R.drawable.ic_item_message_read);
                }
            }
            // The final drawable is applied once here, after all the overrides above.
            MessageDrawables.applyStatusDrawable(this.activity.getResources(), conversationViewHolder.subtitle, status);
            // As for group chats, a timestamp of zero or less blanks the time label.
            if (lastMessage2.timestamp > 0) {
                conversationViewHolder.timeLabel.setText(TimeFormatter.format(this.activity, lastMessage2.timestamp));
            } else {
                conversationViewHolder.timeLabel.setText("");
            }
            conversationViewHolder.timeLabel.setVisibility(View.VISIBLE);
            conversationViewHolder.badge.setVisibility(View.GONE);
            conversationViewHolder.progress.setVisibility(View.GONE);
            // Call state appears only on non-compact, non-group conversations with at least one
            // participant. The first participant stands for the call peer.
            if (!conversation.isCompact && !conversation.isGroup && participantIds.size() > 0) {
                contact = BbmApplication.getAdsModel().getUser(participantIds.get(0));
                // Calling and ended states are asked per contact, while mute, duration and the
                // secure flag are read from the call manager as a whole.
                CallManager cm = CallManager.getInstance(this.activity);
                boolean isCalling = cm.isCalling(contact);
                boolean isEnded = cm.isEnded(contact);
                boolean isCallMuted = cm.isMuted();
                long callDuration = cm.getDuration();
                String callIndicatorText = null;
                // While calling, the spinner shows. The text is "calling" only in the CALLING state and
                // "connecting" in any other state.
                if (isCalling) {
                    conversationViewHolder.progress.setVisibility(View.VISIBLE);
                    if (cm.getCallState() == CallSession.CALLING) {
                        callIndicatorText = this.activity.getString(R.string.voicecall_status_calling);
                    } else {
                        callIndicatorText = this.activity.getString(R.string.voicecall_status_connecting);
                    }
                } else if (isEnded) {
                    // After an ended call, the subtitle shows the formatted duration. The muted
                    // wording wins, otherwise the secure or plain wording is chosen from the call
                    // manager's secure flag.
                    conversationViewHolder.progress.setVisibility(View.GONE);
                    String duration = ToastUtils.formatDuration(callDuration);
                    Activity activity = this.activity;
                    int statusRes;
                    if (isCallMuted) {
                        statusRes = R.string.voicecall_status_duration_while_mute;
                    } else {
                        statusRes = cm.isSecure() ? R.string.secure_voicecall_status_duration : R.string.voicecall_status_duration;
                    }
                    callIndicatorText = activity.getString(statusRes, duration);
                }
                // Any call text hides the time label, shows the in-call badge and replaces the
                // subtitle with the "available" icon. A row whose call is neither active nor ended
                // keeps its message preview.
                if (callIndicatorText != null) {
                    conversationViewHolder.timeLabel.setVisibility(View.GONE);
                    conversationViewHolder.badge.setVisibility(View.VISIBLE);
                    conversationViewHolder.subtitle.setText(callIndicatorText);
                    MessageDrawables.applyStatusDrawable(this.activity.getResources(), conversationViewHolder.subtitle, this.activity.getResources().getDrawable(R.drawable.ic_item_message_available));
                }
            }
        }
    }

    /**
     * Keeps the activity, image loader and impression tracker for every later bind. The data
     * source goes to the base adapter.
     */
    public ChatListAdapter(DataSource<List<ConversationListItem>> dataSource, Activity activity, ImageDisplayRequest imageLoader, ImpressionTracker itImpressionTracker) {
        super(dataSource);
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.impressionTracker = itImpressionTracker;
    }

    @Override
    public final View createView(int position, View convertView, ViewGroup parent) {
        if (((ConversationListItem) getItem(position)).isNativeAd) {
            ClientAd clientAd = ((ConversationListItem) getItem(position)).nativeAd;
            if (clientAd != null) {
                switch (clientAd.type) {
                    case FACEBOOK_NATIVE_AD:
                        // The Facebook row gets a LinearRowHolder, and the SDK's AdChoices view is
                        // added to a dedicated container.
                        convertView = LayoutInflater.from(this.activity).inflate(R.layout.chats_list_item_client_ad_facebook_native_ad, parent, false);
                        ClientAd ad = ((ConversationListItem) getItem(position)).nativeAd;
                        Logger.debug("createView for ad at position " + position);
                        LinearRowHolder adHolder = new LinearRowHolder(this);
                        adHolder.body = (TextView) convertView.findViewById(R.id.chat_ad_body);
                        adHolder.sponsoredType = (TextView) convertView.findViewById(R.id.chat_ad_sponsored_type);
                        adHolder.title = (TextView) convertView.findViewById(R.id.chat_ad_title);
                        adHolder.avatar = (ObservingImageView) convertView.findViewById(R.id.chat_ad_avatar);
                        adHolder.callToAction = (Button) convertView.findViewById(R.id.chat_ad_callinaction);
                        adHolder.container = (LinearLayout) convertView.findViewById(R.id.chats_list_item_ad_facebook_adchoices);
                        // The container is emptied first, so a row holds at most the one AdChoices
                        // view added here.
                        adHolder.container.removeAllViews();
                        if (ad.nativeAd instanceof com.facebook.ads.NativeAd) {
                            com.facebook.ads.NativeAd fbAd = (com.facebook.ads.NativeAd) ad.nativeAd;
                            // Failing to build AdChoices is logged and the row is still returned.
                            // The view is only attempted when the wrapped object is a Facebook
                            // NativeAd.
                            try {
                                com.facebook.ads.AdChoicesView adChoices = new com.facebook.ads.AdChoicesView(this.activity, fbAd);
                                adHolder.container.addView(adChoices);
                            } catch (Exception e) {
                                Logger.error(e, "Insert Ads in Chat List - Error set facebook AdChoices", new Object[0]);
                            }
                        }
                        adHolder.item = ad;
                        convertView.setTag(adHolder);
                        break;
                    case ADMOB_NATIVE_CONTENT:
                        // The AdMob content row attaches the ad at creation; bindView fills the
                        // assets and attaches it again.
                        convertView = LayoutInflater.from(this.activity).inflate(R.layout.chats_list_item_client_ad_native_content, parent, false);
                        ClientAd ad2 = ((ConversationListItem) getItem(position)).nativeAd;
                        Logger.debug("createView for ad at position " + position);
                        AdMobContentHolder adContentHolder = new AdMobContentHolder(this);
                        adContentHolder.contentAdView = (NativeContentAdView) convertView.findViewById(R.id.ad_mob_native_content_ad_view);
                        adContentHolder.body = (TextView) convertView.findViewById(R.id.chat_ad_body);
                        adContentHolder.sponsoredType = (TextView) convertView.findViewById(R.id.chat_ad_sponsored_type);
                        adContentHolder.title = (TextView) convertView.findViewById(R.id.chat_ad_title);
                        adContentHolder.avatar = (ObservingImageView) convertView.findViewById(R.id.chat_ad_avatar);
                        adContentHolder.callToAction = (Button) convertView.findViewById(R.id.chat_ad_callinaction);
                        // A wrong wrapped class fails the cast inside the try, so it is logged and
                        // tracked like any other attach failure.
                        try {
                            adContentHolder.contentAdView.setNativeAd((com.google.android.gms.ads.formats.NativeContentAd) ad2.nativeAd);
                        } catch (Exception ex) {
                            Logger.error("AdMobNativeContent: " + ex.getMessage(), new Object[0]);
                            if (BbmApplication.getEventTracker() != null) {
                                BbmApplication.getEventTracker().track(ErrorCode.BBMCH14913.toString());
                            }
                        }
                        adContentHolder.item = ad2;
                        convertView.setTag(adContentHolder);
                        break;
                    case ADMOB_NATIVE_APP_INSTALL:
                        convertView = LayoutInflater.from(this.activity).inflate(R.layout.chats_list_item_client_ad_native_app_install, parent, false);
                        ClientAd ad3 = ((ConversationListItem) getItem(position)).nativeAd;
                        Logger.debug("createView for ad at position " + position);
                        AdMobInstallHolder adMobInstallHolder = new AdMobInstallHolder(this);
                        adMobInstallHolder.installAdView = (NativeAppInstallAdView) convertView.findViewById(R.id.ad_native_app_install_ad_view);
                        adMobInstallHolder.body = (TextView) convertView.findViewById(R.id.chat_ad_body);
                        adMobInstallHolder.sponsoredType = (TextView) convertView.findViewById(R.id.chat_ad_sponsored_type);
                        adMobInstallHolder.title = (TextView) convertView.findViewById(R.id.chat_ad_title);
                        adMobInstallHolder.avatar = (ObservingImageView) convertView.findViewById(R.id.chat_ad_avatar);
                        adMobInstallHolder.callToAction = (Button) convertView.findViewById(R.id.chat_ad_callinaction);
                        try {
                            adMobInstallHolder.installAdView.setNativeAd((com.google.android.gms.ads.formats.NativeAppInstallAd) ad3.nativeAd);
                        } catch (Exception ex2) {
                            Logger.error("AdMobNativeAppInstall: " + ex2.getMessage(), new Object[0]);
                            if (BbmApplication.getEventTracker() != null) {
                                BbmApplication.getEventTracker().track(ErrorCode.BBMCH14913.toString());
                            }
                        }
                        adMobInstallHolder.item = ad3;
                        // The app-install holder gets long clicks on its parts and on the root
                        // view at creation. The content holder gets them only when bound.
                        adMobInstallHolder.attachAllLongClicks();
                        adMobInstallHolder.attachLongClick(convertView);
                        convertView.setTag(adMobInstallHolder);
                        break;
                    default:
                        Logger.error("Unsupported clientAd type %s in Chat List", clientAd.type);
                        break;
                }
            } else {
                Logger.error("The chatListItem' clientAd should not be null.", new Object[0]);
            }
        } else if (((ConversationListItem) getItem(position)).isAdRecord) {
            // Sponsored rows store the ad, and the creation position is used both for the button
            // click listener and for later bindView calls.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.chats_list_item_sponsored_ad, parent, false);
            AdData ad4 = ((ConversationListItem) getItem(position)).adRecord;
            SponsoredAdHolder adHolder2 = new SponsoredAdHolder(this);
            adHolder2.body = (TextView) convertView.findViewById(R.id.chat_ad_body);
            adHolder2.sponsoredType = (TextView) convertView.findViewById(R.id.chat_ad_sponsored_type);
            adHolder2.title = (TextView) convertView.findViewById(R.id.chat_ad_title);
            adHolder2.avatar = (ObservingImageView) convertView.findViewById(R.id.chat_ad_avatar);
            adHolder2.button = (Button) convertView.findViewById(R.id.chat_ad_callinaction);
            adHolder2.data = ad4;
            // The click listener captures this holder and the creation position.
            adHolder2.button.setOnClickListener(new SponsoredAdClickListener(this, adHolder2, position));
            adHolder2.position = position;
            convertView.setTag(adHolder2);
        } else {
            // Conversation rows are inflated from the application instance, not the activity.
            convertView = LayoutInflater.from(BbmApplication.getInstance()).inflate(R.layout.list_item_chat, parent, false);
            ConversationViewHolder chatViewHolder = new ConversationViewHolder(this);
            chatViewHolder.avatars = (MultiAvatarView) convertView.findViewById(R.id.chat_photo);
            chatViewHolder.title = (InlineImageTextView) convertView.findViewById(R.id.chat_title);
            chatViewHolder.subtitle = (InlineImageTextView) convertView.findViewById(R.id.chat_message);
            chatViewHolder.timeLabel = (TextView) convertView.findViewById(R.id.chat_date);
            chatViewHolder.icon = (ImageView) convertView.findViewById(R.id.mute_chat_icon);
            chatViewHolder.badge = (ImageView) convertView.findViewById(R.id.is_in_call_icon);
            chatViewHolder.progress = (ProgressBar) convertView.findViewById(R.id.in_call_progress_chats_tab);
            convertView.setTag(chatViewHolder);
        }
        return convertView;
    }

    @Override
    public final int getItemViewType(int position) {
        return ((ConversationListItem) getItem(position)).itemType.ordinal();
    }

    /**
     * Binds a Facebook native ad row. Content must be a Facebook client ad holding the expected ad
     * class; anything else is only logged.
     */
    private void bindFacebookAd(View convertView, ConversationListItem chatListItem) {
        // This tag is a LinearRowHolder only if createView built the row for a Facebook item.
        LinearRowHolder holder = (LinearRowHolder) convertView.getTag();
        // The item's count takes the holder's row index.
        chatListItem.count = holder.rowIndex;
        if (!chatListItem.isNativeAd) {
            Logger.error("Unexpected chatListItem content. Expected a clientAd", new Object[0]);
        } else {
            ClientAd ad = chatListItem.nativeAd;
            // Binding needs both the Facebook type tag and a Facebook NativeAd object. A mismatch
            // logs and leaves the row unchanged.
            if (ad.type == ClientAdType.FACEBOOK_NATIVE_AD && ad.nativeAd instanceof com.facebook.ads.NativeAd) {
                ClientAd previousAd = holder.item;
                holder.item = ad;
                // The ad is prepared before imageUrl is read.
                ad.prepare();
                // A recycled row still holds the views registered for its previous ad
                if (previousAd != ad) {
                    unregisterFacebookAd(previousAd);
                    // The new ad is also unregistered so any earlier registration is dropped
                    // before it is registered with this row below.
                    unregisterFacebookAd(ad);
                }
                com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) ad.nativeAd;
                holder.sponsoredType.setText(this.activity.getString(R.string.chat_list_sponsored_content));
                // The client ad's image URL wins over the SDK icon. With neither, the avatar is
                // hidden.
                if (!StringUtils.isEmpty(ad.imageUrl)) {
                    loadFacebookAvatar(holder.avatar, ad.imageUrl);
                } else {
                    com.facebook.ads.NativeAd.Image nativeAdImage = nativeAd.getAdIcon();
                    if (nativeAdImage == null) {
                        holder.avatar.setVisibility(View.GONE);
                        Logger.info("Load facebook NativeAd, the avatar is missing");
                    } else {
                        loadFacebookAvatar(holder.avatar, nativeAdImage.getUrl());
                    }
                }
                // An empty title hides the title view. An empty body is written as "" so a
                // recycled row does not keep old text.
                String title = nativeAd.getAdTitle();
                if (!StringUtils.isEmpty(title)) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(title);
                } else {
                    holder.title.setVisibility(View.GONE);
                }
                String bodyText = nativeAd.getAdBody();
                if (!StringUtils.isEmpty(bodyText)) {
                    holder.body.setText(bodyText);
                } else {
                    holder.body.setText("");
                }
                holder.body.setVisibility(View.VISIBLE);
                // The call-to-action button shows only when the ad supplies text.
                String action = nativeAd.getAdCallToAction();
                if (!StringUtils.isEmpty(action)) {
                    holder.callToAction.setText(action);
                    holder.callToAction.setVisibility(View.VISIBLE);
                } else {
                    holder.callToAction.setVisibility(View.GONE);
                }
                // The impression and ad listeners are replaced on every bind, so callbacks refer
                // to this holder and this ad.
                nativeAd.setImpressionListener(new FacebookAdListener(this, holder));
                nativeAd.setAdListener(new FacebookAdEventListener(this, holder, ad));
                // The holder's expanded flag is reset to false on each bind.
                holder.expanded = false;
                try {
                    // The whole row is registered together with its five visible parts. A rejected
                    // registration is logged and the row stays bound.
                    nativeAd.registerViewForInteraction(convertView, Arrays.asList(new View[]{holder.avatar, holder.title, holder.body, holder.sponsoredType, holder.callToAction}));
                } catch (IllegalArgumentException e) {
                    Logger.error("Failed to register facebook NativeAd views for interaction, reason: %s", e.getMessage());
                }
                // Long clicks are attached after registration so they refer to the ad now stored
                // in the holder.
                holder.attachAllLongClicks();
            } else {
                Logger.error("Unexpected content. Expecting facebook NativeAd", new Object[0]);
            }
        }
    }

    private void loadAdMobAvatar(ObservingImageView avatar, com.google.android.gms.ads.formats.NativeAd.Image avatarImage) {
        // A missing SDK image, or a null or relative URI, hides the avatar. Only an absolute URI
        // such as one with a scheme is passed on as a string.
        if (avatarImage == null) {
            avatar.setVisibility(View.GONE);
            Logger.info("Load AdMob, the avatar is missing");
            return;
        }
        Uri avatarUri = avatarImage.getUri();
        if (avatarUri == null || !avatarUri.isAbsolute()) {
            Logger.warn("Load AdMob, invalid avatar URI");
            avatar.setVisibility(View.GONE);
            return;
        }
        loadAdMobAvatarUrl(avatar, avatarUri.toString());
    }

    private void loadAdMobAvatarUrl(ObservingImageView avatar, String imageUrl) {
        // An empty URL hides the avatar. A cached creative is shown at once, otherwise the loader
        // fetches the URL. Either way the avatar is made visible.
        if (StringUtils.isEmpty(imageUrl)) {
            avatar.setVisibility(View.GONE);
            Logger.info("Load AdMob, the avatar is missing");
            return;
        }
        AdCreativeData cachedAdCreativeData = this.imageLoader.cache.get(imageUrl);
        if (cachedAdCreativeData != null) {
            Logger.debug("Load AdMob, avatar URI: %s found in cache", imageUrl);
            avatar.setObservableImage(cachedAdCreativeData);
        } else {
            Logger.debug("Load AdMob, avatar URI: " + imageUrl);
            this.imageLoader.load(imageUrl, avatar);
        }
        avatar.setVisibility(View.VISIBLE);
    }

    private void loadFacebookAvatar(ObservingImageView avatar, String imageUrl) {
        // This mirrors the AdMob loader: a cached creative is shown directly, a miss goes to the
        // loader, and an empty URL hides the avatar.
        if (StringUtils.isEmpty(imageUrl)) {
            Logger.info("Load Facebook Native Ad, invalid avatar image path or the avatar is missing");
            avatar.setVisibility(View.GONE);
            return;
        }
        AdCreativeData cachedAdCreativeData = this.imageLoader.cache.get(imageUrl);
        if (cachedAdCreativeData != null) {
            Logger.debug("Load Facebook avatar, image URI: %s found in cache", imageUrl);
            avatar.setObservableImage(cachedAdCreativeData);
        } else {
            Logger.debug("Load Facebook Native Ad, avatar with URL %s", imageUrl);
            this.imageLoader.load(imageUrl, avatar);
        }
        avatar.setVisibility(View.VISIBLE);
    }

    /**
     * Releases a Facebook ad's registered views. Null ads and non-Facebook ads are ignored, and
     * IllegalArgumentException from the SDK is only logged.
     */
    private static void unregisterFacebookAd(ClientAd ad) {
        com.facebook.ads.NativeAd fbAd = null;
        if (ad != null && (ad.nativeAd instanceof com.facebook.ads.NativeAd)) {
            fbAd = (com.facebook.ads.NativeAd) ad.nativeAd;
        }
        if (fbAd != null) {
            try {
                fbAd.unregisterView();
            } catch (IllegalArgumentException e) {
                Logger.error("Failed to unregister facebook NativeAd views, reason: %s", e.getMessage());
            }
        }
    }
}
