/*
 * A form for creating a channel, with name, description, icon, category, optional contact details,
 * country and several switches. Save stays disabled until hasCategory, hasName and hasImage are
 * all true, and updateSaveButton recomputes it. The icon comes back through request code 1 or 3
 * and is handed to NewChannelAvatarUploadTask; the category comes from another screen through
 * request code 2. A result of OK on request code 4 calls submitChannel, which reads every field,
 * builds a ChannelCreateRequest, submits it to the entity store and finishes with a result that
 * asks the caller to open its channel list.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cropimage.CropImageIntentBuilder;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.ChannelCreateRequest;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.TitledSpinnerAdapter;
import com.pellario.neon.ui.SpinnerSelectionListener;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.ChannelUtil;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewChannelActivity extends BaseActivity2
		implements android.view.View.OnClickListener
{

	EditText channelNameBox;
	ProgressBar progressBar;
	private ButtonToolbar toolbar;
	ObservingImageView channelIcon;
	CropImageIntentBuilder cropper;
	ImageButton cropButton;
	private EditText channelDescriptionBox;
	private RelativeLayout categoryLayout;
	SwitchCompat privateChannelSwitch;
	private SwitchCompat allowChatsSwitch;
	private SwitchCompat allowCommentSwitch;
	SwitchCompat searchSwitch;
	private ImageButton dropDownButton;
	private TextView phoneNumberLabel;
	private EditText phoneNumberBox;
	private TextView emailLabel;
	private EditText emailBox;
	private TextView websiteLabel;
	private EditText websiteBox;
	private String channelName;
	private String channelDescription;
	private String phoneNumber;
	private String emailAddress;
	private String website;
	private boolean isPrivate;
	private boolean allowChats;
	private boolean allowComments;
	private boolean allowSearch;

	/**
	 * These three flags gate the save button together, and all start false.
	 */
	boolean hasCategory;
	boolean hasName;
	boolean hasImage;
	/**
	 * -1 means no category or subcategory is picked yet; both values survive through the saved
	 * instance state.
	 */
	int categoryId = -1;
	int subCategoryId = -1;
	/** The id of the category at position categoryId, once the category list has it. */
	String pickedCategoryId;

	private final String countryKey = "country";
	Spinner countrySpinner;
	private TitledSpinnerAdapter countryAdapter;
	/**
	 * Empty until an image is picked; an empty path skips reloading the image on restore.
	 */
	String imagePath = "";
	/**
	 * A single object reused on every submit; its "country" key is overwritten each time.
	 */
	private final JSONObject countryJson;
	/**
	 * Read from the application models at construction and cast to EntityStore when the request is
	 * submitted.
	 */
	final BbmdsModel dataStore;
	TextView categorySelection;
	boolean hasLocation;

	public NewChannelActivity()
	{
		countryJson = new JSONObject();
		dataStore = BbmApplication.getModels().bbmdsModel;
		hasLocation = false;
		// Callbacks are registered in the constructor so they exist before any lifecycle call.
		addCallback(new ActivityCallback());
		addCallback(new VoiceRecorderCallback());
	}

	// Asks for confirmation before the channel is made private
	void showPrivateChannelDialog()
	{
		AlertDialogBuilder dialog = AlertDialogBuilder.create(true);
		dialog.setTitle(R.string.private_channel)
				.setMessage(getResources().getString(R.string.creating_private_channel_confirmation))
				.setNegativeButton(R.string.cancel)
				.setPositiveButton(getResources().getString(R.string.make_private_button));
		// Confirm is handled by NewChannelDialogListener and cancel by NewChannelDismissListener,
		// both bound to this activity.
		NewChannelDialogListener confirmListener = new NewChannelDialogListener(this);
		NewChannelDismissListener cancelListener = new NewChannelDismissListener(this);
		dialog.positiveListener = confirmListener;
		dialog.negativeListener = cancelListener;
		dialog.show(this);
	}

	void checkOwnerProfile()
	{
		// The owner check runs through ConditionalTask rather than directly.
		ConditionalTask.run(new NewChannelOwnerCheck(this));
	}

	// Entry points for the listener and task classes of this package.
	static void startChannelCreation(NewChannelActivity activity)
	{
		activity.checkOwnerProfile();
	}

	static void onCategoryLoaded(NewChannelActivity activity)
	{
		// The category was resolved by a task, so the save button is re-evaluated at once.
		activity.hasCategory = true;
		activity.updateSaveButton();
	}

	static void updateAvatarPreview(NewChannelActivity activity)
	{
		// Brings back the icon that loadChannelImage hid while uploading.
		activity.hasImage = true;
		activity.channelIcon.setVisibility(View.VISIBLE);
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_new_channel);
		toolbar = (ButtonToolbar)findViewById(R.id.button_toolbar);
		toolbar.setTitle(getResources().getString(R.string.create));
		toolbar.setPositiveButtonLabel(getResources().getString(R.string.save));
		// Starts disabled because none of the three gating flags is set yet.
		toolbar.setPositiveButtonEnabled(false);
		toolbar.setNegativeButtonOnClickListener(new NewChannelCloseListener(this));
		toolbar.setPositiveButtonOnClickListener(new NewChannelSubmitClickListener(this));
		setButtonToolbar(toolbar);
		channelIcon = (ObservingImageView)findViewById(R.id.channel_icon_button);
		channelIcon.setOnClickListener(new NewChannelAvatarClickListener(this));
		cropButton = (ImageButton)findViewById(R.id.channel_icon_crop_button);
		cropButton.setOnClickListener(new NewChannelCropClickListener(this));
		cropButton.setVisibility(View.GONE);
		progressBar = (ProgressBar)findViewById(R.id.new_channel_progress_bar);
		channelNameBox = (EditText)findViewById(R.id.channel_name);
		// The name is capped at 64 characters and the description at 128.
		TextLimiter.setMaxLength(channelNameBox, 64);
		channelDescriptionBox = (EditText)findViewById(R.id.channel_description);
		TextLimiter.setMaxLength(channelDescriptionBox, 128);
		NewChannelNameWatcher nameWatcher = new NewChannelNameWatcher(this);
		channelNameBox.addTextChangedListener(nameWatcher);
		channelNameBox.setOnFocusChangeListener(new NewChannelNameFocusListener(this));
		categoryLayout = (RelativeLayout)findViewById(R.id.category_layout);
		categorySelection = (TextView)findViewById(R.id.category_selection);
		categorySelection.setText(getResources().getString(R.string.group_add_list_category_none));
		// For right-to-left text the layout is mirrored: the label goes to the right edge, the
		// asterisk to its left, and the selection to the left edge.
		if(ToastUtils.isRtl())
		{
			TextView labelView = (TextView)findViewById(R.id.category_string_label);
			TextView asteriskView = (TextView)findViewById(R.id.asterisk);
			RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			labelView.setLayoutParams(labelParams);
			RelativeLayout.LayoutParams asteriskParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			asteriskParams.addRule(RelativeLayout.LEFT_OF, R.id.category_string_label);
			asteriskView.setLayoutParams(asteriskParams);
			RelativeLayout.LayoutParams selectionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			selectionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			categorySelection.setLayoutParams(selectionParams);
		}
		categoryLayout.setOnClickListener(new NewChannelCategoryClickListener(this));
		dropDownButton = (ImageButton)findViewById(R.id.drop_down_button);
		dropDownButton.setOnClickListener(this);
		phoneNumberLabel = (TextView)findViewById(R.id.phone_number);
		// The phone, email and website fields and the country spinner start hidden; onClick
		// reveals them when the drop-down button is pressed.
		phoneNumberLabel.setVisibility(View.GONE);
		phoneNumberBox = (EditText)findViewById(R.id.phone_number_box);
		phoneNumberBox.setVisibility(View.GONE);
		TextLimiter.setMaxLength(phoneNumberBox, 64);
		emailLabel = (TextView)findViewById(R.id.email_addresss);
		emailLabel.setVisibility(View.GONE);
		emailBox = (EditText)findViewById(R.id.email_addresss_box);
		emailBox.setVisibility(View.GONE);
		TextLimiter.setMaxLength(emailBox, 64);
		websiteLabel = (TextView)findViewById(R.id.website);
		websiteLabel.setVisibility(View.GONE);
		websiteBox = (EditText)findViewById(R.id.website_box);
		websiteBox.setVisibility(View.GONE);
		TextLimiter.setMaxLength(websiteBox, 64);
		countrySpinner = (Spinner)findViewById(R.id.country_drop_down);
		String[] countryNames = getResources().getStringArray(R.array.country_names);
		List countryNamesList = new ArrayList(Arrays.asList(countryNames));
		countryAdapter = new TitledSpinnerAdapter(this, getString(R.string.channel_location), countryNamesList);
		countrySpinner.setAdapter(countryAdapter);
		SpinnerSelectionListener listener = new SpinnerSelectionListener(countryAdapter, new NewChannelIgnoreListener(this));
		countrySpinner.setOnItemSelectedListener(listener);
		String countryCode = java.util.Locale.getDefault().getCountry();
		// Preselects the country that matches the device locale's country code.
		countrySpinner.setSelection(ChannelUtil.getCountryIndex(countryCode));
		countrySpinner.setFocusable(true);
		countrySpinner.setFocusableInTouchMode(true);
		countrySpinner.setOnFocusChangeListener(new NewChannelFocusListener(this));
		countrySpinner.setVisibility(View.GONE);
		privateChannelSwitch = (SwitchCompat)findViewById(R.id.private_channel_switch);
		allowChatsSwitch = (SwitchCompat)findViewById(R.id.allow_chats_with_you);
		// Chats start switched off whatever the layout declares.
		allowChatsSwitch.setChecked(false);
		allowCommentSwitch = (SwitchCompat)findViewById(R.id.channel_allow_comment_switch);
		searchSwitch = (SwitchCompat)findViewById(R.id.channel_search_switch);
		privateChannelSwitch.setOnCheckedChangeListener(new NewChannelCheckedListener(this));
	}

	final void submitChannel()
	{
		// All fields are read at submit time; hidden boxes read as empty unless they were revealed
		// and filled in.
		channelName = channelNameBox.getText().toString();
		channelDescription = channelDescriptionBox.getText().toString();
		phoneNumber = phoneNumberBox.getText().toString();
		emailAddress = emailBox.getText().toString();
		website = websiteBox.getText().toString();
		try
		{
			// The country code comes from the spinner position; a JSON failure is only logged and
			// the request still goes out.
			countryJson.put("country", ChannelUtil.getCountryCode(countrySpinner.getSelectedItemPosition()));
		}
		catch(JSONException jsonException)
		{
			Logger.error(jsonException);
		}
		isPrivate = privateChannelSwitch.isChecked();
		allowChats = allowChatsSwitch.isChecked();
		allowComments = allowCommentSwitch.isChecked();
		allowSearch = searchSwitch.isChecked();
		// The final false and the other flags are passed as read; pickedCategoryId is the id
		// resolved for the chosen category.
		ChannelCreateRequest channelCreateRequest = CallStateHolder.channelCreate(pickedCategoryId, allowChats, allowComments, channelName, imagePath, isPrivate, allowSearch, false);
		channelCreateRequest.withLocation(countryJson);
		// Optional details are attached only when non-empty, so blank boxes add nothing to the
		// request.
		if(!StringUtils.isEmpty(channelDescription))
			channelCreateRequest.withDescription(channelDescription);
		if(!StringUtils.isEmpty(phoneNumber))
			channelCreateRequest.withPhoneNumber(phoneNumber);
		if(!StringUtils.isEmpty(emailAddress))
			channelCreateRequest.withContactEmailAddress(emailAddress);
		if(!StringUtils.isEmpty(website))
			channelCreateRequest.withWebAddress(website);
		EntityStore entityStore = (EntityStore)dataStore;
		entityStore.submit(channelCreateRequest);
		Intent intent = new Intent();
		intent.putExtra("open_my_channels", true);
		// RESULT_OK tells the caller to open its channel list.
		setResult(RESULT_OK, intent);
		// The toast is shown after finish(), using this activity as its context.
		finish();
		ToastUtils.showToast(this, getResources().getString(R.string.creating_channel_toast_string), Toast.LENGTH_SHORT);
	}

	public void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		// Only the category ids and the image path are saved; the name box restores its own text.
		bundle.putInt("mCategoryIdAttribute", categoryId);
		bundle.putInt("mSubCategoryIdAttribute", subCategoryId);
		bundle.putString("mImagePathAttribute", imagePath);
	}

	public void onRestoreInstanceState(Bundle bundle)
	{
		super.onRestoreInstanceState(bundle);
		categoryId = bundle.getInt("mCategoryIdAttribute");
		subCategoryId = bundle.getInt("mSubCategoryIdAttribute");
		// -1 means no category was picked; otherwise NewChannelCategoryUpdater resolves the saved
		// category again.
		if(categoryId != -1)
			ConditionalTask.run(new NewChannelCategoryUpdater(this));
		imagePath = bundle.getString("mImagePathAttribute");
		if(!StringUtils.isEmpty(imagePath))
			loadChannelImage(imagePath);
		// hasCategory and hasImage are not in the bundle, so after a restore they stay false until
		// the updater and image paths set them again.
		hasName = !StringUtils.isEmpty(channelNameBox.getText().toString());
		updateSaveButton();
	}

	protected final void updateSaveButton()
	{
		// For example, with a name and a category set but no image, the button stays disabled.
		toolbar.setPositiveButtonEnabled(hasCategory && hasName && hasImage);
	}

	protected void onPause()
	{
		super.onPause();
	}

	public void finish()
	{
		super.finish();
	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
			default:
				break;

			case 1:
				// Request 1 counts as a success only with result code 10 and a non-null "imageUrl"
				// extra.
				if(resultCode == 10)
				{
					String imageUrl = data.getStringExtra("imageUrl");
					if(imageUrl != null)
						loadChannelImage(imageUrl);
				}
				break;

			case 3:
				if(resultCode == RESULT_OK)
				{
					String path = data.getExtras().getString("path");
					loadChannelImage(path);
				}
				break;

			case 2:
				// Result code 700 comes back from the category picker; missing extras default to
				// 0. hasCategory is set at once while NewChannelSubcategoryUpdater runs.
				if(resultCode == 700)
				{
					int categoryId = data.getIntExtra("category", 0);
					int subCategoryId = data.getIntExtra("subcategory", 0);
					ConditionalTask.run(new NewChannelSubcategoryUpdater(this, categoryId, subCategoryId));
					// The locals shadow the fields, so "this." is needed to store them.
					this.categoryId = categoryId;
					this.subCategoryId = subCategoryId;
					hasCategory = true;
					updateSaveButton();
				}
				break;

			case 4:
				// Request 4 submits the channel only on RESULT_OK.
				if(resultCode == RESULT_OK)
					submitChannel();
				break;
		}
	}

	private void loadChannelImage(String imgPath)
	{
		NewChannelAvatarUploadTask avatarTask = new NewChannelAvatarUploadTask(this, this, channelIcon, imgPath);
		avatarTask.execute();
		// While the image is processed, save is disabled, the icon and crop button are hidden and
		// the progress bar shows; hasImage itself is not cleared.
		toolbar.setPositiveButtonEnabled(false);
		channelIcon.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		cropButton.setVisibility(View.GONE);
	}

	public void onClick(View view)
	{
		switch(view.getId())
		{
			default:
				break;

			case R.id.drop_down_button:
				// The drop-down button hides itself, so the extra fields cannot be collapsed
				// again.
				dropDownButton.setVisibility(View.GONE);
				phoneNumberLabel.setVisibility(View.VISIBLE);
				phoneNumberBox.setVisibility(View.VISIBLE);
				emailLabel.setVisibility(View.VISIBLE);
				emailBox.setVisibility(View.VISIBLE);
				websiteLabel.setVisibility(View.VISIBLE);
				websiteBox.setVisibility(View.VISIBLE);
				countrySpinner.setVisibility(View.VISIBLE);
				break;
		}
	}
}
