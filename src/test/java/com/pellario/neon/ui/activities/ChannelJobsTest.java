package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.ServiceStatus;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The channel jobs, on their screens as the app starts them, against a core that holds the lists each job reads. */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<EventMessage> answers = new ArrayList<>();
    private final List<JSONObject> sent = new ArrayList<>();
    private final JSONObject lists = new JSONObject();

    /** Answers list requests from the rows it holds, stores list changes, and keeps every other action it is sent. */
    private final AppEnvironment core = new AppEnvironment() {
        @Override
        public void addListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public ServiceStatus getStatus() {
            return ServiceStatus.CONNECTED;
        }

        @Override
        public void send(EventMessage message) {
            try {
                JSONObject request = message.data;
                sent.add(new JSONObject().put(message.type, request));
                String list = request.optString("type") + "/" + request.optString("scope");
                JSONArray rows = lists.optJSONArray(list);
                if ("requestListChange".equals(message.type)) {
                    JSONArray changed = request.getJSONArray("elements");
                    for (int i = 0; i < changed.length(); i++) {
                        lists.put(list, (rows = rows == null ? new JSONArray() : rows).put(changed.getJSONObject(i)));
                    }
                    answers.add(new EventMessage("listChange", new JSONObject().put("type", request.getString("type"))
                            .put("elements", changed)));
                    return;
                }
                if (!"requestListElements".equals(message.type)) {
                    return;
                }
                JSONArray wanted = request.getJSONArray("elements");
                JSONArray found = new JSONArray();
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    boolean match = wanted.length() == 0;
                    for (int j = 0; j < wanted.length() && !match; j++) {
                        match = true;
                        for (Iterator<String> keys = wanted.getJSONObject(j).keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            match &= wanted.getJSONObject(j).getString(key).equals(row.optString(key));
                        }
                    }
                    if (match) {
                        found.put(row);
                    }
                }
                JSONObject answer = new JSONObject().put("type", request.getString("type")).put("elements", found);
                if (request.has("scope")) {
                    answer.put("scope", request.getString("scope"));
                }
                answers.add(new EventMessage("listElements", answer.put("cookie", request.opt("cookie"))));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    };

    @Before
    public void connect() {
        ((ContactSet) BbmApplication.getChatModel()).update(Optional.of(core));
    }

    /** The app's models speak to the core through a process-wide connection: the next test starts without this one. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getChatModel()).update(Optional.<AppEnvironment>absent());
    }

    /** Lets the core answer and the main looper run until nothing is left. */
    private void flush() throws Exception {
        for (int i = 0; i < 50; i++) {
            while (!answers.isEmpty()) {
                EventMessage answer = answers.remove(0);
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onEvent(answer);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The first action of that name the app sent, or null. */
    private JSONObject sentAction(String name) {
        for (JSONObject message : sent) {
            if (message.has(name)) {
                return message.optJSONObject(name);
            }
        }
        return null;
    }

    private static Button positiveButton(Activity screen) {
        return (Button) ((ButtonToolbar) screen.findViewById(R.id.button_toolbar)).getChildAt(2);
    }

    @Test
    public void aChannelIsCreatedWithItsCategoryPictureAndOwnerProfile() throws Exception {
        lists.put("channelCategory/", new JSONArray("[{id:'4',name:'Sports'}]"));
        lists.put("channelSubCategory/4", new JSONArray());
        NewChannelActivity form = Robolectric.buildActivity(NewChannelActivity.class).setup().get();
        ShadowActivity shadowForm = shadowOf(form);
        form.channelNameBox.setText("Morning runs");

        // The category comes from the category screen, as the row's tap returns it.
        form.findViewById(R.id.category_layout).performClick();
        Intent toCategories = shadowForm.getNextStartedActivity();
        assertEquals(NewChannelCategoryActivity.class.getName(), toCategories.getComponent().getClassName());
        NewChannelCategoryActivity categories = Robolectric.buildActivity(NewChannelCategoryActivity.class, toCategories).setup().get();
        flush();
        ListView categoryList = categories.categoryList;
        categoryList.performItemClick(categoryList.getAdapter().getView(0, null, categoryList), 0, 0);
        flush();
        positiveButton(categories).performClick();
        shadowForm.receiveResult(toCategories, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        flush();
        assertEquals("Sports", form.categorySelection.getText().toString());

        // The picture comes back from the avatar screen as a file of the device.
        File picture = new File(form.getCacheDir(), "run.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.channelIcon.performClick();
        Intent toAvatar = shadowForm.getNextStartedActivity();
        assertEquals(SetChannelAvatarActivity.class.getName(), toAvatar.getComponent().getClassName());
        shadowForm.receiveResult(toAvatar, 10, new Intent().putExtra("imageUrl", picture.getPath()));
        for (int i = 0; i < 100 && !positiveButton(form).isEnabled(); i++) {
            flush();
        }
        assertTrue(positiveButton(form).isEnabled());

        // Without an owner profile, Save asks for one first; once it is saved the channel is sent.
        positiveButton(form).performClick();
        flush();
        Intent toProfile = shadowForm.getNextStartedActivity();
        assertEquals(ChannelOwnerProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        ChannelOwnerProfileActivity profile = Robolectric.buildActivity(ChannelOwnerProfileActivity.class, toProfile).setup().get();
        flush();
        profile.nameBox.setText("Dana Reyes");
        positiveButton(profile).performClick();
        flush();
        shadowForm.receiveResult(toProfile, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        flush();

        JSONObject created = sentAction("channelCreate");
        assertEquals("Morning runs", created.getString("displayName"));
        assertTrue(form.isFinishing());
        assertTrue(shadowForm.getResultIntent().getBooleanExtra("open_my_channels", false));
    }

    /** A search from the channels screen lists the hit, and its tap opens the channel's preview with its name. */
    private PreviewChannelActivity searchAndPreview() throws Exception {
        lists.put("searchedChannel/runs", new JSONArray("[{id:'1',channelUri:'bbmpim://channel/9'}]"));
        lists.put("channel/", new JSONArray("[{uri:'bbmpim://channel/9',name:'Trail Runners',pin:'C00A1B2C'}]"));
        Intent toSearch = new Intent(RuntimeEnvironment.getApplication(), SearchResultsChannelsActivity.class).putExtra("searchId", "runs");
        SearchResultsChannelsActivity search = Robolectric.buildActivity(SearchResultsChannelsActivity.class, toSearch).setup().get();
        flush();
        ListView results = search.resultsList;
        assertEquals(1, results.getAdapter().getCount());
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
        searchAndPreview();
    }

    @Test
    public void joiningFromThePreviewSubscribesForTheSearch() throws Exception {
        PreviewChannelActivity preview = searchAndPreview();
        preview.findViewById(R.id.join_button).performClick();
        flush();
        JSONObject subscribe = sentAction("channelSubscribe");
        assertEquals("bbmpim://channel/9", subscribe.getString("channelUri"));
        assertEquals("search", subscribe.getString("reason"));
    }

    @Test
    public void theOwnerPostsFromTheChannelLobby() throws Exception {
        lists.put("channel/", new JSONArray("[{uri:'bbmpim://channel/5',name:'Bake Club',isOwner:true}]"));
        Intent toLobby = new Intent(RuntimeEnvironment.getApplication(), OwnedChannelLobbyActivity.class)
                .putExtra("bbm_channel_uri", "bbmpim://channel/5");
        OwnedChannelLobbyActivity lobby = Robolectric.buildActivity(OwnedChannelLobbyActivity.class, toLobby).setup().get();
        flush();
        assertTrue(shadowOf(lobby).clickMenuItem(R.id.menu_channel_add_post));
        Intent toPost = shadowOf(lobby).getNextStartedActivity();
        assertEquals(AddChannelPostActivity.class.getName(), toPost.getComponent().getClassName());
        AddChannelPostActivity post = Robolectric.buildActivity(AddChannelPostActivity.class, toPost).setup().get();
        post.titleEditText.setText("Rye loaf");
        post.messageEditText.setText("Starter at 9, bake at 4\n\n");
        assertTrue(positiveButton(post).isEnabled());
        positiveButton(post).performClick();
        flush();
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
        lists.put("channel/", new JSONArray("[{uri:'bbmpim://channel/9',name:'Trail Runners',isSubscribed:true,"
                + "commentsEnabled:true,commentIdPrefix:'c-'}]"));
        lists.put("channelPost/bbmpim://channel/9", new JSONArray("[{id:'p1',channelUri:'bbmpim://channel/9',"
                + "title:'Race day',content:'Meet at the gate',isRead:true,timePosted:'1700000000000'}]"));
        // A post row's comment button opens the post ready for a comment.
        Activity channelScreen = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelUtils.startViewChannelPost(channelScreen, "p1", "bbmpim://channel/9", true);
        Intent toPost = shadowOf(channelScreen).getNextStartedActivity();
        ViewChannelPostActivity post = Robolectric.buildActivity(ViewChannelPostActivity.class, toPost).setup().get();
        flush();
        assertEquals("Meet at the gate", ((TextView) post.findViewById(R.id.post_body)).getText().toString());
        post.messageInput.setText("  See you   there ");
        post.inputPanel.sendButton.performClick();
        flush();
        JSONObject comment = sentAction("postChannelComment");
        assertEquals("See you there", comment.getString("content"));
        assertEquals("p1", comment.getString("postId"));
        assertEquals("", post.messageInput.getText().toString());
    }
}
