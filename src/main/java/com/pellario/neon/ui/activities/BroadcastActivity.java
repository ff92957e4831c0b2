/*
 * Lets the user write a broadcast message and choose the contacts it goes to. Chosen contacts are
 * kept as URIs in selectedUris, which gridAdapter shows as tags. They come from the launching
 * intent's extras, from the contact picker's result (request code 0) and from the static helpers
 * that listeners call. The message field, the emoticon picker and the keyboard share one area,
 * switched through the emoticonVisible flag and delayed posts on uiHandler. Two background tasks
 * start in onResume and stop in onPause, so they run only while the screen is in front.
 */
package com.pellario.neon.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity2;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.model.BroadcastTarget;
import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ActivityCallback;
import com.pellario.neon.ui.CustomGridView;
import com.pellario.neon.ui.CustomListView;
import com.pellario.neon.ui.EmoticonPicker;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.voice.VoiceRecorderCallback;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.UniqueStringList;

import java.util.ArrayList;

public final class BroadcastActivity extends BaseActivity2 {

    /**
     * Backing data for gridAdapter. Every change here must be followed by
     * gridAdapter.notifyDataSetChanged() or the tags on screen fall out of step.
     */
    final UniqueStringList<String> selectedUris = new UniqueStringList<>();
    InviteTagAdapter gridAdapter;

    BroadcastSuggestionAdapter suggestionAdapter;
    FilteredList<BroadcastTarget> contactSource;

    ButtonToolbar toolbar;
    EditText broadcastMessage;
    EditText broadcastInput;

    private CustomGridView broadcastGrid;
    CustomListView contactSuggestionList;
    private LinearLayout contactAddButton;

    ViewGroup rootView;
    LinearLayout keyboardButtonArea;
    LinearLayout emoticonButtonArea;
    EmoticonPicker emoticonPicker;
    private ImageButton emoticonButton;
    private ImageButton keyboardButton;
    private ProgressDialog progressDialog;

    /**
     * Copies the selection into a fresh ArrayList, so a caller can change the result without
     * touching selectedUris or the grid.
     */
    static ArrayList<String> getSelectedUris(final BroadcastActivity activity) throws TaskException {
        final ArrayList<String> list = new ArrayList<>();
        for (final String uri : activity.selectedUris.getItems()) {
            list.add(uri);
        }
        return list;
    }

    /**
     * Goes through addExcludedUri, so a URI that is already selected is not added a second time.
     */
    static void addSelectedUri(final BroadcastActivity activity, final String uri) {
        activity.addExcludedUri(uri);
    }

    static void removeSelectedUri(final BroadcastActivity activity, final String uri) {
        activity.selectedUris.remove(uri);
    }

    /**
     * Guarded by emoticonVisible, so a repeated call does nothing. It swaps the emoticon button
     * area for the keyboard button area, which then lets the user switch back. requestLayout makes
     * the root reflow around the newly visible picker.
     */
    static void showEmoticonPicker(final BroadcastActivity activity) {
        if (!activity.emoticonVisible) {
            activity.emoticonVisible = true;
            activity.emoticonPicker.setVisibility(View.VISIBLE);
            activity.keyboardButtonArea.setVisibility(View.VISIBLE);
            activity.emoticonButtonArea.setVisibility(View.GONE);
            activity.rootView.requestLayout();
        }
    }

    /**
     * Registers the lifecycle callbacks before any lifecycle method runs. Activity callbacks and
     * voice recording are handled by these objects rather than by this class.
     */
    public BroadcastActivity() {
        addCallback(new ActivityCallback());
        addCallback(new VoiceRecorderCallback());
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_broadcast);

        toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.broadcast_activity_title));
        toolbar.setPositiveButtonLabel(getResources().getString(R.string.invite_send_button));
        // Sending starts disabled. Nothing in onCreate turns it on.
        toolbar.setPositiveButtonEnabled(false);
        toolbar.setNegativeButtonOnClickListener(clickListener);
        toolbar.setPositiveButtonOnClickListener(clickListener);
        setButtonToolbar(toolbar);

        gridAdapter = new InviteTagAdapter(BroadcastActivity.this, selectedUris, this);
        broadcastGrid = (CustomGridView) findViewById(R.id.broadcast_grid);
        broadcastGrid.setAdapter(gridAdapter);
        broadcastGrid.setOnItemClickListener(gridItemClickListener);

        rootView = (ViewGroup) findViewById(R.id.activity_send_broadcast_root);
        rootView.setOnTouchListener(rootTouchListener);

        broadcastMessage = (EditText) findViewById(R.id.broadcast_message);
        broadcastMessage.addTextChangedListener(messageWatcher);
        broadcastMessage.setOnFocusChangeListener(messageFocusListener);
        broadcastMessage.setOnClickListener(new BroadcastEditClickListener(this));
        // Caps the message at 2000 characters.
        TextLimiter.setMaxLength(broadcastMessage, 2000); // limit the message length

        broadcastInput = (EditText) findViewById(R.id.broadcast_input);
        broadcastInput.addTextChangedListener(inputWatcher);

        contactAddButton = (LinearLayout) findViewById(R.id.broadcast_contact_add);
        contactAddButton.setOnClickListener(clickListener);

        // Contact suggestions are filtered from the full contact query. The same source feeds
        // suggestionAdapter, so the list shows whatever the filter currently lets through.
        contactSource = new BroadcastContactSource(BroadcastActivity.this,
                                                   BbmApplication.getAdsModel().queryContacts());

        suggestionAdapter = new BroadcastSuggestionAdapter(BroadcastActivity.this,
                                                           contactSource, this);
        contactSuggestionList = (CustomListView) findViewById(R.id.broadcast_contact_suggestion);
        contactSuggestionList.setAdapter(suggestionAdapter);
        contactSuggestionList.setOnItemClickListener(suggestionItemClickListener);

        keyboardButtonArea = (LinearLayout) findViewById(R.id.keyboard_button_area);
        emoticonButtonArea = (LinearLayout) findViewById(R.id.emoticon_button_area);
        // The emoticon button area starts hidden. onMessageFocusChanged shows it once the message
        // field loses focus.
        emoticonButtonArea.setVisibility(View.GONE);

        emoticonPicker = (EmoticonPicker) findViewById(R.id.emoticon_picker);
        emoticonPicker.setEmoticonPickerListener(new EmoticonListener(this));

        emoticonButton = (ImageButton) findViewById(R.id.emoticon_button);
        emoticonButton.setOnClickListener(new EmoticonButtonListener(this));

        keyboardButtonArea.setOnClickListener(new KeyboardButtonClickListener(this));

        emoticonButtonArea.setOnClickListener(new EmoticonAreaClickListener(this));
        keyboardButton = (ImageButton) findViewById(R.id.keyboard_button);
        keyboardButton.setOnClickListener(new KeyboardButtonListener(this));

        // URIs passed in by the caller arrive already selected. The grid is refreshed once, after
        // the whole list has been added.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final ArrayList<String> excludedUris = extras.getStringArrayList(
                    "com.pellario.neon.excludeduris");
            if (excludedUris != null) {
                for (final String uri : excludedUris) {
                    addExcludedUri(uri);
                }
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Skips a URI that is already in selectedUris, so repeated extras or picker results don't
     * create duplicate tags.
     */
    private void addExcludedUri(final String uri) {
        if (!(uri != null && selectedUris.items.contains(uri))) {
            selectedUris.add(uri);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Each time the screen returns, focus goes back to the recipient input with the keyboard
        // up. The trackers are restarted here because onPause stops them.
        broadcastInput.requestFocus();
        ToastUtils.showKeyboard(BroadcastActivity.this);
        suggestionTracker.start();
        messageTracker.start();
    }

    /**
     * Hides the picker and the keyboard button area straight away. The rest of the change runs in
     * HideEmoticonRunnable 200 ms later on uiHandler. The flag check makes a second call a no-op.
     */
    final void hideEmoticonPicker() {
        if (emoticonVisible) {
            emoticonVisible = false;
            emoticonPicker.setVisibility(View.GONE);
            keyboardButtonArea.setVisibility(View.GONE);
            uiHandler.postDelayed(new HideEmoticonRunnable(BroadcastActivity.this), 200);
        }
    }

    /** Readies the message field for typing: the emoticon picker gives way to the keyboard. */
    final void prepareMessageInput() {
        hideEmoticonPicker();
        broadcastMessage.requestFocus();
        ToastUtils.setKeyboardVisible(this, true);
    }

    /** Shows that the broadcast is being sent; the dialog goes with the screen. */
    final void showProgressDialog() {
        // The dialog is created once and reused on later calls. It cannot be cancelled, so Back
        // does not hide it while a send is in progress.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    protected final void onDestroy() {
        // Dismissed before super.onDestroy so that a dialog still showing does not outlive its
        // window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Mirrors onResume, so the trackers never run while the screen is paused.
        suggestionTracker.stop();
        messageTracker.stop();

    }

    @Override
    protected final void onActivityResult(final int requestCode,
                                          final int resultCode,
                                          final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the selection unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Select contacts
        if (requestCode == 0) {
            final ArrayList<String> uris = data.getStringArrayListExtra(
                    "com.pellario.neon.selectedcontactsuris");
            for (final String uri : uris) {
                addExcludedUri(uri);
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On gaining focus, the keyboard is hidden first and MessageFocusRunnable is posted 200 ms
     * later. On losing focus, the picker is closed, the emoticon button area is shown again and
     * the keyboard is raised.
     */
    static void onMessageFocusChanged(final BroadcastActivity activity, final boolean hasFocus) {
        if (hasFocus) {
            ToastUtils.setKeyboardVisible(activity, false);
            activity.uiHandler.postDelayed(new MessageFocusRunnable(activity), 200);
        } else {
            activity.hideEmoticonPicker();
            activity.emoticonButtonArea.setVisibility(View.VISIBLE);
            ToastUtils.showKeyboard(activity);
        }
    }

    /**
     * The listener fields are built while the activity is being constructed, before onCreate. Each
     * one holds this activity, and onCreate attaches them to views.
     */
    private final View.OnTouchListener rootTouchListener = new RootTouchListener(this);
    private final View.OnClickListener clickListener = new BroadcastClickListener(this);
    private final AdapterView.OnItemClickListener gridItemClickListener = new BroadcastGridItemClickListener(this);
    private final AdapterView.OnItemClickListener suggestionItemClickListener = new BroadcastItemClickListener(this);

    /**
     * Observable text values, each starting empty.
     */
    final ObservableValue<String> filterText = new ObservableValue<>("");

    final ObservableValue<String> contactFilterText = new ObservableValue<>("");

    /**
     * Background tasks started in onResume and stopped in onPause.
     */
    private final BackgroundTask2 suggestionTracker = new BroadcastEnableTask(this);

    private final TextWatcher inputWatcher = new BroadcastTextWatcher(this);

    private final BackgroundTask2 messageTracker = new BroadcastVisibilityTask(this);

    private final TextWatcher messageWatcher = new BroadcastFilterTextWatcher(this);

    final ObservableValue<String> messageDraft = new ObservableValue<>("");

    private final View.OnFocusChangeListener messageFocusListener = new BroadcastSearchFocusListener(this);

    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * activity. The 200 ms delayed posts run on that thread.
     */
    final Handler uiHandler = new Handler();

    /**
     * True while the emoticon picker is shown. showEmoticonPicker and hideEmoticonPicker both
     * check it before changing any views.
     */
    boolean emoticonVisible = false;
}
