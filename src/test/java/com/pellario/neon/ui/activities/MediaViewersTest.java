package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.EphemeralMetaData;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.ui.ObservingImageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Viewing media: a contact's avatar opened from the profile is shared, saved and set as my own; a voice note
 * plays and pauses; a timed picture shows, is reported viewed and closes when its time is up; a long text shows whole.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewersTest {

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
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class,
                new Intent(app, ViewProfileActivity.class).putExtra("user_uri", "bbmpim://user/9")).setup().get();
        core.flush();
        profile.findViewById(R.id.profile_avatar).performClick();
        core.flush();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        core.receive(new EventMessage(core.sent("requestAvatar").get(0).getString("streamId"), png.toByteArray()));
        core.flush();
        shadowOf(viewer).clickMenuItem(R.id.slide_menu_item_options_share);
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(png.size(), new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length());
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(viewer).clickMenuItem(R.id.slide_menu_item_channels_save_as);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("IMG_\\d+\\.jpg"));
        shadowOf(viewer).clickMenuItem(R.id.slide_menu_item_options_set_as_bbm_display);
        SetAsActivity setAs = Robolectric.buildActivity(SetAsActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        ListView options = (ListView) setAs.findViewById(R.id.activity_set_as_list);
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Intent crop = shadowOf(setAs).getNextStartedActivityForResult().intent;
        shadowOf(setAs).receiveResult(crop, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        assertTrue(new File(core.sent("requestChangeAvatar").get(0).getString("file")).exists());
        assertTrue(setAs.isFinishing());

        File note = new File(app.getFilesDir(), "note.aac");
        assertTrue(note.createNewFile());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        Intent play = new Intent(app, AudioPlayerActivity.class).setDataAndType(Uri.fromFile(note), "audio/aac")
                .putExtra("extra_suggested_filename", "Voice note 1");
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, play).setup().get();
        assertEquals("Voice note 1", ((TextView) player.findViewById(R.id.audio_player_title)).getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        player.toggleButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());

        File picture = new File(app.getFilesDir(), "beach.png");
        java.nio.file.Files.write(picture.toPath(), png.toByteArray());
        FileTransfer transfer = new FileTransfer();
        transfer.fileName = "beach.png";
        transfer.path = picture.getPath();
        EphemeralMetaData timed = new EphemeralMetaData();
        timed.id = "e1";
        android.app.Activity chat = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EphemeralViewActivity.showImage(chat, transfer, timed);
        ActivityController<EphemeralViewActivity> shown = Robolectric.buildActivity(EphemeralViewActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup();
        assertNotNull(((ObservingImageView) shown.get().findViewById(R.id.image_view)).getDrawable());
        JSONObject viewed = core.sent("requestListChange").get(0);
        assertEquals("ephemeralMetaData", viewed.getString("type"));
        assertEquals("e1", viewed.getJSONArray("elements").getJSONObject(0).getString("id"));
        EphemeralViewActivity.stop(chat);
        shown.newIntent(shadowOf(chat).getNextStartedActivity());
        assertTrue(shown.get().isFinishing());

        ConversationLargeMessageViewerActivity large = Robolectric.buildActivity(ConversationLargeMessageViewerActivity.class,
                new Intent(app, ConversationLargeMessageViewerActivity.class).putExtra("messageText", "A very long story")).setup().get();
        assertEquals("A very long story", large.messageView.getText().toString());
    }
}
