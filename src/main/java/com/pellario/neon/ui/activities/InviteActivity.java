/*
 * Builds an invite screen for either a contact invite or a group invite, chosen by the
 * "group_invite" extra. Invitee tags are kept in the static pendingTags list, which the launching
 * intent may seed with one PIN, and rebuildTags draws them into a grid. Results of vanity-PIN
 * lookups arrive as "resolveVanityPinResult" events through onEvent, which updates the matching
 * tag and may restart stateUpdater. Validation helpers check the optional security question, the
 * selected category and the answer length. sendInvites passes the pins, category id and
 * question/answer to InviteManager. The category and state tasks run only between onResume and
 * onPause.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.AppContext;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.invite.InviteIntentTask;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.LookupResult;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.CategoryAdapter;
import com.pellario.neon.ui.CategorySelectedListener;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseActivity2 implements EventListener {
	ScrollView scrollView;

	LinearLayout securityContainer;

	RelativeLayout optionsLayout;

	GridLayout gridLayout;

	EditText messageField;

	EditText pinField;

	EditText questionField;

	EditText responseField;

	TextView pinSuggestion;

	TextView securityLabel;

	TextView pinErrorText;

	protected final AppContext appContext;

	final Contact currentContact;

	final TaskResult<BlockedUpdate> blockedUpdates;

	CategoryAdapter categoryAdapter;

	InviteQuestionAdapter securityAdapter;

	final ConditionalTask unblockTask;

	/**
	 * Maps category labels, as shown by the adapter, to CategoryItem entries; sendInvites looks up
	 * the selected label here to find the category id.
	 */
	final Hashtable<String, CategoryItem> categoryItems;

	TaskResult<CategoryItem> categories;

	ButtonToolbar toolbar;

	private Spinner categorySpinner;

	private Spinner securitySpinner;

	String[] securityTitles;

	String[] securityQuestions;

	/**
	 * Static, so the list outlives a single activity instance; onCreate and onBackPressed each
	 * replace it with a new empty list.
	 */
	static ArrayList<VanityPin> pendingTags;

	String displayName;

	SharedPreferences preferences;

	private final TextWatcher questionTextWatcher = new InviteTextWatcher(this);

	private final TextWatcher pinTextWatcher = new PinTextWatcher(this);

	private final TextView.OnEditorActionListener pinEditorListener = new InvitePinEditorActionListener(this);

	private final View.OnTouchListener touchListener = new InviteTouchListener(this);

	private final BackgroundTask2 categoryUpdater = new CategoryListUpdater(this);

	private final AdapterView.OnItemSelectedListener securityListener = new SecurityQuestionSelectedListener(this);

	private TextView groupMessageView;

	/**
	 * Boxed flag set from the "group_invite" extra; it chooses the layout and decides whether the
	 * message field and category views exist.
	 */
	Boolean groupInvite = false;

	String groupName = "";

	String groupUri;

	boolean groupProtected;

	/**
	 * Position in the security spinner: 0 means no question, 5 means a custom question typed into
	 * questionField, and any other index picks from securityQuestions.
	 */
	int securityIndex = 0;

	int pendingCount = 0;

	/**
	 * Index of the tag drawn as selected by rebuildTags; -1 matches no position, so no tag is
	 * selected.
	 */
	int selectedIndex = -1;

	final BackgroundTask2 stateUpdater;

	/**
	 * Model lookups and tasks are set up in the constructor, so these final fields exist before
	 * onCreate runs.
	 */
	public InviteActivity() {
		appContext = BbmApplication.getModels();
		currentContact = appContext.bbmdsModel.getCurrentUser();
		blockedUpdates = appContext.bbmdsModel.queryUserBlockedItems();
		stateUpdater = new InviteStateUpdater(this);
		unblockTask = new UnblockContactsTask(this);
		categoryItems = new Hashtable<String, CategoryItem>();
		addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
	}

	// Whether the PIN or vanity PIN has already been added to the pending tags
	static boolean isPinAdded(String pin) {
		// An empty pin never counts as added, even if some tag has an empty url or vanity PIN.
		if (pin.isEmpty()) {
			return false;
		}

		// Each tag is checked against both its resolved url and its vanity PIN, ignoring case, so
		// "AbC" matches a tag whose vanityPin is "abc".
		for (VanityPin pinTag : pendingTags) {
			if (pinTag.url != null && pinTag.url.equalsIgnoreCase(pin)) {
				return true;
			}
			if (pinTag.vanityPin != null && pinTag.vanityPin.equalsIgnoreCase(pin)) {
				return true;
			}
		}
		return false;
	}

	// Security question input is only required when the feature is enabled and the group is not protected
	boolean isSecurityInputValid() {
		if (groupProtected || !preferences.getBoolean("security_question_invite", false)) {
			return true;
		}

		// With the feature on, index 0 needs nothing, the custom index 5 needs both question and
		// answer text, and any preset question needs only an answer.
		switch (securityIndex) {
			case 0:
				return true;
			case 5:
				return questionField.length() > 0 && responseField.length() > 0;
			default:
				return responseField.length() > 0;
		}
	}

	boolean isCategoryValid() {
		// Because && binds tighter than ||, group invites pass without a category; otherwise the
		// adapter must be non-empty and selectedPosition must lie in [0, count), so with 3 items
		// position 3 fails.
		return groupInvite || !categoryAdapter.isEmpty()
				&& categoryAdapter.selectedPosition < categoryAdapter.getCount()
				&& categoryAdapter.selectedPosition >= 0;
	}

	boolean checkSecurityAnswerLength() {
		// At index 5 the question comes from the custom field, otherwise from the preset array; a
		// null responseField counts as an empty answer.
		String question = securityIndex == 5 ? questionField.getText().toString() : securityQuestions[securityIndex];
		String answer = responseField == null ? "" : responseField.getText().toString();

		// A non-empty question with an answer shorter than 3 characters, such as "ab", shows a
		// long toast and blocks sending by returning false.
		if (question.length() > 0 && answer.length() < 3) {
			ToastUtils.showToast(this, getString(R.string.security_answer_min_length_notice, Integer.valueOf(3)),
					Gravity.CENTER_VERTICAL, 0, 0, Toast.LENGTH_LONG);
			return false;
		}
		return true;
	}

	TaskResult<CategoryItem> getCategories() {
		// Queried on first use and cached in the field; later calls return the same result object.
		if (categories == null) {
			categories = appContext.bbmdsModel.queryCategories();
		}
		return categories;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		Bundle extras = getIntent().getExtras();
		if (extras!=null) {
		    // Without extras, groupInvite stays false and the contact-invite layout is used.
		    groupInvite = extras.getBoolean("group_invite", false);
		}

		if (groupInvite) {
			groupUri = getIntent().getStringExtra("group_uri");

	        // When checkFailed reports a missing or empty group uri, onCreate returns before any
	        // content view is set.
	        if (ToastUtils.checkFailed(this, groupUri != null && !groupUri.isEmpty(), "Group InviteActivity invoked without group uri")) {
	            return;
	        }

			Logger.info("InviteActivity: isGroupInvite=" + groupInvite);
			groupName = getIntent().getStringExtra("group_name");
			groupProtected = getIntent().getBooleanExtra("group_is_protected", false);
		}

		// The two layouts use the id invite_message for different view types: a TextView for group
		// invites and an EditText for contact invites.
		setContentView(groupInvite ? R.layout.activity_group_invite
				: R.layout.activity_invite);

		toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
		toolbar.setTitle(getResources().getString(R.string.invite));
		toolbar.setPositiveButtonLabel(getResources().getString(R.string.invite_send_button));
		toolbar.setPositiveButtonEnabled(false);
		toolbar.setPositiveButtonOnClickListener(new InviteToolbarPositiveListener(this));
        toolbar.setNegativeButtonOnClickListener(new InviteNegativeClickListener(this));

		setButtonToolbar(toolbar);

		if (groupInvite) {
			groupMessageView = (TextView) findViewById(R.id.invite_message);
			InviteManager inviteManager = InviteManager.getInstance(getApplicationContext());
			groupMessageView.setText(inviteManager.getGroupInviteMessage(groupName));
		} else {
			messageField = (EditText) findViewById(R.id.invite_message);
			messageField.setText(R.string.invite_message_default);
			// Contact invite messages are limited to 136 characters; the custom question and
			// answer are limited to 63 and 32 characters further down.
			TextLimiter.setMaxLength(messageField, 136);
		}

		optionsLayout = (RelativeLayout) findViewById(R.id.invite_options);
		pinSuggestion = (TextView) findViewById(R.id.invite_pin_suggestion);
		pinSuggestion.setOnClickListener(new PinSuggestionClickListener(this));
		pinField = (EditText) findViewById(R.id.invite_pin);
		// Focusing the PIN field is deferred by 100 ms through the view's message queue rather
		// than done during onCreate.
		pinField.postDelayed(new FocusPinFieldRunnable(this), 100);
		pinField.addTextChangedListener(pinTextWatcher);
		pinField.setOnEditorActionListener(pinEditorListener);

		// Category views exist only in the contact layout, so categoryAdapter stays null for group
		// invites; isCategoryValid and sendInvites test groupInvite before they use it.
		if (!groupInvite) {
			categoryAdapter = new CategoryAdapter(this, getString(R.string.invite_activity_category));
			categorySpinner = (Spinner) findViewById(R.id.invite_category_spinner);
			categorySpinner.setOnItemSelectedListener(new CategorySelectedListener(categoryAdapter, null));
			categorySpinner.setAdapter(categoryAdapter);
			categorySpinner.setOnTouchListener(touchListener);
		}

		securitySpinner = (Spinner) findViewById(R.id.invite_security_spinner);
		securityContainer = (LinearLayout) findViewById(R.id.invite_security_custom_container);
		questionField = (EditText) findViewById(R.id.invite_security_custom_question);
		TextLimiter.setMaxLength(questionField, 63);
		responseField = (EditText) findViewById(R.id.invite_security_custom_response);
		TextLimiter.setMaxLength(responseField, 32);
		securityLabel = (TextView) findViewById(R.id.invite_security_question_label);
		securityTitles = getResources().getStringArray(R.array.invite_activity_security_title);
		securityQuestions = getResources().getStringArray(R.array.invite_activity_security_question);
		// Security views are hidden for protected groups or when the "security_question_invite"
		// preference is off, which is the same condition under which isSecurityInputValid returns
		// true at once.
		securitySpinner.setVisibility(groupProtected || !preferences.getBoolean("security_question_invite", false) ? View.GONE : View.VISIBLE);
		securityContainer.setVisibility(groupProtected || !preferences.getBoolean("security_question_invite", false) ? View.GONE : View.VISIBLE);

		securitySpinner.setOnItemSelectedListener(securityListener);
		securityAdapter = new InviteQuestionAdapter(this, getApplicationContext());
		securitySpinner.setAdapter(securityAdapter);
		securitySpinner.setOnTouchListener(touchListener);

		questionField.addTextChangedListener(questionTextWatcher);
		responseField.addTextChangedListener(questionTextWatcher);

		scrollView = (ScrollView) findViewById(R.id.invite_scroll_view);
		scrollView.requestDisallowInterceptTouchEvent(true);
		scrollView.setEnabled(false);
		scrollView.setActivated(false);

        View pinError = findViewById(R.id.custom_pin_error_text);

		// The PIN error view may be absent from the layout, so pinErrorText can stay null; onEvent
		// checks it before use.
		if (pinError != null) {
			pinErrorText = (TextView) pinError;
			pinErrorText.setVisibility(View.GONE);
		}

		// Each creation starts with an empty tag list, dropping any tags left in the static field
		// by an earlier instance.
		pendingTags = new ArrayList<VanityPin>();
		gridLayout = (GridLayout) findViewById(R.id.invite_grid);

		String extraPin = getIntent().getStringExtra("extra_user_pin");

		// An intent carrying a PIN seeds one tag, labelled with the display name if one was given
		// and otherwise with the formatted PIN string; displayName is also passed on later by
		// sendInvite.
		if (extraPin != null) {
			displayName = getIntent().getStringExtra("extra_display_name");
			pendingTags.add(new VanityPin(
					displayName != null ? displayName : String.format(
							getResources().getString(R.string.invite_activity_pin), extraPin), extraPin, 0));
			rebuildTags();
		}

		BbmApplication.getChatModel().addListener(this);
	}

	@Override
	protected void onPause() {
		if (!groupInvite) {
			categoryUpdater.stop();
		}

		stateUpdater.stop();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 hands the result to InviteManager.handleResult and code 1 posts an
		// InviteIntentTask; both then finish the activity, while other codes or non-OK results
		// leave it open.
		if ((resultCode == RESULT_OK) && (requestCode == 0)) {
			InviteManager inviteManager = InviteManager.getInstance(getApplicationContext());
			inviteManager.handleResult(data, this);
			finish();
		} else if ((resultCode == RESULT_OK) && (requestCode == 1)) {
			InviteManager inviteManager = InviteManager.getInstance(getApplicationContext());
			ConditionalTask.post(new InviteIntentTask(inviteManager, data));
			finish();
		}
	}

	/**
	 * Removes every tag view and inflates one per pending tag, so it is rerun after changes to
	 * pendingTags or selectedIndex.
	 */
	final void rebuildTags() {
		gridLayout.removeAllViews();

		for (final VanityPin pinTag : pendingTags) {
			InviteViewHolder holder = new InviteViewHolder(this);
			View root = LayoutInflater.from(this).inflate(R.layout.list_invite_tag, gridLayout, false);
			holder.root = root;
			holder.container = (LinearLayout) root.findViewById(R.id.invite_tag_right);
			holder.text = (InlineImageTextView) root.findViewById(R.id.list_invite_target_name);
			holder.icon = (ImageView) root.findViewById(R.id.list_invite_target_delete);
			holder.progress = (ProgressBar) root.findViewById(R.id.list_pin_progress);
			root.setTag(holder);
			boolean error = false;
			holder.text.setText(pinTag.label);

			// Kind 1 with pinRejected false, and kind -1, are drawn in the error color and count
			// as errors. Kind 1 with pinRejected true uses the normal color and shows its progress
			// bar only while pinApplied is set.
			switch (pinTag.kind) {
			case 1:
				if (!pinTag.pinRejected) {
                    error = true;
					holder.text.setTextColor(getResources().getColorStateList(R.color.error_text_color));
				} else {
					holder.text.setTextColor(getResources().getColorStateList(R.color.grid_item_text_color));
                    holder.progress.setVisibility(pinTag.pinApplied ? View.VISIBLE : View.GONE);
                }

				break;

			case -1:
                error = true;
				holder.text.setTextColor(getResources().getColorStateList(R.color.error_text_color));
				break;

				default:
					holder.text.setTextColor(getResources().getColorStateList(R.color.grid_item_text_color));
					break;
			}

			// Before this tag is added, the child count equals its zero-based position, so the tag
			// is activated when that position equals selectedIndex.
			root.setActivated(selectedIndex == gridLayout.getChildCount());
			// The delete icon is shown for the selected tag and for every tag in error.
			holder.icon.setVisibility((root.isActivated() || error) ? View.VISIBLE : View.GONE);
			holder.icon.setOnClickListener(new PinDeleteClickListener(this, holder, pinTag));

			// One-based position of this tag, used both by the select listener and by the grid
			// placement below.
			final int index = gridLayout.getChildCount() + 1;
			root.setOnClickListener(new PinSelectClickListener(this, index, holder));

			// For example, with 3 columns, index 3 gives row ceil(3/3)-1 = 0 and column 3%3-1 =
			// -1, which wraps to 2, while index 4 gives row 1 and column 0.
			int row = (int) Math.ceil((double) index / (double) gridLayout.getColumnCount()) - 1;
			int column = (index % gridLayout.getColumnCount()) - 1;
			column = (column == -1) ? (gridLayout.getColumnCount() - 1) : column;
			GridLayout.LayoutParams params = (GridLayout.LayoutParams) root.getLayoutParams();
			params.columnSpec = GridLayout.spec(column, GridLayout.CENTER);
			params.rowSpec = GridLayout.spec(row, GridLayout.CENTER);
			root.setLayoutParams(params);
			gridLayout.addView(root);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!groupInvite) {
			categoryUpdater.start();
		}

		ToastUtils.setKeyboardVisible(this, true);
		Logger.logEvent("close", "Invite");

		// stateUpdater starts on every resume and stops in onPause; categoryUpdater follows the
		// same pairing, but only for contact invites.
		stateUpdater.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener added at the end of onCreate, so chat events no longer reach this
		// activity.
		BbmApplication.getChatModel().removeListener(this);
	}

	@Override
	public void onBackPressed() {
		// clear the static list of pending tags
		pendingTags = new ArrayList<>();
		super.onBackPressed();
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final void onEvent(EventMessage message) {
		// Only lookup replies are handled: the first tag whose vanityPin matches the reply's
		// "vanityPin" field, ignoring case, receives the result, and the loop then stops.
		if ("resolveVanityPinResult".equals(message.type)) {
			try {
				JSONObject jsonObject = message.data;
				String vanityPin = jsonObject.optString("vanityPin");
				Iterator<VanityPin> iterator = pendingTags.iterator();

				while (iterator.hasNext()) {
					VanityPin pinTag = iterator.next();
					if (pinTag.vanityPin.equalsIgnoreCase(vanityPin)) {
						// getString throws JSONException when "result" is missing; that exception
						// is caught and logged below.
						pinTag.resolveResult = LookupResult.fromValue(jsonObject.getString("result"));
						pinTag.pinApplied = false;

						// On SUCCESS with a non-empty "pin", the tag stores that url and is marked
						// pinRejected true. A SUCCESS without a pin is changed to
						// TEMPORARY_FAILURE and falls through to the failure cases, which set
						// pinRejected false and show the tag's error message when the error view
						// exists.
						switch (pinTag.resolveResult) {
							case SUCCESS:
								String url = jsonObject.optString("pin");

								if (url != null && !url.isEmpty()) {
									pinTag.url = url;
									// optString yields an empty string for a missing field, so an
									// empty reply value keeps the tag's existing vanity PIN.
									if (!vanityPin.isEmpty()) {
										pinTag.vanityPin = vanityPin;
									}
									pinTag.pinRejected = true;
									break;
								}
								pinTag.resolveResult = LookupResult.TEMPORARY_FAILURE;
							case NOT_FOUND:
							case TEMPORARY_FAILURE:
								pinTag.pinRejected = false;
                                if (pinErrorText != null) {
                                    pinErrorText.setText(pinTag.getErrorMessage());
                                    pinErrorText.setVisibility(View.VISIBLE);
                                }
                                break;
						}

						// stateUpdater is restarted only when its running flag is set, so a paused
						// screen is not updated from here.
						if (stateUpdater.running) {
							stateUpdater.start();
						}
						break;
					}
				}
			} catch (JSONException e) {
				Logger.warn("Cannot verify Custom PIN - error", new Object[0]);
				Logger.error(e);
			}
		}
	}

	// Sends the invites, with the selected category and security question if any
	void sendInvites(ArrayList pins) {
		// -1 stands for no category; it stays -1 for group invites or when the selected label has
		// no entry in categoryItems.
		long categoryId = -1L;
		if (!groupInvite) {
			// The category is found by the adapter's label at selectedPosition, so categoryItems
			// has to be keyed by those same labels.
			String category = categoryAdapter.getItem(categoryAdapter.selectedPosition);
			CategoryItem categoryItem = categoryItems.get(category);
			if (categoryItem != null) {
				categoryId = categoryItem.id;
			}
		}

		// Index 0 sends the invite with a null question and a null answer.
		if (securityIndex == 0) {
			if (groupInvite) {
				InviteManager.getInstance(getApplicationContext()).sendGroupInvite(groupUri, groupName, pins, null, null);
			} else {
				InviteManager.getInstance(getApplicationContext())
						.sendInvite(messageField.getText().toString(), pins, categoryId, null, null, displayName);
			}
		} else {
			String question = securityIndex == 5 ? questionField.getText().toString() : securityQuestions[securityIndex];
			String answer = responseField.getText().toString();

			// An empty question sends nothing at all, for example a custom index 5 with a blank
			// question field.
			if (question.length() > 0) {
				if (groupInvite) {
					InviteManager.getInstance(getApplicationContext()).sendGroupInvite(groupUri, groupName, pins, question, answer);
				} else {
					InviteManager.getInstance(getApplicationContext())
							.sendInvite(messageField.getText().toString(), pins, categoryId, question, answer, displayName);
				}
			}
		}
	}
}
