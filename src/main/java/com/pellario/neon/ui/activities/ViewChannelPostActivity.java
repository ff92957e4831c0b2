/*
 * Shows one channel post in a header above its comment list, with an emoji-capable input panel for
 * writing comments and replies. onCreate wires the views and creates the loader tasks, onResume
 * starts them, and onPause stops them again through releaseTasks. Loaded post data arrives through
 * bindPost, which fills the header and, once the channel exists and comments are enabled, calls
 * loadComments to attach the adapter. Static helpers take the activity as an argument so listener
 * classes can send comments, toggle hypes and switch between loading, failure and content views.
 * Comment selection drives a single-item action mode whose menu depends on ownership and report
 * state.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mod.libs.TAdInter;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.bali.ui.channels.ChannelsMainToolbar;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelMarkPostAsHypedRequest;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.model.CommentItem;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.PostData;
import com.pellario.neon.model.SubscribeReason;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.CommentSelectionHelper;
import com.pellario.neon.ui.EmoticonInputPanel;
import com.pellario.neon.ui.EmoticonPanelViewLayout;
import com.pellario.neon.ui.LinkifyTextView;
import com.pellario.neon.ui.LowerPanel;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.ui.PostHost;
import com.pellario.neon.ui.adapter.CommentsAdapter;
import com.pellario.neon.ui.views.ChannelPostCommentListView;
import com.pellario.neon.ui.views.VideoPostView;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.ImageInfo;
import com.pellario.neon.util.PostUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ChannelJoinHelper;
import com.pellario.neon.util.TimeUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.display.DisplayUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewChannelPostActivity extends ChannelActivityBase implements PostHost {

    // Comments containing something that looks like a PIN are not sent
    static final Pattern channelIdPattern = Pattern.compile("\\b[Cc][0-9a-f]{8}\\b", Pattern.CASE_INSENSITIVE);
    /**
     * Two patterns are needed because \b finds no boundary between the letter C and a following
     * hex digit. In "C1234abcd" only channelIdPattern matches, while a bare "1234abcd" or
     * "12345678" matches hexIdPattern. With CASE_INSENSITIVE, "c1234ABCD" is caught as well.
     */
    static final Pattern hexIdPattern = Pattern.compile("\\b[0-9a-f]{8}\\b", Pattern.CASE_INSENSITIVE);

    /**
     * Model reference taken once at construction; bindPost reads the channel's exists state from
     * it.
     */
    final BbmdsModel adsModel = BbmApplication.getAdsModel();
    ChannelsMainToolbar toolbar;
    ProgressBar progressBar;
    ImageView messageImage;
    TextView messageText;
    View messageBar;
    TextView commentsDisabledText;
    TextView commentsCountText;
    TextView readCountText;
    /**
     * Stays null until loadComments runs, and bindPost checks that null so the comments are
     * queried only once per activity.
     */
    CommentsResult<CommentItem> commentsResult;
    String postKey;
    /**
     * An empty string means the next comment is top-level; a non-empty value makes sendComment
     * attach it as a reply to that comment id.
     */
    String parentCommentId;
    boolean isPreview;
    /**
     * Set through markPostRemoved and cleared in releaseTasks; while true, isLoadAllowed returns
     * false.
     */
    boolean isPostRemoved;
    /**
     * Set through markDataLoaded and cleared in releaseTasks, so each resume starts from
     * not-loaded.
     */
    boolean isDataLoaded;
    Channel channelInfo;
    PostData postData;
    public CommentsAdapter commentsAdapter;
    ChannelPostCommentListView commentsListView;
    EmoticonInputPanel inputPanel;
    EditText messageInput;
    // tasks
    private BackgroundTask2 postLoaderTask;
    ImageButton commentsButton;
    ImageButton readButton;
    /**
     * Position of the comment chosen for a reply in action mode, copied from the selection helper.
     */
    public int replyPosition;
    /**
     * Filled by bindPost only when the post has images; buildGalleryIntent and the image click
     * rely on it being non-null.
     */
    ImageInfo imageInfo;
    private String requestKey;
    private Button ctaButton;
    private String sharedTextId;
    private TextView timestampText;
    private TextView hypesCountText;
    private ObservingImageView postImage;
    private LinkifyTextView titleText;
    private LinkifyTextView bodyText;
    /**
     * Panel that was open when the activity paused or saved state; onResume reopens it when it is
     * non-null.
     */
    private LowerPanel lowerPanelMode;
    /**
     * Concatenated JSON text of the last bound images, compared by bindPost to skip reloading an
     * unchanged image.
     */
    private String lastPostImagesKey;
    /**
     * Extras from the first bind that changed the media; once non-null, later extras no longer
     * count as newly delivered video.
     */
    private JSONObject postExtras;
    private ImageButton hypesButton;
    private BackgroundTask2 subscriptionTask;
    // selection actions
    private CommentSelectionHelper<CommentItem> actionModeHelper;
    /**
     * Replaced on every onPrepareOptionsMenu call and stopped in releaseTasks.
     */
    private ConditionalTask menuTask;
    private ImageView reportedIcon;
    private TextView reportedCountText;
    private VideoPostView videoPostView;
    private final CommentListActions actionListener = new EmptyChannelPanelListener(this);
    private BackgroundTask2 refreshTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate.
        new TAdInter(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_post_comment_view);
        getWindow();
        // root view with proper emoji panel handling
        EmoticonPanelViewLayout view = findViewById(R.id.channel_post_comment_root_view);
        commentsListView = findViewById(R.id.channel_post_comment_listview);
        inputPanel = findViewById(R.id.emoticon_input_panelinPost);
        view.setEmoticonInputPanel(inputPanel);
        inputPanel.setOnActionClickedListener(actionListener);
        toolbar = findViewById(R.id.channels_main_toolbar);
        // Title starts empty; the bind call below ties the toolbar to this channel.
        setupToolbar(toolbar, "");
        toolbar.bind(this, super.getChannelId());
        // the message input field
        messageInput = inputPanel.getMessageInput();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because the list view takes ownership when it is added as a
        // header below.
        View headerView = inflater.inflate(R.layout.activity_channel_post_headerrow, null);
        titleText = headerView.findViewById(R.id.post_title_overlay);
        bodyText = headerView.findViewById(R.id.post_body);
        bodyText.setOnClickListener(new HideLowerPanelClickListener(this));
        ctaButton = headerView.findViewById(R.id.post_cta_button);
        timestampText = headerView.findViewById(R.id.post_timestamp);
        commentsCountText = headerView.findViewById(R.id.post_comments_count);
        hypesCountText = headerView.findViewById(R.id.post_hypes_count);
        postImage = headerView.findViewById(R.id.post_image);
        commentsButton = headerView.findViewById(R.id.post_comments_button);
        hypesButton = headerView.findViewById(R.id.post_hypes_button);
        reportedIcon = headerView.findViewById(R.id.post_reported);
        reportedCountText = headerView.findViewById(R.id.post_reported_count);
        readButton = headerView.findViewById(R.id.post_read_button);
        readCountText = headerView.findViewById(R.id.post_read_count);
        videoPostView = headerView.findViewById(R.id.video_post_view);
        // A hype click goes through toggleHype, which asks for the opposite of postData.hyped.
        hypesButton.setOnClickListener(new ToggleClickListener(this));
        // The header must be added before setAdapter is called in loadComments, since the list
        // places header rows ahead of the adapter's rows.
        commentsListView.addHeaderView(headerView);
        messageBar = findViewById(R.id.channel_posts_comments_message_bar);
        // Hidden until showLoadFailure makes it visible.
        messageBar.setVisibility(View.GONE);
        progressBar = findViewById(R.id.channel_posts_comments_progress_bar);
        messageImage = findViewById(R.id.channel_posts_comments_message_image);
        messageText = findViewById(R.id.channel_posts_comments_message_text);
        commentsDisabledText = findViewById(R.id.comments_disabled);
        // defaults
        parentCommentId = "";
        // load the post
        postLoaderTask = new PostLoadUpdater(this);
        // Set up context menu
        actionModeHelper = new CommentSelectionHelper<>(this, this, commentsListView, R.id.channels_main_toolbar);
        // Plain item clicks do nothing; comment actions go through the selection helper's action
        // mode.
        commentsListView.setOnItemClickListener(null);
        // get post Id
        postKey = getIntent().getStringExtra("PostKey");
        // Composite key of channel id, a space and the shortened post key, used as the id for the
        // cached comment query in loadComments.
        requestKey = super.getChannelId() + ' ' + ChannelUtils.stripFirstWord(postKey);
        // Preview mode lets isLoadAllowed skip the base check and keeps action-mode menus empty.
        isPreview = getIntent().getBooleanExtra("com.pellario.neon.ui.activities.extra_channel_post_preview", false);
        sharedTextId = getIntent().getStringExtra("com.pellario.neon.ui.activities.shared_channel_post_text_id");
        // get the post
        String postKey = this.postKey;
        // Like postLoaderTask, this is started only in onResume.
        refreshTask = new PostFetchTask(this, postKey);
    }

    /**
     * Requires imageInfo to be set by bindPost, since its url and mimeType are read without a null
     * check.
     */
    static Intent buildGalleryIntent(ViewChannelPostActivity activity, List list) {
        Intent intent = new Intent(activity.getApplicationContext(), ChannelPostPhotoGalleryActivity.class);
        String imageUrl = PostUtils.getImageUrl(list);
        // prefer the already loaded image when it is the same one
        if (imageUrl.equals(activity.imageInfo.url)) {
            intent.putExtra("imageUri", activity.imageInfo.localUri);
        } else {
            intent.putExtra("imageUri", imageUrl);
        }
        // The mime type always comes from the loaded image info, even when the remote URL is
        // passed instead of the local URI.
        intent.putExtra("mimeType", activity.imageInfo.mimeType);
        intent.putExtra("postId", ChannelUtils.stripFirstWord(activity.postKey));
        return intent;
    }

    /**
     * Does nothing for empty or whitespace-only input. Otherwise it either warns about a PIN-like
     * token or submits the comment and clears the composer.
     */
    static void sendComment(ViewChannelPostActivity activity) {
        String text = activity.messageInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            // Collapsing whitespace runs of any length into one space means "a\n\n b" is sent and
            // checked as "a b". It also splits a token broken across lines into two parts, so
            // those parts no longer match the eight-character patterns.
            String message = text.replaceAll("\\s+", " ");
            Matcher channelIdMatcher = channelIdPattern.matcher(message);
            Matcher hexIdMatcher = hexIdPattern.matcher(message);
            if (channelIdMatcher.find() || hexIdMatcher.find()) {
                // warn instead of posting a PIN
                activity.inputPanel.hideLowerPanel();
                String warning = activity.getString(R.string.channel_post_comment_PIN_in_comment);
                PinWarningListener warningListener = new PinWarningListener(activity);
                ToastUtils.showToast(activity, warning, Toast.LENGTH_SHORT);
                // The toast is reached through a reference that may already be cleared, so the
                // warning action is attached only when the toast still exists.
                if (ToastUtils.current != null && ToastUtils.current.get() != null) {
                    ToastUtils.current.get().action = warningListener;
                    ToastUtils.current.get().update();
                }
                // The typed text stays in the field so the user can edit out the token.
                activity.messageInput.clearFocus();
            } else {
                activity.messageInput.setText("");
                activity.inputPanel.hideLowerPanel();
                // The id gets a random UUID after the channel's prefix so each submission is
                // unique. The same id is then used to register the cookie listener that receives
                // the reply for this request.
                String commentId = activity.channelInfo.commentIdPrefix + UUID.randomUUID().toString();
                // Both branches build the same request; only a non-empty parentCommentId adds
                // setParentId to make it a reply.
                if (StringUtils.isEmpty(activity.parentCommentId)) {
                    ((EntityStore) BbmApplication.getAdsModel()).submit(
                            RequestFactory.postChannelCommentRequest(activity.getChannelId(), message, commentId, activity.postKey));
                } else {
                    ((EntityStore) BbmApplication.getAdsModel()).submit(
                            RequestFactory.postChannelCommentRequest(activity.getChannelId(), message, commentId, activity.postKey)
                                    .setParentId(activity.parentCommentId));
                }
                if (activity.commentsAdapter != null) {
                    activity.commentsAdapter.clearReply();
                }
                // Reset after submitting so the following comment is top-level unless a new reply
                // is chosen.
                activity.parentCommentId = "";
                CommentSentListener sentListener = new CommentSentListener(activity);
                sentListener.activity = activity;
                BbmApplication.getAdsModel().uiModel.addCookieListener(commentId, sentListener, activity);
            }
        }
    }

    static void toggleHype(ViewChannelPostActivity activity) {
        // Requests the opposite of the current state: a post with hyped true is sent with false.
        // The request is built only from postData, so it needs postData to be loaded.
        boolean hype = !activity.postData.hyped;
        ChannelMarkPostAsHypedRequest request = RequestFactory.channelMarkPostAsHyped(activity.getChannelId(), hype, activity.postKey);
        ((EntityStore) BbmApplication.getAdsModel()).submit(request);
    }

    static void showJoinToast(ViewChannelPostActivity activity) {
        ToastUtils.cancel();
        // This Toast is never shown; it only supplies the platform's default gravity and offsets.
        Toast toast = new Toast(activity);
        String text = activity.getString(R.string.join_channel_image_toast_string);
        int gravity = toast.getGravity();
        int xOffset = toast.getXOffset();
        int yOffset = toast.getYOffset();
        int bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.view_custom_toast_root_margin_bottom);
        // The y offset is raised by the bottom-margin dimension, e.g. a default of 64 px plus a 48
        // px margin puts the toast 112 px from the edge.
        ToastUtils.showToast(activity, text, gravity, xOffset, bottomMargin + yOffset, Toast.LENGTH_SHORT);
    }

    // Post states that PostFetchTask and PostMenuUpdater show: the loading views cleared, a load
    // failure in the message bar, or the post and its comments.
    static void resetViews(ViewChannelPostActivity activity) {
        // Hides both loading indicators without showing any content.
        activity.progressBar.setVisibility(View.GONE);
        activity.messageBar.setVisibility(View.GONE);
    }

    static void showLoadFailure(ViewChannelPostActivity activity) {
        activity.progressBar.setVisibility(View.GONE);
        activity.messageText.setText(R.string.channel_post_comment_problem_loading);
        activity.messageBar.setVisibility(View.VISIBLE);
    }

    static void showPostContent(ViewChannelPostActivity activity) {
        resetViews(activity);
        activity.commentsListView.setVisibility(View.VISIBLE);
    }

    /**
     * Both markers return true so callers can use them inside a condition.
     */
    static boolean markDataLoaded(ViewChannelPostActivity activity) {
        activity.isDataLoaded = true;
        return true;
    }

    static boolean markPostRemoved(ViewChannelPostActivity activity) {
        activity.isPostRemoved = true;
        return true;
    }

    /**
     * A missing or empty extra leaves the header unbound; malformed JSON is logged and also leaves
     * it unbound.
     */
    static void loadPreviewData(ViewChannelPostActivity activity) {
        // preview data handed over by the caller
        String previewData = activity.getIntent()
                .getStringExtra("com.pellario.neon.ui.activities.extra_channel_post_preview_data");
        if (!StringUtils.isEmpty(previewData)) {
            try {
                JSONObject preview = new JSONObject(previewData);
                JSONArray imageArray = preview.optJSONArray("postImages");
                ArrayList<JSONObject> images = new ArrayList<>();
                if (imageArray != null) {
                    for (int i = 0; i < imageArray.length(); i++) {
                        // optJSONObject returns null for entries that are not objects, and those
                        // nulls are added to the list.
                        images.add(imageArray.optJSONObject(i));
                    }
                }
                String content = preview.optString("postContent");
                // Preview posts bind with counts of "0", no hype, no timestamp, no call-to-action
                // and no extras. bindPost still reads channelInfo, so the channel must already be
                // loaded when this runs.
                activity.bindPost(images, preview.optString("postTitle"), content, false, "0", "0", "0", null, false, 0L, null, null);
            } catch (JSONException e) {
                Logger.logError(e);
            }
        }
    }

    @Override
    public final String getItemTitle(Object item) {
        return null;
    }

    @Override
    public final void onItemClick(Object item) {
    }

    @Override
    protected void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);
        // Saves the reply target and the open panel so onRestoreInstanceState and onResume can
        // reopen the composer in the same state.
        instanceState.putString("ParentCommentID", parentCommentId);
        instanceState.putSerializable("LowerPanelMode", lowerPanelMode);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        parentCommentId = savedInstanceState.getString("ParentCommentID");
        lowerPanelMode = (LowerPanel) savedInstanceState.getSerializable("LowerPanelMode");
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the references are dropped so the views no longer point
        // back to this activity.
        if (messageInput != null) {
            messageInput.setOnFocusChangeListener(null);
            messageInput.setOnKeyListener(null);
            messageInput = null;
        }
        if (inputPanel != null) {
            inputPanel.setStickerPickerListener(null);
            inputPanel.setOnCartClickedListener(null);
            inputPanel.setOnActionClickedListener(null);
            inputPanel.clear();
            inputPanel.removeAllViews();
            inputPanel = null;
        }
        // explicitly finish any pending action mode
        actionModeHelper.release();
        if (toolbar != null) {
            // The toolbar's channel monitor is disposed and its view and host references cleared,
            // and its update task is stopped.
            ChannelsMainToolbar mainToolbar = toolbar;
            if (mainToolbar.channelMonitor != null) {
                mainToolbar.channelMonitor.dispose();
                mainToolbar.channelMonitor = null;
            }
            mainToolbar.hostActivity = null;
            mainToolbar.channelUri = null;
            mainToolbar.titleView = null;
            mainToolbar.subtitleView = null;
            mainToolbar.avatarView = null;
            mainToolbar.menuListener = null;
            mainToolbar.updateTask.stop();
        }
        // cleanup the videoPostView
        if (videoPostView != null) {
            videoPostView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The startComment extra opens the keyboard only when no panel was saved; a saved panel
        // takes priority and is reopened with the saved reply target.
        if (getIntent().getBooleanExtra("startComment", false) && lowerPanelMode == null) {
            replyToComment(parentCommentId);
        } else if (lowerPanelMode != null) {
            showPanel(parentCommentId, lowerPanelMode);
        }
        toolbar.resume();
        // Each task is started only if it has been created; subscriptionTask exists only after
        // loadComments has run.
        if (postLoaderTask != null) {
            postLoaderTask.start();
        }
        if (refreshTask != null) {
            refreshTask.start();
        }
        if (subscriptionTask != null) {
            subscriptionTask.start();
        }
        // refresh the list comments.
        if (commentsAdapter != null) {
            // Redraws rows that may have changed while paused.
            commentsAdapter.notifyDataSetChanged();
        }
        BbmApplication.getNotificationManager().clearPostNotifications();
        BbmApplication.getNotificationManager().clearCommentNotifications();
        // The post key is passed to the notification manager here and replaced with null in
        // releaseTasks.
        BbmApplication.getNotificationManager().setIgnoreKey(postKey);
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseTasks();
    }

    /**
     * Stops the background tasks when this gets hidden.
     */
    private void releaseTasks() {
        // Clearing both flags makes the next resume load again from scratch.
        isPostRemoved = false;
        isDataLoaded = false;
        toolbar.pause();
        if (refreshTask != null) {
            refreshTask.stop();
        }
        if (subscriptionTask != null) {
            subscriptionTask.stop();
        }
        if (postLoaderTask != null) {
            postLoaderTask.stop();
        }
        if (menuTask != null) {
            menuTask.stop();
        }
        // no post is viewed any more
        BbmApplication.getNotificationManager().setIgnoreKey((String) null);
        // hide panel
        lowerPanelMode = inputPanel.getLowerPanelMode();
        inputPanel.hideLowerPanel();
        if (actionModeHelper != null) {
            actionModeHelper.finishActionMode();
        }
        if (videoPostView != null) {
            VideoPostView video = videoPostView;
            // Video is paused here rather than released; it is released only in onDestroy.
            if (video.player != null) {
                video.player.pause();
            }
        }
    }

    final void loadComments() {
        JSONObject criteria = new JSONObject();
        try {
            criteria.put("id", requestKey);
            // The query is keyed by requestKey. The subscription task is created and started only
            // once; after that, onResume restarts it.
            commentsResult = ((EntityStore) BbmApplication.getAdsModel()).cachedChannelPostComment(requestKey, true);
            if (subscriptionTask == null) {
                subscriptionTask = new CommentStateUpdater(this);
                subscriptionTask.start();
            }
            // A new adapter replaces any earlier one, bound to the current channelInfo, postKey
            // and preview flag.
            commentsAdapter = new CommentsAdapter(commentsResult, channelInfo, postKey, isPreview, this);
            commentsListView.setAdapter(commentsAdapter);
        } catch (Exception e) {
            // Any failure is logged, which leaves commentsAdapter as it was.
            Logger.log("error in searching: " + e);
        }
    }

    private void showPanel(String parentID, LowerPanel panel) {
        // The panel opens after a 200 ms delay, while parentCommentId is set at once, so a send
        // during that delay already targets the reply.
        new Handler().postDelayed(new LowerPanelRunnable(this, panel), 200);
        parentCommentId = parentID;
        // A non-empty id marks a reply, so the list is flagged to scroll to the target.
        if (!parentID.isEmpty()) {
            commentsListView.pendingScroll = true;
        }
    }

    public final void replyToComment(String commentId) {
        showPanel(commentId, LowerPanel.Keyboard);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When channelInfo is still missing, the result is handed to a conditional task instead of
        // being processed at once.
        if (requestCode == 0 && resultCode == 1) {
            if (channelInfo == null) {
                ConditionalTask.run(new PostIntentHandler(this, data));
            } else {
                ChannelUtils.prepareRepost(data, this, channelInfo);
            }
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ChannelUtils.handleShareIntent(this, data);
        }
    }

    /**
     * Update the current post with the latest one. Should only be called on the UI thread.
     */
    final void bindPost(List<JSONObject> images, String title, String pinText, boolean isHype,
                        String hypeCount, String comments, String reads,
                        String timeStamp, boolean isReported, long lastModified,
                        JSONObject ctaJSON, JSONObject extraObj) {
        // Building a text key lets unchanged images be detected cheaply; a null list always counts
        // as changed.
        String imagesKey;
        if (images == null) {
            imagesKey = "null";
        } else {
            StringBuilder builder = new StringBuilder();
            for (JSONObject image : images) {
                builder.append(image.toString());
            }
            imagesKey = builder.toString();
        }
        // The first bind always counts as changed because lastPostImagesKey starts null. For
        // example, binding the same two images twice skips the media block the second time unless
        // video extras arrive.
        boolean imagesChanged = (lastPostImagesKey == null || images == null || !lastPostImagesKey.equals(imagesKey));
        // we've got some video data
        boolean videoDelivered = ((postExtras == null && extraObj != null));
        // images have changed?
        if (imagesChanged || videoDelivered) {
            lastPostImagesKey = imagesKey;
            postExtras = extraObj;
            if (images != null && images.size() > 0) {
                this.imageInfo = PostUtils.getImageInfo(images, super.getChannelId(), this.postKey);
            }
            // A playlist in the extras takes precedence over the still image.
            if (ChannelUtils.hasPlaylist(extraObj)) {
                videoPostView.bind(images, super.getChannelId(), this.postKey, extraObj, sharedTextId, null, null);
                videoPostView.show();
            } else if (this.imageInfo == null || StringUtils.isEmpty(this.imageInfo.url)) {
                postImage.setVisibility(View.GONE);
            } else {
                ImageInfo frame = this.imageInfo;
                DisplayMetrics display = getResources().getDisplayMetrics();
                int screenWidth = display.widthPixels;

                // Height is scaled to the screen width, e.g. an 800x600 image on a 1080 px screen
                // gets 0.75 * 1080 = 810 px.
                int newHeight = (int) (((float) frame.height / (float) frame.width) * screenWidth);
                // limit the image height
                int limit = DisplayUtils.getMaxImageHeight(this);
                // When the scaled height exceeds the limit, the height is capped and the width
                // shrinks in proportion. With a 700 px limit, the 800x600 image becomes 700 px
                // high and 700 * 800 / 600 = 933 px wide.
                if (newHeight > limit) {
                    postImage.getLayoutParams().height = limit;
                    postImage.getLayoutParams().width = limit * frame.width / frame.height;
                } else {
                    postImage.getLayoutParams().height = newHeight;
                    postImage.getLayoutParams().width = screenWidth;
                }
                // Loads the image at the final layout size chosen above.
                frame.load(postImage, null, postImage.getLayoutParams().width, postImage.getLayoutParams().height, sharedTextId);
                postImage.setLimitedLengthAnimation(false);
                postImage.setOnClickListener(new PostListClickListener(this, images));
            }
        }
        if (StringUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        // The body is set as spannable text so the linkifying view can add spans.
        bodyText.setText(ChannelUtils.appendBrowserUrl(pinText, extraObj), TextView.BufferType.SPANNABLE);
        if (ChannelUtils.hasTextAndUrl(ctaJSON)) {
            ctaButton.setVisibility(View.VISIBLE);
            ctaButton.setText(ChannelUtils.getText(ctaJSON));
            ctaButton.setOnClickListener(new JsonClickListener(this, ctaJSON));
        } else {
            ctaButton.setVisibility(View.GONE);
        }
        NumberFormat format = NumberFormat.getNumberInstance();
        // An empty count string is shown as "0" instead of being formatted.
        hypesCountText.setText(StringUtils.formatCount(hypeCount.isEmpty() ? "0" : hypeCount, format));
        hypesButton.setImageResource(
                isHype ? R.drawable.ic_feeds_like_selected :
                        R.drawable.ic_feeds_like);
        // Menu items may depend on the new post state, so the menu is prepared again; that also
        // restarts menuTask.
        invalidateOptionsMenu();
        {
            // counts are shown depending on the channel settings
            if (channelInfo.commentsEnabled) {
                // Requires channelInfo to be loaded. The comment count changes only when comments
                // are enabled, and the read count only for the channel owner.
                commentsCountText.setText(StringUtils.formatCount(comments.isEmpty() ? "0" : comments, format));
            }
            if (channelInfo.isOwner) {
                readCountText.setText(StringUtils.formatCount(reads.isEmpty() ? "0" : reads, format));
            }
        }
        // set the time stamp
        if (timeStamp != null) {
            timestampText.setVisibility(View.VISIBLE);
            // The value is treated as milliseconds and turned into seconds. For example, "1500"
            // gives 1 and is formatted, while "999" gives 0 and leaves the text empty.
            Long tsLong = Long.valueOf(timeStamp) / 1000;
            timestampText.setText(tsLong > 0 ? TimeUtils.formatTimestamp(this, tsLong) : "");
        } else {
            timestampText.setVisibility(View.GONE);
        }
        // update the reported count
        ChannelUtils.updateBadge(channelInfo, lastModified, isReported, reportedIcon, reportedCountText);
        // If show comments, we populate the comment list
        if (adsModel.getChannel(super.getChannelId()).exists == TriState.YES && (commentsResult == null) && channelInfo.commentsEnabled) {
            loadComments();
        }
    }

    @Override
    protected final boolean isLoadAllowed() throws TaskException {
        // posts can always be viewed in previews
        return (!isPostRemoved && (isPreview || super.isLoadAllowed()));
    }

    @Override
    protected final void onPostUnavailable() throws TaskException {
        super.onPostUnavailable();
        // Additionally hide the post entry widgets
        inputPanel.setVisibility(View.GONE);
        // show post removed
        if (isPostRemoved) {
            ((TextView) findViewById(R.id.view_channel_removed_overlay_text)).setText(getString(R.string.post_removed));
        }
        // cancel tasks as applicable
        releaseTasks();
    }

    @Override
    public final String getChannelId() {
        return super.getChannelId();
    }

    @Override
    public void onBackPressed() {
        // When a panel was open, Back only closes it and drops any pending reply target; the
        // activity stays open.
        if (inputPanel.hideLowerPanel()) {
            if (commentsAdapter != null) {
                commentsAdapter.clearReply();
            }
            parentCommentId = "";
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channels_view_post_menu_items, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // restart the menu update task
        if (menu != null) {
            // Only one menu update task runs at a time; an older running one is stopped before a
            // new one is bound to this menu.
            if (menuTask != null && menuTask.running) {
                menuTask.stop();
            }
            menuTask = new PostMenuUpdater(this, menu);
            menuTask.start();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.button_repost:
            case R.id.menu_repost: {
                // Reads postData without a null check, so this path requires the post to be
                // loaded.
                List<JSONObject> imageList = postData.images;
                String quote = null;
                // When the post has images, the loaded image's URL is passed along as the quote;
                // otherwise the quote stays null.
                if (imageList != null && imageList.size() > 0) {
                    ImageInfo frame = PostUtils.getImageInfo(imageList, channelInfo.uri, this.postKey);
                    quote = frame.url;
                }
                ChannelUtils.openChannelPicker(this, postData.title, postData.content, quote, this.postKey);
                return true;
            }
            case R.id.menu_share:
                ChannelUtils.openChannelWithPost(this, super.getChannelId(), this.postKey);
                return true;
            case R.id.menu_report_post:
                ChannelUtils.confirmReportPost(this, super.getChannelId(), this.postKey);
                return true;
            case R.id.menu_remove_report_post:
                ChannelUtils.sendChannelEvent(super.getChannelId(), this.postKey);
                return true;
            case R.id.menu_join:
                ChannelJoinHelper.join(this.channelInfo, this, null, SubscribeReason.SocialInvitation);
                return true;
            case R.id.menu_preview:
                ChannelUtils.fetchChannelPost(this, super.getChannelId(), com.google.common.base.Optional.of(SubscribeReason.SocialInvitation));
                return true;
            default:
                Logger.log("Unexpected other menu selected");
                break;
        }
        // Ids not handled above go to the base class after being logged.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onActionItemClicked(MenuItem item, ArrayList selectedItems) {
        // nothing to do
        if (selectedItems.size() != 1) {
            return false;
        }
        CommentItem selectedItem = (CommentItem) selectedItems.get(0);
        int itemId = item.getItemId();
        if (itemId == R.id.actionmode_menu_channel_delete_comment) {
            ChannelUtils.confirmDeleteComment(super.getChannelId(), postKey, selectedItem.id, this);
        }
        // block subscriber
        else if (itemId == R.id.actionmode_menu_channel_block_subscriber) {
            ChannelUtils.confirmBlockSubscriber(this, selectedItem, channelInfo, postKey);
        }
        // reply to subscriber
        else if (itemId == R.id.actionmode_menu_channel_reply_comment) {
            // A locked channel skips opening the reply panel, but the selected position is still
            // recorded.
            if (!channelInfo.commentsLocked) {
                replyToComment(selectedItem.id);
            }
            replyPosition = actionModeHelper.selectedPosition;
        }
        // report or remove
        else if (itemId == R.id.actionmode_menu_channel_report_comment) {
            // Reported comments get the remove-complaint request; others go through the report
            // confirmation.
            if (selectedItem.reported) {
                ChannelUtils.sendPostRequest(super.getChannelId(), selectedItem.id, postKey);
            } else {
                ChannelUtils.confirmReportComment(this, super.getChannelId(), selectedItem.id, postKey);
            }
        }
        // copy to clipboard
        else if (itemId == R.id.actionmode_menu_channel_copy_comment) {
            ChannelUtils.copyPinToClipboard(this, this, selectedItem.text);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onPrepareActionMode(ActionMode actionMode, Menu menu, ArrayList selectedItems) {
        int count = selectedItems.size();
        // With nothing selected the menu is left as it was; otherwise it is rebuilt, and it stays
        // empty for previews or for channels not known to exist.
        if (count > 0) {
            menu.clear();
            @SuppressWarnings("ConstantConditions")
            Channel channel = BbmApplication.getAdsModel().getChannel(super.getChannelId());
            if (channel.exists == TriState.YES && !isPreview) {
                // Limits selection to one item, which matches the single-item check in
                // onActionItemClicked.
                actionModeHelper.setMaxSelection(1);
                // only reply on a single
                if (count == 1) {
                    CommentItem item = (CommentItem) selectedItems.get(0);
                    if (item != null) {
                        MenuInflater inflater = actionMode.getMenuInflater();
                        inflater.inflate(R.menu.actionmode_channel_viewpost, menu);
                        actionModeHelper.setTitle((item).subscriberName);
                        // An id with more than two space-separated words hides reply: "a b" keeps
                        // it visible, while "a b c" hides it.
                        if (item.id.split(" ").length > 2) {
                            menu.findItem(R.id.actionmode_menu_channel_reply_comment).setVisible(false);
                        } else {
                            // refresh the selected row
                            if (commentsAdapter != null) {
                                // The selected row is rebuilt and its selection state applied, so
                                // it shows as selected.
                                commentsAdapter.resetSelection();
                                int position = actionModeHelper.selectedPosition;
                                View view = commentsAdapter.getView(position, null, commentsListView);
                                if (view != null) {
                                    commentsAdapter.bindSelection(view, actionModeHelper.selectedPosition);
                                }
                            }
                        }
                        // set item status based on ownership
                        if (channel.isOwner) { // you are admin
                            MenuItem deleteItem = menu.add(0, R.id.actionmode_menu_channel_delete_comment, 0, getString(R.string.delete_comment));
                            deleteItem.setIcon(R.drawable.ic_delete);
                            if (!item.isMine && !item.byAdmin) { // Not yourself
                                String blockText = String.format(getString(R.string.channel_block_subscriber), item.subscriberName);
                                MenuItem blockItem = menu.add(0, R.id.actionmode_menu_channel_block_subscriber, 0, blockText);
                                blockItem.setIcon(R.drawable.ic_meeting_decline);
                            }
                        } else if (item.reported) {
                            menu.add(0, R.id.actionmode_menu_channel_report_comment, 0, getString(R.string.channel_post_secondary_slidemenu_remove_complaint)).setIcon(R.drawable.ic_header_channel_report);
                        } else {
                            menu.add(0, R.id.actionmode_menu_channel_report_comment, 0, getString(R.string.channel_post_comment_report)).setIcon(R.drawable.ic_header_channel_report);
                        }
                    }
                }
            }
        }
    }
}
