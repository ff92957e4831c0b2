/*
 * Shows an MPC conversation's profile and lets the user invite contacts or set a scanned subject.
 * onCreate requires a non-empty "MPCUri" extra, fetches the conversation's channel list, and
 * builds a toolbar title view that starts GONE. It also creates an image fetcher, sizes a
 * horizontal participant pictures list from the screen width, and attaches the view-more,
 * subject-edit and mute listeners. Three tasks start in onResume and stop in onPause. onDestroy
 * removes the scroll listener, releases the fetcher, and refreshes then drops both lazy lists.
 * Picked contacts return as a conference invite request; a scanned subject is submitted as a
 * conversation update and shown in descriptionView.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.InviteToConferenceRequest;
import com.pellario.neon.model.Participant;
import com.pellario.neon.chatformat.JsonRequestBuilder;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.ui.ChannelHelper;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemSpacingDecoration;
import com.pellario.neon.ui.views.SettingCompoundButton;
import com.pellario.neon.util.ImageCacheParams;
import com.pellario.neon.util.ImageSize;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewMpcProfileActivity extends BaseActivity
{
	static final int[] memberCounts = {1, 2, 3, 8};
	String subject;
	String mpcUri;
	TextView participantsCount;
	/**
	 * An invite goes to the restricted dialog only when this flag, the conversation's own
	 * restricted flag and the model's isRestricted() are all true.
	 */
	boolean restricted;
	View viewMoreButton;
	InlineImageTextView descriptionView;
	ImageDisplayRequest imageFetcher;
	LinearLayout participantsContainer;
	/**
	 * Its current list is passed to the contact picker as participants to exclude.
	 */
	LazyList<Participant> participantObserver = new MpcParticipantsLoader(this);
    LazyList<MpcParticipant> mpcObserver;
	SettingCompoundButton muteNotificationsView;
	BackgroundTask<Conversation> mpcData;
	/**
	 * Starts false, which keeps the scan-subject item hidden until this is set.
	 */
	boolean scanEnabled = false;
	TextView chatIconView;
    MpcParticipantAdapter picturesAdapter;
    int cardWidth;

    View scrollView;
    InlineImageTextView toolbarTitleView;
    private MpcProfileRefresher lifecycleTask;

    /**
     * Added once in onCreate and removed once in onDestroy.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new MpcScrollListener(this);
    private final BackgroundTask2 contactsSubscription = new MpcPicturesUpdateTask(this);
    private final BackgroundTask2 groupSubscription = new MpcParticipantsUpdateTask(this);

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mpc_profile);
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

        scrollView = findViewById(R.id.scrollView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");

        // An extra title view placed inside the toolbar; it stays GONE until something makes it
        // visible.
        toolbarTitleView = new InlineImageTextView(this);
        {
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            toolbarTitleView.setLayoutParams(params);
            toolbarTitleView.setTextColor(getResources().getColor(R.color.white));
            // getDimension returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
            // again as sp.
            toolbarTitleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.fontSizeMedium));
            toolbarTitleView.setSingleLine();
            toolbarTitleView.setVisibility(View.GONE);
            toolbar.addView(toolbarTitleView);
        }

        Logger.debug("onCreateView", MpcDetailsActivity.class);

		// The key is "MPCUri", which differs from the group screen's "groupUri".
		mpcUri = getIntent().getStringExtra("MPCUri");

		if (mpcUri != null && !mpcUri.isEmpty())
		{
            // The channel list is fetched only after the uri has been checked.
            mpcObserver = BbmApplication.getAdsModel().getChannelList(mpcUri);
		}
		else
		{
			throw new IllegalStateException("MpcDetailsActivity invoked without MPC uri");
		}

		ImageOptions imageOptions = new ImageOptions();
		ImageCacheParams displayOptions = new ImageCacheParams(this, this, true, 604800, ImageSize.MEDIUM);

		imageOptions.setMemoryCacheFraction(0.1F);

        imageFetcher = new ImageDisplayRequest(this, 200);
		imageFetcher.fadeIn = false;
		imageFetcher.placeholderEnabled = false;
		imageFetcher.setOptions(imageOptions);
		imageFetcher.cacheParams = displayOptions;

        mpcData = new MpcLoader(this);
        // Same formula as the group profile: a width of 1080 px and a margin of 12 px give (1080 -
        // 48) / 4 = 258 px per card.
        cardWidth = (int) (size.x - BbmApplication.getInstance().getResources().getDimension(R.dimen.profile_card_view_margin) * 4.0F) / 4;

        RecyclerView re = (RecyclerView) findViewById(R.id.mpc_pictures_recylerview);
        LinearLayoutManager lm = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        // The list view is not null-checked here, so the layout must contain it.
        re.setLayoutManager(lm);
        re.setItemAnimator(null);
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(cardWidth/4);
        re.addItemDecoration(decoration);

        ViewGroup.LayoutParams params = re.getLayoutParams();
        // One card plus a quarter for spacing, for example 258 + 64 = 322.
        params.height = cardWidth+(cardWidth/4);
        re.setLayoutParams(params);

        picturesAdapter = new MpcParticipantAdapter(this, this, re);
        re.setAdapter(picturesAdapter);

        // Created here so that onResume can start it.
        lifecycleTask = new MpcProfileRefresher(this);

        participantsContainer = (LinearLayout) findViewById(R.id.participants_container);
        viewMoreButton = findViewById(R.id.view_more_button);
        viewMoreButton.setOnClickListener(new MpcDetailsClickListener(this));

		participantsCount = (TextView) findViewById(R.id.participants_num);
		chatIconView = (TextView) findViewById(R.id.chat_icon_textview);

		descriptionView = (InlineImageTextView) findViewById(R.id.profile_display_description);
		descriptionView.setHint(Html.fromHtml(getResources().getString(R.string.enter_chat_subject_hint)));
		View editButton = findViewById(R.id.profile_description_edit_button);
		editButton.setOnClickListener(new DisplayNameClickListener(this));

		muteNotificationsView = (SettingCompoundButton) findViewById(R.id.mute_notifications_view);
		if (muteNotificationsView != null)
		{
			muteNotificationsView.setOnCheckedChangeListener(new MuteNotificationsListener(this));
		}

        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
        contactsSubscription.start();
        lifecycleTask.start();
        groupSubscription.start();
	}
	
	@Override
	public final void onPause()
	{
		super.onPause();
        lifecycleTask.stop();
        contactsSubscription.stop();
        groupSubscription.stop();
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
		if(imageFetcher != null)
		{
			imageFetcher.release(this);
			imageFetcher = null;
		}
        // The task is stopped here only if onPause left it running.
        if(lifecycleTask.running)
        {
            lifecycleTask.stop();
        }
        lifecycleTask = null;
        if(contactsSubscription.running)
        {
            contactsSubscription.stop();
        }
        if(groupSubscription.running)
        {
            groupSubscription.stop();
        }
		// Each lazy list is refreshed before its reference is dropped, and mpcData is cleared so
		// that late results are ignored in onActivityResult.
		participantObserver.refresh();
		participantObserver = null;
        mpcObserver.refresh();
        mpcObserver = null;
		mpcData = null;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu theMenu)
	{
		// A null menu returns false, so nothing is shown.
		if (theMenu == null)
		{
            return false;
        }
        else
        {
            MenuItem scanItem = theMenu.findItem(R.id.scan_subject);
            setMenuItemVisible(scanItem, scanEnabled);
            return super.onPrepareOptionsMenu(theMenu);
        }
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu theMenu)
	{
		getMenuInflater().inflate(R.menu.menu_mpc_details, theMenu);
		// Returns true directly instead of calling the base class.
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// A null item is reported as not handled.
		if (item == null)
		{
            return false;
        }
        else
        {
            int itemId = item.getItemId();

            switch (itemId)
            {
            case R.id.bbm_invitemore:
                Logger.info("InviteMore onItemClick", MpcDetailsActivity.class);

                Intent intent = new Intent(ViewMpcProfileActivity.this, SelectContactActivity.class);
                // Until the conversation has loaded, the item does nothing but still counts as
                // handled.
                if (mpcData.get() != null)
                {
                    if (restricted == true && mpcData.get().restricted && BbmApplication.getAdsModel().isRestricted())
                    {
                        ChannelHelper.showRestrictedInvite(ViewMpcProfileActivity.this, mpcUri);
                    }
                    else
                    {
                        // Current participants are excluded from the picker, which also lists busy
                        // contacts.
                        ChannelHelper.putExcludedParticipants(intent, participantObserver.getList());
                        intent.putExtra("com.pellario.neon.showifbusy", true);
                        // For a protected conversation, the picker also shows protected contacts,
                        // with mode 3 and an explanatory message.
                        if (mpcData.get().isProtected == true)
                        {
                            intent.putExtra("com.pellario.neon.showifprotected", true);
                            intent.putExtra("com.pellario.neon.showprotectedcontacts", 3);
                            intent.putExtra("com.pellario.neon.additionalmessage", getString(R.string.protected_mpc_invite_picker_message));
                        }
                        intent.putExtra("com.pellario.neon.showStartChatFromPin", false);
                        // Request code 1 is matched in onActivityResult to send the invite.
                        startActivityForResult(intent, 1);
                    }
                }
                return true;

            case R.id.scan_subject:
                Logger.info("ShowSubjectBarcode onItemClick", MpcDetailsActivity.class);
                intent = new Intent(ViewMpcProfileActivity.this, TeamChatBarcodeActivity.class);
                intent.setAction("com.google.zxing.client.android.SCAN");
                // The barcode holds the conversation subject, or an empty string when no
                // conversation has loaded.
                intent.putExtra("com.pellario.neon.ui.activities.DisplayCode128BarcodeActivity.BARCODE_CONTENTS",
                        mpcData != null && mpcData.get() != null ? mpcData.get().subject : "");
                startActivityForResult(intent, 1000);
                // After a break, the scan case still returns the base class's answer below.
                break;

            default:
                break;
            }

            return super.onOptionsItemSelected(item);
        }
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results without data, or arriving after onDestroy has cleared mpcData, are ignored.
		if (null != data)
		{
			if (mpcData == null)
			{
				return;
			}
			switch (requestCode)
			{
			case 1:
				ArrayList<String> selectedUris = data.getStringArrayListExtra("com.pellario.neon.selectedcontactsuris");
				ArrayList<String> selectedPins = data.getStringArrayListExtra("com.pellario.neon.selectedcontactspins");
				// A null list counts as 0. For example, 2 uris and no pins give 2, so the request
				// is sent; if both lists are null, nothing is sent.
				int selectedUrisSize = selectedUris == null ? 0 : selectedUris.size();
				int selectedPinsSize = selectedPins == null ? 0 : selectedPins.size();
				if (selectedUrisSize + selectedPinsSize > 0)
				{
					List<JSONObject> participants = JsonRequestBuilder.buildContactPayloads(selectedPins, selectedUris);
					// Both the invite and the participant payloads are addressed to the loaded
					// conversation's uri.
					InviteToConferenceRequest inviteToConferenceRequest = CallStateHolder.inviteToConference(
                            mpcData.get().uri, participants);
					((EntityStore) BbmApplication.getAdsModel()).submit(inviteToConferenceRequest);
				}
				break;
			case 1000:
				String subject = data.getStringExtra("SCAN_RESULT");
				// Only the scan path checks RESULT_OK; the invite path acts on any result that
				// carries data.
				if (resultCode == RESULT_OK && !StringUtils.isEmpty(subject))
				{
					CharSequence oldSubject = descriptionView.getText();
					// No request is sent when the shown subject already equals the scanned one.
					if (!oldSubject.equals(subject))
					{
						JSONObject subjectJson = new JSONObject();
						List<JSONObject> topics = new LinkedList<JSONObject>();
						try
						{
							// For example, a scan of "Team" builds {"conversationUri": mpcUri,
							// "subject": "Team"}. This is submitted as a one-item "conversation"
							// batch.
							subjectJson.put("conversationUri", mpcUri);
							subjectJson.put("subject", subject);
							topics.add(subjectJson);
							((EntityStore) BbmApplication.getAdsModel()).submit(CallStateHolder.postBatchRequest(topics, "conversation"));
						}
						catch (JSONException e)
						{
							Logger.error(e);
						}
						// The shown subject changes whether or not the request could be built.
						descriptionView.setText(subject);
					}
				}
				break;
			}
		}
	}
}
