/*
 * Shows a group sticker message. createView inflates an incoming or outgoing layout and attaches
 * tap and long-press listeners to the sticker image. bind sets the date, then the sender name or
 * status icon, stores the sticker id and loads the image URL with Universal Image Loader over a
 * placeholder. StickerOpenAction reads the stored id through getStickerId and resolveStickerImage,
 * so those results follow the last bind. recycle cancels any pending load and resets the
 * placeholder.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.Message2;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Sticker;
import com.pellario.neon.model.StickerImage;
import com.pellario.neon.model.StickerImageQuery;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.activities.GroupActivity;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.TimeFormatter;
import com.pellario.neon.util.TriState;

import java.util.Collections;
import java.util.List;

public final class StickerBubbleHolder implements ItemBinder, BubbleContentHolder {
	// ctor
	final Context context;
	/**
	 * Chooses the layout and decides which of senderView and statusIcon is set; the other stays
	 * null.
	 */
	private final boolean incoming;

	// views
	private TextView senderView;
	private TextView dateView;
	private ImageView statusIcon;

	private ImageView stickerImage;

	/**
	 * The id from the last bind, set to null by recycle; getStickerId turns null into an empty
	 * string.
	 */
	private String stickerId;

	// listener

	final StickerActionListener listener;

	/**
	 * The listener may be null; StickerClickListener checks for that before forwarding a tap.
	 */
	public StickerBubbleHolder(final Context context,
			final boolean incoming, StickerActionListener listener ) {
		super();

		this.context = context;
		this.incoming = incoming;
		this.listener = listener;
	}

	@Override
	public View createView(final LayoutInflater inflater,
			final ViewGroup viewGroup) {

		final View view;

		if (incoming) {
			view = inflater.inflate(R.layout.chat_bubble_sticker_incoming,
					viewGroup, false);
			// Only incoming layouts have a sender view, and recycle checks it for null.
			senderView = (TextView) view.findViewById(R.id.message_sender);
		} else {
			view = inflater.inflate(R.layout.chat_bubble_sticker_outgoing,
					viewGroup, false);
			statusIcon = (ImageView) view.findViewById(R.id.message_status);
		}

		dateView = (TextView) view.findViewById(R.id.message_date);

		stickerImage = (ImageView) view.findViewById(R.id.message_sticker);
		// Both listeners keep this holder, so they act on whatever message is bound at the time of
		// the click.
		stickerImage.setOnClickListener(new StickerClickListener(this));
		stickerImage.setOnLongClickListener(new StickerLongClickListener(this));

		return view;
	}

	@Override
	public void bind(final Object item, final int position)
			throws TaskException {
		final GroupMessageItem messageItem = (GroupMessageItem) item;

		final Message2 message = messageItem.message;

		dateView.setText(TimeFormatter.formatTimestamp(context, message.timestamp));

		// Handle different logic between incoming and outgoing
		if (incoming) {
			// The incoming sender's name comes from the group contact for the sender URI, and its
			// colour from the item's colour scheme.
			ContactInfo info = BbmApplication.getGroupRepository().getGroupContact(message.senderUri);
			com.google.common.base.Optional<Contact> contact = ContactNames.findContact(info);
			senderView.setVisibility(View.VISIBLE);
			senderView.setText(ContactNames.getDisplayName(contact, info));

			GroupActivity activity = messageItem.colorScheme;
			senderView.setTextColor(senderView.getResources().getColor(activity.senderColorRes));

		} else {
			MessageViews.setStatusIcon(message, statusIcon);
		}

		// Track message sticker Id
		stickerId = message.stickerId;

		// Check if Sticker is valid. If so, try to display its image
		String imageLink = "";
		// An empty sticker id skips the lookup. A sticker marked YES uses its own imageUrl, and if
		// that is empty the URL of the smallest StickerImage is used instead. Otherwise imageLink
		// stays empty, and the loading step below is skipped.
		if (!message.stickerId.isEmpty()) {
			Sticker sticker = BbmApplication.getAdsModel().getSticker(message.stickerId);
			if (sticker.exists == TriState.YES) {
				imageLink = sticker.imageUrl;
				if (imageLink.isEmpty()) {
					StickerImage si = resolveStickerImage();
					imageLink = si.imageUrl;
				}
			}
		}

		// Display the placeholder first
		try {
			// The placeholder is shown before any load starts, so a reused view does not show the
			// previous sticker; if getDrawable throws, a warning is logged and bind goes on.
			stickerImage.setImageDrawable(context.getResources().getDrawable(
					R.drawable.sticker_placeholder_thumbnail));
		} catch (Exception ex) // Not expected, this placeholder is in the
								// project
		{
			Logger.warn("Can't load default Sticker resource");
		}

		// finally set the image with the resolved Url and options
		if (!TextUtils.isEmpty(imageLink)) {
			// Only a non-empty link is loaded, and TextUtils.isEmpty also covers a null URL from
			// the fallback image.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageLink, stickerImage,
					BbmApplication.imageOptions);
		}

	}

	@Override
	public void recycle() {
		// With the id cleared, getStickerId returns an empty string, and StickerOpenAction opens
		// nothing until the next bind.
		stickerId = null;

		if (senderView != null) {
			senderView.setText(null);
		}

		if (dateView != null) {
			dateView.setText(null);
		}

		if (statusIcon != null) {
			statusIcon.setImageDrawable(null);
		}

		// Cancelling the load keeps a late load from landing on a reused view; this needs
		// createView to have set stickerImage.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(stickerImage);
		stickerImage.setImageResource(R.drawable.sticker_placeholder_thumbnail);
	}

	@Override
	public List<View> getViews() {
		// Returns null before createView has run.
		return stickerImage == null ? null : Collections
				.singletonList(stickerImage);
	}

	// Returns the sticker's image with the smallest size, or a placeholder
	// marked MAYBE while the query is still pending.
	final StickerImage resolveStickerImage() {
		// Returns a MAYBE placeholder while the query is pending or when it finds no images.
		// Otherwise the loop keeps the smallest size and keeps the earlier image on a tie. For
		// example, sizes "300", "120", "120" keep 300, then switch to the first 120, then keep
		// that one. Each size must parse as a long, or Long.parseLong throws
		// NumberFormatException.
		StickerImage defaultImage = new StickerImage();
		defaultImage.exists = TriState.MAYBE;

		StickerImageQuery query = new StickerImageQuery();
		query.setStickerId(getStickerId());
		TaskResult result = ((EntityStore) BbmApplication
				.getAdsModel()).queryStickerImages(query);

		if (result.isPending()) {
			return defaultImage;
		} else {
			StickerImage smallestImg = null;
			// The result is cast unchecked to a list of StickerImage; an empty list leaves
			// smallestImg null.
			for (StickerImage image : (List<StickerImage>) result.get()) {
				smallestImg = smallestImg != null
						&& Long.parseLong(smallestImg.size) <= Long
								.parseLong(image.size) ? smallestImg : image;
			}

			if (smallestImg == null) {
				Logger.info("No StickerImage found for stickerId " + stickerId);
				return defaultImage;
			}

			return smallestImg;
		}
	}

	/**
	 * Never returns null: an unbound or recycled holder yields an empty string.
	 */
	final String getStickerId() {
		if (stickerId != null) {
			return stickerId;
		}

		return "";
	}

}
