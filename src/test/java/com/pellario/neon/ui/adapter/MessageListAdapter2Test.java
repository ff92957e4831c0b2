/*
 * Tests how MessageListAdapter2 turns a conversation's message records into row view types and
 * decides which bubbles join the one above. The conversation helper fills a RecordingCore with a
 * conversation record and message records, and a BbmdsModel reads them for the adapter. The
 * fileTransfer and textMessageContext records are added after the adapter is built, yet they still
 * decide the rows, because the view type is worked out when it is asked for. The core is a
 * per-instance field, so each test starts from an empty set of records.
 */
package com.pellario.neon.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pellario.neon.app.RecordingCore;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.impl.DefaultServiceFactory;
import com.pellario.neon.ui.views.BbmBubbleListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** A conversation's rows as the core's records make them: the view type of each message and which bubbles join. */
@RunWith(RobolectricTestRunner.class)
public class MessageListAdapter2Test {
    private final RecordingCore core = new RecordingCore();


    /** An adapter over conversation "c1", whose messages 1..n are the given elements (null: not sent yet). */
    private MessageListAdapter2 conversation(String... messages) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BbmdsModel model = new BbmdsModel(core, app, new DefaultServiceFactory());
        // lastMessageId equals the argument count, so the adapter lists that many messages, with
        // ids 1 to n. A null entry leaves its id without a record, which the first test expects to
        // show as data not available.
        core.add("conversation", "{conversationUri:'c1',lastMessageId:" + messages.length + "}");
        for (int i = 0; i < messages.length; i++) {
            if (messages[i] != null) {
                core.add("message", "{conv:'c1',id:'" + (i + 1) + "'," + messages[i] + "}");
            }
        }
        return new MessageListAdapter2(app, new BbmBubbleListView(app), model, "c1");
    }

    private static MessageViewType viewType(MessageListAdapter2 adapter, int position) {
        // getItemViewType returns a MessageViewType ordinal, so indexing values() turns it back
        // into the enum.
        return MessageViewType.values()[adapter.getItemViewType(position)];
    }

    @Test
    public void eachMessageGetsTheRowOfItsStateKindAndDirection() throws Exception {
        MessageListAdapter2 adapter = conversation(
                null,
                "type:'Text',incoming:true,deleted:true",
                "type:'Text',incoming:false,recallStatus:'Recalled'",
                "type:'Text',incoming:true,recallStatus:'Recalled'",
                "type:'Text',incoming:false",
                "type:'Text',incoming:true,ephemeral:true",
                "type:'PictureTransfer',incoming:true,transferId:'t1'",
                "type:'PictureTransfer',incoming:false,transferId:'t1'",
                "type:'PictureTransfer',incoming:true,transferId:'t2'",
                "type:'FileTransfer',incoming:false,transferId:'t3'",
                "type:'FileTransfer',incoming:true,transferId:''",
                "type:'Sticker',incoming:true",
                "type:'TextWithContext',incoming:false,contextId:'x1'",
                "type:'TextWithContext',incoming:true,contextId:'x2'",
                "type:'TextWithContext',incoming:true,contextId:'x3'",
                "type:'Ping',incoming:false",
                "type:'Shred',incoming:true");
        // The transfer's file path, not the message type, picks the row. t1's png gives picture
        // rows both ways, while t2's pdf turns an incoming PictureTransfer into a file transfer
        // row. t3's amr file turns an outgoing FileTransfer into a voice note row, and an empty
        // transferId at position 10 gives data not available.
        core.add("fileTransfer", "{id:'t1',path:'/sdcard/a.png'}", "{id:'t2',path:'/sdcard/b.pdf'}", "{id:'t3',path:'/sdcard/note.amr'}");
        // The context record's type picks the row: SharedUrl gives a shared-URL row, Quote the
        // plain text-with-context row, and LargeMessage a large text row.
        core.add("textMessageContext", "{id:'x1',type:'SharedUrl'}", "{id:'x2',type:'Quote'}", "{id:'x3',type:'LargeMessage'}");

        assertEquals(17, adapter.getItemCount());
        // Deleted and outgoing recalled messages share the deleted row, but an incoming recall at
        // position 3 still shows as incoming text. Ping shows as outgoing text and Shred gets its
        // own row.
        MessageViewType[] expected = {
                MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE,
                MessageViewType.ITEM_VIEW_TYPE_DATA_DELETED,
                MessageViewType.ITEM_VIEW_TYPE_DATA_DELETED,
                MessageViewType.ITEM_VIEW_TYPE_TEXT_INCOMING,
                MessageViewType.ITEM_VIEW_TYPE_TEXT_OUTGOING,
                MessageViewType.ITEM_VIEW_TYPE_TEXT_EPHEMERAL_INCOMING,
                MessageViewType.ITEM_VIEW_TYPE_PICTURE_INCOMING,
                MessageViewType.ITEM_VIEW_TYPE_PICTURE_OUTGOING,
                MessageViewType.ITEM_VIEW_TYPE_FILE_TRANSFER_INCOMING,
                MessageViewType.ITEM_VIEW_TYPE_VOICE_NOTE_OUTGOING,
                MessageViewType.ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE,
                MessageViewType.ITEM_VIEW_TYPE_STICKER_INCOMING,
                MessageViewType.ITEM_VIEW_TYPE_SHAREDURL_OUTGOING,
                MessageViewType.ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_INCOMING,
                MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_INCOMING,
                MessageViewType.ITEM_VIEW_TYPE_TEXT_OUTGOING,
                MessageViewType.ITEM_VIEW_TYPE_DATA_SHRED};
        for (int i = 0; i < expected.length; i++) {
            // The position in the message names the row that differs when the check fails.
            assertEquals("position " + i, expected[i], viewType(adapter, i));
        }
    }

    @Test
    public void aTextBubbleJoinsTheOneAboveOnlyFromTheSameSenderAndDirectionWithin300() throws Exception {
        // Message 1 at 1299 from U1 joins message 0 at 1000 from u1: it is 299 later, and the
        // sender URIs match regardless of case. Message 2 is exactly 300 after message 1 and does
        // not join, so the gap must be under 300. Message 3 changes sender and message 4 changes
        // direction, each only 1 apart.
        MessageListAdapter2 adapter = conversation(
                "type:'Text',incoming:true,senderUri:'u1',timestamp:1000",
                "type:'Text',incoming:true,senderUri:'U1',timestamp:1299",
                "type:'Text',incoming:true,senderUri:'u1',timestamp:1599",
                "type:'Text',incoming:true,senderUri:'u2',timestamp:1600",
                "type:'Text',incoming:false,senderUri:'u2',timestamp:1601",
                "type:'Sticker',incoming:false,senderUri:'u2',timestamp:1602",
                "type:'Sticker',incoming:false,senderUri:'u2',timestamp:1603");

        assertFalse(adapter.buildMessageItem(0).grouped);
        assertTrue(adapter.buildMessageItem(1).grouped);
        assertFalse(adapter.buildMessageItem(2).grouped);
        assertFalse(adapter.buildMessageItem(3).grouped);
        assertFalse(adapter.buildMessageItem(4).grouped);
        // Stickers do not join even 1 apart with the same sender and direction, so only text
        // bubbles group; position 5 is left unchecked.
        assertFalse(adapter.buildMessageItem(6).grouped);
    }
}
