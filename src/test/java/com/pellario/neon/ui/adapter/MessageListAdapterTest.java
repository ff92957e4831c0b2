/*
 * Feeds a group conversation and its messages straight into the group repository's client as
 * list-add events, then builds MessageListAdapter for conversation g1 on a plain activity. For
 * each position it checks the row kind the adapter reports and the holder class the adapter
 * creates for that kind. The records go into the application-wide repository before the adapter is
 * made.
 */
package com.pellario.neon.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.RecordingCore;
import com.pellario.neon.ui.messages.BubbleHolder;
import com.pellario.neon.ui.messages.GroupPictureMessageView;
import com.pellario.neon.ui.messages.GroupUpdateMessageHolder;
import com.pellario.neon.ui.messages.QuoteMessageHolder;
import com.pellario.neon.ui.messages.StickerBubbleHolder;
import com.pellario.neon.ui.messages.SystemMessageHolder;
import com.pellario.neon.ui.messages.TextBubbleHolder;
import com.pellario.neon.ui.messages.UnavailableMessageHolder;
import com.pellario.neon.ui.views.BbmBubbleListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A group chat's rows: each message gets the row kind, and so the holder, of its state, kind, update and direction. */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapterTest {


    @Test
    public void eachGroupMessageGetsTheRowOfItsStateKindUpdateAndDirection() throws Exception {
        String[] messages = {
                null,
                "type:'Text',incoming:true,state:'Deleted'",
                "type:'Text',incoming:false,state:'Recalled'",
                "type:'Text',incoming:true,state:'Recalled'",
                "type:'Sticker',incoming:false",
                "type:'Photo',incoming:true",
                "type:'Quote',incoming:false",
                "type:'System',incoming:true",
                "type:'Update',incoming:true,updateData:{type:'MemberJoin'}",
                "type:'Update',incoming:true,updateData:{type:'PicturePost'}",
                "type:'Update',incoming:false,updateData:{type:'ListItemNew'}"};
        // serverId and numMessages both equal the message count, eleven, so the adapter lists
        // eleven rows with ids 1 to 11. The null first entry is never added and shows as the
        // loading row.
        BbmApplication.getGroupRepository().client.onEvent(RecordingCore.listAdd("groupConversation", "{uri:'g1',serverId:'" + messages.length + "',numMessages:" + messages.length + "}"));
        for (int i = 0; i < messages.length; i++) {
            if (messages[i] != null) {
                BbmApplication.getGroupRepository().client.onEvent(RecordingCore.listAdd("groupChat", "{conv:'g1',messageId:'" + (i + 1) + "'," + messages[i] + "}"));
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListAdapter adapter = new MessageListAdapter(activity, new BbmBubbleListView(activity), "g1", "me");

        assertEquals(messages.length, adapter.getItemCount());
        // A Photo message and a PicturePost update both get the membership-incoming row and
        // GroupPictureMessageView. A Quote gets the picture-outgoing row with QuoteMessageHolder,
        // and an outgoing ListItemNew update falls to the generic BubbleHolder.
        int[] types = {ViewType.LOADING, ViewType.DELETED, ViewType.DELETED, ViewType.TEXT_INCOMING,
                ViewType.STICKER_OUTGOING, ViewType.MEMBERSHIP_INCOMING, ViewType.PICTURE_OUTGOING, ViewType.SYSTEM,
                ViewType.GROUP_UPDATE, ViewType.MEMBERSHIP_INCOMING, ViewType.UPDATE_OUTGOING};
        Class<?>[] holders = {UnavailableMessageHolder.class, UnavailableMessageHolder.class,
                UnavailableMessageHolder.class, TextBubbleHolder.class, StickerBubbleHolder.class,
                GroupPictureMessageView.class, QuoteMessageHolder.class, SystemMessageHolder.class,
                GroupUpdateMessageHolder.class, GroupPictureMessageView.class, BubbleHolder.class};
        for (int i = 0; i < messages.length; i++) {
            int viewType = adapter.getItemViewType(i);
            // The ViewType constants are one above what getItemViewType returns, hence the +1; for
            // example, the loading row returns LOADING - 1.
            assertEquals("position " + i, types[i], viewType + 1);
            // createViewHolder is given the raw returned value, so the holder mapping is checked
            // on the same numbers the list itself uses.
            assertEquals("position " + i, holders[i], adapter.createViewHolder(viewType).getClass());
        }
    }
}
