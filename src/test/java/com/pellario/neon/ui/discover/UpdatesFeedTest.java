package com.pellario.neon.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ContactSet;
import com.pellario.neon.bali.ui.feed.StoreItem;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.ui.ChatsAdapter;
import com.pellario.neon.ui.activities.HeldListsCore;
import com.pellario.neon.ui.activities.SponsoredAdActivity;
import com.pellario.neon.ui.adapter.FeedAdapter;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.WebViewPool;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageLoader2;
import com.pellario.neon.util.image.ImageOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The updates feed's "All" list, built by the fragment's loader and shown through the adapters it sets on its list
 * (the fragment's own view cannot be made: it looks one up by a hidden name): updates of contacts (a status, a new picture, a new name), group members,
 * channel posts and a sponsored post, newest first; the sponsored post opens its own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatesFeedTest {

    /** The models' connections are process-wide: the next test starts without these cores. */
    @After
    public void disconnect() {
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>absent());
        ((ContactSet) BbmApplication.getConversationModel()).update(Optional.<AppEnvironment>absent());
        HeldListsCore.disconnect();
    }

    @Test
    public void theAllFeedShowsContactGroupChannelAndSponsoredUpdatesNewestFirst() throws Exception {
        HeldListsCore core = new HeldListsCore()
                .hold("global/", "[{name:'localUri',value:'bbmpim://user/me'},{name:'channelsState',value:{state:'Enabled'}}]")
                .hold("user/", "[{uri:'bbmpim://user/me',displayName:'Dana'},{uri:'bbmpim://user/9',displayName:'Ann'}]")
                .hold("conversation/", "[]").hold("featuredChannel/", "[]")
                .hold("recentUpdate/", "[{id:'r1',contactId:'bbmpim://user/9',kind:'PersonalMessage',text:'At the beach',timestamp:200},"
                        + "{id:'r2',contactId:'bbmpim://user/9',kind:'Avatar',timestamp:180},"
                        + "{id:'r3',contactId:'bbmpim://user/9',kind:'DisplayName',previousName:'Annie',text:'Ann',timestamp:170}]")
                .hold("recentChannelPosts/", "[{id:'rp1',channelUri:'bbmpim://channel/5',postId:'p1',timestamp:100}]")
                .hold("channel/", "[{uri:'bbmpim://channel/5',displayName:'Trail Runners'}]");
        HeldListsCore groups = new HeldListsCore()
                .hold("group/", "[{uri:'bbgpim://group/1',name:'Team'}]")
                .hold("groupMember/bbgpim://group/1", "[{uri:'m1',userUri:'gu1',userId:'Bea',timestamp:300},"
                        + "{uri:'m2',userUri:'bbmpim://user/me',userId:'Dana',timestamp:400}]")
                .hold("groupContact/", "[{uri:'gu1',displayName:'Bea'},{uri:'bbmpim://user/me',displayName:'Dana'}]");
        HeldListsCore ads = new HeldListsCore()
                .hold("global/", "[{name:'adsEnabled',value:true}]")
                .hold("ad/", "[{id:'ad1',type:'Post',subType:'Channel',position:{orderingIndex:'250'}}]");
        core.connect();
        ((ContactSet) BbmApplication.getPimModel()).update(Optional.<AppEnvironment>of(groups));
        ((ContactSet) BbmApplication.getConversationModel()).update(Optional.<AppEnvironment>of(ads));

        // As the fragment's setupAllFeed and onTabShown do.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdatesFragment fragment = new UpdatesFragment();
        ListView list = new ListView(activity);
        fragment.allFeedAdapter = new FeedAdapter(fragment.allFeedsSource, activity, new ImageDisplayRequest(activity, 48),
                ImageLoader2.create(new ImageOptions(), activity), new WebViewPool(activity),
                new ObservableValue<>(Boolean.TRUE), new FeedScrollListener(fragment), fragment);
        fragment.allAdapter = new ChatsAdapter(activity, fragment.allFeedAdapter);
        list.setAdapter(fragment.allAdapter);
        fragment.allAdapter.resume();
        fragment.allFeedAdapter.resume();

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 300 && rows.size() < 6; i++) {
            core.flush();
            groups.flush();
            ads.flush();
            Thread.sleep(10);
            rows.clear();
            for (int row = 0; row < fragment.allAdapter.getCount(); row++) {
                View view = fragment.allAdapter.getView(row, null, list);
                rows.add(((StoreItem) fragment.allAdapter.getItem(row)).type + " "
                        + ((TextView) view.findViewById(R.id.feed_item_title)).getText() + ": "
                        + ((TextView) view.findViewById(R.id.feed_item_subtitle)).getText());
            }
        }
        // The user's own membership is no update; the sponsored post sits at the place the feed gave it.
        assertEquals("[GROUP Team: Bea, AD : , CONTACT Ann: At the beach, "
                + "CONTACT Ann: Ann changed their display picture, CONTACT Ann: Annie changed their name to Ann, CHANNEL Trail Runners: p1]", rows.toString());

        // A tap on the sponsored post opens it as the fragment's onItemClick does, as an ad seen in the updates.
        ((StoreItem) fragment.allAdapter.getItem(1)).open(activity);
        SponsoredAdActivity ad = Robolectric.buildActivity(SponsoredAdActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("ad1", ad.getIntent().getStringExtra("sponsored_ad_id"));
        assertEquals(ad.getString(R.string.received_pending_invite_ignore),
                ((Button) ((ButtonToolbar) ad.findViewById(R.id.button_toolbar)).getChildAt(0)).getText().toString());
    }
}
