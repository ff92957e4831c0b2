/*
 * Shows the lobby of a channel the user owns: four panes (posts, stats, reports, chats) and a
 * toolbar, each bound to the URI from getChannelUri. onResume activates every pane monitor and
 * asks for fresh channel stats. onPause disposes the same monitors, so they run only while the
 * screen is in the foreground. The options menu and toolbar buttons route to the channel profile,
 * invite, new post, settings and delete flows.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.bali.ui.channels.ChannelsMainToolbar;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.views.ChannelLobbyChatsPaneView;
import com.pellario.neon.ui.views.ChannelLobbyPostsPaneView;
import com.pellario.neon.ui.views.ChannelLobbyReportsPaneView;
import com.pellario.neon.ui.views.ChannelLobbyStatsPaneView;
import com.pellario.neon.util.ChannelUtils;

public class OwnedChannelLobbyActivity extends ChannelActivityBase {

	ChannelLobbyPostsPaneView postsPane;
	ChannelLobbyStatsPaneView statsPane;
	ChannelLobbyReportsPaneView reportsPane;
	ChannelLobbyChatsPaneView chatsPane;
	ChannelsMainToolbar toolbar;

	/**
	 * Built once per instance and holds a reference to this activity.
	 */
	protected final BackgroundTask<Channel> channelListener = new ChannelLobbyListener(
			this);

	public OwnedChannelLobbyActivity() {
		super(MainActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_owned_channel_lobby);

		postsPane = (ChannelLobbyPostsPaneView) findViewById(R.id.channel_posts_area);
		// All four panes are given the same channel URI, and each gets its own click listener that
		// holds this activity.
		postsPane.setChannel(getChannelUri());
		postsPane.setOnClickListener(new PostsPaneClickListener(this));

		statsPane = (ChannelLobbyStatsPaneView) findViewById(R.id.channel_stats_area);
		statsPane.setChannel(getChannelUri());
		statsPane.setOnClickListener(new StatsPaneClickListener(this));

		reportsPane = (ChannelLobbyReportsPaneView) findViewById(R.id.channel_reports_area);
		reportsPane.setChannel(getChannelUri());
		reportsPane.setActivity(this);
		reportsPane.setOnClickListener(new ReportsPaneClickListener(this));

		chatsPane = (ChannelLobbyChatsPaneView) findViewById(R.id.channel_chats_area);
		chatsPane.setChannel(getChannelUri());
		chatsPane.setOnClickListener(new ChatsPaneClickListener(this));

		toolbar = (ChannelsMainToolbar) findViewById(R.id.channels_main_toolbar);
		// The title is empty; bind then ties the toolbar to this channel.
		setupToolbar(toolbar, "");

		toolbar.bind(this, getChannelUri());

		final View paneView = findViewById(R.id.pane_view);
		// The global layout listener is given the pane container, so it can react once that view
		// has been laid out.
		paneView.getViewTreeObserver().addOnGlobalLayoutListener(new PaneLayoutListener(this, paneView));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// toolbar.resume here is paired with toolbar.pause in onPause.
		toolbar.resume();

		postsPane.postsMonitor.activate();
		statsPane.statsMonitor.activate();
		// Stats are requested again on every resume, using the URI stored on the stats pane.
		StatsRequests.requestChannelStats(statsPane.channelUri);

		reportsPane.reportsMonitor.activate();
		// The reports pane has three monitors. They are activated together here and disposed
		// together in onPause.
		reportsPane.reportCountMonitor.activate();
		reportsPane.reportListMonitor.activate();

		chatsPane.chatsMonitor.activate();
	}

	@Override
	protected void onPause() {
		super.onPause();
		toolbar.pause();

		// Disposes exactly the monitors that onResume activated, in the same pane order.
		postsPane.postsMonitor.dispose();

		statsPane.statsMonitor.dispose();

		reportsPane.reportsMonitor.dispose();
		reportsPane.reportCountMonitor.dispose();
		reportsPane.reportListMonitor.dispose();

		chatsPane.chatsMonitor.dispose();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.channels_view_channel_menu_items, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menu != null) {
			// The task runs only when a menu is given; the call to super happens either way.
			ConditionalTask.run(new MenuPreparationTask(this, menu));
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for every case except the default branch, which takes the result from super.
		boolean eventHandled = true;

		switch (item.getItemId()) {
		case R.id.menu_view_channel_profile:
			Intent detailsIntent = new Intent(this, ChannelDetailsActivity.class);
			// Each target gets the channel URI under its own extra key: "bbm_channel_uri" here and
			// "channelURI" for the add-post screen.
			detailsIntent.putExtra("bbm_channel_uri", getChannelUri());
			startActivity(detailsIntent);

			break;

		case R.id.button_channel_invite:
		// A button id and a menu id share each case, so the toolbar button and the menu item do
		// the same thing.
		case R.id.menu_channel_invite:
			ChannelUtils.fetchChannelFromUri(getChannelUri(), this);
			break;

		case R.id.button_channel_add_post:
		case R.id.menu_channel_add_post:
			Intent addChannelPostIntent = new Intent(this, AddChannelPostActivity.class);
			addChannelPostIntent.putExtra("channelURI", getChannelUri());
			startActivity(addChannelPostIntent);
			break;

		case R.id.menu_channel_settings:
			ChannelUtils.openChannelSettings(this, getChannelUri());
			break;

		case R.id.menu_delete_channel:
			ChannelUtils.confirmDeleteChannel(getChannelUri(), this, true);
			break;

		default:
			// An unknown item is logged before it is passed to the base class.
			Logger.warn("Unexpected other menu selected", new Object[0]);
			eventHandled = super.onOptionsItemSelected(item);
			break;
		}

		return eventHandled;
	}
}
