/*
 * One long scenario over a HeldListsCore fake. User 9's profile opens an image viewer whose avatar
 * bytes arrive as a stream message, and that image is shared, saved and set as my avatar through
 * SetAsActivity and a crop result. Then a chat with four held messages is opened. Its rows are
 * laid out by hand with row, while hold and release send a press and a lift, so a timed viewer is
 * started on press and sent a closing intent on release. Each step builds the next screen from the
 * intent the previous one started, so the order of steps matters.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.ui.ObservingImageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Viewing media: a contact's avatar opened from the profile is shared, saved and set as my own; in a chat, a voice
 * note opened from its menu plays and pauses, a timed text and picture show while held, the picture is reported
 * viewed, and both close on release; a tapped large message shows whole.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewersTest {

    /**
     * disconnect is called on the class, so the connection is class-wide; dropping it keeps it out
     * of the next test.
     */
    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void avatarVoiceNoteTimedPictureAndLongText() throws Exception {
        HeldListsCore core = new HeldListsCore().hold("user/", "[{uri:'bbmpim://user/9',displayName:'Ann',avatarHash:'h9'}]");
        core.connect();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x30 PNG serves as both the streamed avatar and the chat picture, so shared
        // files can be checked against png.size().
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class,
                new Intent(app, ViewProfileActivity.class).putExtra("user_uri", "bbmpim://user/9")).setup().get();
        core.flush();
        profile.findViewById(R.id.profile_avatar).performClick();
        core.flush();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // The viewer's requestAvatar carries a streamId; answering with an EventMessage of that
        // type and the PNG bytes delivers the image.
        core.receive(new EventMessage(core.sent("requestAvatar").get(0).getString("streamId"), png.toByteArray()));
        core.flush();
        shadowOf(viewer).clickMenuItem(R.id.slide_menu_item_options_share);
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream must hold exactly the delivered bytes, checked by file length.
        assertEquals(png.size(), new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length());
        // The jpg MIME type is registered in Robolectric's MimeTypeMap shadow before saving; the
        // toast must then show a name of IMG_ plus digits with a .jpg extension.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(viewer).clickMenuItem(R.id.slide_menu_item_channels_save_as);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("IMG_\\d+\\.jpg"));
        shadowOf(viewer).clickMenuItem(R.id.slide_menu_item_options_set_as_bbm_display);
        SetAsActivity setAs = Robolectric.buildActivity(SetAsActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        ListView options = (ListView) setAs.findViewById(R.id.activity_set_as_list);
        // The first option of the set-as list starts a crop for result, which is answered with a
        // 20x20 bitmap in the data extra.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Intent crop = shadowOf(setAs).getNextStartedActivityForResult().intent;
        shadowOf(setAs).receiveResult(crop, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // Once the crop result is handled, the avatar change request must name a file that exists,
        // and the set-as screen must finish.
        assertTrue(new File(core.sent("requestChangeAvatar").get(0).getString("file")).exists());
        assertTrue(setAs.isFinishing());

        // A 1:1 chat with a voice note, a timed text and picture, and a large message.
        File note = new File(app.getFilesDir(), "note.aac");
        // The voice note only needs to exist and stays empty; its duration comes from the media
        // info provider set below.
        assertTrue(note.createNewFile());
        File picture = new File(app.getFilesDir(), "beach.png");
        java.nio.file.Files.write(picture.toPath(), png.toByteArray());
        // Message 1 links a transfer as a voice note, messages 2 and 3 carry an ephemeral viewTime
        // of 5, and message 4 points at a LargeMessage context. The steps below rely on row i
        // showing message i+1.
        core.hold("conversation/", "[{conversationUri:'c1',participants:['bbmpim://user/9'],lastMessageId:4,numMessages:4}]")
                .hold("message/", "[{conv:'c1',id:'1',type:'FileTransfer',incoming:true,transferId:'n1',voiceNoteId:'n1'},"
                        + "{conv:'c1',id:'2',type:'Text',incoming:true,text:'Burn after reading',ephemeral:{viewTime:5}},"
                        + "{conv:'c1',id:'3',type:'PictureTransfer',incoming:true,transferId:'t1',ephemeral:{viewTime:5}},"
                        + "{conv:'c1',id:'4',type:'TextWithContext',incoming:true,contextId:'x4',text:'A very long story'}]")
                .hold("fileTransfer/", "[{id:'n1',path:'" + note.getPath() + "',mimeType:'audio/aac',fileName:'Voice note 1'},"
                        + "{id:'t1',path:'" + picture.getPath() + "',fileName:'beach.png'}]")
                .hold("textMessageContext/", "[{id:'x4',type:'LargeMessage'}]");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_uri", "c1")).setup().get();
        core.flush();
        // The rows ask for what they show (the large message's context) as they are laid out.
        row(chat, 0);
        core.flush();

        // A long press on the voice-note row opens a menu dialog, and its last item starts the
        // audio player.
        row(chat, 0).performLongClick();
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(null, menu.getCount() - 1, 0);
        // Every media source reports a 4000 ms duration and no preparation delay; this must be set
        // before the player activity is built.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("Voice note 1", ((TextView) player.findViewById(R.id.audio_player_title)).getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        // Setup started playback, and the toggle button pauses it.
        player.toggleButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());

        // A timed text is read while it is held, and closes on release.
        hold(chat, 1);
        ActivityController<EphemeralViewActivity> timedText = Robolectric.buildActivity(EphemeralViewActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        assertEquals("Burn after reading", ((TextView) timedText.get().findViewById(R.id.message_body)).getText().toString());
        release(chat);
        timedText.newIntent(shadowOf(chat).getNextStartedActivity());
        assertTrue(timedText.get().isFinishing());

        hold(chat, 2);
        ActivityController<EphemeralViewActivity> shown = Robolectric.buildActivity(EphemeralViewActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        assertNotNull(((ObservingImageView) shown.get().findViewById(R.id.image_view)).getDrawable());
        // The second requestListChange sent so far marks the picture's ephemeral metadata as
        // viewed, with an id of conversation and message id joined by "|", here c1|3.
        JSONObject viewed = core.sent("requestListChange").get(1);
        assertEquals("ephemeralMetaData", viewed.getString("type"));
        assertEquals("c1|3", viewed.getJSONArray("elements").getJSONObject(0).getString("id"));
        release(chat);
        shown.newIntent(shadowOf(chat).getNextStartedActivity());
        assertTrue(shown.get().isFinishing());
        // Closed with back while still held, the viewer is not opened again on release.
        hold(chat, 2);
        Robolectric.buildActivity(EphemeralViewActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get()
                .onBackPressed();
        release(chat);
        Intent reopened = shadowOf(chat).getNextStartedActivity();
        // The null checks let the release start no intent at all, or one without a component.
        assertFalse(reopened != null && reopened.getComponent() != null
                && EphemeralViewActivity.class.getName().equals(reopened.getComponent().getClassName()));

        // Tapping the large message's text opens the full-text viewer, which must show the held
        // text.
        row(chat, 3).findViewById(R.id.message_body).performClick();
        ConversationLargeMessageViewerActivity large = Robolectric.buildActivity(ConversationLargeMessageViewerActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("A very long story", large.messageView.getText().toString());
    }

    /** This row of the chat's list, laid out on a screen of 480 by 800. */
    private static View row(ConversationActivity chat, int row) {
        // Measures and lays out the list at 480x800 so its child views exist. getChildAt counts
        // only visible children, so row indexes match message positions only while the list sits
        // at its top.
        chat.messageList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        chat.messageList.layout(0, 0, 480, 800);
        return chat.messageList.getChildAt(row);
    }

    /** A finger put on the text of this row of the chat. */
    private static void hold(ConversationActivity chat, int row) {
        // An ACTION_DOWN at (0,0) is sent to the row's message body; the matching lift comes from
        // release.
        row(chat, row).findViewById(R.id.message_body)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void release(ConversationActivity chat) {
        // The ACTION_UP goes to the activity rather than to the pressed view, so it reaches the
        // chat's own touch handling.
        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
