package com.pellario.neon.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.thirdparty.android.widget.BbmViewFlipper;
import com.pellario.neon.ui.views.EphemeralPicker;
import com.pellario.neon.ui.views.IconType;
import com.pellario.neon.ui.views.MessageOptionsView;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.ToastUtils;

import java.lang.ref.SoftReference;

/**
 * Emoticons Input Panel consists of:
 * <ol>
 * <li>Message Input Text field</li>
 * <li>Send button (with option to set timebomb)</li>
 * <li>Action button (Additional Options)</li>
 * <li>Bottom area which shows Emoticon Picker or any other view</li>
 * </ol>
 * <p>
 * The lower pane shows the emoticon / sticker picker or another panel.
 * This class handles the switching of the control pane between the
 * Message Input Text field and the lower pane.
 * </p>
 */
public class EmoticonInputPanel extends LinearLayout implements
        MessageTextStyler, EmoticonPickerListener {

    /**
     * Holds at most one AttachmentBanner: setAttachmentView empties it before adding, and both it
     * and clearAttachmentView keep attachmentShown in step.
     */
    private final FrameLayout attachmentPane;
    /**
     * Hosts whichever panel lowerPanelMode selects; every mode that shows content first removes
     * the old children, and its height comes from cachedLowerPaneHeight.
     */
    private final FrameLayout lowerPane;

    private final ImageView emoticonButton;
    public final ImageView sendButton;
    private final ImageView voiceButton;
    /**
     * Also exposed as sendControls; the constructor moves it to its second child unless voice
     * sending is disabled.
     */
    final BbmViewFlipper voiceSendFlipper;
    /**
     * updateOptionsButton and resetOptions return it to child 0 whenever messageOptionsSelected is
     * cleared.
     */
    final BbmViewFlipper messageOptionsFlipper;
    private ImageButton attachButton;
    private final View timebombDivider;
    private final ImageButton attachGlympseButton;
    public final ImageButton attachFileButton;
    public final ImageButton attachMoreButton;
    public final ImageButton attachDropboxButton;
    public final ImageButton attachGroupEventButton;
    public final ImageButton attachGroupListButton;
    public final ImageButton priorityButton;
    public final View extendedRow;
    public final MessageOptionsView messageOptionsButton;
    /** The row holding the text input; a read-only chat hides it. */
    public final View inputControls;
    /** The send and voice buttons; a read-only chat hides them. */
    public final View sendControls;
    /** Shown in place of the input in a read-only chat. */
    public final View readOnlyNotice;
    /** Whether a reply to a private message is offered, shown by replyToPrivateView. */
    public boolean hasReplyToPrivate;
    public final View replyToPrivateView;
    public final View inviteIcon;
    public final View inviteLabel;
    /**
     * Not final because clear() detaches and nulls it, so clearSelections, setTimebombState,
     * updateOptionsButton and the Timebomb panel must all run before clear().
     */
    MessageOptionsView timebombButton;

    /**
     * None means nothing is shown below the input; setLowerPanel stores a Keyboard request as
     * KeyboardShowing, while setKeyboardHeight sets Keyboard directly once the IME reports its
     * height.
     */
    LowerPanel lowerPanelMode = LowerPanel.None;

    /**
     * Static, so a keyboard height measured by one panel sizes every later panel too; 0 means the
     * default dimension has not been loaded yet.
     */
    private static int cachedLowerPaneHeight;
    private boolean hasStickerPicker = false;
    /** Flag to indicate whether forcing the send button as enabled */
    private boolean sendButtonForcedClickable = false;
    boolean keyboardEnterAsNewLineAllowed = false;
    boolean voiceSendDisabled = false;
    public boolean extendedRowEnabled = false;
    /**
     * True while the options flipper is off its first child; updateOptionsButton clears it
     * whenever the button changes role so the row never stays open under the wrong icon.
     */
    boolean messageOptionsSelected = false;
    /**
     * Chooses, in updateOptionsButton, between the settings or priority role and the timebomb role
     * for messageOptionsButton.
     */
    private boolean priorityMode = false;
    /**
     * @see #setHighPriority(boolean)
     */
    ObservableValue<Boolean> highPriorityState = new ObservableValue<Boolean>(false);
    /**
     * A soft reference lets the pager be reclaimed under memory pressure while the panel lives;
     * getEmoticonStickerPager then builds and wires a fresh one.
     */
    private SoftReference<EmoticonStickerPager> emoticonStickerPagerRef =
            new SoftReference<EmoticonStickerPager>(null);
    StickerListener stickerPickerListener = null;
    View.OnClickListener cartClickListener = null;

    /**
     * Holds the timebomb state.
     *
     * @see #setTimebombState(TimebombState, int)
     */
    ObservableValue<TimebombState> timebombState = new ObservableValue<TimebombState>(TimebombState.NoValueSet);
    /**
     * When true, setLowerPanel opens the picker with stickers disabled and leaves the timebomb
     * picker's set button at its default label.
     */
    ObservableValue<Boolean> hasTimebombValueSet =
            new ObservableValue<Boolean>(false);
    /**
     * True between setAttachmentView and clearAttachmentView; like a set timebomb it opens the
     * emoticon picker with stickers disabled.
     */
    ObservableValue<Boolean> attachmentShown =
            new ObservableValue<Boolean>(false);
    /**
     * -1 stands for no value, the same value setTimebombState is given when Glympse, VoiceNote or
     * resetOptions clear the timebomb.
     */
    int timebombCount = -1;

    /**
     * Set to null by clear(), after which getMessageInput returns null.
     */
    private SendEditText messageInput;

    /**
     * Optional; called at the end of each setLowerPanel that actually changes mode, with true for
     * any mode other than None.
     */
    private OrientationListener lowerPanelVisibilityListener;

    public EmoticonInputPanel(Context context) {
        this(context, null);
    }

    public EmoticonInputPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonInputPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this panel as parent attaches the views as its children, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.view_bbm_input_panel, this);
        setFocusable(true);
        setFocusableInTouchMode(true);

        attachmentPane = (FrameLayout) findViewById(R.id.attachment_pane);
        lowerPane = (FrameLayout) findViewById(R.id.lower_pane);
        // Skips the application resource lookup when drawn in the layout editor preview.
        if (!isInEditMode()) {
            lowerPane.getLayoutParams().height = getLowerPaneHeight();
        }
        lowerPane.setOnTouchListener(new LowerPaneTouchListener(this));

        emoticonButton = (ImageView) findViewById(R.id.emoticon_button);
        sendButton = (ImageView) findViewById(R.id.send_button);
        voiceButton = (ImageView) findViewById(R.id.voice_button);
        voiceSendFlipper = (BbmViewFlipper) findViewById(R.id.voice_send_Flipper);
        messageOptionsFlipper = (BbmViewFlipper) findViewById(R.id.message_options_flipper);
        timebombButton = (MessageOptionsView) findViewById(R.id.timebomb_button);
        timebombDivider = findViewById(R.id.timebomb_button_divider);

        ImageButton attachPictureButton = (ImageButton) findViewById(R.id.attach_picture);
        ImageButton attachCameraButton = (ImageButton) findViewById(R.id.attach_camera);
        attachGlympseButton = (ImageButton) findViewById(R.id.attach_glympse);
        attachFileButton = (ImageButton) findViewById(R.id.attach_file);
        attachMoreButton = (ImageButton) findViewById(R.id.attach_more);
        attachDropboxButton = (ImageButton) findViewById(R.id.attach_dropbox);
        attachGroupEventButton = (ImageButton) findViewById(R.id.attach_group_event);
        attachGroupListButton = (ImageButton) findViewById(R.id.attach_group_list);
        extendedRow = findViewById(R.id.extended_row);
        inputControls = findViewById(R.id.input_controls);
        // An alias rather than a separate view, so hiding sendControls hides the voice and send
        // buttons together.
        sendControls = voiceSendFlipper;
        readOnlyNotice = findViewById(R.id.read_only_notice);
        replyToPrivateView = findViewById(R.id.reply_to_private);
        inviteIcon = findViewById(R.id.invite_icon);
        inviteLabel = findViewById(R.id.invite_label);

        priorityButton = (ImageButton) findViewById(R.id.message_priority_button);
        messageOptionsButton =
                (MessageOptionsView) findViewById(R.id.message_options_button);

        emoticonButton.setOnClickListener(new EmoticonButtonClickListener(this));
        voiceButton.setOnClickListener(new VoiceButtonClickListener(this));
        sendButton.setOnClickListener(new SendButtonClickListener(this));

        // These listener fields and the lifecycle tasks are field initializers declared further
        // down; Java runs all field initializers before this constructor body, so none of them is
        // null here.
        timebombButton.setOnClickListener(timebombClickListener);
        timebombButton.showTimebombIcon();
        messageOptionsButton.setOnClickListener(messageOptionsClickListener);
        priorityButton.setOnClickListener(priorityClickListener);

        attachPictureButton.setOnClickListener(new AttachPictureClickListener(this));
        attachCameraButton.setOnClickListener(new AttachCameraClickListener(this));
        attachGlympseButton.setOnClickListener(new AttachGlympseClickListener(this));
        attachFileButton.setOnClickListener(new AttachFileClickListener(this));
        attachMoreButton.setOnClickListener(new AttachMoreClickListener(this));
        attachDropboxButton.setOnClickListener(new AttachDropboxClickListener(this));
        attachGroupListButton.setOnClickListener(new AttachGroupListClickListener(this));
        attachGroupEventButton.setOnClickListener(new AttachGroupEventClickListener(this));

        messageInput = (SendEditText) findViewById(R.id.message_input_text);
        // The flag is still at its default of false here; setKeyboardEnterAsNewLineOverrideAllowed
        // changes it later.
        messageInput.setKeyboardEnterAsNewLineOverrideAllowed(keyboardEnterAsNewLineAllowed);
        // Left and right focus moves from the text field land on the panel itself, which was made
        // focusable above.
        messageInput.setNextFocusLeftId(getId());
        messageInput.setNextFocusRightId(getId());
        messageInput.setOnTouchListener(new MessageInputTouchListener(this));
        messageInput.setOnKeyListener(new MessageInputKeyListener(this));
        // Merges XML attributes with the default style; the finally block recycles the array even
        // if a read throws.
        final TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.EmoticonInputPanel, defStyle, 0);

        try {
            CharSequence hint = a.getText(R.styleable.EmoticonInputPanel_inputHint);
            messageInput.setHint(hint);

            final boolean timebombSupported = a.getBoolean(R.styleable.EmoticonInputPanel_timebombSupported, false);
            // Without the attribute the timebomb counts as unsupported; Hide is what makes
            // updateOptionsButton hide the option buttons unless priority mode is on.
            if (!timebombSupported) {
                timebombState.set(TimebombState.Hide);
            }

            hasStickerPicker = a.getBoolean(R.styleable.EmoticonInputPanel_hasStickerPicker, false);

            voiceSendDisabled = a.getBoolean(R.styleable.EmoticonInputPanel_voiceSendDisabled, false);
            if (!voiceSendDisabled) {
                voiceSendFlipper.setDisplayedChild(1);
            }

            // Removed again in clear(), which relies on this being the same listener instance.
            messageInput.addTextChangedListener(inputTextWatcher);

            extendedRowEnabled = a.getBoolean(R.styleable.EmoticonInputPanel_extendedRowEnabled, false);
            // The per-button attributes are read only when the row is enabled; otherwise those
            // buttons keep the visibility given in the layout.
            extendedRow.setVisibility((extendedRowEnabled) ? VISIBLE : GONE);
            if (extendedRowEnabled) {
                final boolean pictureSupported = a.getBoolean(R.styleable.EmoticonInputPanel_pictureSupported, false);
                final boolean cameraSupported = a.getBoolean(R.styleable.EmoticonInputPanel_cameraSupported, false);
                final boolean glympseSupported = a.getBoolean(R.styleable.EmoticonInputPanel_glympseSupported, false);
                final boolean fileSupported = a.getBoolean(R.styleable.EmoticonInputPanel_fileSupported, false);
                final boolean moreSupported = a.getBoolean(R.styleable.EmoticonInputPanel_moreSupported, false);

                attachPictureButton.setVisibility((pictureSupported) ? VISIBLE : GONE);
                attachCameraButton.setVisibility((cameraSupported) ? VISIBLE : GONE);
                attachGlympseButton.setVisibility((glympseSupported) ? VISIBLE : GONE);
                attachFileButton.setVisibility((fileSupported) ? VISIBLE : GONE);
                attachMoreButton.setVisibility(moreSupported ? VISIBLE : GONE);
            }

        } finally {
            a.recycle();
        }

        // Starts with no button highlighted; setLowerPanel repeats this before selecting the
        // button that matches the new mode.
        clearSelections();

        // Paired with the dispose() calls at the top of clear().
        emoticonLifecycle.activate();
        stickerLifecycle.activate();
    }

    /**
     * Tears the panel down: stops both lifecycle tasks, detaches listeners and drops the text
     * field, so the panel should not be used for input afterwards.
     */
    public final void clear() {
        emoticonLifecycle.dispose();
        stickerLifecycle.dispose();

        if (attachButton != null) {
            attachButton.setOnClickListener(null);
            attachButton = null;
        }

        if (timebombButton != null) {
            timebombButton.setOnClickListener(null);
            timebombButton.removeAllViewsInLayout();
            timebombButton = null;
        }

        if (messageInput != null) {
            // Closes the soft keyboard while the field still has a window token to pass.
            final InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
            messageInput.removeTextChangedListener(inputTextWatcher);
            messageInput.setOnTouchListener(null);
            messageInput = null;
        }
    }

    @Override
    public final void removeAllViews() {
        // Exceptions from removing this panel's own children are logged and swallowed instead of
        // thrown; the lower and attachment panes are plain FrameLayouts and do not get this
        // handling.
        try {
            super.removeAllViews();
        } catch (Exception ex) {
            Logger.error(ex, "EmoticonInputPanel - removing views crash");
        }
    }

    @Override
    public final void removeAllViewsInLayout() {
        try {
            super.removeAllViewsInLayout();
        } catch (Exception ex) {
            Logger.error(ex, "EmoticonInputPanel - removing all views in layout crash");
        }
    }

    /**
     * Loads the default height once; after setKeyboardHeight stores a measured height, that value
     * is returned instead.
     */
    private static int getLowerPaneHeight() {
        if (cachedLowerPaneHeight == 0) {
            cachedLowerPaneHeight = (int) BbmApplication.getInstance().getResources()
                    .getDimension(R.dimen.input_panel_emoticon_picker_and_quick_share_pane_height);
        }

        return cachedLowerPaneHeight;
    }

    /**
     * Covers the buttons that mark a lower panel mode; priority, file and options buttons keep
     * their selected state.
     */
    private void clearSelections() {
        emoticonButton.setSelected(false);
        voiceButton.setSelected(false);
        sendButton.setSelected(false);
        timebombButton.setSelected(false);
        attachGlympseButton.setSelected(false);
        attachMoreButton.setSelected(false);
        attachDropboxButton.setSelected(false);
        attachGroupEventButton.setSelected(false);
        attachGroupListButton.setSelected(false);
    }

    @Override
    public final void onEmoticonSelected(String emoticon) {
        // Inserts into the panel's own text field, so picker taps edit the message being typed.
        com.pellario.neon.ui.EmoticonPicker.insertEmoticon(messageInput, emoticon);
    }

    /**
     * A null or empty word does nothing; otherwise the emoticon panel is opened first so the pager
     * is in the lower pane before its search restarts.
     */
    public final void showEmoticonSearch(String word) {
        final EmoticonStickerPager emoticonStickerPager = getEmoticonStickerPager();
        if (!TextUtils.isEmpty(word)) {
            setLowerPanel(LowerPanel.Emoticon);
            if (emoticonStickerPager != null) {
                // Replace any running emoticon search with a new one for this word
                final EmoticonPane emoticonPane = emoticonStickerPager.emoticonPane;
                // Disposing the old task first keeps only one search running per pane.
                if (emoticonPane.searchTask != null) {
                    emoticonPane.searchTask.dispose();
                }
                emoticonPane.searchTask = new EmoticonSearchTask(emoticonPane, word);
                emoticonPane.searchTask.activate();
            }
        }
    }

    /**
     * Stores the flag and passes it to the text field, so it must be called before clear() nulls
     * that field.
     */
    public final void setKeyboardEnterAsNewLineOverrideAllowed(boolean allowed) {
        keyboardEnterAsNewLineAllowed = allowed;
        messageInput.setKeyboardEnterAsNewLineOverrideAllowed(allowed);
    }

    public final void setStickerPickerListener(StickerListener listener) {
        this.stickerPickerListener = listener;
    }

    public final void setOnCartClickedListener(View.OnClickListener cartClickListener) {
        this.cartClickListener = cartClickListener;
    }

    /**
     * Created once per panel, so updateOptionsButton can swap the same instances in and out of
     * messageOptionsButton.
     */
    private TextWatcher inputTextWatcher = new InputTextWatcher(this);
    private View.OnClickListener timebombClickListener = new TimebombClickListener(this);
    private View.OnClickListener priorityClickListener = new PriorityClickListener(this);
    private View.OnClickListener messageOptionsClickListener = new MessageOptionsClickListener(this);

    public final void setHasStickerPicker(boolean hasStickerPicker) {
        this.hasStickerPicker = hasStickerPicker;
    }

    /**
     * Returns the cached pager, or builds one that fills the lower pane and sends emoticon,
     * sticker and cart events back into this panel before caching it softly.
     */
    private EmoticonStickerPager getEmoticonStickerPager() {
        EmoticonStickerPager emoticonStickerPager = emoticonStickerPagerRef.get();

        if (emoticonStickerPager == null) {
            emoticonStickerPager = new EmoticonStickerPager(getContext());
            emoticonStickerPager.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            emoticonStickerPager.getEmoticonPicker().setEmoticonPickerListener(this);
            emoticonStickerPager.setStickerPickerListener(new PagerStickerPickerListener(this));
            emoticonStickerPager.setOnCartClickedListener(new PagerCartClickListener(this));
            emoticonStickerPagerRef = new SoftReference<EmoticonStickerPager>(emoticonStickerPager);
        }
        return emoticonStickerPager;
    }

    /**
     * Replaces any banner already shown; attachmentShown is set even if the pane is absent from
     * the layout.
     */
    public final void setAttachmentView(AttachmentBanner attachmentBanner) {
        if (attachmentPane != null) {
            attachmentPane.removeAllViews();
            attachmentPane.setVisibility(VISIBLE);
            attachmentPane.addView(attachmentBanner);
        }
        attachmentShown.set(true);
    }

    /**
     * Also calls resetOptions, so removing an attachment closes the options row, clears high
     * priority and drops a set timebomb.
     */
    public final void clearAttachmentView() {
        if (attachmentPane != null) {
            attachmentPane.removeAllViews();
            attachmentPane.setVisibility(GONE);
        }
        attachmentShown.set(false);
        resetOptions();
    }

    public final boolean isAttachmentShown() throws TaskException {
        return attachmentShown.get();
    }

    /**
     * Gives messageOptionsButton one of three roles, or hides the option controls. Example:
     * timebomb state NoValueSet, priorityMode true and a TIMEBOMB icon give the SETTINGS icon that
     * opens the options row; the same state with priorityMode false gives the timebomb role. Each
     * branch runs only if the icon differs from its target, so repeated calls do nothing.
     */
    final void updateOptionsButton() {
        if (timebombState.get() != TimebombState.Hide) {
            messageOptionsButton.setVisibility(View.VISIBLE);
            timebombDivider.setVisibility(View.VISIBLE);
            if (priorityMode && messageOptionsButton.getIconType() != IconType.SETTINGS) {
                messageOptionsButton.setOnClickListener(messageOptionsClickListener);
                if (messageOptionsButton.iconType != IconType.SETTINGS) {
                    messageOptionsButton.iconType = IconType.SETTINGS;
                    messageOptionsButton.iconView.setImageResource(R.drawable.selector_msg_settings);
                    messageOptionsButton.settingsView.setVisibility(View.VISIBLE);
                    messageOptionsButton.valueView.setVisibility(View.GONE);
                }
                // In the settings role the timebomb is reached through timebombButton, so that
                // button, not the options button, reflects the Disabled state.
                timebombButton.setEnabled(timebombState.get() != TimebombState.Disabled);
            } else if (!priorityMode && messageOptionsButton.getIconType() != IconType.TIMEBOMB) {
                messageOptionsButton.setVisibility(View.VISIBLE);
                // In this role the options button opens the timebomb picker through the same
                // listener as timebombButton.
                messageOptionsButton.setOnClickListener(timebombClickListener);
                messageOptionsButton.showTimebombIcon();
                messageOptionsButton.setEnabled(timebombState.get() != TimebombState.Disabled);
                if (messageOptionsSelected) {
                    messageOptionsSelected = false;
                    messageOptionsFlipper.setDisplayedChild(0);
                    messageOptionsButton.setSelected(false);
                }
            }
        } else if (priorityMode && messageOptionsButton.getIconType() != IconType.PRIORITY) {
            messageOptionsButton.setEnabled(true);
            messageOptionsButton.setVisibility(View.VISIBLE);
            timebombDivider.setVisibility(View.VISIBLE);
            messageOptionsButton.setOnClickListener(priorityClickListener);
            if (messageOptionsButton.iconType != IconType.PRIORITY) {
                messageOptionsButton.iconType = IconType.PRIORITY;
                messageOptionsButton.iconView.setImageResource(R.drawable.selector_priority_message);
                messageOptionsButton.settingsView.setVisibility(View.GONE);
                messageOptionsButton.valueView.setVisibility(View.GONE);
            }
            if (messageOptionsSelected) {
                messageOptionsSelected = false;
                messageOptionsFlipper.setDisplayedChild(0);
                messageOptionsButton.setSelected(false);
            }
        } else if (!priorityMode && timebombState.get() == TimebombState.Hide) {
            priorityButton.setVisibility(View.GONE);
            timebombButton.setVisibility(View.GONE);
            messageOptionsButton.setVisibility(View.GONE);
            timebombDivider.setVisibility(View.GONE);
            messageOptionsButton.iconType = IconType.NONE;
        }
    }

    /**
     * Change the Timebomb State to be consumed later
     *
     * @param timebombState New Timebomb state
     * @param timebombCount New Timebomb value, -1 if none is set
     */
    public final void setTimebombState(TimebombState timebombState, int timebombCount) {
        // Does not call updateOptionsButton, so a change into or out of Hide takes effect only at
        // the next updateOptionsButton call.
        this.timebombState.set(timebombState);
        Logger.debug("setTimebombState: %s", timebombState.toString(), getClass());
        this.timebombCount = timebombCount;
        timebombButton.setValue(this.timebombCount);
        messageOptionsButton.setValue(this.timebombCount);
    }

    public final TimebombState getTimebombState() {
        return timebombState.get();
    }

    /**
     * Only ValueSet counts; NoValueSet, Disabled and Hide all give false.
     */
    public final boolean hasTimebombValue() {
        return timebombState.get() == TimebombState.ValueSet;
    }

    /**
     * @return The value currently set on the timebomb
     */
    public final int getTimebombCount() {
        return timebombCount;
    }

    /**
     * Supplies the views for the Glympse, VoiceNote and Attachment panels; while it is null those
     * modes show an empty lower pane.
     */
    CommentListActions actionClickedListener;

    /**
     * The last view built for a quick share mode; onHide is called on it only when another of
     * those modes replaces it, not when switching to the keyboard or emoticons.
     */
    private QuickSharePanel selectedQuickShareView;

    public final void setOnActionClickedListener(CommentListActions listener) {
        actionClickedListener = listener;
    }

    public final boolean isLowerPanelShown() {
        return lowerPanelMode != LowerPanel.None;
    }

    /**
     * Hide any lower panel if its currently shown.
     *
     * @return returns true if the lower panel was hidden here, false otherwise.
     */
    public final boolean hideLowerPanel() {
        if (lowerPanelMode != LowerPanel.None) {
            setLowerPanel(LowerPanel.None);
            lowerPanelHandler.invalidate();
            return true;
        }
        return false;
    }

    public final LowerPanel getLowerPanelMode() {
        return lowerPanelMode;
    }

    /**
     * The cast expects createGlympseView to return a GlympseQuickSharePanel; if Glympse is already
     * shown, setLowerPanel does nothing and the duration goes to the existing view.
     */
    public final void setGlympseWithDuration(int durationInMinutes) {
        setLowerPanel(LowerPanel.Glympse);
        if (selectedQuickShareView != null) {
            ((GlympseQuickSharePanel) selectedQuickShareView).setDuration(durationInMinutes);
        }
    }

    /**
     * Activated at the end of the constructor and disposed in clear(), as is the sticker task
     * below.
     */
    private final BackgroundTask2 emoticonLifecycle = new EmoticonLifecycleTask(this);

    private final BackgroundTask2 stickerLifecycle = new StickerLifecycleTask(this);

    /**
     * hideLowerPanel invalidates it right after closing the panel.
     */
    final ConditionalTask lowerPanelHandler = new LowerPanelHandler(this);

    /**
     * Switches back to the keyboard if the given mode is already shown,
     * otherwise shows the given mode.
     */
    static void toggleLowerPanel(EmoticonInputPanel panel, LowerPanel mode) {
        if (panel.lowerPanelMode == mode) {
            panel.setLowerPanel(LowerPanel.Keyboard);
        } else {
            panel.setLowerPanel(mode);
        }
    }

    /**
     * Runs in order: drop unchanged requests, map a keyboard request onto a hardware keyboard,
     * undo what the old mode set up, reset highlights, build the new mode, then notify the
     * listener. The early returns skip the listener.
     */
    public final void setLowerPanel(LowerPanel mode) {
        // If nothing changed, do nothing
        if (lowerPanelMode == mode) {
            return;
        }

        // The host context must be an Activity, because its window's soft input mode is changed
        // below.
        final Activity context = (Activity) getContext();
        if (context == null) {
            return;
        }

        // With a hardware keyboard, don't show the soft keyboard
        if (mode == LowerPanel.Keyboard && ToastUtils.hasHardKeyboard(context)) {
            mode = LowerPanel.None;
        }

        final boolean hasHardKeyboard = ToastUtils.hasHardKeyboard(context);
        Logger.debug("EmotionInputPanel.setLowerPanel: new mode=" + mode + " old mode=" + lowerPanelMode
                + " hasHardKeyboard=" + hasHardKeyboard + " B=" + Build.BRAND);

        final InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The old mode is kept because both the cleanup and the None case depend on what was shown
        // before.
        final LowerPanel oldMode = lowerPanelMode;
        lowerPanelMode = mode;

        // Leaving the keyboard: emoticons restart the input connection and then hide the IME;
        // other panels just hide it; going to None with a hardware keyboard leaves the IME alone.
        if ((oldMode == LowerPanel.Keyboard) || (oldMode == LowerPanel.KeyboardShowing)) {
            if (mode == LowerPanel.Emoticon) {
                imm.restartInput(messageInput);
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if ((mode != LowerPanel.None) || !hasHardKeyboard) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        } else if (oldMode == LowerPanel.Emoticon) {
            if (hasStickerPicker || extendedRowEnabled) {
                if (extendedRowEnabled) {
                    extendedRow.setVisibility(View.VISIBLE);
                }
                lowerPane.getLayoutParams().height = getLowerPaneHeight();
            }
        }

        clearSelections();

        switch (mode) {
            case None:
                // ADJUST_RESIZE lets a later soft keyboard shrink the window again.
                lowerPane.setVisibility(View.GONE);
                context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (hasHardKeyboard) {
                    // Only show it again if it was hidden
                    if ((oldMode != LowerPanel.Keyboard)
                            && (oldMode != LowerPanel.KeyboardShowing)) {
                        imm.showSoftInput(messageInput, 0);
                    }
                }
                break;
            case Keyboard:
                messageInput.requestFocus();
                imm.restartInput(messageInput);
                imm.showSoftInput(messageInput, 0);
                // Stored as KeyboardShowing so that setKeyboardHeight, which acts only when the
                // mode is not Keyboard, still runs and hides the pane once the IME reports its
                // height; only then does onKeyboardHidden apply.
                this.lowerPanelMode = LowerPanel.KeyboardShowing;
                context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            case Emoticon:
                emoticonButton.setSelected(true);
                // Bring up the emoticon picker
                lowerPane.removeAllViews();
                lowerPane.setVisibility(View.VISIBLE);
                final EmoticonStickerPager emoticonStickerPager = getEmoticonStickerPager();
                // Example: with stickers supported and an attachment shown, the picker opens as
                // STICKERS_DISABLED; without sticker support it is EMOTICONS whatever else is set.
                final int pickerMode;
                if (!hasStickerPicker) {
                    pickerMode = PickerMode.EMOTICONS;
                } else if (hasTimebombValueSet.get() || attachmentShown.get()) {
                    pickerMode = PickerMode.STICKERS_DISABLED;
                } else {
                    pickerMode = PickerMode.EMOTICONS_AND_STICKERS;
                }

                emoticonStickerPager.setPickerMode(pickerMode);
                emoticonStickerPager.setMonitorState(hasStickerPicker);
                lowerPane.addView(emoticonStickerPager);
                extendedRow.setVisibility(View.GONE);

                // The pane takes over the hidden row's space using its last laid out height.
                // Example: pane 600 px and row 120 px give 720 px; a row that never went through
                // layout adds 0.
                lowerPane.getLayoutParams().height = getLowerPaneHeight() + extendedRow.getHeight();

                // ADJUST_NOTHING stops the window from resizing while the picker fills the space
                // the keyboard used.
                context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                break;
            case Timebomb:
                prepareLowerPane(context);
                timebombButton.setSelected(true);

                final EphemeralPicker timebombPicker = new CustomEphemeralPicker(this, getContext());
                // Starts the picker at the current count, which is -1 when no timebomb value is
                // set.
                timebombPicker.setValue(timebombCount);
                lowerPane.addView(timebombPicker);
                if (!hasTimebombValueSet.get()) {
                    ((Button) timebombPicker.findViewById(R.id.ephemeral_picker_set_time))
                            .setText(getResources().getString(R.string.button_ok));
                }
                break;
            case Glympse:
                prepareLowerPane(context);
                attachGlympseButton.setSelected(true);
                // Opening this panel drops any timebomb value; VoiceNote below does the same,
                // while Attachment keeps it.
                setTimebombState(TimebombState.NoValueSet, -1);

                if (actionClickedListener != null) {
                    if (selectedQuickShareView != null) {
                        selectedQuickShareView.onHide();
                    }

                    selectedQuickShareView = actionClickedListener.createGlympseView();

                    if (selectedQuickShareView != null) {
                        lowerPane.addView(selectedQuickShareView);
                        selectedQuickShareView.onShow();
                    }
                }
                break;
            case VoiceNote:
                prepareLowerPane(context);
                voiceButton.setSelected(true);
                setTimebombState(TimebombState.NoValueSet, -1);

                if (actionClickedListener != null) {
                    if (selectedQuickShareView != null) {
                        selectedQuickShareView.onHide();
                    }

                    selectedQuickShareView = actionClickedListener.createVoiceNoteView();

                    if (selectedQuickShareView != null) {
                        lowerPane.addView(selectedQuickShareView);
                        selectedQuickShareView.onShow();
                    } else {
                        Logger.warn("showVoiceNote: can't show null mSelectedQuickShareView");
                    }
                }
                break;
            case Attachment:
                prepareLowerPane(context);
                attachMoreButton.setSelected(true);

                if (actionClickedListener != null) {
                    if (selectedQuickShareView != null) {
                        selectedQuickShareView.onHide();
                    }

                    selectedQuickShareView = actionClickedListener.createAttachmentView();
                    lowerPane.addView(selectedQuickShareView);
                    selectedQuickShareView.onShow();
                }
                break;

        }

        // Also runs for keyboard modes, with true, so listeners see the keyboard as a visible
        // lower panel.
        if (lowerPanelVisibilityListener != null) {
            lowerPanelVisibilityListener.onVisibilityChanged(mode != LowerPanel.None);
        }
    }

    /**
     * Handles back before the IME does. Example: with Timebomb shown, back hides it and the event
     * is consumed; in Keyboard mode it passes on, so the IME closes itself and onKeyboardHidden
     * resets the mode. KeyboardShowing is treated like the other panels.
     */
    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The back key hides a shown lower panel before the IME handles it
        boolean retVal = false;

        final InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && isLowerPanelShown()) {
            if (lowerPanelMode != LowerPanel.Keyboard) {
                hideLowerPanel();
                retVal = true;
            }
        }

        if (retVal == false) {
            retVal = super.dispatchKeyEventPreIme(event);
        }
        return retVal;
    }


    /**
     * Called when the IME reports its height. The cache becomes the larger of that height and the
     * minimum dimension, e.g. 300 with a minimum of 400 stores 400, so the picker never shrinks
     * below it. The mode then becomes Keyboard and the pane is hidden without touching the window
     * mode or the listener.
     */
    @Override
    public final void setKeyboardHeight(int keyboardHeight) {
        if (cachedLowerPaneHeight != keyboardHeight) {
            final int lowerPanelMinHeight =
                    (int) BbmApplication.getInstance().getResources()
                            .getDimension(R.dimen.input_panel_lower_panel_min_height);
            if (keyboardHeight > lowerPanelMinHeight) {
                cachedLowerPaneHeight = keyboardHeight;
            } else {
                cachedLowerPaneHeight = lowerPanelMinHeight;
            }
            lowerPane.getLayoutParams().height = cachedLowerPaneHeight;
        }
        // Restores the extended row that the Emoticon case hid, since the keyboard now replaces
        // the picker.
        if (lowerPanelMode != LowerPanel.Keyboard) {
            if (lowerPanelMode == LowerPanel.Emoticon) {
                if (hasStickerPicker || extendedRowEnabled) {
                    if (extendedRowEnabled) {
                        extendedRow.setVisibility(View.VISIBLE);
                    }
                }
            }
            lowerPanelMode = LowerPanel.Keyboard;
            lowerPane.setVisibility(GONE);
        }
    }

    @Override
    public final void onKeyboardHidden() {
        if (lowerPanelMode == LowerPanel.Keyboard) {
            setLowerPanel(LowerPanel.None);
        }
    }

    /**
     * Shared setup of the Timebomb, Glympse, VoiceNote and Attachment panels: empty the pane, show
     * it and keep the window from resizing.
     */
    private void prepareLowerPane(Activity context) {
        lowerPane.removeAllViews();
        lowerPane.setVisibility(View.VISIBLE);

        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    public final SendEditText getMessageInput() {
        return messageInput;
    }

    public final boolean getIsHighPriority() throws TaskException {
        return highPriorityState.get();
    }

    /**
     * Returns the options to their defaults: closes an open options row, clears high priority,
     * re-enables the priority controls and drops a set timebomb value. A Disabled or Hide timebomb
     * state is left as it is.
     */
    public final void resetOptions() {
        if (messageOptionsSelected) {
            // Runs whichever listener updateOptionsButton installed on the button, closing the row
            // the same way a tap would.
            messageOptionsButton.callOnClick();
        }
        if (highPriorityState.peek()) {
            priorityButton.setSelected(false);
            if (messageOptionsButton.getIconType() == IconType.PRIORITY) {
                messageOptionsButton.setSelected(false);
            }
            highPriorityState.set(false);
        }
        priorityButton.setEnabled(true);
        if (messageOptionsButton.getIconType() == IconType.PRIORITY) {
            messageOptionsButton.setEnabled(true);
        }
        if (timebombState.get() == TimebombState.ValueSet) {
            setTimebombState(TimebombState.NoValueSet, -1);
        }
    }

    /**
     * Applies at once by calling updateOptionsButton.
     */
    public final void setPriorityMode(boolean isPriorityMode) {
        priorityMode = isPriorityMode;
        updateOptionsButton();
    }

    /**
     * Only priorityButton mirrors the stored value; messageOptionsButton keeps its selection even
     * when it shows the priority icon.
     */
    public final void setHighPriority(boolean highPriority) {
        highPriorityState.set(highPriority);
        priorityButton.setSelected(highPriorityState.peek());
    }

    /**
     * Once enableSendButton has run, the button stays clickable whatever is passed here.
     */
    public final void setSendButtonClickable(boolean clickable) {
        if (sendButtonForcedClickable) {
            sendButton.setClickable(true);
        } else {
            sendButton.setClickable(clickable);
        }
    }

    /**
     * The flag stays set afterwards, so every later setSendButtonClickable(false) is overridden.
     */
    public final void enableSendButton() {
        sendButtonForcedClickable = true;
        if (sendButtonForcedClickable) {
            sendButton.setClickable(true);
        }
    }

    /**
     * Replaces any earlier listener; null turns the notification off.
     */
    public final void setLowerPanelVisibilityListener(OrientationListener listener) {
        this.lowerPanelVisibilityListener = listener;
    }

}
