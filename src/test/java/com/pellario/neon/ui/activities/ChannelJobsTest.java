/*
 * Runs channel flows through their real activities, each built from the intent the previous screen
 * started, while a HeldListsCore supplies the rows each screen reads and records the actions each
 * screen sends. Rows are held before the screens are built, and each screen change is followed by
 * flush so that answers arrive. Results from child screens are passed back by hand with
 * receiveResult, using the child's result code and intent. The checks then read the recorded
 * actions through sentAction.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelsMainActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.util.ChannelUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The channel jobs, on their screens as the app starts them, against a core that holds the lists each job reads. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /** Answers list requests from the rows it holds, stores list changes, and keeps every other action it is sent. */
    private final HeldListsCore core = new HeldListsCore();

    /**
     * Connects the shared core before each test, so screens built in the test get answers from it.
     */
    @Before
    public void connect() {
        core.connect();
    }

    @After
    public void disconnect() {
        // Ends the connection after every test; @After runs even when an assertion fails.
        HeldListsCore.disconnect();
    }

    /** Lets the core answer and the main looper run until nothing is left. */
    private void flush() throws Exception {
        // Ten rounds of flush and a 25 ms sleep, about 250 ms per call, let requests made in
        // answer to earlier answers be served in a later round.
        for (int i = 0; i < 10; i++) {
            core.flush();
            Thread.sleep(25);
        }
    }

    /** The first action of that name the app sent, or null. */
    private JSONObject sentAction(String name) {
        // Only the earliest recorded action of that name is returned, so a later repeat of the
        // same action is not seen here.
        List<JSONObject> sent = core.sent(name);
        return sent.isEmpty() ? null : sent.get(0);
    }

    private static Button positiveButton(Activity screen) {
        // The toolbar's child at index 2 is treated as the positive button on every ButtonToolbar
        // screen in these tests.
        return (Button) ((ButtonToolbar) screen.findViewById(R.id.button_toolbar)).getChildAt(2);
    }

    /** What the channels screen (as the drawer opens it) starts for its menu item. */
    private static Intent fromChannelsMenu(int itemId) {
        // A fresh ChannelsMainActivity is built on each call; clickMenuItem must return true
        // before the started intent is read.
        ChannelsMainActivity channels = Robolectric.buildActivity(ChannelsMainActivity.class).setup().get();
        assertTrue(shadowOf(channels).clickMenuItem(itemId));
        return shadowOf(channels).getNextStartedActivity();
    }

    @Test
    public void aChannelIsCreatedWithItsCategoryPictureAndOwnerProfile() throws Exception {
        // Category 4 has an empty subcategory list, which later lets the category screen save at
        // once.
        core.hold("channelCategory/", "[{id:'7',name:'Music'},{id:'4',name:'Sports'}]");
        core.hold("channelSubCategory/4", "[]");
        NewChannelActivity form = Robolectric.buildActivity(NewChannelActivity.class, fromChannelsMenu(R.id.channels_main_create)).setup().get();
        ShadowActivity shadowForm = shadowOf(form);
        form.channelNameBox.setText("Morning runs");

        // The category comes from the category screen, as the row's tap returns it.
        form.findViewById(R.id.category_layout).performClick();
        Intent toCategories = shadowForm.getNextStartedActivity();
        assertEquals(NewChannelCategoryActivity.class.getName(), toCategories.getComponent().getClassName());
        NewChannelCategoryActivity categories = Robolectric.buildActivity(NewChannelCategoryActivity.class, toCategories).setup().get();
        flush();
        ListView categoryList = categories.categoryList;
        // Position 1 is expected to be Sports, id 4, which the sent channelCreate must carry.
        categoryList.performItemClick(categoryList.getAdapter().getView(1, null, categoryList), 1, 1);
        flush();
        positiveButton(categories).performClick();
        // The child screen is never finished into the form, so its result code and intent are fed
        // back to the form by hand.
        shadowForm.receiveResult(toCategories, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        flush();
        assertEquals("Sports", form.categorySelection.getText().toString());
        // Opened again on that category, which has no subcategories, the screen can save it at once.
        form.findViewById(R.id.category_layout).performClick();
        NewChannelCategoryActivity again = Robolectric.buildActivity(NewChannelCategoryActivity.class,
                shadowForm.getNextStartedActivity()).setup().get();
        flush();
        assertTrue(positiveButton(again).isEnabled());

        // The picture comes back from the avatar screen as a file of the device.
        File picture = new File(form.getCacheDir(), "run.png");
        // Writes an 8×8 PNG into the cache directory, so the path handed back points at a real
        // image file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.channelIcon.performClick();
        Intent toAvatar = shadowForm.getNextStartedActivity();
        assertEquals(SetChannelAvatarActivity.class.getName(), toAvatar.getComponent().getClassName());
        // The avatar screen itself is never built; its result is made here with an imageUrl extra
        // that holds the file path.
        shadowForm.receiveResult(toAvatar, 10, new Intent().putExtra("imageUrl", picture.getPath()));
        // Save does not turn on at once, so the loop flushes up to 100 times (about 25 seconds of
        // sleep at most) until it does.
        for (int i = 0; i < 100 && !positiveButton(form).isEnabled(); i++) {
            flush();
        }
        assertTrue(positiveButton(form).isEnabled());

        // Without an owner profile, Save asks for one first; once it is saved the channel is sent.
        positiveButton(form).performClick();
        // No owner profile is held, so Save starts ChannelOwnerProfileActivity instead of sending
        // channelCreate.
        flush();
        Intent toProfile = shadowForm.getNextStartedActivity();
        assertEquals(ChannelOwnerProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        ChannelOwnerProfileActivity profile = Robolectric.buildActivity(ChannelOwnerProfileActivity.class, toProfile).setup().get();
        flush();
        profile.nameBox.setText("Dana Reyes");
        positiveButton(profile).performClick();
        flush();
        // The form sends channelCreate only after this profile result reaches it.
        shadowForm.receiveResult(toProfile, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        flush();

        JSONObject created = sentAction("channelCreate");
        assertEquals("Morning runs", created.getString("displayName"));
        // The category's id is sent, not its name: 4 for Sports.
        assertEquals("4", created.getString("categoryId"));
        assertTrue(form.isFinishing());
        assertTrue(shadowForm.getResultIntent().getBooleanExtra("open_my_channels", false));
    }

    /** A search from the channels screen lists the hit, and its tap opens the channel's preview with its name. */
    private PreviewChannelActivity searchAndPreview() throws Exception {
        // Two channels match the query, and only the first has a pin; the preview is expected to
        // show the first by name.
        core.hold("searchedChannel/runs", "[{id:'1',channelUri:'bbmpim://channel/9'},{id:'2',channelUri:'bbmpim://channel/8'}]");
        core.hold("channel/", "[{uri:'bbmpim://channel/9',name:'Trail Runners',pin:'C00A1B2C'},{uri:'bbmpim://channel/8',name:'Hill Runs'}]");
        Intent toSearch = fromChannelsMenu(R.id.channels_main_search);
        SearchResultsChannelsActivity search = Robolectric.buildActivity(SearchResultsChannelsActivity.class, toSearch).setup().get();
        // With submit set to true, setQuery runs the search as a submitted query would.
        search.searchView.setQuery("runs", true);
        flush();
        ListView results = search.resultsList;
        assertEquals(2, results.getAdapter().getCount());
        // The count is compared against a literal string rather than a resource, so it expects
        // English text.
        assertEquals("2 results", search.matchCountView.getText().toString());
        // Clicks row 0, Trail Runners, whose name the preview must then show.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent toPreview = shadowOf(search).getNextStartedActivity();
        assertEquals(PreviewChannelActivity.class.getName(), toPreview.getComponent().getClassName());
        PreviewChannelActivity preview = Robolectric.buildActivity(PreviewChannelActivity.class, toPreview).setup().get();
        flush();
        assertEquals("Trail Runners", ((TextView) preview.findViewById(R.id.channel_name)).getText().toString());
        return preview;
    }

    @Test
    public void aSearchedChannelIsPreviewed() throws Exception {
        // All the checks of this test are inside searchAndPreview.
        searchAndPreview();
    }

    @Test
    public void joiningFromThePreviewSubscribesForTheSearch() throws Exception {
        PreviewChannelActivity preview = searchAndPreview();
        // Joining from a preview reached by search must send channelSubscribe for channel 9 with
        // reason search.
        preview.findViewById(R.id.join_button).performClick();
        flush();
        JSONObject subscribe = sentAction("channelSubscribe");
        assertEquals("bbmpim://channel/9", subscribe.getString("channelUri"));
        assertEquals("search", subscribe.getString("reason"));
    }

    @Test
    public void theOwnerPostsFromTheChannelLobby() throws Exception {
        // The channel is held as owned, and the lobby is opened directly from an intent carrying
        // its URI.
        core.hold("channel/", "[{uri:'bbmpim://channel/5',name:'Bake Club',isOwner:true}]");
        Intent toLobby = new Intent(RuntimeEnvironment.getApplication(), OwnedChannelLobbyActivity.class)
                .putExtra("bbm_channel_uri", "bbmpim://channel/5");
        OwnedChannelLobbyActivity lobby = Robolectric.buildActivity(OwnedChannelLobbyActivity.class, toLobby).setup().get();
        flush();
        assertTrue(shadowOf(lobby).clickMenuItem(R.id.menu_channel_add_post));
        Intent toPost = shadowOf(lobby).getNextStartedActivity();
        assertEquals(AddChannelPostActivity.class.getName(), toPost.getComponent().getClassName());
        AddChannelPostActivity post = Robolectric.buildActivity(AddChannelPostActivity.class, toPost).setup().get();
        post.titleEditText.setText("Rye loaf");
        // The content ends in blank lines, and the sent content is expected without them, so
        // trailing whitespace is trimmed before sending.
        post.messageEditText.setText("Starter at 9, bake at 4\n\n");
        assertTrue(positiveButton(post).isEnabled());
        positiveButton(post).performClick();
        flush();
        // The post goes out as a requestListAdd on the pendingPost list, with the channel URI,
        // title and content in its first element.
        JSONObject added = sentAction("requestListAdd");
        assertEquals("pendingPost", added.getString("type"));
        JSONObject pending = added.getJSONArray("elements").getJSONObject(0);
        assertEquals("bbmpim://channel/5", pending.getString("channelUri"));
        assertEquals("Rye loaf", pending.getString("title"));
        assertEquals("Starter at 9, bake at 4", pending.getString("content"));
        assertTrue(post.isFinishing());
    }

    @Test
    public void aSubscriberReadsAPostAndCommentsOnIt() throws Exception {
        // The channel is held as subscribed with comments enabled, and its post list is held under
        // the channel's URI.
        core.hold("channel/", "[{uri:'bbmpim://channel/9',name:'Trail Runners',isSubscribed:true,"
                + "commentsEnabled:true,commentIdPrefix:'c-'}]");
        core.hold("channelPost/bbmpim://channel/9", "[{id:'p1',channelUri:'bbmpim://channel/9',"
                + "title:'Race day',content:'Meet at the gate',isRead:true,timePosted:'1700000000000'}]");
        // A post row's comment button opens the post ready for a comment.
        Activity channelScreen = Robolectric.buildActivity(Activity.class).setup().get();
        // Any Activity can start the post screen here; only the intent it records is used.
        ChannelUtils.startViewChannelPost(channelScreen, "p1", "bbmpim://channel/9", true);
        Intent toPost = shadowOf(channelScreen).getNextStartedActivity();
        ViewChannelPostActivity post = Robolectric.buildActivity(ViewChannelPostActivity.class, toPost).setup().get();
        flush();
        assertEquals("Meet at the gate", ((TextView) post.findViewById(R.id.post_body)).getText().toString());
        // Leading, trailing and repeated spaces are typed, so the check shows they are trimmed and
        // collapsed to single spaces.
        post.messageInput.setText("  See you   there ");
        post.inputPanel.sendButton.performClick();
        flush();
        JSONObject comment = sentAction("postChannelComment");
        assertEquals("See you there", comment.getString("content"));
        assertEquals("p1", comment.getString("postId"));
        // The input field must be empty after the comment is sent.
        assertEquals("", post.messageInput.getText().toString());
    }

    /** Clicks the positive button of the dialog the screen shows last. */
    private void confirm() throws Exception {
        // The first flush lets the screen show its dialog before the latest dialog is read; the
        // second lets the confirmed action reach the core.
        flush();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flush();
    }

    @Test
    public void aSubscriberReportsAndLeavesTheChannel() throws Exception {
        core.hold("channel/", "[{uri:'bbmpim://channel/9',name:'Trail Runners',isSubscribed:true}]");
        Activity channels = Robolectric.buildActivity(Activity.class).setup().get();
        // With no subscribe reason, the channel held as subscribed is expected to open in
        // ViewSubscribedChannelActivity.
        ChannelUtils.fetchChannelPost(channels, "bbmpim://channel/9", false, Optional.<SubscribeReason>absent());
        flush();
        Intent toChannel = shadowOf(channels).getNextStartedActivity();
        ViewSubscribedChannelActivity channel = Robolectric.buildActivity(ViewSubscribedChannelActivity.class, toChannel).setup().get();
        flush();
        assertTrue(shadowOf(channel).clickMenuItem(R.id.menu_report_channel));
        confirm();
        assertEquals("bbmpim://channel/9", sentAction("flagChannel").getString("uri"));
        assertTrue(shadowOf(channel).clickMenuItem(R.id.menu_leave_channel));
        confirm();
        assertEquals("bbmpim://channel/9", sentAction("channelUnsubscribe").getString("channelUri"));
        // Leaving must send channelUnsubscribe and must never send channelSubscribe.
        assertTrue(core.sent("channelSubscribe").isEmpty());
        assertTrue(channel.isFinishing());
    }

    @Test
    public void theOwnerSeesTheReportedPosts() throws Exception {
        core.hold("channel/", "[{uri:'bbmpim://channel/5',name:'Bake Club',isOwner:true}]");
        core.hold("flaggedChannelPost/bbmpim://channel/5", "[{channelUri:'bbmpim://channel/5',id:'p1'}]");
        // The post row's id joins the channel URI and the post id with '|', matching the flagged
        // entry's channelUri and id.
        core.hold("post/", "[{id:'bbmpim://channel/5|p1',title:'Rye loaf',content:'Buy my bread',flagCount:3}]");
        Intent toLobby = new Intent(RuntimeEnvironment.getApplication(), OwnedChannelLobbyActivity.class)
                .putExtra("bbm_channel_uri", "bbmpim://channel/5");
        OwnedChannelLobbyActivity lobby = Robolectric.buildActivity(OwnedChannelLobbyActivity.class, toLobby).setup().get();
        flush();
        lobby.findViewById(R.id.channel_reports_area).performClick();
        ChannelReportsActivity reports = Robolectric.buildActivity(ChannelReportsActivity.class,
                shadowOf(lobby).getNextStartedActivity()).setup().get();
        flush();
        ListAdapter rows = reports.reportsGrid.getAdapter();
        View post = null;
        // Scans the adapter for the first row of view type 1, taken as the post row; the loop
        // stops at the first match.
        for (int i = 0; i < rows.getCount() && post == null; i++) {
            post = rows.getItemViewType(i) == 1 ? rows.getView(i, null, reports.reportsGrid) : null;
        }
        assertEquals(View.VISIBLE, post.getVisibility());
        assertEquals("Buy my bread", ((TextView) post.findViewById(R.id.channel_reports_post_content)).getText().toString());
        // flagCount 3 must appear as the text 3.
        assertEquals("3", ((TextView) post.findViewById(R.id.channel_reports_post_number_count)).getText().toString());
    }

    @Test
    public void theOwnerSetsOfficeHoursFromTheChannelSettings() throws Exception {
        core.hold("channel/", "[{uri:'bbmpim://channel/5',name:'Bake Club',isOwner:true}]");
        Intent toLobby = new Intent(RuntimeEnvironment.getApplication(), OwnedChannelLobbyActivity.class)
                .putExtra("bbm_channel_uri", "bbmpim://channel/5");
        OwnedChannelLobbyActivity lobby = Robolectric.buildActivity(OwnedChannelLobbyActivity.class, toLobby).setup().get();
        flush();
        assertTrue(shadowOf(lobby).clickMenuItem(R.id.menu_channel_settings));
        ChannelSettingsActivity settings = Robolectric.buildActivity(ChannelSettingsActivity.class,
                shadowOf(lobby).getNextStartedActivity()).setup().get();
        flush();
        settings.findViewById(R.id.channel_settings_office_hours).performClick();
        ChannelOfficeHoursSettingsActivity hours = Robolectric.buildActivity(ChannelOfficeHoursSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        flush();
        ((CompoundButton) hours.findViewById(R.id.channel_office_hours_switch)).setChecked(true);
        // Turns on the second schedule row, index 1, which the sent chatSchedule must show as
        // available.
        hours.rows.get(1).toggle.setChecked(true);
        hours.findViewById(R.id.channel_office_hours_save).performClick();
        flush();
        // The change is sent as a requestListChange whose first element holds the channel update.
        JSONObject update = sentAction("requestListChange").getJSONArray("elements").getJSONObject(0);
        assertEquals("bbmpim://channel/5", update.getString("uri"));
        // With the office-hours switch on, officeHoursAlwaysAvailable is expected to be sent as
        // false.
        assertEquals(false, update.getBoolean("officeHoursAlwaysAvailable"));
        // chatSchedule is sent as a JSON string, so it is parsed again before entry 1 is read.
        assertTrue(new JSONArray(update.getString("chatSchedule")).getJSONObject(1).getBoolean("available"));
        assertTrue(hours.isFinishing());
    }
}
