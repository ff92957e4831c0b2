/*
 * Feeds a sectioned list of search results, where each section is a FriendGroup read from a
 * DataSource. Each header shows a section label and its result count. Each row is a reused view
 * whose child views are cached in a ResultViewHolder stored as the view's tag. createItemView must
 * run for a view before bindItem, because bindItem reads that holder back from the tag. bindItem
 * switches on a numeric result type: chats (100, 102) and group chats (101) get a title, a
 * highlighted preview, a status icon and a date. Contacts, local contacts, groups and channels get
 * only an avatar and a highlighted name. getItemKey maps the same type codes to each result's
 * identifier.
 */
package com.pellario.neon.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.Group;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactCapability;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.ConversationType;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.MessageType2;
import com.pellario.neon.model.Picture;
import com.pellario.neon.model.TextMessageContext;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.search.SearchMatchType;
import com.pellario.neon.search.SearchResult;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter2;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.MultiAvatarView;
import com.pellario.neon.ui.activities.ChannelJoinTypeResolver;
import com.pellario.neon.ui.messages.MessageDrawables;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ContextHolder;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter extends ItemListAdapter2 {

    /**
     * Builds one row and caches its four child views in a new holder, so bindItem can reach them
     * through the tag without calling findViewById again.
     */
    @Override
    protected View createItemView(final ViewGroup viewGroup, final int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params but leaves attaching the row to the list code.
        final View view = LayoutInflater.from(BbmApplication.getInstance()).inflate(R.layout.list_item_search_result,
                viewGroup, false);

        final ResultViewHolder holder = new ResultViewHolder(SearchResultAdapter.this);

        holder.avatar = (MultiAvatarView) view.findViewById(R.id.chat_photo);
        holder.title = (InlineImageTextView) view.findViewById(R.id.result_title);
        holder.subtitle = (InlineImageTextView) view.findViewById(R.id.result_subtitle);
        holder.date = (TextView) view.findViewById(R.id.result_date);

        // bindItem casts getTag back to ResultViewHolder, so every row view must pass through here
        // first.
        view.setTag(holder);
        return view;
    }

    @Override
    protected View createHeaderView() {
        return new ListHeaderView(context);
    }

    /**
     * Returns a string identifying the entity behind a result: a URI for chats, group chats,
     * channels and groups, a PIN for contacts, and an id for local contacts. Types 100 and 102
     * both use the conversation URI.
     */
    @Override
    protected Object getItemKey(Object item) {
        String title;

        final SearchResult si = (SearchResult) item;
        switch (si.type) {
        case 100: // conversation
        case 102:
            title = si.conversation.uri;
            break;
        case 101: // group chat
            title = si.groupConversation.uri;
            break;
        case 106: // channel
            title = si.channel.uri;
            break;
        case 103: // contact
            title = si.contact.pin;
            break;

        case 105: // group
            title = si.group.uri;
            break;

        case 104: // local contact
            title = si.localContact.id;
            break;

        // An unknown type code gets the fixed key "error", so all results of unknown types share
        // one key.
        default:
            title = "error";
        }
        return title;
    }

    private Context context;

    /**
     * Kept alongside the copy passed to the superclass so getRightLabel can read the current
     * sections directly.
     */
    private final DataSource<List<FriendGroup<SearchResult, Integer>>> sections;

    /**
     * The same data source goes to the superclass for the list contents and into sections for the
     * header counts.
     */
    public SearchResultAdapter(Context context, DataSource<List<FriendGroup<SearchResult, Integer>>> pDataSource) {
        super(context, pDataSource, ContextHolder.get());
        this.context = context;
        this.sections = pDataSource;
    }

    /** The number of results in the section, "0" when there is none. */
    private String getRightLabel(final Integer section) throws TaskException {
        // Scans the current sections for the one whose type equals the header's section number.
        // For example, if section 2 holds three results, the label is "3". A missing section gives
        // the fallback.
        for (final FriendGroup<SearchResult, Integer> group : sections.get()) {
            if (group.type.equals(section)) {
                return String.valueOf(group.items.size());
            }
        }
        return "0";
    }

    /**
     * Configures a header for one section number. The number also serves as the header's
     * context-menu id, and the header is never collapsible.
     */
    @Override
    protected void bindHeader(final View view, final Object object) throws TaskException {
        final Integer section = (Integer) object;
        final ListHeaderView header = (ListHeaderView) view;

        header.setContextMenuId(section.intValue());
        header.setCollapsible(false);

        switch (section) {
        case 1:
            header.setLeftLabel(context.getString(R.string.chats));
            break;
        case 2:
            header.setLeftLabel(context.getString(R.string.outer_circle_category_bbm_contacts));
            break;
        case 3:
            header.setLeftLabel(context.getString(R.string.outer_circle_category_phone_contacts));
            break;
        case 4:
            header.setLeftLabel(context.getString(R.string.groups));
            break;
        case 5:
            header.setLeftLabel(context.getString(R.string.channels));
            break;
        // Numbers other than 1 to 5 leave the left label as the reused header last had it. The
        // count is still set below.
        default:
            break;
        }

        // getRightLabel reads sections.get(), which can throw TaskException, so bindHeader
        // declares it.
        header.setRightLabel(getRightLabel(section));
    }

    /**
     * Fills a reused row from one SearchResult. Each case first sets which of the four views are
     * visible, because a recycled row may carry the visibility of a different result type.
     */
    @Override
    protected void bindItem(final View view, final Object object) throws TaskException {
        final SearchResult si = (SearchResult) object;
        final ResultViewHolder holder = (ResultViewHolder) view.getTag();

        // Reset holder to defaults
        holder.title.setTypeface(null, Typeface.NORMAL);

        // The typeface reset above matters because rows are reused. Only the two chat cases set
        // the typeface again, so without the reset a row once shown bold would stay bold when
        // rebound to a contact, channel or group result.
        switch (si.type) {

        case 100: // conversation
        case 102: {
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.VISIBLE);
            // The date starts hidden and is shown further down only when the shown message has a
            // positive timestamp.
            holder.date.setVisibility(View.GONE);

            final Conversation conversation = si.conversation;

            final List<String> pins = conversation.participants;
            final StringBuilder sb = new StringBuilder();

            final List<Contact> participants = new ArrayList<Contact>(pins.size());

            boolean hasSubject = !StringUtils.isNullOrEmpty(conversation.subject);

            // Every participant PIN is resolved to a Contact up front, in the same order, because
            // the contacts feed both the title text and the multi-contact avatar.
            for (int i = 0; i < pins.size(); ++i) {
                final Contact c2 = BbmApplication.getAdsModel().getUser(pins.get(i));
                participants.add(c2);
            }

            // When the search hit the chat's subject and one exists, the subject replaces the
            // participant list as the title.
            if (hasSubject && si.matchType == SearchMatchType.Subject) {
                sb.append(conversation.subject);
            } else {
                // The participant whose PIN matched the search is moved to the front. For example,
                // with A, B (matched) and C: step 0 gives "A", step 1 inserts "B, " at the start
                // giving "B, A", and step 2 appends ", C", so the title is "B, A, C".
                for (int i = 0; i < pins.size(); ++i) {
                    final Contact c2 = participants.get(i);

                    final String name = ContactNames.getDisplayName(c2);
                    if (c2.pin.equals(si.matchedPin)) {
                        // When the matched participant is first (i == 0) the name is inserted
                        // without a separator, since later names bring their own leading ", ".
                        sb.insert(0, i > 0 && !TextUtils.isEmpty(name) ? name + ", " : name);
                    } else {
                        if (i > 0 && !TextUtils.isEmpty(name)) {
                            sb.append(", ");
                        }
                        sb.append(name);
                    }
                }
            }

            Message2 lastMessage;

            long messageId = conversation.lastMessageId;

            // By default the row previews the chat's last message. A message match previews the
            // matched message instead, when its id parses as a long.
            if (si.matchType == SearchMatchType.Message) {
                String mId = si.messageId;

                if (!TextUtils.isEmpty(mId)) {
                    try {
                        messageId = Long.parseLong(mId);
                    } catch (final NumberFormatException e) {
                        // An unparsable matched id is logged, and the last message id stays in
                        // use.
                        Logger.error(e, "messageId was incorrect");
                    }
                }
            }

            // The message fetched here drives the sender lookup, the preview, the status icon and
            // the date below.
            lastMessage = BbmApplication.getAdsModel().getMessage(conversation.uri, //
                    messageId);

            final Contact senderContact = BbmApplication.getAdsModel().getUser(lastMessage.senderUri);

            // Prefix with the channel name.
            if (si.conversation.isChannelChat) {
                // Channel chats get a title of the form set by channel_chats_list_item, filled
                // with the channel name and the participant text built above. The builder is
                // cleared first so the text is not repeated.
                String chatsList = sb.toString();

                sb.setLength(0);
                // When no participant text was built, the sender's display name stands in for it.
                if (StringUtils.isNullOrEmpty(chatsList))
                    chatsList = ContactNames.getDisplayName(senderContact);

                sb.append(String.format(context.getString(R.string.channel_chats_list_item), si.channel.name, chatsList));
            }

            String title = sb.toString();

            // Only name and subject matches highlight the title. The subtitle below is highlighted
            // for every match type.
            if (si.matchType == SearchMatchType.DisplayName || si.matchType == SearchMatchType.Subject) {
                title = StringUtils.highlight(si.getSearchTerm(), title);
            }

            // A chat with no participants gets the default avatar. It shows the fixed empty-chat
            // string unless it is a channel or has a subject, and in that case the built title is
            // used.
            if (pins.size() == 0) {
                holder.avatar.setContent(R.drawable.default_avatar);

                if (!si.conversation.isChannel && !hasSubject) {
                    holder.title.setText(R.string.chats_empty_chat);

                } else {
                    holder.title.setHtmlText(title);
                }
            } else {
                // A channel conversation that is not a channel chat shows the channel's avatar.
                // All other chats show the combined participant avatars.
                if (conversation.isChannel && !conversation.isChannelChat) {
                    holder.avatar.setContent(si.channel);
                } else {
                    holder.avatar.setContent(participants);
                }

                holder.title.setHtmlText(title);

            }

            holder.subtitle.setHtmlText(StringUtils.highlight(si.getSearchTerm(), ContactNames.getMessagePreview(context, //
                    BbmApplication.getAdsModel(), //
                    lastMessage)));

            // A non-empty "message" entry in the chat metadata replaces the highlighted preview
            // that was just set.
            final String content = conversation.metadata.optString("message");
            if (!TextUtils.isEmpty(content)) {
                holder.subtitle.setText(content);
            }

            Drawable drawable;
            // The icon is chosen in two steps. First comes incoming, outgoing transfer, or other
            // outgoing. Then the KeyExchange, Expired and screencap checks further down may
            // reassign it, so the last matching rule wins.
            if (lastMessage.incoming) {
                drawable = MessageDrawables.getStatusDrawable(context.getResources(), lastMessage, TextUtils.isEmpty(content));

                if (lastMessage.status != DeliveryState.Read) {
                    // An unread incoming last message makes the title bold.
                    holder.title.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.title.setTypeface(null, Typeface.NORMAL);
                }
            } else if (lastMessage.type == MessageType2.PictureTransfer || //
                    lastMessage.type == MessageType2.FileTransfer) {
                // For an outgoing picture or file transfer, the transfer record gives the sender
                // contact, whose capabilities decide which icon is shown.
                Contact contact = null;
                if (lastMessage.type == MessageType2.PictureTransfer) {
                    String pictureId = lastMessage.transferId;

                    // Non-empty extras provide the picture id under "pictureTransferId". optString
                    // yields an empty string when that key is absent.
                    if (lastMessage.extras.length() > 0) {
                        pictureId = lastMessage.extras.optString("pictureTransferId");
                    }

                    final Picture pictureTransfer = BbmApplication.getAdsModel().getPicture(pictureId);
                    contact = BbmApplication.getAdsModel().getUser(pictureTransfer.senderUri);

                } else if (!TextUtils.isEmpty(lastMessage.transferId)) {
                    final String fileDescriptionId = lastMessage.transferId;

                    final FileTransfer fileTransfer = BbmApplication.getAdsModel().getFileTransfer(
                            fileDescriptionId);
                    contact = BbmApplication.getAdsModel().getUser(fileTransfer.senderUri);
                }

                // With no sender contact, or a contact lacking FileTransferStatus, the generic
                // available icon is used instead of a status icon.
                if (contact == null || !contact.hasCapability(ContactCapability.FileTransferStatus)) {
                    drawable = context.getResources().getDrawable(R.drawable.ic_item_message_available);
                } else {
                    drawable = MessageDrawables.getStatusDrawable(context.getResources(), lastMessage, content, conversation);
                }

            } else {
                drawable = MessageDrawables.getStatusDrawable(context.getResources(), lastMessage, content, conversation);
            }

            // A key-exchange message rebuilds the icon from the one chosen so far and swaps the
            // subtitle for key-exchange text, overriding both the preview and the metadata text.
            if (lastMessage.type == MessageType2.KeyExchange) {
                drawable = MessageDrawables.getStatusDrawable(context.getResources(), lastMessage, drawable);
                holder.subtitle.setText(ProfileUtils.getKeyExchangeText(lastMessage, context));
            }

            if (lastMessage.type == MessageType2.Expired) {
                drawable = context.getResources().getDrawable(R.drawable.ic_item_message_read);
            }

            // A TextWithContext message shows the read icon only when it is outgoing and its
            // context is a screen capture. Otherwise the earlier choice stands.
            if (lastMessage.type == MessageType2.TextWithContext) {
                final TextMessageContext textContext = BbmApplication.getAdsModel().getTextMessageContext(lastMessage.contextId);

                if (textContext != null && textContext.type == ConversationType.Screencap && !lastMessage.incoming) {
                    drawable = context.getResources().getDrawable(R.drawable.ic_item_message_read);
                }
            }

            // The final icon is applied once, after every override above has had its chance.
            MessageDrawables.applyStatusDrawable(context.getResources(), holder.subtitle, drawable);

            if (lastMessage.timestamp > 0) {
                holder.date.setText(TimeFormatter.formatTimestamp(context, lastMessage.timestamp));
                holder.date.setVisibility(View.VISIBLE);
            } else {
                holder.date.setVisibility(View.GONE);
            }

            break;
        }
        // Group chats are resolved through the group repository. The avatar and title depend on
        // whether this is the group's default chat.
        case 101: // group chat
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);

            final ChatItem chatItem = si.groupConversation;
            final Group group = BbmApplication.getGroupRepository().getGroup(chatItem.groupUri);

            holder.avatar.setGroupContent(group, chatItem.isDefault);

            String title;
            // The default chat is titled with the group name alone. Any other chat uses a
            // formatted title combining group name and chat subject.
            if (chatItem.isDefault) {
                title = group.name;
            } else {
                title = BbmApplication.getInstance().getResources()
                        .getString(R.string.chats_group_chat_item_title, //
                                group.name, chatItem.subject);
            }

            if (si.matchType == SearchMatchType.GroupName || si.matchType == SearchMatchType.GroupConversationName) {
                title = StringUtils.highlight(si.getSearchTerm(), title);
            }

            holder.title.setHtmlText(title);

            // A non-empty draft takes the subtitle in place of any message preview.
            final String draft = chatItem.draftText;
            if (!TextUtils.isEmpty(draft)) {
                holder.subtitle.setText(draft);
            } else {

                String mId = chatItem.lastMessageId;

                // A group-message match previews the matched message rather than the chat's last
                // one.
                if (si.matchType == SearchMatchType.GroupMessage) {
                    mId = si.messageId;
                }

                // -1 marks "no usable id". Long.parseLong throws NumberFormatException for null or
                // non-numeric text, so either case leaves -1 and clears the subtitle.
                long messageLongId = -1;
                try {
                    messageLongId = Long.parseLong(mId);
                } catch (final NumberFormatException e1) {
                }

                if (messageLongId != -1) {
                    // Look up the group message this item points to
                    final com.pellario.neon.group.Message2 lastGroupMessage = BbmApplication.getGroupRepository()//
                            .getGroupChat(BbmdsModel.buildKey(//
                                    chatItem.uri, messageLongId));

                    // The group message is looked up by a key built from the chat URI and the
                    // numeric id, and its preview text is always highlighted with the search term.
                    String groupChatText = GroupUtils.getMessagePreviewText(context, lastGroupMessage,
                            lastGroupMessage.text);

                    groupChatText = StringUtils.highlight(si.getSearchTerm(), groupChatText);

                    holder.subtitle.setHtmlText(groupChatText);
                } else {
                    holder.subtitle.setText("");
                }

            }
            // Unread chats get the unread icon and a bold title. Otherwise they get the read icon
            // and a normal title.
            if (chatItem.unread) {
                MessageDrawables.applyStatusDrawable(context.getResources(), holder.subtitle,
                        context.getResources().getDrawable(R.drawable.ic_item_message_unread));
                holder.title.setTypeface(null, Typeface.BOLD);
            } else {
                MessageDrawables.applyStatusDrawable(context.getResources(), holder.subtitle,
                        context.getResources().getDrawable(R.drawable.ic_item_message_read));
                holder.title.setTypeface(null, Typeface.NORMAL);
            }

            // The draft icon is applied after the read or unread icon, so it is the last icon set
            // for drafts.
            if (!TextUtils.isEmpty(draft)) {
                MessageDrawables.applyStatusDrawable(context.getResources(), holder.subtitle,
                        context.getResources().getDrawable(R.drawable.ic_item_message_draft));
            }

            // The date comes from the chat item's own timestamp and is shown only when that is
            // positive.
            if (chatItem.timestamp > 0) {
                holder.date.setText(TimeFormatter.formatTimestamp(context, chatItem.timestamp));
                holder.date.setVisibility(View.VISIBLE);
            } else {
                holder.date.setVisibility(View.GONE);
            }

            break;

        // Channel, contact, group and local-contact results share one shape: avatar plus
        // highlighted name, with no subtitle or date.
        case 106: // channel
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);

            final Channel channel = si.channel;
            // With a null channel, only the visibilities are updated, and the avatar and title
            // keep the reused row's previous content.
            if(channel != null) {
                holder.avatar.setContent(channel);

                String _title = StringUtils.highlight(si.getSearchTerm(), channel.name);
                holder.title.setHtmlText(_title);

                holder.subtitle.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
            }
            break;

        // Contacts are titled with their display name rather than a raw field, and the search term
        // is highlighted in it.
        case 103: // contact
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);

            final Contact contact = si.contact;
            if(contact != null) {
                holder.avatar.setContent(contact);

                String _title = StringUtils.highlight(si.getSearchTerm(), ContactNames.getDisplayName(contact));
                holder.title.setHtmlText(_title);

                holder.subtitle.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
            }

            break;

        // Group results use the group name for the highlighted title and the group itself for the
        // avatar.
        case 105: // group
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);

            final Group phonecontactGroup = si.group;
            if(phonecontactGroup != null) {
                holder.avatar.setContent(phonecontactGroup);

                String _title = StringUtils.highlight(si.getSearchTerm(), phonecontactGroup.name);
                holder.title.setHtmlText(_title);

                holder.subtitle.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
            }
            break;

        // Local contacts use their name field for the highlighted title.
        case 104: // local contact
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            holder.date.setVisibility(View.GONE);

            final LocalContact localContact = si.localContact;
            if(localContact != null) {
                holder.avatar.setContent(localContact);

                String _title = StringUtils.highlight(si.getSearchTerm(), localContact.name);
                holder.title.setHtmlText(_title);

                holder.subtitle.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
            }
            break;

        // Unknown type codes leave the reused row exactly as it was, apart from the typeface reset
        // at the top.
        default:
            break;
        }
    }

}
