/*
 * Inflates a text message bubble and a location-request row directly, without an activity, and
 * binds them to hand-built Message2 items wrapped in MessageItem. The test then reads the
 * resulting views. The first test rebinds the same bubble, so it checks that an incoming bind
 * clears the tick and the status row that an earlier outgoing bind had shown.
 */
package com.pellario.neon.ui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.Message2;
import com.pellario.neon.ui.activities.GroupActivity;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.TriState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces the one named in the manifest, so these views are built without
 * the app's own start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BubbleLayoutTest {
    /** An outgoing message shows its delivery tick; an incoming one and a grouped bubble show none. */
    @Test
    public void statusLineFollowsDirectionStateAndGrouping() {
        Application context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        BubbleLayout bubble = new PlainTextContentView(inflater, new FrameLayout(context));
        View content = bubble.inflateContent(inflater, R.layout.chat_bubble_text, true);
        TextView body = (TextView) content.findViewById(R.id.message_body);
        bubble.addTextView(body);
        // The status row is found by position: the content's parent column holds it as its second
        // child, and the tick is that row's second child, so reordering the bubble layout breaks
        // these lookups.
        LinearLayout column = (LinearLayout) content.getParent();
        LinearLayout status = (LinearLayout) column.getChildAt(1);
        ImageView tick = (ImageView) status.getChildAt(1);

        Message2 message = new Message2();
        message.incoming = false;
        message.status = DeliveryState.Read;
        message.timestamp = 1700000000L;
        bubble.bind(new MessageItem(message, false, false, false, false, GroupActivity.OUTGOING, new ObservableValue<>(2f)));
        // The shadow records which resource a drawable was created from, so the Read state is
        // checked against the read-tick icon itself.
        assertEquals(R.drawable.ic_item_message_read, Shadows.shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, status.getVisibility());
        // With the item's ObservableValue holding 2f, the body is expected at 32 times
        // scaledDensity pixels; for example, 64 px on a screen whose scaledDensity is 2.
        assertEquals(32f * context.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01f);

        // The same Message2 is changed and bound again, so this checks that bind resets both the
        // tick and the status row left from the outgoing state.
        message.incoming = true;
        bubble.bind(new MessageItem(message, true, false, false, false, GroupActivity.INCOMING, new ObservableValue<>(1f)));
        assertNull(tick.getDrawable());
        assertEquals(View.GONE, status.getVisibility());
    }

    /** A location request from the other side offers the accept button, not the note the sender sees. */
    @Test
    public void aReceivedLocationRequestOffersAccept() {
        Application context = RuntimeEnvironment.getApplication();
        GlympseRequestMessageView row = new GlympseRequestMessageView(context, true, null);
        View view = row.createView(LayoutInflater.from(context), new FrameLayout(context));
        Message2 message = new Message2();
        message.exists = TriState.YES;
        message.incoming = true;
        message.timestamp = 1700000000L;
        // The message exists and is incoming, which should show the accept button and hide the
        // note a sender would see.
        row.bind(new MessageItem(message, false, false, false, false, GroupActivity.INCOMING, new ObservableValue<>(1f)), 0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.accept_request_of_glympse).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.request_sent).getVisibility());
    }
}
