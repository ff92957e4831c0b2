/*
 * Shows a preview of a channel before the user joins it: a header with avatar, name, verified
 * badge and description above a list of posts, plus a join button, an options menu and a selection
 * action mode. Four observer tasks are started in onResume and stopped in onPause, and showChannel
 * is the static step that either fills the header or covers it with an overlay for a missing or
 * restricted channel. joinChannel and clearJoinInProgress share a static flag, so a second join
 * request made while the flag is set is logged and dropped. When launched with the play_video
 * extra, a layout listener waits until the list holds every adapter row, then posts a delayed
 * runnable that plays the first visible video.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellario.neon.AppContext;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.PostData;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.GifImageView;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.ui.adapter.ChannelPostAdapter;
import com.pellario.neon.util.ChannelDetailsClickListener;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.ImageInfo;
import com.pellario.neon.util.PostUtils;
import com.pellario.neon.util.Strings;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.UiUtils;
import com.pellario.neon.util.ValueHolder;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;

import java.util.ArrayList;
import java.util.UUID;

public class PreviewChannelActivity extends ChannelActivityBase implements View.OnLayoutChangeListener,
		PostHost {
	/**
	 * Static, so a join started from one instance also blocks joins from any other instance until
	 * clearJoinInProgress resets it.
	 */
	static boolean joinInProgress = false;

	/**
	 * Started and stopped with the resume cycle; showChannel also stops it early for a restricted
	 * channel.
	 */
	final BackgroundTask2 channelObserver = new ChannelObserver(this);

	ChannelPostAdapter postsAdapter;
	/**
	 * Cached posts for this channel URI; onLayoutChange schedules auto-play only once it reports
	 * that it is no longer loading.
	 */
	CommentsResult<PostData> postsLoader;
	final ConditionalTask postsObserver = new PostsObserver(this);
	ListView postsList;
	/**
	 * Created at the end of onCreate and used only to post and cancel scrollRunnable.
	 */
	private Handler handler;
	private CommentSelectionHelper<PostData> listHelper;

	final BackgroundTask2 joinObserver = new JoinObserver(this);

	private final ConditionalTask followObserver = new FollowObserver(this);

	/**
	 * A quarter of the content width; sizes the avatar loader, the square avatar view and the
	 * minimum width of the subscriber stats.
	 */
	int avatarSize;
	/**
	 * Holds the latest pending auto-play runnable so that a later layout pass or onPause can
	 * cancel it.
	 */
	private Runnable scrollRunnable;
	/**
	 * Null-checked before every use: onPause stops its video and onDestroy releases it.
	 */
	ChannelPostAdapter presenter;

	@Override
	protected final boolean requiresLogin() throws TaskException {
		return true;
	}

	final AppContext appModel = BbmApplication.getModels();
	final BbmdsModel dataStore = BbmApplication.getModels().bbmdsModel;
	/**
	 * A fresh random value for each activity instance.
	 */
	final String requestCookie = UUID.randomUUID().toString();

	// Allows a new join request once the previous one has finished
	static boolean clearJoinInProgress() {
		joinInProgress = false;
		// Always returns false, the flag's new value.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preview_channel);

		// Screen width minus both side margins, e.g. 1080 px with a 24 px margin gives 1032 px of
		// content and a 258 px avatar.
		int contentWidth = getResources().getDisplayMetrics().widthPixels -
				getResources().getDimensionPixelSize(R.dimen.list_header_view_horizontal_margin) * 2;
		avatarSize = contentWidth / 4;

		avatarLoader = new ImageDisplayRequest(this, avatarSize);
		ImageOptions io = new ImageOptions();
		io.setCacheFraction(0.15f);
		avatarLoader.setOptions(io);
		avatarLoader.setDefaultImage(R.drawable.default_channel);
		avatarLoader.fadeIn = false;

		setupToolbar((Toolbar) findViewById(R.id.main_toolbar), getResources().getString(R.string.channel_profile));

		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater.inflate(R.layout.view_preview_channel_header, null, false);
		postsList = (ListView) findViewById(R.id.channel_preview_posts_list);
		// The header is added as not selectable; it counts in getHeaderViewsCount, which
		// onLayoutChange subtracts.
		postsList.addHeaderView(headerView, null, false);

		Intent intent = getIntent();
		boolean playFirstVisibleVideo = intent
				.getBooleanExtra("com.pellario.neon.ui.activities.PreviewChannelActivity.play_video", false);
		Logger.debug("%sRetrieved playFirstVisibleVideo=%b", "PreviewChannelActivity: ", playFirstVisibleVideo);
		// The layout listener is registered only when the extra asks for auto-play on Jelly Bean
		// or later; otherwise onLayoutChange never runs and no video starts by itself.
		if (playFirstVisibleVideo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			postsList.addOnLayoutChangeListener(this);
		}
		findViewById(R.id.channel_stats_subscribers_layout).setMinimumWidth(avatarSize);

		View joinButton = findViewById(R.id.join_button);
		// 40 percent of the content width in integer math, e.g. 1032 * 4 / 10 = 412 px.
		joinButton.setMinimumWidth(contentWidth * 4 / 10);
		joinButton.setOnClickListener(new JoinButtonClickListener(this));

		findViewById(R.id.channel_avatar).setOnClickListener(new ChannelDetailsClickListener(this, getChannelUri()));

		listHelper = new CommentSelectionHelper<>(this, this, postsList, R.id.main_toolbar);
		postsLoader = BbmApplication.getAdsModel().cachedChannelPost(getChannelUri(), true);
		handler = new Handler();
	}

	@Override
	protected void onResume() {
		// Observers start before super.onResume and stop before super.onPause, so they run only
		// while the screen is in front.
		channelObserver.start();
		postsObserver.start();
		joinObserver.start();
		followObserver.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Any playing video is stopped before the observers and loaders are torn down.
		if (presenter != null) {
			presenter.stopVideo();
		}

		channelObserver.stop();
		postsObserver.stop();
		joinObserver.stop();
		followObserver.stop();
		if (postsAdapter != null) {
			postsAdapter.stopLoader();
		}

		if (listHelper != null) {
			listHelper.finishActionMode();
		}

		// The listener is removed even if it was never added, and it is added only in onCreate, so
		// auto-play does not come back after a pause.
		postsList.removeOnLayoutChangeListener(this);
		if (scrollRunnable != null) {
			handler.removeCallbacks(scrollRunnable);
		}

		// Pauses shared media playback and releases the keep-screen-on flag for the background
		// state.
		UiUtils.pauseMedia();
		UiUtils.setKeepScreenOn(this, false);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.releaseAll();
		}

		if (listHelper != null) {
			listHelper.release();
		}

		if (avatarLoader != null) {
			avatarLoader.close();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);

		// Only request code 0 with result code 1 (Activity.RESULT_FIRST_USER) is handled; the
		// returned intent is passed to a scheduled ChannelResultTask.
		if (requestCode == 0) {
			if (resultCode == 1) {
				ConditionalTask.schedule(new ChannelResultTask(this, result));
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.channels_preview_channel_menu_items, menu);
		return super.onCreateOptionsMenu(menu);
	}

	ImageDisplayRequest avatarLoader;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menu != null) {
			// Menu item states are set by a scheduled task rather than inline; a null menu
			// schedules nothing.
			ConditionalTask.schedule(new PrepareMenuTask(this, menu));
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to true so that each of the three handled items consumes the click, while other
		// items defer to the superclass.
		boolean result = true;

		switch (item.getItemId()) {
			case R.id.menu_view_channel_profile:
				Intent goToChannelDetailsIntent = new Intent(this, ChannelDetailsActivity.class);
				goToChannelDetailsIntent.putExtra("bbm_channel_uri", getChannelUri());
				startActivity(goToChannelDetailsIntent);
				break;
			case R.id.menu_report_channel:
				ChannelUtils.confirmReportChannel(this, getChannelUri());
				break;
			case R.id.menu_remove_report_channel:
				// Withdraws the report on the channel through a channel request.
				ChannelUtils.sendChannelRequest(getChannelUri());
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	public final boolean onActionItemClicked(MenuItem item, ArrayList posts) {
		// Actions apply only when exactly one post is selected; with zero or several posts nothing
		// runs and false is returned.
		boolean result = false;
		if (posts.size() == 1) {
			PostData post = (PostData) posts.get(0);
			switch (item.getItemId()) {
				case R.id.actionmode_menu_channel_repost: {
					// The image path is passed on when the post has an image and null otherwise.
					ImageInfo postImageInfo = PostUtils.getImage(post.images, getChannelUri(), post.id);
					ChannelUtils.openChannelPicker(this, post.title, post.content,
							postImageInfo == null ? null : postImageInfo.path, post.id);
					result = true;
					break;
				}
				case R.id.actionmode_menu_channel_report_post: {
					// The same item files a report or removes one, depending on post.flagged.
					// onPrepareActionMode labels it to match.
					if (post.flagged) {
						ChannelUtils.sendChannelEvent(getChannelUri(), post.id);
					} else {
						ChannelUtils.confirmReportPost(this, getChannelUri(), post.id);
					}
					result = true;
					break;
				}
				case R.id.actionmode_menu_channel_copy_post:
					ChannelUtils.copyPinToClipboard(this, this, post.content);
					result = true;
					break;
				default:
					break;
			}
		}
		return result;
	}

	@Override
	public final String getItemTitle(Object item) {
		return null;
	}

	@Override
	public final void onItemClick(Object item) {
		// A tap on a post only shows a toast about joining the channel; a null item does nothing.
		if ((PostData) item != null) {
			UiUtils.showToast(this, getString(R.string.join_channel_toast_string));
		}
	}

	@Override
	public final void onPrepareActionMode(ActionMode mode, Menu menu, ArrayList posts) {
		// With no selection the menu is left as it is; otherwise it is cleared and rebuilt below.
		int count = posts.size();
		if (count > 0) {
			menu.clear();
			listHelper.setMenuMode(1);

			if (count == 1) {
				PostData post = (PostData) posts.get(0);
				MenuInflater menuInflater = mode.getMenuInflater();
				menuInflater.inflate(R.menu.actionmode_channel_viewchannel, menu);

				// A post with an empty title uses its content as the action mode title.
				listHelper.setTitle(Strings.isEmpty(post.title) ? post.content : post.title);
				// Share is always hidden here. Repost is hidden for a post whose call to action has
				// both text and a URL.
				menu.findItem(R.id.actionmode_menu_channel_share_post).setVisible(false);
				if (ChannelUtils.hasTextAndUrl(post.callToAction)) {
					menu.findItem(R.id.actionmode_menu_channel_repost).setVisible(false);
				}
				// The report item is added in code, not inflated, so its title can follow
				// post.flagged.
				if (post.flagged) {
					menu.add(0, R.id.actionmode_menu_channel_report_post, 0,
							getString(R.string.channel_post_secondary_slidemenu_remove_complaint))
							.setIcon(R.drawable.ic_report);
				} else {
					menu.add(0, R.id.actionmode_menu_channel_report_post, 0,
							getString(R.string.channel_post_secondary_slidemenu_report_post))
							.setIcon(R.drawable.ic_report);
				}
			}
		}
	}

	public final void showChannelDoesntExist() {
		showOverlayMessage(getResources().getString(R.string.channel_doesnt_exist));
	}

	public final void showChannelRestricted() {
		showOverlayMessage(getResources().getString(R.string.channel_restricted));
	}

	/**
	 * Uncovers the overlay view and puts the given text in it, covering the profile.
	 */
	private void showOverlayMessage(String message) {
		findViewById(R.id.profile_overlay).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.profile_overlay_message)).setText(message);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Auto-play needs the list, adapter, handler and loader all present, at least one adapter
		// row, and a finished load.
		if (postsList != null && postsAdapter != null && handler != null &&
				postsAdapter.getCount() != 0 && postsLoader != null && !postsLoader.isLoading()) {
			Logger.debug("%slistCount=%d adapterCount=%d getHeaderViewsCount=%d", "PreviewChannelActivity: ",
					postsList.getCount(), postsAdapter.getCount(), postsList.getHeaderViewsCount());
			// Fires once the list holds every adapter row, e.g. 11 list rows minus 1 header is 10,
			// not less than an adapter count of 10. Each qualifying layout pass cancels the
			// pending runnable and posts a new one 500 ms later, so only the last pass plays the
			// video.
			if ((postsList.getCount() - postsList.getHeaderViewsCount()) >= postsAdapter.getCount()) {
				if (scrollRunnable != null) {
					handler.removeCallbacks(scrollRunnable);
				}
				scrollRunnable = new PlayFirstVideoRunnable(this);
				handler.postDelayed(scrollRunnable, 500);
			}
		}
	}

	/**
	 * Picks one of three outcomes from the channel state, checked in this order: missing,
	 * restricted, or shown.
	 */
	static void showChannel(PreviewChannelActivity activity, Channel channel) throws TaskException {
		if (channel.exists == TriState.NO) {
			activity.showChannelDoesntExist();
		} else if (channel.restricted && !channel.isSubscribed && !channel.isOwner) {
			activity.postsObserver.stop();
			activity.joinObserver.stop();
			activity.channelObserver.stop();
			activity.showChannelRestricted();
		} else {
			GifImageView avatarView = (GifImageView) activity.findViewById(R.id.channel_avatar);
			if (activity.dataStore.getChannelAvatar(channel).get().drawable == null) {
				new ValueHolder<>(new AdCreativeData(activity.dataStore.getPartnerDefaultDrawable_channel()));
			}
			// Forces the avatar view to a square of avatarSize before the loader fills it.
			avatarView.getLayoutParams().height = activity.avatarSize;
			avatarView.getLayoutParams().width = activity.avatarSize;
			activity.avatarLoader.load(channel.avatarUrl, avatarView);
			activity.findViewById(R.id.channel_show_verified).setVisibility(channel.verified ? View.VISIBLE : View.GONE);
			((TextView) activity.findViewById(R.id.channel_name)).setText(channel.name, TextView.BufferType.SPANNABLE);
			TextView descriptionView = (TextView) activity.findViewById(R.id.channel_description);
			// An empty description hides the view. A non-empty one shows it again.
			if (!Strings.isEmpty(channel.description)) {
				descriptionView.setText(channel.description);
				descriptionView.setVisibility(View.VISIBLE);
			} else {
				descriptionView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets the flag before scheduling the task, so a second tap made before clearJoinInProgress
	 * runs is ignored.
	 */
	static void joinChannel(PreviewChannelActivity activity) {
		if (joinInProgress) {
			Logger.info("PreviewChannelActivity join channel already in progress. Ignoring duplicate");
		} else {
			joinInProgress = true;
			ConditionalTask.schedule(new JoinChannelTask(activity));
		}
	}
}
