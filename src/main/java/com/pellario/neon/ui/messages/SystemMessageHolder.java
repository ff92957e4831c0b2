/*
 * Shows a group system message in a layout whose root is a ProtectedSystemMessageView. bind sets
 * the date and status icon, then chooses body text by system type. Expired messages get the
 * expired text from ProfileUtils as a protected system message. Screencap messages get a
 * screenshot notice naming the sender, but only when the sender's contact is marked YES.
 * createView must run before bind or recycle, because it sets all three view fields.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.Message2;
import com.pellario.neon.group.SystemMessageType;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ProtectedSystemMessageView;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

/**
 * Bubble controller for system messages.
 */
public final class SystemMessageHolder implements ItemBinder {
    /**
     * The current context.
     */
    private final Context context;

    /**
     * The message_body text view, used only for font scaling and for clearing on recycle.
     */
    private TextView bodyText;

    private ImageView statusIcon;

    private ProtectedSystemMessageView protectedView;

    public SystemMessageHolder(final Context context) {
        super();

        this.context = context;
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup viewGroup) {
        final View view = inflater.inflate(R.layout.chat_bubble_system_message, viewGroup, false);

        statusIcon = (ImageView) view.findViewById(R.id.message_status);
        bodyText = (TextView) view.findViewById(R.id.message_body);
        // The cast needs the layout's root to be a ProtectedSystemMessageView.
        protectedView = (ProtectedSystemMessageView) view;

        return view;
    }

    @Override
    public void bind(final Object item, final int position) throws TaskException {
        final GroupMessageItem messageItem = (GroupMessageItem) item;

        // fill fields with new data
        final Message2 message = messageItem.message;

        // Messages not marked YES leave the views unchanged.
        if (message.exists == TriState.YES) {
            protectedView.setDateText(message.timestamp);
            MessageViews.setStatusIcon(message, statusIcon);

            // Only Expired and Screencap set body text; other system types show the date and
            // status icon alone.
            if (message.systemType == SystemMessageType.Expired) {
                protectedView.setProtectedSystemMessage(ProfileUtils.getExpiredText(context));
            } else if (message.systemType == SystemMessageType.Screencap) {
                final ContactInfo contactInfo = BbmApplication.getGroupRepository().getGroupContact(messageItem.message.senderUri);
                // The sender's contact is looked up by sender URI; if it is not marked YES, no
                // screenshot notice is set.
                if (contactInfo.exists == TriState.YES) {
                    protectedView.setBodyText(context.getString(R.string.screenshot_detected, contactInfo.displayName));
                }
            }

            // The same scale is applied to the body text and to the status icon.
            MessageViews.applyFontScale(bodyText, messageItem.textSize.get().floatValue());
            MessageViews.applyFontScale(statusIcon, messageItem.textSize.get().floatValue());
        }
    }

    @Override
    public void recycle() {
        // Clears the body view, the icon and the protected view's body text.
        bodyText.setText(null);
        statusIcon.setImageDrawable(null);
        protectedView.setBodyText("");
    }
}
