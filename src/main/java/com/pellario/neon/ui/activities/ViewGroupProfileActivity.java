/*
 * Shows a group's profile screen and the actions a member can take on it. onCreate requires a
 * non-empty "groupUri" extra and builds an image fetcher that it hands to the participant card. It
 * passes the same uri to each card and sizes a horizontal pictures list from the screen width.
 * onResume adds the scroll listener and starts the subscription and refresh task, and onPause
 * stops the tasks; onDestroy releases the fetcher and tasks and drops the loaders. The options
 * menu decides item visibility and invite limits from groupData, passphraseEnabled, inviteEnabled,
 * maxMembers and participantCount. Picker and invite results return through onActivityResult,
 * which updates the avatar and sends update requests to the group repository.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.ButtonToolbarActivity;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.InviteMenus;
import com.pellario.neon.ui.ItemSpacingDecoration;
import com.pellario.neon.ui.views.GroupEventCardView;
import com.pellario.neon.ui.views.GroupListCardView;
import com.pellario.neon.ui.views.GroupParticipantCardView;
import com.pellario.neon.ui.views.GroupTopicCardView;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ImageCacheParams;
import com.pellario.neon.util.ImageSize;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;
import com.pellario.neon.util.image.ImageUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewGroupProfileActivity extends ButtonToolbarActivity
{
	/**
	 * onActivityResult compares this code and the picture code with resultCode, not requestCode. A
	 * returning screen that finishes with code 200 is treated as having chosen a built-in icon.
	 */
	private static final int GROUP_ICON_REQUEST_TAG = 200;
	private static final int GROUP_PICTURE_REQUEST_TAG = 300;
	/**
	 * A request code passed to the invite activity by the barcode item, and matched against
	 * requestCode together with RESULT_OK.
	 */
	private static final int CREATE_GROUP_INVITE_REQUEST = 10022;
	private static final int GROUP_CROP_IMAGE_REQUEST = 500;
	/**
	 * Set once in onCreate and never empty after it returns, because an absent or empty extra
	 * throws. Every card, intent and update request uses it.
	 */
	String groupUri;
	/**
	 * Loader for the group record; the static getters and the menu read its current value through
	 * get(). onDestroy sets it to null.
	 */
	BackgroundTask<Group> groupData;
	AvatarView avatarView;
	InlineImageTextView displayNameView;
	InlineImageTextView descriptionView;
	View displayNameEditIcon;
	View scrollView;
	ImageDisplayRequest imageFetcher;
	boolean passphraseEnabled;
	/**
	 * Invites are only started, and invite extras only added, while participantCount.get() is
	 * strictly below this value.
	 */
	int maxMembers;
	/**
	 * Starts true, so the invite item is shown unless this is cleared.
	 */
	boolean inviteEnabled = true;
	GroupPicturesAdapter picturesAdapter;
	int cardWidth;
	/**
	 * Lazy list of group pictures; onDestroy drops the reference.
	 */
	LazyList<PictureInfo> groupObserver = new GroupPicturesLoader(this);

	/**
	 * Count used by the invite paths; onDestroy disposes it.
	 */
	private BackgroundTask<Integer> participantCount = new GroupPictureCountTask(this);

	private ProfileRefreshTask mediaLoader;

	private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ActionBarTitleScrollListener(this);
	private final BackgroundTask2 subscription = new GroupPicturesUpdateTask(this);

	/**
	 * Returns an empty string when groupData has already been dropped by onDestroy or has no group
	 * yet; otherwise returns the loaded group's name.
	 */
	static String getGroupName(ViewGroupProfileActivity activity)
	{
		return activity.groupData != null && activity.groupData.get() != null ? activity.groupData.get().name : "";
	}

	/**
	 * Same guard as getGroupName, returning the group's avatarPath instead.
	 */
	static String getGroupIconUri(ViewGroupProfileActivity activity)
	{
		return activity.groupData != null && activity.groupData.get() != null ? activity.groupData.get().avatarPath : "";
	}

	/**
	 * Opens the name editor with the group uri and the GROUP role string, so the editor treats the
	 * request as a group edit. The edit menu item calls this.
	 */
	final void editDisplayName()
	{
		Logger.info("mEditDisplayNameArea Clicked", ViewProfileActivity.class);
		Intent intent = new Intent(this, EditProfileNameActivity.class);
		intent.putExtra("group_uri", groupUri);
		intent.putExtra("group_edit_type", ProfileRole.GROUP.toString());
		startActivity(intent);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_group_profile);
		
		// Retrieve information on the display the app is running on.
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		// size.x, the display width in pixels, feeds the cardWidth calculation below.
		display.getSize(size);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
		setupToolbar(toolbar, "");

		scrollView = findViewById(R.id.scrollView);

		Logger.debug("onCreateView", MpcDetailsActivity.class);

		groupUri = getIntent().getStringExtra("groupUri");

		// An empty or missing uri throws IllegalStateException, so creation stops before any card
		// is given a uri.
		if (groupUri != null && !groupUri.isEmpty())
		{
		}
		else
		{
			throw new IllegalStateException("ViewGroupProfileActivity invoked without MPC uri");
		}
		
		ImageOptions imageOptions = new ImageOptions();
		
		// The fetcher takes this object as its cacheParams below.
		ImageCacheParams displayOptions = new ImageCacheParams(this, this, true, 604800, ImageSize.MEDIUM);

		// Lets the image cache use a tenth of the memory budget.
		imageOptions.setMemoryCacheFraction(0.1F);
		
		// One fetcher serves the participant card and is released in onDestroy.
		imageFetcher = new ImageDisplayRequest(this, 200);
		imageFetcher.fadeIn = false;
		imageFetcher.placeholderEnabled = false;
		imageFetcher.setOptions(imageOptions);
		imageFetcher.cacheParams = displayOptions;
		
		groupData = new GroupLoader(this);
		
        // The cast applies before the integer division. For example, a width of 1080 px and a
        // margin of 12 px give (1080 - 48) / 4 = 258. A margin of 10.5 gives 1038 / 4 = 259, with
        // the remainder dropped.
        cardWidth = (int) (size.x - BbmApplication.getInstance().getResources().getDimension(R.dimen.profile_card_view_margin) * 4.0F) / 4;

		GroupParticipantCardView participantCard = (GroupParticipantCardView) findViewById(R.id.participant_card_view);
		// The layout may omit any of these cards, so each one is configured only if it is found.
		if(participantCard != null)
		{
			participantCard.setGroupUri(groupUri);
			participantCard.setImageFetcher(imageFetcher);
		}

		final View picturesCardTitle = findViewById(R.id.group_pictures_card_title);
		if(picturesCardTitle != null)
		{
			picturesCardTitle.setOnClickListener(new GroupPictureClickListener(this));
		}

		// If the list view is missing, picturesAdapter stays null.
		RecyclerView re = (RecyclerView) findViewById(R.id.group_pictures_recylerview);
		LinearLayoutManager lm = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        if(re != null)
        {
            re.setLayoutManager(lm);
            re.setItemAnimator(null);
            // Gaps between pictures are a quarter of a card, for example 258 / 4 = 64.
            ItemSpacingDecoration decoration = new ItemSpacingDecoration(cardWidth/4);
            re.addItemDecoration(decoration);

            ViewGroup.LayoutParams params = re.getLayoutParams();
            // Height fits one card plus a quarter for the spacing, for example 258 + 64 = 322.
            params.height = cardWidth+(cardWidth/4);
            re.setLayoutParams(params);

            picturesAdapter = new GroupPicturesAdapter(this, this, re);
            re.setAdapter(picturesAdapter);
        }

		// Created here so that onResume can start it and onPause can stop it.
		mediaLoader = new ProfileRefreshTask(this, (byte) 0);
		GroupEventCardView eventsCard = (GroupEventCardView) findViewById(R.id.group_profile_events_card_view);
		if(eventsCard != null)
		{
			eventsCard.setGroupUri(groupUri);
		}
		GroupListCardView listCard = (GroupListCardView) findViewById(R.id.group_list_card_view);
		if(listCard != null)
		{
			listCard.setGroupUri(groupUri);
		}
		GroupTopicCardView topicsCard = (GroupTopicCardView) findViewById(R.id.group_topics_card_view);
		if(topicsCard != null)
		{
			topicsCard.setGroupUri(groupUri);
		}
		
		// These header views are not null-checked, so the layout must contain them.
		avatarView = (AvatarView) findViewById(R.id.group_profile_header_avatar);
		avatarView.setOnClickListener(new GroupIconClickListener(this));
		displayNameView = (InlineImageTextView) findViewById(R.id.profile_display_name);
		descriptionView = (InlineImageTextView) findViewById(R.id.profile_display_description);
		descriptionView.setHint(Html.fromHtml(getResources().getString(R.string.groups_no_description_message)));
		displayNameEditIcon = findViewById(R.id.profile_display_name_edit_icon);
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		// onDestroy removes this listener; the two tasks below are paired with their stops in
		// onPause.
		scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
		subscription.start();
		mediaLoader.start();
		// Asks for the member list while the screen shows, so the invite items count the members.
		participantCount.get();
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();
		mediaLoader.stop();
		subscription.stop();
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		if(imageFetcher != null)
		{
			imageFetcher.release(this);
			imageFetcher = null;
		}
		// onPause normally stops the task already; this check only catches the case where it is
		// still running.
		if(mediaLoader.running)
		{
			mediaLoader.stop();
		}
		mediaLoader = null;
		if(subscription.running)
		{
			subscription.stop();
		}
		if(participantCount != null)
		{
			participantCount.dispose();
		}
		scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
		scrollChangedListener = null;
		this.groupObserver = null;
		this.groupData = null;
	}
	
	@Override
	public final boolean onPrepareOptionsMenu(Menu theMenu)
	{
		// A null menu returns false, so no menu is shown.
		if (theMenu != null)
		{
			MenuItem manage_passphrase = theMenu.findItem(R.id.group_profile_menu_passphrase);
			setMenuItemVisible(manage_passphrase, passphraseEnabled);
			// The value is 1 only when a group is loaded and its description is empty. Both an
			// unloaded group and a described group give 0.
			int groupEmptyDescription = groupData.get() != null && TextUtils.isEmpty(groupData.get().description) ? 1 : 0;
			MenuItem inviteMenuItem = theMenu.findItem(R.id.group_profile_menu_invite);
			if(inviteEnabled)
			{
				setMenuItemVisible(inviteMenuItem, true);
				
				// With no description, the invite item uses ic_invite and may appear in the
				// toolbar. Otherwise it uses ic_drawer_invite and goes to the overflow.
				setMenuItemIcon(inviteMenuItem, groupEmptyDescription == 1 ? R.drawable.ic_invite : R.drawable.ic_drawer_invite);
				
				if (inviteMenuItem != null)
				{
					inviteMenuItem.setShowAsActionFlags(groupEmptyDescription == 1 ? MenuItem.SHOW_AS_ACTION_IF_ROOM : MenuItem.SHOW_AS_ACTION_NEVER);
				}
			}
			else
			{
				setMenuItemVisible(inviteMenuItem, false);
			}
			MenuItem editMenuItem = theMenu.findItem(R.id.group_profile_menu_edit);
			// The edit item is shown to admins only, and only while the description check above
			// gave 0.
			setMenuItemVisible(editMenuItem, groupData.get().isAdmin && groupEmptyDescription == 0);
			return super.onPrepareOptionsMenu(theMenu);
		}
		return false;
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu theMenu)
	{
		getMenuInflater().inflate(R.menu.profile_group_menu, theMenu);
		return super.onCreateOptionsMenu(theMenu);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		switch (itemId)
		{
		case R.id.group_profile_menu_setting:
			Logger.info("Group Profile Setting Clicked", ViewGroupProfileActivity.class);
			GroupUtils.startGroupSettings(this, groupUri);
			break;
			
		case R.id.group_profile_menu_passphrase:
			Logger.info("Group Profile Passphrase Clicked", ViewGroupProfileActivity.class);
			Intent intent = new Intent(this, GroupPassphraseActivity.class);
			intent.putExtra("groupUri", groupUri);
			startActivity(intent);
			break;
			
		case R.id.group_profile_menu_edit:
			editDisplayName();
			break;
			
		case R.id.group_profile_menu_barcode:
			Logger.info("Group Profile Barcode Clicked", ViewGroupProfileActivity.class);
			// For example, with maxMembers 50 and a count of 50, a toast is shown instead of the
			// invite screen.
			if (participantCount.get().intValue() < maxMembers)
			{
				InviteManager.startInviteActivity(this, CREATE_GROUP_INVITE_REQUEST, groupUri);
			}
			else
			{
				ToastUtils.showToast(this, getString(R.string.group_max_members));
			}
			break;
			
		case R.id.group_profile_menu_invite:
			// The invite menu receives the loaded group and the current member count.
			InviteMenus.showInviteMenu(this, groupData.get(), participantCount.get().intValue());
			break;

		case R.id.group_profile_menu_leave:
			// An admin names the new admins before leaving; another member leaves at once.
			if (groupData.get().isAdmin)
			{
				startActivity(new Intent(this, GroupSelectNewAdminActivity.class).putExtra("groupUri", groupUri));
			}
			else
			{
				((GroupService) BbmApplication.getModels().groupRepository).send(GroupDefaults.leaveGroup(groupUri));
				// Closes the screen straight after the leave request is sent, without waiting for
				// a reply.
				finish();
			}
			break;
			
		default:
			// Unhandled items go to the base class; every handled case returns true below.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// These defaults remain when data is null. A GROUP_ICON_REQUEST_TAG result without data
		// still sends icon position "0".
		String filePath = "";
		int iconPosition = 0;
		if (data != null)
		{
			// An invite result returns early, so none of the picture update requests below are
			// sent for it.
			if (resultCode == RESULT_OK && requestCode == CREATE_GROUP_INVITE_REQUEST)
			{
				Group grp = BbmApplication.getModels().groupRepository.getGroup(groupUri);
				if (participantCount.get().intValue() < maxMembers)
				{
					// Group details go into the result only for an admin or owner, and only while
					// the group is below maxMembers. InviteManager then handles the result either
					// way.
					if(grp.isAdmin || grp.isOwner == true)
					{
						data.putExtra("group_invite", true);
						data.putExtra("group_uri", groupUri);
						data.putExtra("group_name", grp.name);
					}
				}
				InviteManager.getInstance(getApplicationContext()).handleResult(data, this);
				return;
			}
			else if (resultCode == GROUP_ICON_REQUEST_TAG)
			{
				// A missing icon id or position defaults to 0.
				int iconId = data.getIntExtra("group_icon_resource_id", 0);
				avatarView.setContent(iconId);
				iconPosition = data.getIntExtra("group_icon_position", 0);
			}
			else if (resultCode == GROUP_PICTURE_REQUEST_TAG)
			{
				filePath = data.getStringExtra("picture_location");
				if (filePath != null)
				{
					Log.i("GroupsIconActivity", "Data is =>" + filePath);
					// An empty path leaves the avatar unchanged, but the path is still sent below.
					if (!TextUtils.isEmpty(filePath))
					{
						avatarView.setContent(ImageUtils.loadImage(filePath));
					}
				}
				else
				{
					filePath = "";
				}
			}
		}

		try
		{
			// For example, iconPosition 3 builds {"uri": groupUri, "icon": "3"}, with the position
			// stored as a string. This is sent as a one-item "group" update.
			JSONObject picture = new JSONObject();
			List<JSONObject> picturesToSend = new LinkedList<JSONObject>();
			if (resultCode == GROUP_ICON_REQUEST_TAG)
			{
				picture.put("uri", groupUri).put("icon", String.valueOf(iconPosition));
				picturesToSend.add(picture);
				((GroupService) BbmApplication.getModels().groupRepository).send(GroupDefaults.createUpdateRequest(picturesToSend, "group"));
			}
			else if(resultCode == GROUP_PICTURE_REQUEST_TAG || resultCode == GROUP_CROP_IMAGE_REQUEST)
			{
				((GroupService) BbmApplication.getModels().groupRepository).send(GroupDefaults.createStringPair(filePath, groupUri));
			}
		} catch (JSONException e)
		{
			// A JSON failure is logged and nothing is sent.
			Logger.error(e);
		}
	}
}
