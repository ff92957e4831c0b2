/*
 * Adds to the channel view an add-post action and a banner that reports pending-post uploads and
 * errors. The banner's views are looked up by inflateErrorViews on first use. showUploadingState
 * and showErrorState call it first, while the two hide methods do nothing until errorLayout
 * exists. A pending-post status subscription runs from onResume to onPause and also stops when
 * onPostUnavailable is reached. channelLoader2 queries pending posts when the object is
 * constructed, and reloadListener is attached to the reload button by showErrorState.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.ChannelPost;
import com.pellario.neon.model.PendingPost;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ChannelUtils;

public class ViewOwnedChannelActivity extends AbstractChannelViewActivity
{
	View errorLayout;
	ImageButton reloadButton;
	TextView errorText;
	ProgressBar progressBar;
	TextView uploadingText;
	ImageView postShadow;
	ImageView uploadingShadow;
	
	/**
	 * Assigned in the instance initializer, so the query runs at construction, before onCreate.
	 */
	final TaskResult<PendingPost> channelLoader2;

	{
		channelLoader2 = BbmApplication.getAdsModel().queryPendingPosts();
	}
	
	/**
	 * Attached to the reload button each time showErrorState runs.
	 */
	final View.OnClickListener reloadListener;
	
	{
		reloadListener = new ResendClickListener(this);
	}
	
	final ConditionalTask channelListener = new PendingPostsTask(this);
	private final BackgroundTask2 subscription = new PendingPostsStatusUpdater(this);

	/**
	 * Found in onCreate, so inflateErrorViews only works after onCreate has run.
	 */
	private View errorStub;

	/**
	 * Hides the uploading views if the error layout has been inflated.
	 */
	static void hideUploadingState(ViewOwnedChannelActivity activity)
	{
		// The banner views are null until inflation, so errorLayout acts as the guard.
		if (activity.errorLayout != null)
		{
			activity.uploadingText.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.uploadingShadow.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the upload error with its reload button.
	 */
	static void showErrorState(ViewOwnedChannelActivity activity)
	{
		// Inflation comes first so that the fields used below are set.
		activity.inflateErrorViews();
		activity.errorText.setVisibility(View.VISIBLE);
		activity.reloadButton.setVisibility(View.VISIBLE);
		activity.reloadButton.setOnClickListener(activity.reloadListener);
		activity.postShadow.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// necessary UI element references
		errorStub = findViewById(R.id.channel_post_error_layout_stub);

	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		if (menu != null)
		{
			// The menu is handed to ChannelMenuUpdater and run through ConditionalTask.
			ConditionalTask.run(new ChannelMenuUpdater(this, menu));
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		int id = item.getItemId();
		
		switch (id)
		{
		
		// The menu item and the button both open the post editor with request code 1.
		case R.id.menu_channel_add_post:
		case R.id.button_channel_add_post:
			Intent intent = new Intent(this, AddChannelPostActivity.class);
			intent.putExtra("channelURI", getChannelUri());
			intent.putExtra("initiator", AddChannelPostActivity.REQUEST_IMAGE);
			startActivityForResult(intent, 1);
			
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	@Override
	protected final void inviteToChannel()
	{
		ChannelUtils.fetchChannelFromUri(getChannelUri(), this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result for request 1 whose code equals pageSize replaces the error views with the
		// uploading state.
		if ((requestCode == 1) && (resultCode == pageSize))
		{
			hideErrorState();
			showUploadingState();
		}
		else if ((resultCode == RESULT_OK) && (requestCode == 100))
		{
			ChannelUtils.handleShareIntent(this, data);
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		this.subscription.stop();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		this.subscription.start();
	}
	
	/**
	 * Hides the upload error views.
	 */
	final void hideErrorState()
	{
		if (errorLayout != null)
		{
			errorText.setVisibility(View.GONE);
			reloadButton.setVisibility(View.GONE);
			postShadow.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows the uploading UI element for outgoing posts.
	 */
	final void showUploadingState()
	{
		inflateErrorViews();
		uploadingText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		uploadingShadow.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Inflates the error views if they are not already inflated.
	 */
	final void inflateErrorViews()
	{
		// Only the first call looks up the views; later calls find errorLayout set and return.
		if (errorLayout == null)
		{
			// The views are looked up only after the stub has been made visible.
			errorStub.setVisibility(View.VISIBLE);
			errorLayout = findViewById(R.id.channel_post_error_layout);
			errorText = (TextView) findViewById(R.id.channel_post_error);
			reloadButton = (ImageButton) findViewById(R.id.channel_post_error_reload);
			postShadow = (ImageView) findViewById(R.id.channel_post_shadow);
			uploadingShadow = (ImageView) findViewById(R.id.channel_uploading_shadow);
			uploadingText = (TextView) findViewById(R.id.channel_post_uploading);
			progressBar = (ProgressBar) findViewById(R.id.channel_post_progress_bar);
		}
	}

	@Override
	protected final void onPostUnavailable() throws TaskException {
		super.onPostUnavailable();
		// Status updates stop once the post is unavailable, as well as in onPause.
		this.subscription.stop();
	}


}
