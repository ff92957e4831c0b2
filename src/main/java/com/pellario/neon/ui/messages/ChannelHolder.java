/*
 * Shows a channel invitation as a notice bubble, and for an incoming one adds a join button for
 * the channel named by the message's "channelUri" extra. onContentCreated builds the join button
 * and the body tap listener, and textOf uses that button, so onContentCreated has to run before
 * textOf. On each bind, textOf first hides the button. It shows the button again, and adds the
 * channel name to the text, only when the bubble is incoming, a listener was given, the URI is not
 * empty and the model reports that the channel exists.
 */
package com.pellario.neon.ui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ContentStore;
import com.pellario.neon.util.TriState;

/**
 * An invitation to a channel: the invitation's text (a tap opens it) and, on an incoming one, a
 * join button. The channel is the one named by the message's "channelUri" extra.
 */
public final class ChannelHolder extends NoticeBubbleHolder {

    final ChannelActionListener listener;
    final ContentStore contentStore;
    private Button joinButton;

    public ChannelHolder(Context context, boolean incoming, ChannelActionListener listener, ContentStore contentStore) {
        super(context, incoming);
        this.listener = listener;
        this.contentStore = contentStore;
    }

    @Override
    protected void onContentCreated(LayoutInflater inflater, View content) {
        joinButton = new Button(context);
        joinButton.setText(R.string.message_channel_join);
        joinButton.setVisibility(View.GONE);
        ((LinearLayout) content).addView(joinButton);
        if (listener != null) {
            // With no listener the body has no tap handler, so the invitation text does nothing
            // when tapped.
            bodyView.setOnClickListener(new ChannelBodyClickListener(this));
        }
    }

    @Override
    protected CharSequence textOf(MessageItem item) throws TaskException {
        // Holders are reused across rows, so the button is hidden on every bind; otherwise a row
        // that once showed it would keep it for a message with no channel.
        joinButton.setVisibility(View.GONE);
        final String channelUri = item.message.extras.optString("channelUri");
        if (incoming && listener != null && !channelUri.isEmpty()) {
            final Channel channel = BbmApplication.getAdsModel().getChannel(channelUri);
            // Only an existence of YES gets the button; any other state falls through to the plain
            // invitation text.
            if (channel.exists == TriState.YES) {
                joinButton.setOnClickListener(new JoinClickListener(this, channel));
                joinButton.setVisibility(View.VISIBLE);
                // The channel name goes on its own line under the invitation text, for example
                // "invitation text\nChannel name".
                return textOr(item, R.string.message_channel_invitation) + "\n" + channel.name;
            }
        }
        return textOr(item, R.string.message_channel_invitation);
    }
}
