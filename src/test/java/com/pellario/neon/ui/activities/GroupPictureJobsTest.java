/*
 * Checks group and chat pictures in Robolectric. The first test uses HeldListsCore instances: one
 * on the PIM model holds a group, a picture and the group's chat and takes the comment, like,
 * resize and share requests, and answers reach the app only when the test tells a result and
 * flushes. A second core on the chat model holds a picture message for the viewer. The second test
 * starts the signed-in CoreService instead, creates a group through the GroupService repository
 * and waits on its observed state, so it polls with sleeps and looper idles rather than flushing.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.CoreService;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.group.GroupRequests;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.ui.EmoticonInputPanel;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.StoragePaths;
import com.pellario.neon.util.imagepicker.ImagePickerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Pictures: a group picture opened for its comments shows its caption, and a comment written and a like reach the
 * core; one picked on the group's pictures screen is uploaded with its caption into the group's chat, and two
 * picked in the app's picker are both shared there; a chat's picture opened in the viewer shows its caption and can
 * be shared. With the app's service and the stand-in core, two pictures picked on a group's pictures screen are
 * resized and shared by the core, and the screen lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPictureJobsTest {
    /**
     * Only the second test starts the service, so disconnect() has to check it for null.
     */
    private CoreService service;

    /** The models' connections are process-wide: the next test starts without these cores. */
    @After
    public void disconnect() {
        if (service != null) {
            service.stop();
        }
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
        // Also takes the chat core off the chat model and the listeners off the process-wide
        // models, since the first test connects a second core there.
        HeldListsCore.disconnect();
    }

    @Test
    public void picturesAreCommentedLikedUploadedAndViewed() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("group/", "[{uri:'bbgpim://group/1',name:'Team'}]")
                .hold("groupPicture/bbgpim://group/1", "[{uri:'bbgpim://picture/5',caption:'Beach day'}]")
                .hold("groupConversation/", "[{uri:'bbgpim://groupConversation/1',groupUri:'bbgpim://group/1'}]");
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(core));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupUtils.openPictureComments(caller, "bbgpim://group/1", "bbgpim://picture/5");
        GroupPictureCommentsActivity comments = Robolectric.buildActivity(GroupPictureCommentsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Answers the comments screen's requests, which loads the held caption.
        core.flush();
        assertEquals("Beach day", comments.captionText.getText().toString());

        comments.messageInput.setText("Lovely");
        ((EmoticonInputPanel) comments.findViewById(R.id.emoticon_input_panel)).sendButton.performClick();
        JSONObject comment = core.sent("groupPictureCommentAdd").get(0);
        assertEquals("bbgpim://picture/5", comment.getString("pictureUri"));
        assertEquals("Lovely", comment.getString("message"));

        shadowOf(comments).clickMenuItem(R.id.picture_like_menu);
        // A like goes out as a favorite-tag add on the same picture.
        assertEquals("bbgpim://picture/5", core.sent("groupPictureFavoriteTagAdd").get(0).getString("pictureUri"));

        // A picture picked on the group's pictures screen goes up with its caption, into the group's chat.
        File photo = File.createTempFile("beach", ".jpg");
        photo.deleteOnExit();
        // The checks never decode the picture's content; only its path and the requests it causes
        // are compared.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        GroupPictureActivity pictures = Robolectric.buildActivity(GroupPictureActivity.class, new Intent(caller,
                GroupPictureActivity.class).putExtra("groupUri", "bbgpim://group/1")).setup().get();
        core.flush();
        shadowOf(pictures).clickMenuItem(R.id.group_picture_menu_add_picture);
        // The add menu starts a picker for a result; answering it with an all_path array of one
        // path plays the picker's part, and the app then starts the upload screen.
        shadowOf(pictures).receiveResult(shadowOf(pictures).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("all_path", new String[] {photo.getPath()}));
        core.flush();
        GroupPictureUploadActivity upload = Robolectric.buildActivity(GroupPictureUploadActivity.class,
                shadowOf(pictures).getNextStartedActivity()).setup().get();
        // Surrounding spaces are given so the share can show they are trimmed: " Sunset " goes out
        // as "Sunset".
        upload.captionInput.setText(" Sunset ");
        ((Button) ((ButtonToolbar) upload.findViewById(R.id.button_toolbar)).getChildAt(2)).performClick();
        // The resize request may be sent off the main thread, so this waits by sleeping and idling
        // the looper, for at most 500 rounds of 10 ms, about 5 seconds.
        for (int i = 0; i < 500 && core.sent("groupPictureResizeForUpload").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject resize = core.sent("groupPictureResizeForUpload").get(0);
        assertEquals("bbgpim://group/1", resize.getString("groupUri"));
        // The resize is pointed at the app's storage directory, given with a trailing separator.
        assertEquals(StoragePaths.getDirectory(upload) + File.separator, resize.getString("tempDir"));
        // The result echoes the requested picturePath; the share follows only after this status is
        // told and flushed.
        core.tell("groupPictureResizeForUploadResult", new JSONObject().put("status", "Succeeded")
                .put("picturePath", resize.getString("picturePath")).put("picturePathThumbnail", "/small.jpg"));
        core.flush();
        JSONObject share = core.sent("groupPictureShare").get(0);
        assertEquals("Sunset", share.getString("caption"));
        // The chat is found through the held groupConversation row whose groupUri is this group.
        assertEquals("bbgpim://groupConversation/1", share.getString("conversationUri"));
        assertTrue(upload.isFinishing());

        // Two pictures ticked in the app's picker are resized and then both shared into the group's chat.
        shadowOf(pictures).clickMenuItem(R.id.group_picture_menu_add_picture);
        // Kept so that the picker's result can be sent back under the same request.
        Intent pick = shadowOf(pictures).getNextStartedActivityForResult().intent;
        java.util.Set<String> picked = new java.util.HashSet<String>();
        // Each name gets a MediaStore row; its DATA column gives the path the provider assigned,
        // and that file is then created, with its parent folders, so the picker lists a real file.
        for (String name : new String[] {"dunes.jpg", "beach.jpg"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            Cursor added = pictures.getContentResolver().query(pictures.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            added.moveToFirst();
            File path = new File(added.getString(0));
            added.close();
            path.getParentFile().mkdirs();
            Files.write(path.toPath(), new byte[] {4, 5, 6});
            picked.add(path.getPath());
        }
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        // The picker's layout is one LinearLayout under the content view: child 0 is the list and
        // child 1 the button that confirms.
        LinearLayout rows = (LinearLayout) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) rows.getChildAt(0);
        // The two rows are the two pictures just inserted.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        rows.getChildAt(1).performClick();
        // Confirming with both rows ticked must finish with RESULT_OK and a result intent, which
        // is handed next to the pictures screen.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(pictures).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // One resize was already sent for the first upload, so three in all means both new ones
        // went out; flushing each round lets queued answers through.
        for (int i = 0; i < 500 && core.sent("groupPictureResizeForUpload").size() < 3; i++) {
            core.flush();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first request was answered earlier; only the two new ones get results here.
        for (JSONObject each : core.sent("groupPictureResizeForUpload").subList(1, 3)) {
            core.tell("groupPictureResizeForUploadResult", new JSONObject().put("status", "Succeeded")
                    .put("picturePath", each.getString("picturePath")).put("picturePathThumbnail", "/small.jpg"));
        }
        core.flush();
        // One share from the first upload plus one for each picked picture.
        assertEquals(3, core.sent("groupPictureShare").size());
        // The two shares may arrive in either order, so their paths are compared as sets.
        java.util.Set<String> shared = new java.util.HashSet<String>();
        shared.add(core.sent("groupPictureShare").get(1).getString("picturePath"));
        shared.add(core.sent("groupPictureShare").get(2).getString("picturePath"));
        assertEquals(picked, shared);
        assertEquals("bbgpim://groupConversation/1", core.sent("groupPictureShare").get(2).getString("conversationUri"));

        // A picture of a chat, opened as the chat's details open it: its caption shows and it can be shared.
        HeldListsCore chat = new HeldListsCore()
                .hold("message/", "[{conv:'c1',id:'4',type:'PictureTransfer',transferId:'t1',caption:'Harbour'}]")
                .hold("fileTransfer/", "[{id:'t1',path:'" + photo.getPath() + "'}]");
        // The viewer reads the message and its transfer from the chat model, so this core goes
        // there.
        chat.connect();
        // pictureKey joins the conversation id and the message id with "|": "c1|4" finds the held
        // message with conv 'c1' and id '4', whose transferId t1 leads to the fileTransfer row
        // holding the temp photo's path.
        ConversationPictureViewerActivity viewer = Robolectric.buildActivity(ConversationPictureViewerActivity.class,
                new Intent(caller, ConversationPictureViewerActivity.class).putExtra("groupUri", "bbmpim://conversation/c1")
                        .putExtra("pictureKey", "c1|4").putExtra("disableShare", false)).setup().get();
        chat.flush();
        assertEquals("Harbour", viewer.captionText.getText().toString());
        shadowOf(viewer).clickMenuItem(R.id.picture_share_menu);
        // Sharing opens the system chooser rather than one given app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void picturesPickedForAGroupAreSharedByTheCoreAndListed() throws Exception {
        // This test runs on the real service, not a held core, so everything below is awaited by
        // polling.
        service = CoreService.start().awaitSignIn();
        GroupService groups = (GroupService) BbmApplication.getGroupRepository();
        // Creates a group named Team whose general discussion is named General; it appears in
        // observeGroups only after the service has handled the request.
        groups.send(GroupRequests.createFlagged(false, "Team").withLocalizedGeneralDiscussionName("General"));
        for (int i = 0; i < 500 && groups.observeGroups().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first observed group is the one just created.
        String groupUri = groups.observeGroups().get(0).uri;
        java.util.Set<String> picked = new java.util.HashSet<String>();
        // Each photo is a real temp file, deleted when the JVM exits; its path is what the group's
        // picture must later report.
        for (String name : new String[] {"dunes", "beach"}) {
            File photo = File.createTempFile(name, ".jpg");
            photo.deleteOnExit();
            Files.write(photo.toPath(), new byte[] {1, 2, 3});
            picked.add(photo.getPath());
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GroupPictureActivity pictures = Robolectric.buildActivity(GroupPictureActivity.class, new Intent(caller,
                GroupPictureActivity.class).putExtra("groupUri", groupUri)).setup().get();
        shadowOf(pictures).clickMenuItem(R.id.group_picture_menu_add_picture);
        shadowOf(pictures).receiveResult(shadowOf(pictures).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("all_path", picked.toArray(new String[0])));
        // The grid fills asynchronously; each round sleeps and advances the main looper by 50 ms,
        // for at most 500 rounds.
        for (int i = 0; i < 500 && pictures.picturesGrid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            // The grid takes in changes after its throttle's delay.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // The grid shows the "all pictures" header and a row of the pictures, which are the two picked.
        assertEquals(2, pictures.picturesGrid.getAdapter().getCount());
        java.util.Set<String> listed = new java.util.HashSet<String>();
        java.util.Set<String> uris = new java.util.HashSet<String>();
        // Each picture's filePath must be one of the picked paths, and its thumbnail a file in the
        // app's storage directory, so the resize really ran.
        for (PictureInfo picture : groups.observePictures(groupUri).getValue()) {
            listed.add(picture.filePath);
            uris.add(picture.uri);
            assertTrue(picture.thumbnailUrl.startsWith(StoragePaths.getDirectory(pictures)) && new File(picture.thumbnailUrl).isFile());
        }
        assertEquals(picked, listed);
        // Both are also photos in the group's general topic.
        String topic = groups.observeConversations().get(0).uri;
        java.util.Set<String> inChat = new java.util.HashSet<String>();
        // The topic's chat messages are keyed topic|1 and topic|2; their pictureIds must be the
        // two picture uris, so each picture was shared into the chat.
        inChat.add(groups.getGroupChat(topic + "|1").pictureId);
        inChat.add(groups.getGroupChat(topic + "|2").pictureId);
        assertEquals(uris, inChat);
    }
}
